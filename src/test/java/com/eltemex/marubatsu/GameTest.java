/*
 * Plays the app through Host to check a whole game, the close button, the answer rule and the
 * result screen. The tests share static state in gDat, Assets and Settings, so a test that changes
 * such state, like ura, puts it back, and close shuts the host after every test.
 */
package com.eltemex.marubatsu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;

import ralvira.framework.Sound;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	Host host;

	@After
	public void close() {
		// Null when a test failed before it created the host.
		if (host != null) host.close();
	}

	// Counts the plays of a sound and hands them on.
	static class Count implements Sound {
		/**
		 * Every play is passed on, so the game sounds as usual while it is counted.
		 */
		final Sound sound;
		int plays;

		Count(Sound sound) {
			this.sound = sound;
		}

		@Override
		public void play(float volume) {
			plays++;
			sound.play(volume);
		}
	}

	// The rule as the cards state it: a question names the card, or only its colour or shape.
	static boolean fits(int q, int a) {
		// The hundreds digit is ignored, so 123 asks as 23. A tens-only question such as 20 fits
		// any card whose tens digit is 2, and a units-only one such as 3 fits any card ending in
		// 3. 24, 33, 30 and 4 do not fit 23.
		q %= 100;
		return q == a || (q % 10 == 0 && q / 10 == a / 10) || (q < 10 && q == a % 10);
	}

	@Test
	public void aGameJudgesEachSwipeCountsAndSavesTheScore() {
		host = Host.atMenu();
		// Wrapped before the game starts, so every judgment sound of the run is counted.
		Count maru = new Count(Assets.se_MARU);
		Count batsu = new Count(Assets.se_BATSU);
		Assets.se_MARU = maru;
		Assets.se_BATSU = batsu;
		host.tap(-100, -197);
		assertTrue(host.next("GameScreen"));
		assertTrue(Assets.music_game[Assets.MUSICNO_GAME].isPlaying());
		GM_DAT d = host.game();
		int ok = 0;
		for (int i = 0; i < 10; i++) {
			// Cards 0, 3, 6 and 9 are answered wrongly, so ok ends at 6 and four misses are
			// recorded.
			boolean right = i % 3 != 0;
			host.waitCard();
			assertEquals(i, d.qno);
			// Slots 12 and 11 of ptt_next carry the units and tens of the next card number, for
			// example 0 and 1 when i is 9.
			assertEquals((i + 1) % 10, gDat.ptt_next[12]);
			assertEquals((i + 1) / 10, gDat.ptt_next[11]);
			// Swipes the direction that agrees with the rule when a right answer is wanted, and
			// the other way otherwise.
			host.swipeCard(fits(d.ques[i], d.ans[i]) == right);
			host.frames(5);
			if (right) ok++;
			else assertEquals(3, d.st);
			assertEquals(ok, maru.plays);
			assertEquals(i + 1 - ok, batsu.plays);
		}
		assertTrue(host.next("ResultScreen"));
		assertEquals(ok, gDat.ok);
		assertEquals(10 - ok, gDat.miss);
		assertTrue(gDat.time > 10 * 8);
		// The time is stored as the best score of slot (0, 0), in the 10-question totals and in
		// preferences under rscore0_0. PERFECT stays 0 because four answers were wrong.
		assertEquals(gDat.time, Settings.getScore(0, 0));
		assertEquals(gDat.time, Settings.getOther(Settings.OTHER_DAT_Q10T));
		assertEquals(ok, Settings.getOther(Settings.OTHER_DAT_Q10Y));
		assertEquals(10 - ok, Settings.getOther(Settings.OTHER_DAT_Q10N));
		assertEquals(0, Settings.getOther(Settings.OTHER_DAT_PERFECT));
		assertEquals(gDat.time, Host.prefs().getInt("rscore0_0", -1));
	}

	@Test
	public void closeLeavesTheGameAndTheTimerRunsUntilThen() {
		host = Host.atMenu();
		host.tap(-100, -137);
		assertTrue(host.next("GameScreen"));
		host.frames(40);
		assertTrue(host.game().time >= 40);
		// 40 frames at 30 a second: the seconds digit shows 1.
		assertTrue(gDat.ptt_next[2] >= 1);
		// The top-right button leaves the game without saving, so slot (1, 0) still reads -1.
		host.tap(140, -220);
		assertTrue(host.next("MainMenuScreen"));
		assertEquals(-1, Settings.getScore(1, 0));
	}

	@Test
	public void ansCheckJudgesTheSwipeByTheWordingAndUraSwapsIt() throws Exception {
		host = Host.atMenu();
		host.tap(-100, -197);
		assertTrue(host.next("GameScreen"));
		// ansCheck is private, so it is fetched by reflection with (question, card, direction)
		// arguments.
		Method ansCheck = GameScreen.class.getDeclaredMethod("ansCheck", int.class, int.class, int.class);
		ansCheck.setAccessible(true);
		Object screen = host.activity.getCurrentScreen();
		// Direction codes passed to ansCheck for a left and a right swipe.
		int left = 2, right = 3;
		// question, card: each fits, or does not.
		int[][] cases = { { 23, 23 }, { 123, 23 }, { 20, 23 }, { 3, 23 },
				{ 24, 23 }, { 33, 23 }, { 124, 23 }, { 30, 23 }, { 4, 23 } };
		for (int[] c : cases) {
			boolean fits = fits(c[0], c[1]);
			// With ura 0 the left swipe means the card fits; ura 1 moves that meaning to the right
			// swipe.
			gDat.ura = 0;
			assertEquals(fits, ansCheck.invoke(screen, c[0], c[1], left));
			assertEquals(!fits, ansCheck.invoke(screen, c[0], c[1], right));
			gDat.ura = 1;
			assertEquals(fits, ansCheck.invoke(screen, c[0], c[1], right));
			assertEquals(!fits, ansCheck.invoke(screen, c[0], c[1], left));
		}
		// Reset because gDat is static and shared with later tests.
		gDat.ura = 0;
	}

	private static long interstitials() {
		// Counts the log lines tagged with the package name that report an opened interstitial.
		return ShadowLog.getLogsForTag("com.eltemex.marubatsu").stream().filter(l -> l.msg.equals("ad inter opened")).count();
	}

	private void playOneCard() {
		assertTrue(host.next("GameScreen"));
		// One question ends the game after a single correct swipe.
		host.game().qmax = 1;
		host.swipeCard(true);
		assertTrue(host.next("ResultScreen"));
	}

	@Test
	public void resultShowsThePlayAndItsButtonsLeadOn() {
		// RKLib.Log writes only for a debuggable package, so the flag is set before the activity
		// starts, letting interstitials() find the log lines.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo("com.eltemex.marubatsu").applicationInfo.flags |= ApplicationInfo.FLAG_DEBUGGABLE;
		host = Host.atMenu();
		host.tap(-100, -77);
		playOneCard();
		// 1 means this first play set a record.
		assertEquals(1, gDat.hscore);
		assertEquals(View.VISIBLE, host.activity.findViewById(R.id.adView).getVisibility());
		// The result screen shows the converted time as four digits in slots 5 to 8, ok in slots
		// 11 and 10 (tens, units) and miss in slots 16 and 15.
		int t = gDat.GTIME_EXCHG(gDat.time);
		int[] now = gDat.ptt_now;
		assertEquals(t, now[5] * 1000 + now[6] * 100 + now[7] * 10 + now[8]);
		assertEquals(gDat.ok, now[11] * 10 + now[10]);
		assertEquals(gDat.miss, now[16] * 10 + now[15]);
		assertEquals(1, interstitials());

		// retry: the same mode again, slower, so no new record and no interstitial
		host.tap(-100, -197);
		assertTrue(host.next("GameScreen"));
		assertEquals(2, gDat.mode);
		// Waiting longer than the whole previous play makes this run slower, so it sets no record.
		host.frames(gDat.time + 10);
		host.game().qmax = 1;
		host.swipeCard(true);
		assertTrue(host.next("ResultScreen"));
		assertEquals(0, gDat.hscore);
		assertEquals(1, interstitials());

		// The score button, then two taps at (128, 160): back to the result screen, then on to the
		// menu.
		host.tap(0, -197);
		assertTrue(host.next("ScoreScreen"));
		host.tap(128, 160);
		assertTrue(host.next("ResultScreen"));
		host.tap(128, 160);
		assertTrue(host.next("MainMenuScreen"));
	}
}
