package com.pelvaro.wi.config;

import com.pelvaro.wi.types.ShowPasswordExpiryWarning;
import com.pelvaro.wing.AccessTokenValidity;
import com.pelvaro.wing.types.AccessTokenValidationResult;

/**
 *<p>
 * Represents an admin setting for password expiry warning modes.
 * </p>
 */
public final class PasswordExpiryWarningPolicy
{
    private static final String MSGKEY_INVALID_SHOW_PASSWORD_EXPIRY = "InvalidShowPasswordExpiryWarning";
    private static final String MSGKEY_INVALID_PASSWORD_EXPIRY_WARN_PERIOD = "InvalidPasswordExpiryWarningPeriod";

    /**
     * Inclusive upper bound for both the configured warning period and the days until expiry taken
     * from the token. Both must lie in 0..999.
     */
    private static final int DAYS_UNTIL_EXPIRY_MAX = 999;

    private ShowPasswordExpiryWarning warnMode = null;
    private ShowPasswordExpiryWarning defaultMode = ShowPasswordExpiryWarning.NEVER;
    private int warnPeriod = 0;

    /**
     * Used by the no-argument constructor and when the period text is null. Blank period text does
     * not fall back to this value.
     */
    private int defaultPeriod = 14;

    public PasswordExpiryWarningPolicy()
    {
        this.warnMode = defaultMode;
        this.warnPeriod = defaultPeriod;
    }

    /**
     * Create a new instance of PasswordExpiryWarningPolicy from the given strings.
     * Will validate the inputs and throw configuration exception if they do not
     * represent a valid PasswordExpiryWarningPolicy
     *
     * @param warnModeText the string of our warnMode
     * @param warnPeriodText the string of our warnBefore period
     *
     * @throws ConfigurationException if the construction parameters are invalid.
     */
    public PasswordExpiryWarningPolicy(String warnModeText, String warnPeriodText) throws ConfigurationException
    {
        try
        {
            // Null or blank mode text gives NEVER. Unrecognised text throws with the show-mode
            // message key.
            this.warnMode = parseShowPasswordExpiryWarning(warnModeText);
            // The text is trimmed before parsing. Non-numeric text, including "", raises
            // NumberFormatException, which is reported below under the period key.
            this.warnPeriod = parseExpiryWarningPeriod(warnPeriodText);
        }
        catch (NumberFormatException nfe)
        {
            throw new ConfigurationException(MSGKEY_INVALID_PASSWORD_EXPIRY_WARN_PERIOD, warnPeriodText);
        }

        // Example: "1000" or "-1" both parse, but fail this range check.
        if(!isValidPeriod(this.warnPeriod))
        {
            throw new ConfigurationException(MSGKEY_INVALID_PASSWORD_EXPIRY_WARN_PERIOD, warnPeriodText);
        }

    }

    /**
     * Create a new instance of PasswordExpiryWarningPolicy from the given mode and period.
     * Will validate the period and throw configuration exception if it does not
     * represent a valid PasswordExpiryWarningPolicy
     *
     * @param warnMode the ShowPasswordExpiryWarning type
     * @param warnPeriod the period of warning time before expiry
     *
     * @throws ConfigurationException if the construction parameters are invalid.
     */
    public PasswordExpiryWarningPolicy(ShowPasswordExpiryWarning warnMode, int warnPeriod) throws ConfigurationException
    {
        // Only the period is validated here; the mode is stored as given.
        this.warnMode = warnMode;
        this.warnPeriod = warnPeriod;

        if(!isValidPeriod(this.warnPeriod))
        {
            throw new ConfigurationException(MSGKEY_INVALID_PASSWORD_EXPIRY_WARN_PERIOD, new Integer(warnPeriod));
        }
    }

