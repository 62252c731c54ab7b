/*
 * Shows a bottom popup where the user picks course filter conditions and returns them as a map
 * when confirmed. The conditions are option groups, a coach, a sort order and a calorie range. The
 * constructor sizes the window and wires every view. The adapter callbacks and sort tabs write
 * into the shared selectedConditions map, one entry per group key. The calorie range lives in two
 * int fields and enters the map only through applyCalorieCondition on confirm. showDimmed dims the
 * host activity and the dismiss listener undims it.
 */
package com.branenex.client.views.evtetra.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.ConditionSenceBean;
import com.branenex.client.models.pojo.CourseConditionBean;
import com.branenex.client.views.evtetra.adapter.ConditionCoachAdapter;
import com.branenex.client.views.evtetra.adapter.ConditionTypeAdapter;
import com.branenex.client.widget.SeekBarPressure;

import java.util.HashMap;

import app.util.EmptyUtils;
import app.util.ImageUtils;

public class CourseConditionPopup extends PopupWindow{

    private TextView hotSortView;
    private TextView dateSortView;
    private SeekBarPressure calorieSeekBar;
    private Context context;
    private TextView calorieText;
    /**
     * Both fields hold seek bar steps of 10 kcal: calorieHigh receives the first progress value
     * and calorieLow the second. The pair 0 and 50 means no calorie filter.
     */
    private int calorieLow;//上限值
    private int calorieHigh;//下限值
    private View contentView;
    private CourseConditionBean conditionBean;
    private ConditionTypeAdapter typeAdapter;
    private ConditionCoachAdapter coachAdapter;
    private ConditionConfirmListener listener;
    /**
     * One entry per group key, so a new pick in a group replaces the old one; "sort_by" and
     * "calorie" are keys this class writes itself.
     */
    private HashMap<String,ConditionSenceBean> selectedConditions = new HashMap<String,ConditionSenceBean>();
    /**
     * Start and latest Y of a drag on the content view, used to detect a downward swipe; both are
     * zeroed on dismiss.
     */
    private float touchDownY;
    private float touchLastY;

    /**
     * Needs the host Activity because the dismiss listener restores that Activity's window alpha,
     * which showDimmed lowered.
     */
    @SuppressLint("WrongConstant")

