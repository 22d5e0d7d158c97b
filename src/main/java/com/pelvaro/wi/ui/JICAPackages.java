/*
 * Works out which client packages are enabled and turns them into a comma-separated list of
 * archive (.jar) or cabinet (.cab) file names, plus the class name to launch. The constructor
 * fills the set once, from the user's preferences, the admin's selection or a fixed default, in
 * that order of preference. setPackageEnabled and setUseSeamless can change the state afterwards,
 * and getArchives, getCabinets and getCode read it anew on each call.
 */
package com.pelvaro.wi.ui;

import com.pelvaro.wi.UserPreferences;
import com.pelvaro.wi.config.ClientDeploymentConfiguration;
import com.pelvaro.wi.types.JavaPackage;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class JICAPackages {
	/**
	 * JavaPackage values; being a set, it holds each package at most once.
	 */
	private Set enabledPackages = new HashSet();
	/**
	 * When true, getPackages adds the seamless package and getCode returns the connection center
	 * class.
	 */
	private boolean useSeamless = false;

	private final static String JICA_CORE = "JICA-core";
	private final static String JICA_AUDIO = "JICA-audio";
	private final static String JICA_CDM = "JICA-cdm";
	private final static String JICA_CLIPBOARD = "JICA-clipboard";
	private final static String JICA_CONFIG_UI = "JICA-config";
	private final static String JICA_PRINTER_MAPPING =	"JICA-printer";
	private final static String JICA_SECURE_ICA = "JICA-sica";
	private final static String JICA_ZERO_LATENCY = "JICA-zlc";
	private final static String JICA_SSL = "ssl";

	private final static String JICA_SEAMLESS = "JICA-seamless";

	private final static String JICA_CRYPTOJ = "cryptoj";

	/**
	 * Appended to each base name, so JICA-core becomes JICA-coreN.jar or JICA-coreM.cab.
	 */
	private final static String ARCHIVE_SUFFIX = "N.jar";
	private final static String CABINET_SUFFIX = "M.cab";

	private final static String CLASS_CONN_CENTER = "com.pelvaro.ConnectionCenter";
	private final static String CLASS_JICA = "com.pelvaro.JICA";

	public JICAPackages(ClientDeploymentConfiguration clientConfig) {
		this(clientConfig, null);
	}

	public JICAPackages(ClientDeploymentConfiguration clientConfig,
	UserPreferences prefs) {
		if (clientConfig == null) {
			throw new IllegalArgumentException("Client config is required");
		}

		// Initialize the list of packages
			
		List appPackages = null;
		Set userPackages = null;

		if (clientConfig.getJavaClientConfig() != null) {
		appPackages = clientConfig.getJavaClientConfig().getSelectedPackages();
		}

		if (prefs != null) {
		userPackages = prefs.getJavaClientPackages();
		}

		// The user can choose their packages
		if (clientConfig.getAllowCustomizeJavaPackages() && userPackages != null) {
			// Taken only when customizing is allowed and preferences exist, even if the user's set
			// is empty. The user's choice supplies the non-security packages, and the admin's list
			// supplies the security ones.
			setCommonPackages(userPackages);
			setAdminOnlyPackages(appPackages);
		}

		// The admin chose the packages
		else if (appPackages != null && appPackages.size() != 0) {
			// The two calls split one list by isAdminOnly, so together they enable every package
			// in it.
			setCommonPackages(appPackages);
			setAdminOnlyPackages(appPackages);
		}

		// Use the default packages.
		else {
			// Reached, for example, when there is no Java client config and customizing is off or
			// there are no preferences.
			setDefaultPackages();
		}
	}

		
	public String getArchives() {
		return getPackages(true);
	}
	

	public String getCabinets() {
		return getPackages(false);
	}


	public String getCode() {
		// If seamless is used, we should be displaying the connection center.
		return (useSeamless) ? CLASS_CONN_CENTER : CLASS_JICA;
	}

	public boolean isPackageEnabled(JavaPackage jp) {
		return(enabledPackages.contains(jp));
	}

	/**
	 * Unlike the constructor, this accepts security packages too.
	 */
	public void setPackageEnabled(JavaPackage jp, boolean enabled){
		if (enabled){
			if (!enabledPackages.contains(jp)) enabledPackages.add(jp);
		}
		else {
			if (enabledPackages.contains(jp)) enabledPackages.remove(jp);
		}
	}

	public boolean getUseSeamless() {
		return useSeamless;
	}

	public void setUseSeamless(boolean useSeamless) {
		this.useSeamless = useSeamless;
	}

	/**
	 * Core always comes first, and the other packages follow in this fixed order whatever the
	 * set's order, with cryptoj last. For example, with only SSL enabled, archives give
	 * "JICA-coreN.jar,sslN.jar" and cabinets give "JICA-coreM.cab,sslM.cab,cryptojM.cab".
	 */
	private String getPackages(boolean getArchives) {
		boolean useCrypto=false;
		String suffix = (getArchives) ? ARCHIVE_SUFFIX : CABINET_SUFFIX;
		String packageList = JICA_CORE + suffix;

		if (enabledPackages.contains(JavaPackage.AUDIO)) {
			packageList = packageList + "," + JICA_AUDIO + suffix;
		}
		if (enabledPackages.contains(JavaPackage.CLIENT_DRIVE_MAPPING)) {
			packageList = packageList + "," + JICA_CDM + suffix;
		}
		if (enabledPackages.contains(JavaPackage.CLIPBOARD)) {
			packageList = packageList + "," + JICA_CLIPBOARD + suffix;
		}
		if (enabledPackages.contains(JavaPackage.CONFIG_UI)) {
			packageList = packageList + "," + JICA_CONFIG_UI + suffix;
		}
		if (enabledPackages.contains(JavaPackage.PRINTER_MAPPING)) {
			packageList = packageList + "," + JICA_PRINTER_MAPPING + suffix;
		}
		if (enabledPackages.contains(JavaPackage.ZERO_LATENCY)) {
			packageList = packageList + "," + JICA_ZERO_LATENCY + suffix;
		}
		if (enabledPackages.contains(JavaPackage.SSL)) {
			packageList = packageList + "," + JICA_SSL + suffix;
			// With ssl alone, the cryptoj package is only needed in cabinet form.
			useCrypto = !getArchives;
		}	
		if (enabledPackages.contains(JavaPackage.SECURE_ICA)) {
			packageList = packageList + "," + JICA_SECURE_ICA + suffix;
			// Secure ICA needs cryptoj in both forms, overriding the archive-only false set for
			// SSL.
			useCrypto = true;
		}

		if (useSeamless) {
			packageList = packageList + "," + JICA_SEAMLESS + suffix;
		}

		if (useCrypto) {
			packageList = packageList + "," + JICA_CRYPTOJ + suffix;
		}

		return packageList;
	}

	/**
	 * Adds only the non-security packages; a null list adds nothing, and elements must be
	 * JavaPackage or the cast throws.
	 */
	private void setCommonPackages(Collection packageList) {
		if (packageList != null) {
			for (Iterator i = packageList.iterator(); i.hasNext();) {
				JavaPackage pack = (JavaPackage) i.next();

				if (!isAdminOnly(pack)) {
					if (!enabledPackages.contains(pack)) {
						enabledPackages.add(pack);
					}
				}
			}
		}
	}

	/**
	 * The counterpart of setCommonPackages: adds only the security packages from the list.
	 */
	private void setAdminOnlyPackages(Collection packageList) {
		if (packageList != null) {
			for (Iterator i = packageList.iterator(); i.hasNext();) {
				JavaPackage pack = (JavaPackage) i.next();

				if (isAdminOnly(pack)) {
					if (!enabledPackages.contains(pack)) {
						enabledPackages.add(pack);
					}
				}
			}
		}
	}

	private void setDefaultPackages() {
		// Add default packages
		enabledPackages.add(JavaPackage.CONFIG_UI);
		enabledPackages.add(JavaPackage.PRINTER_MAPPING);
		enabledPackages.add(JavaPackage.SECURE_ICA);
	}

	/**
	 * Decides which of the two setters may take a package.
	 */
	private boolean isAdminOnly(JavaPackage pack) {
		// Security packages can only be chosen by the admin
		return(pack == JavaPackage.SECURE_ICA || pack == JavaPackage.SSL) ? true : false;
	}
}
