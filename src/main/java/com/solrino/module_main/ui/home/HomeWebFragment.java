/*
 * Hosts a routed web page whose URL and display style arrive as fragment arguments built by
 * newInstance. onCreate reads them and, when the style is "activity", shows the loading view
 * instead of calling loadUrl; any other style loads the URL at once. onViewCreated forwards
 * WebView touches and fullscreen changes, and onPageLoadFinished forwards successful loads, all to
 * one static listener. Because that listener is static, every instance reports to whichever
 * listener was set last.
 */
package com.solrino.module_main.ui.home;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solrino.module_web.base.BaseWebFragment;
import com.solrino.module_web.base.WebLocationCallback;

@Route(path = "/home/main/parent/webFragment")
public class HomeWebFragment extends BaseWebFragment {


    /**
     * Both keys are written by newInstance and read back in onCreate, so they must match.
     */
    private static final String URL_KEY = "url";
    private static final String STYLE_KEY = "style";
    private String url;
    private String style;

    public static HomeWebFragment newInstance(String url,String style) {
        Bundle args = new Bundle();
        args.putString(URL_KEY, url);
        args.putString(STYLE_KEY,style);
        HomeWebFragment fragment = new HomeWebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, url and style stay null; loadInitialUrl then returns false and
        // nothing is loaded.
        if (getArguments() != null) {
            url = getArguments().getString(URL_KEY);
            style = getArguments().getString(STYLE_KEY);
            // For style "activity" this method only shows the loading view and makes no loadUrl
            // call.
            if(loadInitialUrl()){
                showLoadingView();
            }else {
                loadUrl(url);
            }
        }



    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Returning false leaves the event unconsumed, so the WebView still scrolls and handles
        // taps after the listener sees it.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(listener != null){
                    listener.onTouch2(v,event);
                }
                return false;
            }
        });
        // Location updates are dropped; only fullscreen changes are passed on, as
        // onRefreshChanged.
        jsCore.setLocationCallback(new WebLocationCallback() {
            @Override
            public void onLocationChanged(double latitude, double longitude) {

            }

            @Override
            public void onFullscreenChanged(boolean isFullscreen) {

                if(listener != null){
                    listener.onRefreshChanged(isFullscreen);
                }

            }
        });
        // onCreate runs before the view exists, so the loading view is shown again once it does.
        if(loadInitialUrl()){
            showLoadingView();
        }

    }



    @Override
    protected void onPageLoadFinished(boolean loaded) {
        super.onPageLoadFinished(loaded);
        // A failed load (loaded == false) sends no callback.
        if(loaded){
            if(listener != null){
                listener.onPageLoaded();
            }
        }
    }

    /**
     * Shared by all instances; each use checks for null, so passing null to setPageListener turns
     * the callbacks off.
     */
    private static WebEventListener listener;

    public static void setPageListener(WebEventListener eventListener){
        HomeWebFragment.listener = eventListener;
    }

    public interface WebEventListener{

        void onRefreshChanged(boolean isFullscreen);

        void onTouch2(View v, MotionEvent event);

        void onPageLoaded();

    }

    /**
     * Calling equals on the literal makes a null style return false instead of throwing.
     */
    public boolean loadInitialUrl(){
        return "activity".equals(style);
    }

    /**
     * Returns the URL read in onCreate, or null before onCreate has run or when there were no
     * arguments.
     */
    public String readArguments() {
        return url;
    }


}
