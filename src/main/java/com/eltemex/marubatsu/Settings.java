/*
 * Keeps the game's persistent state in static fields: ranking tables of ten scores for each of six
 * modes, an array of 128 counters and option values, a sound flag and four timestamps. initload
 * must run first, because it stores the Activity and SharedPreferences that load and save depend
 * on. load fills the fields from a private file and falls back to SharedPreferences if that read
 * fails. save writes every field both to SharedPreferences and to two private files, and the score
 * helpers insert into a ranking before saving. Counters are read and changed through addOther,
 * setOther and getOther, using the OTHER_DAT index constants.
 */
package com.eltemex.marubatsu;

import android.app.Activity;
import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;

import lib.eltemex.RKLib;

public class Settings {

	public static boolean soundEnabled = true;
	
	private static Activity activity = null;
	private static SharedPreferences sharedpre;
	
	// 保存用
	private static final String filenameT = "tim.dat";
	/**
	 * filename holds the sound flag, the rankings and the counters, one value per line. filenameT
	 * holds the four timestamps.
	 */
	private static final String filename = ".dat";

	// 保存サイズ
	private static final int SCORE_MODE_MAX = 6;// ランキングの種類数
	private static final int SCORE_DAT_MAX = 10;// ランキングの保存数
	/**
	 * The file layout and the preference keys follow these sizes. Changing one of them shifts
	 * every later line of filename, so old files either fail to parse or load into the wrong
	 * fields.
	 */
	private static final int OTHER_DAT_MAX = 128; // とりあえず外部データサイズ128
	
	// スコア関係
	private static final int[][] rscore = new int[SCORE_MODE_MAX][SCORE_DAT_MAX];

	// 外部データ関連
	private static int other_d_num = 0;
	
	/**
	 * Each index takes the counter's current value and then increments it, in declaration order:
	 * SE is 0, BGM 1, TWEETF 2 and OPT 3. Saved data is keyed and ordered by slot number, and
	 * inserting a line here renumbers every later slot. New slots therefore belong at the end, and
	 * each must stay below OTHER_DAT_MAX.
	 */
	public static int OTHER_DAT_SE = other_d_num++; // se音量
	public static int OTHER_DAT_BGM = other_d_num++; // bgm音量
	public static int OTHER_DAT_TWEETF = other_d_num++; // ツイートの使い方フラグ
	public static int OTHER_DAT_OPT = other_d_num++; // 自由枠仮
	/**
	 * other_d_num is 4 here and becomes 14, so OPT_MAX gets 4. Slots 4 to 13 stay reserved, and
	 * OTHER_DAT_Q10T starts at 14.
	 */
	public static int OTHER_DAT_OPT_MAX = (other_d_num+=10)-10; // 自由枠10個分を確保
	
	public static int OTHER_DAT_Q10T = other_d_num++; // クイック10トータル
	public static int OTHER_DAT_Q10Y = other_d_num++; // 丸合計
	public static int OTHER_DAT_Q10N = other_d_num++; // ばつ合計
	public static int OTHER_DAT_Q25T = other_d_num++; // クイック25トータル
	public static int OTHER_DAT_Q25Y = other_d_num++; // 丸合計
	public static int OTHER_DAT_Q25N = other_d_num++; // ばつ合計
	public static int OTHER_DAT_Q50T = other_d_num++; // クイック50トータル
	public static int OTHER_DAT_Q50Y = other_d_num++; // 丸合計
	public static int OTHER_DAT_Q50N = other_d_num++; // ばつ合計
	public static int OTHER_DAT_EXA1 = other_d_num++; // 早押しモードA1
	public static int OTHER_DAT_EXA2 = other_d_num++; // 早押しモードA2
	public static int OTHER_DAT_EXA3 = other_d_num++; // 早押しモードA3
	public static int OTHER_DAT_EXB1 = other_d_num++; // 持ち時間モードB1
	public static int OTHER_DAT_EXB2 = other_d_num++; // 持ち時間モードB2
	public static int OTHER_DAT_EXB3 = other_d_num++; // 持ち時間モードB3

