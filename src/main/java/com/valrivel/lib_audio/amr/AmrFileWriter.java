package com.valrivel.lib_audio.amr;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AmrFileWriter
{
  /**
   * Encodes a PCM file into an AMR file; IO errors are only printed.
   */
  public static void encodeFile(String pcmString, String amrString)
  {
    try
    {
      FileInputStream fin = new FileInputStream(pcmString);
      writeAmrStream(fin, amrString);
      fin.close();
    }
    catch (FileNotFoundException fileNotFoundException)
    {
      fileNotFoundException.printStackTrace();
    }
    catch (IOException ioException)
    {
      ioException.printStackTrace();
    }
  }
  
  /**
   * Writes the six-byte "#!AMR\n" header, then copies the encoded stream. On an exception the
   * streams are not closed and the exception is passed on to the caller.
   */
  public static void writeAmrStream(InputStream inputStream, String amrString) throws IOException
  {
    try
    {
      AmrInputStream ais = new AmrInputStream(inputStream);
      OutputStream out = new FileOutputStream(amrString);
      
      byte[] buffer = new byte[1024 * 4];
      
      // AMR file header "#!AMR\n"
      out.write('#');
      out.write('!');
      out.write('A');
      out.write('M');
      out.write('R');
      out.write('\n');
      // Copy AMR bytes to file
      int len = 0;
      // A read of 0 or -1 ends the copy.
      while ((len = ais.read(buffer)) > 0)
      {
        out.write(buffer, 0, len);
      }
      out.close();
      ais.close();
    }
    catch (FileNotFoundException e)
    {
      e.printStackTrace();
      throw e;
    }
    catch (IOException e)
    {
      e.printStackTrace();
      throw e;
    }
  }
}
