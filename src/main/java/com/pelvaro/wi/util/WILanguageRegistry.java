package com.pelvaro.wi.util;

import com.pelvaro.wi.Version;
import com.pelvaro.wi.localization.LanguageRegistry;
import com.pelvaro.wi.types.ResourceLocation;
import com.pelvaro.wing.StaticEnvironmentAdaptor;

public class WILanguageRegistry extends LanguageRegistry
{
    private static String KEY_COMMON_LANGUAGES = "COMMON_LANGUAGES_PATH";
    private static String RESBUNDLE = "common_strings";

    public WILanguageRegistry(StaticEnvironmentAdaptor envAdaptor)
    {
        super(envAdaptor, KEY_COMMON_LANGUAGES, Version.getVersionNumber());

        // Create a resource bundle factory with our bundle name
        bundleFactory = envAdaptor.getResourceBundleFactory(RESBUNDLE);

        // Discover packs in our private directory first
        findLanguagePacks(ResourceLocation.PRIVATE);

        // Discover in central area too (if configured)
        if (langBackupLocation != null)
        {
            // The central location is searched only when langBackupLocation is set, and always
            // after the private directory, so the private packs are discovered first.
            findLanguagePacks(ResourceLocation.CENTRAL);
        }
    }
}
