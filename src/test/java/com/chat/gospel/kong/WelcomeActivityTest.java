package com.chat.gospel.kong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WelcomeActivityTest {

	// The page's content layout sits in its page container, which sits in the parent given.
	private static void assertIn(View parent, View layout) {
		assertSame(parent, layout.getParent().getParent());
	}

	@Test
	public void opensOnTheFirstOfFivePages() throws Exception {
		WelcomeActivity activity = (WelcomeActivity) Start.launch();
		assertEquals(0, activity.viewPager.getCurrentItem());
		assertEquals(5, activity.viewPager.getAdapter().getCount());
		assertIn(activity.viewPager, activity.findViewById(R.id.layout1));
	}
}