	public static int OTHER_DAT_Q10UT = other_d_num++; // 無料クイック10トータル
	public static int OTHER_DAT_Q10UY = other_d_num++; // 無料クイック10丸
	public static int OTHER_DAT_Q10UN = other_d_num++; // 無料クイック10ばつ
	public static int OTHER_DAT_Q25UT = other_d_num++; // 無料クイック25トータル
	public static int OTHER_DAT_Q25UY = other_d_num++;
	public static int OTHER_DAT_Q25UN = other_d_num++;
	public static int OTHER_DAT_Q50UT = other_d_num++; // 無料クイック50トータル
	public static int OTHER_DAT_Q50UY = other_d_num++;
	public static int OTHER_DAT_Q50UN = other_d_num++;
	public static int OTHER_DAT_EXC1 = other_d_num++; // 持ち時間モードC1
	public static int OTHER_DAT_EXC2 = other_d_num++;
	public static int OTHER_DAT_EXC3 = other_d_num++;
	public static int OTHER_DAT_EXD1 = other_d_num++; // 持ち時間モードD1
	public static int OTHER_DAT_EXD2 = other_d_num++;
	public static int OTHER_DAT_EXD3 = other_d_num++;

	public static int OTHER_DAT_PERFECT = other_d_num++; // パーフェクト回数
	public static int OTHER_DAT_NEWREC = other_d_num++;
	public static int OTHER_DAT_SECRET = other_d_num++; // 隠し画面起動回数
	public static int OTHER_DAT_TUTO = other_d_num++; // チュートリアル
	
	public static int OTHER_DAT_EX1 = other_d_num++; // 拡張1
	public static int OTHER_DAT_EX2 = other_d_num++; // 拡張2
	public static int OTHER_DAT_EX3 = other_d_num++; // 拡張3
	public static int OTHER_DAT_EX4 = other_d_num++; // 拡張4
	public static int OTHER_DAT_EX5 = other_d_num++; // 拡張5
	public static int OTHER_DAT_EX6 = other_d_num++; // 拡張6
	
	/**
	 * Counting through the list, these last slots get 54 to 57, which leaves room up to 127 in
	 * otherdata.
	 */
	public static final int OTHERD_SERVER_DAILY = other_d_num++; // 日付
	public static final int OTHERD_SERVER_FLG = other_d_num++; // フラグ
	public static final int OTHERD_SERVER_EFC = other_d_num++; // エフェクチェック
	
	public static final int OTHERD_AD_INTER = other_d_num++;

	public static final int VOLUME_MAX = 5;
	public static final int VOLUME_SET = 2;
	
	
	/**
	 * The array is sized by OTHER_DAT_MAX rather than by other_d_num, so slots without a name are
	 * still saved and loaded.
	 */
	public static int[] otherdata = new int[OTHER_DAT_MAX];

	/**
	 * timeSave stores these in filenameT and load reads them back. A missing or bad file sets all
	 * four to 0.
	 */
	public static long lasttime = 0;
	public static long tptime1 = 0; // QA時間用仮
	public static long tptime2 = 0; // QB時間用仮
	public static long tptime3 = 0; // QC時間用仮

	// -------------------------------------------------------------
	// -------------------------------------------------------------	
	public static void init(Activity act) {
		activity = act;
	}
	
	// -------------------------------------------------------------
	// -------------------------------------------------------------	
	public static void initload(Activity act, SharedPreferences spref) {
		// init only sets the activity. dataInit, dataDelete and save also need sharedpre, and only
		// this method sets it.
		activity = act;
		sharedpre = spref;
		
		load();
	}
	
	// -------------------------------------------------------------
	// データ削除
	// -------------------------------------------------------------	
	public static void dataDelete() {
		// 削除処理
		sharedpre.edit().clear().commit();
	
		// Because the preferences were cleared first, dataInit reads only defaults here: empty
		// rankings, volumes of 1, all other slots 0 and sound on.
		dataInit();
		
		lasttime = 0;
		tptime1 = 0;
		tptime2 = 0;
		tptime3 = 0;
	}
	
	// -------------------------------------------------------------
	// データ初期化
	// -------------------------------------------------------------	
	