    /**
     * Checks the passed in validity object and the PasswordExpiryWarningPolicy
     * to determine whether an expiry warning is needed for this login. Note that
     * if the validity contains NULL or an invalid result, then false will be returned.
     *
     * @param validity the AccessTokenValidity object
     *
     * @return boolean of whether password expiry warning is needed.
     */
    public boolean isUserNotificationRequired(AccessTokenValidity validity)
    {
        boolean warningRequired = false;

        if(validity == null)
        {
            warningRequired = false;
        }
        // If the validity is not successfully NOR successfullyInExpiryPeriod, then don't supply a warning
        else if( !(validity.getValidationResult() == AccessTokenValidationResult.SUCCESS ||
                  validity.getValidationResult() == AccessTokenValidationResult.SUCCESS_IN_EXPIRY_PERIOD) )
        {
            warningRequired = false;
        }
        else if(ShowPasswordExpiryWarning.NEVER.equals(this.warnMode))
        {
            warningRequired = false;
        }
        else if(ShowPasswordExpiryWarning.WINDOWS_POLICY.equals(this.warnMode))
        {
            // Under WINDOWS_POLICY the decision is taken entirely from the token validity.
            warningRequired = validity.isPasswordWarningRequired();
        }
        else if(ShowPasswordExpiryWarning.CUSTOM.equals(this.warnMode))
        {
            int daysToExpire = validity.getDaysUntilPasswordExpiry();

            // We will only display the warning if the days until expiry are within
            // range and no more than our warn period configuration
            if(daysToExpire >= 0 && daysToExpire <= DAYS_UNTIL_EXPIRY_MAX)
            {
                // Example: with a period of 14, 14 or 0 days left triggers a warning, 15 does not.
                // Values below 0 or above 999 never warn.
                warningRequired = daysToExpire <= this.warnPeriod;
            }
            else
            {
                warningRequired = false;
            }
        }

        // A mode not matched above leaves the result false.
        return warningRequired;
    }

    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        buf.append("warnPeriod=");
        buf.append(this.warnPeriod);
        buf.append(",showMode=");
        buf.append(this.warnMode.toString());

        return buf.toString();
    }

    public int getWarnPeriod()
    {
        return this.warnPeriod;
    }

    public ShowPasswordExpiryWarning getWarnMode()
    {
        return this.warnMode;
    }

    public boolean equals(Object o)
    {
        if(!(o instanceof PasswordExpiryWarningPolicy))
        {
            return false;
        }

        PasswordExpiryWarningPolicy target = (PasswordExpiryWarningPolicy)o;

        // If our warn period and warn mode match, then we are the same
        return (this.warnPeriod == target.warnPeriod && this.warnMode.equals(target.warnMode));
    }

    public int hashCode()
    {
        // Built from the same two fields that equals compares, so equal policies always hash
        // equally.
        int warnPeriodHash = this.warnMode.hashCode() ^ 0xE859BD98;
        int warnModeHash = this.warnPeriod;

        return warnPeriodHash + warnModeHash;
    }

    private boolean isValidPeriod(int candidatePeriod)
    {
        return (candidatePeriod >= 0 && candidatePeriod <= DAYS_UNTIL_EXPIRY_MAX);
    }

    private int parseExpiryWarningPeriod(String configPeriodString) throws NumberFormatException
    {
        if (null == configPeriodString)
        {
            // Only null falls back to the default. Empty or whitespace text reaches parseInt and
            // throws.
            return defaultPeriod;
        }

        return Integer.parseInt(configPeriodString.trim());
    }

    private ShowPasswordExpiryWarning parseShowPasswordExpiryWarning(String configModeString)
    throws ConfigurationException
    {
        if (null == configModeString
                || configModeString.trim().length() == 0)
        {
            return defaultMode;
        }
        else
        {
            // A null result signals text that names no known mode.
            ShowPasswordExpiryWarning showMode = ShowPasswordExpiryWarning.fromString( configModeString );
            if (null == showMode)
            {
                throw new ConfigurationException( MSGKEY_INVALID_SHOW_PASSWORD_EXPIRY, configModeString );
            }
            return showMode;
        }
    }

}
