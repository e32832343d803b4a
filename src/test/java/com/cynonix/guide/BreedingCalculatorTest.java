/*
 * Robolectric tests of the breeding screen, all routed through breed(), which opens the screen
 * from the main menu, picks both parents in the choose dialog, confirms, and waits until rows or a
 * new toast appear. breed() stores the offspring list in a field that each test reads afterwards.
 * One test writes to the database before breeding to check which eggs are left out. Another opens
 * an offspring's dialog and checks that "Got it" and "Lost it" change both the database and the
 * row colour.
 */
package com.cynonix.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BreedingCalculatorTest {

	private ListView offspring;

	/**
	 * The toast count is taken before the click, so the wait below ends only on a toast this pair
	 * caused, not on one left from an earlier call.
	 */
	private BreedingCalculator breed(String parent1, String parent2) throws Exception {
		BreedingCalculator screen = Screens.open(R.id.buttonBreedingCalculator, BreedingCalculator.class);
		screen.findViewById(R.id.buttonChoose).performClick();
		AlertDialog dialog = Screens.latestDialog();
		assertEquals("Breed two monsters", ((TextView) dialog.findViewById(R.id.TextViewAction)).getText().toString());
		Screens.select(dialog.findViewById(R.id.SpinnerDragon1), parent1);
		Screens.select(dialog.findViewById(R.id.SpinnerDragon2), parent2);
		int toasts = ShadowToast.shownToastCount();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		offspring = screen.findViewById(R.id.listViewOffspring);
		// The wait ends on either outcome: a valid pair yields rows, while a rejected pair yields
		// a new toast and no rows.
		Screens.waitUntil(() -> offspring.getChildCount() > 0 || ShadowToast.shownToastCount() > toasts);
		return screen;
	}

	@Test
	public void twoParentsListTheirOffspringOnceEachUnderAHeader() throws Exception {
		BreedingCalculator screen = breed("Bug", "Flower");
		assertEquals("Bug - Flower", ((TextView) screen.findViewById(R.id.textViewDragons)).getText().toString());
		List<String> names = Screens.names(offspring);
		// The list and a set built from it are the same size only when no name appears twice.
		assertEquals(names.size(), new HashSet<String>(names).size());
		assertTrue(names.containsAll(List.of("Bug", "Flower", "Fire", "Plant", "Enigma", "Air")));
		assertFalse(names.contains("Ice"));
	}

	@Test
	public void theSameMonsterTwiceOrAForbiddenPairOnlyShowsItsToast() throws Exception {
		breed("Fire", "Fire");
		assertEquals("Choose two different monsters", ShadowToast.getTextOfLatestToast());
		// A rejected pair sets no adapter on the list at all, not merely an empty one.
		assertNull(offspring.getAdapter());
		// Each call opens a fresh screen and replaces the offspring field, so this check reads the
		// new list.
		breed("Ice", "Fire");
		assertEquals("Fire and Ice cannot breed together", ShadowToast.getTextOfLatestToast());
		assertNull(offspring.getAdapter());
	}

	@Test
	public void craftedGoalWinAndExpiredEggsAreNotOffered() throws Exception {
		// The rows are written before breed() opens the screen, so the screen's query sees them.
		// Fire gets the lvlExtra "Goal" and Plant an expired row in eggsaditional, and both must
		// then drop out while Bug stays as a control.
		DataBaseHelper helper = new DataBaseHelper(RuntimeEnvironment.getApplication());
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues goal = new ContentValues();
		goal.put("lvlExtra", "Goal");
		db.update("eggs", goal, "eggname = ?", new String[] {"Fire"});
		ContentValues expired = new ContentValues();
		expired.put("eggname", "Plant");
		expired.put("expired", 1);
		db.insert("eggsaditional", null, expired);
		db.close();

		breed("Bug", "Flower");
		List<String> names = Screens.names(offspring);
		assertTrue(names.contains("Bug"));
		assertFalse(names.contains("Fire"));
		assertFalse(names.contains("Plant"));
	}

	@Test
	public void gotItAndLostItOnAnOffspringAreSavedAndRecolourTheRow() throws Exception {
		BreedingCalculator screen = breed("Bug", "Flower");
		String name = ((Monster) offspring.getItemAtPosition(0)).getEggName();
		offspring.performItemClick(offspring.getChildAt(0), 0, 0);
		AlertDialog dialog = Screens.latestDialog();
		assertNotNull(((ImageView) dialog.findViewById(R.id.imageViewDragon)).getDrawable());
		assertNotNull(((ImageView) dialog.findViewById(R.id.imageViewEgg)).getDrawable());
		Button gotIt = dialog.findViewById(R.id.ButtonGotIt);
		Button lostIt = dialog.findViewById(R.id.buttonLostIt);
		// Only "Got it" is usable before the first click on this offspring.
		assertFalse(lostIt.isEnabled());

		gotIt.performClick();
		assertTrue(lostIt.isEnabled());
		// These are the same colours that MonsterListTest names OWNED and FIRST_STRIPE: the owned
		// colour now, then the first stripe after "Lost it".
		assertEquals(0xAA333333, ((ColorDrawable) offspring.getChildAt(0).getBackground()).getColor());
		DataBaseHelper helper = new DataBaseHelper(screen);
		// A new helper reads the row back, so this checks what was saved rather than only what the
		// view shows.
		assertEquals(1, helper.getMonsterByName(name, helper.getWritableDatabase()).getHaveIt());

		lostIt.performClick();
		assertTrue(gotIt.isEnabled());
		assertEquals(0xAAD4EC53, ((ColorDrawable) offspring.getChildAt(0).getBackground()).getColor());
		assertEquals(0, helper.getMonsterByName(name, helper.getWritableDatabase()).getHaveIt());
	}
}
