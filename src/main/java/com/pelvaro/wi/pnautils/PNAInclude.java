/*
 * Static helpers for PNA request handling: reading the posted XML, looking up localized strings,
 * turning authentication and desktop failures into error keys, and writing error responses. The
 * sendConfigXML overloads serve the client configuration files. They take the configuration
 * provider from an application attribute, fill placeholders in the stored config with the
 * request's server, path, page format and enabled access methods, and write the result. The error
 * helpers pair a diagnostic log entry (logError) with a 500 status and DPErrorId/DPError headers
 * (handleError).
 */
package com.pelvaro.wi.pnautils;

import com.pelvaro.wi.config.BasicAppAccessMethodConfiguration;
import com.pelvaro.wi.config.ConfigurationProvider;
import com.pelvaro.wi.mvc.WebAbstraction;
import com.pelvaro.wi.pageutils.Constants;
import com.pelvaro.wi.pageutils.Utils;
import com.pelvaro.wi.pna.PNAContext;
import com.pelvaro.wi.util.Platform;
import com.pelvaro.wing.AccessTokenException;
import com.pelvaro.wing.DesktopUnavailableException;
import com.pelvaro.wing.MessageType;
import com.pelvaro.wing.types.AppAccessMethod;
import com.pelvaro.wing.types.DesktopUnavailableErrorType;
import com.pelvaro.wing.util.LocalizableString;
import com.pelvaro.wing.util.Strings;
import com.pelvaro.wing.util.WebUtilities;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.List;
import java.util.MissingResourceException;

/**
 * This is a helper class for PNA operations
 */

public class PNAInclude {

    /** The string extracted from a request body that serves as the marker for the XML content of a request */
    static final String XML_DOCUMENT = "xmlDocument=";
    
    /**
     * Content type for the config.xml response written by sendConfigXML.
     */
    public static final String CONTENT_TYPE_XML_UTF8 = "text/xml; charset=UTF-8";
    /**
     * Content type used only when the request names pnagent.dtd.
     */
    private static final String CONTENT_TYPE_DTD = "application/xml-dtd; charset=UTF-8";
    
    /**
     * Holds the same text that getDesktopUnavailableErrorId returns when the error type matches
     * none of its cases.
     */
    public static final String ERROR_RESOURCE_UNAVAILABLE = "ResourceUnavailable";
    
    /**
     * Logs the localized message before setting the response headers, so a failure is both
     * recorded and reported to the client.
     */
    public static void handleError(PNAContext context,  String errorID, String errorMessage, Object [] replacements) {
        logError(context, errorMessage, replacements);
        handleError(context.getWebAbstraction(), errorID);
    }
    
    /**
     * Takes an errorId and sets the error response headers to indicate a PNA failure.
     */
    public static void handleError(WebAbstraction webAbstraction, String errorID)
    {
        // A 500 status plus the DPErrorId header with the given id marks the response as a PNA
        // failure; DPError is sent with an empty value.
        webAbstraction.setResponseStatus(WebAbstraction.SC_INTERNAL_SERVER_ERROR);
        webAbstraction.appendResponseHeader("DPErrorId", errorID);
        webAbstraction.appendResponseHeader("DPError", "");
    }

    /**
     * Builds a LocalizableString from the context's bundle factory and hands it to the diagnostic
     * logger, returning whatever string the logger returns.
     */
    public static String logError(PNAContext context, String stringId, Object[] replacements)
    {
        LocalizableString errorString = new LocalizableString(context.getBundleFactory(), stringId, replacements);
        return context.getStaticEnvAdaptor().getDiagnosticLogger().log(MessageType.ERROR,errorString);
    }

    /**
     * Extracts the XML data being posted to the Web Service.
     *
     * @param webAbstraction
     * @return the posted XML, or null on an unknown platform
     */
    public static String getRequestContent( WebAbstraction webAbstraction)
    {
        // Stays null on a platform that is neither Java nor .NET.
        String result = null;
        
        if (Platform.isJava()) {
            // set the encoding before reading the form parameter
            try {
                // The encoding must be set before the first parameter read, or non-ASCII XML may
                // be decoded wrongly; a failure to set it is ignored and reading goes on.
                webAbstraction.setRequestCharacterEncoding("UTF-8");
            } catch (Exception ex) {
                // ignore any errors
            }

            // On Java the XML arrives as the xmlDocument form field, while on .NET the whole body
            // is taken as is.
            result = webAbstraction.getFormParameter("xmlDocument");
        }
        else if (Platform.isDotNet()) {
            result = webAbstraction.getRequestBody();
        }
        
        return result;
    }