    public CourseConditionPopup(Activity context, CourseConditionBean conditionBean,String area) {
        super(context);
        this.context = context;
        this.conditionBean = conditionBean;
        // Runs before any view is looked up, so here it only resets the bean's selection flags and
        // the calorie fields; the view branches are skipped.
        resetSelection();
        contentView = View.inflate(context, R.layout.settings_note_recyclerview_layout,null);
        //底部整个条件布局最大高度为屏幕高度的 0.9 倍
        int maxHeight = (int) (ImageUtils.getScreenHeight(context) * 0.9);

        //条件布局的实际高度(根据分栏的数量来确认) = 头部分栏条件的高度 + 每个条件类型的高度*数量
        int realHeight = (int) (context.getResources().getDimension(R.dimen.common_item_high2_size) + (int) (conditionBean.getOptions().size() * context.getResources().getDimension(R.dimen.common_2dp_size)));
        // The summed height is used unless it reaches the cap. For example, on a 2000 px screen
        // the cap is 1800 px, so a larger sum is clipped to 1800.
        if (realHeight >= maxHeight){//实际高度大于最大高度，则以最大高度为准
            realHeight = maxHeight;
        }
        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(realHeight);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setTouchable(true);

        RelativeLayout popupLayout = (RelativeLayout) contentView.findViewById(R.id.root_layout);
        TextView titleAreaView = (TextView) contentView.findViewById(R.id.top_title);
        dateSortView = (TextView) contentView.findViewById(R.id.date_view);
        hotSortView = (TextView) contentView.findViewById(R.id.hot_order_view);
        TextView resetView = (TextView) contentView.findViewById(R.id.btn_reset);
        TextView confirmView = (TextView) contentView.findViewById(R.id.finish_notes);
        RecyclerView typeRecyclerView = (RecyclerView) contentView.findViewById(R.id.code_view);
        calorieText = (TextView) contentView.findViewById(R.id.cde_view);
        LinearLayout sortLayout = (LinearLayout) contentView.findViewById(R.id.order_layout);
        calorieSeekBar = (SeekBarPressure) contentView.findViewById(R.id.ombp);
        RecyclerView coachRecyclerView = (RecyclerView) contentView.findViewById(R.id.code);//教练

        titleAreaView.setText(area);
        // The sort tabs are hidden, though their click handlers are still attached below.
        sortLayout.setVisibility(View.GONE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        typeRecyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        typeAdapter = new ConditionTypeAdapter(context,this.conditionBean.getOptions());
        typeRecyclerView.setAdapter(typeAdapter);

        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(context);
        coachRecyclerView.setLayoutManager(gridLayoutManager);
        gridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        coachAdapter = new ConditionCoachAdapter(context,this.conditionBean.getCoaches());
        coachRecyclerView.setAdapter(coachAdapter);

        this.setAnimationStyle(R.style.popupwindow_bottom_anim_style);

        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Same window that showDimmed set to 0.7 alpha; resetting the touch Ys stops a
                // stale drag from affecting the next showing.
                WindowManager.LayoutParams params = context.getWindow().getAttributes();
                params.alpha = 1f;
                context.getWindow().setAttributes(params);
                touchDownY = 0;
                touchLastY = 0;
            }
        });

        //选中状态更改回调
        typeAdapter.setOnConditionSelectListener(new ConditionTypeAdapter.OnConditionSelectListener() {
            @Override
            public void onConditionSelected(String group, ConditionSenceBean condition, boolean isSelected) {
                // Selecting stores the condition under its group key; deselecting drops the whole
                // group entry.
                if (selectedConditions != null){
                    if (isSelected){
                        selectedConditions.put(group,condition);
                    }else{
                        if (selectedConditions.containsKey(group)){
                            selectedConditions.remove(group);
                        }
                    }
                }
            }
        });
        // Coach picks go into the same map as the option groups, keyed by the group the adapter
        // reports.
        coachAdapter.setOnCoachSelectListener(new ConditionCoachAdapter.OnCoachSelectListener() {
            @Override
            public void onCoachSelected(String group, ConditionSenceBean condition, boolean isSelected) {
                if (selectedConditions != null){
                    if (isSelected){
                        selectedConditions.put(group,condition);
                    }else{
                        if (selectedConditions.containsKey(group)){
                            selectedConditions.remove(group);
                        }
                    }
                }
            }
        });

        hotSortView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hotSortView.setTextColor(context.getResources().getColor(R.color.theme_yellow));
                hotSortView.setBackground(context.getResources().getDrawable(R.drawable.tab_button_normal_selected));
                dateSortView.setBackgroundColor(context.getResources().getColor(R.color.white_alph_02));
                dateSortView.setTextColor(context.getResources().getColor(R.color.gray_middle));

                // Both tabs write the "sort_by" key, so hot and date replace each other and only
                // the last clicked one is sent on confirm.
                if (selectedConditions != null){
                    ConditionSenceBean bean = new ConditionSenceBean();
                    bean.setmKey("hot");
                    bean.setmValue("最热");
                    selectedConditions.put("sort_by",bean);
                }
            }
        });
        dateSortView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateSortView.setTextColor(context.getResources().getColor(R.color.theme_yellow));
                dateSortView.setBackground(context.getResources().getDrawable(R.drawable.tab_button_normal_selected));
                hotSortView.setBackgroundColor(context.getResources().getColor(R.color.white_alph_02));
                hotSortView.setTextColor(context.getResources().getColor(R.color.gray_middle));

                if (selectedConditions != null){
                    ConditionSenceBean bean = new ConditionSenceBean();
                    bean.setmKey("date");
                    bean.setmValue("最新");
                    selectedConditions.put("sort_by",bean);
                }
            }
        });

        calorieSeekBar.setOnSeekBarChangeListener(new SeekBarPressure.OnPressureChangeListener() {
            @Override
            public void onProgressChanged(SeekBarPressure seekBar, double progress, double progress2) {

                // Only the fields are updated here; the map gets the range later in
                // applyCalorieCondition.
                calorieHigh = (int) progress;
                calorieLow = (int) progress2;

                if (calorieHigh == 0 && calorieLow == 50){//说明全不选即是 无限
                    calorieText.setText("无限");
                    return;
                }
                // Example: progress 3 and progress2 3 give "30kcal"; 2 and 8 give "20kcal -
                // 80kcal".
                if (calorieHigh == calorieLow){
                    calorieText.setText(calorieLow*10 + "kcal");
                }else{
                    calorieText.setText(calorieHigh*10 + "kcal - " + calorieLow*10 + "kcal");
                }
            }

            @Override
            public void onStartTrackingTouch() {

            }

            @Override
            public void onStopTrackingTouch() {

            }
        });
        calorieSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (view.getId()) {
                    case R.id.ombp:
                        // Stops the parent from stealing the drag while the thumb moves, so the
                        // swipe-to-dismiss logic does not react; it is released on ACTION_UP.
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP)
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                    default:
                }
                // Returning false lets the seek bar still handle the event itself.
                return false;
            }
        });
        resetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flags and seek bar are reset first, then the adapters redraw from the bean. The
                // map is cleared and reseeded with the date sort so it matches the date tab styled
                // as selected.
                resetSelection();
                calorieText.setText("无限");
                if (typeAdapter != null){
                    typeAdapter.notifyDataSetChanged();
                }
                if (coachAdapter != null){
                    coachAdapter.notifyDataSetChanged();
                }
                if (selectedConditions != null){
                    selectedConditions.clear();
                    ConditionSenceBean bean = new ConditionSenceBean();
                    bean.setmKey("date");
                    bean.setmValue("最新");
                    selectedConditions.put("sort_by",bean);
                }
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Must run before the listener so the calorie entry is present or removed. The
                // listener receives the field itself, so a later reset clears what it holds.
                applyCalorieCondition();
                if (listener != null){
                    listener.onConfirm(selectedConditions);
                }
                dismiss();
            }
        });
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_MOVE keeps only the latest Y, so the swipe is measured from the press
                // point to the last move.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        touchDownY = event.getY();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        touchLastY = event.getY();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        // Only a downward drag of more than 25 px dismisses; e.g. down at 100 and
                        // last move at 140 gives 40. If no move happened, touchLastY keeps its
                        // previous value, which is 0 after a dismiss.
                        if ((touchLastY - touchDownY) > 0 && Math.abs(touchLastY - touchDownY) > 25) {
                            dismiss();
                        }
                        break;
                    }
                }
                // Consumes every event so touches on the background do not fall through.
                return true;
            }
        });
    }
    /**
     * Restores the defaults without showing anything. Bean flags and seek bar come back, and the
     * map holds only the date sort. The label and lists are refreshed only once the views exist.
     */
    public void reset(){
        if (!EmptyUtils.isNull(conditionBean)) {
            resetSelection();
        }
        if (selectedConditions != null){
            selectedConditions.clear();
            ConditionSenceBean bean = new ConditionSenceBean();
            bean.setmKey("date");
            bean.setmValue("最新");
            selectedConditions.put("sort_by",bean);
        }
        // calorieText is set in the constructor; the check guards the view updates if that lookup
        // returned null.
        if (EmptyUtils.isNull(calorieText)){
            return;
        }
        calorieText.setText("无限");
        if (typeAdapter != null){
            typeAdapter.notifyDataSetChanged();
        }
        if (coachAdapter != null){
            coachAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Turns the two calorie fields into a map entry, or removes it when the range is the default 0
     * to 50.
     */
    public void applyCalorieCondition(){

        if ((calorieLow == 50) && (calorieHigh == 0)){//不设置该条件

            if (selectedConditions.containsKey("calorie")){
                selectedConditions.remove("calorie");
            }
        }else{//设置该条件

            ConditionSenceBean bean = new ConditionSenceBean();
            // Key and value share the same text; e.g. fields 5 and 20 give "50-200".
            bean.setmKey(calorieHigh*10 + "-" + calorieLow*10);
            bean.setmValue(calorieHigh*10 + "-" + calorieLow*10);
            selectedConditions.put("calorie",bean);
        }
    }
    /**
     * Restores the selection flags stored in the bean. It does not touch selectedConditions, so
     * callers that need the map reset must clear it themselves.
     */
    public void resetSelection(){
        if (!EmptyUtils.isEmpty(conditionBean.getOptions())){
            for (int i = 0;i < conditionBean.getOptions().size();i++){
                for (int j = 0; j < conditionBean.getOptions().get(i).getItems().size();j++){
                    // The first item of each option group becomes the selected default and all
                    // others are cleared.
                    if (j == 0){
                        conditionBean.getOptions().get(i).getItems().get(j).setSelected(true);
                    }else{
                        conditionBean.getOptions().get(i).getItems().get(j).setSelected(false);
                    }
                }
            }
        }
        if (!EmptyUtils.isEmpty(conditionBean.getCoaches())){
            for (int i = 0;i < conditionBean.getCoaches().size();i++){
                conditionBean.getCoaches().get(i).setSelected(false);
            }
        }
        //以１０卡为单位，初始值为０～５０
        if (!EmptyUtils.isNull(calorieSeekBar)){
            // Thumbs go to the full 0 to 50 range, the state the label shows as unlimited.
            calorieSeekBar.setProgressHigh(50);
            calorieSeekBar.setProgressLow(0);
            calorieHigh = 0;
            calorieLow = 50;
        }
        if (dateSortView != null){
            dateSortView.setTextColor(context.getResources().getColor(R.color.theme_yellow));
            dateSortView.setBackground(context.getResources().getDrawable(R.drawable.tab_button_normal_selected));
        }
        if (hotSortView != null){
            hotSortView.setBackgroundColor(context.getResources().getColor(R.color.white_alph_02));
            hotSortView.setTextColor(context.getResources().getColor(R.color.gray_middle));
        }
        // Set again outside the seek bar check, so the fields reach the defaults even on the
        // constructor's early call.
        calorieHigh = 0;
        calorieLow = 50;
    }
    public void setOnConfirmListener(ConditionConfirmListener listener){
        this.listener = listener;
    }

    /**
     * Dims the activity to 0.7 alpha before showing the popup at the bottom of the decor view; the
     * dismiss listener restores 1.
     */
    public void showDimmed(Activity activity){
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 0.7f;
        activity.getWindow().setAttributes(params);

        this.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
    /**
     * Receives the live selection map; keys are group names plus "sort_by" and possibly "calorie".
     */
    public interface ConditionConfirmListener{
        public void onConfirm(HashMap<String,ConditionSenceBean> conditions);
    }
    /**
     * Redraws the label and thumbs from the stored calorie fields, and redraws both lists from the
     * bean flags, without changing any selection.
     */
    public void refresh(){
        if (calorieSeekBar != null){
            if (calorieHigh == 0 && calorieLow == 50){//说明全不选即是 无限
                calorieText.setText("无限");
            }else{
                if (calorieHigh == calorieLow){
                    calorieText.setText(calorieLow*10 + "kcal");
                }else{
                    calorieText.setText(calorieHigh*10 + "kcal - " + calorieLow*10 + "kcal");
                }
            }
            // Mirrors onProgressChanged: calorieHigh came from the first progress value and goes
            // back to the low thumb, calorieLow to the high thumb.
            calorieSeekBar.setProgressLow(calorieHigh);
            calorieSeekBar.setProgressHigh(calorieLow);
        }

        if (typeAdapter != null){
            typeAdapter.notifyDataSetChanged();
        }
        if (coachAdapter != null){
            coachAdapter.notifyDataSetChanged();
        }
    }
}
