/*
 * Draws a four-character image code and remembers its text. createBitmap picks a new code, then
 * paints each character with a random colour, weight, skew and offset, and finally adds four
 * random lines. getCode returns the text of the last drawn code, or null before the first
 * createBitmap. Because there is one shared instance, each createBitmap replaces the code for
 * every caller.
 */
package com.garsavex.sweetdew.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图形验证码: each createBitmap draws a new random code, which getCode then returns.
 */
public class Code {

    /**
     * Each code character is drawn uniformly from this array, one random index per position.
     */
    private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();
    private static final int CODE_LENGTH = 4;
    /**
     * The bitmap is 200 by 80 pixels. The text size and character slots below are derived from
     * these values.
     */
    private static final int WIDTH = 200;
    private static final int HEIGHT = 80;
    private static final int LINE_COUNT = 4;

    private static Code instance;
    private final Random random = new Random();
    /**
     * Only createBitmap sets this. Drawing a new image makes the previous code invalid.
     */
    private String code;

    public static synchronized Code getInstance() {
        if (instance == null) {
            instance = new Code();
        }
        return instance;
    }

    public Bitmap createBitmap() {
        // The code text is made before drawing, so getCode matches the image that createBitmap
        // returns.
        code = createCode();
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The text size is 0.6 × 80 = 48 px.
        paint.setTextSize(HEIGHT * 0.6f);
        // This gives 200 / 5 = 40 px per slot. Five slots for four characters leave margin at the
        // edges.
        int step = WIDTH / (CODE_LENGTH + 1);
        for (int i = 0; i < CODE_LENGTH; i++) {
            paint.setColor(randomColor());
            paint.setFakeBoldText(random.nextBoolean());
            // nextInt(11) / 10 - 0.5 gives a skew from -0.5 to 0.5 in steps of 0.1.
            paint.setTextSkewX(random.nextInt(11) / 10f - 0.5f);
            // x is 20 + i × 40 plus up to 19 px, so the character at i = 1 starts between 60 and
            // 79. The baseline y is 48 plus up to 19 px.
            canvas.drawText(String.valueOf(code.charAt(i)), step / 2 + i * step + random.nextInt(step / 2),
                    HEIGHT * 0.6f + random.nextInt(HEIGHT / 4), paint);
        }
        // 干扰线
        paint.setStrokeWidth(2);
        // The lines run between random points inside the bitmap and are drawn over the characters,
        // with the 2 px stroke width set above.
        for (int i = 0; i < LINE_COUNT; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT),
                    random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    public String getCode() {
        return code;
    }

    private String createCode() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            sb.append(CHARS[random.nextInt(CHARS.length)]);
        }
        return sb.toString();
    }

    private int randomColor() {
        // Each channel is 0 to 159, so every colour stays clearly darker than the white
        // background.
        return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
    }
}
