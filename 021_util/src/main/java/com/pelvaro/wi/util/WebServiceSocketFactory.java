/*
 * Opens SSL sockets for Axis web service calls through the SDK socket factory, building a new
 * ConnectionModel on each call. On failure it logs a localized error naming the host and port
 * through the adaptor held by the WebServiceCertificateStore singleton, then rethrows.
 */
package com.pelvaro.wi.util;

import com.pelvaro.sdk.security.SocketFactory;
import com.pelvaro.sdk.security.exceptions.SslException;
import com.pelvaro.sdk.security.ssl.ConnectionModel;
import com.pelvaro.wing.MessageType;
import com.pelvaro.wing.StaticEnvironmentAdaptor;
import com.pelvaro.wing.util.LocalizableString;
import com.pelvaro.wing.util.ResourceBundleFactory;

import java.io.IOException;
import java.net.Socket;
import java.util.Hashtable;

import org.apache.axis.components.net.BooleanHolder;
import org.apache.axis.components.net.SecureSocketFactory;

public class WebServiceSocketFactory implements SecureSocketFactory
{
    private static final String RESBUNDLE_SSL = "ssl_strings";
    private static final String RESBUNDLE_COMMON = "common_strings";    
    private static final String MSGKEY_WS_SSL_ERROR = "WebServiceSslError";
    
    public WebServiceSocketFactory(Hashtable params)
    {    
    }

    public Socket create(String host, int port, StringBuffer msgBuf, BooleanHolder retriedFlag)
            throws Exception
    {
        ConnectionModel store = new ConnectionModel();
        if (store == null) {
            throw new java.io.IOException("Could not retrieve certificates");
        }

        try {
            return SocketFactory.createSslSocket(host, port, store);
        } 
        catch (Exception e) {
            // The store must have been given an adaptor through init first; otherwise envAdaptor
            // is null and the next line throws a NullPointerException instead of the original
            // failure.
            StaticEnvironmentAdaptor envAdaptor = WebServiceCertificateStore.getInstance().getStaticEnvironmentAdaptor();         
            ResourceBundleFactory resFactory = envAdaptor.getResourceBundleFactory(RESBUNDLE_COMMON);
            LocalizableString errorMsg = null;
            
            if (e instanceof SslException) {
                // Localize the SSL-specific detail through the SSL resource bundle
                SslException exception = (SslException)e;
            
                ResourceBundleFactory resFactory2 = envAdaptor.getResourceBundleFactory(RESBUNDLE_SSL);           
                // The SSL bundle resolves the exception's own code and inserts, and this nested
                // string becomes the third insert, so a failure on port 443 logs the host, 443 and
                // the SSL detail.
                LocalizableString specificErrorMsg = new LocalizableString(resFactory2, exception.getErrorMessageCode(), exception.getErrorMessageInserts());            
                errorMsg = new LocalizableString(resFactory, MSGKEY_WS_SSL_ERROR, new Object[] { host, new Integer(port), specificErrorMsg });                            
            }
            else {
                // Other failures supply their plain localized message text as the third insert.
                errorMsg = new LocalizableString(resFactory, MSGKEY_WS_SSL_ERROR, new Object[] { host, new Integer(port), e.getLocalizedMessage() }); 
            }                        

            envAdaptor.getDiagnosticLogger().log(MessageType.ERROR, errorMsg);            
            // The same exception object is rethrown, so callers see its original type and not a
            // wrapper.
            throw e;
        }
    }
}
