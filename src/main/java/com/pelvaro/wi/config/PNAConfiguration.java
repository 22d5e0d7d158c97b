package com.pelvaro.wi.config;

import com.pelvaro.wi.types.PNAChangePasswordMethod;

/**
 * Represents the configuration for the PNA server-side info returned to the PNA client
 */
public class PNAConfiguration extends Configuration
{
    /**
     * The PNA Change Password Method
     */
    private PNAChangePasswordMethod changePasswordMethod;

    /**
     * The basic access method config
     */
    private BasicAppAccessMethodConfiguration basicAppAccessMethodConfig;

    /**
     * The ClearType Remoting access method config
     */
    private ClearTypeRemotingConfiguration ctrConfig;

    /**
     * Basic constructor.
     */
    public PNAConfiguration()
    {
        //Initialise some values; ensures at least the class variables
        //are initialised, and are not sitting on null values.
        changePasswordMethod = PNAChangePasswordMethod.DIRECT_ONLY;
        // Defaults ensure a fresh instance never returns null from its getters. The
        // change-password method starts as DIRECT_ONLY.
        basicAppAccessMethodConfig = new BasicAppAccessMethodConfiguration();
        ctrConfig = new ClearTypeRemotingConfiguration();
    }

    /**
     * @return The basic access method configuration.
     */
    public BasicAppAccessMethodConfiguration getBasicAppAccessMethodConfiguration()
    {
        // The same instance is returned on every call, so changes made through it are seen by
        // later callers.
        return basicAppAccessMethodConfig;
    }

    /**
     * @return The PNAChangePasswordMethod.
     */
    public PNAChangePasswordMethod getChangePasswordMethod()
    {
        return changePasswordMethod;
    }

    /**
     * @return The ClearType Remoting configuration.
     */
    public ClearTypeRemotingConfiguration getClearTypeRemotingConfiguration()
    {
        return ctrConfig;
    }

    /**
     * Sets the PNA Change Password Method
     *
     * @param changePasswordMethod The PNAChangePasswordMethod.
     */
    public void setChangePasswordMethod( PNAChangePasswordMethod changePasswordMethod )
    {
        // No null check is made; the getter returns whatever is set here.
        this.changePasswordMethod = changePasswordMethod;
    }

    /**
     * @return whether users are bound to their home farms: true when the farms have groups
     */
    public boolean isRoamingUserEnabled()
    {
        return !getFarmGroups().isEmpty();
    }


}
