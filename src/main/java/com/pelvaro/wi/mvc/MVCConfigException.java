/*
 * Unchecked MVCException subtype for configuration problems, such as missing or uninstantiable
 * classes.
 */
package com.pelvaro.wi.mvc;

public class MVCConfigException
    extends MVCException
{
	private static final long serialVersionUID = 8770268681837940532L;
    
    public MVCConfigException() { super(); }
	
    public MVCConfigException(String message) { super(message); }
}
