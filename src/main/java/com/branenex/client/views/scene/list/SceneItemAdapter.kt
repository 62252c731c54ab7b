/*
 * Binds scene records to a vertical list row and opens the scene detail screen when a row is
 * tapped. The click listener is installed once at construction and shared by all rows. On a tap it
 * reads the item at the tapped position and passes its id as a string, together with the typeId
 * given to the constructor.
 */
package com.branenex.client.views.scene.list

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.branenex.client.R
import com.branenex.client.models.pojo.Scenes
import com.branenex.client.views.model.list.ModelItemAdapter
import com.branenex.client.views.scene.detail.SceneDetailActivity
import app.util.AppUtil

class SceneItemAdapter(private val referPage: String, typeId: Int) : BaseQuickAdapter<Scenes, BaseViewHolder>(R.layout.item_scen_vertical) {
    init {
        onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, view, position ->
            SceneDetailActivity.Launcher.createIntent(
                    view.context,
                    getItem(position)?.id.toString(), typeId).apply {
                view.context.startActivity(this)
            }
        }
    }

    /**
     * Fills one row: it loads the front image, sets the name and description, formats the tag
     * through ModelItemAdapter's shared helper, and shows the distance as its plain toString form.
     */
    override fun convert(helper: BaseViewHolder, item: Scenes) {
        AppUtil.loadImage(helper.itemView.context, helper.getView(R.id.sceneImageView), item.front, 0)
        helper.setText(R.id.textSceneName, item.sceneName)
        helper.setText(R.id.textSceneDescription, item.description)
        ModelItemAdapter.setTagText(helper.getView(R.id.textSceneTag)!!, item.tag)
        helper.setText(R.id.textSceneDistance, item.sceneDistance.toString())
    }

}