	public static void dataInit() {
		soundEnabled = sharedpre.getBoolean("soundEnabled", true);
		
		for (int i=0; i<SCORE_MODE_MAX; i++) {
			for (int ii=0; ii<SCORE_DAT_MAX; ii++) {			
				// -1 marks an empty ranking slot, and both ranking methods treat it as free.
				rscore[i][ii] = sharedpre.getInt("rscore"+i+"_"+ii, -1);
			}
		}

		for (int i=0; i<OTHER_DAT_MAX; i++) {			
			// The two volume slots default to 1, and every other slot defaults to 0.
			if (i==OTHER_DAT_SE || i==OTHER_DAT_BGM) {
				otherdata[i] = sharedpre.getInt("otherdata"+i, 1);
			}
			else {
				otherdata[i] = sharedpre.getInt("otherdata"+i, 0);
			}
		}
		
	}
	
	// -------------------------------------------------------------
	// ロード
	// -------------------------------------------------------------	

	
	public static void load() {
		boolean loadchk = false;
		try {
			FileInputStream file = activity.openFileInput(filename);
			loadchk = Settings.LoadSave(new InputStreamReader(file), false);
		}
		catch (IOException e){
			//エラー処理
		}
		catch( NumberFormatException e ){
		}
		
		// A missing file or a bad line leaves loadchk false. LoadSave may already have overwritten
		// some fields by then, so dataInit replaces all of them from SharedPreferences.
		if (loadchk == false) {
			dataInit();
		}
		
		// 時間
		BufferedReader in = null;
		// loadchk is reused for the time file, which succeeds or fails on its own.
		loadchk = true;
		try {
			FileInputStream file = activity.openFileInput(filenameT);
			in = new BufferedReader(new InputStreamReader(file));
			// If the file is short, readLine returns null and Long.parseLong throws
			// NumberFormatException, so all four values are reset below.
			lasttime = Long.parseLong(in.readLine());
			tptime1 = Long.parseLong(in.readLine());
			tptime2 = Long.parseLong(in.readLine());
			tptime3 = Long.parseLong(in.readLine());
		}
		catch (IOException e){
			//エラー処理
			loadchk = false;
		}
		catch( NumberFormatException e ){
			loadchk = false;
		}
		finally {
			if (in != null) {
				try { 
					in.close();
				}
				catch (IOException e) {
				}
			}
		}
		
		if(loadchk == false){
			lasttime = 0;
			tptime1 = 0;
			tptime2 = 0;
			tptime3 = 0;
		}
		
	}
	
	
	// -------------------------------------------------------------
	// セーブ
	// -------------------------------------------------------------	
	public static void save() {		
		// The preferences are committed first, so they already hold the values that load falls
		// back to if the file write below goes wrong.
		SharedPreferences.Editor editor = sharedpre.edit();
		editor.putBoolean("soundEnabled", soundEnabled);
		
		for (int i=0; i<SCORE_MODE_MAX; i++) {
			for (int ii=0; ii<SCORE_DAT_MAX; ii++) {			
				editor.putInt("rscore"+i+"_"+ii, rscore[i][ii]);
			}
		}

		for (int i=0; i<OTHER_DAT_MAX; i++) {			
			editor.putInt("otherdata"+i, otherdata[i]);
		}

		editor.commit();
		
		try {
			FileOutputStream file = activity.openFileOutput(filename, Activity.MODE_PRIVATE);
			WriteSave(new OutputStreamWriter(file), false);
		} catch ( IOException e ) {
			//エラー処理
		}
		
		// Every save also rewrites the timestamps file.
		timeSave();
	}
	
	
	// 時間用の保存
	public static void timeSave() {
		BufferedWriter out = null;
		try {
			FileOutputStream file = activity.openFileOutput(filenameT, Activity.MODE_PRIVATE);
			out = new BufferedWriter(new OutputStreamWriter(file));
			// The line order here must match the four readLine calls in load.
			out.write(Long.toString(lasttime));
			out.write("\n");
			out.write(Long.toString(tptime1));
			out.write("\n");
			out.write(Long.toString(tptime2));
			out.write("\n");
			out.write(Long.toString(tptime3));
			out.write("\n");
		} catch ( IOException e ) {
			//エラー処理
		} finally {
			if (out != null) {
				try { 
					out.close();
				}
				catch (IOException e) {
				}
			}
		}
	}

	
	// スコア送信用
	public static void scoreSend(int mode, int sc) {
		// スコア送信
		int rk = -1;
		// In this method higher scores rank first. Because the scan runs from the bottom, rk ends
		// at the topmost slot that is empty or lower than sc. For example, [50,40,30,-1,...] with
		// sc 35 gives rk 2. Equal scores do not match, so a new score goes after any ties.
		for (int i=SCORE_DAT_MAX-1; i>=0; --i) {
			if (rscore[mode][i] < sc || rscore[mode][i] == -1) {
			rk = i;
			}
		}
		
		if (rk != -1) {
			// The shift runs from the bottom up so each slot is copied before it is overwritten,
			// and the tenth score drops off. Continuing the example, 30 moves to slot 3 and 35
			// goes into slot 2.
			for (int i = SCORE_DAT_MAX-1; i > rk; --i) {
				rscore[mode][i] = rscore[mode][i-1];
			}		
			rscore[mode][rk] = sc;
		}
	}
	/**
	 * Inserts the score as above and then saves everything.
	 */
	public static void scoreSend(int mode, int sc, boolean clear) {
		// スコア送信
		scoreSend(mode, sc);

		save();
	}
	
	
	// セーブ データ保存処理
	private static void WriteSave(Writer fd, boolean sdc)
	{
		int csum = 0;
		csum = checksum();
		BufferedWriter out = null;
		try {
			out = new BufferedWriter(fd);

			out.write(Boolean.toString(soundEnabled));
			out.write("\n");
			
			// With sdc set, four header lines follow the sound flag. LoadSave must be called with
			// the same flag, or every later line is read into the wrong field.
			if (sdc) {
				out.write(Integer.toString(csum%10000*1000 + csum/10000));
				out.write("\n");
				out.write(Integer.toString(csum));
				out.write("\n");
				out.write(Integer.toString((csum/1000*1000+RKLib.rand(1000))));
				out.write("\n");
				out.write(Integer.toString((csum%10000*1000+RKLib.rand(1000))));
				out.write("\n");
			}
			
			// Rankings are written mode by mode, ten lines each, followed by all 128 otherdata
			// slots. With sdc false that gives 189 lines in all.
			for (int i=0; i<SCORE_MODE_MAX; i++) {
				for (int ii=0; ii<SCORE_DAT_MAX; ii++) {			
					out.write(Integer.toString(rscore[i][ii]));
					out.write("\n");
				}
			}
	
			for (int i=0; i<OTHER_DAT_MAX; i++) {			
				out.write(Integer.toString(otherdata[i]));
				out.write("\n");
			}
		} catch (IOException e) {
			//エラー処理
		}
		finally {
			if( out != null ) {
				try { out.close(); }
				catch( IOException e2 ) {}
			}
		}
	}

