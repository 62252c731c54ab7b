package com.brinetor.util;

import java.io.Serializable;
import java.util.List;

/**
 * Bounded FIFO in which a full queue drops its oldest element on insert instead of refusing the
 * new one.
 */
public interface iFIFO<T> extends Cloneable, Serializable {
    /**
     * 安全把数据添加到最后，如果当前已到最大尺寸，则自动删除头部的节点，把最顶端的数据取出，随后放入新数据
     *
     * @return 返回弹出了的节点数据，如果没有弹出数据就返回null
     */
    T addLastSafe(T item);

    /**
     * 获取能容纳的最大数量
     */
    int getMaxSize();

    /**
     * 判断是否为空
     */
    boolean isEmpty();

    /**
     * 安全删除头部节点
     */
    T pollSafe();

    /**
     * 设置最大值，如果当前的数量超过新的最大尺寸，则返回删除的节点，顺序中越靠近顶端的越是最先被返回
     * <p>
     * set a max size for this container,if the current size is bigger than the new max size, then remove some nodes;
     *
     * @param newMaxSize 新的最大尺寸 / new max size
     * @return removed nodes; null if the new max size is not smaller than the current one
     */
    List<T> setMaxSize(int newMaxSize);
}
