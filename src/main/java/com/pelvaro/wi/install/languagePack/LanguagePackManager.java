package com.pelvaro.wi.install.languagePack;

import com.pelvaro.wi.install.logging.Logger;
import com.pelvaro.wi.install.logging.MessageSeverity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Manages the list of language packs that have been added to the installer.
 */
public class LanguagePackManager
{
   /**
    * Locations only accumulate: none is ever removed, duplicates are not filtered out, and every
    * search rescans all of them.
    */
   private List languagePackLocations = new ArrayList();
   /**
    * Null means no search has run yet. Each getter triggers the first search lazily, and each add
    * replaces this map with a newly built one.
    */
   private SortedMap availableLangPacks = null;
   
   /**
    * Returns the most appropriate language pack for the specified Locale.
    * <br/>
    * The available language packs are searched for one with the same
    * Language, Country and Variant; then for one with the same Language
    * and Country; and then for one with the same Language. If there is
    * no matching <code>LanguagePack</code>, <code>null</code> is returned.
    * 
    * @param locale
    *        The <code>Locale</code> specifying which language to return.
    * @return
    *        The <code>LanguagePack</code> that corresponds to
    *        <code>locale</code>, or <code>null</code> if none was found.
    */
   public LanguagePack getLanguagePack(Locale locale)
   {
      if (availableLangPacks == null)
      {
         searchForLangPacks();
      }
      
      // Keys are compared exactly, case included. For example, Locale("de", "CH", "x") tries
      // "de_CH_x", then "de_CH", then "de". A locale with no variant tries "de_CH_" first, which
      // only matches a pack literally named that way.
      String[] localeVariants = new String[3];
      LanguagePack langPack = null;
      
      localeVariants[0] = locale.getLanguage() +
         "_" + locale.getCountry() + "_" + locale.getVariant();
      
      localeVariants[1] = locale.getLanguage() +
         "_" + locale.getCountry();
      
      localeVariants[2] = locale.getLanguage();
      
      // The order runs from most to least specific, and the first hit wins.
      for (int i=0; i < localeVariants.length; i++)
      {
         langPack = (LanguagePack)availableLangPacks.get(localeVariants[i]);
         if (langPack != null)
         {
            Logger.getLogger().log(
               LanguagePackManager.class, locale.toString() + " - " + localeVariants[i],
               MessageSeverity.INFO);
            return langPack;
         }
      }
      
      Logger.getLogger().log(
         LanguagePackManager.class, locale.toString() + " - null", MessageSeverity.INFO);
      return null;
   }
   

   /**
    * Returns a Map that contains all of the language packs that have been
    * found.
    * 
    * @return
    *       A <code>SortedMap</code> with each <code>LanguagePack</code>,
    *       keyed by the name of its language.
    */
   public SortedMap getAvailableLangPacks()
   {
      if (availableLangPacks == null)
      {
         searchForLangPacks();
      }
      // This is the manager's own map, not a copy. Changes made by the caller affect later
      // lookups, and an earlier returned map goes stale after the next add.
      return availableLangPacks;
   }
   
   
   /**
    * Adds a language pack location and searches all known locations
    * for language packs again.
    * 
    * @param langPackLocation
    *       The location of the new language pack.
    */
   public void addLanguagePackLocation(String langPackLocation)
   {
      languagePackLocations.add(langPackLocation);
      // A location added twice is scanned twice. The same language found again just overwrites its
      // key.
      searchForLangPacks();
   }
   
   /**
    * Adds language pack locations and searches all known locations
    * for language packs again.
    * 
    * @param langPackLocations
    *       A <code>List</code> with <code>String</code>s containing
    *       the locations of the new language packs.
    */
   public void addLanguagePackLocations(List langPackLocations)
   {
      this.languagePackLocations.addAll(langPackLocations);
      searchForLangPacks();
   }
   
   
   /**
    * Performs the search for language packs, updating the
    * <code>availableLangPacks</code>.
    */
   private void searchForLangPacks()
   {
      // The map is rebuilt from scratch, so it reflects every known location. When two locations
      // give the same language, the later one wins.
      availableLangPacks = new TreeMap();
      
      String[] langPackLocations = (String[])languagePackLocations.toArray(new String[0]);
      availableLangPacks.putAll(getAvailableLanguagePacks(null, langPackLocations));
   }
   
   
   /**
    * Initiates a call to
    * <code>getAvailableLanguagePacks(File, String[], int)</code>
    * with a depth of <code>2</code>.
    * 
    * @param langPackLocation
    *    The parent location of <code>locations</code>, or <code>null</code>.
    * @param locations
    *    The locations to search.
    * @return
    *    <code>SortedMap</code> of found <code>LanguagePack</code>s (may be empty).
    * @see #getAvailableLanguagePacks(File, String[], int) 
    */
   private static SortedMap getAvailableLanguagePacks(File langPackLocation, String[] locations)
   {
      // A depth of 2 means the given location, its children and its grandchildren are tried as
      // packs. Nothing deeper is examined.
      return getAvailableLanguagePacks(langPackLocation, locations, 2);
   }
   
