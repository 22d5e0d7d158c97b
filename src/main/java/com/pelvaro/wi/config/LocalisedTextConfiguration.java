package com.pelvaro.wi.config;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Represents the localisable text options.
 *
 */
public class LocalisedTextConfiguration
{
    /**
     * This is the locale that should be used as the default locale for ANY
     * localised text that Web Interface sites want to display.  It
     * is the configuration equivalant of <code>WebResourceConfiguration.defaultLocale</code>.
     * This setting is used when we're looking in our HashMaps for some text,
     * and we can't find text appropriate for the <code>getUserLocale</code>.
     */
    private Locale defaultCustomTextLocale = null;

    /**
     * Each map contains a Locale->String mapping for each of the relevant
     * locales that the site administrator has set custom presentation text
     * for. The tab titles map is indexed by tab key and contains such a map
     * for each tab.
     */
    private Map appNavLinkTitle         = new HashMap();
    /**
     * Each text map is keyed by Locale with String values. tabTitles is keyed by tab key instead,
     * and holds one such Locale map per tab.
     */
    private Map messagesNavLinkTitle    = new HashMap();
    private Map welcomeMessage          = new HashMap();
    private Map footerMessage           = new HashMap();
    private Map loginTitle              = new HashMap();
    private Map loginSysMessage         = new HashMap();
    private Map appSysMessage           = new HashMap();
    private Map appWelcomeMessage       = new HashMap();
    private Map messagesWelcomeMessage  = new HashMap();
    private Map preLoginMessageTitle    = new HashMap();
    private Map preLoginMessageText     = new HashMap();
    private Map preLoginMessageButton   = new HashMap();
    private Map tabTitles               = new HashMap();


    /**
     * @return The custom text default locale.
     *         <p>
     *         This is the locale that should be used as the default locale for ANY
     *         localised text that Web Interface sites want to display. It
     *         is the configuration equivalent of
     *         <code>WebResourceConfiguration.defaultLocale</code>. This
     *         setting is used when we're looking in our HashMaps for some text, and
     *         we can't find text appropriate for the
     *         <code>getUserLocale</code>.
     */
    public Locale getDefaultCustomTextLocale()
    {
        // May be null. In that case, a lookup whose user locale has no match returns null.
        return this.defaultCustomTextLocale;
    }

    /**
     * Set the custom text default locale.
     *
     * @param defaultCustomTextLocale The default custom text locale.
     * @see #getDefaultCustomTextLocale()
     */
    public void setDefaultCustomTextLocale( Locale defaultCustomTextLocale )
    {
        // Affects all later lookups, both the getDefault methods and the fallback in the
        // getLocalized methods.
        this.defaultCustomTextLocale = defaultCustomTextLocale;
    }

    /**
     * @return The default customized application navigation link title.
     */
    public String getDefaultAppNavLinkTitle()
    {
        // The getDefault methods search only the default custom text locale, with its
        // reduced-resolution fallback. They return null when that locale is unset or has no text.
        return getLocalizedText( this.appNavLinkTitle,
                                 this.defaultCustomTextLocale,
                                 null );
    }

    /**
     * @see #getLocalizedText
     */
    public String getLocalizedAppNavLinkTitle( Locale locale )
    {
        // The getLocalized methods try the given locale first, then the default custom text
        // locale. A null locale throws IllegalArgumentException.
        return getLocalizedText( this.appNavLinkTitle,
                                 locale );
    }

    /**
     * @see #addToHashMap
     */
    public void setLocalizedAppNavLinkTitle( Locale locale,
                                             String key )
    {
        // Setting text for a locale that already has text replaces the earlier value.
        addToHashMap( locale, key,
                      this.appNavLinkTitle );
    }

    /**
     * @return The default customized messages navigation link title.
     */
    public String getDefaultMessagesNavLinkTitle()
    {
        return getLocalizedText( this.messagesNavLinkTitle,
                                 this.defaultCustomTextLocale,
                                 null );

    }

    /**
     * @see #getLocalizedText
     */
    public String getLocalizedMessagesNavLinkTitle( Locale locale )
    {
        return getLocalizedText( this.messagesNavLinkTitle,
                                 locale );
    }

