/*
 * Debug output to the console or Logcat, all gated by the IS_DEBUG_LOG flag, plus a stopwatch.
 * startCount stores the current time in a shared static field, and stopCount prints the
 * milliseconds since then under a label.
 */
package com.xy.game.zhaocha1.operate;

import android.util.Log;

public class CDebug {
	private static final boolean IS_DEBUG_LOG = true;
	public static void Print(String str) {
		if (IS_DEBUG_LOG) {
			System.out.println(str);
		}
	}
	
	public static void Print(String tag, String str) {
		if (IS_DEBUG_LOG) {
			Log.d(tag, str);
		}
	}
	
	public static void PrintError(String str) {
		if (IS_DEBUG_LOG) {
			System.out.println("[Error] " + str);
		}
	}
	
	public static void PrintWarning(String str) {
		if (IS_DEBUG_LOG) {
			System.out.println("[Warning] " + str);
		}
	}
	
	private static long nLastTime = 0;
	public static void startCount() {
		if (IS_DEBUG_LOG) {
			nLastTime = System.currentTimeMillis();
		}
	}
	
	public static boolean stopCount(String info) {
		if (IS_DEBUG_LOG) {
			// With no earlier startCount, nLastTime is still 0, so the printed figure is
			// milliseconds since the epoch.
			long tmp = System.currentTimeMillis() - nLastTime;
			CDebug.Print("[" + info + "]time used=" + tmp);
		}
		return true;
	}
}
