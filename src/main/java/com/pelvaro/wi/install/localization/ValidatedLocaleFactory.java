package com.pelvaro.wi.install.localization;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * It is possible to construct a <code>Locale</code> using arbitrary data for
 * the language, country, or variant. For example you can create a
 * <code>Locale</code> using the following:
 * <br/>
 * <code>new Locale("laaa", "ABCD", "aaaaaaaaaaaaaaaaaa")</code>
 * <br/>
 * which is an invalid locale.
 * <br/>
 * This class provides a safeguard against the improper use of Locales by
 * providing a factory method which will only return a new <code>Locale</code>
 * if its language and country are valid. Otherwise, an exception is thrown.
 */
public final class ValidatedLocaleFactory
{
   private ValidatedLocaleFactory()
   {
   }
   
   /**
    * Both sets are built once, at class load. Languages are lower-case codes and countries are
    * upper-case codes, so "EN" or "en_us" is rejected.
    */
   private static final Set countries =
      new HashSet(Arrays.asList(Locale.getISOCountries()));
   
   private static final Set languages =
      new HashSet(Arrays.asList(Locale.getISOLanguages()));

   /**
    * Returns a valid <code>Locale</code> corresponding to the provided Locale
    * specification. If <code>localeSpec</code> is incorrect, an
    * <code>InvalidLocaleSpecificationException</code> is thrown.
    * <br/>
    * The language must be contained in <code>Locale.getISOLanguages()</code>
    * and the country (if provided) in <code>Locale.getISOCountries()</code>.
    * The variant (if provided) is not checked.
    * @param localeSpec
    *       the <code>String</code> specifying the <code>Locale</code>.
    *       This string should be comprised of one or more substrings
    *       separated by '_' characters. The first substring should be language,
    *       which is the only part of the locale spec that is required. The
    *       second substring, if it exists, should be country. The third
    *       substring, if it exists, should be variant. More than three
    *       substrings are not allowed.
    * @return a Locale based on the localeSpec
    * @throws InvalidLocaleSpecificationException if the <code>Locale</code>
    * provided is invalid.
    * @see Locale#getISOCountries()
    * @see Locale#getISOLanguages()
    */
   public static Locale getLocale(String localeSpec)
      throws InvalidLocaleSpecificationException
   {
      // StringTokenizer skips empty tokens. "en__US" parses as en and US, "_en" as en, and an
      // empty string yields no tokens at all.
      StringTokenizer parts = new StringTokenizer(localeSpec, "_");

      String language;
      
      // A locale spec must have at least a language
      if (parts.hasMoreTokens() == false)
      {
         throw new InvalidLocaleSpecificationException();
      }
      language = parts.nextToken();
      // Only the language is mandatory; the country and variant are optional.
      if (languages.contains(language) == false)
      {
         throw new InvalidLocaleSpecificationException();
      }
      
      if (parts.hasMoreTokens())
      {
         String country = parts.nextToken();
         if (countries.contains(country) == false)
         {
            throw new InvalidLocaleSpecificationException();
         }
         
         if (parts.hasMoreTokens())
         {
            // The variant is not validated, so any text is accepted.
            String variant = parts.nextToken();
            // Four parts, such as "en_US_x_y", are rejected.
            if (parts.hasMoreTokens())
            {
               // That's one part too many
               throw new InvalidLocaleSpecificationException();
            }
            // For example, "de_CH_x" yields Locale("de", "CH", "x").
            return new Locale(language, country, variant);
         }
         else
         {
            return new Locale(language, country);
         }
      }
      else
      {
         return new Locale(language);
      }
   }
}
