package com.synerex.radio.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.synerex.usradio.R;

import java.util.Calendar;

/**
 * Analog clock of the idle screen: a dial with hour and minute hands, size pixels square. The
 * images come from the AnalogClock attributes (dial, hand_hour, hand_minute) or default to
 * clock_dial, clock_hour and clock_minute; each hand image is centred on the dial's centre and
 * points to 12, and all three are scaled by the same factor that fits the dial into size. The
 * time is read when the clock is attached and again on every minute tick.
 */
public class AnalogClock1 extends View {

	private Drawable mDial;
	private Drawable mHourHand;
	private Drawable mMinuteHand;

	private int mSize;
	private float mHour;
	private float mMinutes;
	private boolean mAttached;

	private final BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			onTimeChanged();
			invalidate();
		}
	};

	public AnalogClock1(Context context, AttributeSet attrs, int defStyle, int size) {
		super(context, attrs, defStyle);
		// This is the only constructor, and it takes no (Context, AttributeSet) pair, so the view
		// cannot be inflated from XML.
		mSize = size;

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AnalogClock, defStyle, 0);
		mDial = a.getDrawable(R.styleable.AnalogClock_dial);
		if (mDial == null) {
			mDial = context.getResources().getDrawable(R.drawable.clock_dial);
		}
		mHourHand = a.getDrawable(R.styleable.AnalogClock_hand_hour);
		if (mHourHand == null) {
			mHourHand = context.getResources().getDrawable(R.drawable.clock_hour);
		}
		mMinuteHand = a.getDrawable(R.styleable.AnalogClock_hand_minute);
		if (mMinuteHand == null) {
			mMinuteHand = context.getResources().getDrawable(R.drawable.clock_minute);
		}
		a.recycle();

		// Reads the time now, so a draw before attach already shows it.
		onTimeChanged();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The flag keeps a single registration, so the unregister on detach always matches it.
		if (!mAttached) {
			mAttached = true;
			// TIME_TICK comes once a minute, and only to receivers registered in code.
			getContext().registerReceiver(mIntentReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
		}
		// Refreshes on every attach, because ticks are not received while detached.
		onTimeChanged();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (mAttached) {
			getContext().unregisterReceiver(mIntentReceiver);
			mAttached = false;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// resolveSize respects the parent's limit, e.g. AT_MOST 200 with a size of 300 gives 200.
		setMeasuredDimension(resolveSize(mSize, widthMeasureSpec), resolveSize(mSize, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int centerX = getWidth() / 2;
		int centerY = getHeight() / 2;
		// Never more than size, even when the view is laid out larger.
		int side = Math.min(mSize, Math.min(getWidth(), getHeight()));
		// One scale for all three images, set by the dial's larger side, e.g. a 400 px dial in a
		// 200 px side gives 0.5.
		float scale = (float) side / Math.max(mDial.getIntrinsicWidth(), mDial.getIntrinsicHeight());

		drawCentered(canvas, mDial, centerX, centerY, scale);

		// save and restore limit each rotation to its own hand.
		canvas.save();
		// One turn is 12 hours, e.g. 7.5 gives 225 degrees.
		canvas.rotate(mHour / 12.0f * 360.0f, centerX, centerY);
		drawCentered(canvas, mHourHand, centerX, centerY, scale);
		canvas.restore();

		canvas.save();
		// One turn is 60 minutes, e.g. 30 gives 180 degrees.
		canvas.rotate(mMinutes / 60.0f * 360.0f, centerX, centerY);
		drawCentered(canvas, mMinuteHand, centerX, centerY, scale);
		canvas.restore();
	}

	private void drawCentered(Canvas canvas, Drawable drawable, int centerX, int centerY, float scale) {
		int w = (int) (drawable.getIntrinsicWidth() * scale);
		int h = (int) (drawable.getIntrinsicHeight() * scale);
		// Halving rounds down on both sides, so an odd size loses a pixel, e.g. 101 is drawn 100
		// wide.
		drawable.setBounds(centerX - w / 2, centerY - h / 2, centerX + w / 2, centerY + h / 2);
		drawable.draw(canvas);
	}

	/**
	 * The hour hand moves on with the minutes, e.g. 7:30 puts it half way between 7 and 8.
	 */
	private void onTimeChanged() {
		Calendar calendar = Calendar.getInstance();
		// HOUR runs 0 to 11, so noon and midnight are both 0.
		int hour = calendar.get(Calendar.HOUR);
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);

		// Seconds advance the minute hand, but it is redrawn only on each tick.
		mMinutes = minute + second / 60.0f;
		mHour = hour + mMinutes / 60.0f;
	}
}
