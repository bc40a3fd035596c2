/*
 * Shows a text one character at a time by posting one Runnable again on the view's own queue every
 * 80 ms until the whole text is shown, then calls the listener once.
 */
package com.brilenex.cityline.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Types a text out one character at a time and tells its TypeListener when it is done.
 */
public class TypeTextView extends TextView {
    private static final long TYPE_INTERVAL = 80;
    private TypeListener typeListener;
    private String fullText = "";
    private int typedLength;

    private final Runnable typeTask = new Runnable() {
        @Override
        public void run() {
            // Example: start("Hi") shows H at 80 ms and Hi at 160 ms, then calls onTypeOver at 240
            // ms; an empty text calls it after 80 ms.
            if (typedLength < fullText.length()) {
                typedLength++;
                setText(fullText.substring(0, typedLength));
                postDelayed(this, TYPE_INTERVAL);
            } else if (typeListener != null) {
                typeListener.onTypeOver();
            }
        }
    };

    public TypeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTypeListener(TypeListener typeListener) {
        this.typeListener = typeListener;
    }

    public void start(String text) {
        // Removing the pending task first keeps a restart from running two typing loops on the
        // same view.
        removeCallbacks(typeTask);
        fullText = text;
        typedLength = 0;
        setText("");
        postDelayed(typeTask, TYPE_INTERVAL);
    }

    public interface TypeListener {
        void onTypeOver();
    }
}
