/*
 * Opens the Settings list from the More popup and checks that the timeout sliders and the two
 * toggles are saved to the shared preferences and shown in their rows, that the language row is
 * offered only when Global.version_radio is 0, and that values saved before launch are shown at
 * the next start. Rows are looked up by CAUHINH_ITEM_TYPE, and slideAndAccept moves the dialog's
 * SeekBar with real touch events so the slider's own listener sets the value.
 */
package com.synerex.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.SeekBar;

import com.synerex.radio.activity.MainActivity;
import com.synerex.radio.data.CauHinhObject;
import com.synerex.radio.data.CauHinhObject.CAUHINH_ITEM_TYPE;
import com.synerex.radio.data.Global;
import com.synerex.radio.utils.Utils;
import com.synerex.radio.view.MorePopup.SETTING_TYPE;
import com.synerex.usradio.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends AppTestBase {

	@Test
	public void settingsSaveTheTimeoutsAndTheToggles() throws Exception {
		MainActivity main = launchMain();
		ListView settings = openFromMore(main, SETTING_TYPE.CAU_HINH);
		// The US edition (version 9) has no language row.
		assertNull(row(settings, CAUHINH_ITEM_TYPE.LANGUAGE));

		clickRow(settings, CAUHINH_ITEM_TYPE.CONNEC_TIMEOUT);
		slideAndAccept(45);
		clickRow(settings, CAUHINH_ITEM_TYPE.IDLE_TIMEOUT);
		slideAndAccept(30);
		// Each click flips a toggle: auto select starts on and is saved as false, the analog clock
		// starts off and is saved as true.
		clickRow(settings, CAUHINH_ITEM_TYPE.AUTO_SELECT_SERVER);
		clickRow(settings, CAUHINH_ITEM_TYPE.ANALOG_CLOCK);

		SharedPreferences prefs = Utils.getSharedPreferences(app);
		assertEquals(45, prefs.getInt("connection_timeout", -1));
		assertEquals(30, prefs.getInt("idle_timeout", -1));
		assertFalse(prefs.getBoolean("auto_select_server", true));
		assertTrue(prefs.getBoolean("analog_clock", false));
		assertEquals("45 secs", row(settings, CAUHINH_ITEM_TYPE.CONNEC_TIMEOUT).getOption());
		assertEquals("30 secs", row(settings, CAUHINH_ITEM_TYPE.IDLE_TIMEOUT).getOption());
	}

	@Test
	public void theVietnameseEditionPicksTheLanguage() throws Exception {
		MainActivity main = launchMain();
		// Set after launch and before the list is opened, so the list is built as the Vietnamese
		// edition.
		Global.version_radio = 0;
		ListView settings = openFromMore(main, SETTING_TYPE.CAU_HINH);

		clickRow(settings, CAUHINH_ITEM_TYPE.LANGUAGE);
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		// Item 1 of the picker is stored as language 1, and the locale becomes vi.
		shadowOf(picker).clickOnItem(1);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(100);

		assertEquals(1, Utils.getSharedPreferences(app).getInt("language", -1));
		assertEquals("vi", main.getResources().getConfiguration().locale.getLanguage());
		assertEquals("Vietnamese", row(settings, CAUHINH_ITEM_TYPE.LANGUAGE).getOption());
		assertEquals(app.getString(R.string.textRestartLanguage), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theSavedSettingsAreInForceAtTheNextLaunch() throws Exception {
		// Written before launchMain so the settings list reads them at start and not from this
		// test's clicks.
		Utils.getEditor(app).putInt("connection_timeout", 50).putInt("idle_timeout", 40)
				.putBoolean("auto_select_server", false).putBoolean("analog_clock", false).putInt("language", 1).commit();
		MainActivity main = launchMain();
		Global.version_radio = 0;
		ListView settings = openFromMore(main, SETTING_TYPE.CAU_HINH);

		assertEquals("50 secs", row(settings, CAUHINH_ITEM_TYPE.CONNEC_TIMEOUT).getOption());
		assertEquals("40 secs", row(settings, CAUHINH_ITEM_TYPE.IDLE_TIMEOUT).getOption());
		assertFalse(row(settings, CAUHINH_ITEM_TYPE.AUTO_SELECT_SERVER).isbCheck());
		assertFalse(row(settings, CAUHINH_ITEM_TYPE.ANALOG_CLOCK).isbCheck());
		assertEquals("Vietnamese", row(settings, CAUHINH_ITEM_TYPE.LANGUAGE).getOption());
	}

	/**
	 * Returns the first row of that type, or null when the list has none.
	 */
	private static CauHinhObject row(ListView list, CAUHINH_ITEM_TYPE type) {
		for (int i = 0; i < list.getCount(); i++) {
			CauHinhObject row = (CauHinhObject) list.getItemAtPosition(i);
			if (row.getType() == type) {
				return row;
			}
		}
		return null;
	}

	private static void clickRow(ListView list, CAUHINH_ITEM_TYPE type) throws Exception {
		for (int i = 0; i < list.getCount(); i++) {
			// Compares by identity against the row that row() found, so only that exact row object
			// is clicked.
			if (row(list, type) == list.getItemAtPosition(i)) {
				shadowOf(list).performItemClick(i);
			}
		}
		idle(100);
	}

	/** Drags the slider of the open timeout dialog to the value, then presses OK. */
	private static void slideAndAccept(int value) throws Exception {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		SeekBar slider = find(dialog.getWindow().getDecorView(), SeekBar.class);
		// Maps the value to an x inside the padded track: with padding 10 on each side, width 220
		// and max 60, value 45 gives 10 + 200 * 45 / 60 = 160.
		float x = slider.getPaddingLeft()
				+ (slider.getWidth() - slider.getPaddingLeft() - slider.getPaddingRight()) * value / (float) slider.getMax();
		long t = SystemClock.uptimeMillis();
		// Down and up at the same x set the progress to that point the way a tap would, before OK
		// saves it.
		slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, slider.getHeight() / 2f, 0));
		slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, slider.getHeight() / 2f, 0));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(100);
	}
}
