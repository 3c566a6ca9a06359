/*
 * Checks AndroidInput alone on a plain View: events go to the view, and each frame calls touchLoop
 * once and asserts the first touch's flag, the touch count and the position. The flag reads 0 on
 * the frame a touch starts, 2 while held, 1 on the frame it ends and -1 with none.
 */
package com.eltemex.marubatsu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lib.eltemex.CPoint;
import ralvira.framework.impl.AndroidInput;

@RunWith(RobolectricTestRunner.class)
public class InputTest {
	View view = new View(RuntimeEnvironment.getApplication());
	AndroidInput input = new AndroidInput(RuntimeEnvironment.getApplication(), view, 1f, 1f);

	private void touch(int action, float x, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	private void frame(int flag, int count, float x, float y) {
		input.touchLoop();
		assertEquals(flag, input.getTouchFlg(0));
		assertEquals(count, input.getTouchCount());
		CPoint pos = input.getTouchPos(0);
		assertEquals(x, pos.x, 0f);
		assertEquals(y, pos.y, 0f);
	}

	@Test
	public void aTapBetweenTwoFramesStillShowsDownThenUp() {
		touch(MotionEvent.ACTION_DOWN, 10, 20);
		touch(MotionEvent.ACTION_UP, 12, 22);
		// Both events came before any touchLoop, yet the down still gets a frame of its own, at
		// its own point.
		frame(0, 1, 10, 20);
		frame(1, 0, 12, 22);
		frame(-1, 0, 12, 22);
	}

	@Test
	public void aHeldTouchMovesAndLeavesItsLastPosition() {
		assertEquals(-1, input.getTouchFlg(0));
		touch(MotionEvent.ACTION_DOWN, 10, 20);
		frame(0, 1, 10, 20);
		frame(2, 1, 10, 20);
		touch(MotionEvent.ACTION_MOVE, 30, 40);
		touch(MotionEvent.ACTION_MOVE, 35, 45);
		frame(2, 1, 35, 45);
		touch(MotionEvent.ACTION_UP, 50, 60);
		frame(1, 0, 50, 60);
		frame(-1, 0, 50, 60);
	}

	@Test
	public void keysAreHandedOnOnceAndNotConsumed() {
		// false means the event is not consumed; the second call is empty because the first took
		// it.
		assertFalse(view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(1, input.getKeyEvents().size());
		assertEquals(0, input.getKeyEvents().size());
	}
}
