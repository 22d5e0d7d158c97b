package com.pelvaro.wi.servletenvironment;

/**
 * Used to record the type of event from the watch.
 *
 * This class is non-instantiable, but to allow us to create constants.
 */
public class ConfigListenerEventType {
    /**
     * the name of this event-type, (usfull for debugging etc)
     */
    private final String typeName;

    /**
     * Creates an event type with the given name.
     *
     * @note this class is non-instantiable
     */
    private ConfigListenerEventType(final String typeName) {
        // Only the two constants below are ever created. Because equals is not overridden, it
        // compares by identity, which is enough to tell the types apart.
        this.typeName = typeName;
    }

    /**
     * Used to register listener for config group deleted event.
     */
    public static final ConfigListenerEventType DELETED_EVENT_TYPE = new ConfigListenerEventType("deleted");

    /**
     * Used to register listener for config group modified event.
     */
    public static final ConfigListenerEventType MODIFIED_EVENT_TYPE = new ConfigListenerEventType("modified");

    /**
     * Get the name of this event type
     */
    public String getTypeName() {
        return this.typeName;
    }

}
