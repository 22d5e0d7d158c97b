package com.pelvaro.wi.config;

/**
 *	Provides access to the Web Interface and PNAgent configuration.
 */
public interface ConfigurationProvider {


	/**
	 *	The client-side PNAgent configuration file name.
	 */
	final static String PNA_CLIENT_CONFIG = "config.xml";

	/**
	 *	The client-side PNAgent DTD file name.
	 */
	final static String PNA_CLIENT_DTD = "PNAgent.dtd";


	/**
	 * 	Return the WIConfiguration.
	 */
	WIConfiguration getWIConfiguration();

	/**
	 *	Return the server-side PNAConfiguration.
	 */
	PNAConfiguration getPNAServerSideConfiguration();

	/**
	 *	Return a String representing the client-side PNAgent configuration.
	 */
	String getPNAClientSideConfiguration();
	
	/**
	 * Returns a String, like getPNAClientSideConfiguration; PNA_CLIENT_DTD names the matching
	 * file.
	 */
	String getPNAClientSideConfigurationDTD();

	/**
	 *	Reload the configuration.
	 */
	void trustedReloadConfiguration();
	
	/**
	 * A second reload entry point beside trustedReloadConfiguration; the interface itself defines
	 * no difference between the two.
	 */
	void untrustedReloadConfiguration();

	/**
	 *	Set the site information used by the implementation.
	 */
	void setSiteInfo(String id, String webroot);

}