   /**
    * Returns a SortedMap of the LanguagePacks found in the specified
    * location(s). The key in the returned map is the name of the language,
    * and the value is the LanguagePack for that language. This method is
    * recursive.
    * 
    * @param langPackLocation
    *       The parent directory of the elements of <code>locations</code>.
    *       If null, <code>locations</code> is assumed to contain paths
    *       on their own.
    * @param locations 
    *       Must not be null. Each element is either a directory or a file
    *       path. A directory is tried as a directory language pack and a
    *       file as a zipped language pack.
    * @param levelsToLookDown
    *       If greater than zero, and a directory in <code>locations</code>
    *       is not a language pack, this method is recursively called to
    *       search its contents with <code>levelsToLookDown - 1</code>;
    *       otherwise, nothing is done with that location.
    * @return
    *       A <code>SortedMap</code> with <code>String</code> keys (the names
    *       of the languages corresponding to the available language packs)
    *       and <code>LanguagePack</code> values. An empty map is returned if
    *       no language packs can be found.
    */
   private static SortedMap getAvailableLanguagePacks(File langPackLocation, String[] locations, int levelsToLookDown)
   {
      SortedMap availableLanguagePacks = new TreeMap();
      
      for (int i = 0; i < locations.length; i++)
      {
         File nextLocFile = null;
         // With no parent, each entry is a path on its own, and relative paths resolve against the
         // working directory.
         if (langPackLocation == null)
         {
            nextLocFile = new File(locations[i]);
         }
         else
         {
            nextLocFile = new File(langPackLocation, locations[i]);
         }
      
         Logger.getLogger().log(
            LanguagePackManager.class, 
            "Searching for language packs in " + nextLocFile.getAbsolutePath(),
            MessageSeverity.INFO);
         
         try
         {
            LanguagePack nextLanguagePack = null;
            // A directory name is used as the language unchanged, while a file name loses its last
            // extension. For example, "pt_BR.zip" becomes "pt_BR" and "a.b.zip" becomes "a.b".
            String nextLanguage = nextLocFile.getName();
            Logger.getLogger().log(
               LanguagePackManager.class, "nextLanguage " + nextLanguage, MessageSeverity.INFO);
            if (nextLocFile.isDirectory())
            {
               nextLanguagePack = new DirectoryLanguagePack(nextLocFile,
                  nextLanguage);
            }
            else
            {
               // The language is everything before the last period
               if (nextLanguage.lastIndexOf(".") != -1)
               {
                  nextLanguage = nextLanguage.substring(0, nextLanguage.lastIndexOf("."));
               }
               nextLanguagePack = new ZippedLanguagePack(nextLocFile, nextLanguage);
            }
            // A later entry with the same language replaces an earlier one.
            availableLanguagePacks.put(nextLanguage, nextLanguagePack);
         }
         catch (NotALanguagePackException nalpe)
         {
            // Only a directory that is not itself a pack is descended into. A file that fails
            // validation is skipped without further logging.
            if (nextLocFile.isDirectory() && (levelsToLookDown > 0))
            {
               String[] contents = nextLocFile.list();
               // list() returns null when the directory cannot be read, so such a directory is
               // skipped.
               if (contents != null)
               {
                  // Packs found deeper override any entry already collected under the same
                  // language.
                  SortedMap subDirLanguagePacks = getAvailableLanguagePacks(nextLocFile, contents, levelsToLookDown-1);
                  // if there are language packs found, add them to the larger collection
                  availableLanguagePacks.putAll(subDirLanguagePacks);
               }
            }
         }
      }
      
      return availableLanguagePacks;
   }
}
