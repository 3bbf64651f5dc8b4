package com.drarilin.driver.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * Verify-code button. After a click it runs the screen's click listener first, then, if the length
 * is above 0, counts down that many ms: it shows the seconds left ("59秒") and stays disabled, then
 * gets its text back and is enabled again. setLenght(0) stops a running countdown.
 */
public class TimeButton extends Button {

	// countdown length in ms, set by the screen's click listener
	private long lenght;
	// when the running countdown ends (elapsedRealtime), 0 if none is running
	private long endTime;
	// text shown before the countdown started
	private CharSequence textBefore;
	private final Handler handler = new Handler(Looper.getMainLooper());

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			long left = endTime - SystemClock.elapsedRealtime();
			if (left <= 0) {
				stop();
				return;
			}
			// whole seconds left, rounded up
			setText((left + 999) / 1000 + "秒");
			// next update on the next whole second
			long next = left % 1000 == 0 ? 1000 : left % 1000;
			handler.postDelayed(this, next);
		}
	};

	public TimeButton(Context context) {
		super(context);
		init();
	}

	public TimeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// counts down even before the screen sets a listener
		if (!hasOnClickListeners()) {
			setOnClickListener(null);
		}
	}

	/** Wraps the screen's listener: it runs first, then the countdown starts if the length is > 0. */
	@Override
	public void setOnClickListener(final OnClickListener l) {
		super.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// no new click while counting down
				if (endTime != 0) {
					return;
				}
				if (l != null) {
					l.onClick(v);
				}
				if (lenght > 0 && endTime == 0) {
					start();
				}
			}
		});
	}

	/** Sets the countdown length in ms; 0 also stops a running countdown. */
	public void setLenght(long lenght) {
		this.lenght = lenght;
		if (lenght <= 0 && endTime != 0) {
			stop();
		}
	}

	private void start() {
		textBefore = getText();
		endTime = SystemClock.elapsedRealtime() + lenght;
		setEnabled(false);
		tick.run();
	}

	private void stop() {
		handler.removeCallbacks(tick);
		endTime = 0;
		setText(textBefore);
		setEnabled(true);
	}
}