    /**
     * @see #addToHashMap
     */
    public void setLocalizedMessagesNavLinkTitle( Locale locale,
                                                  String key )
    {
        addToHashMap( locale, key,
                      this.messagesNavLinkTitle );
    }

    /**
     * @return The default customized welcome message.
     */
    public String getDefaultWelcomeMessage()
    {
        return getLocalizedText( this.welcomeMessage,
                                 this.defaultCustomTextLocale,
                                 null );
    }

    /**
     * @see #getLocalizedText
     */
    public String getLocalizedWelcomeMessage( Locale locale )
    {
        return getLocalizedText( this.welcomeMessage, locale );
    }

    /**
     * @see #addToHashMap
     */
    public void setLocalizedWelcomeMessage( Locale locale,
                                            String key )
    {
        addToHashMap( locale, key,
                      this.welcomeMessage );
    }

    /**
     * @return The default customized footer message.
     */
    public String getDefaultFooterMessage()
    {
        return getLocalizedText( this.footerMessage,
                                 this.defaultCustomTextLocale,
                                 null );
    }

    /**
     * @see #getLocalizedText
     */
    public String getLocalizedFooterMessage( Locale locale )
    {
        return getLocalizedText( this.footerMessage, locale );
    }

    /**
     * @see #addToHashMap
     */
    public void setLocalizedFooterMessage( Locale locale,
                                           String key )
    {
        addToHashMap( locale, key,
                      this.footerMessage );
    }

    /**
     * @return The default customized login title.
     */
    public String getDefaultLoginTitle(Locale locale)
    {
        return getLocalizedText( this.loginTitle,
                                 this.defaultCustomTextLocale,
                                 null );
    }

    /**
     * @see #addToHashMap
     */
    public void setLocalizedLoginTitle( Locale locale,
                                           String key )
    {
        addToHashMap( locale, key,
                      this.loginTitle );
    }

    /**
     * @see #getLocalizedText
     */
    public String getLocalizedLoginTitle( Locale locale )
    {
        return getLocalizedText( this.loginTitle, locale );
    }

    /**
     * @return The default customized login system message.
     */
    public String getDefaultLoginSysMessage()
    {
        return getLocalizedText( this.loginSysMessage,
                                 this.defaultCustomTextLocale,
                                 null );
    }

    /**
     * @see #getLocalizedText
     */
    public String getLocalizedLoginSysMessage( Locale locale )
    {
        return getLocalizedText( this.loginSysMessage, locale );
    }

    /**
     * @see #addToHashMap
     */
    public void setLocalizedLoginSysMessage( Locale locale,
                                             String key )
    {
        addToHashMap( locale, key,
                      this.loginSysMessage );
    }

    /**
     * @return The default customized application system message.
     */
    public String getDefaultAppSysMessage()
    {
        return getLocalizedText( this.appSysMessage,
                                 this.defaultCustomTextLocale,
                                 null );
    }

    /**
     * @see #getLocalizedText
     */
    public String getLocalizedAppSysMessage( Locale locale )
    {
        return getLocalizedText( this.appSysMessage, locale );
    }

    /**
     * @see #addToHashMap
     */
    public void setLocalizedAppSysMessage( Locale locale,
                                             String key )
    {
        addToHashMap( locale, key,
                      this.appSysMessage );
    }

    /**
     * @return The default customized app window welcome message.
     */
    public String getDefaultAppWelcomeMessage()
    {
        return getLocalizedText( this.appWelcomeMessage,
                                 this.defaultCustomTextLocale,
                                 null );
    }

    /**
     * @see #getLocalizedText
     */
    public String getLocalizedAppWelcomeMessage( Locale locale )
    {
        return getLocalizedText( this.appWelcomeMessage,
                                 locale );
    }

    /**
     * @see #addToHashMap
     */
    public void setLocalizedAppWelcomeMessage( Locale locale,
                                               String key )
    {
        addToHashMap( locale, key,
                      this.appWelcomeMessage );
    }

    /**
     * @return The default customized messages window welcome message.
     */
    public String getDefaultMessagesWelcomeMessage()
    {
        return getLocalizedText( this.messagesWelcomeMessage,
                                 this.defaultCustomTextLocale,
                                 null );
    }

