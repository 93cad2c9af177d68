/*
 * Tests for the Custom tab of the channel list popup. They cover adding channels through the add
 * dialog and rejecting an empty field, listing, and deleting after a confirmation. They also check
 * that the list survives an exit and relaunch, that a custom URL plays, and that a failing stream
 * offers no error report. launch waits until Global.arrShowRadioChannel holds channels, so the
 * popup opens on loaded data. openCustom and add then drive the popup and the add dialog, and
 * names reads the adapter's items back in order. Restart tests keep the first ActivityController
 * so exit can end it before a second launch.
 */
package com.synerex.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.ListView;

import com.synerex.radio.activity.MainActivity;
import com.synerex.radio.data.Channel;
import com.synerex.radio.data.Constants;
import com.synerex.radio.data.Global;
import com.synerex.radio.utils.DialogManager;
import com.synerex.radio.view.ListChannelPopup;
import com.synerex.radio.view.ViewAddChannel;
import com.synerex.usradio.R;
import com.synerex.vietradio.layout.Main;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class CustomChannelTest extends AppTestBase {

	/**
	 * The stream address points at localhost, so playback in these tests goes to the local host.
	 */
	private static final String LIVE = "http://localhost/stream/live.wav";

	@Test
	public void customChannelsAreAddedListedDeletedAndKeptAfterExit() throws Exception {
		ActivityController<MainActivity> first = launch();
		ListChannelPopup popup = openCustom(first.get());
		ListView list = popup.getLvChannel();

		// An empty description is rejected with the textEmptyEdittext toast, and the list stays
		// empty.
		add(first.get(), "Porch Radio", "", LIVE);
		assertEquals(app.getString(R.string.textEmptyEdittext), ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList(), names(list));
		add(first.get(), "Porch Radio", "Songs from the porch", LIVE);
		add(first.get(), "Garage Band", "Loud and live", LIVE);
		// Channels are listed in the order they were added.
		assertEquals(Arrays.asList("Porch Radio", "Garage Band"), names(list));

		// The long-click listener is called directly with a null row view for position 0. The
		// confirmation text is textDelete, a space, the name and a question mark.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.textDelete) + " Porch Radio?", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		assertEquals(Arrays.asList("Garage Band"), names(list));

		exit(first);
		// Exiting writes the custom list to extern_channel.dat in DATA_DIR, and the second launch
		// reads it back.
		assertTrue(new File(DATA_DIR, "extern_channel.dat").exists());
		ActivityController<MainActivity> second = launch();
		list = openCustom(second.get()).getLvChannel();
		assertEquals(Arrays.asList("Garage Band"), names(list));

		// deleting the last one is kept too
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The popup is closed before the second exit.
		click(mainView(second.get()).getListChannelPopup(), "btnBack");
		exit(second);
		assertEquals(Arrays.asList(), names(openCustom(launch().get()).getLvChannel()));
	}

	@Test
	public void aLongPressOnASearchResultOffersToDeleteThatChannelAndPlaysNothing() throws Exception {
		MainActivity activity = launch().get();
		ListChannelPopup popup = openCustom(activity);
		add(activity, "Porch Radio", "Songs from the porch", LIVE);
		add(activity, "Garage Band", "Loud and live", LIVE);
		// The search box is opened on the Radio tab and the tab is then switched to Custom before
		// typing. The filter, which matches "garage" to "Garage Band", must therefore apply to
		// custom channels.
		click(popup, "rbRadio");
		click(popup, "btnSearch");
		click(popup, "rbCustom");
		ReflectionHelpers.<EditText>getField(popup, "edtSearch").setText("garage");
		ListView list = popup.getLvChannel();
		idle(100);

		// a finger held on the result past the long-press timeout, then lifted
		View row = list.getChildAt(0);
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, row.getWidth() / 2f, row.getTop() + 5, 0));
		// The looper waits twice the long-press timeout, so the list's posted long-press fires
		// before the finger lifts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() * 2));
		list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
				row.getWidth() / 2f, row.getTop() + 5, 0));
		idle(100);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.textDelete) + " Garage Band?", shadowOf(confirm).getMessage().toString());
		// The popup is still open and no channel was chosen, so the long press was not also
		// treated as a click that plays.
		assertTrue(popup.getmPopupWindow().isShowing());
		assertNull(Global.currentChannel);

		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		assertEquals(Arrays.asList("Porch Radio"), names(list));
	}

	@Test
	public void aCustomChannelPlaysItsUrlAndCancellingTheDeleteKeepsIt() throws Exception {
		MainActivity activity = launch().get();
		ListChannelPopup popup = openCustom(activity);
		add(activity, "Porch Radio", "Songs from the porch", LIVE);

		ListView list = popup.getLvChannel();
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		// The negative button cancels the delete and leaves the channel in the list.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(0);
		assertEquals(Arrays.asList("Porch Radio"), names(list));

		list.performItemClick(null, 0, 0);
		// Playback runs asynchronously, so the test polls the engine state for up to 10 s before
		// checking the URL and the title.
		assertTrue(waitFor(() -> MainActivity.engine.stateEngine == Constants.ENGINE_PLAYING, 10000));
		assertEquals(LIVE, MainActivity.engine.getCurrentUrl());
		assertEquals("Porch Radio", mainView(activity).getMainInfoChannelView().getTvChannelTitle().getText().toString());
	}

	@Test
	public void aFailingCustomStreamOffersNoServerReportBeforeOrAfterARestart() throws Exception {
		ActivityController<MainActivity> first = launch();
		ListChannelPopup popup = openCustom(first.get());
		add(first.get(), "Dead Air", "Nothing on", "http://localhost/stream/missing.wav");

		// The toast count is recorded first, so only toasts raised by this play attempt count.
		int toasts = ShadowToast.shownToastCount();
		popup.getLvChannel().performItemClick(null, 0, 0);
		assertFalse(reportOffered(toasts));

		exit(first);
		MainActivity second = launch().get();
		toasts = ShadowToast.shownToastCount();
		// After the restart the channel is loaded from the saved file, and its failure must still
		// end in a toast rather than the report dialog.
		openCustom(second).getLvChannel().performItemClick(null, 0, 0);
		assertFalse(reportOffered(toasts));
	}

	/** Waits for the end of a failed stream: the error report dialog or a toast; returns whether it was the report. */
	private boolean reportOffered(int toastsBefore) throws InterruptedException {
		String report = app.getString(R.string.textReportError);
		// The report counts as offered when the latest alert dialog's message equals
		// textReportError. String.valueOf turns a null message into "null", so the comparison does
		// not throw.
		BooleanSupplier offered = () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& report.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		// The wait ends on the report or on any new toast. If neither comes within 10 s the
		// assertion fails, so the return value is read only after one of them.
		assertTrue(waitFor(() -> offered.getAsBoolean() || ShadowToast.shownToastCount() > toastsBefore, 10000));
		return offered.getAsBoolean();
	}

	/** launchMain(), keeping the controller, once the channel list is in. */
	private ActivityController<MainActivity> launch() throws Exception {
		ActivityController<MainActivity> main = launchMainController();
		// Polling for up to 10 s makes later list actions see the loaded channels instead of an
		// empty list.
		assertTrue(waitFor(() -> !Global.arrShowRadioChannel.isEmpty(), 10000));
		return main;
	}

	/** Opens the channel list on its Custom tab. */
	private static ListChannelPopup openCustom(MainActivity activity) throws InterruptedException {
		Main main = mainView(activity);
		click(main.getMainControlChannelView(), "btnChannel");
		click(main.getListChannelPopup(), "rbCustom");
		return main.getListChannelPopup();
	}

	/** The Custom tab's add button, the fields of the add-channel dialog filled in, then its OK. */
	private static void add(MainActivity activity, String name, String description, String url)
			throws InterruptedException {
		click(mainView(activity).getListChannelPopup(), "btnAddChannel");
		// The add-channel form is read from the activity's private dialogManager field through
		// reflection.
		ViewAddChannel form = ReflectionHelpers.<DialogManager>getField(activity, "dialogManager").getAddChannel();
		form.getEdtChannelName().setText(name);
		form.getEdtChannelDes().setText(description);
		form.getEdtChannelUrl().setText(url);
		// The latest alert dialog is expected to be the add dialog just opened. Its positive
		// button submits the filled fields.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
	}

	/**
	 * Names are read from each adapter item's getSymbol in adapter order, so a filtered or empty
	 * adapter gives the matching list.
	 */
	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((Channel) list.getAdapter().getItem(i)).getSymbol());
		}
		return names;
	}
}
