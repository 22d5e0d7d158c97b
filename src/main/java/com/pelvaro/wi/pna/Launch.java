package com.pelvaro.wi.pna;

import com.pelvaro.authentication.tokens.AccessToken;
import com.pelvaro.wi.config.AuthenticationConfiguration;
import com.pelvaro.wi.config.ClearTypeRemotingConfiguration;
import com.pelvaro.wi.config.ConfigurationException;
import com.pelvaro.wi.config.auth.AuthMethod;
import com.pelvaro.wi.config.auth.WIAuthPoint;
import com.pelvaro.wi.metrics.PerformanceMetrics;
import com.pelvaro.wi.pnautils.PNAInclude;
import com.pelvaro.wi.types.MPSAuthType;
import com.pelvaro.wi.types.WIAuthType;
import com.pelvaro.wi.util.Platform;
import com.pelvaro.wing.AccessPrefs;
import com.pelvaro.wing.AccessTokenException;
import com.pelvaro.wing.AppLaunchInfo;
import com.pelvaro.wing.AppLaunchParams;
import com.pelvaro.wing.DesktopUnavailableException;
import com.pelvaro.wing.ICAFile;
import com.pelvaro.wing.NoSuchResourceException;
import com.pelvaro.wing.RADFile;
import com.pelvaro.wing.ResourceUnavailableException;
import com.pelvaro.wing.ResourceUseException;
import com.pelvaro.wing.RetryRequiredException;
import com.pelvaro.wing.SessionLimitExceededException;
import com.pelvaro.wing.SourceUnavailableException;
import com.pelvaro.wing.StreamedAppLaunchInfo;
import com.pelvaro.wing.facadesupport.Support;
import com.pelvaro.wing.pnagent.InvalidProtocolException;
import com.pelvaro.wing.pnagent.LaunchRequest;
import com.pelvaro.wing.pnagent.PNAgentService;
import com.pelvaro.wing.types.ClearTypeRemoting;
import com.pelvaro.wing.types.ClientType;
import com.pelvaro.wing.types.ErrorResolution;

import java.io.IOException;
import java.io.Reader;
import java.util.Iterator;
import java.util.Set;

/**
 * Page that answers a PNAgent launch request. It tries each configured PNAgent service in turn and
 * writes either an ICA file or a RADE file, which may carry an ICA fallback, to the response.
 */
public class Launch extends StandardPage
{
    /**
     * The REWD names time session enumeration in Reconnect and the LPWD names time a launch here.
     * NRWD and TRWD carry the name resolution and ticket request durations from the launch result.
     */
    static final String METRIC_REWD = "REWD";
    static final String METRIC_START_REWD = "StartREWD";
    static final String METRIC_END_REWD = "EndREWD";

    static final String METRIC_LPWD = "LPWD";
    static final String METRIC_START_LPWD = "StartLPWD";
    static final String METRIC_END_LPWD = "EndLPWD";

    static final String METRIC_NRD = "NRWD";
    static final String METRIC_TRD = "TRWD";

    private static final String CONTENT_TYPE_ICA = "application/x-ica; charset=UTF-8";
    private static final String CONTENT_TYPE_RADE = 
        "application/x-ctxrade; charset=UTF-8";

    /**
     * Passed to parseLaunchRequest; it stays null when the single-argument constructor is used.
     */
    private AccessToken token = null;

    /** Custom header for use with the "VALUE_RESTART_DESKTOP" hint */
    private static final String HEADER_REMEDY_HINT = "RemedyHint";
    /** Indicator to use in the response header */
    private static final String VALUE_RESTART_DESKTOP = "restart-desktop";

    public Launch(PNAContext pnaContext)
    {
        super(pnaContext);
    }

    public Launch(PNAContext pnaContext,
        AccessToken accessToken)
    {
        this(pnaContext);
            this.token = accessToken;
    }

