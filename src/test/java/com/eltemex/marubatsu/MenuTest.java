/*
 * Exercises the main menu through Host: first load, the tutorial box, the screen and mode each
 * button starts, the sound toggle, the fade between screens and the hidden ura menu. Positions are
 * in Host's centred coordinates, with the three mode buttons at x -100 and y -197, -137 and -77,
 * the sound icon at (-128, 114), the staff button at (-128, 160) and the scores button at (-100,
 * 3). banner reads the ad layout's visibility after two frames, so a new screen has drawn before
 * it is checked.
 */
package com.eltemex.marubatsu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import lib.eltemex.RKLib;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	Host host;

	@After
	public void close() {
		if (host != null) host.close();
	}

	private int banner() {
		host.frames(2);
		return host.activity.findViewById(R.id.adView).getVisibility();
	}

	@Test
	public void startLoadsSettingsAndFadesToTheMenuWithMusicAndBanner() {
		// Stored before startup, so the values Settings reads can be checked on the first frame.
		Host.prefs().edit().putInt("rscore0_0", 123).putInt("otherdata" + Settings.OTHER_DAT_Q10T, 456).commit();
		host = new Host();
		host.frames(1);
		assertEquals("FirstLoadScreen", host.screen());
		assertEquals(123, Settings.getScore(0, 0));
		assertEquals(456, Settings.getOther(Settings.OTHER_DAT_Q10T));
		// firstload is still false after nine frames and true after thirteen.
		host.frames(8);
		assertFalse(Assets.firstload);
		host.frames(4);
		assertTrue(Assets.firstload);
		assertTrue(host.until("MainMenuScreen", 100));
		host.frames(2);
		assertTrue(Assets.music_game[Assets.MUSICNO_MENU].isPlaying());
		LinearLayout ad = host.activity.findViewById(R.id.adView);
		assertEquals(View.VISIBLE, ad.getVisibility());
		assertTrue(ad.getChildAt(0) instanceof AdView);
	}

	@Test
	public void tutorialShowsUntilItsCloseBoxIsTappedAndThatIsSaved() {
		host = new Host();
		host.until("MainMenuScreen", 200);
		// Without the saved tutorial flag, a mode button leaves the menu as it is.
		host.tap(-100, -197);
		host.frames(30);
		assertEquals("MainMenuScreen", host.screen());
		host.tap(104, -184);
		// Closing the box writes the flag to the preferences at once.
		assertEquals(1, Host.prefs().getInt("otherdata" + Settings.OTHER_DAT_TUTO, 0));
		host.tap(-100, -197);
		assertTrue(host.next("GameScreen"));
	}

	@Test
	public void menuButtonsStartTheirScreensAndModes() {
		host = Host.atMenu();
		int[][] buttons = { { -100, -197 }, { -100, -137 }, { -100, -77 } };
		for (int mode = 0; mode < 3; mode++) {
			host.tap(buttons[mode][0], buttons[mode][1]);
			assertTrue(host.next("GameScreen"));
			assertEquals(mode, gDat.mode);
			// The banner is hidden in a game and on the staff screen, and shown on the menu and
			// the scores.
			assertEquals(View.INVISIBLE, banner());
			host.back();
			assertTrue(host.next("MainMenuScreen"));
		}
		host.tap(-128, 160);
		assertTrue(host.next("StaffScreen"));
		assertEquals(View.INVISIBLE, banner());
		host.back();
		assertTrue(host.next("MainMenuScreen"));
		assertEquals(View.VISIBLE, banner());
		host.tap(-100, 3);
		assertTrue(host.next("ScoreScreen"));
		assertEquals(View.VISIBLE, banner());
	}

	@Test
	public void soundIconMutesAndUnmutesTheMusicAndIsSaved() {
		host = Host.atMenu();
		host.tap(-128, 114);
		assertFalse(Settings.soundEnabled);
		// Muting sets the track's volume to 0; unmuting restores 0.5.
		assertEquals(0f, Host.player(0).getLeftVolume(), 0f);
		assertFalse(Host.prefs().getBoolean("soundEnabled", true));
		host.tap(-128, 114);
		assertTrue(Settings.soundEnabled);
		assertEquals(0.5f, Host.player(0).getLeftVolume(), 0f);
		assertTrue(Host.prefs().getBoolean("soundEnabled", false));
	}

	@Test
	public void fadeOutChangesTheScreenOnceCoveredAndTheNewScreenWaitsForTheFadeIn() {
		host = Host.atMenu();
		host.tap(-100, -197);
		// Waits until the fade-out has begun, that is until FadeCheck(0) turns false.
		for (int i = 0; i < 20 && RKLib.FadeCheck(0); i++) host.frames(1);
		int frames = 0;
		while (host.screen().equals("MainMenuScreen") && frames++ < 60) host.frames(1);
		// The menu stays for at least GFADE_MAX - 1 frames of fade-out, in line with the fade
		// steps RulesTest checks.
		assertTrue(frames >= gDat.GFADE_MAX - 1);
		assertFalse(RKLib.FadeCheck(0));
		assertEquals(1, gDat.now_state);
		assertEquals(0, gDat.bef_state);
		// Just after the switch the fade-in is still running, and the game's time has not started.
		assertEquals(0, host.game().time);
		host.until("GameScreen", 60);
		host.frames(3);
		assertTrue(host.game().time > 0);

		// The screen left is paused and disposed.
		final List<String> left = Collections.synchronizedList(new ArrayList<String>());
		// The list is synchronized because the calls may come from the render thread while this
		// thread reads.
		host.activity.screen = new GameScreen(host.activity) {
			@Override public void pause() { left.add("pause"); }
			@Override public void dispose() { left.add("dispose"); }
		};
		host.back();
		assertTrue(host.next("MainMenuScreen"));
		assertEquals(Arrays.asList("pause", "dispose"), left);
	}

	@Test
	public void tenTapsOnTheCardsOpenTheUraMenuWhoseButtonsMirror() {
		Host.prefs().edit().putInt("rscore3_0", 95).commit();
		host = Host.atMenu();
		for (int i = 0; i < 10; i++) host.tap(60, 0);
		assertTrue(host.next("MainMenuScreen"));
		assertEquals(1, gDat.ura);
		host.tap(100, -197);
		assertTrue(host.next("GameScreen"));
		assertEquals(3, gDat.mode);
		GM_DAT d = host.game();
		// Card 0 asks for the very colour and shape it shows, so swiping right must count as
		// correct.
		d.ques[0] = 23;
		d.ans[0] = 23;
		host.swipeCard(false);
		host.frames(6);
		assertEquals(1, d.ok);
		host.tap(-140, -220);
		assertTrue(host.next("MainMenuScreen"));
		host.tap(100, -119);
		assertTrue(host.next("ScoreScreen"));
		int[] next = gDat.ptt_next;
		// 95 frames is 3.1 s: 0 3 1 in the first row.
		assertEquals("0031", "" + next[5] + next[6] + next[7] + next[8]);
		host.tap(-128, 160);
		assertTrue(host.next("MainMenuScreen"));
		assertEquals(1, gDat.ura);
		// (128, 160) on the menu turns ura off again.
		host.tap(128, 160);
		assertTrue(host.next("MainMenuScreen"));
		assertEquals(0, gDat.ura);
	}
}
