/*
 * Robolectric tests of the eggs list, opened from the main menu through Screens.open. openList
 * waits until a worker thread has set an adapter and the list has laid out rows. sort drives the
 * sort dialog and then waits for the list's adapter object to change, because a new adapter is the
 * only sign the test has that the re-query has finished. The tests cover the seeded list's size,
 * order and striping, colour filtering and ordering, the dialog's paired checkboxes and Cancel,
 * the meanings icons, and saving "Got it" and "Lost it".
 */
package com.cynonix.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MonsterListTest {

	/**
	 * ARGB row backgrounds: owned rows use OWNED, and the others alternate from FIRST_STRIPE at
	 * row 0 to SECOND_STRIPE at row 1.
	 */
	private static final int OWNED = 0xAA333333;
	private static final int FIRST_STRIPE = 0xAAD4EC53;
	private static final int SECOND_STRIPE = 0xAAFF7B5A;

	private ListView openList() throws InterruptedException {
		MonsterList screen = Screens.open(R.id.buttonEggs, MonsterList.class);
		ListView list = screen.findViewById(R.id.listViewDragons);
		// Both conditions are needed: the adapter alone does not mean layout has made child views,
		// and the tests call getChildAt(0).
		Screens.waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
		return list;
	}

	/**
	 * This throws ClassCastException if a row's background is not a ColorDrawable.
	 */
	private static int background(View row) {
		return ((ColorDrawable) row.getBackground()).getColor();
	}

	@Test
	public void listsEverySeededEggByNameWithItsRow() throws Exception {
		ListView list = openList();
		List<String> names = Screens.names(list);
		// All 134 seeded eggs are listed, none filtered out on a fresh database.
		assertEquals(134, names.size());
		List<String> sorted = new ArrayList<String>(names);
		// sort(null) uses String's natural, case-sensitive order, and the shown list must already
		// match it.
		sorted.sort(null);
		assertEquals(sorted, names);

		View first = list.getChildAt(0);
		assertEquals(list.getWidth(), first.getWidth());
		assertEquals(FIRST_STRIPE, background(first));
		assertEquals(SECOND_STRIPE, background(list.getChildAt(1)));

		// getView with a null convertView builds a row for any position, including Memorial, which
		// may lie past the rows on screen.
		View row = list.getAdapter().getView(names.indexOf("Memorial"), null, list);
		assertEquals("Memorial", ((TextView) row.findViewById(R.id.textViewName)).getText().toString());
		assertEquals("6 Limited", ((TextView) row.findViewById(R.id.textViewLvl)).getText().toString());
		// Only the leading digit of the incubation text is checked, not the rest of its format.
		assertTrue(((TextView) row.findViewById(R.id.textViewIncub)).getText().toString().startsWith("9"));
		assertNotNull(((ImageView) row.findViewById(R.id.imageViewColor1)).getDrawable());
		assertNotNull(((ImageView) row.findViewById(R.id.imageViewColor2)).getDrawable());
	}

	/**
	 * Checks the given boxes, picks both colours, confirms, and waits for a new adapter. A confirm
	 * that left the same adapter in place would time out here after 20 s.
	 */
	private void sort(ListView list, String colour1, String colour2, int... checks) throws Exception {
		list.getRootView().findViewById(R.id.buttonSort).performClick();
		AlertDialog dialog = Screens.latestDialog();
		for (int id : checks) {
			((CheckBox) dialog.findViewById(id)).setChecked(true);
		}
		Screens.select(dialog.findViewById(R.id.SpinnerColor1), colour1);
		Screens.select(dialog.findViewById(R.id.SpinnerColor2), colour2);
		ListAdapter before = list.getAdapter();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screens.waitUntil(() -> list.getAdapter() != before);
	}

	@Test
	public void sortFiltersByBothColoursAndOrdersByLevelThenIncubation() throws Exception {
		ListView list = openList();
		sort(list, "Fire", "Ice", R.id.CheckBoxLvlAsc, R.id.CheckBoxIncubAsc);
		List<String> names = Screens.names(list);
		// Level ascending, then incubation ascending, fixes these four in order; the test fixes no
		// order among the three after them, so they are compared as a set.
		assertEquals(Arrays.asList("Frozenflame", "Merry", "Valor", "Dawn"), names.subList(0, 4));
		assertEquals(new HashSet<String>(Arrays.asList("Boreal", "Frostember", "Ethereal Boreal")),
				new HashSet<String>(names.subList(4, names.size())));

		// A first colour left Not selected adds no condition; incubation alone orders the list.
		sort(list, "Not selected", "Social", R.id.CheckBoxIncubDesc);
		// Only Friendship and Unity carry Social, and incubation descending puts them in this
		// order.
		assertEquals(Arrays.asList("Friendship", "Unity"), Screens.names(list));
	}

	@Test
	public void checkingOneDirectionClearsTheOtherAndCancelKeepsTheList() throws Exception {
		ListView list = openList();
		list.getRootView().findViewById(R.id.buttonSort).performClick();
		AlertDialog dialog = Screens.latestDialog();
		CheckBox lvlAsc = dialog.findViewById(R.id.CheckBoxLvlAsc);
		CheckBox lvlDesc = dialog.findViewById(R.id.CheckBoxLvlDesc);
		CheckBox incAsc = dialog.findViewById(R.id.CheckBoxIncubAsc);
		CheckBox incDesc = dialog.findViewById(R.id.CheckBoxIncubDesc);
		// The four calls below check each pair both ways: checking one direction unchecks the
		// opposite one.
		lvlAsc.setChecked(true);
		lvlDesc.setChecked(true);
		assertFalse(lvlAsc.isChecked());
		lvlAsc.setChecked(true);
		assertFalse(lvlDesc.isChecked());
		incDesc.setChecked(true);
		incAsc.setChecked(true);
		assertFalse(incDesc.isChecked());
		incDesc.setChecked(true);
		assertFalse(incAsc.isChecked());
		assertEquals(13, ((Spinner) dialog.findViewById(R.id.SpinnerColor1)).getAdapter().getCount());

		ListAdapter before = list.getAdapter();
		// Cancel must keep the very same adapter and all 134 rows, so the wait is on the dialog
		// closing, since no adapter change is expected.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Screens.waitUntil(() -> !dialog.isShowing());
		assertTrue(before == list.getAdapter());
		assertEquals(134, list.getCount());
	}

	@Test
	public void meaningsShowsTheTwelveColourIcons() throws Exception {
		ListView list = openList();
		list.getRootView().findViewById(R.id.buttonMeanings).performClick();
		AlertDialog dialog = Screens.latestDialog();
		int[] icons = {R.id.ImageViewFire, R.id.ImageViewEarth, R.id.ImageViewPlant, R.id.ImageViewIce,
				R.id.ImageViewElectric, R.id.ImageViewWater, R.id.ImageViewAir, R.id.ImageViewShadow,
				R.id.ImageViewLight, R.id.ImageViewSocial, R.id.ImageViewSpecial, R.id.ImageViewNoColor};
		for (int id : icons) {
			assertNotNull(((ImageView) dialog.findViewById(id)).getDrawable());
		}
	}

	@Test
	public void gotItAndLostItAreSavedAndRecolourTheRow() throws Exception {
		ListView list = openList();
		// Row 0 is an egg not yet owned on a fresh database, so its dialog opens with "Got it"
		// enabled.
		list.performItemClick(list.getChildAt(0), 0, 0);
		AlertDialog dialog = Screens.latestDialog();
		assertNotNull(((ImageView) dialog.findViewById(R.id.imageViewDragon)).getDrawable());
		assertNotNull(((ImageView) dialog.findViewById(R.id.imageViewEgg)).getDrawable());
		assertNull(ShadowToast.getLatestToast());
		Button gotIt = dialog.findViewById(R.id.ButtonGotIt);
		Button lostIt = dialog.findViewById(R.id.buttonLostIt);
		assertTrue(gotIt.isEnabled());
		assertFalse(lostIt.isEnabled());

		gotIt.performClick();
		assertFalse(gotIt.isEnabled());
		assertTrue(lostIt.isEnabled());
		assertEquals(OWNED, background(list.getChildAt(0)));
		// openList builds a new menu and list, so the owned state seen here comes from the
		// database. The first screen's dialog stays live, and the clicks below still act on the
		// first list.
		ListView reopened = openList();
		assertEquals(1, ((Monster) reopened.getItemAtPosition(0)).getHaveIt());
		assertEquals(OWNED, background(reopened.getChildAt(0)));

		lostIt.performClick();
		assertTrue(gotIt.isEnabled());
		// After "Lost it", row 0 goes back to its stripe colour rather than OWNED.
		assertEquals(FIRST_STRIPE, background(list.getChildAt(0)));
		assertEquals(0, ((Monster) openList().getItemAtPosition(0)).getHaveIt());
	}
}
