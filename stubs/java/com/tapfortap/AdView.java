package com.tapfortap;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Stand-in for the TapForTap SDK's AdView (not served by any registry): a plain banner that asks
 * no server. Like the real one it loads by itself once placed, and shows itself later on the main
 * thread; it never fails.
 */
public class AdView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public AdView(Context context) {
		super(context);
		setBackgroundColor(0xFF00838F);
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Paint.Align.CENTER);
		setVisibility(INVISIBLE);
		post(new Runnable() {
			public void run() {
				setVisibility(VISIBLE);
			}
		});
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setTextSize(getHeight() / 2f);
		canvas.drawText("Ad", getWidth() / 2f, getHeight() * 0.68f, paint);
	}
}
