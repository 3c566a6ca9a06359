/*
 * Holds the game's shared static state and helpers: the play mode and score counters, the screen
 * state machine, a real-time clock for elapsed time, and sprite drawing wrappers that follow a
 * global mirror flag. Screens call pushState to request a screen and start a fade. The fade code
 * in RKGameState later calls chgState, which builds the new screen. The ptt_ arrays give each
 * numbered slot a flip-digit animation, which pataSet and pataPush drive and pataPicN or pataPic
 * draws once per frame.
 */
package com.eltemex.marubatsu;

import ralvira.framework.Game;
import ralvira.framework.impl.GLGame;

import lib.eltemex.CColor;
import lib.eltemex.CPoint;
import lib.eltemex.RKGraphic;
import lib.eltemex.RKLib;

public class gDat {
	public static final int GMSTATE_MAINMENU 		= 0;
	public static final int GMSTATE_GAME 		= 1;
	public static final int GMSTATE_RESULT 		= 2;
	public static final int GMSTATE_SCORE			= 3;
	public static final int GMSTATE_STAFF		= 4;

	public static final int GMODE_Q10			= 0;
	public static final int GMODE_Q25			= 1;
	public static final int GMODE_Q50			= 2;
	public static final int GMODE_Q10U			= 3;
	public static final int GMODE_Q25U			= 4;
	public static final int GMODE_Q50U			= 5;
	
	public static int mode			= GMODE_Q10;
	public static int ura			= 0;
	public static boolean flipf		= false;
	public static int time				= 0;
	public static int ok				= 0;
	public static int miss				= 0;
	
	public static int	hscore			= 0;

	/**
	 * Ten minutes of frames minus one, the largest count whose GTIME_EXCHG form still needs only
	 * one minute digit; at 30 fps this is 17999, which becomes 9599 (9:59.9).
	 */
	public static final int GTIME_MAX				= 60*RKLib.gfps*10 - 1;

	public static final int BTN_WAIT				= 10;						//ボタン押しているときのウェイト
	
	public static final int GFADE_MAX		= 10;		//ゲームフェード位置

	public static int GTIME_EXCHG(int xx)
	{
		// Packs a frame count as minutes*1000 + seconds*10 + tenths. If gfps were 30, 1815 frames
		// gives 1815/60/30=1 so 1000, (1815/30)%60=0, and (15*10)/30=5, which makes 1005, read as
		// 1:00.5.
		return xx/60/RKLib.gfps * 1000 + (xx/RKLib.gfps)%60 * 10 + (xx % RKLib.gfps) * 10 / RKLib.gfps;
	}
	
	/**
	 * Mirrors a horizontal offset while ura is positive.
	 */
	public static int URA_PX(int xx) { return (ura>0) ? -xx : xx;}

	public static void init()
	{
		
	}

	public static int bef_state;

	public static int now_state = GMSTATE_MAINMENU;

	public static int next_state = GMSTATE_MAINMENU;

	/**
	 * Only records the target and starts the fade; the switch happens later, when
	 * RKGameState.present sees the fade reach stage 4 and calls chgState.
	 */
	public static void pushState(int gm)
	{
		next_state = gm;
		RKLib.FadeInit();
	}

	public static void chgState(Game game)
	{
		// bef_state keeps the screen being left. A value with no case below still becomes
		// now_state but leaves the current screen in place.
		bef_state = now_state;
		now_state = next_state;
		switch (now_state) {
		case GMSTATE_MAINMENU:
			game.setScreen(new MainMenuScreen(game));
			break;
		case GMSTATE_GAME:
			game.setScreen(new GameScreen(game));
			break;
		case GMSTATE_SCORE:
			game.setScreen(new ScoreScreen(game));
			break;
		case GMSTATE_RESULT:
			game.setScreen(new ResultScreen(game));
			break;
		case GMSTATE_STAFF:
			game.setScreen(new StaffScreen(game));
			break;
		}
	}

	/**
	 * Switches at once, with no fade.
	 */
	public static void chgState(Game game, int gm)
	{
		next_state = gm;
		chgState(game);
	}

	public static void adInterPush(GLGame gm)
	{
		Settings.addOther(Settings.OTHERD_AD_INTER, 1);
		if (Settings.otherdata[Settings.OTHERD_AD_INTER] % 5 == 1) gm.showInter();
		else if (Settings.otherdata[Settings.OTHERD_AD_INTER] >= 2) Settings.otherdata[Settings.OTHERD_AD_INTER] = 0;
	}


	//尺読み関数

	public static void timep_save(){
		Settings.timeSave();
		Settings.save();
	}

