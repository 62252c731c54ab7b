// Stand-in for Tencent QAPM (not served by Maven): only the members this app calls.
package com.tencent.qapmsdk.impl.instrumentation;

import android.view.MenuItem;
import android.view.View;

/**
 * Keeps the user action in progress (click, page selection, menu item) so that enter/exit pairs
 * can be matched; nothing is reported anywhere.
 */
public final class QAPMActionInstrumentation {
    private static final ThreadLocal<String> currentAction = new ThreadLocal<>();
    private static volatile String lastKeyDown;

    private QAPMActionInstrumentation() {
    }

    private static String describe(String kind, Object owner) {
        return kind + "@" + (owner == null ? "null" : owner.getClass().getName());
    }

    public static void onClickEventEnter(View view, Object owner) {
        currentAction.set(describe("click", owner));
    }

    public static void onClickEventExit() {
        currentAction.remove();
    }

    public static boolean onKeyDownAction(int keyCode, String pageName) {
        lastKeyDown = pageName + "#" + keyCode;
        return false;
    }

    public static void onPageSelectedEnter(int position, Object owner) {
        currentAction.set(describe("page" + position, owner));
    }

    public static void onPageSelectedExit() {
        currentAction.remove();
    }

    public static void onOptionsItemSelectedEnter(MenuItem item, Object owner) {
        currentAction.set(describe("menu" + (item == null ? "" : String.valueOf(item.getItemId())), owner));
    }

    public static void onOptionsItemSelectedExit() {
        currentAction.remove();
    }

    /** The action entered on this thread and not yet exited, or null. */
    public static String currentAction() {
        return currentAction.get();
    }

    public static String lastKeyDown() {
        return lastKeyDown;
    }
}
