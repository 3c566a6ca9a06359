/*
 * Polled input: call touchLoop once per frame, then read each pointer's position and phase;
 * getKeyEvents hands over the keys received since the previous call.
 */
package ralvira.framework;

import android.view.KeyEvent;

import java.util.List;

import lib.eltemex.CPoint;

public interface Input {
    // 前回の呼び出しから届いたキーイベント
    public List<KeyEvent> getKeyEvents();

    // 1フレームに1回呼ぶ
    public void touchLoop();

    public CPoint getTouchPos(int pointer);

    // -1:なし 0:押した 2:押している 1:離した
    public int getTouchFlg(int pointer);

    public int getTouchCount();
}
