package com.pelvaro.wi.servletenvironment;

/**
 * To define the types of file changes external listeners can be interested in.
 *
 */
public class FileEventType
{
    /**
     * The constructor is private, so these three are the only instances. That makes the equals
     * comparisons in event dispatch, which compare identity, reliable.
     */
    public static final FileEventType CREATED_EVENT_TYPE = new FileEventType("created");
    public static final FileEventType DELETED_EVENT_TYPE = new FileEventType("deleted");
    public static final FileEventType MODIFIED_EVENT_TYPE = new FileEventType("modified");

    private final String typeName;

    private FileEventType(final String typeName)
    {
        this.typeName = typeName;
    }

    public String getTypeName()
    {
        return this.typeName;
    }
}
