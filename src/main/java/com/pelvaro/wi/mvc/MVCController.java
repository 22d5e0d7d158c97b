package com.pelvaro.wi.mvc;

import com.pelvaro.wi.mvc.config.CommandInfo;
import com.pelvaro.wi.mvc.config.MVCControllerConfig;
import com.pelvaro.wi.mvc.config.ModelInfo;
import com.pelvaro.wi.mvc.config.PageInfo;
import com.pelvaro.wi.mvc.config.ViewInfo;
import com.pelvaro.wi.mvc.models.PersistableModelFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Per-request controller that holds the models created during a request and writes them back
 * through their factories on commit. One instance is cached per request under
 * REQUEST_CONTROLLER_KEY.
 */
public abstract class MVCController
{
	private WebAbstraction webAbstraction;
	
	private MVCControllerConfig configuration;
	
	private Populator populator;
	
	private PageInfo pageInfo;
	
	private Map modelInfos =
		new HashMap();
	
	private Map models =
		new HashMap();
	
	/**
	 * Stays null until ensureRegisteredModels first runs, so the lookup by request path happens at
	 * most once per controller.
	 */
	private Map registeredModels = null;
	
	public static final String CONTROLLER_CONFIG_BEAN =
		"controllerConfig";
	
	public static final String CONTROLLER_CONFIG_KEY =
		"MVCControllerConfig";
	
	public static final String REQUEST_CONTROLLER_KEY =
		"RequestMVCController";
	
	/**
	 * Returns null when no controller has yet been cached for this request.
	 */
	protected static MVCController getCachedController(WebAbstraction webAbstraction) {
		MVCController controller =
			(MVCController) webAbstraction.getRequestContextAttribute(REQUEST_CONTROLLER_KEY);
		
		return controller;
	}
	
	protected static void setCachedController(WebAbstraction webAbstraction, MVCController controller) {
		webAbstraction.setRequestContextAttribute(REQUEST_CONTROLLER_KEY, controller);
	}
	
	/**
	 * The configuration comes from the application attribute stored by initialize. If that
	 * attribute is absent, configuration stays null: getModel and URL lookups then fail, while
	 * getRegisteredModels returns an empty map.
	 */
	protected MVCController(WebAbstraction webAbstraction, Populator populator) {
		setWebAbstraction(webAbstraction);
		setPopulator(populator);
		MVCControllerConfig config =
			(MVCControllerConfig) webAbstraction.getApplicationAttribute(CONTROLLER_CONFIG_KEY);
		
		setConfiguration(config);
	}
	
	public String getUrl(String name) {
		PageInfo pageInfo =
			findCommandOrView(name);
		
		return getFullUrl(pageInfo.getUrl());
	}
	
	public void redirect(String command) {
		// Models are persisted before the command is looked up, so an unknown command name still
		// leaves them committed.
		commit();
		CommandInfo commandInfo =
			findCommand(command);

		webAbstraction.clientRedirectToContextUrl(commandInfo.getUrl());
	}
	
	public void forward(String view) {
		// Models are persisted before the view is looked up, so an unknown view name still leaves
		// them committed.
		commit();
		ViewInfo viewInfo =
			findView(view);
		
		webAbstraction.serverForwardToContextUrl(viewInfo.getUrl());
	}
	
	/**
	 * An unconfigured model name gives a null info, which createModel dereferences and fails on.
	 */
	public Object getModel(String modelName) {
		ModelInfo modelInfo =
			configuration.getModel(modelName);

		return createModel(modelInfo);
	}
	
	/**
	 * Returns an unmodifiable map containing the
	 * models registered for the current request.
	 * For this to work requires the view resource
	 * mapped to the current request to be
	 * registered in the web controller
	 * configuration file.
	 * 
	 * @return the map, possibly empty but never <code>null</code>
	 */
	public Map getRegisteredModels() {
		ensureRegisteredModels();
		
		return Collections.unmodifiableMap(registeredModels);
	}
	
	/**
	 * Ensures that the map of registered models has
	 * been populated.
	 */
	private void ensureRegisteredModels() {

		if (registeredModels != null) {
			return;
		}
		
		// Without a configuration or a web abstraction no page can match, so the map ends up empty
		// rather than null.
		if ((configuration == null) || (webAbstraction == null)) {
			pageInfo = null;
		} else {
			// Determine whether or not an view matching the
			// request has been registered.
			pageInfo = 
				configuration.findPageByPath(webAbstraction.getRequestPathRelativeToContext());
		}
		
		registeredModels =
			new HashMap();

		// If a view corresponding to the request has been registered,
		// then iterate over the view's model infos and create
		// a model instance for each, registering it in the map.
		if (pageInfo != null) {
			ModelInfo[] infos =
				pageInfo.getModels();
			for (int i = 0; i < infos.length; i++) {
				// Goes through the same cache as getModel, so both routes hand out the same
				// instance for a given name.
				registeredModels.put(infos[i].getName(), createModel(infos[i]));
			}
		}
	}
	
