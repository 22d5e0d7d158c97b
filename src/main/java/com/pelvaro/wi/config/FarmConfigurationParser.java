/*
 * Turns flat web.config entries, a map from upper-cased element names to strings, into MPS farm
 * settings on a Configuration. The entry point clears a static set of farm names, then reads
 * RECOVERYFARM1, RECOVERYFARM2 and so on, then FARM1, FARM2 and so on, each through
 * buildSingleFarmConfig, stopping at the first missing or blank entry. Farm names must be unique
 * across recovery and regular farms. FARMnGROUPS entries attach group sets to farms: either every
 * farm has one or none does, and group entries past the last farm are rejected.
 */
package com.pelvaro.wi.config;

import com.pelvaro.wi.config.auth.AuthPoint;
import com.pelvaro.wi.config.auth.WebServerAuthPoint;
import com.pelvaro.wing.config.MPSConnectionConfig;
import com.pelvaro.wing.config.MPSFarmConfig;
import com.pelvaro.wing.config.XMLServiceTransport;
import com.pelvaro.wing.util.Strings;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 *
 * Parsing web.config farm configurations.
 *
 */
public class FarmConfigurationParser
{

	private static final String MSGKEY_INVALID_GROUP_NAME =
		"InvalidGroupName";
	private static final String MSGKEY_NO_XML_SERVICE     =
		"NoXmlService";

	private static final String MSGKEY_INVALID_FARM_NUMBER           = "InvalidFarmNumber";
	private static final String MSGKEY_NO_VALUES                     = "NoValues";
	private static final String MSGKEY_NO_FARMS_CONFIGURED           = "NoFarmsConfigured";
	private static final String MSGKEY_NO_FARM_NAME                  = "NoFarmName";
	private static final String MSGKEY_DUPLICATE_FARM_GROUP_NAME     = "DuplicateFarmGroupName";
	private static final String MSGKEY_DUPLICATE_FARM_NAME           = "DuplicateFarmName";
	private static final String MSGKEY_NO_TRANSPORT                  = "NoTransport";
	private static final String MSGKEY_INVALID_TRANSPORT             = "InvalidTransport";
	private static final String MSGKEY_GROUPS_NOT_ASSIGNED_TO_FARM   = "GroupsNotAssignedToFarm";
	private static final String MSGKEY_GROUPS_NOT_ASSIGNED_TO_FARMS  = "GroupsNotAssignedToFarms";
	private static final String MSGKEY_TOO_MANY_FARM_GROUPS          = "TooManyFarmGroups";

	/**
	 * Holds every farm name accepted in the current build; it is static, so each build must clear
	 * it before parsing.
	 */
	private static Set storedFarmNames = new HashSet();

	private FarmConfigurationParser() {}

	/**
	 * Stick all the relevant farm stuff into the given configuration
	 * from the given web.config elements.
	 */
	public static void buildFarmConfiguration(Configuration configuration, Map elements) throws ConfigurationException {

		// Without this, names from an earlier build would be reported as duplicates.
		clearStoredFarmNames();

		// Recovery farms go first, so a FARMn that reuses a recovery farm's name is the one
		// rejected.
		buildRecoveryFarmsConfigs(configuration, elements);
		buildFarmsConfigs(configuration, elements);
	}

	private static void clearStoredFarmNames() {
		storedFarmNames.clear();
	}

	private static final void buildRecoveryFarmsConfigs(Configuration configuration, Map webConfigXML)
	    throws ConfigurationException
	{
		String rfHeader = "RecoveryFarm".toUpperCase();
		int rfCounter = 1;
		// Indexes start at 1 and reading stops at the first absent one, so RECOVERYFARM1 plus
		// RECOVERYFARM3 with no RECOVERYFARM2 yields only the first; at most 511 are read.
		while (rfCounter < 512) {
			Object[] result = buildSingleFarmConfig(configuration, webConfigXML, rfHeader+rfCounter);
			if (result == null) {
				break;
			}

			String farmName = (String)result[0];
			if (storedFarmNames.contains(farmName)) {
				//Duplicate farm names are not allowed for consistency reasons.
				throw new ConfigurationException(MSGKEY_DUPLICATE_FARM_NAME);
			}
			storedFarmNames.add(farmName);

			configuration.addRecoveryMPSFarmConfig((MPSFarmConfig)result[1]);

			rfCounter++;

		}

	}

