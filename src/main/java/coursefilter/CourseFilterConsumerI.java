/*
 * Adapts a Kotlin Function2 to a BiConsumer whose accept passes the stored function and both
 * arguments to CourseFilterFragment.convertHolder.
 */
package coursefilter;

import com.branenex.client.views.coursedetail.CourseFilterFragment;

import java.util.function.BiConsumer;

import kotlin.jvm.functions.Function2;

public final class CourseFilterConsumerI implements BiConsumer {
   public final Function2 function;

   public CourseFilterConsumerI(Function2 function) {
      this.function = function;
   }

   @Override
   public final void accept(Object first, Object second) {
      CourseFilterFragment.convertHolder(this.function, first, second);
   }

   /**
    * Chaining keeps the default BiConsumer order: this accept runs first, then the given consumer.
    */
   public BiConsumer andThen(BiConsumer consumer) {
      return BiConsumer.super.andThen(consumer);
   }
}