	/**
	 * Returns real time elapsed since Settings.lasttime as a frame count: whole seconds times
	 * gfps, so 2999 ms counts as 2 seconds. The count is capped at 99999999 before the cast to
	 * int.
	 */
	public static int timep_chk(){
		int tt;
		//タイマー処理
		long nowt = System.currentTimeMillis();
		RKLib.Log(Settings.lasttime + " | " + nowt);
		// If the clock reads earlier than the saved time, returns 0 and leaves lasttime unchanged.
		if (Settings.lasttime > nowt){
			tt = 0;
		}else{
			long chk = (nowt - Settings.lasttime)/1000 * RKLib.gfps;
			if (chk < 0) chk = 0;
			if (chk >= 99999999) chk = 99999999;
			tt = (int)chk;
			RKLib.Log("tt " + " " + tt);
			// Restarts the interval, so the next call measures from here.
			Settings.lasttime = System.currentTimeMillis();
		}
		return tt;
	}

	/**
	 * Stores the current time and persists it through timep_save.
	 */
	public static void timep_set(){
		Settings.lasttime = System.currentTimeMillis();
		timep_save();
	}

	public static void scoreSend(int g){

	}

	/////////////
	//Graphics Class
	/////////////////

	public static void picFlip(boolean flip)
	{
		flipf = flip;
	}

	public static void picBg()
	{
		if (flipf) RKGraphic.drawSpriteF(Assets.gamebg_reg, CPoint.center(0,0), new CColor(1.0f));
		else RKGraphic.drawSprite(Assets.gamebg_reg, CPoint.center(0, 0));
	}

	/**
	 * Number of animated digit slots; every slot index passed to the pata methods must be below
	 * this.
	 */
	public static final int PATA_MAX		= 64;
	/**
	 * Per slot: the digit shown, the digit aimed at, and a frame countdown (2, 1, 0) for the flip.
	 */
	public static int[] ptt_now = new int[PATA_MAX];
	public static int[] ptt_next = new int[PATA_MAX];
	public static int[] ptt_ctt = new int[PATA_MAX];

	public static void picGrParts(int no, CPoint pos, CColor col)
	{
		RKGraphic.drawSprite(Assets.GrpartsReg(no), CPoint.center(pos), col);		
	}

	public static void picGrParts(int no, CPoint pos, CPoint sc)
	{
		RKGraphic.drawSprite(Assets.GrpartsReg(no), CPoint.center(pos), sc);		
	}

	public static void picParts(int no, CPoint pos, float a)
	{
		if (flipf) RKGraphic.drawSpriteF(Assets.GpartsReg(no), CPoint.center(pos), new CColor(a));
		else RKGraphic.drawSprite(Assets.GpartsReg(no), CPoint.center(pos), a);
	}

	public static void picParts(int no, CPoint pos)
	{
		picParts(no, pos, 1f);
	}

	/**
	 * Always draws the mirrored variant, whatever flipf is.
	 */
	public static void picPartsR(int no, CPoint pos)
	{
		RKGraphic.drawSpriteF(Assets.GpartsReg(no), CPoint.center(pos), new CColor(1f));
	}

	/**
	 * Draws at half height; the flip animation uses this for the turning flap.
	 */
	public static void picPartsHf(int no,CPoint pos)
	{
		if (flipf) RKGraphic.drawSpriteF(Assets.GpartsReg(no), CPoint.center(pos), new CPoint(1f, 0.5f));
		else RKGraphic.drawSprite(Assets.GpartsReg(no), CPoint.center(pos), new CPoint(1f, 0.5f));
	}


	public static void picMParts(int no,CPoint pos)
	{
		if (flipf) RKGraphic.drawSpriteF(Assets.MjpartsReg(no), CPoint.center(pos), new CColor(1f));
		else RKGraphic.drawSprite(Assets.MjpartsReg(no), CPoint.center(pos));
	}


	/**
	 * Draws kt slots, no to no+kt-1, 36 pixels apart. Slot no lands rightmost (leftmost when
	 * flipped), so it holds the lowest digit.
	 */
	public static void picNum(int no, CPoint pos, int kt){
		int i;
		int n;
		int chg;
		
		chg = 1;
		if (flipf) chg = -1;

		for (i=0;i<kt;i++){
			n = (no + i);
			pataPicN(n, Assets.GP_BNUMU, Assets.GP_BNUMD, new CPoint(pos.x + (kt-1-i) * 36 * chg,pos.y), 12, 6.5f);
		}
	}

	/**
	 * Lays out five slots as two digits, GP_SNUMH, two digits, GP_SNUMP, one digit. Moves pos.x in
	 * place, so the caller's point ends at the last digit.
	 */
	public static void picTTime(int no, CPoint pos)
	{
		int chg;
		
		chg = 1;
		if (flipf) chg = -1;

		pataPicN(no + 0, Assets.GP_BNUMU, Assets.GP_BNUMD, new CPoint(pos),12, 6.5f); pos.x += chg * 34;
		pataPicN(no + 1, Assets.GP_BNUMU, Assets.GP_BNUMD, new CPoint(pos),12, 6.5f); pos.x += chg * 20;
		picParts(Assets.GP_SNUMH, new CPoint(pos.x, pos.y-2)); pos.x += chg * 20;
		pataPicN(no + 2, Assets.GP_BNUMU, Assets.GP_BNUMD, new CPoint(pos),12, 6.5f); pos.x += chg * 34;
		pataPicN(no + 3, Assets.GP_BNUMU, Assets.GP_BNUMD, new CPoint(pos),12, 6.5f); pos.x += chg * 20;
		picParts(Assets.GP_SNUMP, new CPoint(pos.x, pos.y-2)); pos.x += chg * 20;
		pataPicN(no + 4, Assets.GP_BNUMU, Assets.GP_BNUMD, new CPoint(pos),12, 6.5f); 
	}

