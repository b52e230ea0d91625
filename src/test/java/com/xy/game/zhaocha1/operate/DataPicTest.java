/*
 * Checks the region table MyData.mRectPic and DataPic itself. A DataPic takes up to five regions
 * and copies them until the first null. A full set of five also fills slots 5 to 7 with equal but
 * separate copies, giving eight items. Scaling truncates, so 0.5 turns (22, 37, 78, 144) into (11,
 * 18, 39, 72): 18.5 drops to 18.
 */
package com.xy.game.zhaocha1.operate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataPicTest {
	@Test
	public void tableHoldsFiveRegionsPerPictureWithSlotsFiveToSevenRepeated() {
		assertEquals(MyData.MAX_PIC_NUM, MyData.mRectPic.length);
		for (DataPic pic : MyData.mRectPic) {
			for (Rect rect : pic.mRectItem) {
				assertNotNull(rect);
			}
		}
		DataPic first = MyData.mRectPic[0];
		assertEquals(8, first.mItemNum);
		assertEquals(new Rect(22, 37, 78, 144), first.mRectItem[0]);
		assertEquals(first.mRectItem[2], first.mRectItem[7]);
		assertNotSame(first.mRectItem[2], first.mRectItem[7]);
	}

	@Test
	public void regionsAreCopiedUntilTheFirstNull() {
		Rect a = new Rect(0, 0, 10, 10);
		Rect b = new Rect(5, 5, 20, 20);
		DataPic cut = new DataPic(a, b, null, a, b);
		assertEquals(2, cut.mItemNum);
		assertNull(cut.mRectItem[3]);

		DataPic five = new DataPic(a, b, a, b, a);
		assertEquals(8, five.mItemNum);
		assertEquals(b, five.mRectItem[6]);
		assertNotSame(b, five.mRectItem[6]);

		assertEquals(5, new DataPic(a, b, a, b, a, null, b, a).mItemNum);
	}

	@Test
	public void scalingACloneLeavesTheTableAndTruncates() {
		DataPic clone = MyData.mRectPic[0].clone();
		assertEquals(8, clone.mItemNum);
		clone.scale(0.5f, false, 500, 450);
		assertEquals(new Rect(11, 18, 39, 72), clone.mRectItem[0]);
		assertEquals(new Rect(22, 37, 78, 144), MyData.mRectPic[0].mRectItem[0]);
	}

	@Test
	public void scaleWithRotateTurnsEachRegionAQuarterClockwise() {
		// The int form takes x, y, width and height per region, so the first is (10, 20, 30, 40).
		// Turned clockwise in a 100 by 100 picture, it becomes left 100 - 40 = 60, top 10, right
		// 100 - 20 = 80 and bottom 30.
		DataPic pic = new DataPic(10, 20, 20, 20, 0, 0, 1, 1, 0, 0, 1, 1, 0, 0, 1, 1, 0, 0, 1, 1);
		pic.scale(1, true, 100, 100);
		assertEquals(new Rect(60, 10, 80, 30), pic.mRectItem[0]);
		assertEquals(new Rect(60, 10, 80, 30), pic.mRectItem[5]);
	}
}
