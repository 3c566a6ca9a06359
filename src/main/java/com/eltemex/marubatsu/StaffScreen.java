/*
 * Shows the staff credits screen, which has six link buttons and a close button. updateEx turns a
 * touch into a button number in btnb and acts on it in a later call. A value of 0 returns to the
 * main menu state, and 1 to 6 open a web page through an ACTION_VIEW intent and then clear btnb.
 * renderEx reads the same btnb to draw the pressed button differently. Touch areas and drawing
 * positions each come in two layouts, chosen by RKLib.langJp().
 */
package com.eltemex.marubatsu;

import android.content.Intent;
import android.net.Uri;

import ralvira.framework.Game;

import javax.microedition.khronos.opengles.GL10;

import lib.eltemex.CPoint;
import lib.eltemex.CRect;
import lib.eltemex.RKGameState;
import lib.eltemex.RKGraphic;
import lib.eltemex.RKLib;

public class StaffScreen extends RKGameState{
	// 押されたボタン（-1:なし 0:閉じる 1～6:リンク）
	private int btnb = -1;

	//constructor
	public StaffScreen(Game game){
		super(game);
		// The screen starts with no button pressed, so the first update reads touches.
		btnb = -1;
		
		glGame.ShowAd(false);
	}

	@Override
	public void updateEx() {
		// Once a button is stored, touches are no longer read, and the update runs the stored
		// action. A link is opened once.
		if (btnb != -1) {
			if (btnb == 0) {
				gDat.pushState(gDat.GMSTATE_MAINMENU);
			}
			else {
				Uri gourl = Uri.parse("http://www.studio.example/an/");
				if (btnb == 1) {
					gourl = Uri.parse("http://studio.example/an/");
				}
				if (btnb == 2) {
					gourl = Uri.parse("http://www.artist.example/");
				}
				if (btnb == 3) {
					gourl = Uri.parse("http://www.partner.example/");
				}
				if (btnb == 4) {
					gourl = Uri.parse("http://twitter.com/studio_dev");
				}
				if (btnb == 5) {
					gourl = Uri.parse("http://twitter.com/artist_user");
				}
				if (btnb == 6) {
					gourl = Uri.parse("http://twitter.com/partner_team");
				}
				Intent i = new Intent(Intent.ACTION_VIEW, gourl);
				glGame.startActivity(i);
				// Clearing btnb lets the next update read touches again.
				btnb = -1;
			}

			return;
		}
		
		if (touchDown()) {
			// The close button is checked first, so a touch inside it never also selects a link.
			if (touchCheck(CRect.center(112, 194, 32, 32))) {
				Assets.playSound(Assets.se_PI);
				btnb = 0;
				waitSet(gDat.BTN_WAIT);
			}
			else if (!RKLib.langJp()) {
				if (touchCheck(CRect.center(-150, -128, 128, 16))) {
					btnb = 1;
				}
				else if (touchCheck(CRect.center(-150, 24, 168, 16))) {
					btnb = 2;
				}
				else if (touchCheck(CRect.center(-150, 166, 128, 16))) {
					btnb = 3;
				}
				else if (touchCheck(CRect.center(-150, -110, 96, 16))) {
					btnb = 4;
				}
				else if (touchCheck(CRect.center(-150, 42, 96, 16))) {
					btnb = 5;
				}
				else if (touchCheck(CRect.center(-150, 184, 96, 16))) {
					btnb = 6;
				}
			}
			else {
				if (touchCheck(CRect.center(-150, -138, 128, 16))) {
					btnb = 1;
				}
				else if (touchCheck(CRect.center(-150, 2, 168, 16))) {
					btnb = 2;
				}
				else if (touchCheck(CRect.center(-150, 143, 128, 16))) {
					btnb = 3;
				}
				else if (touchCheck(CRect.center(-150, -120, 96, 16))) {
					btnb = 4;
				}
				else if (touchCheck(CRect.center(-150, 20, 96, 16))) {
					btnb = 5;
				}
				else if (touchCheck(CRect.center(-150, 161, 96, 16))) {
					btnb = 6;
				}
			}
			
			// Only the links play the sound here, since the close button plays its own. A touch
			// that hits nothing leaves btnb at -1 and does nothing.
			if (btnb > 0) {
				Assets.playSound(Assets.se_PI);
				waitSet(5);
			}
		}
	}

	@Override
	public void renderEx(GL10 gl) {
		RKGraphic.drawTex(gl, Assets.gamebg_reg, CPoint.center(0, 0));
		RKGraphic.drawTex(gl, Assets.staffbg_reg, CPoint.center(0, 0));
		
		if (! RKLib.langJp()) {
			// A pressed link is drawn with 0.5 as the last argument instead of 1.
			gDat.picParts(Assets.GP_STF_W1, new CPoint(-58, -120), btnb==1?0.5f:1);
			gDat.picParts(Assets.GP_STF_T1, new CPoint(-56, -102), btnb==4?0.5f:1);
			gDat.picParts(Assets.GP_STF_W2, new CPoint(-58, 32), btnb==2?0.5f:1);
			gDat.picParts(Assets.GP_STF_T2, new CPoint(-56, 50), btnb==5?0.5f:1);
			gDat.picParts(Assets.GP_STF_W3, new CPoint(-58, 174), btnb==3?0.5f:1);
			gDat.picParts(Assets.GP_STF_T3, new CPoint(-56, 192), btnb==6?0.5f:1);
		}
		else {		
			gDat.picParts(Assets.GP_STF_W1, new CPoint(-58, -130), btnb==1?0.5f:1);
			gDat.picParts(Assets.GP_STF_T1, new CPoint(-56, -112), btnb==4?0.5f:1);
			gDat.picParts(Assets.GP_STF_W2, new CPoint(-58, 10), btnb==2?0.5f:1);
			gDat.picParts(Assets.GP_STF_T2, new CPoint(-56, 28), btnb==5?0.5f:1);
			gDat.picParts(Assets.GP_STF_W3, new CPoint(-58, 151), btnb==3?0.5f:1);
			gDat.picParts(Assets.GP_STF_T3, new CPoint(-56, 169), btnb==6?0.5f:1);
		}
		
		// The close icon switches to its pressed image while btnb is 0.
		gDat.picParts((btnb==0)?Assets.GP_ICLOSEY:Assets.GP_ICLOSEN, new CPoint(128, 210));
	}

}
