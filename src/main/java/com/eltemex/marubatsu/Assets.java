/*
 * Holds every texture region, sound and music track the game draws and plays, as static state
 * shared by all callers. f_load builds a small texture first, and load then cuts the parts, text,
 * picture and background sheets into regions using rectangle tables whose order must match the
 * index constants. The region accessors clamp bad indices to 0. The music methods track the single
 * current track in musicno, so switching pauses the old track before the new one plays.
 */
package com.eltemex.marubatsu;

import ralvira.framework.Music;
import ralvira.framework.Sound;
import ralvira.framework.gl.Texture;
import ralvira.framework.gl.TextureRegion;
import ralvira.framework.impl.GLGame;

import lib.eltemex.CRect;
import lib.eltemex.RKLib;

public class Assets {
	// texture
	public static Texture gparts;
	public static Texture mjparts;
	public static Texture disppts;
	public static Texture grpparts;
	public static Texture gamebg;		
	// indices into gp_reg; each constant takes the current count and advances it
	public static int GP_MAX=0;
	/**
	 * (GP_MAX+=10)-10 reserves a run of ten slots and returns its start. Here GP_BNUMU is 0 and
	 * covers 0..9, GP_BNUMUX is 10, GP_BPERU is 11, and GP_BNUMD then starts at 12.
	 */
	public static final int GP_BNUMU=(GP_MAX+=10)-10;
	public static final int GP_BNUMUX=GP_MAX++;
	public static final int GP_BPERU=GP_MAX++;
	public static final int GP_BNUMD=(GP_MAX+=10)-10;
	public static final int GP_BNUMDX=GP_MAX++;
	public static final int GP_BPERD=GP_MAX++;
	public static final int GP_SNUMU=(GP_MAX+=10)-10;
	public static final int GP_SNUMUX=GP_MAX++;
	public static final int GP_SNUMD=(GP_MAX+=10)-10;
	public static final int GP_SNUMDX=GP_MAX++;
	public static final int GP_SNUMH=GP_MAX++;
	public static final int GP_SNUMP=GP_MAX++;
	public static final int GP_SQU=GP_MAX++;
	public static final int GP_SQD=GP_MAX++;
	public static final int GP_DATAU=GP_MAX++;
	public static final int GP_DATAWU=GP_MAX++;
	public static final int GP_DATAD=GP_MAX++;
	public static final int GP_DATAWD=GP_MAX++;
	public static final int GP_BLKU=GP_MAX++;
	public static final int GP_BLKD=GP_MAX++;
	public static final int GP_Q10U=GP_MAX++;
	public static final int GP_Q10WU=GP_MAX++;
	public static final int GP_Q10D=GP_MAX++;
	public static final int GP_Q10WD=GP_MAX++;
	public static final int GP_Q25U=GP_MAX++;
	public static final int GP_Q25WU=GP_MAX++;
	public static final int GP_Q25D=GP_MAX++;
	public static final int GP_Q25WD=GP_MAX++;
	public static final int GP_Q50U=GP_MAX++;
	public static final int GP_Q50WU=GP_MAX++;
	public static final int GP_Q50D=GP_MAX++;
	public static final int GP_Q50WD=GP_MAX++;
	public static final int GP_IMARU=GP_MAX++;
	public static final int GP_IBATSU=GP_MAX++;
	public static final int GP_ITIME=GP_MAX++;
	public static final int GP_ITWEET=GP_MAX++;
	public static final int GP_ICLOSEY=GP_MAX++;
	public static final int GP_ICLOSEN=GP_MAX++;
	public static final int GP_IGCAC=GP_MAX++;
	public static final int GP_IGCLD=GP_MAX++;
	public static final int GP_IINFO=GP_MAX++;
	public static final int GP_IMUSIC=GP_MAX++;	
	public static final int GP_IPERC=GP_MAX++;
	public static final int GP_IPB=GP_MAX++;
	public static final int GP_IPW=GP_MAX++;
	public static final int GP_ICLOSEU=GP_MAX++;
	public static final int GP_BUDGE=GP_MAX++;
	public static final int GP_IARL=GP_MAX++;
	public static final int GP_IARR=GP_MAX++;
	public static final int GP_TWIT=GP_MAX++;
	public static final int GP_PTWIT=GP_MAX++;
	public static final int GP_PURL=GP_MAX++;
	public static final int GP_TUSER=GP_MAX++;
	public static final int GP_TLOCK=GP_MAX++;
	public static final int GP_TCLOSE=GP_MAX++;	
	public static final int GP_TWSET=GP_MAX++;
	public static final int GP_PROGRAM=GP_MAX++;
	public static final int GP_PLAN=GP_MAX++;
	public static final int GP_SOUND=GP_MAX++;
	public static final int GP_NEWR=GP_MAX++;
	public static final int GP_LOGIN=GP_MAX++;
	public static final int GP_SEND=GP_MAX++;
	public static final int GP_TBAR1=GP_MAX++;
	public static final int GP_TBAR2=GP_MAX++;
	public static final int GP_DBG = GP_MAX++;
	public static final int GP_LBG = GP_MAX++;
	public static final int GP_STF_W1 = GP_MAX++;
	public static final int GP_STF_T1 = GP_MAX++;
	public static final int GP_STF_W2 = GP_MAX++;
	public static final int GP_STF_T2 = GP_MAX++;
	public static final int GP_STF_W3 = GP_MAX++;
	public static final int GP_STF_T3 = GP_MAX++;	
	/**
	 * Sized with the final GP_MAX, so this field must stay after the last GP_ constant; declared
	 * earlier it would see a smaller count.
	 */
	public static TextureRegion[] gp_reg = new TextureRegion[GP_MAX];
	/**
	 * Uses the same run-reserving scheme as GP_MAX. The runs of 6, 8, 8, 6, 6, 8, 3, 6 and 8 give
	 * MJ_MAX 59, and MJ_PUXX starts at 42.
	 */
	public static int MJ_MAX=0;
	public static final int MJ_PJC1=(MJ_MAX+=6)-6;
	public static final int MJ_PJS1=(MJ_MAX+=8)-8;
	public static final int MJ_PJS2=(MJ_MAX+=8)-8;
	public static final int MJ_PJC2=(MJ_MAX+=6)-6;
	public static final int MJ_PUC1=(MJ_MAX+=6)-6;
	public static final int MJ_PUS1=(MJ_MAX+=8)-8;
	public static final int MJ_PUXX=(MJ_MAX+=3)-3;
	public static final int MJ_PUC2=(MJ_MAX+=6)-6;
	public static final int MJ_PUS2=(MJ_MAX+=8)-8;
	public static TextureRegion[] mj_reg = new TextureRegion[MJ_MAX];
	/**
	 * Nine slots: eight grid tiles in 0..7 and one separate tile in slot 8, as load fills them.
	 */
	public static int GRP_MAX=9;
	public static TextureRegion[] grp_reg = new TextureRegion[GRP_MAX];
	public static TextureRegion gamebg_reg;
	public static TextureRegion infobg_reg;
	public static TextureRegion staffbg_reg;
	public static TextureRegion[] disp_reg = new TextureRegion[2];

	
	public static final int GRP_PARTS=0;	
	public static Sound se_PI;
	public static Sound se_URA;
	public static Sound se_MARU;
	public static Sound se_BATSU;
	public static Music[] music_game = new Music[2];
	public static final int MUSICNO_MENU=0;
	public static final int MUSICNO_GAME=1;
	/**
	 * Index of the selected music_game track, or -1 when none is selected; every music method
	 * checks it before indexing.
	 */
	private static int musicno=-1;
	/**
	 * Set by load. reload uses it to decide which textures to reload.
	 */
	public static boolean firstload=false;
	
