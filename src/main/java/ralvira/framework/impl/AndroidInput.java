/*
 * Collects raw touches and keys from the view and turns the touches into a per-frame state for
 * each of ten pointers. onTouch, called from the view, only queues {type, id, x, y} records.
 * touchLoop, called once per frame, ages the previous phases and then applies the queue, so a
 * press is seen as 0 for exactly one frame and a release as 1 for exactly one frame. The getters
 * read that snapshot until the next touchLoop.
 */
package ralvira.framework.impl;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;

import java.util.ArrayList;
import java.util.List;

import ralvira.framework.Input;

import lib.eltemex.CPoint;

/**
 * Touches arrive on the UI thread and are read on the render thread, so every member that touches
 * the shared state is synchronized.
 */
public class AndroidInput implements Input, OnTouchListener, OnKeyListener {
    /**
     * Pointer ids of 10 and up are dropped in onTouch.
     */
    static final int MAX_TOUCHPOINTS = 10;

    // タッチ状態 -1:なし 0:押した 2:押している 1:離した
    int[] touchFlg = new int[MAX_TOUCHPOINTS];
    float[] touchX = new float[MAX_TOUCHPOINTS];
    float[] touchY = new float[MAX_TOUCHPOINTS];
    // 前のフレームから届いたイベント {action, pointer, x, y}
    List<float[]> pending = new ArrayList<float[]>();
    List<KeyEvent> keyEvents = new ArrayList<KeyEvent>();
    /**
     * Applied to raw view pixels before queuing, so stored positions are already in scaled units.
     */
    float scaleX;
    float scaleY;

    public AndroidInput(Context context, View view, float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        for (int i = 0; i < MAX_TOUCHPOINTS; i++)
            touchFlg[i] = -1;
        view.setOnTouchListener(this);
        view.setOnKeyListener(this);
        // The view needs focus to receive key events at all.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }

    @Override
    public synchronized boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        for (int i = 0; i < event.getPointerCount(); i++) {
            int pointerId = event.getPointerId(i);
            if (pointerId >= MAX_TOUCHPOINTS)
                continue;
            // Every pointer in the event is queued, so fingers that stay down keep their positions
            // current.
            int type = MotionEvent.ACTION_MOVE;
            // DOWN/UP は該当する指だけ、それ以外の指は移動として扱う
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
                if (i == event.getActionIndex()) type = MotionEvent.ACTION_DOWN;
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP
                    || action == MotionEvent.ACTION_CANCEL) {
                if (i == event.getActionIndex()) type = MotionEvent.ACTION_UP;
            }
            // The type is stored as a float beside the coordinates and cast back in touchLoop.
            pending.add(new float[] { type, pointerId, event.getX(i) * scaleX, event.getY(i) * scaleY });
        }
        return true;
    }

    @Override
    public synchronized boolean onKey(View v, int keyCode, KeyEvent event) {
        keyEvents.add(event);
        // 消費しないので戻るキーはActivityに届く
        return false;
    }

    @Override
    public synchronized List<KeyEvent> getKeyEvents() {
        // The caller gets the filled list and new keys go into a fresh one, so the two threads
        // never share a list after the swap.
        List<KeyEvent> events = keyEvents;
        keyEvents = new ArrayList<KeyEvent>();
        return events;
    }

    @Override
    public synchronized void touchLoop() {
        boolean[] changed = new boolean[MAX_TOUCHPOINTS];
        for (int i = 0; i < MAX_TOUCHPOINTS; i++) {
            // Last frame's phases age first: pressed becomes held and released becomes none,
            // before new events can set them again.
            if (touchFlg[i] == 0) touchFlg[i] = 2;
            else if (touchFlg[i] == 1) touchFlg[i] = -1;
        }
        // 1フレームに1指1回だけ状態を変える。残りは次のフレームへ
        while (!pending.isEmpty()) {
            float[] ev = pending.get(0);
            int type = (int)ev[0];
            int n = (int)ev[1];
            if (type != MotionEvent.ACTION_MOVE) {
                // A second press or release for the same finger stops the whole loop, so later
                // events for every finger also wait and keep their order. For example, a DOWN and
                // UP queued together show 0 this frame, 1 the next frame, then -1.
                if (changed[n]) break;
                changed[n] = true;
                touchFlg[n] = (type == MotionEvent.ACTION_DOWN) ? 0 : 1;
            }
            // Moves update only the position; a finger's phase changes only on a down or an up.
            touchX[n] = ev[2];
            touchY[n] = ev[3];
            pending.remove(0);
        }
    }

    @Override
    public synchronized CPoint getTouchPos(int pointer) {
        // Returns a new CPoint on each call, so the caller may convert it in place, as
        // Camera2D.touchToWorld does.
        return new CPoint(touchX[pointer], touchY[pointer]);
    }

    @Override
    public synchronized int getTouchFlg(int pointer) {
        return touchFlg[pointer];
    }

    @Override
    public synchronized int getTouchCount() {
        int count = 0;
        for (int i = 0; i < MAX_TOUCHPOINTS; i++) {
            // Fingers that are held count as well as those just pressed; a finger released this
            // frame does not.
            if (touchFlg[i] == 0 || touchFlg[i] == 2) count++;
        }
        return count;
    }
}
