/*
 * Runs on its own thread to copy an AMR source file into a new file in PcmRecorder's configured
 * record directory, named by the current time. It reads the whole source into memory and passes it
 * to AmrFileWriter.writeAmrStream, which writes the AMR header and then the stream. It then
 * reports the new path through SaveCallback.onSaved. If the directory can't be created, it logs
 * and returns without calling the callback.
 */
package com.valrivel.lib_audio.amr;

import com.valrivel.lib_audio.PcmRecorder;
import com.valrivel.lib_audio.utils.FileUtils;
import com.valrivel.lib_log.Logger2;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class AmrFileSaver extends Thread
{
  private SaveCallback callback;
  private File          sourceFile;
  private File          unusedFile;
  
  public AmrFileSaver(File sourceFile, SaveCallback callback)
  {
    this.callback = callback;
    this.sourceFile = sourceFile;
  }
  
  @Override
  public void run()
  {
    saveRecording();
  }
  
  private void saveRecording()
  {
    String filePath = PcmRecorder.getInstance().getConfig().getRecordDir();
    if (!FileUtils.createOrExistsDir(filePath))
    {
      Logger2.log("文件夹创建失败：" + filePath);
      return;
    }
    // This pattern gives one name per second, so two saves within the same second target the same
    // file, and the second write replaces the first.
    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HH_mm_ss",
        Locale.SIMPLIFIED_CHINESE);
    String saveAs = filePath + "/" + FileUtils.getNowString(sdf) + ".amr";
    
    File destFile = new File(saveAs);
    if (!destFile.exists())
    {
      try
      {
        destFile.createNewFile();
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
    
    try
    {
      // The buffer is sized from the source file's length, so the whole file is held in memory at
      // once.
      byte mediaBytes[] = new byte[(int) sourceFile.length()];
      
      InputStream is = null;
      is = new FileInputStream(sourceFile);
      is.read(mediaBytes);
      is.close();
      AmrFileWriter.writeAmrStream(new ByteArrayInputStream(mediaBytes), saveAs);
      callback.onSaved(saveAs);
    }
    catch (IOException e)
    {
      callback.onSaveStart();
      e.printStackTrace();
    }
    
  }
  
  public interface SaveCallback
  {
    public void onSaveStart();
    
    public void onSaved(String path);
  }
}
