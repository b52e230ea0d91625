/*
 * Drives ActivityGame under Robolectric as a player would, with native graphics so the board's
 * bitmap can be read pixel by pixel. Saved records are written with record before launch, since
 * the activity restores them in onCreate. launch runs the activity up to resumed and keeps its
 * controller, so leave can destroy whatever a test left running and end its timer thread. Taps go
 * to the shared board through dispatchTouchEvent. After every action the main looper is idled, so
 * OptImage's messages reach the activity's Handler before anything is asserted.
 */
package com.xy.game.zhaocha1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.xy.game.zhaocha1.operate.MyData;
import com.xy.game.zhaocha1.operate.OptImage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

/** Plays the game through its launcher, as a player does. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityGameTest {
	private final List<ActivityController<ActivityGame>> mControllers = new ArrayList<>();
	private ActivityGame mActivity;
	private OptImage mOpt;

	@After
	public void leave() {
		for (ActivityController<ActivityGame> controller : mControllers) {
			if (!controller.get().isDestroyed()) {
				controller.pause().stop().destroy();
			}
		}
	}

	/**
	 * Takes alternating keys and values: record("mGrade", "5", "mScore", "120") writes two
	 * strings. commit finishes the write before the next launch reads the file.
	 */
	private void record(String... keyValues) {
		SharedPreferences.Editor editor = RuntimeEnvironment.getApplication()
				.getSharedPreferences("PrefsFileLlk", 0).edit();
		for (int i = 0; i < keyValues.length; i += 2) {
			editor.putString(keyValues[i], keyValues[i + 1]);
		}
		editor.commit();
	}

	private void launch() {
		// setup carries the activity through create, start and resume and makes it visible, so the
		// board is laid out and its first size starts the round.
		ActivityController<ActivityGame> controller = Robolectric.buildActivity(ActivityGame.class).setup();
		mControllers.add(controller);
		mActivity = controller.get();
		mOpt = mActivity.mOptImage;
		idle();
	}

	private void idle() {
		// The main looper is paused under Robolectric, so queued Handler messages only run here.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String status() {
		return ((TextView) mActivity.findViewById(R.id.status)).getText().toString();
	}

	/** Item i's region on the upper copy, in board coordinates. */
	private Rect region(int i) {
		// Items count from the picture's start slot and wrap at 5, so with mCurPicStartItem 1,
		// item 4 is slot 0. The offset moves the region from picture to board coordinates.
		Rect rect = new Rect(mOpt.mDataPic.mRectItem[(mOpt.mCurPicStartItem + i) % 5]);
		rect.offset(mOpt.mPosX, mOpt.mPosY);
		return rect;
	}

	private void tap(int x, int y) {
		MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0);
		MyData.mChessboard.dispatchTouchEvent(down);
		idle();
	}

	private void tapItem(int i) {
		tap(region(i).centerX(), region(i).centerY());
	}

	/** The outline is antialiased: red, where pictures are pale and patches dark. */
	private boolean isRed(int x, int y) {
		int pixel = mOpt.getBmpShow().getPixel(x, y);
		return Color.red(pixel) > 0x90 && Color.green(pixel) < 0x80 && Color.blue(pixel) < 0x80;
	}

	/** True when item i carries the red outline on both copies. */
	private boolean isMarked(int i) {
		Rect rect = region(i);
		// The lower copy's matching corner lies the picture's height plus one pixel below the
		// upper one.
		return isRed(rect.left, rect.top) && isRed(rect.left, rect.top + mOpt.mBmpSrc.getHeight() + 1);
	}

	private void clickDialog(String expected) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertTrue(shadowOf(dialog).getMessage().toString().contains(expected));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	private void assertNewGame() {
		assertEquals(1, MyData.mGrade);
		assertEquals(0, MyData.mScore);
		assertEquals(4, MyData.mTipNum);
		assertEquals(0, mOpt.mCurPicId);
		assertEquals(50, mOpt.mTime);
	}

	/** Lets the timer thread run, handling its messages, until the condition holds or 3 s pass. */
	private void waitUntil(BooleanSupplier condition) throws InterruptedException {
		// Each 10 ms sleep gives the timer thread time to post. The final assert fails the test
		// when the condition never came within the deadline.
		long end = SystemClock.uptimeMillis() + 3000;
		while (!condition.getAsBoolean() && SystemClock.uptimeMillis() < end) {
			Thread.sleep(10);
			idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	@Test
	public void launchShowsGradeOnePictureTwiceWithFiftySeconds() {
		launch();
		assertTrue(mOpt.isInit());
		assertEquals(0, mOpt.mCurPicId);
		// The trailing space keeps "Grade 1 " from matching grades 10 and up.
		assertTrue(status().contains("Grade 1 ") && status().contains("Time 50 s"));
		int h = mOpt.mBmpSrc.getHeight();
		Rect item = region(0);
		int picture = mOpt.getBmpShow().getPixel(item.centerX(), item.centerY());
		assertEquals(picture, mOpt.getBmpShow().getPixel(item.centerX() + 30, item.centerY() + h + 1));
		assertNotEquals(picture, mOpt.getBmpShow().getPixel(item.centerX(), item.centerY() + h + 1));
	}

	@Test
	public void tapMarksDifferenceAndAMissCostsFourSeconds() {
		launch();
		tapItem(0);
		assertTrue(isMarked(0));
		assertFalse(isMarked(1));
		int before = mOpt.mTime;
		tapItem(0);
		int lost = before - mOpt.mTime;
		// Five is allowed because the countdown may tick a second between reading the time and the
		// tap.
		assertTrue("lost " + lost, lost == 4 || lost == 5);
		assertTrue(status().contains("Time " + mOpt.mTime + " s"));
	}

	@Test
	public void findingAllFourWinsTheRoundAndSavesTheRecord() {
		launch();
		for (int i = 0; i < 4; i++) {
			tapItem(i);
		}
		assertEquals(2, MyData.mGrade);
		// With mCurTime 12 the round score is (50 - 12) * 10 = 380.
		assertEquals((50 - mOpt.mCurTime) * 10, mOpt.mCurScore);
		assertEquals(mOpt.mCurScore, MyData.mScore);
		SharedPreferences saved = mActivity.getSharedPreferences("PrefsFileLlk", 0);
		// The record is saved as soon as the round is won, before the dialog is answered; in a
		// first game the best equals the score.
		assertEquals("2", saved.getString("mGrade", ""));
		assertEquals("" + MyData.mScore, saved.getString("mMaxScore", ""));
		clickDialog("Score: " + mOpt.mCurScore);
		assertEquals(1, mOpt.mCurPicId);
		assertEquals(50, mOpt.mTime);
		assertFalse(isMarked(0));
	}

	@Test
	public void countdownShowsEachSecondAndGameOverBeginsNewGame() throws InterruptedException {
		record("mGrade", "5", "mScore", "120");
		launch();
		waitUntil(() -> status().contains("Time 49 s"));
		// A time of one second lets the next tick end the round instead of waiting out 50.
		mOpt.mTime = 1;
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		clickDialog("Time is up! Score: 120");
		assertNewGame();
	}

	@Test
	public void tipMarksFirstUnfoundItemAndIsRefusedWithNoneLeft() {
		record("mTipNum", "1");
		launch();
		tapItem(0);
		mActivity.findViewById(R.id.tip).performClick();
		idle();
		// With item 0 already found, the tip goes to item 1, the first one still unfound.
		assertTrue(isMarked(1));
		assertFalse(isMarked(2));
		assertEquals(0, MyData.mTipNum);
		mActivity.findViewById(R.id.tip).performClick();
		idle();
		assertFalse(isMarked(2));
		assertEquals("No tips left", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void clearingGrade102ShowsAllClearedDialogThenNewGame() {
		record("mGrade", "102", "mTipNum", "2");
		launch();
		// Grade 102 uses picture 33, and winning it raises the tips from 2 to 3.
		assertEquals(33, mOpt.mCurPicId);
		for (int i = 0; i < 4; i++) {
			tapItem(i);
		}
		assertEquals(103, MyData.mGrade);
		assertEquals(3, MyData.mTipNum);
		clickDialog("All 102 grades cleared");
		assertNewGame();
	}

	@Test
	public void savedRecordIsRestoredAtLaunch() {
		record("mMaxScore", "900", "mScore", "500", "mGrade", "36", "mTipNum", "3");
		launch();
		assertTrue(status().contains("Grade 36 ") && status().contains("Score 500 ")
				&& status().contains("Tips 3 ") && status().contains("Best 900"));
		// The second pass over the pictures starts one item later.
		assertEquals(1, mOpt.mCurPicId);
		assertEquals(1, mOpt.mCurPicStartItem);

		// A grade past the last one makes the next launch begin a new game.
		record("mGrade", "103");
		launch();
		assertNewGame();
	}

	private static Set<Thread> timerThreads() {
		Set<Thread> threads = new HashSet<>();
		// Timer threads are told apart by a frame of OptImage's inner myThread class on their
		// stacks.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			for (StackTraceElement element : thread.getStackTrace()) {
				if (element.getClassName().endsWith("OptImage$myThread")) {
					threads.add(thread);
				}
			}
		}
		return threads;
	}

	@Test
	public void pauseFreezesCountdownAndLeavingEndsTheTimer() throws InterruptedException {
		// Threads left by earlier tests are taken away, so only this launch's timer is counted.
		Set<Thread> others = timerThreads();
		launch();
		ActivityController<ActivityGame> controller = mControllers.get(0);
		controller.pause();
		int time = mOpt.mTime;
		// Longer than one tick, so a running countdown would have moved.
		Thread.sleep(1500);
		assertEquals(time, mOpt.mTime);
		controller.resume();
		waitUntil(() -> mOpt.mTime == time - 1);

		Set<Thread> mine = timerThreads();
		mine.removeAll(others);
		assertEquals(1, mine.size());
		controller.pause().stop().destroy();
		Thread timer = mine.iterator().next();
		// Waits up to 3 s for destroy's stop to end the thread.
		timer.join(3000);
		assertFalse(timer.isAlive());
	}
}
