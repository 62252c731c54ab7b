/*
 * Builds a dialog from the medal mask layout and fills it from one Medal. When a page view is
 * given, it also draws a blurred, darkened capture of that page into the mask image. The
 * constructor does all the setup, so show() only displays the dialog. This class listens for
 * clicks on the back and share buttons, while a lambda on the root closes the dialog, and sharing
 * serializes the medal to JSON and starts the share activity with the dialog's context.
 */
package medal;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.Medal;
import com.branenex.client.views.my.ShareMedalActivity;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.frame.util.parser.JsonUtil;

import app.util.AppUtil;
import jp.wasabeef.blurry.Blurry;

/**
 * Full-screen dialog showing one medal over a blurred snapshot of the page behind it (contentView;
 * none when it is null). The back button or a tap on the backdrop closes it; the share button of an
 * owned medal opens ShareMedalActivity.
 */
public class MedalShowDialog implements View.OnClickListener {

    private final Context context;
    private final Dialog dialog;
    private final Medal medal;

    public MedalShowDialog(Context context, Medal medal, View contentView) {
        this.context = context;
        this.medal = medal;
        View view = LayoutInflater.from(context).inflate(R.layout.view_medals_mask, null);
        // Inflating with a null parent drops the layout root's own size parameters, so full-size
        // parameters are set here.
        view.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        dialog = new Dialog(context);
        // The no-title feature must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // The root's click lambda reads dialog only when clicked, and dialog is already assigned
        // by this point.
        initMedalView(view);

        Window win = dialog.getWindow();
        // A translucent status bar lets the mask extend under the status bar.
        win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // 0x40000000 is black at alpha 0x40, about 25%, and dims whatever the layout does not
        // cover.
        win.setBackgroundDrawable(new ColorDrawable(0x40000000));
        // Without this, the dialog window would wrap its content instead of filling the screen.
        win.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        if (contentView != null) {
            ImageView maskView = view.findViewById(R.id.view_mask);
            // Captures contentView as it looks at this moment, halves its resolution, blurs it
            // with radius 40 and tints it black at alpha 0x82, about 51%, before setting it into
            // the mask view.
            Blurry.with(context)
                    .radius(40)
                    .sampling(2)
                    .color(Color.argb(0x82, 0x00, 0x00, 0x00))
                    .capture(contentView).into(maskView);
        }
    }

    private void initMedalView(View parent) {
        ImageLoaderView medalImage = parent.findViewById(R.id.view_medal_image);
        TextView recordText = parent.findViewById(R.id.view_medal_record);
        TextView descriptionText = parent.findViewById(R.id.view_medal_text);
        TextView titleText = parent.findViewById(R.id.view_medal_text2);
        parent.findViewById(R.id.view_medal_back).setOnClickListener(this);
        parent.findViewById(R.id.view_medal_share).setOnClickListener(this);
        // Any tap that reaches the root, outside the buttons, closes the dialog.
        parent.setOnClickListener(v -> dialog.dismiss());

        // Owned medals show the highlight icon, the record and the share button.
        if (medal.getIsOwned()) {
            AppUtil.loadImage(context, medalImage, medal.getIconHighlight(), R.mipmap.default_medal);
            recordText.setVisibility(View.VISIBLE);
            recordText.setText(medal.getRecord());
            // Speed and distance record medals get the dark text colour 0xff36393d, and all other
            // medals the light 0xffd1d7dc. Because the constant is on the left of equals, a null
            // type gets the light colour.
            int recordColor = "record_speed".equals(medal.getType()) || "record_distance".equals(medal.getType()) ? 0xff36393d : 0xffd1d7dc;
            recordText.setTextColor(recordColor);
        } else {
            AppUtil.loadImage(context, medalImage, medal.getIconNormal(), R.mipmap.default_medal);
            recordText.setVisibility(View.GONE);
            // Hiding the share button here means share() can only be reached for owned medals.
            parent.findViewById(R.id.view_medal_share).setVisibility(View.GONE);
        }
        descriptionText.setText(medal.getDescription());
        titleText.setText(medal.getTitle());
    }

    public void show() {
        dialog.show();
    }

    public void showDialog() {
        show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the back and share views use this listener, so any other id does nothing.
        if (id == R.id.view_medal_back) {
            dialog.dismiss();
        } else if (id == R.id.view_medal_share) {
            share();
        }
    }

    private void share() {
        Intent intent = new Intent(context, ShareMedalActivity.class);
        // The share screen reads the medal as JSON from "medal".
        intent.putExtra("medal", JsonUtil.getInstance().toJson(medal));
        intent.putExtra("trigger", "click");
        // The activity is started with the dialog's context and no extra flags, so that context is
        // expected to be an activity.
        context.startActivity(intent);
    }
}
