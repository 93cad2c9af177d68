package com.adsdk.sdk.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.adsdk.sdk.AdListener;

/**
 * Stand-in for the MobFox SDK's banner AdView (not served by any registry): a plain banner that
 * asks no server. Like the real one it loads by itself once placed: it shows itself and reports
 * adLoadSucceeded later on the main thread; it never fails.
 */
public class AdView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private AdListener listener;

	private final Runnable loaded = new Runnable() {
		public void run() {
			setVisibility(VISIBLE);
			if (listener != null) {
				listener.adLoadSucceeded(null);
			}
		}
	};

	public AdView(Context context, String requestURL, String publisherId, boolean includeLocation,
			boolean animation) {
		super(context);
		setBackgroundColor(0xFFE65100);
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Paint.Align.CENTER);
		setVisibility(INVISIBLE);
		post(loaded);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void release() {
		removeCallbacks(loaded);
		listener = null;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setTextSize(getHeight() / 2f);
		canvas.drawText("Ad", getWidth() / 2f, getHeight() * 0.68f, paint);
	}
}
