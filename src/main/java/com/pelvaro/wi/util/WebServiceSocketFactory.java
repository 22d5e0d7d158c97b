/*
 * Supplies Axis with SSL sockets built by the SDK's SocketFactory from a new ConnectionModel, each
 * with a one-minute read timeout. If creating or configuring the socket fails, it logs a localized
 * error naming the host, port and cause to the diagnostic logger, reached through
 * WebServiceCertificateStore's singleton. It then rethrows the original exception. The constructor
 * ignores its attributes, so no state is kept between calls.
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
    // All localizable resources are in ssl_strings or common_strings
    private static final String RESBUNDLE_SSL    = "ssl_strings";
    private static final String RESBUNDLE_COMMON = "common_strings";
    
    // Prop key to access the message in common strings
    private static final String MSGKEY_WS_SSL_ERROR = "WebServiceSslError";
    
    /**
     * 60*1000 gives 60000 ms; a blocking read on the returned socket fails with
     * SocketTimeoutException after one minute without data.
     */
    private final int DEFAULT_SO_TIMEOUT_MILLIS = 60*1000;

    public WebServiceSocketFactory(Hashtable attrs) { }
    
    /**
     * Only host and port are used; otherHeaders and useFullURL are left untouched.
     */
    public Socket create(String host, int port, StringBuffer otherHeaders,
        BooleanHolder useFullURL) throws Exception
    {
        Socket socket;
        ConnectionModel connectionModel = new ConnectionModel();
        if (connectionModel == null)
        {
            throw new IOException("Could not retrieve certificates");
        }
        try
        {
            socket = com.pelvaro.sdk.security.SocketFactory.createSslSocket(host,
                    port, connectionModel);
            // Setting the timeout inside the try means a failure here is logged like a failed
            // connection.
            socket.setSoTimeout(DEFAULT_SO_TIMEOUT_MILLIS);
        } 
        catch (Exception ex)
        {
            // Log error and throw out
            StaticEnvironmentAdaptor envAdaptor = 
                WebServiceCertificateStore.getInstance().getStaticEnvironmentAdaptor();
            ResourceBundleFactory rbf = 
                envAdaptor.getResourceBundleFactory(RESBUNDLE_COMMON);
            
            Object [] messageInserts;
            // An SslException's code and inserts are resolved against the ssl_strings bundle into
            // a nested message, while any other exception contributes its localized message text
            // as the third insert.
            if( ex instanceof SslException )
            {
                SslException sslEx = (SslException)ex;
                // Retrieve the sub-error.
                ResourceBundleFactory sslRBF = 
                    envAdaptor.getResourceBundleFactory( RESBUNDLE_SSL );
                LocalizableString sub = 
                    new LocalizableString( sslRBF,
                                           sslEx.getErrorMessageCode(), 
                                           sslEx.getErrorMessageInserts() );
                messageInserts = new Object[] { host, new Integer(port), sub };
            }
            else
            {
                messageInserts = new Object[] { host, new Integer(port), 
                    ex.getLocalizedMessage() };
            }
            LocalizableString lStr = new LocalizableString( rbf,
                                                            MSGKEY_WS_SSL_ERROR, 
                                                            messageInserts );
            // Log to the diagnostic logger.
            envAdaptor.getDiagnosticLogger().log(MessageType.ERROR, lStr);
            
            // Rethrowing the same exception lets callers still see its original type after
            // logging.
            throw ex;
        } 
        return socket;
    }       
}