	/**
	 * Builds only disppts and its two regions, a 32x32 area at the origin and a 2x2 area at (1,1).
	 * The other sheets stay null until load runs.
	 */
	public static void f_load(GLGame game) {
		disppts = new Texture(game,"default.png");
		disp_reg[0]=new TextureRegion(disppts,0f,0f,32f,32f);
		disp_reg[1]=new TextureRegion(disppts,1f,1f,2f,2f);
	}	

	public static void load(GLGame game) {
		firstload=true;
		
		//textures
		gparts = new Texture(game,"gmparts.png");	
		//テクスチャ
		CRect[] grect={
				// GP_BNUMU .. GP_BPERD
				new CRect(0f,0f,34f,26f),new CRect(34f,0f,34f,26f),new CRect(68f,0f,34f,26f),new CRect(102f,0f,34f,26f),new CRect(136f,0f,34f,26f),new CRect(170f,0f,34f,26f),new CRect(204f,0f,34f,26f),new CRect(238f,0f,34f,26f),new CRect(272f,0f,34f,26f),
				new CRect(306f,0f,34f,26f),new CRect(340f,0f,34f,26f),new CRect(374f,0f,34f,26f),
				new CRect(0f,26f,34f,26f),new CRect(34f,26f,34f,26f),new CRect(68f,26f,34f,26f),new CRect(102f,26f,34f,26f),new CRect(136f,26f,34f,26f),new CRect(170f,26f,34f,26f),new CRect(204f,26f,34f,26f),new CRect(238f,26f,34f,26f),new CRect(272f,26f,34f,26f),
				new CRect(306f,26f,34f,26f),new CRect(340f,26f,34f,26f),new CRect(374f,26f,34f,26f),
				// GP_SNUMU .. GP_SNUMDX
				new CRect(0f,52,28f,20f),new CRect(28f,52,28f,20f),new CRect(56f,52,28f,20f),new CRect(84f,52,28f,20f),new CRect(112f,52,28f,20f),new CRect(140f,52,28f,20f),new CRect(168f,52,28f,20f),new CRect(196f,52,28f,20f),new CRect(224f,52,28f,20f),
				new CRect(252f,52,28f,20f),new CRect(280f,52,28f,20f),
				new CRect(0f,72,28f,20f),new CRect(28f,72,28f,20f),new CRect(56f,72,28f,20f),new CRect(84f,72,28f,20f),new CRect(112f,72,28f,20f),new CRect(140f,72,28f,20f),new CRect(168f,72,28f,20f),new CRect(196f,72,28f,20f),new CRect(224f,72,28f,20f),
				new CRect(252f,72,28f,20f),new CRect(280f,72,28f,20f),
				// GP_SNUMH .. GP_SQD
				new CRect(308f,52f,14f,40f),new CRect(322f,52f,14f,40f),new CRect(336f,52f,28f,20f),new CRect(336f,72f,28f,20f),
				// GP_DATAU .. GP_Q50WD
				new CRect(0f,94f,90f,30f),new CRect(0f,156f,90f,30f),new CRect(0f,124f,90f,30f),new CRect(0f,186f,90f,30f),
				new CRect(90f,94f,90f,30f),new CRect(90f,124f,90f,30f),
				new CRect(180f,94f,90f,30f),new CRect(180f,156f,90f,30f),new CRect(180f,124f,90f,30f),new CRect(180f,186f,90f,30f),
				new CRect(270f,94f,90f,30f),new CRect(270f,156f,90f,30f),new CRect(270f,124f,90f,30f),new CRect(270f,186f,90f,30f),
				new CRect(360f,94f,90f,30f),new CRect(360f,156f,90f,30f),new CRect(360f,124f,90f,30f),new CRect(360f,186f,90f,30f),
				// GP_IMARU .. GP_TWSET
				new CRect(0f,222f,24f,24f),new CRect(24f,302f,24f,24f),new CRect(48f,222f,24f,24f),new CRect(72f,302f,24f,24f),
				new CRect(96f,222f,24f,24f),new CRect(120f,302f,24f,24f),new CRect(144f,222f,24f,24f),new CRect(168f,302f,24f,24f),
				new CRect(192f,222f,24f,24f),new CRect(216f,302f,24f,24f),new CRect(240f,222f,24f,24f),new CRect(264f,302f,8f,8f),
				new CRect(272f,222f,8f,8f),new CRect(456f,222f,24f,24f),new CRect(264f,304f,12f,12f),
				new CRect(364f,52f,28f,28f),new CRect(392f,52f,28f,28f),new CRect(280f,302f,32f,28f),
				new CRect(312f,222f,24f,24f),new CRect(336f,302f,24f,24f),new CRect(360f,222f,24f,24f),new CRect(384f,302f,24f,24f),
				new CRect(408f,222f,24f,24f),new CRect(432f,302f,24f,24f),
				// GP_PROGRAM .. GP_SEND
				new CRect(0f,250f,80f,16f),new CRect(0f,266f,80f,16f),new CRect(0f,282f,80f,16f),
				new CRect(80f,250f,80f,16f),new CRect(80f,266f,80f,16f),new CRect(80f,282f,80f,16f),
				// GP_TBAR1, GP_TBAR2
				new CRect(0f,416f,320f,40f),new CRect(0f,456f,320f,40f),
				// GP_DBG, GP_LBG
				new CRect(222f,506,290f,4f),new CRect(506f,0,4f,290f),
				// GP_STF_W1 .. GP_STF_T3
				new CRect(0f,392f,128f,12f),new CRect(0f,404f,128f,12f),new CRect(128f,392f,128f,12f),
				new CRect(128f,404f,128f,12f),new CRect(256f,392f,128f,12f),new CRect(256f,404f,128f,12f)
				
		};
		// grect must list exactly one rectangle per GP_ index, in the same order. It has 108
		// entries, so an added constant without a matching rectangle would make grect[i] overrun.
		for (int i=0;i<GP_MAX;i++) {
			gp_reg[i]=new TextureRegion(gparts,grect[i].x,grect[i].y,grect[i].w,grect[i].h);
		}
		
		mjparts = new Texture(game,"mojidata.png");
		CRect[] mjrect={
				// MJ_PJC1 .. MJ_PJC2
				new CRect(0f,0f,42f,24f),new CRect(42f,0f,42f,24f),new CRect(84f,0f,42f,24f),new CRect(126f,0f,22f,24f),new CRect(148f,0f,22f,24f),new CRect(170f,0f,40f,24f),
				new CRect(0f,24f,42f,24f),new CRect(42f,24f,42f,24f),new CRect(84f,24f,64f,24f),new CRect(146f,24f,22f,24f),new CRect(168f,24f,60f,24f),new CRect(228f,24f,80f,24f),
				new CRect(308f,24f,60f,24f),new CRect(368f,24f,100f,24f),
				new CRect(0f,48f,60f,24f),new CRect(60f,48f,62f,24f),new CRect(122f,48f,82f,24f),new CRect(204f,48f,42f,24f),new CRect(246f,48f,82f,24f),
				new CRect(0f,72f,102f,24f),new CRect(102f,72f,82f,24f),new CRect(184f,72f,120f,24f),
				new CRect(0f,96f,62f,24f),new CRect(62f,96f,60f,24f),new CRect(122f,96f,62f,24f),new CRect(184f,96f,42f,24f),new CRect(226f,96f,40f,24f),new CRect(266f,96f,58f,24f),
				// MJ_PUC1 .. MJ_PUS2
				new CRect(0f,120f,42f,24f),new CRect(42f,120f,44f,24f),new CRect(86f,120f,66f,24f),new CRect(152f,120f,60f,24f),new CRect(212f,120f,64f,24f),new CRect(276f,120f,60f,24f),
				new CRect(0f,144f,58f,24f),new CRect(58f,144f,82f,24f),new CRect(140f,144f,72f,24f),new CRect(212f,144f,44f,24f),new CRect(256f,144f,58f,24f),
				new CRect(0f,168f,64f,24f),new CRect(64f,168f,88f,24f),new CRect(152f,168f,66f,24f),new CRect(218f,168f,22f,24f),new CRect(240f,168f,18f,24f),new CRect(258f,168f,42f,24f),
				new CRect(0f,192f,34f,24f),new CRect(34f,192f,42f,24f),new CRect(76f,192f,64f,24f),new CRect(140f,192f,60f,24f),new CRect(200f,192f,64f,24f),new CRect(264f,192f,54f,24f),
				new CRect(0f,216f,56f,24f),new CRect(56f,216f,76f,24f),new CRect(132f,216f,68f,24f),new CRect(200f,216f,42f,24f),new CRect(242f,216f,54f,24f),
				new CRect(0f,240f,62f,24f),new CRect(62f,240f,86f,24f),new CRect(148f,240f,62f,24f)
		};
		// mjrect likewise needs one rectangle per MJ_ slot in constant order; it holds 59,
		// matching MJ_MAX.
		for (int i=0;i<MJ_MAX;i++) {
			mj_reg[i]=new TextureRegion(mjparts,mjrect[i].x,mjrect[i].y,mjrect[i].w,mjrect[i].h);
		}
		
		// 3x3 grid of 160px tiles, last slot is a separate 128px tile
		grpparts = new Texture(game,"gm_grp.png");
		// Tile i sits at column i%3 and row i/3. For example, i=5 gives the origin (320,160) and
		// i=7 gives (160,320).
		for (int i=0;i<GRP_MAX-1;i++) {
			grp_reg[i]=new TextureRegion(grpparts,(i%3)*160f,(i/3)*160f,160f,160f);
		}			
		grp_reg[GRP_MAX-1]=new TextureRegion(grpparts,336f,336f,128f,128f);
			
		//ゲーム背景
		if (RKLib.langJp()) {
			// Both background sheets are cut with the same three rectangles below, so the Japanese
			// and other-language images must share one layout.
			gamebg = new Texture(game,"bgset.png");
		}else {
			gamebg = new Texture(game,"bgset_us.png");
		}
		// Three 320x960 panels sit side by side, 336 pixels apart, at x 16, 352 and 688.
		gamebg_reg = new TextureRegion(gamebg,16f,32f,320f,960f);
		infobg_reg = new TextureRegion(gamebg,352f,32f,320f,960f);
		staffbg_reg = new TextureRegion(gamebg,688f,32f,320f,960f);

		// music
		music_game[MUSICNO_MENU] = game.getAudio().newMusic("se/menu.mp3");
		// Both tracks loop, and 0.5 is the level that playMusic and chgVolMusic restore whenever
		// sound is enabled.
		music_game[MUSICNO_MENU].setLooping(true);
		music_game[MUSICNO_MENU].setVolume(0.5f);
		music_game[MUSICNO_GAME] = game.getAudio().newMusic("se/game.mp3");
		music_game[MUSICNO_GAME].setLooping(true);
		music_game[MUSICNO_GAME].setVolume(0.5f);
		
		//sound
		se_PI = game.getAudio().newSound("se/pi.ogg");
		se_MARU = game.getAudio().newSound("se/maru01.ogg");
		se_BATSU = game.getAudio().newSound("se/batsu03.ogg");
		se_URA = game.getAudio().newSound("se/maru05.ogg");
	}
	
