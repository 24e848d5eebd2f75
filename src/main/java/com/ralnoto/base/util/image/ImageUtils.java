/*
 * Produces drawables tinted with the app's button color. getThemeColorHook draws a resource bitmap
 * through a ColorMatrix filter that adds the parsed RGB values to every pixel. getHook and
 * getThemeHook instead set a tint list that shows gray when the view is selected and the given or
 * theme color otherwise. The button color string comes from AppInfoUtils.getBtnColor.
 */
package com.ralnoto.base.util.image;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;

import com.ralnoto.base.util.AppInfoUtils;

public class ImageUtils {

	public static Drawable getThemeColorHook(Context context, int imgId) {
// 第一步：获得原始图片
		Bitmap orginBitmap = BitmapFactory.decodeResource(context.getResources(), imgId);
// 第二步：创建经过处理后的图片的载体，该图片所承载的内容在canvas上处理.
		Bitmap newBitmap = Bitmap.createBitmap(orginBitmap.getWidth(), orginBitmap.getHeight(), orginBitmap.getConfig());
		// Drawing on this canvas writes into newBitmap, which has the same size and config as the
		// source.
		Canvas canvas = new Canvas(newBitmap);// 处理内容后的输出对象
// 第三步：执行内容的处理，即在canvas上绘图.

		Paint paint = new Paint();// 该对象用于在canvas上进行绘制。

		float r = 0;
		float g = 0;
		float b = 0;

		String color = AppInfoUtils.getBtnColor();

		// Only a 7-character string is parsed, taking characters 1-2, 3-4 and 5-6 as hex pairs.
		// For "#1A2B3C" that gives r=26, g=43, b=60; a string of any other length falls back to
		// the defaults below.
		if (color.length() == 7) {
			String red = color.substring(1, 3);
			String green = color.substring(3, 5);
			String blue = color.substring(5, 7);

			// Integer.valueOf with radix 16 throws NumberFormatException if a pair is not hex, for
			// example in "#GG0000".
			r = Integer.valueOf(red, 16);
			g = Integer.valueOf(green, 16);
			b = Integer.valueOf(blue, 16);
		} else {
			//默认色值
			r = 184;
			g = 34;
			b = 49;
		}

//先改变颜色
		float[] colorTrans = new float[20];
		// The 4x5 matrix keeps each channel at scale 1 and adds r, g and b as offsets in entries
		// 4, 9 and 14. Results are clamped to 255, so with r=26, g=43, b=60 a black pixel becomes
		// (26,43,60) and a white pixel stays white.
		colorTrans[0] = 1;
		colorTrans[1] = 0;
		colorTrans[2] = 0;
		colorTrans[3] = 0;
		colorTrans[4] = r;
		colorTrans[5] = 0;
		colorTrans[6] = 1;
		colorTrans[7] = 0;
		colorTrans[8] = 0;
		colorTrans[9] = g;
		colorTrans[10] = 0;
		colorTrans[11] = 0;
		colorTrans[12] = 1;
		colorTrans[13] = 0;
		colorTrans[14] = b;
		colorTrans[15] = 0;
		colorTrans[16] = 0;
		colorTrans[17] = 0;
		// Entry 18 scales alpha by 1, so transparent areas stay transparent.
		colorTrans[18] = 1;
		colorTrans[19] = 0;
		ColorMatrix saturation = new ColorMatrix();
		saturation.set(colorTrans);
		ColorMatrixColorFilter mFilter2 = new ColorMatrixColorFilter(colorTrans);
		paint.setColorFilter(mFilter2);
		// The identity Matrix draws the source unscaled at the origin; only the paint's color
		// filter changes the pixels.
		canvas.drawBitmap(orginBitmap, new Matrix(), paint);// 完成绘图动作
// 第四步：把处理后的图片的内容返回给一个drawable,即为BitmapDrawable
		return new BitmapDrawable(newBitmap);
	}

	public static Drawable getHook(Context context, int imgId, int hookColor) {
		Drawable tintDrawable = ContextCompat.getDrawable(context, imgId);
		// ColorStateList uses the first state set that matches: selected gives gray, not selected
		// gives hookColor, and the empty set is the fallback.
		DrawableCompat.setTintList(tintDrawable, new ColorStateList(new int[][]{
				new int[]{android.R.attr.state_selected},
				new int[]{-android.R.attr.state_selected},
				new int[]{}
		}, new int[]{
				Color.GRAY, hookColor, hookColor
		}));
		return tintDrawable;
	}

	public static Drawable getThemeHook(Context context, int imgId) {
		Drawable tintDrawable = ContextCompat.getDrawable(context, imgId);
		DrawableCompat.setTintList(tintDrawable, new ColorStateList(new int[][]{
				new int[]{android.R.attr.state_selected},
				new int[]{-android.R.attr.state_selected},
				new int[]{}
		}, new int[]{
				Color.GRAY, Color.parseColor(AppInfoUtils.getBtnColor()), Color.parseColor(AppInfoUtils.getBtnColor())
		}));
		return tintDrawable;
	}

}
