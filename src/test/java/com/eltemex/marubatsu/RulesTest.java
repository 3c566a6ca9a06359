/*
 * Tests the game rules and saved data directly, with a bare Activity giving Settings its context
 * and fresh preferences for each test. It covers the questions for all six modes, how frame counts
 * pack into shown times, the fade sequence, the ten-place ranking, the per-mode totals, and
 * loading from the save files with the preferences as fallback.
 */
package com.eltemex.marubatsu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;

import lib.eltemex.RKLib;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	Activity activity;

	@Before
	public void load() {
		activity = Robolectric.buildActivity(Activity.class).create().get();
		Settings.initload(activity, Host.prefs());
	}

	@Test
	public void questionsComeInEveryKindUniqueAndAboutHalfFit() {
		int[] kinds = new int[4];
		int fit = 0, all = 0;
		for (int mode = 0; mode < 6; mode++) {
			gDat.mode = mode;
			GM_DAT d = new GM_DAT();
			assertEquals(new int[] { 10, 25, 50 }[mode % 3], d.qmax);
			// Indexes 0 to 50 are checked in every mode, past qmax for the shorter ones.
			for (int i = 0; i <= 50; i++) {
				int a = d.ans[i], q = d.ques[i];
				// An answer is colour in the tens, 1 to 6, and shape in the units, 1 to 8.
				assertTrue(a / 10 >= 1 && a / 10 <= 6 && a % 10 >= 1 && a % 10 <= 8);
				if (q < 10) {
					kinds[0]++;			// shape only
					assertTrue(q >= 1);
				} else if (q % 10 == 0) {
					kinds[1]++;			// colour only
					assertTrue(q <= 60);
				} else if (q < 100) {
					kinds[2]++;			// colour and shape
					assertTrue(q / 10 <= 6 && q % 10 <= 8);
				} else {
					kinds[3]++;			// the same, worded the other way
					assertTrue(q / 10 % 10 >= 1 && q / 10 % 10 <= 6 && q < 169);
				}
				if (GameTest.fits(q, a)) fit++;
				all++;
				// No question-and-answer pair repeats within a game.
				for (int j = 0; j < i; j++) assertFalse(a == d.ans[j] && q == d.ques[j]);
			}
		}
		for (int k : kinds) assertTrue(k > 0);
		// With 6 modes of 51 entries, all is 306, so fit must lie between 77 and 228.
		assertTrue(fit > all / 4 && fit < all * 3 / 4);
	}

	@Test
	public void timesPackAsMinutesSecondsAndTenths() {
		assertEquals(0, gDat.GTIME_EXCHG(0));
		assertEquals(5, gDat.GTIME_EXCHG(RKLib.gfps / 2));
		assertEquals(599, gDat.GTIME_EXCHG(60 * RKLib.gfps - 1));
		// Packs as minutes * 1000 + seconds * 10 + tenths, with tenths cut down: 61.5 s gives
		// 1015, and one frame under a minute gives 599.
		assertEquals(1015, gDat.GTIME_EXCHG(61 * RKLib.gfps + RKLib.gfps / 2));
		// GTIME_MAX shows as 9:59.9.
		assertEquals(9599, gDat.GTIME_EXCHG(gDat.GTIME_MAX));
	}

	@Test
	public void aFadeCoversTheScreenChangesOnceAndShowsItAgain() {
		RKLib.FadeInit();
		float shown = 1f;
		for (int i = 1; i < gDat.GFADE_MAX; i++) {
			float a = RKLib.FadeLoop();
			assertTrue(a < shown);
			shown = a;
			assertTrue(RKLib.FadeCheck(1));
		}
		// The GFADE_MAX-th step reaches exactly 0, the one point where FadeCheck(4) is true.
		shown = RKLib.FadeLoop();
		assertEquals(0f, shown, 0f);
		assertTrue(RKLib.FadeCheck(4));
		int frames = 0;
		while (!RKLib.FadeCheck(0) && frames++ < 100) {
			float a = RKLib.FadeLoop();
			assertFalse(RKLib.FadeCheck(4));
			assertTrue(a > shown);
			shown = a;
		}
		assertEquals(1f, shown, 0f);
		assertTrue(frames <= gDat.GFADE_MAX);
	}

	@Test
	public void rankingKeepsTheTenFastestWithEqualTimesAhead() {
		// addScore returns true only for a new best: 50 into an empty list, then 40; a tie with
		// the best does not count.
		assertTrue(Settings.addScore(0, 50));
		assertFalse(Settings.addScore(0, 70));
		assertTrue(Settings.addScore(0, 40));
		assertFalse(Settings.addScore(0, 50));
		assertFalse(Settings.addScore(0, 60));
		for (int i = 0; i < 5; i++) Settings.addScore(0, 80);
		int[] ten = { 40, 50, 50, 60, 70, 80, 80, 80, 80, 80 };
		for (int i = 0; i < 10; i++) assertEquals(ten[i], Settings.getScore(0, i));
		assertFalse(Settings.addScore(0, 90));
		assertEquals(80, Settings.getScore(0, 9));
		// 45 goes in after the 40 and pushes the last 80 out.
		assertFalse(Settings.addScore(0, 45));
		assertEquals(45, Settings.getScore(0, 1));
		assertEquals(80, Settings.getScore(0, 9));
		assertEquals(80, Settings.getScore(0, 8));
		assertEquals(-1, Settings.getScore(1, 0));
	}

	@Test
	public void totalsAddUpPerModeAndCountPerfectGames() {
		Settings.addScoreSave(0, 300, 10, 0);
		Settings.addScoreSave(0, 200, 7, 3);
		assertEquals(500, Settings.getOther(Settings.OTHER_DAT_Q10T));
		assertEquals(17, Settings.getOther(Settings.OTHER_DAT_Q10Y));
		assertEquals(3, Settings.getOther(Settings.OTHER_DAT_Q10N));
		// Only the game with no misses counts as perfect.
		assertEquals(1, Settings.getOther(Settings.OTHER_DAT_PERFECT));
		Settings.addScoreSave(1, 900, 20, 5);
		Settings.addScoreSave(3, 100, 9, 1);
		Settings.addScoreSave(4, 800, 25, 0);
		assertEquals(900, Settings.getOther(Settings.OTHER_DAT_Q25T));
		assertEquals(100, Settings.getOther(Settings.OTHER_DAT_Q10UT));
		assertEquals(9, Settings.getOther(Settings.OTHER_DAT_Q10UY));
		assertEquals(0, Settings.getOther(Settings.OTHER_DAT_Q25UT));
		assertEquals(500, Settings.getOther(Settings.OTHER_DAT_Q10T));
		assertEquals(2, Settings.getOther(Settings.OTHER_DAT_PERFECT));
		assertEquals(800, Settings.getScore(4, 0));
		// The ranking is saved under rscore plus mode and place, here the faster 200.
		assertEquals(200, Host.prefs().getInt("rscore0_0", -1));
	}

	@Test
	public void savedDataLoadsBackAndABrokenFileFallsBackToThePreferences() throws Exception {
		Settings.addScoreSave(2, 1234, 40, 10);
		Settings.soundEnabled = false;
		Settings.lasttime = 987654321L;
		gDat.timep_save();

		Settings.addScore(2, 1);
		Settings.setOther(Settings.OTHER_DAT_Q50T, 0);
		Settings.soundEnabled = true;
		Settings.lasttime = 0;
		// Every value changed since the save comes back from the files.
		Settings.load();
		assertEquals(1234, Settings.getScore(2, 0));
		assertEquals(1234, Settings.getOther(Settings.OTHER_DAT_Q50T));
		assertFalse(Settings.soundEnabled);
		assertEquals(987654321L, Settings.lasttime);

		Host.prefs().edit().putInt("otherdata" + Settings.OTHER_DAT_Q50T, 777).commit();
		for (String name : new String[] { ".dat", "tim.dat" }) {
			try (OutputStream out = activity.openFileOutput(name, Activity.MODE_PRIVATE)) {
				// The third line is not a number, so loading the files fails.
				out.write("false\n12\nbroken\n".getBytes());
			}
		}
		Settings.load();
		// Values fall back to the preferences, where the ranking and totals were also written;
		// lasttime is reset to 0.
		assertEquals(777, Settings.getOther(Settings.OTHER_DAT_Q50T));
		assertEquals(1234, Settings.getScore(2, 0));
		assertEquals(-1, Settings.getScore(2, 1));
		assertEquals(0L, Settings.lasttime);
	}
}