	/**
	 * Before load has run, only disppts exists, so only it is reloaded. After load, the four
	 * sheets from load are reloaded and disppts is not.
	 */
	public static void reload() {
		if (!firstload) {
			disppts.reload();
		}else {
			gparts.reload();
			mjparts.reload();
			grpparts.reload();
			gamebg.reload();
		}
	}
	
	/**
	 * An out-of-range index falls back to region 0, so GpartsReg(108) or GpartsReg(-1) returns
	 * gp_reg[0]. This returns null if load has not run.
	 */
	public static TextureRegion GpartsReg(int no) {
		if (no<0 || no>=GP_MAX) no=0;
		return gp_reg[no];
	}
	
	/**
	 * Same clamping as GpartsReg, against MJ_MAX.
	 */
	public static TextureRegion MjpartsReg(int no) {
		if (no<0 || no>=MJ_MAX) no=0;
		return mj_reg[no];
	}
	
	/**
	 * Same clamping, against GRP_MAX; slot 8 is the separate 128x128 tile.
	 */
	public static TextureRegion GrpartsReg(int no) {
		if (no<0 || no>=GRP_MAX) no=0;
		return grp_reg[no];
	}
	
    /**
     * Plays at full volume only when Settings.soundEnabled is on. The Sound must already exist, so
     * load must run first.
     */
    public static void playSound(Sound sound) {
        if (Settings.soundEnabled)
            sound.play(1);
    }
    
