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

import com.scwang.smart.a.b;
import com.scwang.smart.refresh.classics.ClassicsAbstract;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.a.d;
import com.scwang.smart.refresh.layout.a.f;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.valrivel.lib_widget.R;
import com.valrivel.lib_widget.util.Logger2;

/**
 * Pull-to-refresh header that swaps the progress image per drag state and fades the result text in
 * when a refresh finishes.
 */
public class LoadHeaderToutiao extends ClassicsAbstract<ClassicsHeader> implements d {
    Drawable pullDownDrawable, releaseDrawable;
    Drawable progressDrawable;

    protected String failedText;
    protected String finishText;


    /**
     * Only calls super: no layout is inflated and the fields e, f and d are not assigned here, so
     * later calls that use them would fail.
     */
    public LoadHeaderToutiao(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Delegates to the two-argument constructor, so the layout and the attributes are only set up
     * there.
     */
    public LoadHeaderToutiao(Context context) {
        this(context, null);
    }

    public LoadHeaderToutiao(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        LayoutInflater.from(context).inflate(R.layout.widget_toutiao_load_header, this);

        // e, f and d must be bound before the attributes are read, because the steps below write
        // into f and d.
        e = findViewById(R.id.srl_classics_arrow);
        f = findViewById(R.id.srl_classics_progress);
        d = findViewById(R.id.srl_classics_title);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.widget_LoadHeader);

        // 获取progress
        if (ta.hasValue(R.styleable.widget_LoadHeader_widget_loadDrawableProgress)) {
            progressDrawable = ta.getDrawable(R.styleable.widget_LoadHeader_widget_loadDrawableProgress);
            f.setImageDrawable(progressDrawable);
        } else if (f.getDrawable() == null) {
            i = new b();
            i.a(0xff6666ff);
            f.setImageDrawable(i);
        }


        if (ta.hasValue(R.styleable.widget_LoadHeader_widget_pullDownDrawable)) {
            pullDownDrawable = ta.getDrawable(R.styleable.widget_LoadHeader_widget_pullDownDrawable);
        }

        if (ta.hasValue(R.styleable.widget_LoadHeader_widget_releaseRefreshDrawable)) {
            releaseDrawable = ta.getDrawable(R.styleable.widget_LoadHeader_widget_releaseRefreshDrawable);
        }

        if (ta.hasValue(R.styleable.widget_LoadHeader_widget_loadTextSize)) {
            // The fallback size is used only when the attribute holds no dimension, since hasValue
            // already passed.
            int px = ta.getDimensionPixelSize(R.styleable.widget_LoadHeader_widget_loadTextSize,
                    com.scwang.smart.refresh.layout.c.b.a(16.0F));
            d.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
        } else {
            // With no attribute the size is 16 in the default unit, not pixels.
            d.setTextSize(16);
        }
        // Recycled only after every attribute is read; reading ta after this is not allowed.
        ta.recycle();

    }

    public void setTextFailed(String str) {
        failedText = str;
    }

    public void setTextFinish(String str) {
        finishText = str;
    }

    @Override
    public int a(f refreshLayout, boolean success) {

        // Either text may be null if its setter was never called, and the title then shows empty.
        if (success) {
            d.setText(finishText);

        } else {
            d.setText(failedText);
        }
        d.setVisibility(View.VISIBLE);

        ObjectAnimator animatorTvLoad1 = ObjectAnimator.ofFloat(d, "alpha", 0f, 1f);
        // Slides up by 50 px to its current offset while fading in; both run together for 200 ms.
        ObjectAnimator animatorTvLoad2 = ObjectAnimator.ofFloat(d, "translationY", d.getTranslationY() + 50f, d.getTranslationY());

        AnimatorSet tvLoadSet = new AnimatorSet();
        tvLoadSet.play(animatorTvLoad1).with(animatorTvLoad2);
        tvLoadSet.setDuration(200);
        tvLoadSet.start();
        // The delay before the header springs back is left to the superclass.
        return super.a(refreshLayout, success);
    }

    @Override
    public void a(boolean isDragging, float percent, int offset, int height, int headerHeight) {
        super.a(isDragging, percent, offset, height, headerHeight);
        Logger2.log("onMoving:" + offset + "height:" + height);
        // Rotation tracks the pull, so offset equal to height is one full turn; for example offset
        // 30 with height 120 gives 90 degrees. height must not be 0.
        f.setRotation(offset / (float) height * 360f);
    }

    @Override
    public void a(f refreshLayout, RefreshState oldState, RefreshState newState) {
        // headerImage is never read after this line.
        ImageView headerImage = e;
        if (newState == RefreshState.None || newState == RefreshState.PullDownToRefresh) {
            Logger2.log("onStateChanged:PullDownToRefresh");
            Logger2.log("onStateChanged:height::" + refreshLayout.getLayout().getHeight());
            d.setVisibility(View.GONE);
            f.setVisibility(View.VISIBLE);
            if (pullDownDrawable != null) {
                f.setImageDrawable(pullDownDrawable);
            }
        } else if (newState == RefreshState.Refreshing) {
            Logger2.log("onStateChanged:Refreshing");
        } else if (newState == RefreshState.RefreshReleased) {
            Logger2.log("onStateChanged:RefreshReleased");
            d.setVisibility(View.GONE);
            // Set even when null, which clears any pull or release image still on f.
            f.setImageDrawable(progressDrawable);

            // Only an AnimationDrawable is started; any other drawable stays static.
            if (progressDrawable instanceof AnimationDrawable) {
                AnimationDrawable animationDrawable = (AnimationDrawable) progressDrawable;
                animationDrawable.start();
            }
        } else if (newState == RefreshState.ReleaseToRefresh) {
            Logger2.log("onStateChanged:ReleaseToRefresh");
            d.setVisibility(View.GONE);
            if (releaseDrawable != null) {
                f.setImageDrawable(releaseDrawable);
            }
        } else if (newState == RefreshState.ReleaseToTwoLevel) {
            Logger2.log("onStateChanged:ReleaseToTwoLevel");
        } else if (newState == RefreshState.Loading) {
            Logger2.log("onStateChanged:Loading");
        }

    }
}
