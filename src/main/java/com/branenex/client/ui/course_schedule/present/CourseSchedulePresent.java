/*
 * Presenter for LiveFragment that adds nothing beyond what BasePresent supplies.
 */
package com.branenex.client.ui.course_schedule.present;

import com.branenex.client.ui.course_schedule.view.LiveFragment;
import com.zennovan.frame.baseui.mvp.BasePresent;

public class CourseSchedulePresent extends BasePresent<LiveFragment> {
}
