/*
 * Draws round text avatars and converts bitmaps to and from Base64 data strings. createAvatar
 * fills a circle of the given diameter in the link color resource and centers up to two characters
 * of the name in white. encodeToBase64 and decodeFromBase64 share the same data-URL prefix, which
 * the decoder strips before decoding.
 */
package com.valrivel.lib_base.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Base64;
import android.util.TypedValue;

import com.solrino.lib_res.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BitmapUtils {
    /**
     * Diameter in pixels used by the two-argument createAvatar.
     */
    public static final int DEFAULT_SIZE = 80;

    public static Bitmap createAvatar(Context context, String name) {
        return createAvatar(context, name, DEFAULT_SIZE);
    }

    /**
     * 创建文字头像
     *
     * @param name     文字
     * @param diameter 直径
     */

    public static Bitmap createAvatar(Context context, String name, int diameter) {
        // Example: diameter 80 gives radius 40 and a text size of 40 / 5 = 8 sp; the division is
        // integer, so diameters below 10 give text size 0.
        int radius = diameter / 2;
        Bitmap bitmap = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setDither(true); // 获取跟清晰的图像采样
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.TRANSPARENT); // 背景
        paint.setColor(context.getResources().getColor(R.color.color_link));
        paint.setStyle(Paint.Style.FILL); // 设置画笔模式为填充
        canvas.drawCircle(radius, radius, radius, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, radius / 5, context.getResources().getDisplayMetrics()));
        Rect rect = new Rect();
        String text = getDisplayText(name);
        paint.getTextBounds(text, 0, text.length(), rect);
        // The start x is moved left by half the text width and the baseline down by half the
        // measured height, which roughly centers the text bounds on the circle's center.
        canvas.drawText(text, radius - rect.width() / 2, radius + rect.height() / 2, paint); // 绘制文字
        return bitmap;
    }

    /**
     * name must be non-null, since containsChinese returns false for null and length() would then
     * throw. Example: "abcd" becomes "ab", while a three-character Chinese name keeps its last two
     * characters; one or two characters are returned unchanged.
     */
    private static String getDisplayText(String name) {
        if (containsChinese(name)) {
            if (name.length() > 2) {
                name = name.substring(name.length() - 2, name.length());
            }
        } else {
            if (name.length() > 2) {
                name = name.substring(0, 2);
            }
        }
        return name;
    }

    public static boolean containsChinese(String s) {
        if (s == null)
            return false;
        char[] chars = s.toCharArray();
        for (char c : chars) {
            if (isChineseChar(c)) return true;
        }
        return false;
    }

    public static boolean isChineseChar(char c) {
        // Only the block from U+4E00 to U+9FA5 counts, so Chinese punctuation and extension-block
        // characters are treated as non-Chinese.
        return c >= 0x4E00 && c <= 0x9FA5;// 常用汉字的 Unicode 范围
    }

    /**
     * bitmap转为base64
     */
    public static String encodeToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // PNG ignores the quality argument, so the output is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                // Base64.DEFAULT wraps long output with line breaks.
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);

            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return "data:image/jpeg;base64," + result;
    }


    /**
     * base64转为bitmap
     */
    public static Bitmap decodeFromBase64(String base64Data) {
        String format = "data:image/jpeg;base64,";
        // replaceFirst drops the first occurrence of the prefix and trim removes surrounding
        // whitespace, so input with or without the prefix decodes; BitmapFactory returns null when
        // the bytes are not an image.
        base64Data = base64Data.replaceFirst(format, "").trim();
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

}
