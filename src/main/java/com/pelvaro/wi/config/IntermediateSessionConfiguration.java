/*
 * Holds the authentication settings and farm tables for an intermediate session, and decides
 * whether a newer instance differs from it in a way that counts as critical. The farm table maps
 * each String key to a HashSet of farm-name Strings. Callers fill it through the setters before
 * comparing, since the comparison reads the authentication settings and both farm tables.
 */
package com.pelvaro.wi.config;

import com.pelvaro.authentication.web.PropertyUpdateConfig;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;

public class IntermediateSessionConfiguration implements PropertyUpdateConfig {

	private AuthenticationConfiguration authConfig = null;
	private Hashtable farmConfig = null;
	private Hashtable recoveryFarmConfig = null;
	private Hashtable farmGroupsConfig = null;

	public IntermediateSessionConfiguration() {
		super();
	}

	public AuthenticationConfiguration getAuthenticationConfiguration() {
		return authConfig;
	}
	
	public void setAuthenticationConfiguration(AuthenticationConfiguration authConfig) {
		this.authConfig = authConfig;
	}
	
	public Hashtable getFarmConfiguration() {
		return farmConfig;
	}

	public void setFarmConfiguration(Hashtable farmConfig) {
		this.farmConfig = farmConfig;
	}

	public void setRecoveryFarmConfiguration(Hashtable recoveryFarmConfig) {
		this.recoveryFarmConfig = recoveryFarmConfig;
	}

	public void setFarmGroupsConfiguration(Hashtable farmGroupsConfig) {
		this.farmGroupsConfig = farmGroupsConfig;
	}
		
	/**
	 * Any argument of another type counts as critical. So does any change in the authentication
	 * settings, or the new table having fewer keys.
	 */
	public boolean hasCriticalUpdates(PropertyUpdateConfig newConfig) {
		if (newConfig instanceof IntermediateSessionConfiguration) {
			IntermediateSessionConfiguration newSettings = (IntermediateSessionConfiguration)newConfig;
			
			// Both farm tables must already be set, because size() is called on each.
			int farmNo = getFarmConfiguration().size();
			int newFarmNo = newSettings.getFarmConfiguration().size();
			
			if (!getAuthenticationConfiguration().equals(
					newSettings.getAuthenticationConfiguration())
					|| farmNo > newFarmNo) {
				return true;
			} else if (farmNo <= newFarmNo) {
				Hashtable newFarmConfig = newSettings.getFarmConfiguration();
				boolean flag;
				
				// Every existing key must still be present and share at least one farm with the new set
				for (Enumeration en = farmConfig.keys(); en.hasMoreElements();) {
					String key = (String) en.nextElement();
					HashSet oldFarms = ((HashSet) farmConfig.get(key));
					HashSet newFarms = ((HashSet) newFarmConfig.get(key));
					// A key that has disappeared from the new table counts as critical.
					if (newFarms == null) {
						return true;
					}
					
					flag = false;
					// Old {f1,f2} and new {f2,f3} share f2, so that key is not critical. A new set
					// of {f3} shares nothing with the old one, so the key is critical.
					for (Iterator it = newFarms.iterator(); it.hasNext();) {
						String s = (String) it.next();
						if (oldFarms.contains(s)) {
							flag = true;
						}					
					}
					
					if (!flag) {
						return true;
					}
				}
				return false;
			}
		}
		// Reached only when the argument is not an IntermediateSessionConfiguration.
		return true;
	}
	
}