    /**
     * Does nothing when mno is already the selected track, so repeated calls from a screen do not
     * restart it. mno is not clamped and must be MUSICNO_MENU or MUSICNO_GAME.
     */
    public static void playMusic(int mno) {
    	if (mno!=musicno) {
    		// The previous track is paused rather than released, and musicno then moves to the new
    		// track.
    		if (musicno!=-1) {
        		if (music_game[musicno].isPlaying()) {
        			music_game[musicno].pause();
        		}        			
    		}
    		musicno=mno;
    		// Muting sets the volume to 0 instead of skipping playback, so the track keeps running
    		// and chgVolMusic can bring it back.
    		music_game[musicno].setVolume(Settings.soundEnabled?0.5f:0f);
            if(!music_game[musicno].isPlaying())
            	music_game[musicno].play(0);
    	}
    }
    
    /**
     * Call after Settings.soundEnabled changes, so the selected track picks up the new level; with
     * no track selected nothing happens.
     */
    public static void chgVolMusic() {
   		if (musicno!=-1) {
   			music_game[musicno].setVolume(Settings.soundEnabled?0.5f:0f);
   		}
    }
    
    /**
     * Restarts the track that pauseMusic left selected. After stopMusic, musicno is -1 and nothing
     * plays.
     */
    public static void resumeMusic() {
    	RKLib.Log("resume music");
   		if (musicno!=-1) {
       		if (!music_game[musicno].isPlaying()) {
       			music_game[musicno].play(-1);
       		}
       		RKLib.Log("resume music end"+musicno);
   		}
    }
    
    /**
     * Clears musicno as well as pausing, so a later playMusic with the same number is not skipped
     * by its equality check.
     */
    public static void stopMusic() {
   		if (musicno!=-1) {
   			if (music_game[musicno].isPlaying()) {
   				music_game[musicno].pause();
   			}
   			musicno=-1;
   		}
    }
    
    /**
     * Unlike stopMusic, this keeps musicno, so resumeMusic and chgVolMusic still act on the same
     * track.
     */
    public static void pauseMusic() {
   		if (musicno!=-1) {
   			if (music_game[musicno].isPlaying()) {
   				music_game[musicno].pause();
   			}
   		}
    }
}