    public boolean perform() throws IOException
    {

        Iterator iter = PNAInclude.getPNAgentServices(pnaContext).iterator();
        // The body is read once, and every service parses the same XML.
        String xmlRequest = getRequestContent();
        boolean handled = false;
        // Starts true, so an empty service list or all-unavailable sources end in
        // ResourceUnavailable. A single NoSuchResourceException turns the final error into
        // AppRemoved, even if later services only reported unavailable sources.
        boolean resourceExists = true;

        while (iter.hasNext() && !handled)
        {
            try
            {
                PNAgentService pnAgentService = (PNAgentService) iter.next();

                executeLaunchRequest(pnAgentService, xmlRequest);
            }
            catch (IOException e)
            {
                handleError("CharlotteErrorOther", "PNALaunchError", new Object[] { e.getMessage() });
            }
            catch (NoSuchResourceException e)
            {
                // keep going to allow another pnaService to try
                // remember this in case no one else can launch
                resourceExists = false;
                // continue skips handled = true below, so the next service is tried.
                continue;
            }
            catch (AccessTokenException e)
            {
                // no need to continue on in this case
                handleError(PNAInclude.getLegacyAuthErrorKey(e, pnaContext));
            }
            catch (ResourceUnavailableException e)
            {
                // Only an unreachable source is retried on the next service. Any other cause,
                // including a retry request, is answered now and ends the loop.
                if (e.getCause() instanceof SourceUnavailableException)
                {
                    // keep going to allow another pnaService to try
                    continue;
                }
                // no need to continue on in this case
                handleResourceUnavailableException(e);
            }
            catch (InvalidProtocolException e)
            {
                // no need to continue on in this case
                handleError("CharlotteErrorOther", "LaunchXMLProtocolError");
            }
            catch (SessionLimitExceededException e)
            {
                handleError("ActiveSessionLimitReached");
            }
            catch (Exception e)
            {
                handleError("CharlotteErrorOther", "PNALaunchError", new Object[] { e.getMessage() });
            }
            // Reached after a successful launch or any handled error; both stop the loop.
            handled = true;
        } // end while more pnaServices and not handled

        // Every service was skipped, because it either did not know the resource or had no
        // reachable source.
        if (!handled)
        {
            if (!resourceExists)
            {
                handleError("AppRemoved");
            }
            else
            {
                handleError("ResourceUnavailable");
            }
        }
        return false; // Don't re-write the response yet
    }

    /**
     * Parses the request for one service, applies the server-side access preferences and
     * dispatches on the client types the request allows. RADE wins over ICA_30 when both are
     * listed. When neither is listed, UnsupportedOperationException is thrown and perform reports
     * it through the generic PNALaunchError path.
     */
    private void executeLaunchRequest(
        PNAgentService pnAgentService,
        String xmlRequest) throws AccessTokenException, InvalidProtocolException,
        ConfigurationException, IOException, ResourceUseException, NoSuchResourceException
    {
        // Set a metric so we can analyze post launch durations
        PerformanceMetrics metrics = new PerformanceMetrics(METRIC_START_LPWD);

        LaunchRequest launchRequest = pnAgentService.parseLaunchRequest(xmlRequest, token);

        // Update the access preferences with our settings
        launchRequest.getContext().getClientDevice().setDetectedAddress(
            getWebAbstraction().getUserHostAddress());

        AccessPrefs prefs = launchRequest.getContext().getAccessPrefs();

        // Only .NET adjusts passthrough preferences. This step can reject the launch with
        // AccessTokenException.
        if (Platform.isDotNet())
        {
            updatePassthroughPrefs(prefs);
        }
        updateClearTypeRemotingPrefs(prefs);

        Set launchClientTypes = launchRequest.getClientTypes();

        if (launchClientTypes.contains(ClientType.RADE))
        {
            doRadeWithIcaFallbackLaunch(launchRequest, launchClientTypes);
        }
        else if (launchClientTypes.contains(ClientType.ICA_30))
        {
            doIcaLaunch(metrics, launchRequest);
        }
        else
        {
            throw new UnsupportedOperationException("Unsupported ClientType");
        }
    }

