/*
 * Callback that is handed a saved audio file as a File.
 */
package com.valrivel.lib_audio.listener;

import java.io.File;

public interface AudioFileListener
{
  void saveAudioFile(File file);
}