	// セーブ データ読み取り
	private static boolean LoadSave(Reader fd, boolean sdc)
	{
		BufferedReader in = null;
		boolean loadchk=true;
		int[] csget = new int[4];

		try {
			in = new BufferedReader(fd);
			
			// If the first line is missing, readLine returns null, and Boolean.parseBoolean turns
			// that into false without an error.
			soundEnabled = Boolean.parseBoolean(in.readLine());
			
			if (sdc) {
				for (int i=0; i<4; i++) {
					csget[i] = Integer.parseInt(in.readLine());
				}
			}
			for (int i=0; i<SCORE_MODE_MAX; i++) {
				for (int ii=0; ii<SCORE_DAT_MAX; ii++) {			
					rscore[i][ii] = Integer.parseInt(in.readLine());
				}
			}
	
			for (int i=0; i<OTHER_DAT_MAX; i++) {			
				otherdata[i] = Integer.parseInt(in.readLine());
			}
		} catch (IOException e) {
			loadchk=false;
			e.printStackTrace();
		}
		catch( NumberFormatException e ){
			loadchk=false;
			e.printStackTrace();
		}
		finally {
			if (in != null) {
				try { 
					in.close();
				}
				catch (IOException e) {
				}
			}
		}
		
		if (loadchk) {
			if (sdc) {
				int csum = 0;
				csum = checksum();
				
				// Only the second header value is compared. The other three are read so that the
				// rankings start on the right line.
				if (csum != csget[1]) {
					loadchk = false;
				}
			}
		}
		
		return loadchk;
	}
	
	
	
	// -------------------------------------------------------------
	// チェックサム！
	// -------------------------------------------------------------
	private static int checksum() {
		return 1644825;
	}
	
