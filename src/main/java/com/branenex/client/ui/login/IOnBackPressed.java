package com.branenex.client.ui.login;

/**
 * Lets a fragment handle the back button before its host activity does.
 */
public interface IOnBackPressed {
    /**
     * 如果fragment中onBackPressed 返回true表示自己已处理返回逻辑
     *
     * @return true:自己已处理返回逻辑
     */
    boolean onBackPressed();

}
