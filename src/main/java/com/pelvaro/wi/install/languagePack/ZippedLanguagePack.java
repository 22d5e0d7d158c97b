package com.pelvaro.wi.install.languagePack;

import com.pelvaro.wi.install.localization.InvalidLocaleSpecificationException;
import com.pelvaro.wi.install.localization.ValidatedLocaleFactory;
import com.pelvaro.wi.install.logging.Logger;
import com.pelvaro.wi.install.logging.MessageSeverity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Retrieves files from a zipped language pack. The language pack must be
 * a normal file whose name ends in ".zip" (case is ignored).
 * <br/>
 * For example, if the <code>LanguagePack</code> is contained in the
 * following location:
 * <br/><br/>
 * <code>    C:\WebInterface\BaseInstall\en.zip</code>
 * <br/><br/>
 * the name of zip file is en.zip, and the "en" must be a supported language.
 */
public class ZippedLanguagePack extends LanguagePack
{
   /**
    * Must be lower case (for case insensitive comparisons)
    */
   public static final String ZIP_EXTENSION = ".zip";
   
   /**
    * A private no-argument constructor leaves the validating constructor as the only way to create
    * an instance.
    */
   private ZippedLanguagePack()
   {
   }
   
   /**
    * Creates a zipped language pack.
    * 
    * @param langPackRoot
    *        The zip file of the language pack. Its path must end in
    *        <code>.zip</code> (case is ignored).
    * @param language
    *        The language of the language pack. This string must correspond
    *        to a valid locale specification.
    * @throws NotALanguagePackException
    *        if the language is invalid or the location is not a non-empty
    *        zip file containing a language pack.
    */
   public ZippedLanguagePack(File langPackRoot, String language)
      throws NotALanguagePackException
   {
      // The location is assigned before validation because the checks below read it.
      location = langPackRoot;
      this.language = language;
      try
      {
         // The name is validated before the file is touched. A valid zip whose name is not a valid
         // locale is still not a pack.
         this.locale = ValidatedLocaleFactory.getLocale(language);
      }
      catch (InvalidLocaleSpecificationException ilse)
      {
         throw new NotALanguagePackException();
      }
      
      // The || short-circuits, so findLangID runs only on an existing, non-empty file whose path
      // ends in ".zip". Lower-casing lets "EN.ZIP" pass as well.
      if ( (location == null) ||
           (location.exists() == false) ||
           (location.isFile() == false) ||
           (location.getAbsolutePath().toLowerCase().endsWith(ZIP_EXTENSION) == false) ||
           (location.length() < 1) ||
           (findLangID() == false))
      {
         throw new NotALanguagePackException();
      }
   }
   
   /**
    * Returns a list of <code>LanguagePackFile</code>s in the zip file.
    */
   public List getFiles()
   {
      List langPackFileList = new ArrayList();
      
      ZipFile zipFile = null;
      
      try
      {
         // The zip is opened on every call and closed in finally, so no handle outlives this
         // method.
         zipFile = new ZipFile(location);
         
         Enumeration entries = zipFile.entries();
         
         while (entries.hasMoreElements())
         {
            ZipEntry nextEntry = (ZipEntry)entries.nextElement();
            // Every entry becomes a file object, directory entries included.
            LanguagePackFile nextLangPackFile = new ZippedLanguagePackFile(
               location.getAbsolutePath(), nextEntry.getName());
            langPackFileList.add(nextLangPackFile);
         }
      }
      catch (IOException ioe)
      {
         // On failure, the list holds whatever entries were read before the error, or none at all.
         // INFO is dropped under the logger's default WARNING limit, so this message is normally
         // not written.
         Logger.getLogger().log(this,
            "Could not compile entry list for zip file " +
            location.getAbsolutePath() + "; continuing",
            MessageSeverity.INFO);
      }
      finally
      {
         if (zipFile != null)
         {
            // A failure to close is ignored, and the list is still returned.
            try { zipFile.close(); } catch (IOException ioe) {};
         }
      }
      
      return langPackFileList;
   }
   
   
   /**
    * Returns a <code>LanguagePackFile</code> corresponding to the given
    * path within the zip file. The entry is not checked for existence.
    */
   public LanguagePackFile getFile(String path)
   {
      // Like a directory pack, a path with no entry in the zip gives null.
      try
      {
         ZipFile zipFile = new ZipFile(location);
         try
         {
            return zipFile.getEntry(path) == null ? null
               : new ZippedLanguagePackFile(location.getAbsolutePath(), path);
         }
         finally
         {
            zipFile.close();
         }
      }
      catch (IOException ioe)
      {
         return null;
      }
   }
   
   /**
    * Not supported
    */
   public File getRootDir()
   {
      throw new UnsupportedOperationException();
   }
}
