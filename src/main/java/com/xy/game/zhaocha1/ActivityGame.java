/*
 * Runs the game screen around one OptImage. onCreate restores the saved record into MyData, begins
 * a new game if every grade is already won, and passes on the screen metrics and the main-thread
 * Handler before wiring the board and the Tip button. OptImage reports back only through that
 * Handler's codes, which redraw the board, refresh the status line or open the round-end dialogs.
 * Resume lets a begun round run on, while pause halts its countdown and destroy stops it.
 */
package com.xy.game.zhaocha1;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.xy.game.zhaocha1.operate.MyData;
import com.xy.game.zhaocha1.operate.OptImage;

/**
 * The launcher: the status line, the Tip button and the board, and the Handler for OptImage's
 * messages.
 */
public class ActivityGame extends Activity {
	// OptImage's message codes.
	private static final int TIMER_REFRESH = 101;
	private static final int TIMER_TEXT = 102;
	private static final int TIMER_GAME_OVER = 103;
	private static final int TIMER_GAME_NEXT = 104;
	private static final int TIMER_GAME_ALL_OVER = 106;
	private static final int TIMER_HIT_ERROR = 107;

	OptImage mOptImage;
	private TextView mStatus;

	/**
	 * Bound to the main looper, so the invalidate, status text and dialogs below run on the UI
	 * thread whichever thread sends the message.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case TIMER_REFRESH:
				MyData.mChessboard.invalidate();
				showStatus();
				break;
			case TIMER_TEXT:
			case TIMER_HIT_ERROR:
				showStatus();
				break;
			case TIMER_GAME_OVER:
				showDialog(getString(R.string.game_over, MyData.mScore), R.string.new_game, true);
				break;
			// A round win keeps grade and score, because the button only calls start; the
			// end-of-game dialogs pass true and reset through restartGameInit first.
			case TIMER_GAME_NEXT:
				showDialog(getString(R.string.round_won, mOptImage.mCurScore, mOptImage.mCurTime,
						mOptImage.mMaxLastScore), R.string.next, false);
				break;
			case TIMER_GAME_ALL_OVER:
				showDialog(getString(R.string.all_won, MyData.mScore), R.string.new_game, true);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game);

		mOptImage = new OptImage(this);
		// The saved record must be in MyData before isAllGameWin is asked, so a stored grade past
		// the last one begins a new game here.
		mOptImage.mHistory.getZhanji();
		if (mOptImage.isAllGameWin()) {
			mOptImage.restartGameInit();
		}
		DisplayMetrics dm = getResources().getDisplayMetrics();
		mOptImage.setDensity(dm.density, dm.widthPixels, dm.heightPixels);
		mOptImage.setHandle(mHandler);

		mStatus = (TextView) findViewById(R.id.status);
		// Kept in the static MyData so the Handler can redraw it. The board gets its OptImage
		// here, before layout gives it a size and onSizeChanged starts the round.
		MyData.mChessboard = (Chessboard) findViewById(R.id.chessboard);
		MyData.mChessboard.setOptImage(mOptImage);
		findViewById(R.id.tip).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!mOptImage.tip()) {
					Toast.makeText(ActivityGame.this, R.string.no_tip, Toast.LENGTH_SHORT).show();
				}
			}
		});
		showStatus();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A started round's countdown goes on; before the board has its size nothing has started.
		if (mOptImage.isInit()) {
			mOptImage.mIsStart = true;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		mOptImage.pause();
	}

	@Override
	protected void onDestroy() {
		mOptImage.stop();
		super.onDestroy();
	}

	private void showStatus() {
		mStatus.setText(getString(R.string.status, MyData.mGrade, mOptImage.mTime, MyData.mScore,
				MyData.mTipNum, MyData.mMaxScore));
	}

	/** A dialog that closes only through its button, which starts the next round or a new game. */
	private void showDialog(String text, int button, final boolean isNewGame) {
		new AlertDialog.Builder(this).setMessage(text).setCancelable(false)
				.setPositiveButton(button, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (isNewGame) {
							mOptImage.restartGameInit();
						}
						mOptImage.start();
					}
				}).show();
	}
}
