/*
 * Refresh header built on a LinearLayout that holds one Lottie animation view and drives it from
 * two callbacks. Every constructor calls initView, which inflates the layout into this view and
 * keeps the loading_lottie child, so lottieView is set before any callback runs. onStartAnimator
 * plays the animation and onFinish stops it. The remaining RefreshHeader callbacks are empty.
 */
package com.valrivel.lib_widget.refresh;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.valrivel.lib_widget.R;

public class MyRefreshLottieHeader extends LinearLayout implements RefreshHeader {
    /**
     * Assigned only by initView; every method that uses it relies on a constructor having run
     * initView first.
     */
    LottieAnimationView lottieView;

    public MyRefreshLottieHeader(Context context) {
        super(context);
        initView(context);
    }

    public MyRefreshLottieHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MyRefreshLottieHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MyRefreshLottieHeader(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move along with the content while it is pulled.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout kernel, int height, int extendHeight) {
       lottieView.playAnimation();
    }


    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int headerHeight) {

    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout kernel, int height, int extendHeight) {

    }

    /**
     * cancelAnimation stops the Lottie playback, and clearAnimation drops any view Animation
     * attached through the setAnimationViewJson(Animation) overload.
     */
    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        lottieView.cancelAnimation();
        lottieView.clearAnimation();
        return 100;//延迟100毫秒之后再弹回
    }


    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {

    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }

    private void initView(Context context) {
        // Inflating with this as the root attaches the layout to the header, and findViewById on
        // the returned root finds the Lottie child.
        lottieView = (LottieAnimationView) LayoutInflater.from(context).inflate(R.layout.widget_loading_lottie, this).findViewById(R.id.loading_lottie);
    }

    /**
     * Passes the string straight to LottieAnimationView.setAnimation; call it before a refresh
     * starts so that onStartAnimator plays it.
     */
    public void setAnimationViewJson(String json) {
        lottieView.setAnimation(json);
    }

    public void setAnimationViewJson(Animation animation) {
        lottieView.setAnimation(animation);
    }
}
