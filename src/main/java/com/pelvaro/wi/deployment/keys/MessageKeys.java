package com.pelvaro.wi.deployment.keys;

/**
 * Resource keys for installer messages. The naming styles are mixed (some plain words, some
 * dotted), so keep each string exactly as it appears in the bundles. LICENSE is also the key under
 * which Localisor stores the EULA file contents.
 */
public class MessageKeys
{
	// Creating the WAR file
	public static final String CREATING_WAR_FILE = "Action_CreatingWARFile";
	
	// Deployment complete
	public static final String ALL_DONE = "Done";
	
	// Tool title
	public static final String TITLE = "tool.title";

	// Copyright string
	public static final String COPYRIGHT = "InstallCopyright";
	
	// Introduction message
  	public static final String INTRODUCTION = "Banner";
  	
  	// The short name of the product.
  	public static final String SHORT_PRODUCT_NAME = "ShortProductName";

  	// The name of the product.
  	public static final String PRODUCT_NAME = "ProductName";
  	
	// Prompt the user to view the EULA prior to agreeing to its terms
	public static final String LICENSE_INTRODUCTION = "ViewLicensePrompt";
	
  	// End-User-License-Agreement text
  	public static final String LICENSE = "product.eula";

	// Prompt the user to agree to the EULA
	public static final String LICENSE_QUESTION = "AgreeToLicensePrompt";
	
	// Message to display when the user does not accept the EULA
	public static final String LICENSE_REJECTION = "RejectedLicense";

	// Configuration summary
  	public static final String SUMMARY = "Summary";
  	
	// Prompt to confirm the configuration summary
	public static final String CONFIRMATION_QUESTION = "SummaryPrompt";
	
	// Confirm deletion of a directory
	public static final String CONFIRM_DELETE_DIR = "confirm.delete.dir";
	
  // Message to display when the source files have been extracted
	public static final String SOURCE_EXTRACT_COMPLETE = "source.extract.complete";
}
