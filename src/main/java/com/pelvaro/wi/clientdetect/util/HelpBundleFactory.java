/*
 * Supplies per-locale ResourceBundles whose values are WizardHelp objects loaded from text help
 * files. The factory caches one HelpBundle per locale. Each bundle looks a help ID up as a
 * resource stream under WizardHelpFiles and, failing that, as a file under the optional backup
 * directory, then caches the outcome per ID. When an exact ID is not found, the bundle retries
 * with wider wildcard forms of a pageID_browser_version_platform key.
 */
package com.pelvaro.wi.clientdetect.util;

import com.pelvaro.wi.util.IOUtilities;
import com.pelvaro.wing.StaticEnvironmentAdaptor;
import com.pelvaro.wing.util.ResourceBundleFactory;
import com.pelvaro.wing.util.Strings;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

public class HelpBundleFactory extends ResourceBundleFactory implements Serializable
{

   private StaticEnvironmentAdaptor envAdaptor = null;
   private WizardLanguageManager langManager = null;
   private HashMap bundleCache = new HashMap();
   private String backupLocation = null;

   protected HelpBundleFactory()
   {

   }
   
   public HelpBundleFactory(StaticEnvironmentAdaptor e, WizardLanguageManager lm)
   {
      super(true);
      // Both collaborators are required because each HelpBundle reads them through its outer
      // factory when loading files.
      if(e == null || lm == null)
      {
         throw new IllegalArgumentException("Cannot have null arguments");
      }
      envAdaptor = e;
      langManager = lm;
   }

   public ResourceBundle getResourceBundle(Locale locale)
   {
      // A null locale gives null rather than a bundle.
      if(locale == null)
      {
         return null;
      }
      else
      {
         synchronized(bundleCache)
         {
            if(bundleCache.containsKey(locale))
            {
               return (HelpBundle) bundleCache.get(locale);
            }
         }
   
         // The bundle is built outside the lock, between two separately locked cache steps.
         HelpBundle hb = new HelpBundle(this, locale);
   
         synchronized(bundleCache)
         {
            bundleCache.put(locale, hb);
         }
         return hb;
      }
   }

   public void setBackupLocation(String location)
   {
      // Drops one trailing separator so the join in searchHelp does not double it. For example,
      // with a "/" separator, "/opt/help/" is stored as "/opt/help".
      if(location != null && location.endsWith(File.separator))
      {
         backupLocation = location.substring(0, location.length() - 1);
      }
      else
      {
         backupLocation = location;
      }
   }

   private static class HelpBundle extends ResourceBundle
   {
      private Locale locale = null;

      /**
       * Keyed by lowercased ID. A null value records a miss, so that file is not searched for
       * again.
       */
      private HashMap bundleCache = new HashMap(); // help files by ID

      private String ANY = "any"; // string that stands for any for keys
      private String SEPARATOR = "_";
      private char SEPARATOR_CH = SEPARATOR.charAt(0);

      private final HelpBundleFactory outer;

      public HelpBundle(HelpBundleFactory f, Locale l)
      {
         super();
         outer = f;
         if(l == null)
         {
            throw new IllegalArgumentException("Cannot have null arguments");
         }

         locale = l;
      }

      public Object handleGetObject(String ID)
      {
         Object ret = null;

         if(ID == null)
         {
            return null;
         }

         // IDs are lowercased before every lookup, so the file names searched for are lowercase
         // and the cache ignores case.
         ID = ID.toLowerCase(); // ignore case

         ret = searchHelp(ID);
         if(ret == null)
         {
            // parse pageID_browser_version_platform and fall back to wildcards
            String[] parts = Strings.split(ID, SEPARATOR_CH);
            // Wildcard retries need at least four parts, and anything after the platform part is
            // ignored. Example: "p_b_v_w" tries "p_b_v_any", then "p_b_any_w", then "p_b_any_any",
            // and finally "p_any_any_any", stopping at the first file found.
            if(parts.length >= Part.platform + 1)
            {
               // try wildcard based on platform ie. ANY
               ret = searchHelp(parts[Part.pageID], parts[Part.browser], parts[Part.version], ANY);
               if(ret == null)
               {
                  // try wildcard based on version ie. ANY
                  ret = searchHelp(parts[Part.pageID], parts[Part.browser], ANY, parts[Part.platform]);
                  if(ret == null)
                  {
                     // try wildcard based on version and platform ie. ANY
                     ret = searchHelp(parts[Part.pageID], parts[Part.browser], ANY, ANY);
                     if(ret == null)
                     {
                        // try wildcard based on browser, version and platform ie. ANY
                        ret = searchHelp(parts[Part.pageID], ANY, ANY, ANY);
                     }
                  }
               }
            }
         }

         return ret;
      }

      private WizardHelp searchHelp(String ID)
      {
         // look in the cache
         WizardHelp ret = null;

         synchronized(bundleCache)
         {
            // Uses containsKey rather than a null test, so a cached miss returns null without
            // reloading.
            if(bundleCache.containsKey(ID)) // already searched for it
            {
               return (WizardHelp) bundleCache.get(ID);
            }
         }

         InputStream s = null;
         String fullID = ID + ".txt";
         try
         {
            try
            {
               // The resource path is /<locale>/<id>.txt, for example /en_US/p_b_v_w.txt for
               // Locale.US.
               String lkp = "/" + locale.toString() + "/" + fullID;
               s = outer.envAdaptor.getResourceStream("WizardHelpFiles", lkp);
            }
            catch(IOException e)
            {
               // ignored; the backup location is tried next
            }
            // The backup directory is consulted only when the resource lookup returned no stream
            // or threw.
            if(s == null && outer.backupLocation != null)
            {
               String backupFile = outer.backupLocation + File.separator + locale.toString() + File.separator + fullID;
               s = IOUtilities.fileInputStream(backupFile);
            }
            if(s != null)
            {
               try
               {
                  // A read failure leaves ret null, so a broken file is cached as a miss, just
                  // like an absent one.
                  ret = new WizardHelp(ID, locale, s, outer.envAdaptor, outer.langManager);
               }
               catch(IOException e)
               {
                  // do nothing
               }
            }
         }
         finally
         {
            // The stream is closed here whether or not building the WizardHelp succeeded.
            IOUtilities.close(s);
         }

         synchronized(bundleCache)
         {
            bundleCache.put(ID, ret); // cache it even it is null ie. not found
         }

         return ret;
      }

      private WizardHelp searchHelp(String ID, String wildcard1, String wildcard2, String wildcard3)
      {
         return searchHelp(ID + SEPARATOR + wildcard1 + SEPARATOR + wildcard2 + SEPARATOR + wildcard3);
      }

      public Enumeration getKeys()
      {
         synchronized(bundleCache)
         {
            // Returns a copy of the IDs searched so far, found or not, so later lookups do not
            // change the enumeration.
            return Collections.enumeration(new ArrayList(bundleCache.keySet()));
         }
      }

      class Part
      {
         public static final int pageID = 0;

         public static final int browser = 1;

         public static final int version = 2;

         public static final int platform = 3;

         public static final int platformVariant = 4;
      }
   }
}
