/*
 * Activity base that hands the back key to the subclass's backPush and consumes it, so the
 * activity's default back handling never runs; other keys go to GLGame.
 */
package lib.eltemex;

import android.view.KeyEvent;

import ralvira.framework.impl.GLGame;

public abstract class RKGameActivity extends GLGame {

	// 戻るキー
	public abstract void backPush();

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backPush();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
