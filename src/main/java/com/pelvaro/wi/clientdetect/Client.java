package com.pelvaro.wi.clientdetect;

import com.pelvaro.wi.clientdetect.type.ClientType;
import com.pelvaro.wing.util.Strings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Client {

    // The client type itself e.g. Native/Java
    private ClientType clientType = null;

    // Was the client auto detected (true) or forced (false)
    private boolean autoDetected = false;

    // Is client out of date
    private boolean upgradeable = false;

    // Flag indicating issue with client being used in wrong zone 
    private boolean incorrectZone = false;

    // Separator between client type and flags in client string
    private static final char CLIENT_STRING_SEPARATOR = '=';

    // Separator between flags in client string
    private static final char FLAG_SEPARATOR = ',';

    /**
     * Constructor from client type
     *
     * @param clientType client type (should not be null)
     */
    public Client(ClientType clientType) {
        // Rejecting null here lets every other method use clientType without a check.
        if (clientType == null) {
            throw new IllegalArgumentException("Can not have null client type");
        }

        this.clientType = clientType;
    }

    /**
     * Parses the "type=flag,flag" form. Returns null rather than throwing on empty input, a
     * missing or unknown type, any unknown flag, or a zone flag the type does not report. Without
     * an Auto flag the client stays forced.
     */
    public static Client getClientFromString(String clientString) {
        // Ensure string is not null or empty
        if (Strings.isEmpty(clientString)) {
            return null;
        }

        Client client = null;
        // Only the first '=' splits the string. A later '=' ends up inside a flag, which then
        // matches nothing and rejects the whole string.
        int separatorIndex = clientString.indexOf(CLIENT_STRING_SEPARATOR);
        // Rejects strings with no '=' or with '=' as the first character, so the type part is
        // never empty.
        if ((separatorIndex < 0) || (separatorIndex - 1 < 0) || (separatorIndex + 1 > clientString.length())) {
            return null;
        }

        String clientTypeString = clientString.substring(0, separatorIndex);
        String clientFlagsString = clientString.substring(separatorIndex + 1);

        ClientType clientType = ClientType.getClientTypeFromString(clientTypeString);
        if (clientType == null) {
            return null;
        }

        client = new Client(clientType);

        // Check and handle any flags        
        String[] aFlags = Strings.split(clientFlagsString, FLAG_SEPARATOR);
        // Flags match case-insensitively and apply in order. If both Auto and Forced appear, the
        // last one wins, and repeated flags are harmless.
        for (int i = 0; i < aFlags.length; i++) {
            String currentFlag = aFlags[i];
            if (currentFlag.equalsIgnoreCase(WizardConstants.AUTO)) {
                // Set was auto detected
                client.setAutoDetected(true);
            }
            else if (currentFlag.equalsIgnoreCase(WizardConstants.FORCED)) {
                // Forced client
                client.setAutoDetected(false);
            }
            else if (currentFlag.equalsIgnoreCase(WizardConstants.UPGRADEABLE)) {
                // Set is upgradeable
                client.setUpgradeable(true);
            }
            else if (currentFlag.equalsIgnoreCase(WizardConstants.INCORRECT_ZONE)) {
                // Only accepted for client types that report the zone
                if (clientType.isReportIncorrectZone()) {
                    client.setIncorrectZone(true);
                }
                else {
                    // The zone flag on a type that does not report the zone rejects the whole
                    // string rather than being ignored.
                    return null;
                }
            }
            else {
                // Found invalid flag
                return null;
            }
        }

        return client;
    }

    /**
     * Writes the form getClientFromString reads, e.g. an auto-detected, upgradeable client gives
     * "<type>=Auto,CanUpgrade". Exactly one of Auto or Forced is always written, so the result
     * never ends in '='.
     */
    public String getClientAsString() {
        StringBuffer clientString = new StringBuffer();

        clientString.append(clientType.toString());

        clientString.append(CLIENT_STRING_SEPARATOR);

        // Here add flags to client identifying it further
        List flagList = new ArrayList();

        // Set flag for auto detected/forced
        if (autoDetected) {
            flagList.add(WizardConstants.AUTO);
        }
        else {
            flagList.add(WizardConstants.FORCED);
        }

        // Add flag indicates upgradeable
        if (upgradeable) {
            flagList.add(WizardConstants.UPGRADEABLE);
        }

        // Add flag indicating if the client can be used in the current zone
        if (clientType.isReportIncorrectZone()) {
            if (incorrectZone) {
                flagList.add(WizardConstants.INCORRECT_ZONE);
            }
        }

        Iterator iterator = flagList.iterator();
        while (iterator.hasNext()) {
            clientString.append((String)iterator.next());

            // Add delimiter except after last flag
            if (iterator.hasNext()) {
                clientString.append(FLAG_SEPARATOR);                
            }
        }

        return clientString.toString();
    }

    @Override
    public String toString() {
        return getClientAsString();
    }

    /**
     * Returns the clienttype of the client.
     *
     * @return <code>ClientType</code>
     */
    public ClientType getClientType() {
        return clientType;
    }

    public String getName() {
        return clientType.toString();
    }

    public String getPage() {
        return clientType.getPage();
    }

    /**
     * Set if client was auto detected or not. 
     *
     * @param autoDetected true if client detected with no user intervention
     */
    public void setAutoDetected(boolean autoDetected) {
        this.autoDetected = autoDetected;
    }

    /**
     * Returns true if client was auto detected.
     *
     * @return <code>boolean</code> true if client was auto detected, false if it was forced
     */
    public boolean isAutoDetected() {
        return autoDetected;
    }

    /**
     * Return true if client needs to be upgraded
     *
     * @return <code>boolean</code> true if upgrade needed/recommended, false otherwise
     */
    public boolean isUpgradeable() {
        return upgradeable;
    }

    /**
     * Set whether client needs to be upgraded
     *
     * @param upgradeable true if upgrade needed/recommended, false otherwise
     */
    public void setUpgradeable(final boolean upgradeable) {
        this.upgradeable = upgradeable;
    }


    /**
     * Return true if client can't be used in current zone
     *
     * @return <code>boolean</code> true zone is incorrect, false otherwise
     */
    public boolean isIncorrectZone() {
        return incorrectZone;
    }

    /**
     * Set whether client can be used in current zone or not
     *
     * @param incorrectZone true zone is incorrect, false otherwise
     */
    public void setIncorrectZone(final boolean incorrectZone) {
        this.incorrectZone = incorrectZone;
    }

    public boolean isEqual(Object other) {
        // Indicates if clients equal
        boolean equal = false;

        if (other instanceof Client) {
            Client otherClient = (Client)other;

            // Client types are compared by reference, not by equals().
            equal = ((clientType == otherClient.clientType)
                     && (autoDetected == otherClient.autoDetected)
                     && (upgradeable == otherClient.upgradeable) 
                     && (incorrectZone == otherClient.incorrectZone));
        }

        return equal;
    }

    @Override
    public boolean equals(Object other) {
        return isEqual(other);
    }
}
