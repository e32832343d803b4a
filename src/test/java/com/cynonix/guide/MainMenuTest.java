/*
 * Robolectric tests of the launcher menu. They check the two buttons' texts and visibility and
 * that the ad slot starts hidden, then click each button and read the Intent it asked for without
 * starting the target screen.
 */
package com.cynonix.guide;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	@Test
	public void startsWithBothButtonsAndTheAdSlotHidden() {
		MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		Button eggs = menu.findViewById(R.id.buttonEggs);
		Button breeding = menu.findViewById(R.id.buttonBreedingCalculator);
		assertEquals("Eggs", eggs.getText().toString());
		assertEquals("Breeding calculator", breeding.getText().toString());
		assertEquals(View.VISIBLE, eggs.getVisibility());
		assertEquals(View.VISIBLE, breeding.getVisibility());
		assertEquals(View.GONE, menu.findViewById(R.id.adView).getVisibility());
	}

	@Test
	public void eachButtonOpensItsScreen() {
		MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		menu.findViewById(R.id.buttonEggs).performClick();
		// getNextStartedActivity takes the intent off the shadow's queue, so the second call below
		// sees only the breeding button's intent.
		Intent started = shadowOf(menu).getNextStartedActivity();
		assertEquals(MonsterList.class.getName(), started.getComponent().getClassName());
		menu.findViewById(R.id.buttonBreedingCalculator).performClick();
		started = shadowOf(menu).getNextStartedActivity();
		assertEquals(BreedingCalculator.class.getName(), started.getComponent().getClassName());
	}
}
