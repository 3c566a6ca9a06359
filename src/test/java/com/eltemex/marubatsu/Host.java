/*
 * Drives the real MarubatsuActivity under Robolectric: the constructor clears the game's static
 * state, builds and resumes the activity and starts a RenderThread with the activity as its
 * renderer. Every action then goes through frames, which alternates idling the main looper with
 * waiting for one more drawn frame, so main-thread callbacks and frame-driven game logic advance
 * in step. Touches are mapped from centred game coordinates to pixels and sent to the glSurface
 * view. close must end each Host so its render thread stops.
 */
package com.eltemex.marubatsu;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import ralvira.framework.impl.GLGraphics;
import lib.eltemex.RKLib;
import stub.gl.RenderThread;

/**
 * Plays the host's part for MarubatsuActivity, as Android would: it creates the activity, runs
 * the render thread, dispatches touches and keys, and idles the main looper between frames.
 */
public class Host {
	public final ActivityController<MarubatsuActivity> controller;
	public final MarubatsuActivity activity;
	public final RenderThread render;

	public Host() {
		// A new process: the game's static state starts over.
		Assets.stopMusic();
		gDat.ura = 0;
		gDat.mode = 0;
		gDat.hscore = 0;
		gDat.now_state = 0;
		Assets.firstload = false;
		// Every MediaPlayer gets a 2000 ms length and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(2000, 0));
		controller = Robolectric.buildActivity(MarubatsuActivity.class).setup();
		activity = controller.get();
		GLGraphics g = activity.getGLGraphics();
		// The thread draws at the display size in pixels.
		render = new RenderThread(activity, g.getDispWidth(), g.getDispHeight());
		render.start();
	}

	// A started app with the tutorial closed before, at the main menu.
	public static Host atMenu() {
		// Stored before the Host is built, so startup loads the tutorial as already closed.
		prefs().edit().putInt("otherdata" + Settings.OTHER_DAT_TUTO, 1).commit();
		Host host = new Host();
		host.until("MainMenuScreen", 200);
		host.frames(2);
		return host;
	}

	public static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("gamedat", 0);
	}

	@SuppressWarnings("unchecked")
	public static <T> T get(Object o, String name) {
		// Searches the class and then each superclass, so inherited private fields are found; the
		// cast is unchecked.
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(o);
			} catch (ReflectiveOperationException e) {
			}
		}
		throw new AssertionError("no field " + name);
	}

	public static ShadowMediaPlayer player(int no) {
		return shadowOf((MediaPlayer) get(Assets.music_game[no], "mediaPlayer"));
	}

	// The current card game's data.
	public GM_DAT game() {
		return get(activity.getCurrentScreen(), "gameData");
	}

	public void waitCard() {
		// Gives up quietly after 200 frames if st never reaches 1.
		for (int i = 0; i < 200 && game().st != 1; i++) frames(1);
	}

	// Swipes the current card to the left or right once it waits for the answer.
	public void swipeCard(boolean left) {
		waitCard();
		swipe(0, 80, left ? -100 : 100, 80);
	}

	public String screen() {
		return activity.getCurrentScreen() == null ? "none" : activity.getCurrentScreen().getClass().getSimpleName();
	}

	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			// The looper runs before each wait, so work the last frame posted is done first; a
			// renderer exception is thrown by waitFrames.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				if (!render.waitFrames(1, 10000)) throw new AssertionError("no frame drawn");
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	// Runs frames until the screen shows and its fade-in ends, at most max frames.
	public boolean until(String name, int max) {
		for (int i = 0; i < max && !(screen().equals(name) && RKLib.FadeCheck(0)); i++) frames(1);
		// Checks the name only, so this is true even if the fade did not end within max frames.
		return screen().equals(name);
	}

	// Runs frames until a new screen shows and its fade-in ends; true if it is the named one.
	public boolean next(String name) {
		Object old = activity.getCurrentScreen();
		// Compares identity, so a fresh screen of the same class counts as new; false if nothing
		// changes within 100 frames.
		for (int i = 0; i < 100 && activity.getCurrentScreen() == old; i++) frames(1);
		return until(name, 100) && activity.getCurrentScreen() != old;
	}

	// x to the right and y downward from the screen's middle, as CPoint.center takes them.
	private void touch(int action, float x, float y) {
		GLGraphics g = activity.getGLGraphics();
		// With a 320 by 480 area on a 640 by 960 display, x -100 maps to (160 - 100) * 2 = 120 and
		// y -197 to (0.5 - 197/480) * 960 = 86.
		float px = (g.getWidth() / 2 + x) * g.getDispWidth() / g.getWidth();
		float py = (1 - (g.getHeight() / 2 - y) / g.getHeight()) * g.getDispHeight();
		long t = SystemClock.uptimeMillis();
		MotionEvent ev = MotionEvent.obtain(t, t, action, px, py, 0);
		View view = activity.findViewById(R.id.glSurface);
		view.dispatchTouchEvent(ev);
		ev.recycle();
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		// Frames between down and up give the press a frame of its own.
		frames(3);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(3);
	}

	public void swipe(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		frames(2);
		for (int i = 1; i <= 4; i++) {
			// A swipe from x 0 to -100 moves through -25, -50, -75 and -100.
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 4, y1 + (y2 - y1) * i / 4);
			frames(1);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		frames(2);
	}

	public void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frames(1);
	}

	// Opens the options menu and picks "More apps."
	public void menu() {
		RoboMenu menu = new RoboMenu(activity);
		activity.onPrepareOptionsMenu(menu);
		activity.onOptionsItemSelected(menu.findItem(1));
	}

	public void pause() {
		controller.pause();
	}

	public void resume() {
		controller.resume();
		// Makes the render thread call onSurfaceCreated and onSurfaceChanged again before its next
		// draw.
		render.requestSurface();
		frames(2);
	}

	public List<Intent> startedIntents() {
		List<Intent> list = new ArrayList<Intent>();
		// Drains the queue, so a later call returns only newer intents.
		for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) list.add(i);
		return list;
	}

	// Ends the activity as Android would, and stops the render thread.
	public void close() {
		controller.pause().stop().destroy();
		try {
			render.finish();
		} catch (InterruptedException e) {
		}
	}
}
