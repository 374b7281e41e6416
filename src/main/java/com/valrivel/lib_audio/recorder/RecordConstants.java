/*
 * Fixed recording values: a 180000 ms (three minute) cap and a save subdirectory.
 */
package com.valrivel.lib_audio.recorder;

public class RecordConstants
{
  /**
   * 录音最长的时间MS
   */
  public static final long   MAX_DURATION_MS  = 180000;
  
  public static final String SAVE_DIR = "/demoapp/audio";
}
