/*
 * Models course filter data: a list of coaches plus a tree of filter options, where each option
 * can hold child options and selectable items whose isSelected flag records the user's choice.
 */
package com.branenex.client.views.coursedetail.bean

data class CourseFilterBean(
    val coaches: List<CoachesItem> = listOf(),
    var options: List<OptionsItem> = listOf()
) {
    data class CoachesItem(
        val name: String,
        val id: Int,
        val avatar: String,
        val action: String?
    )

    /**
     * The type is recursive because its options list holds children of the same type, and that
     * list is mutable, so branches can be edited in place.
     */
    data class OptionsItem(
        val coaches: List<Int>,
        val name: String,
        val options: MutableList<OptionsItem>,
        val id: Int,
        val item: List<ItemItem>,
        val title: String,
        val type: String,
        val key: String,
        val action: String?
    ) {
        /**
         * Returns only name instead of the data-class default that prints every field.
         */
        override fun toString(): String {
            return name
        }
    }

    data class ItemItem(
        val description: String,
        val value: String,
        var isSelected: Boolean = false,
        val descriptionImage: String? = null
    )
}
