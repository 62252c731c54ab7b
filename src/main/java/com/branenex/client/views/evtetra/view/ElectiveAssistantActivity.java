/*
 * Runs a step-by-step elective questionnaire as a list, then opens a course listing filtered by
 * the answers. initData binds a MultiTypeAdapter to selectedItems, registers
 * ElectiveAssistantBinder for question items and asks the presenter to load the data.
 * showFirstQuestion seeds the list with the starting question. Each answer records its value under
 * the question's key and then either appends the question its next id names or, when next is
 * empty, reveals the next button. Tapping an answered question rolls the list back to it, and the
 * next button turns the recorded answers into the course query.
 */
package com.branenex.client.views.evtetra.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.course.adapter.ElectiveAssistantBinder;

import com.airbnb.lottie.LottieAnimationView;
import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.models.pojo.ElectiveAssistantBean;
import com.branenex.client.widget.multitype.Items;
import com.branenex.client.widget.multitype.MultiTypeAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

import java.util.HashMap;

import evtetra.presenter.ElectiveAssistantPresenter;

import app.util.EmptyUtils;
import app.util.FormatUtils;
import app.util.SchemeRouter2;

@QAPMInstrumented
public class ElectiveAssistantActivity extends BaseModelActivity<ElectiveAssistantPresenter> implements View.OnClickListener {

    private ImageView backButton;
    private TextView nextButton;
    private RecyclerView recyclerView;
    private MultiTypeAdapter adapter = new MultiTypeAdapter();
    private ElectiveAssistantBinder itemBinder;
    /**
     * Questions on screen in the order they were reached; the adapter holds this same list object,
     * so each change here must be followed by notifyDataSetChanged.
     */
    private Items selectedItems = new Items();
    /**
     * Maps a question's key to the chosen answer's value; only questions with a non-empty key
     * contribute.
     */
    private HashMap<String, String> answers = new HashMap<>();
    private LottieAnimationView animationView;
    /**
     * The full question set, searched by id whenever an answer names a next question.
     */
    private ElectiveAssistantBean assistantData;

    public static void start(Context context) {
        Intent intent = new Intent(context, ElectiveAssistantActivity.class);
        context.startActivity(intent);
    }

    /**
     * Rolls back to the question at position: every question from position on loses its stored
     * answer and result text, the one at position is reopened, and all later ones are removed.
     * Walking from the end keeps indexes valid while removing; with four questions and position 1,
     * indexes 3 and 2 are removed and index 1 is reopened.
     */
    public void resetFrom(int position) {

        for (int i = selectedItems.size() - 1; i >= position; i--) {

            if ( !EmptyUtils.isEmptyString(((ElectiveAssistantBean.ItemsBean) selectedItems.get(i)).getKey()) ) {
                answers.remove(((ElectiveAssistantBean.ItemsBean) selectedItems.get(i)).getKey());
            }

            ((ElectiveAssistantBean.ItemsBean) selectedItems.get(i)).setResult("");
            if ( i == position ) {
                if (selectedItems.get(i) instanceof ElectiveAssistantBean.ItemsBean) {
                    ((ElectiveAssistantBean.ItemsBean) selectedItems.get(i)).setShow(true);
                }
            } else  {
                selectedItems.remove(i);
            }

        }

        adapter.notifyDataSetChanged();
        // No path is complete any more, so the button that opens courses is hidden again.
        nextButton.setVisibility(View.GONE);
    }

    public void openCourses() {
        String query = FormatUtils.toQueryString(answers, false);
        SchemeRouter2.skipTo(this, "spax://courses?" + query, "");
        finish();
    }


    @Override
    public ElectiveAssistantPresenter newPresent() {
        return new ElectiveAssistantPresenter();
    }

    /**
     * Keeps data for later lookups and shows only the first item whose id equals data's first id,
     * opened for answering; if none matches, the list stays empty.
     */
    public void showFirstQuestion(ElectiveAssistantBean data) {
        assistantData = data;
        for (int i = 0; i < data.getItems().size(); i++) {
            if ( data.getFirst().equals(data.getItems().get(i).getId()) ) {
                data.getItems().get(i).setShow(true);
                selectedItems.add(data.getItems().get(i));
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * Sets the question's result text to the answer text and closes it, then stores the answer
     * value under the question's key. A non-empty next id appends the matching question, opened;
     * an empty one ends the flow by showing the next button. Out-of-range positions are ignored,
     * and a next id that matches no item appends nothing.
     */
    public void onAnswerSelected(int position, ElectiveAssistantBean.ItemsBean.AnswerBean item, int valueLength) {
        if ( EmptyUtils.isEmptyList(selectedItems) || position >= selectedItems.size() ) {
            return;
        }
        if ( selectedItems.get(position) instanceof ElectiveAssistantBean.ItemsBean ) {
            ((ElectiveAssistantBean.ItemsBean) selectedItems.get(position)).setResult(item.getText());
            ((ElectiveAssistantBean.ItemsBean) selectedItems.get(position)).setShow(false);

            if ( !EmptyUtils.isEmptyString(((ElectiveAssistantBean.ItemsBean) selectedItems.get(position)).getKey()) ) {
                answers.put(((ElectiveAssistantBean.ItemsBean) selectedItems.get(position)).getKey(), item.getValue());
            }

            if ( !EmptyUtils.isEmptyString(item.getNext()) ) {
                for (int i = 0; i < assistantData.getItems().size(); i++) {
                    if ( item.getNext().equals(assistantData.getItems().get(i).getId()) ) {
                        assistantData.getItems().get(i).setShow(true);
                        selectedItems.add(assistantData.getItems().get(i));
                        break;
                    }
                }
            } else {
                nextButton.setVisibility(View.VISIBLE);
            }

            adapter.notifyDataSetChanged();
        }


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_elective_assistant;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        animationView = findViewById(R.id.elective_lottie);
        backButton = findViewById(R.id.assistant_back);
        recyclerView = findViewById(R.id.recycler_view);
        nextButton = findViewById(R.id.assistant_next);
        nextButton.setOnClickListener(this);

        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        itemBinder = new ElectiveAssistantBinder(this);
        adapter.register(ElectiveAssistantBean.ItemsBean.class, itemBinder);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Handlers mutate selectedItems in place because the adapter keeps this exact list.
        adapter.setItems(selectedItems);
        recyclerView.setAdapter(adapter);

        animationView.setImageAssetsFolder("images");
        animationView.setAnimation("assistant.json");
        animationView.playAnimation();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The QAPM enter and exit calls bracket the click body, and the Sensors Data call
                // records the click.
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });

        getPresent().loadElectiveAssistant();
        // Answer taps advance the flow; taps on an answered result roll it back to that question.
        itemBinder.setListener(new ElectiveAssistantBinder.OnAnswerClickListener() {
            @Override
            public void onAnswerClick(int position, ElectiveAssistantBean.ItemsBean.AnswerBean item, int valueLength) {
                onAnswerSelected(position, item, valueLength);
            }

            @Override
            public void onResultClick(int position) {
                resetFrom(position);
            }
        });
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        QAPMActionInstrumentation.onClickEventEnter(v, this);
        // Only the next button is routed here; the back button has its own listener.
        if ( v.getId() == R.id.assistant_next ) {
            openCourses();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        QAPMActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the base class's setup falls inside the trace.
        QAPMTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        QAPMAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        QAPMAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        QAPMAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        QAPMAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
