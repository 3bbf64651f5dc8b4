package com.drarilin.driver.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

/**
 * The home notices: one line each, flipping to the next line every 3 s.
 */
public class ScrollTextViewLayout extends ViewFlipper {

	private static final int FLIP_INTERVAL = 3000;

	public ScrollTextViewLayout(Context context) {
		super(context);
	}

	public ScrollTextViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Replaces the lines with these texts and starts flipping through them. */
	public void setTextArray(String[] texts) {
		stopFlipping();
		removeAllViews();
		if (texts != null) {
			for (String text : texts) {
				TextView line = new TextView(getContext());
				line.setText(text);
				line.setSingleLine(true);
				line.setEllipsize(TextUtils.TruncateAt.END);
				line.setTextColor(0xFF333333);
				line.setGravity(Gravity.CENTER_VERTICAL);
				addView(line, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
			}
		}
		// start again from the first line
		setDisplayedChild(0);
		setFlipInterval(FLIP_INTERVAL);
		startFlipping();
	}
}
