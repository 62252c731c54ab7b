/*
 * Base for binding an item of type T to an image: subclasses load the item in onDisplayImage, and
 * generateImageView by default supplies a circular view with a light grey border.
 */
package com.branenex.client.widget.cover;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class CoverAdapter<T> {

    public abstract void onDisplayImage(Context context, ImageView imageView, T item);

    public ImageView generateImageView(Context context) {
        CircleImageView circleImageView = new CircleImageView(context);
        circleImageView.setBorderColor(Color.parseColor("#dcdcdc"));
        circleImageView.setBorderWidth(4);
        return circleImageView;
    }
}
