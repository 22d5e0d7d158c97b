/*
 * Keeps one lazily created shared instance that holds the environment adaptor passed to init,
 * which the socket factory reads to localize and log connection errors. Until init runs, that
 * adaptor is null.
 */
package com.pelvaro.wi.util;

import com.pelvaro.sdk.security.ssl.ConnectionModel;
import com.pelvaro.wing.StaticEnvironmentAdaptor;

import java.io.IOException;

public class WebServiceCertificateStore
{
    private static WebServiceCertificateStore csInstance = null;
    private StaticEnvironmentAdaptor         envAdaptor  = null;

    private WebServiceCertificateStore() {};

    public void init(StaticEnvironmentAdaptor assocEnvAdpr)
    {
        envAdaptor = assocEnvAdpr;
    }

    public ConnectionModel getConnectionModel() throws IOException
    {
        // Each call returns a new ConnectionModel; nothing is cached between calls.
        return new ConnectionModel();
    }
    
    public StaticEnvironmentAdaptor getStaticEnvironmentAdaptor()
    {
        return envAdaptor;
    }
    
    public static WebServiceCertificateStore getInstance()
    {
        if(csInstance == null) {
            csInstance = new WebServiceCertificateStore();
        }
        return csInstance;
    }

}
