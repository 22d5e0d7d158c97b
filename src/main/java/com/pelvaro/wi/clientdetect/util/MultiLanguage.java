/*
 * Gives the wizard localized strings, help entries and image paths for a requested locale, all
 * drawn from one WizardLanguageManager. It holds two bundle factories fetched from that manager:
 * one for "clientwizard_strings", and one cast to HelpBundleFactory for "help_files".
 * reloadLanguages fetches both again. String lookups fall back to an "UnknownString" message, and
 * help lookups return null when nothing is found.
 */
package com.pelvaro.wi.clientdetect.util;

import com.pelvaro.wing.util.LocalizableString;
import com.pelvaro.wing.util.ResourceBundleFactory;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class MultiLanguage
{
   private WizardLanguageManager langManager = null;
   private ResourceBundleFactory stringBundleFactory = null;
   private HelpBundleFactory helpBundleFactory = null;

   public MultiLanguage(WizardLanguageManager l)
   {
      if(l == null)
      {
         throw new IllegalArgumentException("Cannot have null language manager");
      }
      langManager = l;
      // The factories are fetched once here and reused until reloadLanguages replaces them.
      stringBundleFactory = getStringBundleFactory();
      helpBundleFactory = getHelpBundleFactory();
   }

   public WizardLanguageManager getLanguageManager()
   {
      return langManager;
   }

   public void reloadLanguages()
   {
      langManager.discoverLanguages();
      langManager.clearBundleFactoryCache();
      // Fetched only after discovery and the cache clear, so the fields take whatever the manager
      // returns after both steps.
      stringBundleFactory = getStringBundleFactory();
      helpBundleFactory = getHelpBundleFactory();
   }

   public String getString(String ID, Locale l)
   {
      return getString(new LocalizableString(stringBundleFactory, ID), l);
   }

   public String getString(String ID, Object[] parms, Locale l)
   {
      return getString(new LocalizableString(stringBundleFactory, ID, parms), l);
   }

   public String getString(String ID, String parm1, Locale l)
   {
      // Wraps the single parameter in an array and uses the parameterized overload.
      return getString(ID, new Object[] { parm1 }, l);
   }

   public String getString(String ID, String parm1, String parm2, Locale l)
   {
      return getString(ID, new Object[] { parm1, parm2 }, l);
   }

   public String getString(LocalizableString s, Locale l)
   {
      // The result is null for a null string and an empty string when no string factory is set.
      // Otherwise it is the localized text or one of the two fallbacks below.
      String val = "";

      if(s == null)
      {
         return null;
      }
      else if(stringBundleFactory != null)
      {
         try
         {
            val = s.toString(l);
         }
         catch(MissingResourceException me)
         {
            // fall back to the "UnknownString" message
            try
            {
               val = new LocalizableString(stringBundleFactory,
                     "UnknownString").toString(l);
            }
            catch(MissingResourceException e)
            {
               // the fallback message is not in the bundle either
               val = "The \"UnknownString\" message could not be found in the resource bundle.";
            }
         }
      }
      return val;
   }

   public WizardHelp getHelp(String ID, Locale l)
   {
      WizardHelp ret = null;

      if(helpBundleFactory != null)
      {
         // Help is looked up in the help-specific best-match locale, which may differ from the one
         // asked for.
         l = langManager.getBestMatchForHelp(l);

         ResourceBundle help = helpBundleFactory.getResourceBundle(l);
         if(help != null)
         {
            try
            {
               // ResourceBundle.getObject throws MissingResourceException when handleGetObject
               // finds no file under any wildcard form, so that case yields null here.
               ret = (WizardHelp) help.getObject(ID);
            }
            catch(MissingResourceException e)
            {
               // don't complain about the missing help
            }
         }
      }
      return ret;
   }

   public String getHelpImageUrl(String key, Locale l)
   {
      l = langManager.getBestMatchForHelp(l);
      return langManager.getHelpImagePath(key, l);
   }
   
   public String getWizardImageUrl(String key, Locale l)
   {
      // Wizard images use the wizard-media best match, unlike help images above, which use the
      // help match.
      l = langManager.getBestMatchForWizardMedia(l);
      return langManager.getWizardImagePath(key, l);
   }

   private ResourceBundleFactory getStringBundleFactory()
   {
      return langManager.getResourceBundleFactory("clientwizard_strings");
   }

   private HelpBundleFactory getHelpBundleFactory()
   {
      // The cast assumes the manager returns a HelpBundleFactory for this name. Any other factory
      // type throws ClassCastException during construction or reload.
      return (HelpBundleFactory)langManager.getResourceBundleFactory("help_files");
   }
}
