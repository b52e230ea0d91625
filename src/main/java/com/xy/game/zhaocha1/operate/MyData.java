/*
 * Process-wide static state shared by the other classes. History reads and writes the score, grade
 * and tip fields. The static initializer builds a fixed table of rectangle sets, one DataPic for
 * each picture index. Every field is public and static, so any code can change it, and the values
 * outlive the process only through what History stores.
 */
package com.xy.game.zhaocha1.operate;

import com.xy.game.zhaocha1.Chessboard;

public class MyData {
	public static int mMaxScore = 0; // 最大分值
	public static int mLastScore = 0; // 最后一次的分值
	/**
	 * The running score; saveZhanji copies it into mLastScore before saving.
	 */
	public static int mScore = 0;
	public static int mTime; // 时间
	public static int mGrade; // 等级
	public static int mTipNum;
	public static int TotalTime;
	public static int LeaveTime;
	public static Chessboard mChessboard;

	/**
	 * Must match the entries written in the static block; each index from 0 to 33 is filled, so a
	 * lookup in that range never returns null.
	 */
	public static final int MAX_PIC_NUM = 34;
	public static DataPic[] mRectPic = new DataPic[MAX_PIC_NUM];
	
	static {
		// Each row gives five left, top, width, height groups, which the 20-int DataPic
		// constructor expands into eight Rects. Row 0's last group (198,394,142,54) becomes
		// Rect(198,394,340,448). DataPic.scale later rescales these values in place on whichever
		// instance it is called on.
		mRectPic[0] = new DataPic(22,37,56,107, 210,53,109,80, 392,91,97,70, 0,370,84,78, 198,394,142,54);
		mRectPic[1] = new DataPic(0,77,53,63, 109,93,43,56, 148,75,350,45, 41,341,42,53, 190,268,52,98);
		mRectPic[2] = new DataPic(394,29,103,124, 103,293,45,45, 234,221,50,81, 348,244,50,33, 388,349,34,43);
		mRectPic[3] = new DataPic(88,13,68,85, 251,19,102,50, 354,201,34,38, 28,316,36,36, 440,334,53,105);
		mRectPic[4] = new DataPic(147,3,196,47, 0,168,164,278, 180,167,38,126, 236,201,42,70, 381,351,29,97);
		mRectPic[5] = new DataPic(0,17,89,70, 92,146,46,49, 143,69,36,43, 189,72,29,21, 251,97,33,37);
		mRectPic[6] = new DataPic(53,1,44,116, 282,62,32,35, 116,335,51,51, 321,310,71,54, 448,304,50,98);
		mRectPic[7] = new DataPic(93,140,46,63, 314,269,80,45, 90,342,62,36, 172,403,39,35, 271,406,51,42);
		mRectPic[8] = new DataPic(147,180,53,47, 239,49,147,132, 312,251,26,29, 7,412,98,36, 332,416,62,33);
		mRectPic[9] = new DataPic(0,0,95,104, 192,5,92,116, 370,108,102,56, 29,318,66,102, 111,278,78,69);
		mRectPic[10] = new DataPic(273,32,107,40, 130,130,37,36, 182,160,41,45, 197,204,63,68, 337,168,43,36);
		mRectPic[11] = new DataPic(66,37,72,52, 77,100,61,31, 122,133,37,30, 252,137,27,38, 326,164,54,76);
		mRectPic[12] = new DataPic(4,54,54,53, 68,123,76,99, 229,108,32,56, 216,161,25,50, 320,56,59,76);
		// Negative lefts and tops are kept as they are, like -1 here and -7 in row 31.
		// (263,-1,13,211) becomes Rect(263,-1,276,210), starting just outside the zero edge.
		mRectPic[13] = new DataPic(161,60,36,46, 121,121,38,30, 9,246,47,31, 263,-1,13,211, 311,0,70,26);
		mRectPic[14] = new DataPic(246,47,34,26, 215,150,34,84, 310,190,59,40, 247,248,24,33, 277,237,69,38);
		mRectPic[15] = new DataPic(85,10,37,38, 301,41,19,27, 262,153,27,21, 2,199,23,29, 98,167,37,24);
		mRectPic[16] = new DataPic(159,17,43,34, 115,143,37,19, 138,163,42,61, 5,219,27,33, 287,194,33,46);
		mRectPic[17] = new DataPic(61,28,48,45, 0,161,28,29, 83,237,36,33, 244,261,36,24, 332,94,27,60);
		mRectPic[18] = new DataPic(0,77,30,90, 98,106,145,51, 34,217,52,69, 427,268,69,71, 95,342,122,107);
		mRectPic[19] = new DataPic(280,58,67,30, 405,50,95,39, 300,99,59,34, 77,234,65,43, 147,264,57,101);
		mRectPic[20] = new DataPic(8,0,72,51, 123,10,47,43, 27,48,103,60, 0,253,33,48, 230,203,86,92);
		mRectPic[21] = new DataPic(56,3,49,47, 229,48,49,43, 473,1,27,61, 436,111,60,76, 389,321,59,60);
		mRectPic[22] = new DataPic(56,3,49,47, 229,48,49,43, 473,1,27,61, 436,111,60,76, 389,321,59,60);
		mRectPic[23] = new DataPic(25,72,97,62, 222,23,65,71, 279,82,80,65, 335,189,84,48, 433,90,66,149);
		mRectPic[24] = new DataPic(1,3,45,92, 332,0,48,260, 276,270,62,77, 405,299,63,99, 416,403,74,47);
		mRectPic[25] = new DataPic(3,0,46,92, 287,15,47,51, 63,-1,83,61, 133,189,41,62, 257,216,57,89);
		mRectPic[26] = new DataPic(3,105,255,32, 416,58,68,46, 165,156,89,83, 424,169,60,68, 382,417,119,30);
		mRectPic[27] = new DataPic(6,1,71,48, 112,1,65,72, 315,104,29,50, 1,187,30,129, 17,267,164,179);
		mRectPic[28] = new DataPic(63,158,45,45, 126,107,124,62, 419,71,72,44, 0,244,58,115, 144,254,78,114);
		mRectPic[29] = new DataPic(79,5,40,50, 139,28,34,57, 172,295,34,46, 341,233,48,80, 443,0,55,113);
		mRectPic[30] = new DataPic(0,63,50,53, 66,175,81,36, 96,301,39,45, 383,265,57,58, 436,421,62,27);
		mRectPic[31] = new DataPic(13,79,41,95, 371,73,44,38, 442,66,58,61, -7,212,71,60, 0,344,60,78);
		mRectPic[32] = new DataPic(159,154,204,66, 106,196,57,83, 355,212,76,83, 25,328,37,121, 390,360,32,48);
		mRectPic[33] = new DataPic(411,-1,72,39, 74,125,66,82, 202,157,27,37, 236,155,34,34, 254,319,33,61);
	}
}
