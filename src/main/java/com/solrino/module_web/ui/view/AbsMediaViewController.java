/*
 * Contract for a media controller that plays a URL with a token, reports playback, exposes its URL
 * and title, and toggles player visibility.
 */
package com.solrino.module_web.ui.view;

import androidx.lifecycle.LifecycleObserver;

public abstract class AbsMediaViewController implements LifecycleObserver {
    public abstract void playUrl(String url,String token);
    public abstract void reportPlayback();
    public abstract String getUrl();
    public abstract String getTitle();
    public abstract void setPlayerVisible(boolean visible);
}