    public static String getString(final String key, final PNAContext pna) {
        // A null key skips the lookup and yields an empty string.
        String retVal = "";
        try {
            if(key != null)
                retVal = pna.getBundleFactory().getResourceBundle(pna.getCurrentLocale()).getString(key);
        } catch(NullPointerException mre) {
            // A null pointer, IO failure or missing resource all fall back to the key itself, so
            // callers always get printable text for a non-null key.
            retVal = key;
        } catch(IOException e) {
            retVal = key;
        } catch(MissingResourceException e) {
            retVal = key;
        }
        
        return retVal;
    }

    public static String getString(final String key, final Object[] arguments, final PNAContext pna) {
        // Single quotes are doubled because MessageFormat treats a lone quote as the start of
        // literal text. For example, "Don't {0}" would format as "Dont {0}", while "Don''t {0}"
        // with argument "go" gives "Don't go".
        return MessageFormat.format(Strings.replace(getString(key, pna), "'", "''"), arguments);
    }

    public static String getLegacyAuthErrorKey(AccessTokenException e, PNAContext context) {
        String errorKey = Utils.getAuthErrorMessageKey(e);
        String resourceKeySuffix = null;
        
        // When the configuration hides locked and disabled errors, those two cases fall through to
        // the bad-credentials key, so the client cannot tell them apart from a wrong password.
        boolean displayLockedAndDisabledError = !context.getConfiguration().getAuthenticationConfiguration().getHideAccountLockedDisabledErrors();
                
        if (errorKey.equals("CredentialsExpired")) {
            resourceKeySuffix = "CharlotteErrorCredentialsExpired";
        } else if (displayLockedAndDisabledError && errorKey.equals("AccountLockedOut")){
            resourceKeySuffix = "CharlotteErrorAccountLockedOut";
        } else if (displayLockedAndDisabledError && errorKey.equals("AccountDisabled")) {
            resourceKeySuffix = "CharlotteErrorAccountDisabled";
        } else if (errorKey.equals("InvalidLogonHours")) {
            resourceKeySuffix = "CharlotteErrorInvalidLogonHours";
        } else if (errorKey.equals("CredentialsMustChange")) {
            resourceKeySuffix = "CharlotteErrorCredentialsMustChange";
        } else {
            // Any key not matched above, including a hidden lockout or disablement, is reported as
            // bad credentials.
            resourceKeySuffix = "CharlotteErrorBadCredentials";
        }
        return resourceKeySuffix;
    }

    public static String getDesktopUnavailableErrorId(DesktopUnavailableException e) {
        // Used when the error type is null or matches none of the four types checked below.
        String errorId= "ResourceUnavailable";
        
        final DesktopUnavailableErrorType errorType = e.getErrorType();
        
        if(errorType == DesktopUnavailableErrorType.NO_AVAILABLE_WORKSTATION) {
            errorId= "NoAvailableWorkstation";
        } else if (errorType == DesktopUnavailableErrorType.CONNECTION_REFUSED) {
            errorId= "WorkstationConnectionRefused";
        } else if(errorType == DesktopUnavailableErrorType.WORKSTATION_IN_MAINTENANCE) {
            errorId= "WorkstationInMaintenance";
        } else if(errorType == DesktopUnavailableErrorType.OPERATION_IN_PROGRESS) {
            errorId= "OperationInProgress";
        }
        return errorId;
    }
    
    public static void sendConfigXML(final WebAbstraction webAbstraction) throws IOException {
        // Passes a null context, so a missing config is still answered with 404 but nothing is
        // logged.
        sendConfigXML(webAbstraction, null);
    }

    public static void sendConfigXML(final PNAContext context) throws IOException {
        // Unlike the WebAbstraction overload, this one requires a context, which later enables
        // logging of missing config requests.
        if (context == null) {
            throw new IllegalArgumentException("The PnaContext must not be null");
        }
        
        sendConfigXML(context.getWebAbstraction(), context);
    }
    
