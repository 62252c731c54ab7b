/*
 * Shows the points strategy web page in a BaseWebFragment under a title bar whose back button
 * closes the screen. onCreate sets the layout, then wires the action bar, then attaches the
 * fragment, which loads BASE_URL plus /points_raiders.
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

public class CreditsStrategyActivity extends BaseActivity implements View.OnClickListener {

    private FragmentManager manager;
    private FragmentTransaction transaction;
    private BaseWebFragment creditsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credits_strategy);
        initActionBar();

        initView();
    }

    private void initActionBar() {
        View actionBar = findViewById(R.id.action_bar);
        actionBar.findViewById(R.id.action_bar_back).setOnClickListener(this);
        actionBar.findViewById(R.id.view_line).setVisibility(View.GONE);
        ((TextView) actionBar.findViewById(R.id.action_bar_title)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        ((TextView) actionBar.findViewById(R.id.action_bar_title)).setText("积分攻略");
    }

    private void initView() {
        manager = getSupportFragmentManager();
        // Looking up by container id finds a fragment the FragmentManager restored after
        // recreation, so a recreated screen reuses it.
        creditsFragment = (BaseWebFragment) manager.findFragmentById(R.id.ll_creditsweb);
        // The fragment is added in code only when no restored copy is already in the container.
        if (creditsFragment == null) {
            creditsFragment = BaseWebFragment.newInstance("", APIManager.getInstance().BASE_URL + "/points_raiders");
            transaction = manager.beginTransaction();
            transaction.add(R.id.ll_creditsweb, creditsFragment);
            transaction.commit();
        }
        // The listener is set in both cases, so a restored fragment also gets one from this
        // activity instance; both callbacks do nothing here.
        creditsFragment.setErronListener(new BaseWebFragment.onErronListener() {
            @Override
            public void onError() {
            }

            @Override
            public void onSucc() {

            }
        });

    }

    @Override
    public void onClick(View view) {
        // Only the back button is handled; it finishes the activity without stepping back through
        // the web view's history.
        switch (view.getId()) {
            case R.id.action_bar_back:
                finish();
                break;
        }
    }
}