    /**
     * Launches over ICA_30 and writes the ICA file as application/x-ica. The LPWD timings are
     * written into the ICA file itself, not into a header.
     */
    private void doIcaLaunch(PerformanceMetrics metrics, LaunchRequest launchRequest)
        throws AccessTokenException, ResourceUseException, NoSuchResourceException, IOException
    {
        AppLaunchParams appLaunchParams = new AppLaunchParams(ClientType.ICA_30);

        // Launch the application
        AppLaunchInfo icaData = (AppLaunchInfo) launchRequest.launchApp(appLaunchParams);

        metrics.addMilliTiming(METRIC_NRD, icaData.getNameResolutionDuration());
        metrics.addMilliTiming(METRIC_TRD, icaData.getTicketRequestDuration());

        ICAFile icaFile = generateIcaFile(launchRequest, icaData);

        // write out the ICA details

        getWebAbstraction().setResponseContentType(CONTENT_TYPE_ICA);
        if (metrics != null)
        {
            // Marked after the template is loaded and merged, so the timing covers ICA file
            // generation too.
            metrics.addTiming(METRIC_END_LPWD);
            metrics.write(icaFile);
        }
        String icaText = icaFile.toString();
        getWebAbstraction().writeToResponse(icaText);
    }

    /**
     * Tries a RADE launch and, when the client also accepts ICA_30, an ICA launch as well. Both
     * results go into one RADE response. A ResourceUseException from the RADE attempt is held back
     * and only rethrown when neither file was produced, so an ICA-only result still gets an
     * answer.
     */
    private void doRadeWithIcaFallbackLaunch(
        LaunchRequest launchRequest,
        Set launchClientTypes)
        throws AccessTokenException, NoSuchResourceException, ResourceUseException, IOException
    {
        boolean iCA_30_Supported = launchClientTypes.contains(ClientType.ICA_30);

        RADFile radFile = null;
        ICAFile icaFile = null;
        ResourceUseException radeException = null;

        try
        {
            radFile = attemptRadeLaunch(launchRequest, radFile);
        }
        catch (ResourceUseException ex)
        {
            radeException = ex; // It will be rethrown below iff no file was generated
        }

        // Runs even when RADE succeeded, so the response can carry both files.
        if (iCA_30_Supported)
        {
            icaFile = attemptIcaFallback(launchRequest);
        }

        // If we couldn't do either rade or ica as determined by
        // whether we got a rad or ica file, throw the rade exception.
        // otherwise, write out the generated files.
        if (radFile == null && icaFile == null)
        {
            throw radeException;
        }
        else
        {
            // add the computed values to the radFile
            radFile = updateRadFile(radFile);
            // Set on every RAD file written, including the empty one built when only ICA
            // succeeded.
            radFile.setValue("RemoveRadFile", "yes");

            getWebAbstraction().setResponseContentType(CONTENT_TYPE_RADE);

            // The ICA file is serialized together with the RAD file and may be null here.
            String radeText = radFile.toString(icaFile);
            getWebAbstraction().writeToResponse(radeText);
        }
    }

    /**
     * Returns a new empty RADFile when RADE failed, so an ICA-only fallback still has a container;
     * no SessionURL is set in that case. Otherwise SessionURL comes from configuration. The value
     * "auto" becomes the page base URL plus /rade.aspx on .NET or /rade.jsp on Java, e.g. "<base>"
     * gives "<base>/rade.jsp". On neither platform "auto" is written unchanged.
     */
    private RADFile updateRadFile(RADFile radFile)
    {
        if (radFile == null)
        {
            radFile = new RADFile();
        }
        else
        {
            // convert the SessionURL to an absolute URL...
            String sessionUrl = pnaContext.getConfiguration().getBasicAppAccessMethodConfiguration().
                getRADESessionUrl();

            if ("auto".equalsIgnoreCase(sessionUrl))
            {
                // relative (auto) url
                if (Platform.isDotNet())
                {
                    sessionUrl = new StringBuffer()
                        .append(getWebAbstraction().getBaseURL())
                        .append("/rade.aspx").toString();
                }
                else
                {
                    if (Platform.isJava())
                    {
                        sessionUrl = new StringBuffer()
                            .append(getWebAbstraction().getBaseURL())
                            .append("/rade.jsp").toString();
                    }
                }
            }

            radFile.setValue("SessionURL", sessionUrl);
        }
        return radFile;
    }

