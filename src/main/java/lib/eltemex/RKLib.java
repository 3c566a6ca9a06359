/*
 * Holds global game settings and helpers as statics: logical screen size, frame rate, debug
 * logging, random numbers, a locale check, and a four-stage screen-fade counter. Screens advance
 * the fade once per frame with FadeLoop and query its stage with FadeCheck.
 */
package lib.eltemex;

import android.net.Uri;

import com.eltemex.marubatsu.gDat;

import java.util.Locale;
import java.util.Random;

public class RKLib {
	// 論理ゲーム画面
	public static final int gwidth = 320;
	public static final int gheight = 480;
	// setGrpicで決まる論理画面サイズ
	public static int mwidth = gwidth;
	public static int mheight = gheight;
	public static boolean smalldisp = false;
	public static final int gfps = 30;
	public static final CColor gcolor = new CColor(0f,0f,0f,1f);
	public static Uri url;

	private static String packagename = "";
	private static boolean debuggable = false;
	private static final Random random = new Random();

	/**
	 * Fade stage: 0 idle, 1 fading out, 4 covered (the screen changes), 2 fading in.
	 */
	private static int fadest = 0;
	/**
	 * Frames into the current fade, counted from 0 up to gDat.GFADE_MAX and back down.
	 */
	private static int fadec = 0;

	public static void setGrpic(int w,int h)
	{
		mwidth = w;
		mheight = h;
	}

	public static void PackageSet(String name,boolean debug)
	{
		packagename = name;
		debuggable = debug;
		url = Uri.parse("http://www.studio.example/an/");
	}

	public static void Log(String msg)
	{
		// The tag is the name given to PackageSet; nothing is written until PackageSet turns
		// debugging on.
		if (debuggable) android.util.Log.d(packagename, msg);
	}

	// 0..n-1
	public static int rand(int n)
	{
		// n must be positive, or Random.nextInt throws IllegalArgumentException.
		return random.nextInt(n);
	}

	public static boolean langJp()
	{
		return Locale.getDefault().getLanguage().equals("ja");
	}

	//フェード
	public static void FadeNo()
	{
		fadest = 0;
		fadec = 0;
	}

	public static void FadeInit()
	{
		fadest = 1;
		fadec = 0;
	}

	public static boolean FadeCheck(int n)
	{
		return (fadest == n);
	}

	/**
	 * Advances one frame and returns how much of the screen shows: 1 all, 0 covered.
	 */
	public static float FadeLoop()
	{
		// With GFADE_MAX at 4, say, the calls after FadeInit return 0.75, 0.5, 0.25 and 0 (stage
		// 4). They then return 0.25, 0.5, 0.75 and finally 1 (stage 0). Stage 4 lasts exactly one
		// call, the frame in which the screen is fully covered.
		switch (fadest) {
		case 1:
			if (++fadec >= gDat.GFADE_MAX) fadest = 4;
			break;
		case 4:
			fadest = 2;
			// fall through
		case 2:
			if (--fadec <= 0) fadest = 0;
			break;
		}
		return 1f - (float)fadec/gDat.GFADE_MAX;
	}
}
