/*
 * Raw-typed BiConsumer passing each pair, key cast to String and value to List, to
 * SensorsTracker.putSurveyAnswers with the HashMap given at construction.
 */
package app.util;



import java.util.HashMap;
import java.util.List;
import java.util.function.BiConsumer;

public final class ListMapConsumer
        implements BiConsumer
{

    @Override
    public final void accept(Object key, Object options)
    {
         SensorsTracker.putSurveyAnswers(map, (String)key, (List)options);
    }

    public BiConsumer andThen(BiConsumer consumer)
    {
        return BiConsumer.super.andThen(consumer);
    }

    public final HashMap map;

    public ListMapConsumer(HashMap hashmap)
    {
        map = hashmap;
    }
}
