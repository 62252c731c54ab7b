/*
 * Dialog fragment that shows a web page by hosting a BaseWebFragment in its fragment container.
 * newInstance puts the url in the arguments and onCreateView inflates the view binding.
 * onViewCreated then reads the url, builds the web fragment with the public fragmentListener and
 * adds it as a child fragment.
 */
package com.branenex.client.views.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.branenex.client.R;
import com.branenex.client.base.view.BaseWebFragment;
import com.branenex.client.databinding.DialogWebViewBinding;
import com.zennovan.frame.baseui.mvp.View.BaseDialogFragment;

public class WebViewDialog extends BaseDialogFragment {

    private String url;
    private DialogWebViewBinding binding;
    private Context context;
    /**
     * Read in onViewCreated and handed to the web fragment, so it must be assigned before the view
     * is created; later changes do not reach that fragment.
     */
    public BaseWebFragment.PageCommandListener fragmentListener;

    /**
     * The url is kept in the arguments, so a dialog made again by the framework loads the same page.
     */
    public static WebViewDialog newInstance(String url) {
        WebViewDialog dialog = new WebViewDialog();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_web_view;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with the fragment's own inflater and no parent, ignoring the inflater and
        // container passed in.
        binding = DialogWebViewBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a binding there is no container for the web fragment, so nothing is added.
        if (binding == null) {
            return;
        }
        if (getArguments() != null) {
            url = getArguments().getString("url");
        }
        // url stays null when the dialog was built without arguments.
        BaseWebFragment baseWebFragment = BaseWebFragment.newInstance("", url);
        baseWebFragment.setCommandListener(fragmentListener);
        // The child fragment is added only when the dialog is attached to a FragmentActivity.
        if (getContext() instanceof FragmentActivity) {
            // replace swaps out any fragment already in the container, and commitAllowingStateLoss
            // lets the commit run even after state has been saved.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, baseWebFragment, "BaseWebFragment")
                    .commitAllowingStateLoss();
        }
    }
}
