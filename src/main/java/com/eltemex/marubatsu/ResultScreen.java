/*
 * Shows the end-of-round summary. The constructor splits gDat.time, gDat.ok and gDat.miss into
 * per-digit pata slots that picTime and picNum later draw. It also plays menu music and calls
 * gDat.adInterPush. A touch on close, retry or data sets btnb, and a later update pushes the
 * matching state. While gDat.ura is set, rendering uses a hidden layout with x positions negated,
 * wrapped in picFlip.
 */
package com.eltemex.marubatsu;

import ralvira.framework.Game;

import javax.microedition.khronos.opengles.GL10;

import lib.eltemex.CPoint;
import lib.eltemex.CRect;
import lib.eltemex.RKGameState;

public class ResultScreen extends RKGameState {
	private int btnb = -1;//選択
	
	public ResultScreen(Game game) {
		super(game);
		
        //広告
        glGame.ShowAd(true);

		//選択
		btnb = -1;
		
		//判断
		gDat.pataInit();
		
		//時間設定
		int num = gDat.GTIME_EXCHG(gDat.time);
		// Four decimal digits go to slots 5 to 8, most significant first: num 1234 gives 1,2,3,4.
		// Higher digits are dropped, so 12345 shows 2,3,4,5.
		int wk;
		wk = (num / 1000) % 10;
		gDat.pataSet( GRS_PATAID_TIME+0, wk );
		wk = (num / 100) % 10;
		gDat.pataSet( GRS_PATAID_TIME+1, wk );
		wk = (num / 10) % 10;
		gDat.pataSet( GRS_PATAID_TIME+2, wk );
		wk = (num / 1) % 10;
		gDat.pataSet( GRS_PATAID_TIME+3, wk );
		
		//〇
		num = gDat.ok;
		// These counts are stored least significant first: ok 37 puts 7 in slot 10 and 3 in slot
		// 11. Values of 100 or more show only their last two digits.
		wk = (num / 10) % 10;
		gDat.pataSet( GRS_PATAID_MARU+1, wk );
		wk = (num / 1) % 10;
		gDat.pataSet( GRS_PATAID_MARU+0, wk );

		//✕
		num = gDat.miss;
		wk = (num / 10) % 10;
		gDat.pataSet( GRS_PATAID_BATSU+1, wk );
		wk = (num / 1) % 10;
		gDat.pataSet( GRS_PATAID_BATSU+0, wk );
		
		//音楽
        Assets.playMusic( Assets.MUSICNO_MENU );
        
        //Ad
        gDat.adInterPush( glGame );
	}

	/**
	 * Slot ids are 0 and 1 for the buttons, 5 to 8 for time, 10 and 11 for ○, and 15 and 16 for ✕,
	 * so the ranges never overlap. As final fields with constant initializers they are
	 * compile-time constants, so the constructor above can use them.
	 */
	private final int GRS_PATAID_QUES = 0;
	private final int GRS_PATAID_DATA = 1;
	private final int GRS_PATAID_TIME = 5;
	private final int GRS_PATAID_MARU = 10;
	private final int GRS_PATAID_BATSU = 15;
	
	@Override
    public void updateEx() {
		//ボタンが押された場合の次画面
		if( btnb != -1 ) {
			// 0 goes back to the menu, 1 to the game with gDat.mode unchanged, and 2 to the data
			// screen. gDat.ura is left as is.
			if( btnb==0 ) gDat.pushState( gDat.GMSTATE_MAINMENU );
			if( btnb==1 ) gDat.pushState( gDat.GMSTATE_GAME );
			if( btnb==2 ) gDat.pushState( gDat.GMSTATE_SCORE );
			return;
		}
		
		// Rects are the drawn position minus half their size. Close is 32 high, so its y is
		// 160-16=144, and the 96x56 buttons drawn at y -197 use -197-28=-225. Checks run in
		// else-if order, and close gets no pataPush; its pressed look comes from btnb==0 when
		// drawing.
		if( touchDown() ) {
			//CLOSEボタン
			if( touchCheck( CRect.center( gDat.URA_PX(128)-16, 144f, 32f, 32f ) ) ) {
				btnb = 0;
			}
			else if( touchCheck( CRect.center( gDat.URA_PX(-100)-48, -225f, 96f, 56f ) ) ) {
				gDat.pataPush( GRS_PATAID_QUES, 1 );
				btnb = 1;
			}
			else if( touchCheck( CRect.center( gDat.URA_PX(0)-48, -225f, 96f, 56f ) ) ) {
				gDat.pataPush( GRS_PATAID_DATA, 1 );
				btnb = 2;
			}
			
			// Every choice shares the click sound and the wait before updateEx acts on btnb.
			if( btnb != -1 ) {
				Assets.playSound( Assets.se_PI );
				waitSet( gDat.BTN_WAIT );
			}
		}
	}
	
