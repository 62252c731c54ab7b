/*
 * Shows the progress and then the result of uploading a set of log files, while the host drives it
 * from outside. newInstance puts the file count in the arguments, onCreate reads it into total,
 * and setup hands over the listener and the three texts. onViewCreated finds the views, puts the
 * dialog in its uploading state and calls onDialogReset so the host restarts its upload to match.
 * During the upload the host calls setProgressRange, setPercentText and updateProgress, and at the
 * end showResult, which compares the uploaded count with total to choose the done or the retry
 * layout. Each update method does nothing until the view exists and the fragment is added.
 */
package com.branenex.client.widget.log;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.base.view.BaseTouchDialog;

/**
 * Progress dialog of the log upload: "uploading (n/total)" with the current file's percent, then
 * the result — done, or how many failed with a retry. The back key does not close it.
 */
public class UploadLogDiaLog extends BaseTouchDialog {

    /** What the dialog's buttons ask of its host. */
    public interface UploadListener {
        /** The user stopped the upload. */
        void onCancelUpload();

        /** The user closed the finished dialog. */
        void onDismissUploadDialog();

        /** The dialog (re)built its view and shows the upload from the start. */
        void onDialogReset();

        /** The user asked to upload the failed files again. */
        void onRetryUpload();
    }

    /**
     * Defaults until setup replaces them; progressFormat must take two integers, the file number
     * first and the total second.
     */
    private String progressFormat = "正在上传(%d/%d)";
    private String completeMsg = "已全部上传完毕";
    private String failMsg = "上传失败,请稍后重试";

    private TextView titleText;
    private TextView cancelText;
    private TextView okText;
    private TextView progressText;
    private View divider;
    private UploadListener listener;
    /**
     * Number of files in the upload: it comes from the count argument and is replaced by
     * setProgressRange; showResult and updateProgress compare against it.
     */
    private int total;

    /**
     * The count travels in the arguments Bundle, not a field, and onCreate reads it back from
     * there.
     */
    public static UploadLogDiaLog newInstance(int count) {
        UploadLogDiaLog dialog = new UploadLogDiaLog();
        Bundle bundle = new Bundle();
        bundle.putInt("count", count);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getInt gives 0 when the key is missing, so total then stays 0.
            total = getArguments().getInt("count");
        }
    }

    /** The host and the texts of the three states; progressFormat takes the file number and the total. */
    public void setup(UploadListener listener, String progressFormat, String completeMsg, String failMsg) {
        this.listener = listener;
        this.progressFormat = progressFormat;
        this.completeMsg = completeMsg;
        this.failMsg = failMsg;
        // setup may run before or after the view exists; only in the latter case is the title
        // redrawn with the new format.
        if (titleText != null) {
            // Math.min(1, total) shows file 1 of the total, or 0 when the total is 0: total 5
            // gives 1 and 5, total 0 gives 0 and 0.
            titleText.setText(String.format(progressFormat, Math.min(1, total), total));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(false);
        // Returning true consumes every back-key event, so the user cannot close the dialog with
        // it; other keys return false and are handled as usual.
        getDialog().setOnKeyListener((DialogInterface dialog, int keyCode, KeyEvent event) -> keyCode == KeyEvent.KEYCODE_BACK);
        // A transparent window background leaves only the layout's own drawing visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        return inflater.inflate(R.layout.dialog_upload_data, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText = view.findViewById(R.id.tv_dialog_upload_title);
        cancelText = view.findViewById(R.id.tv_dialog_upload_cancel);
        okText = view.findViewById(R.id.tv_dialog_upload_ok);
        divider = view.findViewById(R.id.v_dialog_upload_divider);
        progressText = view.findViewById(R.id.tv_dialog_upload_progress);
        // A rebuilt view always starts over in the uploading state, and onDialogReset lets the
        // host start its upload over as well.
        showUploading();
        if (listener != null) {
            listener.onDialogReset();
        }
    }

    /**
     * Uploading layout: one button, whose click calls onCancelUpload; the cancel text, divider and
     * percent stay hidden until a later state shows them.
     */
    private void showUploading() {
        cancelText.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        progressText.setVisibility(View.GONE);
        titleText.setText(String.format(progressFormat, Math.min(1, total), total));
        okText.setText("取消上传");
        okText.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancelUpload();
            }
        });
    }

    /** The upload covers count files, starting at file number start. */
    public void setProgressRange(int start, int count) {
        // total changes even when the view is not ready, so later updateProgress and showResult
        // calls use the new count; the percent line restarts at 1%.
        total = count;
        if (titleText != null && isAdded()) {
            titleText.setText(String.format(progressFormat, start, total));
            progressText.setVisibility(View.VISIBLE);
            progressText.setText("1%");
        }
    }

    /** The percent of the file being uploaded, e.g. "46%". */
    public void setPercentText(String percent) {
        if (progressText != null && isAdded()) {
            progressText.setVisibility(View.VISIBLE);
            progressText.setText(percent);
        }
    }

    /** uploaded files are done; the next one is shown as being uploaded. */
    public void updateProgress(int uploaded) {
        if (titleText != null && isAdded()) {
            // Shows the next file, capped at the total: with total 3, uploaded 1 shows 2 of 3 and
            // uploaded 3 shows 3 of 3, not 4.
            titleText.setText(String.format(progressFormat, Math.min(uploaded + 1, total), total));
        }
    }

    /**
     * The end of the upload: all files up shows the done text and a button that closes; fewer
     * shows the failure text with cancel and retry.
     */
    public void showResult(int uploaded) {
        if (titleText == null || !isAdded()) {
            return;
        }
        progressText.setVisibility(View.GONE);
        // Done only when every file is up: total 4 with uploaded 3 takes the failure branch; with
        // total 0 every call shows done.
        if (uploaded >= total) {
            cancelText.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            titleText.setText(completeMsg);
            okText.setText("确定");
            okText.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onDismissUploadDialog();
                }
            });
        } else {
            cancelText.setVisibility(View.VISIBLE);
            cancelText.setText("取消");
            divider.setVisibility(View.VISIBLE);
            titleText.setText(failMsg);
            okText.setText("重试");
            okText.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onRetryUpload();
                }
            });
            // In the failure layout the cancel text calls onCancelUpload, the same callback as the
            // button of the uploading layout.
            cancelText.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onCancelUpload();
                }
            });
        }
    }
}
