/*
 * Shows a startup screen that draws two sprites centred on the game area and counts update frames,
 * then loads the game's assets and pushes the main-menu state. Fading is switched off when the
 * screen is built.
 */
package com.eltemex.marubatsu;

import ralvira.framework.Game;

import javax.microedition.khronos.opengles.GL10;

import lib.eltemex.CColor;
import lib.eltemex.CPoint;
import lib.eltemex.RKGameState;
import lib.eltemex.RKGraphic;
import lib.eltemex.RKLib;

public class FirstLoadScreen extends RKGameState {

		private int ctt = 0;

		public FirstLoadScreen(Game game) {
			super(game);
			RKLib.FadeNo();
		}
		
		@Override
		public void updateEx() {
			// The counter starts at 0, so the tenth update is the first one that reaches the load
			// branch.
			ctt++;
			// load assets after a few frames
			if (ctt >= 10) {
				Assets.load(glGame);
				gDat.pushState(gDat.GMSTATE_MAINMENU);
			}
		}

		@Override
		public void renderEx(GL10 gl) {
			RKGraphic.drawSprite(Assets.disp_reg[1], CPoint.center(RKLib.gwidth / 2f, RKLib.gheight / 2f), new CPoint(720f, 1280f));
			RKGraphic.drawSprite(Assets.disp_reg[0], CPoint.center(RKLib.gwidth / 2f, RKLib.gheight / 2f), new CPoint(1.12f, 1.12f),
                    new CColor(1.0f));
		}
	}