    /**
     * Any failure here is swallowed and yields null. The caller then relies on the RADE result
     * alone, or rethrows the RADE error if that also failed.
     */
    private ICAFile attemptIcaFallback(LaunchRequest launchRequest)
    {
        ICAFile icaFile = null;
        try
        {
            // Launch over ICA with RADE as the primary client type
            AppLaunchParams appLaunchParams = new AppLaunchParams(ClientType.ICA_30);
            appLaunchParams.setPrimaryClientType(ClientType.RADE);

            // Launch the application
            AppLaunchInfo icaData = (AppLaunchInfo) launchRequest.launchApp(appLaunchParams);
            icaFile = generateIcaFile(launchRequest, icaData);
        }
        catch (Exception e)
        {
            // ignored; no ICA file is produced
        }
        return icaFile;
    }

    /**
     * The radFile argument is overwritten; only the conversion result is returned. Offline
     * streaming launches are allowed.
     */
    private RADFile attemptRadeLaunch(LaunchRequest launchRequest, RADFile radFile)
        throws AccessTokenException, NoSuchResourceException, ResourceUseException
    {
        AppLaunchParams appLaunchParams = new AppLaunchParams(ClientType.RADE);
        appLaunchParams.setSupportOfflineStreamingLaunch(true);

        // Launch the application
        StreamedAppLaunchInfo radeData = (StreamedAppLaunchInfo) launchRequest
            .launchApp(appLaunchParams);

        radFile = launchRequest.convertToRADFile(radeData);
        return radFile;
    }

    /**
     * Maps the client's passthrough and smart card flags to a WIAuthType. With a WI auth point, a
     * method that is disabled there rejects the launch as CharlotteErrorBadCredentials. When
     * neither flag is set, no check is made.
     */
    private void updatePassthroughPrefs(AccessPrefs userPrefs) throws AccessTokenException,
        ConfigurationException
    {
        AuthenticationConfiguration authenticationConfiguration = pnaContext
            .getConfiguration().getAuthenticationConfiguration();

        // Set the WIAuthType for the passthrough support
        WIAuthType passthroughMethod = getPassthroughAuthenticationMethod(userPrefs);

        if (authenticationConfiguration.getAuthPoint() instanceof WIAuthPoint)
        {
            // Check to see if the actual method is enabled, if not throw an
            // AccessTokenException that will result in the CharlotteErrorBadCredentials
            // behavior.
            WIAuthPoint authPoint = (WIAuthPoint) authenticationConfiguration.getAuthPoint();
            if (passthroughMethod != null && (!authPoint.isAuthMethodEnabled(passthroughMethod)))
                throw new AccessTokenException("CharlotteErrorBadCredentials");
        }

        // Update the passthrough prefs
        updatePassthroughPrefs(userPrefs, passthroughMethod, authenticationConfiguration);
    }

    /**
     * Loads the ICA template from WEB-INF on Java or conf on .NET, using default.ica when the
     * request names none. It then merges in the launch data and hashes the session sharing key.
     */
    private ICAFile generateIcaFile(LaunchRequest launchRequest, AppLaunchInfo icaData)
        throws IOException
    {
        // Turn off seamless for desktops.
        if (icaData.getIsDesktop())
        {
            icaData.setSeamless(false);
        }

        ICAFile newIcaFile;
        Reader icaTemplate = null;

        // Fall back to default.ica when the request names no template.
        String sendFileName = launchRequest.getICATemplateFileName();
        if (sendFileName == null)
        {
            sendFileName = "default.ica";
        }
        // The template name comes from the client request, so it must not climb out of the folder
        // it is joined to. For example, "../web.xml" is rejected and "sub/../x.ica" is accepted.
        if (!isWithinTemplateFolder(sendFileName))
        {
            throw new IOException("Invalid ICA template file name");
        }

        String filename = "";
        if (Platform.isJava())
        {
            filename = "WEB-INF/" + sendFileName;
        }
        else if (Platform.isDotNet())
        {
            filename = "conf/" + sendFileName;
        }
        icaTemplate = getWebAbstraction().contextPathResourceReader(filename);

        try
        {
            newIcaFile = ICAFile.fromReader(icaTemplate, true);
        }
        finally
        {
            // Closed even when parsing throws.
            icaTemplate.close();
        }
        newIcaFile = launchRequest.convertToICAFile(icaData, null, newIcaFile);

        // Replace the session sharing key with its hash
        String newSSKValue = Support.getSessionSharingKeyHash(newIcaFile.getValue("_$_APPNAME_$_",
            "SessionsharingKey"));
        // When no hash is returned, the original key value is left in place.
        if (newSSKValue != null)
        {
            newIcaFile.setValue("_$_APPNAME_$_", "SessionsharingKey", newSSKValue);
        }

        return newIcaFile;
    }

