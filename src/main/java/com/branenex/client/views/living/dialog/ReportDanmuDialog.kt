/*
 * Dialog for reporting a danmu message with one or more chosen reasons. The caller passes uid,
 * content and course id as fragment arguments, which onCreate reads into fields. The content
 * becomes the title, and six checkboxes offer the reasons. Submit is enabled only while at least
 * one box is checked. Submitting sends the reasons to ApiManager.reportContent with type "barrage"
 * and closes the dialog.
 */
package com.branenex.client.views.living.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.fragment.app.FragmentManager
import app.api.ApiManager
import app.util.ImageUtils
import com.branenex.client.base.view.BaseTouchDialog
import com.branenex.client.databinding.DialogReportDanmuBinding

class ReportDanmuDialog:BaseTouchDialog() {

    private lateinit var binding:DialogReportDanmuBinding
    private var uid:String?=null
    private var content:String?=null
    private var courseId:String?=null

    /**
     * Returns the texts of the checked boxes in list order, or an empty list when none are
     * checked.
     */
    fun getSelectedReasons(data:List<CheckBox>):List<String>{
        val selReasons = mutableListOf<String>()
        for(item in data){
            if (item.isChecked){
                selReasons.add(item.text.toString())
            }
        }
        return selReasons
    }

    companion object{
        @JvmStatic
        fun newInstance(uid:String,reason:String,id:String): ReportDanmuDialog {
            val dialog = ReportDanmuDialog()
            val bundle = Bundle()
            bundle.putString("uid",uid)
            // The reason parameter is stored under the "content" key and read back as content in
            // onCreate.
            bundle.putString("content",reason)
            bundle.putString("COURSE_ID_PARAM2",id)
            dialog.arguments = bundle
            return dialog
        }

        fun showDialog(manger: FragmentManager,uid:String,content:String,id:String){
            // Shows a new dialog only when no fragment with this class-name tag exists, which
            // prevents duplicates on repeated taps.
            val fragment = manger.findFragmentByTag(ReportDanmuDialog::class.java.simpleName)
            if (fragment == null){
                val dialog = newInstance(uid,content,id)
                dialog.show(manger,ReportDanmuDialog::class.java.simpleName)
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        // Without arguments, uid, content and courseId stay null.
        if (bundle != null){
            uid = bundle.getString("uid")
            content = bundle.getString("content")
            courseId = bundle.getString("COURSE_ID_PARAM2")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogReportDanmuBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            // Fixed width of 400dp converted to pixels, and full parent height.
            dialog.window?.setLayout(ImageUtils.dpToPx(400f), ViewGroup.LayoutParams.MATCH_PARENT)
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleText.text = content
        val checkBoxList = listOf<CheckBox>(binding.checkBox1,binding.checkBox2,binding.checkBox3
        ,binding.checkBox4,binding.checkBox5,binding.checkBox6)
        for (ck in checkBoxList){
            // Every check change re-evaluates all six boxes, so the button state always matches
            // the current selection.
            ck.setOnCheckedChangeListener { _, _ ->
                binding.submitButton.isEnabled = getSelectedReasons(checkBoxList).isNotEmpty()
            }
        }

        binding.closeImage.setOnClickListener {
            // The allowing-state-loss variant avoids an exception if the fragment state has
            // already been saved.
            dismissAllowingStateLoss()
        }
        binding.submitButton.setOnClickListener {
            val selReasons = getSelectedReasons(checkBoxList)
            // Reasons are sent as the list's toString form, for example two checked items become
            // "[a, b]".
            ApiManager.getInstance().reportContent("barrage",uid,selReasons.toString(),content,courseId)
            dismissAllowingStateLoss()
        }
    }
}
