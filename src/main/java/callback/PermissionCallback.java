/*
 * Of the prompt's two answers, onConfirm() does nothing, and onCancel() calls
 * IndexCourseAdapter.resetSession().
 */
package callback;

import com.branenex.client.views.main.adapter.IndexCourseAdapter;

import app.util.PermissionUtils;

/**
 * Answer to the "course details are for registered users" prompt: the first button (decline)
 * does nothing, the second ("同意去注册") sends the user to login.
 */
public class PermissionCallback implements PermissionUtils.PermissionCallback {

    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
        IndexCourseAdapter.resetSession();
    }
}
