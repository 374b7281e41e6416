package com.solrino.module_web.g;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.print.PrintAttributes;
import android.print.PrintManager;

import androidx.print.PrintHelper;

import com.bumptech.glide.Glide;
import com.solrino.module_web.R;
import com.solrino.module_web.adapter.PdfPrintAdapter;

/**
 * 网页打印工具类
 */
public class PagePrinter {
    // 打印页眉页脚图片
    private Bitmap topBitmap;
    private Bitmap bottomBitmap;

    /**
     * pdf打印
     *
     * @param context
     */
    public void printPage(Context context, String filePath) {
        // Prints the PDF at the given path in color through the system print dialog.
        PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);

        // Create a print adapter
        // PDF URL
        String pdfUrl = filePath;
        PdfPrintAdapter printAdapter = new PdfPrintAdapter(context, pdfUrl);

        // Create a PrintJob and pass it the print adapter
        PrintAttributes.Builder builder = new PrintAttributes.Builder();
        builder.setColorMode(PrintAttributes.COLOR_MODE_COLOR);

        printManager.print("document print", printAdapter, builder.build());
    }

    /**
     * 图片打印
     *
     * @param context
     * @param filePath
     */
    public void printImage(Context context, String filePath) {
        // The header and footer both use the launcher icon and are stacked around the downloaded
        // image.
        topBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        bottomBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        // 从网络下载图片获取bitmap
        Glide.with(context)
                .asBitmap()
                .load(filePath)
                .into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }

                    @Override
                    public void onResourceReady(Bitmap bitmap,
                                  com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                        // Prints only after Glide delivers the bitmap; a failed load prints
                        // nothing.
                        PrintHelper printHelper = new PrintHelper(context);
                        printHelper.setScaleMode(PrintHelper.SCALE_MODE_FIT);

                        printHelper.printBitmap("picture print", stackBitmaps(topBitmap, bitmap, bottomBitmap));
                    }
                });
    }

    /**
     * 合并打印图片
     *
     * @param top
     * @param image
     * @param bottom
     * @return
     */
    public Bitmap stackBitmaps(Bitmap top, Bitmap image, Bitmap bottom) {
        // Output width always equals the image width. Header and footer are drawn above and below
        // the image.
        Bitmap stackedBitmap;
        int imageWidth = image.getWidth();

        if (top.getWidth() == imageWidth && bottom.getWidth() == imageWidth) {
            // Create a bitmap and draw the other bitmaps on it
            stackedBitmap = Bitmap.createBitmap(imageWidth, top.getHeight() + image.getHeight() + bottom.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(stackedBitmap);
            canvas.drawBitmap(top, 0, 0, null);
            canvas.drawBitmap(image, 0, top.getHeight(), null);
            canvas.drawBitmap(bottom, 0, top.getHeight() + image.getHeight(), null);
        } else {
            // Scale the top and bottom bitmaps so that their width matches the width of the image bitmap
            int scaledTopHeight = top.getHeight() * imageWidth / top.getWidth();
            int scaledImageHeight = image.getHeight();
            int scaledBottomHeight = bottom.getHeight() * imageWidth / bottom.getWidth();

            // Create a bitmap and draw the other bitmaps on it
            stackedBitmap = Bitmap.createBitmap(imageWidth, scaledTopHeight + scaledImageHeight + scaledBottomHeight,
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(stackedBitmap);

            // Scale the top and bottom bitmaps to the appropriate size
            Bitmap scaledTop = scaleBitmap(top, imageWidth, scaledTopHeight);
            Bitmap scaledBottom = scaleBitmap(bottom, imageWidth, scaledBottomHeight);

            canvas.drawBitmap(scaledTop, 0, 0, null);
            canvas.drawBitmap(image, 0, scaledTopHeight, null);
            canvas.drawBitmap(scaledBottom, 0, scaledTopHeight + scaledImageHeight, null);
        }

        return stackedBitmap;
    }

    /**
     * bitmap 缩放
     *
     * @param original
     * @param newWidth
     * @param newHeight
     * @return
     */
    public Bitmap scaleBitmap(Bitmap original, int newWidth, int newHeight) {
        // Scale factors are relative to the original size, so the result is exactly newWidth by
        // newHeight.
        float scaleWidth = ((float) newWidth) / original.getWidth();
        float scaleHeight = ((float) newHeight) / original.getHeight();

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        return Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
    }
}
