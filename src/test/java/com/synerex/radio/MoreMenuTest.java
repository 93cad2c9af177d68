/*
 * Opens the More popup from the main screen's control bar and checks each row: Rate opens the
 * store page, Share and Feedback each send an e-mail intent wrapped in a chooser, and About shows
 * the app name, version and icon. The helpers find the popup's ListView, click rows by their
 * SETTING_TYPE instead of by position, and flatten a view tree into text for the About checks.
 */
package com.synerex.radio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.synerex.radio.activity.MainActivity;
import com.synerex.radio.data.SettingObject;
import com.synerex.radio.view.AboutView;
import com.synerex.radio.view.MorePopup.SETTING_TYPE;
import com.synerex.usradio.R;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class MoreMenuTest extends AppTestBase {

	@Test
	public void moreRatesSharesSendsFeedbackAndShowsAbout() throws Exception {
		MainActivity main = launchMain();
		((View) ReflectionHelpers.getField(mainView(main).getMainControlChannelView(), "btnMore")).performClick();
		ListView more = find(popupContent(), ListView.class);
		// a row recycled from Settings shows no right icon as the Rate row
		View settings = more.getAdapter().getView(0, null, more);
		assertNull(((ImageView) ((ViewGroup) more.getAdapter().getView(1, settings, more)).getChildAt(2)).getDrawable());

		clickRow(more, SETTING_TYPE.DANH_GIA);
		Intent rate = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		// The store URL carries the usradio package id, so this checks that the US build's id is
		// the one linked.
		assertEquals("https://play.google.com/store/apps/details?id=com.synerex.usradio", rate.getDataString());

		clickRow(more, SETTING_TYPE.CHIA_SE);
		// Share opens a chooser, and mailIn takes out the ACTION_SEND intent inside it before the
		// extras are read.
		Intent share = mailIn(shadowOf(app).getNextStartedActivity());
		assertEquals("[US Radio] " + app.getString(R.string.textShareEmail), share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.synerex.usradio"));

		clickRow(more, SETTING_TYPE.PHAN_HOI);
		Intent feedback = mailIn(shadowOf(app).getNextStartedActivity());
		assertArrayEquals(new String[] { app.getString(R.string.emailSupport) },
				feedback.getStringArrayExtra(Intent.EXTRA_EMAIL));

		clickRow(more, SETTING_TYPE.GIOI_THIEU);
		AboutView about = find(popupContent(), AboutView.class);
		String text = text(about);
		assertTrue(text, text.contains("US Radio Free"));
		assertTrue(text, text.contains("Version 1.0"));
		// getCreatedFromResId shows which resource the About icon was loaded from, so a different
		// drawable would fail the test.
		assertEquals(R.drawable.ic_us, shadowOf(find(about, ImageView.class).getDrawable()).getCreatedFromResId());
	}

	/** The e-mail the chooser offers. */
	private static Intent mailIn(Intent chooser) {
		// Each assertion fails the calling test when the started intent is not a chooser wrapping
		// a send.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		return mail;
	}

	private View popupContent() throws Exception {
		// Waits 100 ms so that a popup shown by a post has opened before the latest popup is read.
		idle(100);
		return shadowOf(app).getLatestPopupWindow().getContentView();
	}

	/**
	 * Goes through every row and clicks each one whose type matches, so duplicates are all clicked
	 * and a missing type clicks nothing without failing; then it idles 100 ms so the click's work
	 * runs.
	 */
	private static void clickRow(ListView list, SETTING_TYPE type) throws Exception {
		for (int i = 0; i < list.getCount(); i++) {
			if (((SettingObject) list.getItemAtPosition(i)).getType() == type) {
				shadowOf(list).performItemClick(i);
			}
		}
		idle(100);
	}

	/** All the text the view shows, one line a text view. */
	private static String text(View view) {
		// A TextView, Buttons included, counts as a leaf; a view that is neither TextView nor
		// ViewGroup adds nothing, so a group holding TextViews "A" and "B" gives "A\nB\n".
		if (view instanceof TextView) {
			return ((TextView) view).getText() + "\n";
		}
		StringBuilder sb = new StringBuilder();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				sb.append(text(((ViewGroup) view).getChildAt(i)));
			}
		}
		return sb.toString();
	}
}
