// Stand-in for Tencent LiteAV TRTC (its native engine can't load on the host): only the members this app calls.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.widget.FrameLayout;

/** The view a local preview or a remote user's video is drawn into; here a plain FrameLayout. */
public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context) {
        super(context);
    }
}