	/**
	 * Creates a model instance from a
	 * model info object.  If an instance
	 * has already been registered for a model
	 * info, then the cached value instance
	 * is returned instead.  
	 *
	 * @param modelInfo the model configuration
	 * @return the created model
	 */
	private Object createModel(ModelInfo modelInfo) {
		// Models are cached by name. Two ModelInfo objects with the same name share the first
		// instance and keep the first info's factory.
		String key =
			modelInfo.getName();
		
		Object model;
		if (models.containsKey(key)) {
			model =
				models.get(key);
		} else {
			PersistableModelFactory modelFactory =
				modelInfo.getModelFactory();
			model =
				modelFactory.populate(this, modelInfo);
			
			// modelInfos and models are always written together under the same key, and commit
			// relies on that to find each model's factory.
			modelInfos.put(key, modelInfo);
			models.put(key, model);
		}
		
		return model;
	}
	
	public void commit() {
		// Persists every model created in this request, whether it was reached through getModel or
		// the registered map. Models stay cached, so each further commit persists them again.
		Iterator itr = models.keySet().iterator();
		while(itr.hasNext()) {
			String key = (String) itr.next();

			Object model = models.get(key);
			ModelInfo modelInfo = (ModelInfo) modelInfos.get(key);
			
			PersistableModelFactory modelFactory =
				modelInfo.getModelFactory();
				
			modelFactory.persist(this, modelInfo, model);
		}
	}
	
	private String getFullUrl(String commandUrl) {
    	StringBuffer fullpath = new StringBuffer();
    	// No separator is inserted, so application path "/app" and URL "/login.jsp" give
    	// "/app/login.jsp".
    	fullpath.append(getWebAbstraction().getApplicationPath()).append(commandUrl);
    	return fullpath.toString();
	}
	
	public WebAbstraction getWebAbstraction() {
		return webAbstraction;
	}

	public void setWebAbstraction(WebAbstraction webAbstraction) {
		this.webAbstraction = webAbstraction;
		// Each new web abstraction has caching disabled on it; a null abstraction is skipped.
		forceNoCache();
	}
	
	public MVCControllerConfig getConfiguration() {
		return configuration;
	}

	public void setConfiguration(MVCControllerConfig configuration) {
		this.configuration = configuration;
	}

	public Populator getPopulator() {
		return populator;
	}

	public void setPopulator(Populator populator) {
		this.populator = populator;
	}

	public WebAbstraction get_webAbstraction() {
		return getWebAbstraction();
	}

	public MVCControllerConfig get_configuration() {
		return getConfiguration();
	}
	
	public Populator get_populator() {
		return getPopulator();
	}
	
	/**
	 * Commands take precedence over views that have the same name.
	 */
	private PageInfo findCommandOrView(String name) {
		PageInfo pageInfo =
			getConfiguration().getCommand(name);
		
		if (pageInfo == null) {
			pageInfo =
				getConfiguration().getView(name);
		}
		
		if (pageInfo == null) {
			StringBuffer message =
				new StringBuffer();
			message.append("Unknown command or view name: ").append(name);
			throw new MVCException(message.toString());
		}
		
		return pageInfo;
	}
	
	private CommandInfo findCommand(String commandName) {
		CommandInfo commandInfo =
			getConfiguration().getCommand(commandName);
		if (commandInfo == null) {
			StringBuffer message =
				new StringBuffer();
			message.append("Unknown view: \"").append(commandName).append("\"");
			throw new MVCException(message.toString());
		}
		return commandInfo;
	}
	
	private ViewInfo findView(String viewName) {
		ViewInfo viewInfo =
			getConfiguration().getView(viewName);
		if (viewInfo == null) {
			StringBuffer message =
				new StringBuffer();
			message.append("Unknown view: \"").append(viewName).append("\"");
			throw new MVCException(message.toString());
		}
		return viewInfo;
	}
	
	private void forceNoCache() {
    	if (webAbstraction != null) 
    	{
    		this.webAbstraction.setNoCaching();
    	}	
	}
}
