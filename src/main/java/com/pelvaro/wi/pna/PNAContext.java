package com.pelvaro.wi.pna;

import com.pelvaro.wi.config.PNAConfiguration;
import com.pelvaro.wi.mvc.WebAbstraction;
import com.pelvaro.wing.StaticEnvironmentAdaptor;
import com.pelvaro.wing.util.ResourceBundleFactory;

import java.util.Locale;

/**
 * Per-request holder of the configuration, web abstraction, static environment adaptor and display
 * locale shared by the PNA pages. All four must be non-null at construction; only setCurrentLocale
 * keeps that rule afterwards.
 */
public class PNAContext
{

    private PNAConfiguration configuration;
    private WebAbstraction webAbstraction;
    private StaticEnvironmentAdaptor staticEnvAdaptor;

    // The locale to display text in
    private Locale currentLocale;

    /**
     * @param configuration
     *            Application configuration object
     * @param webAbstraction
     *            Web Abstraction Layer object
     * @param staticEnvAdaptor
     *            Static environment adaptor
     * @param currentLocale
     *            The display locale
     */
    public PNAContext(PNAConfiguration configuration,
        WebAbstraction webAbstraction,
        StaticEnvironmentAdaptor staticEnvAdaptor,
        Locale currentLocale)
    {

        if (configuration == null || webAbstraction == null || staticEnvAdaptor == null
            || currentLocale == null)
            throw new NullPointerException();

        this.configuration = configuration;
        this.webAbstraction = webAbstraction;
        this.staticEnvAdaptor = staticEnvAdaptor;
        this.currentLocale = currentLocale;
    }

    /**
     * Get the application configuration
     * 
     * @return Returns the configuration.
     */
    public PNAConfiguration getConfiguration()
    {
        return configuration;
    }

    /**
     * @param configuration
     *            The configuration to set.
     */
    public void setConfiguration(PNAConfiguration configuration)
    {
        this.configuration = configuration;
    }

    public ResourceBundleFactory getBundleFactory()
    {
        // Reads the application attribute com.pelvaro.wi.ResourceBundleFactory. The cast throws
        // ClassCastException if another type is stored under that name.
        return (ResourceBundleFactory) staticEnvAdaptor
            .getApplicationAttribute("com.pelvaro.wi.ResourceBundleFactory");
    }

    /**
     * @return Returns the webAbstraction.
     */
    public WebAbstraction getWebAbstraction()
    {
        return webAbstraction;
    }

    /**
     * @param webAbstraction
     *            The webAbstraction to set.
     */
    public void setWebAbstraction(WebAbstraction webAbstraction)
    {
        this.webAbstraction = webAbstraction;
    }

    /**
     * @return Returns the staticEnvAdaptor.
     */
    public StaticEnvironmentAdaptor getStaticEnvAdaptor()
    {
        return staticEnvAdaptor;
    }

    /**
     * @param staticEnvAdaptor
     *            The staticEnvAdaptor to set.
     */
    public void setStaticEnvAdaptor(StaticEnvironmentAdaptor staticEnvAdaptor)
    {
        this.staticEnvAdaptor = staticEnvAdaptor;
    }

    public void setCurrentLocale(Locale currentLocale)
    {
        // Rejects null, matching the constructor's guarantee for the locale.
        if (currentLocale == null)
            throw new IllegalArgumentException("Locale must not be null");

        this.currentLocale = currentLocale;
    }

    /**
     * @return Returns the currentLocale.
     */

    public Locale getCurrentLocale()
    {
        return currentLocale;
    }
}
