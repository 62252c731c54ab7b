/*
 * Builds a bottom sheet of text rows in code. setItems stores a copy of the given items and
 * rebuilds one row per item plus a trailing cancel row, each wired to its item's perform. The
 * window is pinned to the bottom at full width, and addRow is the one place rows are styled and
 * appended.
 */
package sheet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom action sheet: one row per {@link ActionSheetItem} and a cancel row; a tap runs the row's
 * action and closes the sheet when the action returns true.
 */
public class ActionSheetDialog extends Dialog {

    /**
     * Filled only by setItems, which also builds the rows, so changing the list returned by
     * getItems does not change what is shown.
     */
    private final List<ActionSheetItem> items = new ArrayList<>();
    private final LinearLayout content;

    public ActionSheetDialog(Context context) {
        super(context);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        setContentView(content);
        // Window placement is set after setContentView; the null check skips it when there is no
        // window.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setItems(List<ActionSheetItem> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        // Old rows are cleared first, so a repeated call replaces the rows instead of appending to
        // them; a null or empty list leaves only the cancel row.
        content.removeAllViews();
        for (final ActionSheetItem item : items) {
            // A null or empty subText gives one line; otherwise, for example, "Share" and "to
            // friends" become "Share\nto friends" in one row.
            String text = TextUtils.isEmpty(item.getSubText()) ? item.getText() : item.getText() + "\n" + item.getSubText();
            addRow(text, item.getTextColor()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An item whose action returns false keeps the sheet open.
                    if (item.perform()) {
                        dismiss();
                    }
                }
            });
        }
        // The cancel row is always added last, in gray, and only closes the sheet.
        addRow("取消", Color.GRAY).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public List<ActionSheetItem> getItems() {
        return items;
    }

    private TextView addRow(String text, int color) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setTextColor(color);
        row.setGravity(Gravity.CENTER);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Converts 14 dp to pixels for the display density, for example 42 px at density 3.0, and
        // uses it on all four sides.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getContext().getResources().getDisplayMetrics());
        row.setPadding(pad, pad, pad, pad);
        content.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }
}
