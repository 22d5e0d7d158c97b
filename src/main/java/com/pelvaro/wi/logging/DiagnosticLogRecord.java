package com.pelvaro.wi.logging;

/**
 * An instance of this class is a group of log records that correspond to the same translated message
 */

class DiagnosticLogRecord
{
    private String logEventId = "";
    /**
     * Occurrences in the current window. The logger suppresses once this reaches the limit.
     */
    private int messageCounter = 0;
    /**
     * Occurrences suppressed in the current window. Zero means the suppression warning has not
     * been written yet.
     */
    private int suppressionCounter = 0;
    // The time of the oldest message contained in this log entry, in seconds since the epoch,
    // used for log calculations
    private long oldestMessageTime = 0;

    public String getLogEventId()
    {
        return logEventId;
    }

    public void setLogEventId(final String logEventId)
    {
        this.logEventId = logEventId;
    }

    public long getOldestMessageTime()
    {
        return oldestMessageTime;
    }

    public void setOldestMessageTime(final long oldestMessageTime)
    {

        this.oldestMessageTime = oldestMessageTime;
    }

    public int getMessageCounter()
    {
        return messageCounter;
    }

    public void incrementMessageCounter()
    {
        this.messageCounter++;
    }

    public void resetMessageCounter()
    {
        this.messageCounter = 0;
    }

    public int getSuppressionCounter()
    {
        return suppressionCounter;
    }

    public void incrementSuppressionCounter()
    {
        this.suppressionCounter++;
    }

    public void resetSuppressionCounter()
    {
        this.suppressionCounter = 0;
    }
}