	/**
	 * Returns the text after the first parameter that starts with the header, ignoring case but
	 * keeping the value's case; for "srv1, name:Sales" it returns "Sales", and a bare "Name:"
	 * throws NoFarmName.
	 */
	private static final String parseFarmName(String farmConfigStr, String nameHeader)
	    throws ConfigurationException
	{
		String[] farmParams = Strings.split(farmConfigStr, ',');
		String farmName = null;
		for (int c=0; c<farmParams.length; c++) {
			String farmParam = farmParams[c].trim();
			if (farmParam.toUpperCase().startsWith(nameHeader)) {
				farmName = farmParam.substring(nameHeader.length());
				break;
			}
		}

		if (Strings.isEmpty(farmName)) {
			throw new ConfigurationException(MSGKEY_NO_FARM_NAME);
		}

		return farmName;
	}


	private static final Object[] buildSingleFarmConfig(Configuration configuration, Map webConfigXML, String elementName)
	    throws ConfigurationException
	{
		// The element name is used exactly as built, so the map's keys must already be upper-case.
		String farmConfigStr = (String)webConfigXML.get(elementName);
		// Null here tells both callers that the numbered list has ended.
		if ( (farmConfigStr == null) || (farmConfigStr.trim().length() == 0) ) {
			return null;
		}

		String nameHeader = "Name".toUpperCase()+":";
		String farmName = parseFarmName(farmConfigStr, nameHeader);

		String[] farmParams = Strings.split(farmConfigStr, ',');
		String currentParam = null;
		int paramIndex;
		// Skip the leading XML server addresses to reach the named parameters
		for (paramIndex=0; paramIndex<farmParams.length; paramIndex++) {
			currentParam = farmParams[paramIndex];
			if (currentParam.indexOf(":") >= 0) {
				break;
			}
		}

		MPSFarmConfig farm = new MPSFarmConfig(farmName);
		MPSConnectionConfig connTemplate = new MPSConnectionConfig("template");

		// Parameters are matched case-insensitively, unknown ones are ignored, and a repeated key
		// overrides the earlier one; an entry without a colon that appears after the first named
		// parameter matches nothing and is skipped.
		for (; paramIndex<farmParams.length; paramIndex++) {
			currentParam = farmParams[paramIndex].trim();
			try {
				currentParam = currentParam.toUpperCase();
				if (currentParam.startsWith("XMLPort".toUpperCase()+":")) {
					connTemplate.setPort(Integer.parseInt(
						currentParam.substring("XMLPort".length()+1)));
				} else if (currentParam.startsWith("SSLRelayPort".toUpperCase()+":")) {
				    connTemplate.setSSLRelayPort(Integer.parseInt(
				    		currentParam.substring("SSLRelayPort".length()+1)));
				} else if (currentParam.startsWith("Transport".toUpperCase()+":")) {
					connTemplate.setTransport(parseTransport(currentParam.substring(
						"Transport".length()+1)));
				} else if (currentParam.startsWith("BypassDuration".toUpperCase()+":")) {
					// The value is multiplied by 60, so "BypassDuration:5" sets 300.
					farm.setFailedServerBypassDuration(60L*Integer.parseInt(
						currentParam.substring("BypassDuration".length()+1)));
				} else if (currentParam.startsWith("LoadBalance".toUpperCase()+":")) {
					farm.setUseLoadBalancing(ConfigurationParser.parseOnOff(
					    currentParam.substring("LoadBalance".length()+1)));
				} else if (currentParam.startsWith("TicketTimeToLive".toUpperCase()+":")) {
				    farm.setTicketTimeToLive(Integer.parseInt(
				        currentParam.substring("TicketTimeToLive".length()+1)));
				} else if (currentParam.startsWith("RADETicketTimeToLive".toUpperCase()+":")) {
				    farm.setRadeTicketTimeToLive(Integer.parseInt(
				        currentParam.substring("RADETicketTimeToLive".length()+1)));
				}
			} catch (NumberFormatException nfx) {
				throw new ConfigurationException(MSGKEY_INVALID_FARM_NUMBER);
			}
		}

		// The integrated flag must be set on the template before the address loop, because each
		// connection copies the template when it is created.
		AuthenticationConfiguration authCfg = configuration.getAuthenticationConfiguration();
		AuthPoint authpoint = (authCfg != null) ? authCfg.getAuthPoint() : null;
		boolean integrated = false;
		if (authpoint != null) {
		    integrated = authpoint.isFederated() || (authpoint instanceof WebServerAuthPoint);
		}
	    connTemplate.setIntegratedAuthentication(integrated);

		// Okay, now we're at the list of XML servers
		int addressIndex;
		// Each address before the first named parameter gets its own copy of the template, so all
		// connections of a farm share its port, transport and auth settings.
		for (addressIndex=0; addressIndex<farmParams.length; addressIndex++) {
			currentParam = farmParams[addressIndex];
			if (currentParam.indexOf(":") >= 0) {
				break;
			} else {
				MPSConnectionConfig connCfg = new MPSConnectionConfig(connTemplate);
				connCfg.setAddress(currentParam.trim());
				farm.addConnection(connCfg);
			}
		}
		// Zero means the very first parameter already had a colon, as in "Name:X, XMLPort:80", so
		// the farm has no servers.
		if (addressIndex == 0) {
			throw new ConfigurationException(MSGKEY_NO_XML_SERVICE);
		}

		// This key is not numbered, so its value is applied to every farm built.
		String ftaEnabledStr = (String)webConfigXML.get(
		    "EnableFileTypeAssociation".toUpperCase());
		if (ftaEnabledStr != null) {
		    farm.setFTAEnabled(ConfigurationParser.parseOnOff(ftaEnabledStr));
		}

		// Callers read index 0 as the name and index 1 as the farm.
		return new Object[] {farmName, farm};
	}


