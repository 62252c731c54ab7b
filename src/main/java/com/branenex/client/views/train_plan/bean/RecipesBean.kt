/*
 * Data holders for a recipe plan: RecipesBean holds header fields and DataItem entries, each with
 * RecipesItem lists per meal slot plus MealsItem groups.
 */
package com.branenex.client.views.train_plan.bean

data class RecipesBean(
    val image: String = "",
    val data: MutableList<DataItem>,
    val subtitle: String,
    val index: Int = 0,
    val title: String,
    val action: String,
    val isVip: Int = 0
) {

    /**
     * Only meals is a var, so it can be replaced after construction.
     */
    data class DataItem(
        val lunch: MutableList<RecipesItem> = mutableListOf(),
        var meals: MutableList<MealsItem> = mutableListOf(),
        val calorie: Int = 0,
        val week: String = "",
        val date: String = "",
        val extra: MutableList<RecipesItem> = mutableListOf(),
        val breakfast: MutableList<RecipesItem> = mutableListOf(),
        val dinner: MutableList<RecipesItem> = mutableListOf()
    )

    /**
     * Both fields are nullable, so readers must handle null.
     */
    data class RecipesItem(
        val name: String?,
        val weight: String?
    )

    /**
     * No field has a default here, and list is read-only.
     */
    data class MealsItem(
        val title: String,
        val image: String,
        val list: List<RecipesItem>
    )
}
