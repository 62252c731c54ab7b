package coursefilter;

import com.branenex.client.views.coursedetail.CourseFilterFragment;
import com.branenex.client.views.coursedetail.bean.CourseFilterBean;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

/**
 * Raw Predicate whose combinators delegate to Predicate$_CC. test casts each item to OptionsItem,
 * so other types throw ClassCastException.
 */
public final class CourseFilterPredicate implements Predicate {
   public Predicate and(Predicate predicate) {
      return Predicate$_CC.$default$and(this, predicate);
   }

   public Predicate negate() {
      return Predicate$_CC.$default$negate(this);
   }

   public Predicate or(Predicate predicate) {
      return Predicate$_CC.$default$or(this, predicate);
   }

   @Override
   public final boolean test(Object item) {
      return CourseFilterFragment.invokeSortedPredicate((CourseFilterBean.OptionsItem) item);
   }
}
