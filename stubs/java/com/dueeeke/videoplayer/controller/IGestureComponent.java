/* Stand-in for DKVideoPlayer (com.dueeeke.videoplayer, not served on Maven Central): a component
 * that shows the slides GestureVideoController detects. */
package com.dueeeke.videoplayer.controller;

public interface IGestureComponent extends IControlComponent {

    void onStartSlide();

    void onStopSlide();

    void onPositionChange(int slidePosition, int currentPosition, int duration);

    void onBrightnessChange(int percent);

    void onVolumeChange(int percent);
}
