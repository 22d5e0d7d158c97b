package com.pelvaro.wi.config;

/**
 * Holds duplicate-log throttling settings. The defaults allow 10 duplicates within each 60-second
 * interval until the setters change them.
 */
public class DiagnosticLoggerConfiguration {

    /**
     * Number of duplicates to log within the specified interval
     */
    private int logLimit = 10; 

    /**
     * Interval threshhold in seconds for log entries
     */
    private int logInterval = 60; 

    /**
     * @return Returns the duplicate log interval.
     */
    public int getDuplicateLogInterval() {
        return logInterval;
    }

    /**
     * Sets the duplicate log interval.
     * @param interval Set the duplicate log interval.
     * @throws IllegalArgumentException if the interval provided is negative
     */
    public void setDuplicateLogInterval(int interval) {
        // Zero is accepted here, unlike the limit; only negative values are rejected.
        if (interval < 0) {
            // Thrown before assignment, so a rejected value leaves the previous interval in place.
            throw new IllegalArgumentException("Interval cannot be negative");
        }
        this.logInterval = interval;
    }

    /**
     * @return Returns the duplicate log limit.
     */
    public int getDuplicateLogLimit() {
        return logLimit;
    }

    /**
     * Sets the duplicate log limit. 
     * @param limit The limit to set. 
     * @throws IllegalArgumentException if the limit provided is not greater then zero
     */
    public void setDuplicateLogLimit(int limit) throws IllegalArgumentException {
        
        // Zero is rejected as well as negatives, so the limit always stays at 1 or more.
        if (limit <= 0) {
            // Thrown before assignment, so the previous limit is kept.
            throw new IllegalArgumentException("Limit must be greater than zero");
        }        
        this.logLimit = limit;    
    }

}
