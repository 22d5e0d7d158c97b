/*
 * Maps site type names to WAR packages, starting with the XenApp and PNAgent WARs taken from the
 * classpath. Callers pick a package using the "site.type" entry of an answer map, with XenApp as
 * the fallback. setWarPackage can replace any entry, and getEmbeddedWarPackages lists the packages
 * that are still embedded.
 */
package com.pelvaro.wi.deployment.war;

import com.pelvaro.util.Validators;
import com.pelvaro.wi.deployment.util.JarResources;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class WIWarPackageManager implements WarPackageManager
{

	/**
	 * Keys are site type strings and values are WarPackage objects. All methods share it, and only
	 * the constructor and setWarPackage change it.
	 */
	Map sitePackages;

	private static final String XENAPP_SITE = "XenApp";
	private static final String PNAGENT_SITE = "PNAgent";

	public WIWarPackageManager() throws FileNotFoundException
	{
		sitePackages = new HashMap();
		try
		{
			sitePackages.put(XENAPP_SITE, new EmbeddedWarPackage(JarResources.getResource("XenApp.war")));
			sitePackages.put(PNAGENT_SITE, new EmbeddedWarPackage(JarResources.getResource("PNAgent.war")));
		}
		catch (NullPointerException npe)
		{
			// A NullPointerException while building either embedded entry is reported as a missing
			// file.
			throw new FileNotFoundException("Unable to access embedded WAR file");
		}
	}

	public WarPackage getWarPackage(Map answerMap)
	{
		WarPackage result = null;
		String siteType = (String) answerMap.get("site.type");

		if (siteType != null)
		{
			result = getWarPackage(siteType);
		}

		// Covers both an absent "site.type" and an unknown one, so a map holding site.type=Other
		// yields the XenApp entry.
		if (result == null)
		{
			result = getWarPackage(XENAPP_SITE);
		}

		return result;
	}

	public WarPackage getWarPackage(String siteType)
	{
		Validators.assertNotNull(siteType);

		// Returns null for a site type that has no entry.
		return (WarPackage) sitePackages.get(siteType);
	}

	public void setWarPackage(String siteType, WarPackage warPackage)
	{
		Validators.assertNotNull(siteType);
		Validators.assertNotNull(warPackage);

		sitePackages.put(siteType, warPackage);
	}

	public EmbeddedWarPackage[] getEmbeddedWarPackages()
	{
		ArrayList result = new ArrayList();
		Iterator iter = sitePackages.values().iterator();
		while (iter.hasNext())
		{
			WarPackage p = (WarPackage) iter.next();
			// Entries replaced through setWarPackage with another WarPackage type drop out of this
			// list, and the order follows HashMap iteration.
			if (p instanceof EmbeddedWarPackage)
			{
				result.add(p);
			}
		}
		return (EmbeddedWarPackage[]) result.toArray(new EmbeddedWarPackage[] {});
	}

}
