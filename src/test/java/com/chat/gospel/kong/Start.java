/*
 * Gives every test one way in: launch finds the launcher activity the way the phone would and runs
 * it through Robolectric's lifecycle, and WelcomeActivityTest builds on it. The start test then
 * renders that activity's decor view into a bitmap of the same size and writes it out.
 */
package com.chat.gospel.kong;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

// The phone's part under Robolectric: starts the manifest's launcher activity and draws its window
// into target/screen.png. Run it with: mvn test -Dtest=Start
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

	// Asks the package manager for the MAIN/LAUNCHER activity and starts it, as the phone does.
	static Activity launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// If the manifest declares no MAIN/LAUNCHER activity, this intent is null and the next
		// line throws.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// asSubclass throws ClassCastException if the named component is not an Activity.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() takes the activity through create, start, resume and visible, so its window is
		// attached and laid out before any caller reads its size.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@Test
	public void start() throws Exception {
		View window = launch().getWindow().getDecorView();
		// The bitmap matches the laid-out decor view pixel for pixel, 720 by 1280 under the xhdpi
		// qualifier.
		Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(screen));
		// The path is relative to the working directory, which is the project root under Maven.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
