/*
 * Persists the score fields of the static MyData holder in a private SharedPreferences file,
 * storing each value as a decimal string. saveZhanji first copies the current score into the last
 * score and raises the stored maximum if it is beaten, then writes the other fields. getZhanji
 * reads the fields back into MyData, using a default for each key that is absent. Both methods
 * catch exceptions and return true.
 */
package com.xy.game.zhaocha1.operate;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 在安卓手机上，存储和获取数据
 */

public class History {
	private static final String PREFS_NAME = "PrefsFileLlk";
	private SharedPreferences settings;

	public History(Context context) {
		settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public boolean saveZhanji() {
		try {
			MyData.mLastScore = MyData.mScore;
			String sTmp = settings.getString("mMaxScore", "");
			// With a stored maximum of 120, a score of 150 writes 150 and updates
			// MyData.mMaxScore, while a score of 90 leaves both unchanged.
			if (sTmp == "" || MyData.mLastScore > Integer.parseInt(sTmp)) {
				settings.edit().putString("mMaxScore", "" + MyData.mLastScore)
						.commit();
				MyData.mMaxScore = MyData.mLastScore;
			}
			settings.edit().putString("mLastScore", "" + MyData.mLastScore).commit();
			settings.edit().putString("mScore", "" + MyData.mScore).commit();
			settings.edit().putString("mTime", "" + MyData.mTime).commit();
			settings.edit().putString("mGrade", "" + MyData.mGrade).commit();
			settings.edit().putString("mTipNum", "" + MyData.mTipNum).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	public boolean getZhanji() {
		try {
			String sTmp = settings.getString("mMaxScore", "");
			if (sTmp != null && sTmp != "") {
				MyData.mMaxScore = Integer.parseInt(sTmp);
			} else {
				MyData.mMaxScore = 0;
			}
			
			sTmp = settings.getString("mLastScore", "");
			if (sTmp != null && sTmp != "") {
				MyData.mLastScore = Integer.parseInt(sTmp);
			} else {
				MyData.mLastScore = 0;
			}
			
			sTmp = settings.getString("mScore", "");
			if (sTmp != null && sTmp != "") {
				MyData.mScore = Integer.parseInt(sTmp);
			} else {
				MyData.mScore = 0;
			}
			
			sTmp = settings.getString("mGrade", "");
			if (sTmp != null && sTmp != "") {
				MyData.mGrade = Integer.parseInt(sTmp);
			} else {
				// Grade defaults to 1, while the other fields default to 0.
				MyData.mGrade = 1;
			}
			
			sTmp = settings.getString("mTipNum", "");
			if (sTmp != null && sTmp != "") {
				MyData.mTipNum = Integer.parseInt(sTmp);
			} else {
				MyData.mTipNum = 0;
			}
			
		} catch (Exception e) {
			// A non-numeric stored value throws in parseInt, which leaves that field and all the
			// fields read after it unchanged in MyData.
			e.printStackTrace();
		}
		return true;
	}

}
