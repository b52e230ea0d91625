/*
 * Checks ImageProcess's bitmap helpers and colour maths on small bitmaps. FittingWindow scales by
 * the smaller of the two window ratios, so 800x600 into 400x400 uses min(0.5, 0.667) = 0.5 and
 * gives 400x300. It recycles its source and returns null for null. scale multiplies both sides,
 * and resize sets exact sizes regardless of ratio. rotate by 90 swaps width and height, and even
 * 360 returns a new bitmap. LoadAssetsPic decodes an asset as ARGB_8888, or returns null when it
 * is missing.
 */
package com.xy.game.zhaocha1.operate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageProcessTest {
	private static Bitmap bitmap(int w, int h, Bitmap.Config config) {
		return Bitmap.createBitmap(w, h, config);
	}

	private static void assertSize(int w, int h, Bitmap bmp) {
		assertEquals(w + "x" + h, bmp.getWidth() + "x" + bmp.getHeight());
	}

	@Test
	public void fittingKeepsTheAspectRatioInsideTheWindow() {
		Bitmap src = bitmap(800, 600, Bitmap.Config.ARGB_8888);
		assertSize(400, 300, ImageProcess.FittingWindow(src, 400, 400, false));
		assertSize(400, 300, ImageProcess.FittingWindow888(src, 400, 400, false));
		assertSize(300, 225, ImageProcess.FittingWindow(src, 500, 225, true));
		assertTrue(src.isRecycled());
		assertNull(ImageProcess.FittingWindow(null, 400, 400, false));
	}

	@Test
	public void fittingThroughTheMatrixTruncatesTheFactorToThreeDecimals() {
		// 2000/3000 = 0.6666 becomes 0.666, so 3000 gives 1998 where plain fitting gives 2000.
		Bitmap src = bitmap(3000, 3, Bitmap.Config.ARGB_8888);
		assertSize(1998, 2, ImageProcess.FittingWindow888(src, 2000, 2000, false));
		assertSize(2000, 2, ImageProcess.FittingWindow(src, 2000, 2000, false));
		// Only a factor of exactly 1 gives an ARGB_8888 copy.
		Bitmap same = bitmap(400, 300, Bitmap.Config.RGB_565);
		Bitmap copy = ImageProcess.FittingWindow888(same, 400, 400, false);
		assertNotSame(same, copy);
		assertEquals(Bitmap.Config.ARGB_8888, copy.getConfig());
	}

	@Test
	public void scaleResizeAndRotate() {
		// The height 3 times 0.25 is 0.75, yet one row remains.
		assertSize(25, 1, ImageProcess.scale(bitmap(100, 3, Bitmap.Config.ARGB_8888), 0.25f, true));
		assertSize(30, 70, ImageProcess.resize(bitmap(100, 50, Bitmap.Config.ARGB_8888), 30, 70, false));
		assertSize(50, 100, ImageProcess.rotate(bitmap(100, 50, Bitmap.Config.ARGB_8888), 90, false));
		Bitmap src = bitmap(100, 50, Bitmap.Config.ARGB_8888);
		Bitmap turned = ImageProcess.rotate(src, 360, false);
		assertNotSame(src, turned);
		assertSize(100, 50, turned);
	}

	@Test
	public void loadsAnAssetPictureOrNull() {
		Bitmap pic = ImageProcess.LoadAssetsPic("pic/0.jpg", RuntimeEnvironment.getApplication().getAssets());
		// pic/0.jpg is 500x450, the same size DataPicTest passes to scale.
		assertSize(500, 450, pic);
		assertEquals(Bitmap.Config.ARGB_8888, pic.getConfig());
		assertNull(ImageProcess.LoadAssetsPic("pic/none.jpg", RuntimeEnvironment.getApplication().getAssets()));
	}

	@Test
	public void hslRoundTripStaysWithinTwoStepsAndBrightScalesLightness() {
		// Lightness is rounded and hue kept in whole steps of 0..255, so a channel may move by two.
		// Red largest with blue above green gives a negative hue, which HueToRGB wraps.
		int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.WHITE, Color.BLACK, Color.rgb(200, 50, 100),
				Color.rgb(30, 160, 90), Color.rgb(128, 128, 128)};
		for (int color : colors) {
			int[] hsl = new int[3];
			ImageProcess.RGB2HSL(color, hsl);
			int back = ImageProcess.HSL2ARGB(hsl);
			assertEquals(0xFF, Color.alpha(back));
			assertNear(Color.red(color), Color.red(back));
			assertNear(Color.green(color), Color.green(back));
			assertNear(Color.blue(color), Color.blue(back));
		}
		// bright scales lightness: grey 128 at 0.5 becomes 64, and a factor of 0 turns even pure
		// red black.
		assertEquals(Color.rgb(64, 64, 64), ImageProcess.bright(Color.rgb(128, 128, 128), 0.5f));
		assertEquals(Color.BLACK, ImageProcess.bright(Color.RED, 0f));
	}

	private static void assertNear(int expected, int actual) {
		// Two steps of tolerance per channel, as the rounding described above allows.
		assertTrue(expected + " vs " + actual, Math.abs(expected - actual) <= 2);
	}
}
