/*
 * Callback that receives a volume level as a single int.
 */
package com.valrivel.lib_audio.listener;

public interface VolumeListener
{
  void onVolume(int volume);
}
