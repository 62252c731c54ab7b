/*
 * Draws a segmented progress header with title, progress text and hint labels inside a given view.
 * bindView must run first, because it fills the lateinit fields that every other method reads. It
 * builds one segment for each full 100 units of total and splits a two-part bar by layout weights.
 * updateLabels and hideAll then switch label visibility, and the margin setters change only the
 * title's layout parameters.
 */
package app.progress

import android.app.Activity
import android.util.TypedValue
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.StatusBarUtils
import com.branenex.client.R
import com.branenex.client.loginv8.question.progress.ProgressAdapter

/**
 * currentIndex is in the same units as total and is read only in bindView.
 */
class ProgressBarView(private var currentIndex:Int,private var total:Int,private var isWhiteStyle :Boolean=false) {
    private lateinit var recyclerView: RecyclerView
    private lateinit var selectView: View
    private lateinit var unselectView: View
    private lateinit var tvProgressText: TextView
    private lateinit var tvHint: TextView
    private lateinit var tvTitle: TextView
    private lateinit var activity: Activity
    private lateinit var rlPartTileContainer: View
    private lateinit var rlProgress: View

    fun hideAll(){
        rlProgress.visibility = GONE
        tvTitle.visibility = GONE
        tvHint.visibility = GONE
        tvProgressText.visibility = GONE
        StatusBarUtils.fitStatusBar(rlPartTileContainer)
    }

    fun bindView(view: View) {

        // The view's context must be an Activity or this cast throws ClassCastException, and each
        // !! below throws if the layout lacks that id.
        activity = view.context as Activity
        rlPartTileContainer = view
        selectView = view.findViewById(R.id.progress_view_select)!!
        recyclerView = view.findViewById(R.id.progress_recycler)!!
        unselectView = view.findViewById(R.id.progress_view_unselect)!!
        tvProgressText = view.findViewById(R.id.tv_progress_text)!!
        tvHint = view.findViewById(R.id.tv_hint)!!
        tvTitle = view.findViewById(R.id.tv_title)!!
        rlProgress = view.findViewById(R.id.rl_progress)!!

        // Each segment stands for 100 units of total, so a total of 450 gives 4 columns and 4
        // segments; a total under 100 gives one column and no segments.
        recyclerView.layoutManager = GridLayoutManager(view.context,maxOf(1,total/100))
        val progressList = arrayListOf<Progress>()
        for (i in 0 until total/100){
            // A segment is selected once currentIndex reaches its upper bound. With total 450 and
            // currentIndex 250, segments 1 and 2 are selected and segments 3 and 4 are not.
            progressList.add(Progress(currentIndex>=(i+1)*100,isWhiteStyle))
        }
        recyclerView.adapter = ProgressAdapter(progressList)

        // The filled and empty views share the row by weight, so the filled part takes
        // currentIndex/total of it; 250 of 450 gives weights 250 and 200. Both views need a
        // LinearLayout parent for these casts.
        val selectParams = selectView.layoutParams as LinearLayout.LayoutParams
        selectParams.weight = currentIndex.toFloat()
        val unselectParams = unselectView.layoutParams as LinearLayout.LayoutParams
        unselectParams.weight = (total - currentIndex).toFloat()

        view.invalidate()
        view.requestLayout()

    }

    /**
     * Each label is hidden when its text is null or empty, and is otherwise shown with that text.
     */
    fun updateLabels(title:CharSequence?,programText:String?,questionHits:String? =null){
        if (title.isNullOrEmpty()){
            tvTitle.visibility = GONE
        }else{
            if (title.length > 45){
                //long titles get a smaller font
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f)
            }
            tvTitle.paint.isFakeBoldText = true
            tvTitle.text = title
            tvTitle.visibility = VISIBLE
        }

        if (programText.isNullOrEmpty()){
            tvProgressText.visibility = GONE
        }else{
            tvProgressText.visibility = VISIBLE
            tvProgressText.text = programText
        }

        if (questionHits.isNullOrEmpty()){
            tvHint.visibility = GONE
        }else{
            tvHint.visibility = VISIBLE
            tvHint.text = questionHits
        }
        StatusBarUtils.fitStatusBar(rlPartTileContainer)
    }

    fun setTitleBottomMargin(bottomMargin:Int){
        // The margin is written into the existing params without requesting layout, so it shows at
        // the next layout pass.
        val tvParams = tvTitle.layoutParams as ViewGroup.MarginLayoutParams
        tvParams.bottomMargin = bottomMargin
    }

    fun setTitleTopMargin(marginTop:Int){
        val tvParams = tvTitle.layoutParams as ViewGroup.MarginLayoutParams
        tvParams.topMargin = marginTop
    }
}
