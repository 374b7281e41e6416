/*
 * Turns views into bitmaps. captureWindow copies the decor view's drawing cache minus the status
 * bar. The ScrollView, LinearLayout and RelativeLayout variants size a bitmap to the view's width
 * and the summed heights of its direct children, then draw the view into it. captureView re-lays
 * out a view at screen width with unbounded height before drawing it onto a white canvas.
 * getVersionName reads the app's version name.
 */
package com.valrivel.lib_web.util;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

public class ScreenCapture {
    /**
     * 捕获全部屏幕
     * @param act
     * @return Bitmap
     */
    public static Bitmap captureWindow(Activity act) {
        View cv = act.getWindow().getDecorView();
        cv.setDrawingCacheEnabled(true);
        cv.buildDrawingCache();
        //获取状态栏高度
        Rect rect = new Rect();
        cv.getWindowVisibleDisplayFrame(rect);
        // The top of the visible display frame is taken as the status-bar height, and that many
        // rows are cut from the top.
        int statusBarHeight = rect.top;

        //获取屏幕宽和高
        WindowManager wm = act.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);//获取高宽
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // E.g. a 1080x2340 screen with a 63-pixel status bar gives a 1080x2277 bitmap;
        // createBitmap throws if the drawing cache is smaller than the screen size.
        Bitmap bp = Bitmap.createBitmap(cv.getDrawingCache(), 0, statusBarHeight, width, height - statusBarHeight);
        // Frees the cached copy and turns caching off so the decor view does not keep holding it.
        cv.destroyDrawingCache();
        cv.setDrawingCacheEnabled(false);
        return bp;
    }

    /**
     * Each child's background is set to white before drawing and stays white after the call; the
     * summed height equals the content height only when children stack vertically.
     */
    public static Bitmap captureScrollView(ScrollView srcView) {
        Bitmap bitmap = null;
        int h = 0;
        // 获取srcView的实际高度
        for (int i = 0; i < srcView.getChildCount(); i++) {
            h += srcView.getChildAt(i).getHeight();
            srcView.getChildAt(i).setBackgroundColor(
                    Color.WHITE);
        }
        // createBitmap throws IllegalArgumentException when the width or the summed height is 0,
        // e.g. before the view has been laid out.
        bitmap = Bitmap.createBitmap(srcView.getWidth(), h, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        srcView.draw(canvas);

        return bitmap;
    }

    /**
     * Same sizing as captureScrollView, but child backgrounds are left as they are, so transparent
     * areas stay transparent.
     */
    public static Bitmap captureLinearLayout(LinearLayout srcView) {
        Bitmap bitmap = null;
        int h = 0;
        // 获取srcView的实际高度
        for (int i = 0; i < srcView.getChildCount(); i++) {
            h += srcView.getChildAt(i).getHeight();
        }
        bitmap = Bitmap.createBitmap(srcView.getWidth(), h, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        srcView.draw(canvas);

        return bitmap;
    }

    /**
     * Overlapping or side-by-side children make the summed height differ from the area the layout
     * actually draws.
     */
    public static Bitmap captureRelativeLayout(RelativeLayout srcView) {
        Bitmap bitmap = null;
        int h = 0;
        // 获取srcView的实际高度
        for (int i = 0; i < srcView.getChildCount(); i++) {
            h += srcView.getChildAt(i).getHeight();
        }
        bitmap = Bitmap.createBitmap(srcView.getWidth(), h, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        srcView.draw(canvas);

        return bitmap;
    }

    /**
     * Lays the view out at the screen's pixel size, so the view need not be attached or already
     * laid out.
     */
    public static Bitmap captureView(Activity context, View view) {
        //通过activity得到屏幕的宽和高
        WindowManager mWindowsManager = context.getWindowManager();
        DisplayMetrics disMetrics = new DisplayMetrics();
        mWindowsManager.getDefaultDisplay().getMetrics(disMetrics);
        //物理像素宽和高
        int reqWidth = disMetrics.widthPixels;
        int reqHeight = disMetrics.heightPixels;

        return measureAndCapture(view, reqWidth, reqHeight);
    }

    /**
     * The first layout gives the view a screen-sized frame, measure fixes the width at reqWidth
     * and lets the height follow the content, and the second layout applies the measured size so
     * getWidth and getHeight reflect it.
     */
    private static Bitmap measureAndCapture(View view, int reqWidth, int reqHeight) {
        //给view按指定宽和高布局
        view.layout(0, 0, reqWidth, reqHeight);
        // 测量View大小
        view.measure(View.MeasureSpec.makeMeasureSpec(reqWidth,
                View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(
                reqHeight, View.MeasureSpec.UNSPECIFIED));
        // 调整View在屏幕中的大小
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(true); //渲染成Bitmap
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view.setDrawingCacheBackgroundColor(Color.WHITE); //背景色
        //把一个View转换为图像
        Bitmap bitmap = drawViewToBitmap(view);
        view.destroyDrawingCache();
        return bitmap;
    }

    /**
     * Width is the current laid-out width; height is the summed child heights for LinearLayout and
     * RelativeLayout, otherwise the view's own height.
     */
    private static Bitmap drawViewToBitmap(View view) {
        int w = view.getWidth();
        int h = 0;
        // 获取srcView的实际高度
        if (view instanceof LinearLayout) {
            for (int i = 0; i < ((LinearLayout) view).getChildCount(); i++) {
                h += (((LinearLayout) view).getChildAt(i)).getHeight();
            }
        } else if (view instanceof RelativeLayout) {
            for (int i = 0; i < ((RelativeLayout) view).getChildCount(); i++) {
                h += (((RelativeLayout) view).getChildAt(i)).getHeight();
            }
        } else {
            h = view.getHeight();
        }
        //创建对应大小的bitmap
        Bitmap bmp = Bitmap.createBitmap(w, h,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.WHITE);
        // 如果不设置canvas画布为白色，则生成透明
        view.layout(0, 0, w, h);
        view.draw(canvas);
        return bmp;
    }

    /**
     * Returns "" when the package name is empty or not found, null when no PackageInfo comes back,
     * otherwise versionName, which is null if the manifest sets none.
     */
    public static String getVersionName(Application application) {
        String packageName = application.getPackageName();
        if (TextUtils.isEmpty(packageName)) {
            return "";
        }
        PackageInfo packageInfo;
        try {
            packageInfo = application.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
        if (packageInfo == null) {
            return null;
        }
        return packageInfo.versionName;
    }
}
