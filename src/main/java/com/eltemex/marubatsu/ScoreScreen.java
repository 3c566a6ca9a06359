/*
 * Shows a two-page score screen: page one holds five stored times, and page two holds total time,
 * the ○ and × counts, and a percentage. The constructor seeds the pata slots, then paramChg splits
 * Settings values into per-digit slots for the selected mode, or for the ura data when gDat.ura >
 * 0. Each frame, updateEx turns drags and taps into page changes animated over TMOV_CTT frames via
 * tcp and scrollOffset. renderEx, or RenderUra for ura, draws both pages shifted by page * 320 +
 * scrollOffset.x.
 */
package com.eltemex.marubatsu;

import ralvira.framework.Game;

import javax.microedition.khronos.opengles.GL10;

import lib.eltemex.CPoint;
import lib.eltemex.CRect;
import lib.eltemex.RKGameState;

public class ScoreScreen extends RKGameState {

	/**
	 * -1 until the close button sets it to 0; from then on updateEx pushes a new state each frame
	 * and the pressed close image is drawn.
	 */
	private int pressedButton;

	/**
	 * Either 0 or 1; updateEx changes it only when a scroll animation ends.
	 */
	private int page;
	/**
	 * Index 0..2 of the highlighted mode button, also passed to paramChg as sel.
	 */
	private int selm;
	/**
	 * Frames left in the current scroll animation; while positive, tcp is added to scrollOffset
	 * each frame and drags are not started.
	 */
	private int moveCount;
	/**
	 * Animation length in frames; remaining distances are divided by it, so each scroll takes
	 * equal steps.
	 */
	private final int TMOV_CTT = 4;
	/**
	 * Holds the touch start point while dragging, and the per-frame step while animating.
	 */
	private CPoint tcp;
	private CPoint scrollOffset;
	/**
	 * Becomes 1 when a touch starts inside the scroll area; reset to 0 once a turn or snap-back
	 * begins, so the rest of that drag is ignored.
	 */
	private int touchActive;
	/**
	 * 1 switches to page 1 and 2 switches to page 0 when the animation ends; 0 keeps the page.
	 */
	private int pageMoveTarget;
	
	// モード選択ボタン 3
	private int GSC_PATAID_MODE = 0;
	
	// 合計プレイ時間 5
	private int GSC_PATAID_TTIME = 30;
	
	// ○の数 4
	private int GSC_PATAID_MARU = 35;
	
	// ×の数 4
	private int GSC_PATAID_BATSU = 40;
	
	// 正解率 3
	private int GSC_PATAID_PERC = 45;
	
	private int GSC_PATAID_PER = 49;
	
	/**
	 * Exclusive end of the digit slots; the constructor blanks TIME(0) up to END - 1.
	 */
	private int GSC_PATAID_END = 50;

	// 5件のプレイ時間 (各4桁)
	private int GSC_PATAID_TIME(int i) {
		// First of four digit slots for time i: i = 0 gives 5..8, and i = 4 gives 25..28, just
		// below TTIME at 30.
		return 5 + 5 * i;
	}

	public ScoreScreen(Game game) {
		super(game, 192);

		glGame.ShowAd(true); 
		
		tcp = new CPoint();
		scrollOffset = new CPoint();
		pressedButton = -1;

		selm = 0;
		page = 0;
		
		int i;
		for (i = 0; i < 3; i++) {
			// The first mode button starts selected, matching selm = 0.
			gDat.pataSet(GSC_PATAID_MODE + i, i == 0 ? 1 : 0);
		}

		for(i = GSC_PATAID_TIME(0); i < GSC_PATAID_END; i++) {
			// 10 is the blank digit value used throughout paramChg.
			gDat.pataSet(i, 10);
		}
		
		paramChg(0);
	}

