/*
 * Pull-to-refresh header on the SmartRefreshLayout classics base that swaps images on one progress
 * view as the refresh state changes, then shows a result line when the refresh ends. The
 * constructor inflates the layout, binds the arrow, progress and title views, and reads optional
 * drawables and a text size from attributes. onMoving spins the progress view with the drag
 * distance. onStateChanged picks the pull, release or progress image and hides the title. onFinish
 * shows the failed or finish text, stored earlier through the two setters, with a short
 * fade-and-rise animation.
 */
package com.valrivel.lib_widget.recyclerview.header;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.scwang.smart.drawable.ProgressDrawable;
import com.scwang.smart.refresh.classics.ClassicsAbstract;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.valrivel.lib_widget.R;
import com.valrivel.lib_widget.util.Logger2;

public class LoadHeaderToutiao extends ClassicsAbstract<ClassicsHeader> implements RefreshHeader {
    /**
     * Optional images for the pull and release states; when one is null, onStateChanged leaves
     * whatever image the progress view already holds.
     */
    Drawable pullDownDrawable, releaseDrawable;
    /**
     * Image shown once the refresh is released; stays null when the attribute is absent and the
     * layout already gives the progress view a drawable.
     */
    Drawable progressDrawable;

    /**
     * Texts that onFinish shows for a failed or a successful refresh; both stay null until the
     * setters below are called.
     */
    protected String failedText;
    protected String finishText;


    /**
     * Delegates to the three-argument constructor, where the layout is inflated and the fields
     * mArrowView, mProgressView and mTitleText are assigned.
     */
    public LoadHeaderToutiao(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Delegates to the two-argument constructor, which passes on to the three-argument one, so the
     * layout and the attributes are only set up there.
     */
    public LoadHeaderToutiao(Context context) {
        this(context, null);
    }

    public LoadHeaderToutiao(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.widget_toutiao_load_header, this);

        // mArrowView, mProgressView and mTitleText must be bound before the attributes are read,
        // because the steps below write into mProgressView and mTitleText.
        mArrowView = findViewById(R.id.srl_classics_arrow);
        mProgressView = findViewById(R.id.srl_classics_progress);
        mTitleText = findViewById(R.id.srl_classics_title);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.widget_LoadHeader);

        // 获取progress
        if (ta.hasValue(R.styleable.widget_LoadHeader_widget_loadDrawableProgress)) {
            progressDrawable = ta.getDrawable(R.styleable.widget_LoadHeader_widget_loadDrawableProgress);
            mProgressView.setImageDrawable(progressDrawable);
        } else if (mProgressView.getDrawable() == null) {
            // Fallback used only when the attribute is absent and the layout gave no drawable: a
            // ProgressDrawable in a fixed color, stored in both this class's field and the base
            // class's field.
            progressDrawable = mProgressDrawable = new ProgressDrawable();
            mProgressDrawable.setColor(0xff6666ff);
            mProgressView.setImageDrawable(mProgressDrawable);
        }


        if (ta.hasValue(R.styleable.widget_LoadHeader_widget_pullDownDrawable)) {
            pullDownDrawable = ta.getDrawable(R.styleable.widget_LoadHeader_widget_pullDownDrawable);
        }

        if (ta.hasValue(R.styleable.widget_LoadHeader_widget_releaseRefreshDrawable)) {
            releaseDrawable = ta.getDrawable(R.styleable.widget_LoadHeader_widget_releaseRefreshDrawable);
        }

        if (ta.hasValue(R.styleable.widget_LoadHeader_widget_loadTextSize)) {
            // The attribute is known to be present here, so the dp2px(16) default is never used,
            // and the size is applied in raw pixels.
            int px = ta.getDimensionPixelSize(R.styleable.widget_LoadHeader_widget_loadTextSize,
                    com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(16.0F));
            mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
        } else {
            // Without the attribute, the single-argument setTextSize treats 16 as scaled pixels.
            mTitleText.setTextSize(16);
        }
        ta.recycle();

    }

    /**
     * Stores the text that onFinish shows after a failed refresh.
     */
    public void setTextFailed(String str) {
        failedText = str;
    }

    public void setTextFinish(String str) {
        finishText = str;
    }

    /**
     * Picks the title by success, makes it visible and animates it: alpha from 0 to 1 and
     * translationY from 50 px below its current value back to it, both together over 200 ms. The
     * base class's onFinish result is returned unchanged.
     */
    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {

        if (success) {
            mTitleText.setText(finishText);

        } else {
            mTitleText.setText(failedText);
        }
        mTitleText.setVisibility(View.VISIBLE);

        ObjectAnimator animatorTvLoad1 = ObjectAnimator.ofFloat(mTitleText, "alpha", 0f, 1f);
        // Both ends are read from the current translationY, so a title resting at 0 slides from 50
        // up to 0.
        ObjectAnimator animatorTvLoad2 = ObjectAnimator.ofFloat(mTitleText, "translationY", mTitleText.getTranslationY() + 50f, mTitleText.getTranslationY());

        AnimatorSet tvLoadSet = new AnimatorSet();
        tvLoadSet.play(animatorTvLoad1).with(animatorTvLoad2);
        tvLoadSet.setDuration(200);
        tvLoadSet.start();
        return super.onFinish(refreshLayout, success);
    }

    /**
     * Rotation is offset divided by height, times 360 degrees: offset 60 with height 120 gives 180
     * degrees, and a full turn comes when offset equals height.
     */
    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int headerHeight) {
        super.onMoving(isDragging, percent, offset, height, headerHeight);
        Logger2.log("onMoving:" + offset + "height:" + height);
        mProgressView.setRotation(offset / (float) height * 360f);
    }

    /**
     * Only None, PullDownToRefresh, RefreshReleased and ReleaseToRefresh change any view; the
     * other listed states only log.
     */
    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        ImageView headerImage = mArrowView;
        if (newState == RefreshState.None || newState == RefreshState.PullDownToRefresh) {
            Logger2.log("onStateChanged:PullDownToRefresh");
            Logger2.log("onStateChanged:height::" + refreshLayout.getLayout().getHeight());
            mTitleText.setVisibility(View.GONE);
            mProgressView.setVisibility(View.VISIBLE);
            if (pullDownDrawable != null) {
                mProgressView.setImageDrawable(pullDownDrawable);
            }
        } else if (newState == RefreshState.Refreshing) {
            Logger2.log("onStateChanged:Refreshing");
        } else if (newState == RefreshState.RefreshReleased) {
            Logger2.log("onStateChanged:RefreshReleased");
            mTitleText.setVisibility(View.GONE);
            // The attribute's drawable, or the default spinner; replaces any pull or release image.
            mProgressView.setImageDrawable(progressDrawable);

            // Only frame animations need an explicit start; any other drawable is just shown.
            if (progressDrawable instanceof AnimationDrawable) {
                AnimationDrawable animationDrawable = (AnimationDrawable) progressDrawable;
                animationDrawable.start();
            }
        } else if (newState == RefreshState.ReleaseToRefresh) {
            Logger2.log("onStateChanged:ReleaseToRefresh");
            mTitleText.setVisibility(View.GONE);
            // Without a release image, the pull image stays on screen.
            if (releaseDrawable != null) {
                mProgressView.setImageDrawable(releaseDrawable);
            }
        } else if (newState == RefreshState.ReleaseToTwoLevel) {
            Logger2.log("onStateChanged:ReleaseToTwoLevel");
        } else if (newState == RefreshState.Loading) {
            Logger2.log("onStateChanged:Loading");
        }

    }
}
