/*
 * Runs one round of a spot-the-difference game: a picture is drawn twice, stacked vertically, with
 * four item patches pasted onto the lower copy, and taps are tested against the patch rectangles.
 * setSize stores the view size, starts a round and launches a one-second countdown thread.
 * setHandle must come first, because start, onTouch, tip and the thread all post Message codes to
 * that handler. Progress across rounds lives in MyData statics, which isWin advances and
 * restartGameInit resets, while mTime is changed under a lock on this instance.
 */
package com.xy.game.zhaocha1.operate;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class OptImage {
	/**
	 * Codes carried in Message.what; their meaning is decided by the handler given to setHandle.
	 */
	private final int TIMER_REFRESH = 101;
	private final int TIMER_TEXT = 102;
	private final int TIMER_GAME_OVER = 103;
	private final int TIMER_GAME_NEXT = 104;
	private final int TIMER_GAME_WIN = 105;
	private final int TIMER_GAME_ALL_OVER = 106;
	private final int TIMER_HIT_ERROR = 107;
	private final int MAX_FIRST_TIP_NUM = 4; 
	/**
	 * Hit boxes narrower or shorter than this many pixels are widened to it, centred on the patch.
	 */
	private final int MIN_HIT_SPACE = 90; 
	private final int MAX_GAME_TIME = 50; 
	private final int HIT_ERROR_TIME = 4;  
	private final int MAX_REPEAT_TIME = 3; 
	private final int PIC_ADD_NUM = 1; 
	
	public Bitmap mBmpSrc; 
	public Bitmap mBmpBack; 
	public Bitmap[] mBmpItem = new Bitmap[8];
	/**
	 * Only the first four slots are used; a slot becomes true once its difference is found or
	 * revealed by a tip.
	 */
	private boolean[] mIsSelect = new boolean[8];
	
	public int mTime;
	public int mTip;

	public int mScreenW, mScreenH;
	public float mDensity; 
	public int mViewWidth = 0, mViewHeight = 0;
	public int mPosX, mPosY;
	public float mScalePic;
	
	public static WeakReference<Context> mActivityGame;
	
	public int mCurPicId = 0;
	
	public volatile boolean mIsStart;
	public volatile boolean mIsGameOver; 
	public volatile boolean mIsExit;
	
	/**
	 * Offset added to each slot index before getId wraps it, so each round uses a shifted set of
	 * item files and rectangles.
	 */
	public int mCurPicStartItem;
	
	public History mHistory;
	
	public int mCurScore;  
	public int mCurTime;
	public int mMaxLastScore;
	
	public DataPic mDataPic;
	
	
	public OptImage(Context act) {
		mActivityGame = new WeakReference<Context>(act);
		
		mHistory = new History(act);		
	}
	
	private Handler myHandler; 
	public void setHandle(Handler handler) {
		myHandler = handler;
	}
	
	
	public void setSize(int w, int h) {
		mViewWidth = w;
		mViewHeight = h;
		
		CDebug.Print("TEMP", "setSize w=" + w +" h=" + h);
		
		// start posts TIMER_REFRESH and loads the picture, so the handler and the view size must
		// both be set before this call.
		start();
		
		new Thread(new myThread()).start();
	}
	
	public void setDensity(float density, int screenW, int screenH) {		
		mDensity = density;
		mScreenW = screenW;
		mScreenH = screenH;
	}
	
	public Bitmap getBmpShow()
	{
		// Redraws into the same mBmpBack every call, so the returned bitmap is shared rather than
		// new.
		Canvas canvas = new Canvas(mBmpBack); 
		canvas.drawBitmap(mBmpSrc, mPosX, mPosY, null); 
		// The second copy sits one pixel below the first; every lower-copy offset below adds
		// height + 1.
		canvas.drawBitmap(mBmpSrc, mPosX, mPosY + mBmpSrc.getHeight() + 1, null); 
		CDebug.Print("TEMP1", "_______________________________getBmpShow mCurPicStartItem=" + mCurPicStartItem);
		
		for (int i=0; i<4; i++) {	
			canvas.drawBitmap(mBmpItem[i], mPosX + mDataPic.mRectItem[getId(mCurPicStartItem+i)].left, mPosY + mDataPic.mRectItem[getId(mCurPicStartItem + i)].top + mBmpSrc.getHeight() + 1, null); 
		
			if (mIsSelect[i]) {
				Paint paint = new Paint();
				paint.setColor(Color.RED);
				paint.setStyle(Paint.Style.STROKE);
				Rect rect = new Rect(mDataPic.mRectItem[getId(mCurPicStartItem + i)]);
				// The marker is drawn on the upper copy, then shifted by the same height + 1 and
				// drawn again on the lower copy.
				rect.left += mPosX; rect.right += mPosX; rect.top += mPosY; rect.bottom += mPosY;  
				canvas.drawRect(rect, paint); 
				rect.top += mBmpSrc.getHeight() + 1; rect.bottom += mBmpSrc.getHeight() + 1; 
				canvas.drawRect(rect, paint);
			}
		}
		
		return mBmpBack;
	}

	
	public boolean isInit() {
		return (mViewWidth > 0) && (mViewHeight > 0);
	}
	
	public boolean onTouch(int x, int y) {  
		// Converts to picture coordinates; a tap on the lower copy is folded onto the upper one,
		// so both copies hit the same rectangles.
		x = x - mPosX;
		y = y - mPosY;
		if (y > mBmpSrc.getHeight()) {
			y = y - mBmpSrc.getHeight() - 1;
		}
		for (int i=0; i < 4; i++) {	
			if(mIsSelect[i]) {
				continue;
			}
			Rect rect = new Rect(mDataPic.mRectItem[getId(mCurPicStartItem + i)].left,
					mDataPic.mRectItem[getId(mCurPicStartItem + i)].top,
					mDataPic.mRectItem[getId(mCurPicStartItem + i)].left + mBmpItem[i].getWidth(),  
					mDataPic.mRectItem[getId(mCurPicStartItem + i)].top + mBmpItem[i].getHeight()); 
			
			// Example: a 50-pixel-wide patch gives sub 20, making it 90 wide; with 51, integer
			// division gives 19 and 89.
			if (rect.width() < MIN_HIT_SPACE) {
				int sub = (MIN_HIT_SPACE - rect.width())/2; 
				rect.left -= sub;
				rect.right += sub;  
			}  
			
			if (rect.height() < MIN_HIT_SPACE) {
				int sub = (MIN_HIT_SPACE-rect.height())/2; 
				rect.top -= sub;
				rect.bottom += sub;  
			}  			
			
			// The first unselected slot containing the tap is selected, and true is returned
			// whether or not the round is now won.
			if(rect.contains(x, y)) { 
				mIsSelect[i] = true;
				
				if (isWin()) {
					mIsGameOver = true;
					
					if (isAllGameWin()) { 
						Message message = new Message();
						message.what = TIMER_GAME_ALL_OVER;
						myHandler.sendMessage(message);
					} else {
						Message message = new Message();
						message.what = TIMER_GAME_NEXT;
						myHandler.sendMessage(message);
					}
				}
				return true;
			}
		}
		
		// A miss costs four seconds; mTime may drop below zero, and the timer thread ends the
		// round on its next tick.
		synchronized (this) {
			mTime -= HIT_ERROR_TIME;
		}
		Message message = new Message();
		message.what = TIMER_HIT_ERROR;
		myHandler.sendMessage(message);			
		
		return false;
	}
	
	public boolean loadPic(AssetManager asset) {
		try {	
			mBmpSrc = ImageProcess.LoadAssetsPic("pic/" + mCurPicId + ".jpg", asset);
			
			int w = mBmpSrc.getWidth();
			
			// Fits the picture into the full width and half the height less one pixel, so two
			// copies and the gap fit in the view.
			mBmpSrc = ImageProcess.FittingWindow(mBmpSrc, mViewWidth, (mViewHeight/2-1), true); 
			
			// Ratio of new to original width, e.g. 800 scaled to 400 gives 0.5; item bitmaps and
			// rectangles are scaled by it.
			mScalePic = (float)mBmpSrc.getWidth()/w;
			
			w = mBmpSrc.getWidth();
			int h = mBmpSrc.getHeight();
			
			// Centres the picture inside the upper half; the lower copy follows from the height +
			// 1 offset.
			mPosY = (mViewHeight/2 - 1 - mBmpSrc.getHeight())/2;
			mPosX = (mViewWidth - mBmpSrc.getWidth())/2;  

			mBmpBack = Bitmap.createBitmap(mViewWidth, mViewHeight, Bitmap.Config.ARGB_8888); 
			CDebug.Print("TEMP1", "____________mPosX=" + mPosX + " mPosY=" + mPosY 
					+ " mViewWidth=" + mViewWidth + " mViewHeight=" + mViewHeight
					+ " bmpW=" + mBmpSrc.getWidth() + " h=" + mBmpSrc.getHeight());
			
			// Cloned so that scaling below leaves the shared MyData table unchanged.
			mDataPic = MyData.mRectPic[mCurPicId].clone(); 
			for (int i=0; i<4; i++) {
				mBmpItem[i] = ImageProcess.LoadAssetsPic("pic/" + mCurPicId + "_" + getId(mCurPicStartItem+i) + ".jpg", asset); 
				mBmpItem[i] = ImageProcess.scale(mBmpItem[i], mScalePic, true);
				mIsSelect[i] = false; 
			}
			
			mDataPic.scale(mScalePic, false, w, h);
			
			
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return true;
	}

	public boolean start() {
		this.mIsStart = true;
		this.mIsGameOver = false; 
		this.mIsExit = false;
		
		mTime = MAX_GAME_TIME;
		
		// Grades beyond 102 mean no round is started. Grade 1 gives start item 0 and picture 0,
		// and each full pass over MAX_PIC_NUM pictures raises the start item by PIC_ADD_NUM.
		if (MyData.mGrade <= 102) {
			mCurPicStartItem = ((MyData.mGrade-1)/MyData.MAX_PIC_NUM) * PIC_ADD_NUM;
			mCurPicId = (MyData.mGrade-1)%MyData.MAX_PIC_NUM; 
			loadPic(mActivityGame.get().getAssets());
		} else {
			return false;
		}
		
		Message message = new Message();
		message.what = TIMER_REFRESH;
		myHandler.sendMessage(message);  
		
		return true;
	}
	
	public boolean pause() {
		this.mIsStart = false;
		return true;
	}
	
	public boolean stop() {
		this.mIsStart = false;
		this.mIsGameOver = false;
		this.mIsExit = true;
		
		return true;
	}
	
	class myThread implements Runnable{
		@Override
		public void run() {   
			try {
				// Checks mIsExit once per second; pause only stops the countdown, leaving the
				// thread looping.
				while(!mIsExit) {
					Thread.sleep(1000); 
					CDebug.Print("TEMP", "______myThread");
					if (mIsStart && !mIsGameOver) {
						CDebug.Print("TEMP", "______myThread mTime=" + mTime);
						synchronized (OptImage.this) {
							mTime--;
						}
						// Running out of time ends the round only when some difference is still
						// unfound.
						if (mTime <= 0 && !isWin()) { 
							Message message = new Message();
							message.what = TIMER_GAME_OVER;
							myHandler.sendMessage(message);
							
							mIsGameOver = true; 
						} else {
							Message message = new Message();
							message.what = TIMER_TEXT;
							myHandler.sendMessage(message);
						}
					}
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
				Thread.currentThread().interrupt();
			}
		}
	}
	
	public boolean isWin() {
		for (int i=0; i<4; i++) {	
			if(!mIsSelect[i]) {
				return false;
			}
		}
		
		// Reached only when all four are selected. Score is ten points per remaining second, e.g.
		// 30 seconds left gives 300.
		int score = mTime * 10;
		
		// Each even grade won grants one extra tip.
		if (MyData.mGrade%2 == 0) {
			MyData.mTipNum++; 
		}
		
		mCurScore = score;  
		mCurTime = MAX_GAME_TIME - mTime;
		
		MyData.mScore += score; 
		MyData.mGrade++; 
		mMaxLastScore = MyData.mMaxScore; 
		mHistory.saveZhanji(); 
		
		return true;
	}
	
	public boolean isAllGameWin() {
		// Matches the 102-grade limit checked in start.
		return MyData.mGrade > 102;  
	}
	
	public boolean restartGameInit() {
		MyData.mScore = 0;
		MyData.mGrade = 1;
		MyData.mTipNum = MAX_FIRST_TIP_NUM;
		
		return true;
	}
	
	public boolean lose() {
		return true;
	}
	
	public boolean win() {
		return true;
	}
	
	public boolean tip() {
		// With no tips left nothing is revealed and false is returned.
		if(MyData.mTipNum > 0) { 
			MyData.mTipNum--;
		}
		else {
			return false;
		}  
		
		// Reveals only the lowest-numbered unfound slot.
		for (int i=0; i<4; i++) { 
			if (!mIsSelect[i]) {
				mIsSelect[i] = true; 
				
				if (isWin()) {
					mIsGameOver = true; 
					if (isAllGameWin()) {
						Message message = new Message();
						message.what = TIMER_GAME_ALL_OVER;
						myHandler.sendMessage(message);
					} else {
						Message message = new Message();
						message.what = TIMER_GAME_NEXT;
						myHandler.sendMessage(message);
					}
				}
				
				Message message = new Message();
				message.what = TIMER_REFRESH;
				myHandler.sendMessage(message);
				
				return true; 
			}
		}
		return false;
	}
	
	/**
	 * Wraps slot numbers back into 0 to 4 with a single subtraction, e.g. start item 2 plus slot 3
	 * gives 5, which maps to 0.
	 */
	private int getId(int id) {
		if (id >= 5) {
			id -= 5;
		}
		
		return id;
	}
}
