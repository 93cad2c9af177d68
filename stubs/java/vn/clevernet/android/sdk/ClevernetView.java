package vn.clevernet.android.sdk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Stand-in for the Clevernet SDK's ClevernetView (not served by any registry): a plain banner that
 * asks no server. Like the real one it loads by itself once placed: it shows itself and reports
 * onLoaded(true, view) later on the main thread; it never fails.
 */
public class ClevernetView extends View {

	public interface ClevernetViewCallbackListener {
		public void onLoaded(boolean loaded, ClevernetView view);

		public void onIllegalHttpStatusCode(int statusCode, String message);

		public void onError(Exception e);
	}

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ClevernetViewCallbackListener listener;

	public ClevernetView(Context context) {
		super(context);
		setBackgroundColor(0xFFC62828);
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Paint.Align.CENTER);
		setVisibility(INVISIBLE);
		post(new Runnable() {
			public void run() {
				setVisibility(VISIBLE);
				if (listener != null) {
					listener.onLoaded(true, ClevernetView.this);
				}
			}
		});
	}

	public void setCleverNetViewCallbackListener(ClevernetViewCallbackListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setTextSize(getHeight() / 2f);
		canvas.drawText("Ad", getWidth() / 2f, getHeight() * 0.68f, paint);
	}
}
