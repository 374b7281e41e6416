/*
 * Holds typed references to the views of the embeddable audio-player view layout. Compared with
 * the screen variant, it adds a play-button background image and a play-list container. Its static
 * factories either inflate web_audio_play_view or wrap an existing inflated tree. The overloads
 * without a component argument delegate to the deprecated overloads with DataBindingUtil's default
 * component, and those cast the framework's result to this type. The constructor only stores each
 * view it is given in a public final field; the concrete subclass resolves the views and chooses
 * their order.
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

public abstract class WebAudioPlayViewBinding extends ViewDataBinding {
    public final TextView audioTitle;
    public final LinearLayout bottomContainer;
    public final TextView currTime;
    public final AppCompatImageView igvNext;
    public final AppCompatImageView igvPlay;
    public final AppCompatImageView igvPlayBg;
    public final AppCompatImageView igvPre;
    public final LinearLayout llPlayList;
    public final LinearLayout llSwithMode;
    public final AppCompatImageView loopMode;
    public final TextView loopText;
    public final SeekBar seekBar;
    public final TextView totalTime;

    /**
     * Four image views and then two LinearLayouts arrive back to back. Swapping neighbours of the
     * same type would compile but wire, say, igvPlayBg to igvPre. The int is the base class's
     * count of observed local fields.
     */
    protected WebAudioPlayViewBinding(Object obj, View view, int i, TextView textView, LinearLayout linearLayout, TextView textView2, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, AppCompatImageView appCompatImageView3, AppCompatImageView appCompatImageView4, LinearLayout linearLayout2, LinearLayout linearLayout3, AppCompatImageView appCompatImageView5, TextView textView3, SeekBar seekBar, TextView textView4) {
        super(obj, view, i);
        this.audioTitle = textView;
        this.bottomContainer = linearLayout;
        this.currTime = textView2;
        this.igvNext = appCompatImageView;
        this.igvPlay = appCompatImageView2;
        this.igvPlayBg = appCompatImageView3;
        this.igvPre = appCompatImageView4;
        this.llPlayList = linearLayout2;
        this.llSwithMode = linearLayout3;
        this.loopMode = appCompatImageView5;
        this.loopText = textView3;
        this.seekBar = seekBar;
        this.totalTime = textView4;
    }

    /**
     * When z is true, the inflated root is attached to viewGroup. The viewGroup also provides its
     * layout params.
     */
    public static WebAudioPlayViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WebAudioPlayViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        return (WebAudioPlayViewBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.web_audio_play_view, viewGroup, z, obj);
    }

    /**
     * Inflates detached, with no parent to supply layout params.
     */
    public static WebAudioPlayViewBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WebAudioPlayViewBinding inflate(LayoutInflater layoutInflater, Object obj) {
        return (WebAudioPlayViewBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.web_audio_play_view, null, false, obj);
    }

    /**
     * Binds to a view that already contains this layout rather than creating a new one.
     */
    public static WebAudioPlayViewBinding bindView(View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WebAudioPlayViewBinding bindView(View view, Object obj) {
        return (WebAudioPlayViewBinding) bind(obj, view, R.layout.web_audio_play_view);
    }
}
