/*
 * An ImageView that can swap its image either at once or through UIHelper's fade change.
 */
package com.brilenex.cityline.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.brilenex.cityline.util.UIHelper;

public class AnimaImageView extends ImageView {

    /**
     * Only the attribute constructor exists, so this view can be inflated from layouts but not
     * built with a context alone.
     */
    public AnimaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * With anima set the image fades out, changes and fades back in; otherwise it changes at once.
     */
    public void setImageResourceWithFadeAnima(int resId, boolean anima) {
        if (anima) {
            UIHelper.startChangeImageResourceWithFadeAnima(this, resId);
        } else {
            setImageResource(resId);
        }
    }
}
