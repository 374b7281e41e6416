/*
 * Keeps the screen size and original densities captured once by init, and hooks activity and
 * fragment creation so each screen's density is rewritten through AutoSizeCompat. init reads the
 * design size from manifest meta-data and throws if it is missing. It then registers lifecycle
 * callbacks that apply one shared strategy when an activity is created or started, and to
 * fragments of any FragmentActivity. A CancelAdapt screen gets the original density back, a
 * CustomAdapt screen uses its own size and side, and any other screen is fitted to the design
 * width.
 */
package com.valrivel.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.valrivel.autosize.internal.CancelAdapt;
import com.valrivel.autosize.internal.CustomAdapt;

/**
 * AutoSize 的全局配置。设计图尺寸读自 AndroidManifest 的 meta-data（design_width_in_dp、
 * design_height_in_dp）；{@link #init(Application)} 之后每个 Activity 与 Fragment 创建时都按它适配。
 */
public final class AutoSizeConfig {
    private static final String TAG = "AutoSize";
    private static final String KEY_DESIGN_WIDTH_IN_DP = "design_width_in_dp";
    private static final String KEY_DESIGN_HEIGHT_IN_DP = "design_height_in_dp";

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile AutoSizeConfig sInstance;

    private Application mApplication;
    private boolean isLog;
    private int mDesignWidthInDp;
    private int mDesignHeightInDp;
    /**
     * -1 until init runs.
     */
    private float mInitDensity = -1;
    private float mInitScaledDensity;
    private int mScreenWidth;
    private int mScreenHeight;
    private onAdaptListener mOnAdaptListener;

    public static AutoSizeConfig getInstance() {
        if (sInstance == null) {
            synchronized (AutoSizeConfig.class) {
                if (sInstance == null) {
                    sInstance = new AutoSizeConfig();
                }
            }
        }
        return sInstance;
    }

    private AutoSizeConfig() {
    }

    public AutoSizeConfig init(Application application) {
        mApplication = application;
        DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        // Captured before any screen is adapted; cancelAdapt restores these values, and
        // autoConvertDensity derives the font-scale ratio from them.
        mInitDensity = metrics.density;
        mInitScaledDensity = metrics.scaledDensity;
        mScreenWidth = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;
        // Throws IllegalStateException when the design size is missing, so a misconfigured
        // manifest fails at start-up rather than on the first screen.
        readDesignSize(application);
        // One strategy object is shared by the activity callbacks and by every fragment callback
        // registered below.
        final AutoAdaptStrategy strategy = new WrapperAutoAdaptStrategy(new AutoAdaptStrategy() {
            @Override
            public void applyAdapt(Object target, Activity activity) {
                // The checks run in this order, so a screen implementing both CancelAdapt and
                // CustomAdapt gets the original density.
                if (target instanceof CancelAdapt) {
                    AutoSizeCompat.cancelAdapt(activity.getResources());
                } else if (target instanceof CustomAdapt) {
                    CustomAdapt custom = (CustomAdapt) target;
                    AutoSizeCompat.autoConvertDensity(activity.getResources(), custom.getSizeInDp(), custom.isBaseOnWidth());
                } else {
                    AutoSizeCompat.autoConvertDensity(activity.getResources(), mDesignWidthInDp, true);
                }
                if (isLog) {
                    Log.d(TAG, target.getClass().getName() + " density " + activity.getResources().getDisplayMetrics().density);
                }
            }
        });
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Fragment callbacks are registered before the activity itself is adapted, and
                // true makes them cover nested child fragments as well.
                if (activity instanceof FragmentActivity) {
                    ((FragmentActivity) activity).getSupportFragmentManager()
                            .registerFragmentLifecycleCallbacks(new FragmentLifecycleCallbacksImplToAndroidx(strategy), true);
                }
                // The activity is both the target whose marker interfaces are checked and the
                // source of the Resources that get rewritten.
                strategy.applyAdapt(activity, activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Applied again on every start, so returning to an activity reapplies its own
                // setting even if another screen changed the density meanwhile.
                strategy.applyAdapt(activity, activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        return this;
    }

    /**
     * Missing keys read as 0 from the Bundle, and a package-lookup failure leaves both at 0;
     * either way, the check below throws.
     */
    private void readDesignSize(Application application) {
        try {
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                mDesignWidthInDp = info.metaData.getInt(KEY_DESIGN_WIDTH_IN_DP);
                mDesignHeightInDp = info.metaData.getInt(KEY_DESIGN_HEIGHT_IN_DP);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "no meta-data", e);
        }
        if (mDesignWidthInDp <= 0 || mDesignHeightInDp <= 0) {
            throw new IllegalStateException("design_width_in_dp and design_height_in_dp must be set in AndroidManifest.xml");
        }
    }

    public AutoSizeConfig setLog(boolean log) {
        isLog = log;
        return this;
    }

    /**
     * @param useDeviceSize true 时屏幕高度按整个设备算（含状态栏），false 时除去状态栏
     */
    public AutoSizeConfig setUseDeviceSize(boolean useDeviceSize) {
        // Works only after init; if called earlier, it returns without changing the height.
        if (mApplication != null) {
            DisplayMetrics metrics = mApplication.getResources().getDisplayMetrics();
            // Starts from the full metrics height on each call, so calling it twice with false
            // subtracts the status bar only once.
            mScreenHeight = metrics.heightPixels;
            if (!useDeviceSize) {
                // The status bar height comes from the platform dimen resource, and the full
                // height is kept if the id is not found. Example: 2340 px minus an 80 px bar gives
                // 2260.
                int id = mApplication.getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (id > 0) {
                    mScreenHeight -= mApplication.getResources().getDimensionPixelSize(id);
                }
            }
        }
        return this;
    }

    public onAdaptListener getOnAdaptListener() {
        return mOnAdaptListener;
    }

    /**
     * Package-private; AutoSizeCompat reads this and the three getters below.
     */
    int getScreenWidth() {
        return mScreenWidth;
    }

    int getScreenHeight() {
        return mScreenHeight;
    }

    float getInitDensity() {
        return mInitDensity;
    }

    float getInitScaledDensity() {
        return mInitScaledDensity;
    }
}
