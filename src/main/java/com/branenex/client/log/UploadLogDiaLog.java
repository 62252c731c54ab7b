/*
 * Dialog fragment that shows log upload progress. It reads the expected record count from its
 * arguments, ignores outside touches and the back key, then shows the first item on view creation
 * and asks its listener to start uploading. The uploader drives it through onUploading,
 * setUploadCount, onUploadingProgress and onUploadComplete. On completion the button turns into a
 * confirm button or into retry plus cancel, depending on whether the success count reached the
 * expected count. The listener is the hosting Context when it implements DialogEventListener, or
 * one passed to setListener, which also replaces the three static text formats for every instance.
 */
package com.branenex.client.log;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.base.view.BaseTouchDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/** 上传弹框
 */

public class UploadLogDiaLog extends BaseTouchDialog implements DialogView
{
    private TextView mTitleTv;
    private TextView mCancelTv;
    private TextView mOkTv;
    private TextView mTxtProgress;
    private View     mDivider;
    private DialogEventListener mListener;

    /**
     * These texts are static and non-final: setListener overwrites them, so each later dialog
     * shows the last texts passed. The uploading format receives the current index and the total
     * as two %d values.
     */
    private static String UPLOADING_FORMART = "正在上传\n(%d/%d)";
    private static String UPLOAD_COMPLETE = "运动记录\n已全部上传完毕";
    private static String UPLOAD_FAILED = "上传失败\n剩余%d条记录";

    /**
     * Expected total, taken from the "count" argument or from setUploadCount and compared with the
     * success count on completion.
     */
    private int mCountRec;//默认上传数量

    /**
     * The count goes into the arguments bundle so it survives fragment recreation, and onCreate
     * reads it back under the same "count" key.
     */
    public static UploadLogDiaLog newInstance(int countRec)
    {
        UploadLogDiaLog dialog = new UploadLogDiaLog();
        dialog.setStyle(R.style.AppDialog, 0);
        Bundle bundle = new Bundle();
        bundle.putInt("count", countRec);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
            mCountRec = getArguments().getInt("count");
        }

    }

    @Override
    public void onStart()
    {
        super.onStart();
        if (getDialog() != null)
        {
            DisplayMetrics dm = new DisplayMetrics();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {//屏蔽物理返回键
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                // Returning true consumes only the back key, so the dialog can be closed only
                // through its buttons; other keys pass through.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        // A fully transparent window background, so only the inflated layout itself is visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        return inflater.inflate(R.layout.dialog_upload_data, container, false);
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // If the host implements the listener, it replaces any listener set earlier through
        // setListener, because onAttach runs when the dialog is shown.
        if (context instanceof DialogEventListener)
        {
            mListener = (DialogEventListener) context;
        }
    }

    /**
     * Because the formats are static, this changes the texts for every instance. The uploading
     * format must not use more than the two %d values it is given, and the failed format no more
     * than one, or String.format throws.
     */
    public void setListener(DialogEventListener listener,String uploadFormat,String complete,String failed){
        this.mListener = listener;
        UPLOADING_FORMART = uploadFormat;
        UPLOAD_COMPLETE = complete;
        UPLOAD_FAILED = failed;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        mTitleTv = view.findViewById(R.id.tv_dialog_upload_title);
        mCancelTv = view.findViewById(R.id.tv_dialog_upload_cancel);
        mOkTv = view.findViewById(R.id.tv_dialog_upload_ok);
        mDivider = view.findViewById(R.id.v_dialog_upload_divider);
        mTxtProgress = view.findViewById(R.id.tv_dialog_upload_progress);
        // Starts with a single button that cancels the upload; the cancel button and divider
        // appear only after a failed completion.
        mCancelTv.setVisibility(View.GONE);
        mDivider.setVisibility(View.GONE);
        mOkTv.setText("取消上传");

        // Shows the first item; e.g. "(1/15)" for a count of 15 with the default format.
        mTitleTv.setText(String.format(UPLOADING_FORMART,1 , mCountRec));
        mOkTv.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // The listener is told to stop before the dialog is dismissed.
                if (mListener != null){
                    mListener.onStopUpload();
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Upload starts only after the views are bound, so early progress callbacks update the
        // title instead of falling through their null checks.
        if (mListener != null)
            mListener.startUpload();
    }

    @Override
    public void onUploading(int p)
    {
        // p is zero-based; e.g. p=2 with 15 records shows (3/15). The update is skipped once the
        // fragment is no longer added.
        if (mTitleTv != null && isAdded())
            mTitleTv.setText(String.format(UPLOADING_FORMART,p + 1, mCountRec));
    }

    public void setUploadCount(int startUploadIndex,int count){
        this.mCountRec =count;
        if (mTitleTv != null && isAdded()){
            // Unlike onUploading, startUploadIndex is shown as given, not plus one; the progress
            // text is also revealed and seeded with "1%".
            mTitleTv.setText(String.format(UPLOADING_FORMART,startUploadIndex,mCountRec));
            mTxtProgress.setVisibility(View.VISIBLE);
            mTxtProgress.setText("1%");
        }

    }

    @Override
    public void onUploadingProgress(String progress) {
        if (mTxtProgress != null && isAdded())
            mTxtProgress.setText(progress);
    }

    @Override
    public void onUploadComplete(int sucessCount)
    {

        // This callback has no null or isAdded guard, so it must only be called after
        // onViewCreated has bound the views.
        mTxtProgress.setVisibility(View.GONE);
        // Full success means the count reached or passed the total; e.g. 15 of 15 shows the
        // complete text and an OK button.
        if (sucessCount >= mCountRec){
            mCancelTv.setVisibility(View.GONE);
            mDivider.setVisibility(View.GONE);
            this.mTitleTv.setText(UPLOAD_COMPLETE);

            mOkTv.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    if (mListener != null){
                        mListener.onCompleteUpload();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            mOkTv.setText("确定");
        }else
        {
            mCancelTv.setVisibility(View.VISIBLE);
            mCancelTv.setText("取消");
            mDivider.setVisibility(View.VISIBLE);
            // The remaining count is clamped at zero; e.g. 15 expected and 12 succeeded give 3.
            this.mTitleTv.setText(String.format(UPLOAD_FAILED,mCountRec - sucessCount <= 0 ? 0 : mCountRec - sucessCount));
            mOkTv.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    if (mListener != null){
                        mListener.onCompleteUpload();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            mDivider.setVisibility(View.VISIBLE);
            mOkTv.setText("重试");
            // The effective OK handler in the failed state: it dismisses the dialog and then asks
            // for a retry, but only when a listener exists; otherwise the dialog stays open.
            mOkTv.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    if (mListener != null){
                        dismiss();
                        mListener.onRetryUpload();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            mCancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel stops the upload and closes the dialog; with no listener the dialog
                    // stays open.
                    if (mListener != null){

                        mListener.onStopUpload();
                        dismiss();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }
    }

    /**
     * startUpload comes from view creation, onStopUpload from either cancel button, onRetryUpload
     * from retry, and onCompleteUpload from OK after full success.
     */
    public interface DialogEventListener
    {
        void onCompleteUpload();
        void onRetryUpload();
        void onStopUpload();
        void startUpload();
    }

}
