package com.synerex.radio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.synerex.radio.activity.MainActivity;
import com.synerex.radio.data.Constants;
import com.synerex.radio.data.Global;
import com.synerex.radio.data.RemoteConfig;
import com.synerex.radio.data.SettingObject;
import com.synerex.radio.view.MorePopup;
import com.synerex.tv.engine.PlayEngine;
import com.synerex.vietradio.layout.Main;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import radioserver.RadioServer;

/**
 * Starts the app as a device would: the server stand-in running, the manifest's permissions granted, the
 * launcher activity started from the launcher intent, then MainActivity from the intent it starts.
 * Every test shares this one Robolectric configuration, so the play engine's native library loads once.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	/**
	 * Must match the path DataManager builds from the app's package name.
	 */
	protected static final File DATA_DIR = new File("/data/data/com.synerex.usradio");

	protected Application app;

	@BeforeClass
	public static void startServer() throws Exception {
		// Started before the first test of the class, so the first launch finds it answering.
		RadioServer.start();
	}

	/** Each test starts as a fresh install in a fresh process: an empty data folder, no engine, no channel, no ad settings. */
	@Before
	public void freshInstall() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// An empty folder makes DataManager copy every bundled file again on launch, as on a first
		// install.
		delete(DATA_DIR);
		DATA_DIR.mkdirs();
		PlayEngine engine = MainActivity.engine;
		// The engine is static and outlives the previous test's activity, so it is stopped before
		// it is dropped.
		if (engine != null && engine.stateEngine != Constants.ENGINE_IDLE) {
			engine.forceStopEngine();
			// Waits up to 5 s; the test goes on whether or not the engine reached idle.
			waitFor(() -> engine.stateEngine == Constants.ENGINE_IDLE, 5000);
		}
		// Statics survive between tests in one process, so each is reset to its first-launch
		// value.
		MainActivity.engine = null;
		Global.currentChannel = null;
		RemoteConfig.bAds = false;
		RemoteConfig.bGetAds = false;
		RemoteConfig.ads_count = 0;
		RemoteConfig.list_ads_source = null;
		RemoteConfig.list_ads_id = null;
		// These two are reset through reflection, unlike the fields above.
		ReflectionHelpers.setStaticField(RemoteConfig.class, "ads_source", null);
		ReflectionHelpers.setStaticField(RemoteConfig.class, "ads_id", null);
	}

	protected static void delete(File f) {
		// listFiles() is null for a plain file or a missing folder, which ends the recursion.
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				delete(c);
			}
		}
		// Children are deleted first, because a folder is deleted only when empty.
		f.delete();
	}

	/** Grants the manifest's permissions and starts the launcher activity from the launcher intent. */
	protected ActivityController<? extends Activity> launchBanner() throws Exception {
		String[] permissions = app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_PERMISSIONS).requestedPermissions;
		// Grants every permission the manifest requests, so permission checks pass as on a device
		// where the user allowed them.
		shadowOf(app).grantPermissions(permissions);
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Takes the launcher class from the manifest rather than naming it here.
		Class<? extends Activity> banner = Class.forName(launcher.getComponent().getClassName())
				.asSubclass(Activity.class);
		// setup() runs create, start, resume and visible.
		return Robolectric.buildActivity(banner, launcher).setup();
	}

	/** Lets the banner's work and its 2 s pass; returns the intent it started. */
	protected Intent followBanner() throws InterruptedException {
		Intent next = null;
		// Tries for at most 10 s, and returns null if nothing has started by then.
		long end = System.currentTimeMillis() + 10000;
		while (next == null && System.currentTimeMillis() < end) {
			idle(200);
			// Advances the main looper's clock by 500 ms per round, so delayed posts such as the
			// banner's 2 s wait come due.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			next = shadowOf(app).getNextStartedActivity();
		}
		return next;
	}

	/** Launches the app and follows the banner to the MainActivity it starts. */
	protected MainActivity launchMain() throws Exception {
		MainActivity main = launchMainController().get();
		idle(200);
		return main;
	}

	/** launchMain(), keeping the controller that destroys the activity after it finishes, as the system does. */
	protected ActivityController<MainActivity> launchMainController() throws Exception {
		launchBanner();
		return Robolectric.buildActivity(MainActivity.class, followBanner()).setup();
	}

	/** Back, Exit in the confirm dialog, then the destroy that follows the finish. */
	protected static void exit(ActivityController<MainActivity> main) throws InterruptedException {
		main.get().onBackPressed();
		// In this dialog the negative button is Exit.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(0);
		assertTrue(main.get().isFinishing());
		// Robolectric does not destroy a finishing activity on its own, so the test drives the
		// rest of the lifecycle.
		main.pause().stop().destroy();
	}

	/** Clicks the view that the owner keeps in the named field (the app's views have no getters for most). */
	protected static void click(Object owner, String button) throws InterruptedException {
		// Throws if the field is missing or is not a View, so a renamed field fails the test.
		ReflectionHelpers.<View>getField(owner, button).performClick();
		idle(0);
	}

	/** The title or the message of the latest alert dialog. */
	protected static String latestDialog(boolean title) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		CharSequence s = d == null ? null : title ? shadowOf(d).getTitle() : shadowOf(d).getMessage();
		// Gives the text "null" when there is no dialog or no text.
		return String.valueOf(s);
	}

	/** Opens the channel list with the Channels control; returns the list it shows. */
	protected static ListView openChannelList(Main main) {
		((View) ReflectionHelpers.getField(main.getMainControlChannelView(), "btnChannel")).performClick();
		return main.getListChannelPopup().getLvChannel();
	}

	/** More, then the More list's row of the given type; returns the list of the popup it opens. */
	protected ListView openFromMore(MainActivity main, MorePopup.SETTING_TYPE row) throws Exception {
		click(mainView(main).getMainControlChannelView(), "btnMore");
		ListView more = find(shadowOf(app).getLatestPopupWindow().getContentView(), ListView.class);
		for (int i = 0; i < more.getCount(); i++) {
			// Clicks every matching row. If no row matches, the More list itself is returned
			// below.
			if (((SettingObject) more.getItemAtPosition(i)).getType() == row) {
				shadowOf(more).performItemClick(i);
			}
		}
		idle(100);
		return find(shadowOf(app).getLatestPopupWindow().getContentView(), ListView.class);
	}

	/** The first view of the type in the tree. */
	protected static <T extends View> T find(View view, Class<T> type) {
		// Depth-first, children in order; null when nothing matches.
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The main screen's layout, as MainActivity set it. */
	protected static Main mainView(Activity activity) {
		// The content frame's first child is the view MainActivity set as content.
		return (Main) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Lets background work (AsyncTasks, the engine's thread) run and the main looper deliver its results. */
	protected static void idle(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		do {
			// Runs at least once, even for 0. The sleep gives other threads time to post, and idle
			// then delivers what they posted.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		} while (System.currentTimeMillis() < end);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles until the condition holds, at most the given time; returns whether it holds. */
	protected static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// One last idle, so results posted at the deadline are still delivered.
		shadowOf(Looper.getMainLooper()).idle();
		return condition.getAsBoolean();
	}
}
