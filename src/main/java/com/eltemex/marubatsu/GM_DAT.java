package com.eltemex.marubatsu;

import lib.eltemex.CPoint;
import lib.eltemex.RKLib;

public class GM_DAT {
	/**
	 * QUES_MAX slots (0..50) so the longest mode, qmax 50, has enough questions.
	 */
	int[] ques = new int[GameScreen.QUES_MAX];
	int tpf;
	int movc;

	int qmov;
	int qno;
	int ok;
	int miss;
	int combo;
	int qmax;
	
	int time;
	int btime;
	int st;
	
	CPoint tpp;
	int[] ans = new int[GameScreen.QUES_MAX];
	int mode;
	
	public GM_DAT() {
		for (int i=0;i<GameScreen.QUES_MAX;i++) {
			ans[i] = randQues();
			ques[i] = getQues( ans[i] );
			// regenerate if the same pair already exists
			for (int j=i-1;j>=0;j--) {
				if (ans[i] == ans[j] &&
					ques[i] == ques[j]) {
					// Redoing this index until the (answer, question) pair is unique among earlier
					// ones.
					i--;
					break;
				}
			}
		}

		tpf = 0;
		movc = 0;
		qmov = 0;
		qno = 0;
		ok = 0;
		miss = 0;
		combo = 0;
		qmax = 10;
		// Each normal mode and its ura mode share a length of 10, 25 or 50; any other mode keeps 10.
		switch (gDat.mode) {
		case gDat.GMODE_Q10:
		case gDat.GMODE_Q10U:
			qmax = 10;
			break;
		case gDat.GMODE_Q25:
		case gDat.GMODE_Q25U:
			qmax = 25;
			break;
		case gDat.GMODE_Q50:
		case gDat.GMODE_Q50U:
			qmax = 50;
			break;
		}
		time = 0;
		btime = 0;
		st = 0;
		mode = gDat.mode;
	}
	
	private int randQues() {
		// Tens digit 1..6 for GCOLOR_GET, units 1..8 for GSHAPE_GET, e.g. 10*3+5 = 35.
		return 10*(RKLib.rand(6)+1)+(RKLib.rand(8)+1);
	}
	
	private int randQuesEx(int x) {
		if (RKLib.rand(2)>0) {
			// Keeps one of x's two digits and rerolls the other, so it can return x itself; the
			// caller loops until it differs.
			return 10*(RKLib.rand(6)+1)+GameScreen.GSHAPE_GET(x);
		} else {
			return 10*GameScreen.GCOLOR_GET(x)+(RKLib.rand(8)+1);
		}
	}
	
	private int getQues(int ans) {
		boolean miss = false;
		// Half of the questions are made not to match the answer.
		if ( RKLib.rand(2)>0 ) {
			miss = true;
		}
		int i = RKLib.rand(10);
		
		switch (i) {
		case 0:
			// shape only
			if (miss == true) {
				int t;
				do {
					 t = RKLib.rand(8)+1;
				} while (GameScreen.GSHAPE_GET(ans) == t);
				return t;
			}
			return GameScreen.GSHAPE_GET(ans);
		case 1:
			// color only
			if (miss == true) {
				int t;
				do {
					 t = RKLib.rand(6)+1;
				} while (GameScreen.GCOLOR_GET(ans) == t);
				return t*10;
			}
			return GameScreen.GCOLOR_GET(ans)*10;
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
			// except ans
			if (miss == true) {
				int t = ans;
				while ( t == ans ) {
					t = randQuesEx(ans);
				}
				if (i >= 6) {
					// Offset by 100, e.g. 35 becomes 135, marking the reversed wording of a full
					// pair.
					t += 100;
				}
				return t;
			}
			if (i >= 6) {
				return ans+100;
			}
			return ans;
		}
		return ans;
	}

}
