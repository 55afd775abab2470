// Stand-in for the MarqueeView library's MarqueeView: a flipper showing one text line at a time.
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Ignores the library's own XML attributes: lines flip every 3000 ms, with no scroll animation.
 */
public class MarqueeView extends ViewFlipper {
    private static final int FLIP_INTERVAL_MS = 3000;

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startWithList(List<? extends CharSequence> list) {
        removeAllViews();
        for (CharSequence line : list) {
            TextView textView = new TextView(getContext());
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setText(line);
            addView(textView);
        }
        setFlipInterval(FLIP_INTERVAL_MS);
        if (list.size() > 1) {
            startFlipping();
        }
    }
}