    private static void sendConfigXML(final WebAbstraction webAbstraction, final PNAContext context) throws IOException {
        if (webAbstraction == null) {
            throw new IllegalArgumentException("The WebAbstraction must not be null");
        }

        // The provider is read from an application attribute; if it is absent, the response is a
        // plain 404.
        final ConfigurationProvider cp = (ConfigurationProvider)webAbstraction.getApplicationAttribute("com.pelvaro.wi.config.ConfigurationProvider");
        if (cp == null) {
            webAbstraction.setResponseStatus(WebAbstraction.SC_NOT_FOUND);
            return;
        }
        
        if (Platform.isJava()) {
        	// On Java the provider is given the base URL and application path before any config is
        	// read.
        	cp.setSiteInfo(webAbstraction.getBaseURL(),webAbstraction.getApplicationPath());
        }
        
        // Only the last URL segment is compared, ignoring case, so only pnagent.dtd and config.xml
        // are served and any other name gets 404.
        final String requestFile = WebUtilities.getLastElementOfURL(webAbstraction.getRequestPath());
        if (requestFile.toLowerCase().equals("pnagent.dtd")) {
            final String dtd = cp.getPNAClientSideConfigurationDTD();
            if (dtd == null) {
                webAbstraction.setResponseStatus(WebAbstraction.SC_NOT_FOUND);
                logPNAConfigIsMissing(context);
            } else {
                webAbstraction.setResponseContentType(CONTENT_TYPE_DTD);
                webAbstraction.writeToResponse(dtd);
            }
            return;
        }
        
        String config = null;
        if (requestFile.toLowerCase().equals("config.xml")) {
            config = cp.getPNAClientSideConfiguration();
        }

        if (config == null) {
            webAbstraction.setResponseStatus(WebAbstraction.SC_NOT_FOUND);
            logPNAConfigIsMissing(context);
            return;
        }

        // Try to get the Host: header (which includes the port).
        String hostHeader = webAbstraction.getRequestHeader("Host");
        // The Host header keeps the client-facing host and port, so it is preferred over the
        // request URL; the lowercase retry covers header lookups that are case-sensitive.
        if (hostHeader == null || hostHeader.length() < 1) {
            // Try again with lowercase.
            hostHeader = webAbstraction.getRequestHeader("host");
        }

        final String protocol = WebUtilities.getProtocol(webAbstraction.getRequestURL());

        String hostPart = null;
        if (hostHeader != null && hostHeader.length() > 0) {
            hostPart = protocol + "://" + hostHeader + webAbstraction.getRequestPath();
        } else {
            hostPart = webAbstraction.getRequestURL();
        }
        
        // Both forms are XML-escaped because they are inserted into the XML text of the config.
        final String serverAndPath = escapeXml(WebUtilities.getServerAndPath(hostPart));
        final String serverAndPathNoPort = escapeXml(WebUtilities.getServerAndPathNoPort(hostPart));
        
        // Substitute the placeholders with the server and path of the
        // request URL and the page file format.
        final String configTemp = Strings.replace(
            Strings.replace(
                Strings.replace(config, protocol + "://[SERVER_AND_PATH]",  protocol + "://" + serverAndPath), 
                "[SERVER_AND_PATH]", serverAndPathNoPort), 
                "[FILE_FORMAT]", Constants.PAGE_EXTENSION.substring(1));
                
        // Stays empty when neither access method is enabled, so the placeholder is removed. When
        // both are enabled, Remote is listed before Streaming.
        String accessMethodsXML = "";
        
        BasicAppAccessMethodConfiguration appAccessMethodConfiguration = cp.getPNAServerSideConfiguration().getBasicAppAccessMethodConfiguration();
        if (appAccessMethodConfiguration.isEnabledAppAccessMethod(AppAccessMethod.REMOTE)) {
            accessMethodsXML += "<AppAccessMethod>Remote</AppAccessMethod>";
        }
        
        if (appAccessMethodConfiguration.isEnabledAppAccessMethod(AppAccessMethod.STREAMING)) {
            accessMethodsXML += "<AppAccessMethod>Streaming</AppAccessMethod>";
        }
        
        config = Strings.replace(configTemp, "[APP_ACCESS_METHODS]", accessMethodsXML);
        webAbstraction.setResponseContentType(CONTENT_TYPE_XML_UTF8);
        webAbstraction.writeToResponse(config);
    }

    private static String escapeXml(final String value) {
        if (value == null) {
            return null;
        }
        // The ampersand is escaped first so that the entities added by the later steps are not
        // escaped again. For example, "a<b" becomes "a&lt;b", whereas escaping & last would turn
        // it into "a&amp;lt;b".
        String result = Strings.replace(value, "&", "&amp;");
        result = Strings.replace(result, "<", "&lt;");
        result = Strings.replace(result, ">", "&gt;");
        result = Strings.replace(result, "\"", "&quot;");
        result = Strings.replace(result, "'", "&apos;");
        return result;
    }

    private static void logPNAConfigIsMissing(final PNAContext context) {
        // Logs only on .NET and only when a context was supplied, recording the client address and
        // the requested file name.
        if (Platform.isDotNet() && context != null) {
            final String userHostAddress = context.getWebAbstraction().getUserHostAddress();
            final String requestFile = WebUtilities.getLastElementOfURL(context.getWebAbstraction().getRequestPath());
            logError(context, "NonexistentPNAConfigRequested", new Object[] {userHostAddress, requestFile} );
        }
    }
    
    public static List getPNAgentServices(PNAContext pnaContext) {
        // The raw cast means a stored value that is not a List causes a ClassCastException here.
        return (List) pnaContext.getWebAbstraction().getApplicationAttribute("PNAgentServices");
    }
}
