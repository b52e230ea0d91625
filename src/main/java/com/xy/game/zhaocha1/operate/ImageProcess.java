/*
 * Static Bitmap helpers that load assets, fit a bitmap into a box while keeping its aspect ratio,
 * and rotate, resize or scale it. It also adjusts brightness by converting an RGB colour to
 * integer HSL with each channel on 0-255, and then back. The fitting, resizing and scaling helpers
 * hand the actual stretch to createScaledBitmap, except for FittingWindow888, which uses a matrix.
 * Each helper returns a new bitmap, recycles the source only when is_recycle is set, and may
 * return null if an exception is caught. bright chains RGB2HSL, a scaled lightness and HSL2ARGB.
 */
package com.xy.game.zhaocha1.operate;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import java.io.InputStream;

public class ImageProcess {

	static final int HSLMAX = 255; /* H,L, and S vary over 0-HSLMAX */
	static final int RGBMAX = 255; /* R,G, and B vary over 0-RGBMAX */
	/* Hue is undefined if Saturation is 0 (grey-scale) */
	static final int HSLUNDEFINED = (HSLMAX * 2 / 3);

	public static Bitmap FittingWindow(Bitmap bmpSrc, int wTarget,
			int hTarget, boolean is_recycle) {
		Bitmap bmpDst = null;
		try {
			int wOld = 0;
			int hOld = 0;
			int wTar0 = 0;
			int hTar0 = 0;

			wOld = bmpSrc.getWidth();
			hOld = bmpSrc.getHeight();
			
			// Cross-multiplying compares aspect ratios without division. For an 800x600 source
			// fitted into 400x400, 800*400 > 600*400, so width limits the fit and the result is
			// 400x300.
			if (wOld * hTarget > hOld * wTarget) {
				wTar0 = wTarget;
				hTar0 = (hOld * wTarget) / wOld;
			} else {
				wTar0 = (wOld * hTarget) / hOld;
				hTar0 = hTarget;
			}

			// When no scaling is needed, a copy is still returned, so recycling the source below
			// does not affect the result.
			if (wOld == wTar0 && hOld == hTar0) {
				bmpDst = bmpSrc.copy(bmpSrc.getConfig(), true);
			} else {
				bmpDst = createScaledBitmap(bmpSrc, wTar0,
						hTar0, bmpSrc.getConfig());
			}

			if (is_recycle) {
				bmpSrc.recycle();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bmpDst;
	}

	public static Bitmap createScaledBitmap(Bitmap putBitmap, int nDestWidth,
			int nDestHeight, Bitmap.Config config) {
		Bitmap bmpDst = null;
		try {
			Paint paint = new Paint();
			Canvas canvas = null;
			Rect rect0;
			Rect rect1;

			paint.setDither(false);
			paint.setAntiAlias(true);
			paint.setFilterBitmap(true);

			// Clamped because Bitmap.createBitmap rejects sizes of zero or less, and a fit can
			// produce such a size: a 1000x1 source fitted into 100x100 gives a height of
			// 1*100/1000 = 0.
			if (nDestWidth <= 0) {
				nDestWidth = 1;
			}

			if (nDestHeight <= 0) {
				nDestHeight = 1;
			}

			bmpDst = Bitmap.createBitmap(nDestWidth, nDestHeight, config);
			canvas = new Canvas(bmpDst);
			rect0 = new Rect(0, 0, putBitmap.getWidth(), putBitmap.getHeight());
			rect1 = new Rect(0, 0, nDestWidth, nDestHeight);
			// Drawing the whole source rect into the whole destination rect with filtering
			// performs the stretch, so the two sizes need not share an aspect ratio.
			canvas.drawBitmap(putBitmap, rect0, rect1, paint);

			rect0 = null;
			rect1 = null;
			canvas = null;
			paint = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bmpDst;
	}

	public static Bitmap FittingWindow888(Bitmap bmpSrc, int wTarget,
			int hTarget, boolean is_recycle) {
		Bitmap bmpDst = null;
		try {
			int wOld = 0;
			int hOld = 0;
			float fScale0 = 1;
			int wTar0 = 0;
			int hTar0 = 0;
			Matrix matrix0 = null;

			wOld = bmpSrc.getWidth();
			hOld = bmpSrc.getHeight();
			
			if (wOld * hTarget > hOld * wTarget) {
				wTar0 = wTarget;
				hTar0 = (hOld * wTarget) / wOld;
				fScale0 = (float) wTar0 / wOld; // Scaling
			} else {
				wTar0 = (wOld * hTarget) / hOld;
				hTar0 = hTarget;
				fScale0 = (float) hTar0 / hOld; // Scaling
			}
			
			// Truncation, not rounding: 0.6667 becomes 0.666, so the matrix output can be slightly
			// smaller than the computed target size.
			fScale0 = (int) (fScale0 * 1000) / 1000f; // keep three decimals
			matrix0 = new Matrix();
			matrix0.reset();
			matrix0.preScale(fScale0, fScale0);
			
			if (bmpSrc == null) {
				CDebug.Print("2aMTXX src == null");
			}
			else if (bmpSrc.isRecycled()) {
				CDebug.Print("3aMTXX src.isRecycled()");
			}
			
			// Only an exact factor of 1 takes the copy path, and that copy is converted to
			// ARGB_8888.
			if (fScale0 == 1) {
				bmpDst = bmpSrc.copy(Bitmap.Config.ARGB_8888, true);
				CDebug.Print("FittingWindow copy");
			}
			else {
				bmpDst = Bitmap.createBitmap(bmpSrc, 0, 0, wOld, hOld, matrix0, true);
			}
			
			if (is_recycle) {
				bmpSrc.recycle();
			}
		} catch (Exception e) {
			CDebug.Print("FittingWindow " + e.toString());
			e.printStackTrace();
		}
		return bmpDst;
	}

	// 将RGB色值转换为HSL表示的色值
	public static int RGB2HSL(int nRGB, int[] pHSL) {
		// Everything is done in integer arithmetic with H, S and L on 0..HSLMAX. The added
		// half-divisor terms round each division to the nearest value instead of truncating it.
		// The alpha bits of nRGB are ignored, and pHSL needs at least three slots.
		int R;
		int G;
		int B; // input RGB values
		int H;
		int S;
		int L; // output HSL values
		int cMax, cMin; // max and min RGB values
		int Rdelta, Gdelta, Bdelta; // intermediate value: % of
									// spread from max
		R = (nRGB >> 16) & 255; // get R, G, and B out of RGB
		G = (nRGB >> 8) & 255;
		B = nRGB & 255;

		cMax = Math.max(Math.max(R, G), B);
		cMin = Math.min(Math.min(R, G), B);

		// For pure red (255,0,0): (255*255+255)/510 = 128.
		L = ((cMax + cMin) * HSLMAX + RGBMAX) / (2 * RGBMAX);

		// A grey colour gets S 0 and H = HSLUNDEFINED, which is 255*2/3 = 170.
		if (cMax == cMin) { // r=g=b --> achromatic case
			S = 0; // saturation
			H = HSLUNDEFINED; // hue
		} else { // chromatic case
			if (L <= (HSLMAX / 2)) { // saturation
				S = ((cMax - cMin) * HSLMAX + ((cMax + cMin) / 2)) / (cMax + cMin);
			} else {
				S = ((cMax - cMin) * HSLMAX + ((2 * RGBMAX - cMax - cMin) / 2))
						/ (2 * RGBMAX - cMax - cMin);
			}
			// hue
			Rdelta = ((cMax - R) * (HSLMAX / 6) + ((cMax - cMin) / 2))
					/ (cMax - cMin);
			Gdelta = ((cMax - G) * (HSLMAX / 6) + ((cMax - cMin) / 2))
					/ (cMax - cMin);
			Bdelta = ((cMax - B) * (HSLMAX / 6) + ((cMax - cMin) / 2))
					/ (cMax - cMin);

			// For pure red, Gdelta and Bdelta are both (255*42+127)/255 = 42, so H is 0. For pure
			// green, H = 85 + 0 - 0 = 85, one third of HSLMAX.
			if (R == cMax) {
				H = Bdelta - Gdelta;
			} else if (G == cMax) {
				H = (HSLMAX / 3) + Rdelta - Bdelta;
			} else { // B == cMax
				H = (2 * (HSLMAX / 3)) + Gdelta - Rdelta;
			}
			if (H > HSLMAX) {
				H -= HSLMAX;
			}
		}

		pHSL[0] = H;
		pHSL[1] = S;
		pHSL[2] = L;

		return 0;
	}

	public static int HSL2ARGB(int[] pHSL) {
		float r, g, b, m1, m2;
		// Hue is rescaled to degrees and S and L to fractions, so HueToRGB can work in the 0-360
		// range.
		float H = pHSL[0] * 360 / (float) HSLMAX;
		float S = pHSL[1] / (float) HSLMAX;
		float L = pHSL[2] / (float) HSLMAX;

		if (L <= 0.5) {
			m2 = L * (1 + S);
		} else {
			m2 = L + S - L * S;
		}
		m1 = 2 * L - m2;

		// With zero saturation, every channel equals the lightness, so an HSL of (170,0,128) gives
		// a grey with each channel at (int)(128/255*255).
		if (S == 0) {
			r = g = b = L;
		} else {
			r = HueToRGB(m1, m2, H + 120);
			g = HueToRGB(m1, m2, H);
			b = HueToRGB(m1, m2, H - 120);
		}

		// Alpha is always set to 0xFF, so any transparency in the colour passed to bright is lost.
		int ARGB = 0xFF << 24; // alpha (we want full alpha max = 0xFF)
		ARGB += (((int) (r * RGBMAX)) << 16); // red
		ARGB += (((int) (g * RGBMAX)) << 8); // green
		ARGB += ((int) (b * RGBMAX)); // blue
		return ARGB;
	}

	/**
	 * Piecewise-linear ramp in degrees: it rises from mm1 to mm2 over 0-60, holds at mm2 up to
	 * 180, falls back over 180-240 and stays at mm1 beyond that. A single 360 wrap is enough for
	 * the plus or minus 120 offsets passed by HSL2ARGB.
	 */
	public static float HueToRGB(float mm1, float mm2, float H) {
		float rValue;

		if (H > 360) {
			H = H - 360;
		} else if (H < 0) {
			H = H + 360;
		}

		if (H < 60) {
			rValue = mm1 + (mm2 - mm1) * H / 60.0f;
		} else if (H < 180) {
			rValue = mm2;
		} else if (H < 240) {
			rValue = mm1 + (mm2 - mm1) * (240.0f - H) / 60.0f;
		} else {
			rValue = mm1;
		}
		return rValue;
	}

	// 调整颜色亮度
	public static int bright(int nARGB, float percent) {
		// percent multiplies the lightness and the result is capped at HSLMAX: L 100 at 1.2
		// becomes 120, and at 0.5 becomes 50. If an exception is caught, the original colour is
		// returned.
		int nNew = nARGB;

		try {
			int[] pHSL = new int[4];
			// 将颜色值从RGB表示转为HSL表示
			RGB2HSL(nARGB, pHSL);

			// 设置新的L
			pHSL[2] = Math.min(HSLMAX, (int) (pHSL[2] * percent));

			// 转回RGB表示
			nNew = HSL2ARGB(pHSL);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return nNew;
	}

	public static Bitmap LoadAssetsPic(String szPicPathName, AssetManager am) {
		Bitmap bmpSrc = null;
		try {
			InputStream inputstream = am.open(szPicPathName);
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inDither = false;
			opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
			// decodeStream returns null for data it cannot decode, and a missing asset throws into
			// the catch, so either failure yields null.
			bmpSrc = BitmapFactory.decodeStream(inputstream, null, opt);

			inputstream.close();
			opt = null;
			inputstream = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bmpSrc;
	}

	public static Bitmap rotate(Bitmap bmpOld, float degrees,
			boolean is_recycle) {
		Bitmap bmpDst = null;
		try {
			// Only 0 and 360 are treated as no rotation; values such as 720 or -360 still go
			// through the matrix.
			if (degrees != 0 && degrees != 360) {
				Matrix matrix = new Matrix();
				matrix.preRotate(degrees);
				int w = bmpOld.getWidth();
				int h = bmpOld.getHeight();
				bmpDst = Bitmap.createBitmap(bmpOld, 0, 0, w, h, matrix, true);
			} else {
				bmpDst = bmpOld.copy(bmpOld.getConfig(), true);
			}

			if (is_recycle) {
				bmpOld.recycle();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bmpDst;
	}

	public static Bitmap resize(Bitmap bmpOld, int wDes, int hDes,
			boolean is_recycle) {
		Bitmap bmpDst = null;
		try {
			if (wDes == bmpOld.getWidth() && hDes == bmpOld.getHeight()) {
				bmpDst = bmpOld.copy(bmpOld.getConfig(), true);
			} else {
				bmpDst = createScaledBitmap(bmpOld, wDes, hDes,
						bmpOld.getConfig());
			}

			if (is_recycle) {
				bmpOld.recycle();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bmpDst;
	}

	public static Bitmap scale(Bitmap bmpOld, float scale, boolean is_recycle) {
		Bitmap bmpDst = null;
		try {
			Matrix m = new Matrix();
			m.postScale(scale, scale);
			// A factor of exactly 1 copies the bitmap as ARGB_8888, while other factors keep the
			// source config.
			if (scale == 1) {
				bmpDst = bmpOld.copy(Bitmap.Config.ARGB_8888, true);
			} else {
				// Truncation can reach 0 for small bitmaps or factors, for example 3 px at 0.2,
				// which the clamps below raise to 1.
				int wDst = (int) (bmpOld.getWidth() * scale);
				int hDst = (int) (bmpOld.getHeight() * scale);

				if (wDst < 1) {
					wDst = 1;
				}
				if (hDst < 1) {
					hDst = 1;
				}

				bmpDst = createScaledBitmap(bmpOld, wDst, hDst,
						bmpOld.getConfig());
			}

			if (is_recycle) {
				bmpOld.recycle();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bmpDst;
	}
}
