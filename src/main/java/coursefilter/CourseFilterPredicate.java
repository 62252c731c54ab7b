/*
 * A Predicate over filter option items. test casts each input to CourseFilterBean.OptionsItem and
 * lets CourseFilterFragment.invokeSortedPredicate decide, while and, or and negate keep the
 * default composition.
 */
package coursefilter;

import com.branenex.client.views.coursedetail.CourseFilterFragment;
import com.branenex.client.views.coursedetail.bean.CourseFilterBean;

import java.util.function.Predicate;

public final class CourseFilterPredicate implements Predicate {
   public Predicate and(Predicate predicate) {
      return Predicate.super.and(predicate);
   }

   public Predicate negate() {
      return Predicate.super.negate();
   }

   public Predicate or(Predicate predicate) {
      return Predicate.super.or(predicate);
   }

   @Override
   public final boolean test(Object item) {
      // A non-null input of any other type throws ClassCastException at this cast.
      return CourseFilterFragment.invokeSortedPredicate((CourseFilterBean.OptionsItem) item);
   }
}
