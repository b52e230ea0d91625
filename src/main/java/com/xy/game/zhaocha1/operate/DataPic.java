/*
 * Holds up to eight rectangles for one picture in mRectItem, with mItemNum counting the filled
 * leading slots. Every constructor copies the Rects it is given, and the Rect-based constructors
 * stop at the first null argument, so slots past mItemNum stay null. clone rebuilds through the
 * eight-Rect constructor to make a deep copy. scale rewrites the rectangles in place, so a caller
 * that needs the unscaled values must clone first.
 */
package com.xy.game.zhaocha1.operate;

import android.graphics.Rect;

public class DataPic {
	public Rect[] mRectItem = new Rect[8];
	public int mItemNum = 0;
	/**
	 * Each group is left, top, width, height, turned into a left/top/right/bottom Rect. For
	 * example, (22,37,56,107) becomes Rect(22,37,78,144). Slots 5-7 repeat groups 0-2, so all
	 * eight slots are non-null and mItemNum is 8.
	 */
	public DataPic(int l0, int t0,int w0,int h0,int l1, int t1,int w1,int h1,int l2, int t2,int w2,int h2,
			int l3, int t3,int w3,int h3, int l4, int t4,int w4,int h4) {
		
		mRectItem[0] = new Rect(l0, t0, l0+w0, t0+h0);
		mRectItem[1] = new Rect(l1, t1, l1+w1, t1+h1);
		mRectItem[2] = new Rect(l2, t2, l2+w2, t2+h2);
		mRectItem[3] = new Rect(l3, t3, l3+w3, t3+h3);
		mRectItem[4] = new Rect(l4, t4, l4+w4, t4+h4);
		mRectItem[5] = new Rect(l0, t0, l0+w0, t0+h0);
		mRectItem[6] = new Rect(l1, t1, l1+w1, t1+h1);
		mRectItem[7] = new Rect(l2, t2, l2+w2, t2+h2);
		mItemNum = 8;
	}
	
	/**
	 * Filling stops at the first null: (a, b, null, d, e) stores copies of a and b only and
	 * ignores d and e. With all five present, slots 5-7 repeat r0-r2, as the int constructor does.
	 */
	public DataPic(Rect r0,Rect r1,Rect r2,Rect r3,Rect r4) {
		if (r0==null) {
			mItemNum = 0;
		}
		else {
			mRectItem[0] = new Rect(r0);
			if (r1==null) {
				mItemNum = 1;
			}
			else {
				mRectItem[1] = new Rect(r1);
				if (r2==null) {
					mItemNum = 2;
				}
				else {
					mRectItem[2] = new Rect(r2);
					if (r3==null) {
						mItemNum = 3;
					}
					else {
						mRectItem[3] = new Rect(r3);
						if (r4==null) {
							mItemNum = 4;
						}
						else {
							mRectItem[4] = new Rect(r4);
							
							mRectItem[5] = new Rect(r0);
							mRectItem[6] = new Rect(r1);
							mRectItem[7] = new Rect(r2);
							
							mItemNum = 8;
						}
					}
				}
			}
		}
	}
	
	/**
	 * Same cascade over eight arguments, with no repetition; mItemNum ends as the index of the
	 * first null argument, or 8 if there is none.
	 */
	public DataPic(Rect r0,Rect r1,Rect r2,Rect r3,Rect r4,Rect r5,Rect r6,Rect r7) {
		if (r0==null) {
			mItemNum = 0;
		}
		else {
			mRectItem[0] = new Rect(r0);
			if (r1==null) {
				mItemNum = 1;
			}
			else {
				mRectItem[1] = new Rect(r1);
				if (r2==null) {
					mItemNum = 2;
				}
				else {
					mRectItem[2] = new Rect(r2);
					if (r3==null) {
						mItemNum = 3;
					}
					else {
						mRectItem[3] = new Rect(r3);
						if (r4==null) {
							mItemNum = 4;
						}
						else {
							mRectItem[4] = new Rect(r4);
							if (r5==null) {
								mItemNum = 5;
							}
							else {
								mRectItem[5] = new Rect(r5);
								if (r6==null) {
									mItemNum = 6;
								}
								else {
									mRectItem[6] = new Rect(r6);
									if (r7==null) {
										mItemNum = 7;
									}
									else{
										mRectItem[7] = new Rect(r7);
										mItemNum = 8;
									}	
								}
							}
						}
					}
				}
			}
		}
	}
	
	@Override
	public DataPic clone() {
		// Null slots past mItemNum are passed through as nulls, so the clone ends with the same
		// count and its own Rect copies.
		DataPic dp = new DataPic(mRectItem[0],mRectItem[1],mRectItem[2],mRectItem[3],mRectItem[4],mRectItem[5],mRectItem[6],mRectItem[7]);
		return dp;
	}
	
	public boolean scale(float scale, boolean isRotate, int w, int h) {
		CDebug.Print("TEMP", "_____________________________" + "w=" + w + " h=" + h);
		// All eight slots are dereferenced, so only instances with mItemNum 8 can be scaled. The
		// int casts truncate toward zero: 22 at scale 1.5 becomes 33, and -7 becomes -10.
		for (int i=0; i<8; i++) {
			CDebug.Print("TEMP", "__i0=" + i + " rect=" + mRectItem[i] + " scale=" + scale);
			mRectItem[i].left = (int)(mRectItem[i].left * scale);
			mRectItem[i].top = (int)(mRectItem[i].top * scale);
			mRectItem[i].right = (int)(mRectItem[i].right * scale);
			mRectItem[i].bottom = (int)(mRectItem[i].bottom * scale);
			
			if (isRotate) {
				// The copy is needed because the fields are overwritten one by one; without it,
				// left would be computed from the bottom already replaced. Example with h=100:
				// (10,20,30,50) becomes left 50, top 10, right 80, bottom 30.
				Rect rectTmp = new Rect(mRectItem[i]);
				mRectItem[i].top = rectTmp.left;
				mRectItem[i].bottom = rectTmp.right;
				mRectItem[i].left = h - rectTmp.bottom;
				mRectItem[i].right = h - rectTmp.top;
				CDebug.Print("TEMP", "__i1=" + i + " rect=" + mRectItem[i]);
			}
		}
		
		return true;
	}
}