	private void paramChg(int sel) {
		int i;

		// A negative stored score means no record and shows four blanks; otherwise the converted
		// time is split, e.g. 1234 gives 1, 2, 3, 4, and 56 gives 0, 0, 5, 6 with leading zeros
		// kept.
		for (i = 0; i < 5; i++) {
			int n;
			
			if (gDat.ura > 0) {
				n = Settings.getScore(gDat.GMODE_Q10U, i);
			} else {
				n = Settings.getScore(sel, i);
			}
			
			if (n <= -1) {
				n = -1;
			} else {
				n = gDat.GTIME_EXCHG(n);
			}

			gDat.pataPush(GSC_PATAID_TIME(i) + 0, n < 0 ? 10 : n / 1000 % 10);
			gDat.pataPush(GSC_PATAID_TIME(i) + 1, n < 0 ? 10 : n / 100 % 10);
			gDat.pataPush(GSC_PATAID_TIME(i) + 2, n < 0 ? 10 : n / 10 % 10);
			gDat.pataPush(GSC_PATAID_TIME(i) + 3, n < 0 ? 10 : n / 1 % 10);
		}

		int n;

		int maru, batsu;
		
		int blank = 10;
		
		if (gDat.ura > 0) {
			n = Settings.getOther(Settings.OTHER_DAT_Q10UT);
		} else {
			// Non-ura keys step by sel * 3, so each mode has its own total time, ○ and × entries.
			n = Settings.getOther(Settings.OTHER_DAT_Q10T + sel * 3);
		}
		
		n = gDat.GTIME_EXCHG(n);
		// Total time always shows five digits, with leading zeros.
		gDat.pataPush(GSC_PATAID_TTIME + 0, n / 10000 % 10);
		gDat.pataPush(GSC_PATAID_TTIME + 1, n / 1000 % 10);
		gDat.pataPush(GSC_PATAID_TTIME + 2, n / 100 % 10);
		gDat.pataPush(GSC_PATAID_TTIME + 3, n / 10 % 10);
		gDat.pataPush(GSC_PATAID_TTIME + 4, n / 1 % 10);

		if (gDat.ura > 0) {
			n = Settings.getOther(Settings.OTHER_DAT_Q10UY);
		} else {
			n = Settings.getOther(Settings.OTHER_DAT_Q10Y + sel * 3);
		}
		
		maru = n;
		
		// Slot +0 is the ones digit and leading zeros are blank, e.g. 57 gives +0 = 7, +1 = 5, +2
		// and +3 blank.
		gDat.pataPush(GSC_PATAID_MARU + 3, n < 1000 ? blank : n / 1000 % 10);
		gDat.pataPush(GSC_PATAID_MARU + 2, n <  100 ? blank : n /  100 % 10);
		gDat.pataPush(GSC_PATAID_MARU + 1, n <   10 ? blank : n /   10 % 10);
		gDat.pataPush(GSC_PATAID_MARU + 0, n <    0 ? blank : n /    1 % 10);

		if (gDat.ura > 0) {
			n = Settings.getOther(Settings.OTHER_DAT_Q10UN);
		} else {
			n = Settings.getOther(Settings.OTHER_DAT_Q10N + sel * 3);
		}

		batsu = n;
		
		gDat.pataPush(GSC_PATAID_BATSU + 3, n < 1000 ? blank : n / 1000 % 10);
		gDat.pataPush(GSC_PATAID_BATSU + 2, n <  100 ? blank : n /  100 % 10);
		gDat.pataPush(GSC_PATAID_BATSU + 1, n <   10 ? blank : n /   10 % 10);
		gDat.pataPush(GSC_PATAID_BATSU + 0, n <    0 ? blank : n /    1 % 10);
		
		// Percentage of ○ among all answers: 3 ○ and 1 × give 300 / 4 = 75. With no answers, 0 /
		// 0f is NaN and the int cast gives 0.
		n = (int) (maru * 100f / (maru + batsu));
		
		// 100 shows 1, 0, 0; 75 shows blank, 7, 5.
		gDat.pataPush(GSC_PATAID_PERC + 2, n <  100 ? blank : n / 100 % 10);
		gDat.pataPush(GSC_PATAID_PERC + 1, n <   10 ? blank : n /  10 % 10);
		gDat.pataPush(GSC_PATAID_PERC + 0, n <    0 ? blank : n /   1 % 10);
		gDat.pataPush(GSC_PATAID_PER, 0);
	}