	/**
	 * Four slots as one minute digit, two second digits and a tenth, matching the GTIME_EXCHG
	 * layout; also moves pos.x in place.
	 */
	public static void picTime(int no, CPoint pos)
	{
		int chg;
		
		chg = 1;
		if (flipf) chg = -1;

		pataPicN(no + 0, Assets.GP_BNUMU, Assets.GP_BNUMD, new CPoint(pos),12, 6.5f); pos.x += chg * 22;
		picParts(Assets.GP_SNUMH, new CPoint(pos.x, pos.y-2)); pos.x += chg * 22;
		pataPicN(no + 1, Assets.GP_BNUMU, Assets.GP_BNUMD, new CPoint(pos),12, 6.5f); pos.x += chg * 36;
		pataPicN(no + 2, Assets.GP_BNUMU, Assets.GP_BNUMD, new CPoint(pos),12, 6.5f); pos.x += chg * 22;
		picParts(Assets.GP_SNUMP, new CPoint(pos.x, pos.y-2)); pos.x += chg * 22;
		pataPicN(no + 3, Assets.GP_BNUMU, Assets.GP_BNUMD, new CPoint(pos),12, 6.5f); 
	}

	public static void pataInit()
	{
		int i;
		
		for (i=0;i<PATA_MAX;i++){
			ptt_now[i] = 0;
			ptt_next[i] = 0;
			ptt_ctt[i] = 0;
		}
	}

	public static void pataSet(int no,int now)
	{
		ptt_now[no] = now;
		ptt_next[no] = now;
		ptt_ctt[no] = 0;
	}

	/**
	 * Pushing the digit already shown does nothing, even while a flip to another digit is running.
	 */
	public static void pataPush(int no,int next)
	{
		if (ptt_now[no] != next){
			ptt_next[no] = next;
			ptt_ctt[no] = 2;
		}
	}

	/**
	 * Steps one digit per flip toward the target. Going from 3 to 5: frame 1 draws the flap (2 to
	 * 1), frame 2 shows 4 (1 to 0), frame 3 re-arms because 4 differs from 5, and frames 4 and 5
	 * reach 5.
	 */
	public static void pataPicN(int no,int u,int d,CPoint pos, float py,float hy)
	{
		int next = ptt_now[no] + 1;
		int now = ptt_now[no];
		// The wrap from 9 to 0 is skipped while the target is 10, so the slot can step to 10.
		if (ptt_next[no] != 10){
			if (next >= 10) next = 0;
		}
		picParts(u + (now  ), new CPoint(pos.x,pos.y-py));
		picParts(d + (now  ), new CPoint(pos.x, pos.y + py));
		// Re-arming here rather than in pataPush is what makes a multi-digit jump walk through
		// each value in between.
		if (ptt_ctt[no] == 0){
			if (ptt_now[no] != ptt_next[no]){
				ptt_ctt[no] = 2;
			}
		}
		else{
			if (ptt_ctt[no] == 2){
				picPartsHf(u + next,new CPoint(pos.x,(pos.y-py + hy)));
			}
			else if (ptt_ctt[no] == 1){
				picParts(u + next,new CPoint(pos.x,pos.y-py));
				picPartsHf(d + next, new CPoint(pos.x,pos.y + py - hy));
				ptt_now[no] = next;
			}
			ptt_ctt[no]--;
		}
	}

	/**
	 * Flips straight to the target in one two-frame animation; unlike pataPicN it never re-arms by
	 * itself, so only pataPush starts it.
	 */
	public static void pataPic(int no,int u,int d,CPoint pos, float py,float hy)
	{
		int next = ptt_next[no];
		int now = ptt_now[no];
		picParts(u + now,new CPoint(pos.x,pos.y-py));
		picParts(d + now,new CPoint(pos.x,pos.y+py));
		if (ptt_ctt[no] == 0){
		}
		else{
			if (ptt_ctt[no] == 2){
				picPartsHf(u + next,new CPoint(pos.x,pos.y-py + hy));
			}
			else if (ptt_ctt[no] == 1){
				picParts(u + next,new CPoint(pos.x,pos.y-py));
				picPartsHf(d + next, new CPoint(pos.x,pos.y+py - hy));
				ptt_now[no] = ptt_next[no];
			}
			ptt_ctt[no]--;
		}
	}
}
