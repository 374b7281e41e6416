package com.solrino.module_web.base;

/**
 * Callbacks for full-screen changes and for new latitude and longitude positions.
 */
public interface WebLocationCallback {
    void onFullscreenChanged(boolean isFullScreen);

    void onLocationChanged(double latitude, double longitude);
}