	/**
	 * Matching trims and ignores case, so " ssl " gives SSL_RELAY; the untouched input is passed
	 * to the InvalidTransport error.
	 */
	public static final XMLServiceTransport parseTransport(String transport)
	    throws ConfigurationException
	{
		if (transport == null) {
			throw new ConfigurationException(MSGKEY_NO_TRANSPORT);
		} else {
			String normalizedTransport = transport.toUpperCase().trim();
			if ("HTTPS".equals(normalizedTransport)) {
				return XMLServiceTransport.HTTPS;
			} else if ("HTTP".equals(normalizedTransport)) {
		    	return XMLServiceTransport.HTTP;
		    } else if ("SSL".equals(normalizedTransport)) {
		    	return XMLServiceTransport.SSL_RELAY;
		    } else {
		    	throw new ConfigurationException(MSGKEY_INVALID_TRANSPORT, transport);
		    }
		}
	}

	private static final void buildFarmsConfigs(Configuration configuration, Map webConfigXML)
	    throws ConfigurationException
	{
		String farmHeader = "Farm".toUpperCase();
		String farmGroupHeader = "Groups".toUpperCase();

		int farmCounter = 0;
		int farmGroupCounter = 0;
		// Set to the first FARMn index with no entry, where the scan for leftover group entries
		// begins.
		int firstUnusedIndex = 1;
		int counter;

		for (counter = 1; counter < 512; counter++) {

			Object[] result = buildSingleFarmConfig(configuration, webConfigXML, farmHeader + counter);
			if (result == null) {
				firstUnusedIndex = counter;
				break;
			}

			String farmName = (String) result[0];
			if (storedFarmNames.contains(farmName) ) {
				//Duplicate farm names are not allowed for consistency reasons.
				throw new ConfigurationException(MSGKEY_DUPLICATE_FARM_NAME);
			}
			storedFarmNames.add(farmName);

			configuration.addMPSFarmConfig((MPSFarmConfig)result[1]);

			farmCounter++;

			//Now parse the farmGroups associated with the farm we just configured
			Set farmGroups = parseSingleFarmGroups(configuration, webConfigXML, farmHeader + counter + farmGroupHeader, farmName);

			// Null means no FARMnGROUPS key; the count is compared with the farm count below.
			if (farmGroups != null) {
				farmGroupCounter++;
				configuration.addFarmGroups(farmName, farmGroups);
			}
		}
		// With three farms, groups on two of them fail here, while groups on none are accepted.
		if (farmCounter == 0) {
			throw new ConfigurationException(MSGKEY_NO_FARMS_CONFIGURED);
		} else if (farmGroupCounter != 0 && farmCounter != farmGroupCounter) {
		    throw new ConfigurationException(MSGKEY_GROUPS_NOT_ASSIGNED_TO_FARMS);
		}


		// next loop to find any extra farmgroups that don't have a farm
		for (int i = firstUnusedIndex; i < 512; i++) {
			// With FARM1 and FARM2 defined, any non-empty FARM3GROUPS through FARM511GROUPS has no
			// farm and throws.
			String elementName = farmHeader + i + farmGroupHeader;
			String farmGroupStr = (String)webConfigXML.get(elementName);

		    if (!Strings.isEmpty(farmGroupStr)) {
		        throw new ConfigurationException(MSGKEY_GROUPS_NOT_ASSIGNED_TO_FARM, elementName);
		    }
		}

	}

