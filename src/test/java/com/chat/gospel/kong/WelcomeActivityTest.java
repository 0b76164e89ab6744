/*
 * Drives WelcomeActivity, launched through Start.launch, by reading its viewPager field and its
 * views, clicking its button and calling onBackPressed. assertShows is the common check that the
 * pager's item, the placement of that page's layout, the five dots and the button label all agree.
 * The rest test paging, the NEXT/START button, back navigation, the "welcome" preference that
 * decides where back on page 0 goes, and the helper methods.
 */
package com.chat.gospel.kong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WelcomeActivityTest {

	/**
	 * Both arrays are indexed by page number, so index 0 is layout1 and dot1 and index 4 is
	 * layout5 and dot5.
	 */
	private static final int[] LAYOUTS = {R.id.layout1, R.id.layout2, R.id.layout3, R.id.layout4, R.id.layout5};
	private static final int[] DOTS = {R.id.dot1, R.id.dot2, R.id.dot3, R.id.dot4, R.id.dot5};

	// The page's content layout sits in its page container, which sits in the parent given.
	private static void assertIn(View parent, View layout) {
		// Two levels up, because the layout is wrapped in its page container.
		assertSame(parent, layout.getParent().getParent());
	}

	/**
	 * Fails unless the pager, the page's placement, every dot and the button label all show the
	 * given page.
	 */
	private static void assertShows(WelcomeActivity activity, int page) {
		assertEquals(page, activity.viewPager.getCurrentItem());
		assertIn(activity.viewPager, activity.findViewById(LAYOUTS[page]));
		for (int dot = 0; dot < 5; dot++) {
			ImageView view = activity.findViewById(DOTS[dot]);
			// The shadow reports which resource each dot's drawable was loaded from: dot_ok only
			// for the shown page, dot_no for the other four.
			assertEquals(dot == page ? R.drawable.dot_ok : R.drawable.dot_no, shadowOf(view.getDrawable()).getCreatedFromResId());
		}
		TextView start = activity.findViewById(R.id.start_bt);
		// The label is compared exactly, so the two spaces on each side of NEXT matter. START
		// appears only on page 4, the last.
		assertEquals(page == 4 ? "START" : "  NEXT  ", start.getText().toString());
	}

	@Test
	public void opensOnTheFirstOfFivePages() throws Exception {
		WelcomeActivity activity = (WelcomeActivity) Start.launch();
		assertEquals(5, activity.viewPager.getAdapter().getCount());
		assertShows(activity, 0);
	}

	@Test
	public void pagingShowsEachPageWithItsDotAndLabel() throws Exception {
		WelcomeActivity activity = (WelcomeActivity) Start.launch();
		for (int page = 1; page < 5; page++) {
			activity.viewPager.setCurrentItem(page);
			assertShows(activity, page);
		}
		// Page 0's container left the pager and is parked in trash until page 0 is shown again.
		assertIn(activity.findViewById(R.id.trash), activity.findViewById(R.id.layout1));
		activity.viewPager.setCurrentItem(0);
		assertShows(activity, 0);
	}

	@Test
	public void nextStepsToTheLastPageWhereStartStoresTheWelcomeAndOpensHome() throws Exception {
		WelcomeActivity activity = (WelcomeActivity) Start.launch();
		for (int page = 1; page < 5; page++) {
			activity.findViewById(R.id.start_bt).performClick();
			assertShows(activity, page);
			assertFalse(activity.isFinishing());
		}
		// The default is "", so this holds while the key is still unwritten, before START is
		// pressed.
		assertEquals("", activity.getSharedPreferences("welcome", 0).getString("welcome", ""));
		activity.findViewById(R.id.start_bt).performClick();
		assertEquals("ok", activity.getSharedPreferences("welcome", 0).getString("welcome", ""));
		assertTrue(activity.isFinishing());
		// START both stores "ok" and starts HomeActivity, then finishes.
		assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backStepsOnePageBack() throws Exception {
		WelcomeActivity activity = (WelcomeActivity) Start.launch();
		activity.viewPager.setCurrentItem(4);
		for (int page = 3; page >= 0; page--) {
			// Each back press moves one page down and never finishes the activity, from page 4
			// down to page 0.
			activity.onBackPressed();
			assertShows(activity, page);
		}
		assertFalse(activity.isFinishing());
	}

	@Test
	public void backOnTheFirstPageClosesTheTaskBeforeTheWelcomeWasSeen() throws Exception {
		WelcomeActivity activity = (WelcomeActivity) Start.launch();
		// Nothing has been stored yet, so back on page 0 finishes without starting anything.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void backOnTheFirstPageOpensHomeOnceTheWelcomeWasSeen() throws Exception {
		WelcomeActivity activity = (WelcomeActivity) Start.launch();
		// commit() writes synchronously, so onBackPressed already reads "ok".
		activity.getSharedPreferences("welcome", 0).edit().putString("welcome", "ok").commit();
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		// The intent WelcomeActivity started must really build a HomeActivity that stays open.
		assertFalse(Robolectric.buildActivity(HomeActivity.class, home).setup().get().isFinishing());
	}

	@Test
	public void helperCalls() throws Exception {
		WelcomeActivity activity = (WelcomeActivity) Start.launch();
		activity.showMessage("hello");
		assertEquals("hello", ShadowToast.getTextOfLatestToast());

		Set<Integer> seen = new HashSet<>();
		for (int i = 0; i < 200; i++) {
			// Both bounds are inclusive: after 200 draws exactly 1, 2 and 3 must appear. The
			// chance of missing one is about 3·(2/3)^200.
			seen.add(activity.getRandom(1, 3));
		}
		assertEquals(new HashSet<>(Arrays.asList(1, 2, 3)), seen);

		ListView list = new ListView(activity);
		list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[] {"a", "b", "c", "d"}));
		list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		list.setItemChecked(1, true);
		list.setItemChecked(3, true);
		// Position 1 is checked and then unchecked, so only position 3 counts. The method returns
		// doubles, hence 3.0.
		list.setItemChecked(1, false);
		assertEquals(Arrays.asList(3.0), activity.getCheckedItemPositionsToArray(list));

		// xhdpi: two pixels a dp, on a 360 by 640 dp display.
		assertEquals(32f, activity.getDip(16), 0f);
		// 360 dp times 2 is 720 px, and 640 dp times 2 is 1280 px.
		assertEquals(720, activity.getDisplayWidthPixels());
		assertEquals(1280, activity.getDisplayHeightPixels());
		// The first dot sits 16 dp of the bar's padding and 4 dp of its margin from the left; the
		// bar sits at the bottom of the window.
		View tools = activity.findViewById(R.id.tools);
		// (16 + 4) dp times 2 px per dp gives 40 px.
		assertEquals(40, activity.getLocationX(activity.findViewById(R.id.dot1)));
		// The bar's top lies exactly its own height above the decor view's bottom edge.
		assertEquals(activity.getWindow().getDecorView().getHeight() - tools.getHeight(), activity.getLocationY(tools));
	}
}
