/*
 * Shared helpers that keep the tests on the app's own path. open goes through MainMenu's click and
 * the Intent it starts. waitUntil runs the paused main looper, where the worker threads post their
 * results. select and names set and read widgets by the values they show, and latestDialog returns
 * the dialog last shown.
 */
package com.cynonix.guide;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test helper: opens a screen the way the app does, and waits for the worker threads. */
final class Screens {

	private Screens() {
	}

	/** Clicks the MainMenu button and starts the activity that its click asked for. */
	static <T extends Activity> T open(int buttonId, Class<T> screen) {
		MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		menu.findViewById(buttonId).performClick();
		Intent intent = shadowOf(menu).getNextStartedActivity();
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Runs the main looper until the condition holds, as the worker threads post to it. */
	static void waitUntil(BooleanSupplier done) throws InterruptedException {
		// There is a 20-second limit; the AssertionError fails the test instead of letting it
		// hang.
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			// The sleep gives background threads real time to finish. idleFor then moves the
			// paused looper's clock 20 ms ahead and runs the tasks that are due.
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		// One more 100 ms idle runs tasks that were queued just as the condition became true.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	@SuppressWarnings("unchecked")
	static void select(Spinner spinner, String item) {
		// The cast assumes an ArrayAdapter of strings; any other adapter type throws
		// ClassCastException.
		spinner.setSelection(((ArrayAdapter<String>) spinner.getAdapter()).getPosition(item));
	}

	/** The egg names that a list of monsters shows, in its order. */
	static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			names.add(((Monster) list.getItemAtPosition(i)).getEggName());
		}
		return names;
	}

	static AlertDialog latestDialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}
}
