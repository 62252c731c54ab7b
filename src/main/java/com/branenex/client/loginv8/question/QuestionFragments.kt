/*
 * Turns one questionnaire page into the screen that shows it, choosing a concrete
 * BaseQuestionFragment subclass by matching the page's type string. The whole page is serialized
 * to a JSON string with the shared JsonUtil instance, and that string is the only thing handed to
 * the chosen fragment's factory. The mapping keeps no state between calls, so pages can be built
 * in any order. A type with no matching branch produces null, which the caller has to handle.
 */
package com.branenex.client.loginv8.question

import com.branenex.client.loginv8.question.money.MoneyBack1Fragment
import com.branenex.client.loginv8.question.money.RetainPage2Fragment
import com.branenex.client.loginv8.question.money.RetainPage3Fragment
import com.branenex.client.loginv8.question.payv3.PayV3Fragment
import com.branenex.client.models.pojo.QuestionNaire
import com.branenex.frame.util.parser.JsonUtil

/**
 * Holds no fields and is never instantiated for its work; the single factory lives in the
 * companion object.
 */
class QuestionFragments {

    /**
     * Kotlin callers write QuestionFragments.createFragment(page); without a JvmStatic annotation,
     * Java callers must go through QuestionFragments.Companion.
     */
    companion object {

        // Builds the fragment for a questionnaire page from its type; the page is passed on as JSON.
        fun createFragment(page: QuestionNaire.Page): BaseQuestionFragment? {
            // Starts as null because the when below has no else branch, so a type matching none of
            // the listed strings leaves this value untouched and it is returned as null.
            var fragment: BaseQuestionFragment? = null
            // Matching is exact, case-sensitive string equality. For example, "height" selects
            // HeightFragment, but "Height", " height" or an unlisted value such as "bmi" matches
            // nothing and yields null. A null type also matches no branch.
            when (page.type) {
                "welcome" -> {
                    // Each branch serializes the page again at the moment it is chosen, so the
                    // fragment receives a string snapshot of the page as it was when this method
                    // ran.
                    fragment = WelcomeFragment.newInstance(JsonUtil.getInstance().toJson(page))
                }
                "gender" -> {
                    fragment = GenderFragment.newInstance(JsonUtil.getInstance().toJson(page))
                }
                "physique" -> {
                    fragment = PhysiqueFragment.newInstance(JsonUtil.getInstance().toJson(page))
                }
                "height" -> {
                    fragment = HeightFragment.newInstance(JsonUtil.getInstance().toJson(page))
                }
                "weight" -> {
                    fragment = WeightFragment.newInstance(JsonUtil.getInstance().toJson(page))
                }
                "age" -> {
                    fragment = AgeFragment.newInstance(JsonUtil.getInstance().toJson(page))
                }
                "sport_level" -> {
                    fragment = SportLevelFragment.newInstance(JsonUtil.getInstance().toJson(page))
                }
                "right_eat" -> {
                    fragment = RightEatFragment.newInstance(JsonUtil.getInstance().toJson(page))
                }
                "device_type" -> {
                    fragment = ChoiceDeviceTypeFragment.newInstance(JsonUtil.getInstance().toJson(page))
                }
                "outline" -> {
                    fragment = OutlineFragment.newInstance(JsonUtil.getInstance().toJson(page))
                }
                "physique_ba" -> {
                    fragment = PhysiqueBAFragment.newInstance(JsonUtil.getInstance().toJson(page))
                }
                "aerobic_anaerobic" -> {
                    fragment = AerobicAnaerobicFragment.newInstance(JsonUtil.getInstance().toJson(page))
                }
                "run_distance" -> {
                    fragment = RunDistanceFragment.newInstance(JsonUtil.getInstance().toJson(page))
                }
                "situp_count" -> {
                    fragment = SitUpCountFragment.newInstance(JsonUtil.getInstance().toJson(page))
                }
                "respiratory_type" -> {
                    fragment = RespiratoryTypeFragment.newInstance(JsonUtil.getInstance().toJson(page))
                }
                "right_respiratory" -> {
                    fragment = RightRespiratoryFragment.newInstance(JsonUtil.getInstance().toJson(page))
                }
                "sport_get" -> {
                    fragment = SportGetFragment.newInstance(JsonUtil.getInstance().toJson(page))
                }
                "daily_eat" -> {
                    fragment = DailyEatFragment.newInstance(JsonUtil.getInstance().toJson(page))
                }
                "daily_status" -> {
                    // This page type is built through a factory named create rather than
                    // newInstance, though it receives the same JSON argument as the others.
                    fragment = DailyStatusFragment.create(JsonUtil.getInstance().toJson(page))
                }
                "good_start" -> {
                    fragment = GoodStartFragment.newInstance(JsonUtil.getInstance().toJson(page))
                }
                "user_avatar_loop" -> {
                    fragment = UserAvatarLoopFragment.newInstance(JsonUtil.getInstance().toJson(page))
                }
                "reward_anim" -> {
                    fragment = RewardAnimFragment.newInstance(JsonUtil.getInstance().toJson(page))
                }
                "body_focus" -> {
                    fragment = BodyFocusFragment.newInstance(JsonUtil.getInstance().toJson(page))
                }
                "course_level" -> {
                    // The key "course_level" maps to CurseLevelFragment; the key and the class
                    // name differ, so search by the key when tracing this page.
                    fragment = CurseLevelFragment.newInstance(JsonUtil.getInstance().toJson(page))
                }
                "device_question1" -> {
                    fragment = DeviceQuestion1Fragment.newInstance(JsonUtil.getInstance().toJson(page))
                }
                "device_question2" -> {
                    fragment = DeviceQuestion2Fragment.newInstance(JsonUtil.getInstance().toJson(page))
                }
                "device_anim" -> {
                    fragment = DeviceAnimFragment.newInstance(JsonUtil.getInstance().toJson(page))
                }
                "gen_plan_anim" -> {
                    fragment = GenPlanAnimFragment.newInstance(JsonUtil.getInstance().toJson(page))
                }
                "potential" -> {
                    fragment = PotentialFragment.newInstance(JsonUtil.getInstance().toJson(page))
                }
                "target_physique" -> {
                    fragment = TargetPhysiqueFragment.newInstance(JsonUtil.getInstance().toJson(page))
                }
                "robot_intro" -> {
                    // The key "robot_intro" is served by RobotFragment, another case where the
                    // type string and the class name do not line up.
                    fragment = RobotFragment.newInstance(JsonUtil.getInstance().toJson(page))
                }
                "body_summary" -> {
                    fragment = BodySummaryFragment.newInstance(JsonUtil.getInstance().toJson(page))
                }
                "bg_question1" -> {
                    fragment = BgQuestion1Fragment.newInstance(JsonUtil.getInstance().toJson(page))
                }
                "bg_question2" -> {
                    fragment = BgQuestion2Fragment.newInstance(JsonUtil.getInstance().toJson(page))
                }
                "target_weight" -> {
                    fragment = TargetWeightFragment.newInstance(JsonUtil.getInstance().toJson(page))
                }
                "plan_overview" -> {
                    fragment = PlanOverViewFragment.newInstance(JsonUtil.getInstance().toJson(page))
                }
                "face_change" -> {
                    fragment = FaceChangeFragment.newInstance(JsonUtil.getInstance().toJson(page))
                }
                "right_place" -> {
                    fragment = RightPlaceFragment.newInstance(JsonUtil.getInstance().toJson(page))
                }
                "reward_yourself" -> {
                    fragment = RewardYourselfFragment.newInstance(JsonUtil.getInstance().toJson(page))
                }
                "cashback" -> {
                    // The "cashback" key, like "retain_page2" and "retain_page3" below, resolves
                    // to a fragment in the money subpackage, which is why those classes are
                    // imported explicitly.
                    fragment = MoneyBack1Fragment.newInstance(JsonUtil.getInstance().toJson(page))
                }
                "payv3" -> {
                    // The "payv3" key uses a fragment from the separate payv3 subpackage.
                    fragment = PayV3Fragment.newInstance(JsonUtil.getInstance().toJson(page))
                }
                "spax_comment" -> {
                    // The "spax_comment" key maps to CommentFragment.
                    fragment = CommentFragment.newInstance(JsonUtil.getInstance().toJson(page))
                }
                "retain_page2" -> {
                    fragment = RetainPage2Fragment.newInstance(JsonUtil.getInstance().toJson(page))
                }
                "retain_page3" -> {
                    fragment = RetainPage3Fragment.newInstance(JsonUtil.getInstance().toJson(page))
                }
                "target_select" -> {
                    fragment = TargetSelectFragment.newInstance(JsonUtil.getInstance().toJson(page))
                }
                "injuries_part" -> {
                    // This is the final mapping. Supporting a new page type means adding a branch
                    // here, because any type the server sends that is missing from this list
                    // silently becomes null.
                    fragment = InjuriesPartFragment.newInstance(JsonUtil.getInstance().toJson(page))
                }
            }
            // The return type is nullable only for the unmatched-type case; every listed branch
            // assigns a fragment produced by its own factory.
            return fragment
        }
    }

}
