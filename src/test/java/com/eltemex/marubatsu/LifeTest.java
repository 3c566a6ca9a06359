/*
 * Runs the activity through Host across pause, resume and a full restart. The first test checks
 * that the playing track stops and restarts with the lifecycle, and that a game in progress keeps
 * its screen and card, does not count time while paused and reloads its texture under a new id.
 * The second plays a one-card game, then changes settings in memory only and builds a new Host to
 * see what storage brings back.
 */
package com.eltemex.marubatsu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LifeTest {
	Host host;

	@After
	public void close() {
		if (host != null) host.close();
	}

	@Test
	public void pauseAndResumeKeepTheMusicAndTheGameGoingWithTexturesReloaded() {
		host = Host.atMenu();
		assertTrue(Assets.music_game[0].isPlaying());
		host.pause();
		assertFalse(Assets.music_game[0].isPlaying());
		host.resume();
		assertTrue(Assets.music_game[0].isPlaying());

		host.tap(-100, -197);
		assertTrue(host.next("GameScreen"));
		GM_DAT d = host.game();
		host.swipeCard(true);
		host.frames(60);
		Object screen = host.activity.getCurrentScreen();
		// GL10Stub numbers textures upward, so a reload after the new surface gives a different
		// id.
		int texture = Host.get(Assets.gparts, "textureId");
		int qno = d.qno;
		host.pause();
		assertFalse(Assets.music_game[1].isPlaying());
		int time = d.time;
		host.frames(10);
		assertEquals(time, d.time);
		host.resume();
		assertTrue(Assets.music_game[1].isPlaying());
		assertSame(screen, host.activity.getCurrentScreen());
		assertNotEquals(texture, (int) Host.get(Assets.gparts, "textureId"));
		host.frames(10);
		assertTrue(d.time > time);
		assertEquals(qno, d.qno);
		host.swipeCard(true);
		host.frames(5);
		// Answers add up to qno + 1, so play went on from the card shown before the pause.
		assertEquals(qno + 1, d.ok + d.miss);
	}

	@Test
	public void scoresTotalsAndFlagsSurviveARestart() {
		host = new Host();
		host.until("MainMenuScreen", 200);
		host.tap(104, -184);
		host.tap(-128, 114);
		host.tap(-100, -197);
		assertTrue(host.next("GameScreen"));
		// One card, so the next swipe ends the game.
		host.game().qmax = 1;
		host.swipeCard(true);
		assertTrue(host.next("ResultScreen"));
		int time = gDat.time;
		host.close();

		// What is in memory only must not come back.
		Settings.soundEnabled = true;
		Settings.setOther(Settings.OTHER_DAT_TUTO, 0);
		Settings.setOther(Settings.OTHER_DAT_Q10T, 0);
		Settings.addScore(0, 1);
		host = new Host();
		host.until("MainMenuScreen", 200);
		assertFalse(Settings.soundEnabled);
		assertEquals(1, Settings.getOther(Settings.OTHER_DAT_TUTO));
		assertEquals(time, Settings.getOther(Settings.OTHER_DAT_Q10T));
		assertEquals(time, Settings.getScore(0, 0));
		assertEquals(-1, Settings.getScore(0, 1));
		host.tap(-100, -197);
		assertTrue(host.next("GameScreen"));
	}
}
