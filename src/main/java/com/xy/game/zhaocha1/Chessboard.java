package com.xy.game.zhaocha1;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.xy.game.zhaocha1.operate.OptImage;

/**
 * The board: shows the round of its OptImage and hands the player's taps to it.
 */
public class Chessboard extends View {
	private OptImage mOptImage;

	public Chessboard(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOptImage(OptImage optImage) {
		mOptImage = optImage;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The first size starts the round and its timer thread.
		if (mOptImage != null && !mOptImage.isInit()) {
			mOptImage.setSize(w, h);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mOptImage != null && mOptImage.isInit()) {
			canvas.drawBitmap(mOptImage.getBmpShow(), 0, 0, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && mOptImage != null && mOptImage.isInit()) {
			mOptImage.onTouch((int) event.getX(), (int) event.getY());
			invalidate();
		}
		return true;
	}
}
