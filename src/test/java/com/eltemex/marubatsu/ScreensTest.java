/*
 * Drives the score, staff and back-key paths through Host. Ranking and total values are stored in
 * the preferences before startup and read back as the digits the score screen puts in
 * gDat.ptt_next.
 */
package com.eltemex.marubatsu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	Host host;

	@After
	public void close() {
		if (host != null) host.close();
	}

	private static String digits(int from, int count) {
		String s = "";
		// A 10 in ptt_next is a blank place, printed as an underscore.
		for (int i = from; i < from + count; i++) s += gDat.ptt_next[i] == 10 ? "_" : gDat.ptt_next[i];
		return s;
	}

	private int page() {
		// Reads the score screen's private page field.
		return Host.get(host.activity.getCurrentScreen(), "page");
	}

	@Test
	public void scoreScreenShowsTheBestTimesOfTheModeAndTotalsOnPageTwo() {
		int[] times = { 100, 200, 300, 400, 500 };
		for (int i = 0; i < 5; i++) Host.prefs().edit().putInt("rscore0_" + i, times[i]).commit();
		Host.prefs().edit().putInt("rscore1_0", 1000).putInt("otherdata" + Settings.OTHER_DAT_Q25T, 1830)
				.putInt("otherdata" + Settings.OTHER_DAT_Q25Y, 7).putInt("otherdata" + Settings.OTHER_DAT_Q25N, 3).commit();
		host = Host.atMenu();
		host.tap(-100, 3);
		assertTrue(host.next("ScoreScreen"));
		// 100 frames is 3.3 s, 500 frames 16.6 s
		assertEquals("0033", digits(5, 4));
		assertEquals("0166", digits(25, 4));
		// This button switches the list to mode 1, whose best of 1000 frames shows as 0333 and
		// whose total of 1830 frames shows as 01010, that is 1:01.0.
		host.tap(0, -197);
		host.frames(2);
		assertEquals("0333", digits(5, 4));
		assertEquals("____", digits(10, 4));
		assertEquals("01010", digits(30, 5));
		assertEquals("7___", digits(35, 4));
		assertEquals("3___", digits(40, 4));
		assertEquals("07_", digits(45, 3));

		// Swiping left turns to page 1 and swiping right turns back; taps at (80, 160) and (-80,
		// 160) do the same.
		host.swipe(100, 0, -100, 0);
		host.frames(4);
		assertEquals(1, page());
		host.swipe(-100, 0, 100, 0);
		host.frames(4);
		assertEquals(0, page());
		host.tap(80, 160);
		host.frames(4);
		assertEquals(1, page());
		host.tap(-80, 160);
		host.frames(4);
		assertEquals(0, page());
	}

	@Test
	public void staffLinksOpenTheirPagesAndCloseReturns() {
		host = Host.atMenu();
		host.tap(-128, 160);
		assertTrue(host.next("StaffScreen"));
		int[][] links = { { -86, -120 }, { -66, 32 }, { -86, 174 }, { -102, -102 }, { -102, 50 }, { -102, 192 } };
		List<String> opened = new ArrayList<String>();
		for (int[] link : links) {
			host.tap(link[0], link[1]);
			host.frames(8);
			// Each tap's intents are drained, so a tap that opened nothing adds none.
			for (Intent i : host.startedIntents()) {
				assertEquals(Intent.ACTION_VIEW, i.getAction());
				opened.add(i.getData().toString());
			}
		}
		assertEquals(Arrays.asList("http://studio.example/an/", "http://www.artist.example/", "http://www.partner.example/",
				"http://twitter.com/studio_dev", "http://twitter.com/artist_user", "http://twitter.com/partner_team"), opened);
		// (128, 210) closes the staff screen.
		host.tap(128, 210);
		assertTrue(host.next("MainMenuScreen"));
	}

	@Test
	public void backKeyReturnsByStateAndClosesTheAppOnTheMenu() {
		host = Host.atMenu();
		String[][] trips = { { "-100", "-197", "GameScreen" }, { "-128", "160", "StaffScreen" }, { "-100", "3", "ScoreScreen" } };
		for (String[] trip : trips) {
			host.tap(Float.parseFloat(trip[0]), Float.parseFloat(trip[1]));
			assertTrue(host.next(trip[2]));
			host.back();
			assertTrue(host.next("MainMenuScreen"));
		}
		host.tap(-100, -197);
		assertTrue(host.next("GameScreen"));
		// One card, so the first swipe ends the game.
		host.game().qmax = 1;
		host.swipeCard(true);
		assertTrue(host.next("ResultScreen"));
		host.tap(0, -197);
		assertTrue(host.next("ScoreScreen"));
		// Back steps out of the score screen to the result it came from, and from there to the
		// menu.
		host.back();
		assertTrue(host.next("ResultScreen"));
		host.back();
		assertTrue(host.next("MainMenuScreen"));
		assertFalse(host.activity.isFinishing());
		host.back();
		// Back on the menu finishes the activity.
		assertTrue(host.activity.isFinishing());
	}

	@Test
	public void optionsMenuOpensMoreApps() {
		host = Host.atMenu();
		host.menu();
		List<Intent> intents = host.startedIntents();
		// The options item starts exactly one VIEW intent.
		assertEquals(1, intents.size());
		assertEquals(Intent.ACTION_VIEW, intents.get(0).getAction());
		assertEquals("http://www.studio.example/an/", intents.get(0).getData().toString());
	}
}