	//裏表示
	private void RenderUra() {
		// The hidden layout always uses the Q10 images, whatever gDat.mode is, and negates every x
		// used in renderEx.
		gDat.picFlip( true );
		
		gDat.picBg();
		gDat.pataPic( GRS_PATAID_QUES, Assets.GP_Q10U, Assets.GP_Q10D, new CPoint( 100f, -197f ), 15f, 7.5f );
		gDat.pataPic( GRS_PATAID_DATA, Assets.GP_DATAU, Assets.GP_DATAD, new CPoint(   0f, -197f ), 15f, 7.5f );
		//時間
		gDat.picParts( Assets.GP_ITIME, new CPoint( 92f, -68f ) );
		gDat.picTime( GRS_PATAID_TIME, new CPoint( 36f, -68f ) );
		//	〇
		gDat.picParts( Assets.GP_IMARU, new CPoint( 92f, -8f ) );
		gDat.picNum( GRS_PATAID_MARU, new CPoint( 36f, -8f ), 2 );
		//	✕
		gDat.picParts( Assets.GP_IBATSU, new CPoint( 92f, 52f ) );
		gDat.picNum( GRS_PATAID_BATSU, new CPoint( 36f, 52f ), 2 );
		
		//NEWRECORD
		if( gDat.hscore>0 ){
			gDat.picParts( Assets.GP_NEWR, new CPoint( 16f, -104f ) );
		}
		
		//CLOSE
		gDat.picParts( (btnb==0)?Assets.GP_ICLOSEY:Assets.GP_ICLOSEN, new CPoint( -128f, 160f ) );

	    gDat.picFlip( false );
	}
	
	@Override
	public void renderEx(GL10 gl) {
		//表示
		if( gDat.ura > 0 ) {
			RenderUra();
			return;
		}
		
		gDat.picBg();
		// Each U mode shares its base mode's images. A mode outside these six draws no question
		// button, though the data button is still drawn.
		switch( gDat.mode ) {
		case gDat.GMODE_Q10:
		case gDat.GMODE_Q10U:
			gDat.pataPic( GRS_PATAID_QUES, Assets.GP_Q10U, Assets.GP_Q10D, new CPoint( -100f, -197f ), 15f, 7.5f );
			break;
		case gDat.GMODE_Q25:
		case gDat.GMODE_Q25U:
			gDat.pataPic( GRS_PATAID_QUES, Assets.GP_Q25U, Assets.GP_Q25D, new CPoint( -100f, -197f ), 15f, 7.5f );
			break;
		case gDat.GMODE_Q50:
		case gDat.GMODE_Q50U:
			gDat.pataPic( GRS_PATAID_QUES, Assets.GP_Q50U, Assets.GP_Q50D, new CPoint( -100f, -197f ), 15f, 7.5f );
			break;
		}
		gDat.pataPic( GRS_PATAID_DATA, Assets.GP_DATAU, Assets.GP_DATAD, new CPoint(    0f, -197f ), 15f, 7.5f );
		
		//時間
		gDat.picParts( Assets.GP_ITIME, new CPoint( -92f, -68f ) );
		gDat.picTime( GRS_PATAID_TIME, new CPoint( -36f, -68f ) );

		//	〇
		gDat.picParts( Assets.GP_IMARU, new CPoint( -92f, -8f ) );
		gDat.picNum( GRS_PATAID_MARU, new CPoint( -36f, -8f ), 2 );

		//	✕
		gDat.picParts( Assets.GP_IBATSU, new CPoint( -92f, 52f ) );
		gDat.picNum( GRS_PATAID_BATSU, new CPoint( -36f, 52f ), 2 );
		
		//NEWRECORD
		if( gDat.hscore>0 ){
			// Any positive hscore shows the banner; the value is not inspected further.
			gDat.picParts( Assets.GP_NEWR, new CPoint( -16f, -104f ) );
		}
		
		//CLOSE
		gDat.picParts( (btnb==0)?Assets.GP_ICLOSEY:Assets.GP_ICLOSEN, new CPoint( 128f, 160f ) );
	}
}
