/*
 * Builds the title bar in code as a horizontal row: back text, a title that takes the spare width,
 * a right icon and a right text. What shows is decided by a mode number and by whether the right
 * text has content, and every click except on the title goes to one TitleBarListener as either
 * back or right.
 */
package com.brilenex.cityline.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilenex.cityline.R;
import com.brilenex.cityline.util.StringUtil;
import com.brilenex.cityline.util.UIHelper;

/**
 * The screens' title bar: a back button on the left, the title, and a right-hand icon or text.
 * Mode 17 shows back and title, mode 18 title and the right-hand icon; before a mode is set only
 * the title shows.
 */
public class TitleBar extends LinearLayout implements View.OnClickListener {
    private final TextView backView;
    private final TextView titleView;
    private final ImageView rightIcon;
    private final TextView rightText;
    private TitleBarListener titleBarListener;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.color.title_bar_background);
        int padding = UIHelper.dipToPx(12);
        setPadding(padding, 0, padding, 0);
        backView = addText(R.string.title_back, 0);
        backView.setOnClickListener(this);
        // Weight 1 with zero width lets the title fill whatever the other three views leave,
        // keeping it between them; textId 0 means no initial text.
        titleView = addText(0, 1);
        titleView.setGravity(Gravity.CENTER);
        rightIcon = new ImageView(context);
        addView(rightIcon, new LayoutParams(UIHelper.dipToPx(32), UIHelper.dipToPx(32)));
        rightIcon.setOnClickListener(this);
        rightText = addText(0, 0);
        rightText.setOnClickListener(this);
        // Mode 0 leaves the back text invisible and the icon and right text gone, so only the
        // title shows.
        setTitleBarMode(0);
    }

    private TextView addText(int textId, float weight) {
        TextView textView = new TextView(getContext());
        if (textId != 0) {
            textView.setText(textId);
        }
        textView.setTextColor(UIHelper.getResourceColor(R.color.title_bar_text));
        textView.setTextSize(17);
        // Weight 0 gives a WRAP_CONTENT width; any positive weight gives width 0, so the weight
        // alone sizes the view.
        addView(textView, new LayoutParams(weight > 0 ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, weight));
        return textView;
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void setTitleBarMode(int mode) {
        // INVISIBLE keeps the back text's width in the row, so the title does not shift when back
        // is hidden; the icon uses GONE and frees its space.
        backView.setVisibility(mode == 17 ? VISIBLE : INVISIBLE);
        rightIcon.setVisibility(mode == 18 ? VISIBLE : GONE);
        // Applied again here because the right text's visibility depends on the icon's, which just
        // changed.
        showRightTextIfAny();
    }

    public void setTitleBarBackground(int resId) {
        setBackgroundResource(resId);
    }

    public void setRightIcon(int resId) {
        rightIcon.setImageResource(resId);
    }

    public void setRightText(String text) {
        rightText.setText(text);
        showRightTextIfAny();
    }

    /**
     * The right-hand text shows beside the right-hand icon, and only when it has any.
     */
    private void showRightTextIfAny() {
        // Example: in mode 18 with the text Done, the text shows; in mode 17, or with empty text,
        // it is GONE.
        rightText.setVisibility(rightIcon.getVisibility() == VISIBLE && StringUtil.noEmpty(rightText.getText().toString()) ? VISIBLE : GONE);
    }

    public void setTitleBarListener(TitleBarListener titleBarListener) {
        this.titleBarListener = titleBarListener;
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive before a listener is set are ignored.
        if (titleBarListener == null) {
            return;
        }
        if (v == backView) {
            titleBarListener.onBackClick();
        } else {
            // Both the icon and the right text lead here; the title has no click listener.
            titleBarListener.onRightClick();
        }
    }

    public interface TitleBarListener {
        void onBackClick();

        void onRightClick();
    }
}
