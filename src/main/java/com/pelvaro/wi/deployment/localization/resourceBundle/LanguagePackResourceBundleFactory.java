package com.pelvaro.wi.deployment.localization.resourceBundle;

import com.pelvaro.wi.install.languagePack.LanguagePack;
import com.pelvaro.wi.install.languagePack.LanguagePackException;
import com.pelvaro.wi.install.languagePack.LanguagePackFile;
import com.pelvaro.wi.install.languagePack.LanguagePackManager;

import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Responsible for producing a resource bundle from a language pack.
 */
public class LanguagePackResourceBundleFactory extends TemplateResourceBundleFactory
{
    /**
     * These initializers run after the superclass constructor and before this constructor body.
     * That is why the fields are assigned in the body rather than being read from a superclass
     * constructor.
     */
    private LanguagePackManager packMgr = null;
    private ResourceBundleFactory fallback = null;

    /**
     * Creates a resource bundle with the given descriptor, language pack manager and locale.
     * @param descriptor the descriptor of the resource bundle, including the builder that
     *  constructs the resource bundle from the language pack file contents.
     * @param langPackMgr the manager for the language packs.
     * @param selectedLocale the locale for the bundle. 
     * @param fallbackBundle the factory whose bundle is the base of the built bundle.
     * @throws IOException if a language pack is required and it cannot be
     *  used because an error occurs attempting to read or make use of it.
     */
    public LanguagePackResourceBundleFactory(ResourceBundleDescriptor descriptor,
                                             LanguagePackManager langPackMgr,
                                             Locale selectedLocale,
                                             ResourceBundleFactory fallbackBundle)
           throws IOException
    {
        // The no-argument superclass constructor is used here. packMgr and fallback must be
        // assigned before prepareResourceBundle calls getResourceBundleStreams and buildBundle,
        // which read them.
        if (fallbackBundle == null||langPackMgr==null||descriptor==null||selectedLocale==null)
        {
            throw new IllegalArgumentException("Cannot have null arguments");
        }
        fallback = fallbackBundle;
        packMgr = langPackMgr;
        setDescriptor(descriptor);
        prepareResourceBundle(selectedLocale);
    }
    
    InputStream[] getResourceBundleStreams(Locale locale) throws IOException
    {
        /* Search for the language pack file. */
        LanguagePack langPack = packMgr.getLanguagePack(locale);

        /* If we couldn't find a language pack... exit here. :( */
        if (langPack == null)
        {
            // With no language pack, buildBundle gets no streams and returns the fallback bundle
            // unchanged. If that bundle is null, prepareResourceBundle throws IOException.
            return new InputStream[]{};
        }
        
        /* Get the file paths to load from the language pack. */
        String[] packFilePaths = getResourceBundlePaths(locale);
        // A file missing from the pack leaves a null entry, which buildBundle skips.
        InputStream[] streams = new InputStream[packFilePaths.length];

        /* Try to get those files, or throw an IO exception if there's a problem. */
        try
        {
            for (int i = 0; i < packFilePaths.length; i++)
            {
                LanguagePackFile packFile = langPack.getFile(packFilePaths[i]);
                if (packFile != null)
                {
                    streams[i] = packFile.getInputStream();
                }
                else
                {
                    streams[i] = null;
                }
            }
        }
        catch (LanguagePackException lpe)
        {
            // The stream signature only allows IOException, so LanguagePackException is wrapped
            // and kept as its cause.
            IOException ioe = new IOException();
            ioe.initCause(lpe);
            throw ioe;
        }
        return streams;
    }

    /**
     * Return an array of names for the resources that can be retrieved
     * from a language pack.
     * @param locale the locale for the bundles being set. Guaranteed to be non-null.
     * @return the array of resource names for the language pack. The array is ordered 
     *  from the root bundle.
     */
    private String[] getResourceBundlePaths(Locale locale)
    {
        /*
         * The first option is *always* the default (e.g. en) bundle and the last item
         * here is always the bundle for the full locale (e.g. en_us).
         */
        return new String[]{
                new StringBuffer().append(MessageFormat.format(getBundleLocation(), "en")).append("/").append(getBundleName()).append(getBundleSuffix()).toString(),
                new StringBuffer().append(MessageFormat.format(getBundleLocation(), locale.getLanguage())).append("/").append(getBundleName()).append(getBundleSuffix()).toString(),
                new StringBuffer().append(MessageFormat.format(getBundleLocation(), new StringBuffer().append(locale.getLanguage()).append("_").append(locale.getCountry()).toString())).append("/").append(getBundleName()).append(getBundleSuffix()).toString(),
                new StringBuffer().append(MessageFormat.format(getBundleLocation(), new StringBuffer().append(locale.getLanguage()).append("_").append(locale.getCountry()).append("_").append(locale.getVariant()).toString())).append("/").append(getBundleName()).append(getBundleSuffix()).toString()};
    }
    
    /**
     * Unlike the base class, the chain starts from the fallback's bundle rather than null, so
     * language pack entries override fallback entries. The fallback factory must be non-null, but
     * its bundle may be null.
     */
    ResourceBundle buildBundle(InputStream[] streams) throws IOException
    {
        ResourceBundle result = fallback.getResourceBundle();
        for (int i = 0; i < streams.length; i++)
        {
            if (streams[i] != null)
            {
                result = getDescriptor().getBuilder().build(result, streams[i]);
            }
        }
        return result;
    }
}
