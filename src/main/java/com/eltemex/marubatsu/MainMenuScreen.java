/*
 * Runs the title menu. Each update first handles an optional tutorial overlay. Otherwise it turns
 * a touch into a pending choice in btnb, and a later update maps that choice to gDat.mode and a
 * gDat.pushState call. There are two layouts: the normal one and a hidden one drawn between
 * picFlip(true) and picFlip(false), chosen by nowp. btnPos, the hit tests in updateEx, and the
 * drawing in renderEx and RenderUra must agree on coordinates. Sound toggles act at once and are
 * saved through Settings.
 */
package com.eltemex.marubatsu;

import ralvira.framework.Game;

import javax.microedition.khronos.opengles.GL10;

import lib.eltemex.CPoint;
import lib.eltemex.CRect;
import lib.eltemex.RKGameState;
import lib.eltemex.RKGraphic;

/**
 * Main menu state. A press is stored in btnb on one update and acted on in a later update. That
 * later update is the first to see btnb set, after waitSet(gDat.BTN_WAIT).
 */
public class MainMenuScreen extends RKGameState {
	//メインメニュー
	private int btnb = -1;					//選択
	/**
	 * Layout flag for this instance, copied from gDat.ura at construction. renderEx draws from it
	 * rather than from gDat.ura, and a pending choice writes it back into gDat.ura.
	 */
	private int nowp = 0;					//判断状態
    private int musicf = 0;					//開始時に時作動
    /**
     * Counts touches on the large hidden-mode area. It is not reset between touches, so the tenth
     * such touch in this menu instance switches modes even if other touches came between.
     */
    private int urac = 0;					//裏モードキーカウンタ
    
    //チュートリアル
    private int  tuto = 0;					//チュートリアル

	public MainMenuScreen(Game game) {
		super(game);
		
		//判断
		gDat.pataInit();
		
		btnb = -1;
		nowp = gDat.ura;
		
	    // The tutorial shows only while the stored flag is 0. Its close handler in updateEx stores
	    // 1, so menus built afterwards start with tuto at 0.
	    tuto = (Settings.getOther(Settings.OTHER_DAT_TUTO) == 0) ? 1 : 0;
	    musicf = 0;

        //広告
        glGame.ShowAd(true);
	}

    //ボタン位置
	private CPoint btnPos(int no) {
		// The hidden layout puts button 3 at (100,-119) and every other number at (100,-197). The
		// normal layout stacks buttons at y = 60*no-197, so 0 gives -197, 1 gives -137 and 2 gives
		// -77, matching renderEx, with button 3 at y 3.
		return (gDat.ura>0) ? ((no==3)?new CPoint( 100f, -119f ):new CPoint( 100f, -197f )) :
			(no==3)?new CPoint( -100f,   3f ):new CPoint( -100f, 60*no-197 )
		;
	}
	
	//タッチ
    private boolean btnTouch( int no ) {
        CPoint pos = btnPos(no);
    	// The rect is the button position minus half its 96x56 size. The icon rects follow the
    	// same pattern: the sound icon drawn at (128,114) is hit at 128-20=108, 114-20=94 with a
    	// 40x40 box.
    	return touchCheck( CRect.center( pos.x-48f, pos.y-28f, 96f, 56f ) );
    }
	
