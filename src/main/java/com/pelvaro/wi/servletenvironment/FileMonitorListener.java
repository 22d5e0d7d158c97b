package com.pelvaro.wi.servletenvironment;

/**
 * To listen for changes / events of files
 *
 */
public interface FileMonitorListener
{

    /**
     * Called when a file has been created. From this method can't know if this file is a brand new file or not
     * 
     * @param fileName the file of interest
     */
    public void fileCreated(String fileName);

    /**
     * Called when a file has been deleted
     * 
     * @param fileName the file that has been deleted
     */    
    public void fileDeleted(String fileName);

    /**
     * Called when the contents of a file have changed.
     * @param fileName the file that has been modified
     */
    public void fileModified(String fileName);
     
}
