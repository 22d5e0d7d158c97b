package com.pelvaro.wi.authservice;

/**
 * Represents the kind of information that is returned by the AS WS API.
 * 
 */

public class AccessInfo 
{    
	/**
	 * Every argument is stored as given. Nulls are allowed, and each getter returns the stored
	 * value unchanged.
	 */
	public AccessInfo(String clientIP, String clientName, String farmName, String farmID, String accessMode,
						String [] accessConditions)
	{
		m_clientIP = clientIP;
        m_clientName = clientName;
        m_farmName = farmName;
        m_farmID = farmID;
        m_accessMode = accessMode;
        // The array is kept by reference, not copied, so later changes by the caller show through
        // this object.
        m_accessConditions = accessConditions;
	}
	
	/**
	 * Gets the client IP address.
	 * 
	 * @return the client IP address
	 */
	public String getClientIPAddress()
	{
		return m_clientIP;
	}
	
	/**
	 * Gets the client name.
	 * 
	 * @return the client name
	 */
	public String getClientName()
	{
		return m_clientName;
	}
	
	/**
	 * Gets the farm name.
	 * 
	 * @return the farm name
	 */
	public String getFarmName()
	{
		return m_farmName;
	}

	/**
	 * Gets the farm ID.
	 * 
	 * @return the farm ID
	 */
	public String getFarmID()
	{
		return m_farmID;
	}
	
	/**
	 * Gets the access mode.
	 * 
	 * @return a String indicating the domain access mode 
	 */
	public String getAccessMode()
	{
		return m_accessMode;
	}
	
	/**
	 * Gets the access conditions available for this access mode.
	 * 
	 * @return a String indicating the domain access mode conditions
	 */
	public String[] getAccessConditions()
	{
		// Returns the stored array itself, which may be null, so callers that modify it change
		// this object's state.
		return m_accessConditions;
	}
	
	
    // private data members
	private String m_clientIP = null;
    private String m_clientName = null;
    private String m_farmName = null;
    private String m_farmID = null;
    private String m_accessMode = null;
    private String[] m_accessConditions = null;
	
}
