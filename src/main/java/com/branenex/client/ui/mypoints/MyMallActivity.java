/*
 * Shows the points mall web page, loaded from BASE_URL plus /api/v1/credits/mall/home, inside a
 * BaseWebFragment below a title bar. The fragment is reused when the FragmentManager already holds
 * one in the container; otherwise it is created and added. The back button first steps back
 * through the page's history and closes the screen only when nothing is left to go back to.
 */
package com.branenex.client.ui.mypoints;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.api.APIManager;
import com.branenex.client.ui.base.BaseActivity;
import com.branenex.client.ui.base.BaseWebFragment;

public class MyMallActivity extends BaseActivity implements View.OnClickListener {
    private FragmentManager manager;
    private FragmentTransaction transaction;
    private BaseWebFragment mallFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_mall);

        initActionBar();
        initView();
    }

    private void initView() {
        manager = getSupportFragmentManager();
        // A fragment restored after recreation is found here, so no second copy is added to the
        // container.
        mallFragment = (BaseWebFragment) manager.findFragmentById(R.id.ll_mallweb);
        if (mallFragment == null) {
            mallFragment = BaseWebFragment.newInstance("", APIManager.getInstance().BASE_URL + "/api/v1/credits/mall/home");
            transaction = manager.beginTransaction();
            transaction.add(R.id.ll_mallweb, mallFragment);
            transaction.commit();
        }
        // Set whether the fragment was new or restored; both callbacks are empty.
        mallFragment.setErronListener(new BaseWebFragment.onErronListener() {
            @Override
            public void onError() {
            }

            @Override
            public void onSucc() {

            }
        });
    }

    private void initActionBar() {
        View actionBar = findViewById(R.id.action_bar);
        actionBar.findViewById(R.id.action_bar_back).setOnClickListener(this);
        actionBar.findViewById(R.id.view_line).setVisibility(View.GONE);
        ((TextView) actionBar.findViewById(R.id.action_bar_title)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        ((TextView) actionBar.findViewById(R.id.action_bar_title)).setText("积分商城");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_bar_back:
                // Navigate back inside the web page first, close only when there is no history
                if (mallFragment.getWebView() != null && mallFragment.getWebView().canGoBack()) {
                    mallFragment.getWebView().goBack();
                } else {
                    // Also reached when getWebView() returns null, which the check above allows
                    // for, so the screen still closes.
                    finish();
                }
                break;
        }
    }
}