    /**
     * @see #getLocalizedText
     */
    public String getLocalizedMessagesWelcomeMessage( Locale locale )
    {
        return getLocalizedText( this.messagesWelcomeMessage,
                                 locale );
    }

    /**
     * @see #addToHashMap
     */
    public void setLocalizedMessagesWelcomeMessage( Locale locale,
                                                    String key )
    {
        addToHashMap( locale, key,
                      this.messagesWelcomeMessage );
    }

    /**
     * @return The default customized PreLogin Message title.
     */
    public String getDefaultPreLoginMessageTitle()
    {
        return getLocalizedText( this.preLoginMessageTitle,
                                 this.defaultCustomTextLocale,
                                 null );
    }

    /**
     * @see #getLocalizedText
     */
    public String getLocalizedPreLoginMessageTitle( Locale locale )
    {
        return getLocalizedText( this.preLoginMessageTitle, locale );
    }

    /**
     * @see #addToHashMap
     */
    public void setLocalizedPreLoginMessageTitle( Locale locale,
                                                     String key )
    {
        addToHashMap( locale, key,
                      this.preLoginMessageTitle );
    }

    /**
     * @return The default customized PreLogin Message text.
     */
    public String getDefaultPreLoginMessageText()
    {
        return getLocalizedText( this.preLoginMessageText,
                                 this.defaultCustomTextLocale,
                                 null );
    }

    /**
     * @see #getLocalizedText
     */
    public String getLocalizedPreLoginMessageText( Locale locale )
    {
        return getLocalizedText( this.preLoginMessageText,
                                 locale );
    }

    /**
     * @see #addToHashMap
     */
    public void setLocalizedPreLoginMessageText( Locale locale,
                                                    String key )
    {
        addToHashMap( locale, key,
                      this.preLoginMessageText );
    }

    /**
     * @return The default customized PreLogin Message button.
     */
    public String getDefaultPreLoginMessageButton()
    {
        return getLocalizedText( this.preLoginMessageButton,
                                 this.defaultCustomTextLocale,
                                 null );
    }

    /**
     * @see #getLocalizedText
     */
    public String getLocalizedPreLoginMessageButton( Locale locale )
    {
        return getLocalizedText( this.preLoginMessageButton,
                                 locale );
    }

    /**
     * @see #addToHashMap
     */
    public void setLocalizedPreLoginMessageButton( Locale locale,
                                                    String key )
    {
        addToHashMap( locale, key,
                      this.preLoginMessageButton );
    }

    /**
     * Sets a tab title.
     *
     * @param locale The locale for the title.
     * @param tabKey The tab key that corresponds to a predefined tab.
     * @param key The string to display for the tab.
     */
    public void setLocalizedTabTitle( Locale locale, String tabKey,
                                       String key )
    {
        // The per-tab map is created on the first title set for that tab key.
        HashMap tabMap = (HashMap)this.tabTitles.get( tabKey );

        if ( tabMap == null )
        {
            tabMap = new HashMap();
            this.tabTitles.put( tabKey, tabMap );
        }

        addToHashMap( locale, key, tabMap );
    }

    /**
     * @return The localized tab title, or <code>null</code> if no title is set for the tab.
     */
    public String getLocalizedTabTitle( String tabKey, Locale locale )
    {
        HashMap tabMap = (HashMap)this.tabTitles.get( tabKey );

        // An unknown tab key returns null before the locale is checked, so a null locale does not
        // throw in that case.
        if ( tabMap == null ) return null;

        // For a known tab, lookup and fallback work as for the other texts.
        return getLocalizedText( tabMap, locale );
    }



    /**
     * Adds a Locale to the appropriate Map.  The Map is populated with
     * {@link Locale} objects as keys, and {@link String} objects as values.
     *
     * @param locale The {@link Locale} to add to the <code>Map</code>.  This
     *          should never be <code>null</code>.
     * @param text The text corresponding to the <code>Locale</code>.  This
     *          should never be <code>null</code>.
     * @param map The <code>Map</code> to add the <code>Locale</code> to.
     */
    private static void addToHashMap( Locale locale, String text,
                                       Map map )
    {
        // Null text is rejected along with a null locale, so stored values are never null. A null
        // lookup result therefore always means "no entry".
        if ( locale == null || text == null )
        {
            throw new IllegalArgumentException( "Locale cannot be null" );
        }

        map.put( locale, text );
    }

