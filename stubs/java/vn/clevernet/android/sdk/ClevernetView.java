package vn.clevernet.android.sdk;

import android.content.Context;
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

	private ClevernetViewCallbackListener listener;

	public ClevernetView(Context context) {
		super(context);
		setBackgroundColor(0xFFC62828);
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
}