	@Override
    public void updateEx() {
		//開始ミュージック
		if( musicf == 0 ) {
			// musicf limits this to the first update rather than the constructor.
			Assets.playMusic( Assets.MUSICNO_MENU );
			musicf = 1;
		}
		
		// While the tutorial is up it swallows every touch except its close box. The early return
		// keeps choices and sound toggles from firing underneath it.
		if( tuto > 0 ) {
			if( touchDown() ) {
				if ( touchCheck(CRect.center( 84f, -204f, 40f, 40f )) ) {
					Assets.playSound( Assets.se_PI );
					tuto = 0;
                    Settings.setOther( Settings.OTHER_DAT_TUTO, 1 );
                    Settings.save();
				}
			}
			
			return;
		}
		
		//ボタンが押された場合の次画面
		if( btnb != -1 ) {
			// Copies this menu's layout into the shared flag for the next state; choices 9 and 10
			// overwrite it below.
			gDat.ura = nowp;
			
			if( btnb == 0 ) {
				// The hidden layout picks the U variant of each mode.
				gDat.mode = (nowp>0) ? gDat.GMODE_Q10U : gDat.GMODE_Q10;
				gDat.pushState( gDat.GMSTATE_GAME );
			}
			if( btnb == 1 ) {
				gDat.mode = (nowp>0) ? gDat.GMODE_Q25U : gDat.GMODE_Q25;
				gDat.pushState( gDat.GMSTATE_GAME );
			}
			if( btnb == 2 ) {
				gDat.mode = (nowp>0) ? gDat.GMODE_Q50U : gDat.GMODE_Q50;
				gDat.pushState( gDat.GMSTATE_GAME );
			}
			if( btnb == 3 ) {
				gDat.pushState( gDat.GMSTATE_SCORE );
			}
			if( btnb == 4 ) {
				gDat.pushState( gDat.GMSTATE_STAFF );
			}
			if( btnb == 9 ) {//クローズ
				// Clearing gDat.ura before pushing the menu again means the constructor copies 0
				// into nowp.
				gDat.ura = 0;
				gDat.pushState( gDat.GMSTATE_MAINMENU );
			}
			if( btnb == 10 ) {//裏
				gDat.ura = 1;
				gDat.pushState( gDat.GMSTATE_MAINMENU );
			}
			return;
		}
		
		if( touchDown() ) {
			if( gDat.ura>0 ) {
				if( touchCheck( CRect.center( 108f, 94f, 40f, 40f ) ) ) {//サウンド
					// Toggling sound leaves btnb at -1, so no wait is set and the menu stays.
					Settings.soundEnabled = !Settings.soundEnabled;
					Assets.chgVolMusic();
					Settings.save();
				}
				else if( touchCheck( CRect.center( 112f, 144f, 32f, 32f ) ) ) {//クローズ
					btnb = 9;
				}
				else if( btnTouch(0) ) {//問題
					btnb = 0;
					gDat.pataPush( 0, 1 );
				}
				else if( btnTouch(3) ) {//データ
					btnb = 3;
					gDat.pataPush( 3, 1 );
				}
			}
			else {
				if( touchCheck( CRect.center( -148f, 140f, 40f, 40f ) ) ) {//情報
					btnb = 4;
				}
				else if( touchCheck( CRect.center( -148f, 94f, 40f, 40f ) ) ) {//サウンド
					Settings.soundEnabled = !Settings.soundEnabled;
					Assets.chgVolMusic();
					Settings.save();
				}
				else if ( touchCheck(CRect.center( -12f, -140f, 172f, 274f )) ) {//裏
					// Touches counted here never reach the button loop, because the checks are
					// else-if and the first match wins.
					urac++;
					if( urac >= 10 ) {
						btnb = 10;
						// The hidden-mode chime replaces se_PI, and returning here skips the
						// shared se_PI below.
						Assets.playSound( Assets.se_URA );
						waitSet( gDat.BTN_WAIT );
						return;
					}
				}
				else {
					// Every matching rect is handled, so with overlapping rects the highest index
					// would stay in btnb. Each match gets its own pataPush.
					for( int i=0; i < 4; i++ ) {
				        if( btnTouch(i) ) {
				        	btnb = i;
				        	//ボタン押下判断
				        	gDat.pataPush( i, 1 );
				        }
					}
				}
			}
			
			if( btnb != -1 ) {
				Assets.playSound( Assets.se_PI );
				waitSet( gDat.BTN_WAIT );
			}
		}
	}

    //メイン表示
	private void RenderUra() {
		//裏モード
		gDat.picFlip( true );
		
		gDat.picBg();

		gDat.pataPic( 0, Assets.GP_Q10U, Assets.GP_Q10D, new CPoint( 100f, -197f ), 15f, 7.5f );

		gDat.pataPic( 3, Assets.GP_DATAU, Assets.GP_DATAD, new CPoint( 100f,   -119f ), 15f, 7.5f );
		
		// Alpha 0.5 marks sound as off. The close icon dims once btnb is 9 during the wait.
		gDat.picParts( Assets.GP_IMUSIC, new CPoint( 128f, 114f ), (Settings.soundEnabled?1.0f:0.5f) );

		gDat.picParts( Assets.GP_ICLOSEU, new CPoint( 128f, 160f ), (btnb==9)?0.5f:1.0f );
	
		gDat.picFlip( false );
	}
	
	@Override
	public void renderEx(GL10 gl) {
		//表示
		if( nowp > 0 ) {
			RenderUra();
			return;
		}

		gDat.picBg();

        gDat.pataPic( 0, Assets.GP_Q10U, Assets.GP_Q10D, new CPoint( -100f, -197f ), 15f, 7.5f );
        gDat.pataPic( 1, Assets.GP_Q25U, Assets.GP_Q25D, new CPoint( -100f, -137f ), 15f, 7.5f );
        gDat.pataPic( 2, Assets.GP_Q50U, Assets.GP_Q50D, new CPoint( -100f,  -77f ), 15f, 7.5f );

        gDat.pataPic( 3, Assets.GP_DATAU, Assets.GP_DATAD,    new CPoint( -100f,    3f ), 15f, 7.5f);
        
        gDat.picParts( Assets.GP_IMUSIC, new CPoint(-128f, 114f), (Settings.soundEnabled?1.0f:0.5f) );
        gDat.picParts( Assets.GP_IINFO,  new CPoint(-128f, 160f), ((btnb==4)?0.5f:1.0f) );

        if ( tuto > 0 ) {
            //チュートリアル
        	batcher.finalBatch();
        	RKGraphic.drawTex( gl, Assets.infobg_reg, CPoint.center(0f, 0f) );
        }
    }
}
