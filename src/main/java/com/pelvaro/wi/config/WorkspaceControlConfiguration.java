package com.pelvaro.wi.config;

import com.pelvaro.wi.types.ReconnectOption;

/*******
  *  Stores configuration data for the workspace control controls
 */
public class WorkspaceControlConfiguration {

    /*** Members ***/

    private boolean enabled;
    /**
     * None of these settings is checked against enabled; each getter returns its own value
     * whatever enabled holds.
     */
    private boolean logOffAppsEnabled;
    private boolean allowCustomizeLogOff;
    private boolean allowCustomizeReconnectAtLogin;
    private boolean allowCustomizeReconnectButton;
    private ReconnectOption reconnectAtLogin;
    private ReconnectOption reconnectButton;

    /**
     * Creates a new WorkspaceControlConfiguration object
     */
    public WorkspaceControlConfiguration() {
        super();

        // Set defaults
        enabled = true;
        // Every default is on: log-off on disconnect is enabled, and users may customize all three
        // choices.
        logOffAppsEnabled = true;
        allowCustomizeLogOff = true;
        allowCustomizeReconnectAtLogin = true;
        allowCustomizeReconnectButton = true;
        // Both reconnect options default to DISCONNECTED_AND_ACTIVE, but they are separate fields.
        // Changing one leaves the other unchanged.
        reconnectAtLogin = ReconnectOption.DISCONNECTED_AND_ACTIVE;
        reconnectButton = ReconnectOption.DISCONNECTED_AND_ACTIVE;
    }


    /**
     * Gets whether or not Workspace Control is enabled
     * 
     * @return a boolean
     */
    public boolean getEnabled() {
        return enabled;
    }

    /**
     * Sets whether or not Workspace Control is enabled
     * 
     * @param value a boolean
     */
    public void setEnabled(boolean value) {
        // Turning Workspace Control off here does not reset the other settings; they keep their
        // values.
        enabled = value;
    }

    /**
     * Gets whether or not logging off when disconnecting applications is enabled
     * 
     * @return a boolean
     */
    public boolean getLogOffAppsEnabled() {
        return logOffAppsEnabled;
    }
    
    /**
     * Sets whether or not logging off when disconnecting applications is enabled
     * 
     * @param value a boolean
     */
    public void setLogOffAppsEnabled(boolean value) {
        // The value is stored whether or not allowCustomizeLogOff is set; the two are independent.
        logOffAppsEnabled = value;
    }

    /**
     * Gets whether or not user is allowed to customize whether or not they want to log off when
     * disconnecting applications
     *    
     * @return a boolean
     */
    public boolean getAllowCustomizeLogOff() {
        return allowCustomizeLogOff;
    }
    
    /**
     * Sets whether or not user is allowed to customize whether or not they want to log off when
     * disconnecting applications
     *    
     * @param value a boolean
     */
    public void setAllowCustomizeLogOff(boolean value) {
        allowCustomizeLogOff = value;
    }
    
    /**
     * Gets whether or not user is allowed to customize whether or not they want to automatically reconnect on log-in.
     *    
     * @return a boolean
     */
    public boolean getAllowCustomizeReconnectAtLogin() {
        return allowCustomizeReconnectAtLogin;
    }
    
    /**
     * Sets whether or not user is allowed to customize whether or not they want to automatically reconnect on log-in.
     *    
     * @param value a boolean
     */
    public void setAllowCustomizeReconnectAtLogin(boolean value) {
        allowCustomizeReconnectAtLogin = value;
    }
    

    /**
     * Gets whether or not user is allowed to customize whether or not they want to automatically reconnect when they
     * click the "Reconnect" button in the toolbar.
     *    
     * @return a boolean
     */
    public boolean getAllowCustomizeReconnectButton() {
        return allowCustomizeReconnectButton;
    }    

    
    /**
     * Sets whether or not user is allowed to customize whether or not they want to automatically reconnect when they
     * click the "Reconnect" button in the toolbar.
     *    
     * @param value a boolean
     */
    public void setAllowCustomizeReconnectButton(boolean value) {
        allowCustomizeReconnectButton = value;
    } 

    /**
     * Retrieves the reconnect at login option. Controls whether or not and how sessions are automatically reconnected
     * when a user logs on.
     * 
     * @return a reconnect at login option
     */
    public ReconnectOption getReconnectAtLogin() {
        return reconnectAtLogin;
    }

    /**
     * Sets the reconnect at login option. Controls whether or not and how sessions are automatically reconnected when a
     * user logs on.
     * 
     * @param value a reconnect at login option
     */
    public void setReconnectAtLogin(ReconnectOption value) {
        // No null check; null replaces the default and is returned by getReconnectAtLogin.
        reconnectAtLogin = value;
    }

    /**
     * Retrieves the reconnect button option. Controls whether or not and how sessions are automatically reconnected
     * when a user clicks the reconnect button.
     * 
     * @return a reconnect button option
     */
    public ReconnectOption getReconnectButton() {
        return reconnectButton;
    }

    /**
     * Sets the reconnect button option. Controls whether or not and how sessions are automatically reconnected when a
     * user clicks the reconnect button.
     * 
     * @param value a reconnect button option
     */
    public void setReconnectButton(ReconnectOption value) {
        // No null check; null replaces the default and is returned by getReconnectButton.
        reconnectButton = value;
    }

}
