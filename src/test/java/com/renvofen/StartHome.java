/*
 * Runs as a JUnit test only for its output: nothing is asserted beyond the waits in AppTestBase.
 * Native graphics mode makes the drawing produce real pixels for the PNG. The text dump walks the
 * decor view's tree depth first.
 */
package com.renvofen;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvofen.activity.Home;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (see README): starts Home in Robolectric, gives it a location fix, waits for
 * the weather, saves a PNG of the screen to target/home.png and prints the texts it shows.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartHome extends AppTestBase {

	@Test
	public void start() throws Exception {
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		giveLocation(home, 34.05, -118.25);
		TextView temperature = (TextView) home.findViewById(R.id.lblTemperature);
		waitFor("the weather", () -> temperature.getText().length() > 0);
		// Advances the main looper five seconds of clock time so delayed work posted after the
		// weather has run before the screenshot is drawn.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		View root = home.getWindow().getDecorView();
		// createBitmap throws if either size is zero, so this relies on setup having laid out the
		// window.
		Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(screen));
		// The path is relative to the working directory, and the target folder must already exist
		// or the stream fails to open.
		try (FileOutputStream out = new FileOutputStream("target/home.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved target/home.png; Home shows:");
		printTexts(root);
	}

	private static void printTexts(View view) {
		// Only shown, non-empty TextViews print, which skips hidden labels and empty fields;
		// Buttons print too, since they are TextViews.
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