    /**
     * Returns true if the given relative file name does not leave the folder
     * it is resolved against.
     */
    private static boolean isWithinTemplateFolder(String fileName)
    {
        // Backslashes count as separators too. Empty and "." segments do not change the depth, and
        // ".." lowers it by one. The check fails as soon as the depth drops below zero:
        // "a/../../b" fails at the second "..", while "a/b/../c" passes.
        String[] segments = fileName.replace('\\', '/').split("/");
        int depth = 0;
        for (int i = 0; i < segments.length; i++)
        {
            if ("..".equals(segments[i]))
            {
                depth--;
                if (depth < 0)
                {
                    return false;
                }
            }
            else if (segments[i].length() > 0 && !".".equals(segments[i]))
            {
                depth++;
            }
        }
        return true;
    }

    /**
     * Update the ClearType remoting access preference from the configuration
     * 
     * @param accessPrefs -
     *            the access preferences to update
     * @throws ConfigurationException -
     *             thrown if the configuration or the preferences are missing.
     */
    private void updateClearTypeRemotingPrefs(AccessPrefs accessPrefs)
        throws ConfigurationException
    {
        ClearTypeRemotingConfiguration config = pnaContext.getConfiguration().
            getClearTypeRemotingConfiguration();

        if (config == null || accessPrefs == null)
        {
            throw new ConfigurationException("PNAgentBuilder.Config.Log.ConfigParseError");
        }
        else
        {
            ClearTypeRemoting ctRemoting =
                config.getAllowFontSmoothing()
                ? ClearTypeRemoting.FONT_SMOOTHING_CLIENT_DEFAULT
                : ClearTypeRemoting.FONT_SMOOTHING_NONE;
            accessPrefs.setAllowClearTypeRemoting(ctRemoting);
        }
    }

    /**
     * Returns the passthrough authentication method type, or null if no type
     * has been set.
     */
    private WIAuthType getPassthroughAuthenticationMethod(AccessPrefs accessPrefs)
    {

        WIAuthType retAuthType = null;

        boolean passthroughTok = false;
        boolean certificateTok = false;

        if (accessPrefs.getPassthroughAuth() != null &&
            true == accessPrefs.getPassthroughAuth().booleanValue())
        {

            passthroughTok = true;
        }

        if (accessPrefs.getSmartCardAuth() != null &&
            true == accessPrefs.getSmartCardAuth().booleanValue())
        {

            certificateTok = true;
        }

        if (certificateTok && passthroughTok)
        {
            retAuthType = WIAuthType.CERTIFICATE_SINGLE_SIGN_ON;
        }
        else if (certificateTok && !passthroughTok)
        {
            retAuthType = WIAuthType.CERTIFICATE;
        }
        else if (!certificateTok && passthroughTok)
        {
            retAuthType = WIAuthType.SINGLE_SIGN_ON;
        }

        return retAuthType;
    }

