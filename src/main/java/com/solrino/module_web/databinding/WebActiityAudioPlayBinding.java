/*
 * Holds typed references to the views of the audio-play screen layout and offers static factories
 * that inflate that layout or bind an already inflated view tree through androidx data binding.
 * The constructor receives each view already located and stores it in a public final field. The
 * concrete subclass decides which found view goes to which parameter. The overloads without a
 * component argument pass DataBindingUtil's default component on to the deprecated overloads,
 * which do the actual inflation or binding and cast the result to this type.
 */
package com.solrino.module_web.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solrino.module_web.R;

public abstract class WebActiityAudioPlayBinding extends ViewDataBinding {
    public final TextView audioTitle;
    public final LinearLayout bottomContainer;
    public final TextView currTime;
    public final AppCompatImageView igvNext;
    public final AppCompatImageView igvPlay;
    public final AppCompatImageView igvPre;
    public final LinearLayout llSwithMode;
    public final AppCompatImageView loopMode;
    public final TextView loopText;
    public final SeekBar seekBar;
    public final TextView totalTime;

    /**
     * The subclass must pass arguments in exactly this order. Swapping two views of the same type,
     * such as the three image views, would still compile but wire the wrong view to a field. The
     * int is handed to ViewDataBinding as its count of observed local fields.
     */
    protected WebActiityAudioPlayBinding(Object obj, View view, int i, TextView textView, LinearLayout linearLayout, TextView textView2, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, AppCompatImageView appCompatImageView3, LinearLayout linearLayout2, AppCompatImageView appCompatImageView4, TextView textView3, SeekBar seekBar, TextView textView4) {
        super(obj, view, i);
        this.audioTitle = textView;
        this.bottomContainer = linearLayout;
        this.currTime = textView2;
        this.igvNext = appCompatImageView;
        this.igvPlay = appCompatImageView2;
        this.igvPre = appCompatImageView3;
        this.llSwithMode = linearLayout2;
        this.loopMode = appCompatImageView4;
        this.loopText = textView3;
        this.seekBar = seekBar;
        this.totalTime = textView4;
    }

    /**
     * When z is true, the inflated root is added to viewGroup. The viewGroup also supplies the
     * layout params used for the root.
     */
    public static WebActiityAudioPlayBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WebActiityAudioPlayBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        return (WebActiityAudioPlayBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.web_actiity_audio_play, viewGroup, z, obj);
    }

    /**
     * Inflates with no parent and no attachment, so the root gets no layout params from a
     * container.
     */
    public static WebActiityAudioPlayBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WebActiityAudioPlayBinding inflate(LayoutInflater layoutInflater, Object obj) {
        return (WebActiityAudioPlayBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.web_actiity_audio_play, null, false, obj);
    }

    /**
     * Wraps a view that already holds this layout instead of inflating a new one.
     */
    public static WebActiityAudioPlayBinding bindView(View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WebActiityAudioPlayBinding bindView(View view, Object obj) {
        return (WebActiityAudioPlayBinding) bind(obj, view, R.layout.web_actiity_audio_play);
    }
}
