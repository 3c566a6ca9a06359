/*
 * Drives the app under Robolectric. It runs frames until the menu is idle, then executes each
 * command from the system property, printing the resulting screen and any started intents after
 * each one.
 */
package com.eltemex.marubatsu;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lib.eltemex.RKLib;

/**
 * The start: Robolectric hosts MarubatsuActivity until the main menu shows, then the commands in the system property
 * "commands" (separated by ';') play it: frames N, tap X Y, swipe X1 Y1 X2 Y2, back, menu, pause,
 * resume. X and Y are from the screen's middle, y downward.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void run() {
		Host host = new Host();
		String commands = System.getProperty("commands", "").trim();
		// Stops after 300 frames even if the menu never settles. FadeCheck(0) waits for the
		// fade-in to end, so the commands start on an idle menu.
		for (int i = 0; i < 300 && !(host.screen().equals("MainMenuScreen") && RKLib.FadeCheck(0)); i++) {
			String before = host.screen();
			host.frames(1);
			if (!host.screen().equals(before)) System.out.println("screen: " + host.screen());
		}
		for (String command : commands.split(";")) {
			String[] w = command.trim().split("\\s+");
			// An empty property splits into one empty command, which is skipped here, as are stray
			// separators.
			if (w[0].isEmpty()) continue;
			float[] n = new float[w.length];
			// Arguments become floats and n[0] stays unused. frames truncates its argument, so
			// "frames 2.5" runs 2 frames, and a missing argument throws
			// ArrayIndexOutOfBoundsException.
			for (int i = 1; i < w.length; i++) n[i] = Float.parseFloat(w[i]);
			switch (w[0]) {
			case "frames": host.frames((int) n[1]); break;
			case "tap": host.tap(n[1], n[2]); break;
			case "swipe": host.swipe(n[1], n[2], n[3], n[4]); break;
			case "back": host.back(); break;
			case "menu": host.menu(); break;
			case "pause": host.pause(); break;
			case "resume": host.resume(); break;
			default: throw new IllegalArgumentException("unknown command: " + command);
			}
			System.out.println("> " + command.trim() + "  screen: " + host.screen()
					+ (host.activity.isFinishing() ? " (finishing)" : ""));
			for (Intent i : host.startedIntents()) System.out.println("  intent: " + i.getAction() + " " + i.getData());
		}
		host.close();
	}
}
