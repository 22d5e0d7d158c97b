package com.pelvaro.wi.install.languagePack;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Represents a file in a zipped language pack.
 */
public class ZippedLanguagePackFile implements LanguagePackFile
{
   /**
    * Only the path is kept, not an open ZipFile. Each read reopens the archive.
    */
   private String langPackRoot;
   private String entryName;
   
   private ZippedLanguagePackFile()
   {
   }
   
   /**
    * Creates a <code>ZippedLanguagePackFile</code>.
    * <br>
    * It is possible to specify a file that does not exist using this method.
    * Invoking a method on this object that requires the file's existence may 
    * result in an exception.
    * 
    * @param langPackRoot
    *       The zipped language pack file.
    * @param entryName
    *       The path within the zip file.
    */
   public ZippedLanguagePackFile(String langPackRoot, String entryName)
   {
      this.langPackRoot = langPackRoot;
      this.entryName = entryName;
   }
   
   
   /**
    * Returns the name of the entry in the zip file that corresponds to this
    * <code>ZippedLanguagePackFile</code>.
    * @return
    *        The name of the zip entry that corresponds to this
    *        <code>ZippedLanguagePackFile</code>.
    */
   public String getPath()
   {
      return entryName;
   }
   
   /**
    * Not supported.
    */
   public String getAbsolutePath()
   {
      throw new UnsupportedOperationException();
   }
   
   /**
    * Returns an <code>InputStream</code> over the entry's contents, read
    * fully into memory, so that there is no need to use a
    * <code>BufferedInputStream</code> to read the file efficiently.
    */
   public InputStream getInputStream() throws LanguagePackException
   {
      ZipFile zipFile = null;
      InputStream zipIS = null;
      try
      {
         // The archive is opened per call and closed in finally, whether the read succeeds or
         // fails.
         zipFile = new ZipFile(langPackRoot);
         
         ZipEntry zipEntry = zipFile.getEntry(entryName);
         // getEntry returns null for a missing name, and that is reported as an IO_ERROR.
         if (zipEntry == null)
         {
            throw new LanguagePackException(
               LanguagePackException.IO_ERROR,
               "Could not find file " + entryName + " within " + langPackRoot);
         }
         
         // Read the InputStream for this ZipEntry into a byte array
         zipIS = zipFile.getInputStream(zipEntry);
         ByteArrayOutputStream bOutStr = new ByteArrayOutputStream();
         // Reads go through a 32 KB buffer. The whole entry ends up in memory, so an entry of 10
         // MB costs about 10 MB here.
         byte[] buf = new byte [32768];
         int bytesRead = 0;
         while ((bytesRead = zipIS.read(buf)) != -1)
         {
            bOutStr.write(buf, 0, bytesRead);
         }
         
         // The returned stream does not depend on the zip, which is why the zip can be closed in
         // finally before the caller reads.
         return new ByteArrayInputStream(bOutStr.toByteArray());
      }
      catch (IOException ioe)
      {
         // Only the message text of the IOException is passed on.
         throw new LanguagePackException(
            LanguagePackException.IO_ERROR, ioe.getMessage());
      }
      finally
      {
         // The entry stream is closed before the archive it came from.
         if (zipIS != null)
         {
            try { zipIS.close(); } catch (IOException ioe) {};
         }

         if (zipFile != null)
         {
            try { zipFile.close(); } catch (IOException ioe) {};
         }
      }
   }
}
