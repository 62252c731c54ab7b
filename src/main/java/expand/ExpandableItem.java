package expand;

import java.util.List;

/**
 * 实现该接口，生成可扩展的 item
 *              其中泛型 <T> 为扩展出来的子 item
 *              getChildCount 获取子 item 的数量
 *              getChildren 获取子Item
 *              isExpanded 判断是否展开
 *              setExpanded 设置展开状态
 */

public interface ExpandableItem<T> {
    /**
     * 获取子Item
     * @return 子item<T>
     */
    List<T> getChildren();

    /**
     * 获取子 item 的数量
     */
    int getChildCount();

    /**
     * 判断是否展开
     * @return 是否展开
     */
    boolean isExpanded();

    /**
     * 设置展开状态
     */
    void setExpanded(boolean expand);
}