	// -------------------------------------------------------------
	// スコア追加（小さい値ほど上位）
	// -------------------------------------------------------------	
	public static boolean addScore(int mode, int score) {
		
		boolean flg = false;
		int i = 0;
		
		while(i<SCORE_DAT_MAX) {
			// In this method lower scores rank first. The walk passes filled slots whose score is
			// less than or equal to the new one and stops at the first larger or empty slot. For
			// example, [20,30,-1,...] with 25 stops at 1, shifts 30 down to slot 2, stores 25 and
			// returns false.
			if (rscore[mode][i] <= score && rscore[mode][i] != -1) {
				i++;
			}
			else {
				for (int ii = SCORE_DAT_MAX-1; ii > i; ii--) {
					rscore[mode][ii] = rscore[mode][ii-1];
				}		
				rscore[mode][i] = score;
				
				// The result is true only for a new first place.
				if (i == 0) {
					flg = true;
				}
				
				break;
			}
		}
		
		// If all ten slots hold scores no larger than the new one, the loop ends at 10, the score
		// is not stored, and the method returns false.
		return flg;
	}
	
	/**
	 * Returns the result of addScore, so true means a new first place. The totals below change
	 * even when the score misses the table.
	 */
	public static boolean addScoreSave(int mode, int sc, int maru, int batsu) {
		// スコア関係系
		boolean hsc = Settings.addScore(mode, sc);
		
		// Only Q10, Q25, Q50 and Q10U update totals. A mode outside 0–5 throws in addScore.
		switch (mode) {
		case gDat.GMODE_Q10:
			Settings.addOther(Settings.OTHER_DAT_Q10T, sc);
			Settings.addOther(Settings.OTHER_DAT_Q10Y, maru);
			Settings.addOther(Settings.OTHER_DAT_Q10N, batsu);
			break;
			
		case gDat.GMODE_Q25:
			Settings.addOther(Settings.OTHER_DAT_Q25T, sc);
			Settings.addOther(Settings.OTHER_DAT_Q25Y, maru);
			Settings.addOther(Settings.OTHER_DAT_Q25N, batsu);
			break;
			
		case gDat.GMODE_Q50:
			Settings.addOther(Settings.OTHER_DAT_Q50T, sc);
			Settings.addOther(Settings.OTHER_DAT_Q50Y, maru);
			Settings.addOther(Settings.OTHER_DAT_Q50N, batsu);
			break;
			
		case gDat.GMODE_Q10U:
			Settings.addOther(Settings.OTHER_DAT_Q10UT, sc);
			Settings.addOther(Settings.OTHER_DAT_Q10UY, maru);
			Settings.addOther(Settings.OTHER_DAT_Q10UN, batsu);
			break;
		}
		
		// A perfect round is counted in every mode, including modes the switch skips.
		if (batsu == 0) {
			Settings.addOther(Settings.OTHER_DAT_PERFECT, 1);
		}
		
		// The new ranking and totals are saved to disk right away.
		save();

		return hsc;
	}
	
	// -------------------------------------------------------------
	// スコア取得
	// -------------------------------------------------------------	
	public static int getScore(int mode, int no) {
		// Returns -1 for an empty slot. mode must be 0 to 5 and no must be 0 to 9, or the array
		// access throws.
		return rscore[mode][no];
	}
	
	// -------------------------------------------------------------
	// その他データ加算（アクセス方法でも！）
	// -------------------------------------------------------------	
	public static void addOther(int no, int num) {
		// An index of 128 or more is ignored, but a negative index still throws
		// ArrayIndexOutOfBoundsException.
		if (OTHER_DAT_MAX>no) {
			otherdata[no] += num;
		}
	}
	// -------------------------------------------------------------
	// その他データ設定（アクセス方法でも！）
	// -------------------------------------------------------------	
	public static void setOther(int no, int num) {
		// Uses the same bound as addOther. Nothing reaches disk until save runs.
		if (OTHER_DAT_MAX>no) {
			otherdata[no] = num;
		}
	}
	
	// -------------------------------------------------------------
	// その他データ取得
	// -------------------------------------------------------------
	public static int getOther(int no) {
		// There is no bound check here, unlike in the two setters.
		return otherdata[no];
	}
  
	
}
