package com.pelvaro.wi.deployment.keys;

/**
 * Each constant names one answer. The string value is the key that is actually stored and looked
 * up, so a constant can be renamed freely in Java. Changing its string value changes the key
 * itself, and any answer data written under the old string is no longer found.
 */
public class AnswerKeys
{
	// website name
	public static final String WEBAPP_NAME = "webapp.name";
	
	// credential vault name
	public static final String CRED_MGR_RESOURCE_NAME = "credential.vault.name";

	// farm name
	public static final String FARM_NAME = "farm.name";

	// XML service host
	public static final String XML_SERVICE = "xml.service.host";

	// XML service port
	public static final String XML_SERVICE_PORT = "xml.service.port";
	
	// XML service protocol
	public static final String XML_SERVICE_PROTOCOL = "xml.service.protocol";

	// XML service ssl relay port
	public static final String XML_SERVICE_SSL_PORT = "xml.service.sslrelay.port";
	
	// ECS URL
	public static final String ECS_URL = "ecs.url";
	
	// AGE URL
	public static final String AGE_WEB_SERVICE_URL = "age.web.service.url";
	
	// Prompt password
	public static final String AGE_PROMPT_PASSWORD = "age.prompt.password";
	
	// AGE comment
	public static final String AGE_COMMENT = "age.comment";
	
	// AGE default auth method
	public static final String AGE_DEFAULT_AUTH_METHOD = "age.default.auth.method";
	
	// Auth comment
	public static final String AUTH_COMMENT = "auth.comment";
	
	// Default auth method
	public static final String DEFAULT_AUTH_METHOD = "default.auth.method";

	// App access methods
	public static final String APP_ACCESS_METHODS = "app.access.methods";

	// Auth point
	public static final String AUTH_POINT = "auth.point";
	
	// Password change allowed
	public static final String ALLOW_PASSWORD_CHANGE = "allow.password.change";
	
	// User interface mode
	public static final String USER_INTERFACE_MODE = "user.interface.mode";
	
	// User interface branding
	public static final String USER_INTERFACE_BRANDING = "user.interface.branding";
	
	// Configuration Source type
	public static final String CONFIG_SOURCE_TYPE = "config.source.type";
	
	// Site ID Root
	public static final String SITE_ID_ROOT = "site.root";
	
	// Site Name
	public static final String SITE_NAME = "site.name";
  
	// Site default locale
	public static final String DEFAULT_LOCALE = "locale";
  
  	// Federated deployment
	public static final String FEDERATED = "federated";
  
	// Portlet application name
	public static final String PORTLET_APPLICATION_NAME = "portlet.application.name";
	
	// version number
	public static final String VERSION_NUMBER = "perforce.change.number";
	
	// WAR file path
	public static final String WAR_FILE_PATH = "war.file.path";
	
    // ICA Clients path
    public static final String ICA_CLIENTS_PATH = "ica.clients.path";
	
	// Site type
	public static final String SITE_TYPE = "site.type";
	
	// Specify vault name
	public static final String SPECIFY_VAULT_NAME = "specify.vault.name";
	
	// Install ICA clients
	public static final String INSTALL_ICA_CLIENTS = "install.ica.clients";
}
