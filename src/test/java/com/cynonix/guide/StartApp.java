/*
 * The one test builds the menu, prints the text of every visible view in its decor tree, then
 * draws that same view into a bitmap. The native graphics mode makes the drawing produce real
 * pixels.
 */
package com.cynonix.guide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: runs MainMenu, the launcher activity, under Robolectric, prints the texts on its
 * screen and saves the screen as target/main_menu.png. Run by its own README command only.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		View screen = menu.getWindow().getDecorView();
		printTexts(screen);
		// The bitmap takes the decor view's size as laid out by setup().
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		// The path is relative to the working directory; FileOutputStream throws if target/ does
		// not exist.
		try (FileOutputStream out = new FileOutputStream("target/main_menu.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen saved as target/main_menu.png");
	}

	private void printTexts(View view) {
		// A view that is not VISIBLE skips its whole subtree, so the text of hidden children is
		// never printed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
