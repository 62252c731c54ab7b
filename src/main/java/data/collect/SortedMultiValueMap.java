/*
 * A multi-value map that keeps keys sorted by the given comparator, which also decides key
 * equality.
 */
package data.collect;

import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;

public class SortedMultiValueMap<K, V> extends MultiValueMap<K, V> {

    public SortedMultiValueMap(Comparator<K> comparator) {
        super(new TreeMap<K, List<V>>(comparator));
    }

}