	@Override
	public void updateEx() {
		if (pressedButton != -1) {
			// Once close is pressed, every later frame goes back to the result if that was the
			// previous state, otherwise to the main menu.
			if (gDat.bef_state == gDat.GMSTATE_RESULT) {
				gDat.pushState(gDat.GMSTATE_RESULT);
			} else {
				gDat.pushState(gDat.GMSTATE_MAINMENU);
			}
		} else {
			// スクロール時
			if (moveCount > 0) {
				moveCount--;
				scrollOffset.x += tcp.x;
				scrollOffset.y += tcp.y;
				
				// At the end the offset resets to zero together with the page switch, so movx
				// stays continuous.
				if (moveCount <= 0) {
					moveCount = 0;
					scrollOffset = new CPoint();
					
					if        (pageMoveTarget == 1) {
						// 二ページ目へ
						page = 1;
					} else if (pageMoveTarget == 2) {
						// 一ページ目へ
						page = 0;
					}
				}
			} else {
				if         (touchDown()) {
					if (touchCheck(CRect.center(-320 / 2, -288f / 2, 320, 280f))) {
						// どこかが押されました
						touchActive = 1;
						moveCount = 0;
						pageMoveTarget = 0;
						tcp = new CPoint(tpget());
						scrollOffset = new CPoint();
					}
					
				} else if (touchActive > 0) {
					CPoint tp = tpget();
					
					// A drag of more than 32 to the left turns forward from page 0. The step (320
					// - offset) / 4 is 80 per frame from offset 0, reaching 320 after four frames;
					// then page 1 with offset 0 gives the same movx of 320.
					if               ( tcp.x - tp.x > 32f && page == 0) {
						// ページめくり

						// 次のページに進む
						pageMoveTarget = 1;
						tcp = new CPoint((320f - scrollOffset.x) / TMOV_CTT, -scrollOffset.y / TMOV_CTT);
						moveCount = TMOV_CTT;
						
						// タッチ無視開始
						touchActive = 0;
						
					} else if (tcp.x - tp.x < -32f && page == 1) {
						// ページめくり
						
						// 前のページに戻る
						pageMoveTarget = 2;
						// Mirror of the forward turn: with offset 0, the step is -80 per frame,
						// taking movx from 320 back to 0.
						tcp = new CPoint(-(320f + scrollOffset.x) / TMOV_CTT, -scrollOffset.y / TMOV_CTT);
						moveCount = TMOV_CTT;

						// タッチ無視開始
						touchActive = 0;
						
					} else if (touchUp()) {
						// タッチを終了した
						
						// 元の位置に戻る
						tcp = new CPoint(-scrollOffset.x / TMOV_CTT, -scrollOffset.y / TMOV_CTT);
						moveCount = TMOV_CTT;

						// タッチ無視開始
						touchActive = 0;

					}
				}
			}
				
			// Tap buttons are checked every frame, even while an animation runs.
			if (touchDown()) {
				if (gDat.ura > 0) {
					// The ura layout places close on the left and has no mode buttons.
					if (touchCheck(CRect.center(-144f, 144f, 32f, 32f))) {
						pressedButton = 0;
						Assets.playSound(Assets.se_PI);
						waitSet(gDat.BTN_WAIT);							
					} else if (touchCheck(CRect.center(-160f, 152f, 160f, 16f))) {
						if (page == 1) {
							moveCount = TMOV_CTT;
							pageMoveTarget = 2;
							tcp.x = -160f / 2;
							// タッチ無視開始
							touchActive = 0;								
						}
					} else if (touchCheck(CRect.center(   0f, 152f, 160f, 16f))) {
						if (page == 0) {
							moveCount = TMOV_CTT;
							pageMoveTarget = 1;
							// 80 per frame for TMOV_CTT frames gives the full 320 page width.
							tcp.x = 160f / 2;
							// タッチ無視開始
							touchActive = 0;								
						}
					}
				} else {
					if (touchCheck(CRect.center( 112f, 144f, 32f, 32f))) {
						pressedButton = 0;
						Assets.playSound(Assets.se_PI);
						waitSet(gDat.BTN_WAIT);							
					} else if (touchCheck(CRect.center(-160f, 152f, 160f, 16f))) {
						if (page == 1) {
							moveCount = TMOV_CTT;
							pageMoveTarget = 2;
							tcp.x = -160f / 2;
							// タッチ無視開始
							touchActive = 0;								
						}
					} else if (touchCheck(CRect.center(   0f, 152f, 160f, 16f))) {
						if (page == 0) {
							moveCount = TMOV_CTT;
							pageMoveTarget = 1;
							tcp.x = 160f / 2;
							// タッチ無視開始
							touchActive = 0;
						}
					} else {
						int i;
						for (i = 0; i < 3; i++) {
							// Mode buttons are 100 apart at x -148, -48 and 52. Tapping the
							// selected one does nothing; another swaps the highlight slots and
							// reloads the digits.
							if (touchCheck(CRect.center(-148 + i * 100, -225f , 96f, 56f))) {
	
								if (selm != i) {
									gDat.pataPush(GSC_PATAID_MODE + selm, 0);
									gDat.pataPush(GSC_PATAID_MODE + i, 1);
									selm = i;
									paramChg(selm);
									
									Assets.playSound(Assets.se_PI);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Same content as the non-ura branch of renderEx, with x positions reversed, drawn between
	 * picFlip(true) and picFlip(false), and with only one mode button.
	 */
	private void RenderUra() {
		gDat.picFlip(true);

		gDat.picBg();
		
		gDat.pataPic(GSC_PATAID_MODE + 0, Assets.GP_Q10U, Assets.GP_Q10D, new CPoint(100f, -197f), 15f, 7.5f);

		int i;
		int p;
		
		// Page-two items are placed 320 further out, e.g. 412 - 320 = 92 lands where page-one
		// items sit at page 1.
		float movx = page * 320 + scrollOffset.x;
		
		for (p = 0; p < 2; p++) {
			if        (p == 0) {
				for (i = 0; i < 5; i++) {
					gDat.picParts(Assets.GP_ITIME, new CPoint(92f - movx, i * 58 - 112));
					gDat.picTime(GSC_PATAID_TIME(i), new CPoint(40f - movx, i * 58 - 112));
				}
			} else if (p == 1) {
				gDat.picParts(Assets.GP_ITIME, new CPoint(412f - movx, -106f));
				gDat.picTTime(GSC_PATAID_TTIME, new CPoint(356f - movx, -106f));

				gDat.picParts(Assets.GP_IMARU, new CPoint(412f - movx, -36f));
				gDat.picNum(GSC_PATAID_MARU, new CPoint(356f - movx, -36f), 4);
				
				gDat.picParts(Assets.GP_IBATSU, new CPoint(412f - movx, 24f));
				gDat.picNum(GSC_PATAID_BATSU, new CPoint(356f - movx, 24f), 4);

				gDat.picParts(Assets.GP_IPERC, new CPoint(412f - movx, 84f));
				gDat.picNum(GSC_PATAID_PERC, new CPoint(356f - movx, 84f), 3);		

				// The percent sign sits 12 * 9 = 108 left of the percentage digits here, and 108
				// to the right in the non-ura layout.
				gDat.pataPic(GSC_PATAID_PER, Assets.GP_BPERU, Assets.GP_BPERD, new CPoint(356f - movx - 12f * 9f, 84f), 12f, 6.5f);
			} 
		}

		// The GP_IPB image marks the current page, on the left for page 0 and on the right for
		// page 1.
		if (page == 0) {
			gDat.picParts(Assets.GP_IPB, new CPoint(-8f, 160f));
			gDat.picParts(Assets.GP_IPW, new CPoint( 8f, 160f));
		} else {
			gDat.picParts(Assets.GP_IPW, new CPoint(-8f, 160f));
			gDat.picParts(Assets.GP_IPB, new CPoint( 8f, 160f));
		}

		if (pressedButton == 0) {
			gDat.picParts(Assets.GP_ICLOSEY, new CPoint(-128f, 160f));
		} else {
			gDat.picParts(Assets.GP_ICLOSEN, new CPoint(-128f, 160f));
		}

		gDat.picFlip(false);
	}

	@Override
	public void renderEx(GL10 gl) {
		if (gDat.ura <= 0) {
			gDat.picBg();

			gDat.pataPic(GSC_PATAID_MODE + 0, Assets.GP_Q10U, Assets.GP_Q10D, new CPoint(-100f, -197f), 15f, 7.5f);		
			gDat.pataPic(GSC_PATAID_MODE + 1, Assets.GP_Q25U, Assets.GP_Q25D, new CPoint(0f, -197f), 15f, 7.5f);
			gDat.pataPic(GSC_PATAID_MODE + 2, Assets.GP_Q50U, Assets.GP_Q50D, new CPoint(100f, -197f), 15f, 7.5f);

			int i;
			int p;
			
			// With movx = 320, page-two items at 228 - 320 = -92 line up with page-one items.
			float movx = page * 320 + scrollOffset.x;
			
			for (p = 0; p < 2; p++) {
				if        (p == 0) {
					for (i = 0; i < 5; i++) {
						gDat.picParts(Assets.GP_ITIME, new CPoint(-92f - movx, i * 58 - 124));
						gDat.picTime(GSC_PATAID_TIME(i), new CPoint(-40f - movx, i * 58 - 124));
					}
				} else if (p == 1) {
					gDat.picParts(Assets.GP_ITIME, new CPoint(228f - movx, -106f));
					gDat.picTTime(GSC_PATAID_TTIME, new CPoint(284f - movx, -106f));
					gDat.picParts(Assets.GP_IMARU, new CPoint(228f - movx, -36f));
					gDat.picNum(GSC_PATAID_MARU, new CPoint(284f - movx, -36f), 4);
					gDat.picParts(Assets.GP_IBATSU, new CPoint(228f - movx, 24f));
					gDat.picNum(GSC_PATAID_BATSU, new CPoint(284f - movx, 24f), 4);
					gDat.picParts(Assets.GP_IPERC, new CPoint(228f - movx, 84f));
					gDat.picNum(GSC_PATAID_PERC, new CPoint(284f - movx, 84f), 3);		

					gDat.pataPic(GSC_PATAID_PER, Assets.GP_BPERU, Assets.GP_BPERD, new CPoint(284f - movx + 12f * 9f, 84f), 12f, 6.5f);
				} 
			}

			if (page == 0) {
				gDat.picParts(Assets.GP_IPB, new CPoint(-8f, 160f));
				gDat.picParts(Assets.GP_IPW, new CPoint( 8f, 160f));
			} else {
				gDat.picParts(Assets.GP_IPW, new CPoint(-8f, 160f));
				gDat.picParts(Assets.GP_IPB, new CPoint( 8f, 160f));
			}

			if (pressedButton == 0) {
				gDat.picParts(Assets.GP_ICLOSEY, new CPoint(128f, 160f));
			} else {
				gDat.picParts(Assets.GP_ICLOSEN, new CPoint(128f, 160f));
			}
		} else {
			RenderUra();
		}
	}

}
