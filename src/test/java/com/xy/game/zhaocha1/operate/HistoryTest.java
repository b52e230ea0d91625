/*
 * Checks that History's saveZhanji writes MyData's score, grade, tips and best into the
 * "PrefsFileLlk" preferences and that getZhanji reads them back. A lower score leaves the best
 * unchanged: saving 300 and then 120 keeps the best at 300 and the last score at 120. Missing keys
 * restore as zero, with grade 1. A value that is not a number stops the restore there: the best
 * read before it is kept, while score and grade keep their old values.
 */
package com.xy.game.zhaocha1.operate;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
	private Context mContext;

	@Before
	public void setUp() {
		mContext = RuntimeEnvironment.getApplication();
	}

	private void play(int score, int grade, int tips) {
		MyData.mScore = score;
		MyData.mGrade = grade;
		MyData.mTipNum = tips;
		new History(mContext).saveZhanji();
	}

	@Test
	public void savedRecordIsRestoredAndTheBestOnlyRises() {
		play(300, 7, 2);
		play(120, 8, 3);
		assertEquals(300, MyData.mMaxScore);
		MyData.mMaxScore = MyData.mLastScore = MyData.mScore = MyData.mGrade = MyData.mTipNum = 0;

		new History(mContext).getZhanji();
		assertEquals(300, MyData.mMaxScore);
		assertEquals(120, MyData.mLastScore);
		assertEquals(120, MyData.mScore);
		assertEquals(8, MyData.mGrade);
		assertEquals(3, MyData.mTipNum);
	}

	@Test
	public void opensWhereTheTargetRefusesWorldWriteablePreferences() {
		// Apps targeting Android 7 and later get a SecurityException for world-writeable
		// preferences, and saving must still work here.
		mContext.getApplicationInfo().targetSdkVersion = 34;
		play(80, 2, 1);
		assertEquals("80", mContext.getSharedPreferences("PrefsFileLlk", 0).getString("mScore", ""));
	}

	@Test
	public void missingKeysGiveZeroAndGradeOne() {
		MyData.mGrade = 9;
		MyData.mTipNum = 9;
		MyData.mMaxScore = 9;
		new History(mContext).getZhanji();
		assertEquals(1, MyData.mGrade);
		assertEquals(0, MyData.mTipNum);
		assertEquals(0, MyData.mMaxScore);
	}

	@Test
	public void aValueThatIsNotANumberStopsTheRestore() {
		mContext.getSharedPreferences("PrefsFileLlk", 0).edit().putString("mMaxScore", "50")
				.putString("mScore", "lots").putString("mGrade", "4").commit();
		MyData.mScore = 7;
		MyData.mGrade = 7;
		new History(mContext).getZhanji();
		assertEquals(50, MyData.mMaxScore);
		assertEquals(7, MyData.mScore);
		assertEquals(7, MyData.mGrade);
	}
}
