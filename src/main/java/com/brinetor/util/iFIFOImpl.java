/*
 * Bounded FIFO on LinkedList: addLastSafe evicts heads to make room, and setMaxSize can shrink the
 * bound, returning what it evicted. Only these two methods and pollSafe lock synObj; inherited
 * LinkedList methods skip the lock and ignore maxSize.
 */
package com.brinetor.util;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class iFIFOImpl<T> extends LinkedList<T> implements iFIFO<T> {
    private int maxSize = Integer.MAX_VALUE;

    /**
     * 实例对象，内部同步阻止用的
     */
    private final Object synObj = new Object();

    public iFIFOImpl() {
    }

    /**
     * 指定一个初始最大尺寸
     */
    public iFIFOImpl(int maxSize) {
        this.maxSize = maxSize;
    }

    /**
     * 安全把数据添加到最后，如果当前已到最大尺寸，则自动删除头部的节点，把顶部的数据取出，随后放入新数据
     * poll current first node when collections's size is >= maxSize , and addLast safely
     *
     * @return 返回弹出了的节点数据，如果没有弹出数据就返回null,return the node that polled
     */
    @Override
    public T addLastSafe(T item) {
        T rs = null;
        synchronized (synObj) {
            // The size() > 0 guard leaves the new item alone when max is zero or less; if several
            // heads go, only the last is returned.
            while (size() >= maxSize && size() > 0) {
                rs = poll();
            }
            addLast(item);
        }
        return rs;
    }

    @Override
    public int getMaxSize() {
        return maxSize;
    }

    /**
     * 判断是否为空
     */
    @Override
    public boolean isEmpty() {
        return super.isEmpty();
    }

    @Override
    public T pollSafe() {
        synchronized (synObj) {
            return poll();
        }
    }

    @Override
    public List<T> setMaxSize(int newMaxSize) {
        List<T> poll = null;
        // Compares with the old bound, not the size: lowering 10 to 8 with four items returns an
        // empty list; raising returns null.
        if (newMaxSize < maxSize) {
            poll = new ArrayList<>();
            synchronized (synObj) {
                while (size() > newMaxSize) {
                    poll.add(poll());
                }
            }
        }
        this.maxSize = newMaxSize;
        return poll;
    }
}