	/**
	 * Returns null when the key is absent, but a present key whose value is blank throws NoValues,
	 * and more than 512 entries throws TooManyFarmGroups.
	 */
	private static final Set parseSingleFarmGroups(Configuration configuration, Map webConfigXML, String farmGroupElement, String farmName)
	    throws ConfigurationException
	{

		String farmGroupValue = (String) webConfigXML.get(farmGroupElement);
		if (farmGroupValue == null) {
			return null;
		} else {
			String[] farmGroups = Strings.split(farmGroupValue, ',');
			if ((farmGroups.length == 0) || (farmGroupValue.trim().length() == 0)) {
				throw new ConfigurationException(MSGKEY_NO_VALUES, farmGroupElement);
			}
			if (farmGroups.length > 512) {
				throw new ConfigurationException(MSGKEY_TOO_MANY_FARM_GROUPS, farmGroupElement);
			}
			int farmGroupIndex = 0;
			Set groupSet = new HashSet(farmGroups.length);

			// Collect the groups listed for this farm, rejecting invalid and duplicate names
			while (farmGroupIndex < farmGroups.length) {
				// An entry that is blank after trimming, as the middle of "a,,b" would be, fails
				// the validity check.
				String farmGroupName = farmGroups[farmGroupIndex].trim();

				if (!isGroupNameValid(farmGroupName)) {
					throw new ConfigurationException(MSGKEY_INVALID_GROUP_NAME, farmName);
				} else if (groupSet.contains(farmGroupName)) {
					// Names are compared as written, so case matters; for "A, B, A" the error
					// carries the zero-based index 2 and "A".
					throw new ConfigurationException(MSGKEY_DUPLICATE_FARM_GROUP_NAME, new Object[] {new Integer(farmGroupIndex),farmGroupName});
				} else {
					groupSet.add(farmGroupName);
				}

				farmGroupIndex++;
			}

			return groupSet;

		}

	}

	/**
	 * A name is valid only when it is non-null and contains something other than whitespace.
	 */
	private static final boolean isGroupNameValid(String groupName) {
		if (groupName == null || groupName.trim().length() == 0) {
			return false;
		}

		return true;
	}
}