    /**
     * Update the passthrough related access preferences in the request
     * 
     * @param accessPrefs -
     *            the access preferences to update
     * @param passthroughMethod -
     *            the passthrough type
     * @param authenticationConfiguration -
     *            the authentication configuration
     * @throws ConfigurationException -
     *             thrown in the event the configuration options are incorrect.
     */
    private void updatePassthroughPrefs(AccessPrefs accessPrefs,
        WIAuthType passthroughMethod,
        AuthenticationConfiguration authenticationConfiguration)
        throws ConfigurationException
    {

        // Only the two single sign-on methods can set SSPI. Any other method, or null, turns SSPI
        // off and leaves passthrough as the client sent it.
        if (authenticationConfiguration == null || accessPrefs == null)
        {
            throw new ConfigurationException("PNAgentBuilder.Config.Log.ConfigParseError");
        }
        else
        {
            if (passthroughMethod != null &&
                (passthroughMethod == WIAuthType.SINGLE_SIGN_ON ||
                 passthroughMethod == WIAuthType.CERTIFICATE_SINGLE_SIGN_ON))
            {

                // Update authentication credential type for single sign-on
                // support. We use the SSO ICA Server authentication type to
                // determine the launch parameters so an auth point which
                // supports getAuthMethod(WIAuthType) has to be cast from the
                // generic version.
                if (!(authenticationConfiguration.getAuthPoint() instanceof WIAuthPoint))
                    return;
                WIAuthPoint authPoint = (WIAuthPoint) authenticationConfiguration.getAuthPoint();
                AuthMethod authMethod = authPoint.getAuthMethod(passthroughMethod);
                // Kerberos passthrough to the ICA server turns SSPI and passthrough on. Otherwise
                // SSPI is off, and passthrough is kept only for certificate single sign-on.
                if (authMethod != null &&
                    authMethod.getAuthToMPS() == MPSAuthType.KERBEROS_PASSTHROUGH)
                {

                    accessPrefs.setSSPIAuth(Boolean.TRUE);
                    accessPrefs.setPassthroughAuth(Boolean.TRUE);
                }
                else
                {

                    accessPrefs.setSSPIAuth(Boolean.FALSE);
                    if (passthroughMethod == WIAuthType.SINGLE_SIGN_ON)
                    {
                        accessPrefs.setPassthroughAuth(Boolean.FALSE);
                    }
                    else
                    {
                        accessPrefs.setPassthroughAuth(Boolean.TRUE);
                    }
                }

            }
            else
            {
                accessPrefs.setSSPIAuth(Boolean.FALSE);
            }
        }
    }

    /**
     * Respond to a ResourceUnavailableException
     * 
     * @param e
     */
    public void handleResourceUnavailableException(ResourceUnavailableException e)
    {
        // A RetryRequiredException cause is answered with retry headers. Otherwise the error is
        // ResourceUnavailable, or a desktop-specific id, plus a RemedyHint header when a desktop
        // restart is suggested.
        Throwable cause = e.getCause();
        if (cause != null && cause instanceof RetryRequiredException)
        {
            handleDelayedLaunch((RetryRequiredException) cause);
        }
        else
        {
            String errorID = "ResourceUnavailable";

            if (e instanceof DesktopUnavailableException)
            {
                errorID = PNAInclude.getDesktopUnavailableErrorId((DesktopUnavailableException) e);
            }

            handleError(errorID);

            // If we've got a recommended solution, add a header
            // to make the client aware
            if (e.hasSuggestedResolution(ErrorResolution.RESTART_DESKTOP))
            {
                getWebAbstraction().appendResponseHeader(HEADER_REMEDY_HINT,
                    VALUE_RESTART_DESKTOP);
            }
        }
    }

    /**
     * Always answers ResourceUnavailable with Retry-After set to the delay hint. RetryKey and
     * RetryReason headers are added only when present.
     */
    public void handleDelayedLaunch(RetryRequiredException ex)
    {
        handleError("ResourceUnavailable");

        getWebAbstraction().appendResponseHeader("Retry-After", "" + ex.getRetryDelayHint());
        if (ex.getRetryKey() != null)
        {
            getWebAbstraction().appendResponseHeader("RetryKey", ex.getRetryKey());
        }

        if (ex.getRetryReason() != null)
        {
            getWebAbstraction().appendResponseHeader("RetryReason", ex.getRetryReason());
        }

    }

}