    /**
     * @see #getLocalizedText(Map,Locale,Locale)
     */
    private String getLocalizedText( Map localeMap, Locale locale )
    {
        // The user locale is mandatory here, while the default locale passed on may be null.
        if ( locale == null )
        {
            throw new IllegalArgumentException("Locale cannot be null");
        }

        return getLocalizedText( localeMap, locale, this.defaultCustomTextLocale );
    }

    /**
     * Returns the String corresponding to Locale.  Will return the String for
     * the defaultTextLocale if no String exists for this user.  Will return null
     * if there is no String for the user and the defaultTextLocale.
     * <p>
     * You would use this method for localised site custom text. For
     * Web Interface-specific text you would use {@link ResourceBundle}s.
     *
     * @param localeMap A {@link Map} of <code>Locale</code> objects mapping to
     *          <code>String</code>s.
     * @param userLocale The {@link Locale} representing the user.
     * @param defaultTextLocale The {@link Locale} representing the default
     *      text locale.  This can be set to <code>null</code>.
     * @return The String corresponding to the user <code>Locale</code>, or the
     *      default site <code>Locale</code>, or <code>null</code> if neither
     *      of the above two conditions are met.
     */
    private String getLocalizedText( Map localeMap,
                                      Locale userLocale,
                                      Locale defaultTextLocale )
    {
        // The map itself must exist. An empty map simply yields null.
        if ( localeMap == null )
        {
            throw new IllegalArgumentException("localeMap cannot be null");
        }

        // Example: with {fr: "Bonjour", en: "Hello"} and default en, a user locale of fr_CA gives
        // "Bonjour" and de gives "Hello".
        String localizedString = getTextForLocale( localeMap, userLocale );
        if ( localizedString == null )
        {
            // The default locale goes through the same reduced-resolution search as the user
            // locale.
            localizedString = getTextForLocale( localeMap, defaultTextLocale );
        }

        return localizedString;
    }

    /**
     * Searches a map for the String that matches the given locale.  The
     * search starts with object matches, then searches for variant locale
     * matches followed by country matches.  If no match is found then
     * <code>null</code> is returned.
     *
     * @param localeMap A {@link Map} of <code>Locale</code> objects mapping to
     *          <code>String</code>s.
     * @param locale The {@link Locale} to look up.  If <code>null</code>,
     *          <code>null</code> is returned.
     * @return The String corresponding to the <code>Locale</code>
     *          or <code>null</code> if no match is found.
     */
    private String getTextForLocale( Map localeMap, Locale locale )
    {
        Object result = null;

        // A null locale yields null. This is how an unset default custom text locale falls through
        // to "no text".
        if ( localeMap != null && locale != null )
        {
            // An exact match, including any variant, wins over every reduced form.
            result = localeMap.get(locale);

            /* If there is no exact match, lessen the resolution in the
             * following order until we get a match or run out:
             * locale with country
             * locale with language
             */
            boolean hasVariant = locale.getVariant() != null &&
                                 !"".equals(locale.getVariant());

            boolean hasCountry = locale.getCountry() != null &&
                                 !"".equals(locale.getCountry());

            // Example: for de_CH_POSIX the lookups are de_CH_POSIX, then de_CH, then de.
            if(result == null && hasVariant)
            {
                Locale localeWithoutVariant = new Locale(locale.getLanguage(), locale.getCountry(), "");

                result = localeMap.get(localeWithoutVariant);
            }

            /* If there was no country locale and a country was actually specified
             * then we try again without the country field
             */
            if(result == null && hasCountry)
            {
                // Example: en_GB is tried as en_GB, then en. A locale with only a language gets
                // the exact lookup alone.
                Locale localeWithoutCountry = new Locale(locale.getLanguage(), "");

                result = localeMap.get(localeWithoutCountry);
            }
        }

        // Values enter these maps only through addToHashMap, which stores Strings, so the cast
        // holds.
        return (String)result;
    }
}
