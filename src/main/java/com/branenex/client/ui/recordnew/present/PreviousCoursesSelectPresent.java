/*
 * Presenter bound to the select fragment; it adds nothing to BasePresent.
 */
package com.branenex.client.ui.recordnew.present;

import com.branenex.client.ui.recordnew.PreviousCoursesSelectFragment;
import com.zennovan.frame.baseui.mvp.BasePresent;

public class PreviousCoursesSelectPresent extends BasePresent<PreviousCoursesSelectFragment> {

}
