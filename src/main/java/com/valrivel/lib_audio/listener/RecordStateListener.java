/*
 * Callback for RecordHelper state changes and for plain text messages.
 */
package com.valrivel.lib_audio.listener;

import com.valrivel.lib_audio.RecordHelper;

public interface RecordStateListener
{
  void onStateChanged(RecordHelper.RecordState state);
  
  void onMessage(String message);
}
