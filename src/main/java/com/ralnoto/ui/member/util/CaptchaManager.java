/*
 * Keeps one shared instance, built from the application context so it holds no activity. Each
 * createBitmap call picks a new four-character code, replaces the stored one and draws it over a
 * grey background with three random lines. getCode returns that stored code, so it matches only
 * the bitmap made last, and it is null before the first createBitmap call.
 */
package com.ralnoto.ui.member.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.ralnoto.base.util.ABLEStaticUtils;

import java.util.Random;

/**
 * Image captcha of the send-code screens: createBitmap() draws a new random code, getCode()
 * returns the code last drawn.
 */
public class CaptchaManager {
    private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();
    private static CaptchaManager instance;

    private final int width;
    private final int height;
    private final Random random = new Random();
    private String code;

    private CaptchaManager(Context context) {
        width = ABLEStaticUtils.dp2px(context, 80);
        height = ABLEStaticUtils.dp2px(context, 36);
    }

    public static CaptchaManager getInstance(Context context) {
        if (instance == null) {
            instance = new CaptchaManager(context.getApplicationContext());
        }
        return instance;
    }

    public Bitmap createBitmap() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            builder.append(CHARS[random.nextInt(CHARS.length)]);
        }
        code = builder.toString();

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(238, 238, 238));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(height * 0.6f);
        paint.setFakeBoldText(true);
        // Splits the width into one slot more than the code has characters, and character i starts
        // at step * (i + 0.5). For example, with 4 characters on a 200 px width, step is 40 and x
        // runs 20, 60, 100, 140, which leaves room for the last glyph.
        float step = width / (code.length() + 1f);
        for (int i = 0; i < code.length(); i++) {
            paint.setColor(randomColor());
            paint.setTextSkewX(random.nextFloat() - 0.5f);
            canvas.drawText(String.valueOf(code.charAt(i)), step * (i + 0.5f), height * 0.7f, paint);
        }
        paint.setStrokeWidth(2);
        for (int i = 0; i < 3; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(random.nextInt(width), random.nextInt(height), random.nextInt(width), random.nextInt(height), paint);
        }
        return bitmap;
    }

    public String getCode() {
        return code;
    }

    private int randomColor() {
        // Channels stay below 160, so text and lines come out darker than the light grey (238)
        // background.
        return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
    }
}
