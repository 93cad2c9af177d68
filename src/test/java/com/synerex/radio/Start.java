package com.synerex.radio;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.synerex.radio.activity.MainActivity;
import com.synerex.radio.data.Channel;
import com.synerex.radio.data.Global;
import com.synerex.vietradio.layout.Main;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: launches the app from its launcher activity as a device would, follows it to the main
 * screen, prints what that screen shows and writes a screenshot to target/main-screen.png.
 * Run with: mvn -q test -Dtest=Start
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTestBase {

	/**
	 * NATIVE graphics mode makes decor.draw paint real pixels into the bitmap.
	 */
	@Test
	public void start() throws Exception {
		MainActivity activity = launchMain();
		// Three seconds of looper time let the startup loading settle before the screen is read.
		idle(3000);
		Main main = mainView(activity);

		System.out.println("== Main screen ==");
		System.out.println("Channel: " + main.getMainInfoChannelView().getTvChannelTitle().getText()
				+ " - " + main.getMainInfoChannelView().getTvChannelDescription().getText());
		System.out.println("Status: " + main.getMainInfoChannelView().getTvEngineStatus().getText()
				+ " (engine state " + MainActivity.engine.stateEngine + ")");
		System.out.println("Channels:");
		for (Channel c : Global.arrAllRadioChannel) {
			System.out.println("  " + c.getSymbol() + " - " + c.getShortDescription());
		}

		View decor = activity.getWindow().getDecorView();
		// createBitmap throws if the decor has not been laid out to a non-zero size.
		Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(shot));
		// The path is relative to the working directory. FileOutputStream throws if target does
		// not exist.
		File out = new File("target/main-screen.png");
		try (FileOutputStream os = new FileOutputStream(out)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, os);
		}
		System.out.println("Screenshot: " + out.getAbsolutePath());
	}
}
