/*
 * Serializable registry of configured models, commands and views, looked up by name or, for pages,
 * by context-relative URL. MVCController reads an instance from an application attribute and
 * resolves URLs, redirects, forwards and per-request models through it. Every lookup scans its
 * array linearly and returns the first match, so a later entry with a duplicate name or URL is
 * never found.
 */
package com.pelvaro.wi.mvc.config;

import java.io.Serializable;

public class MVCControllerConfig
    implements Serializable
{
    private static final long serialVersionUID = 554930440912136577L;
	
    public static final String REQUEST_MODEL_TYPE =
        "REQUEST";
    
    public static final String SESSION_MODEL_TYPE =
        "SESSION";
    
    public static final String CUSTOM_MODEL_TYPE =
        "CUSTOM";

    public static final String APPLICATION_MODEL_TYPE =
        "APPLICATION";
    
    /**
     * Default type that every new ViewInfo receives from its constructor.
     */
    public static final String NATIVE_VIEW_TYPE =
        "NATIVE";
    
	private ModelInfo[] models;
	
	private CommandInfo[] commands;
	
	private ViewInfo[] views;
	
	public ModelInfo[] getModels() {
		return get_Models();
	}
	
	public void setModels(ModelInfo[] models) {
		set_Models(models);
	}
	
	public CommandInfo[] getCommands() {
		return get_Commands();
	}
	
	public void setCommands(CommandInfo[] commands) {
		set_Commands(commands);
	}
	
	public ViewInfo[] getViews() {
		return get_Views();
	}
	
	public void setViews(ViewInfo[] views) {
		set_Views(views);
	}
	
	public ModelInfo getModel(String name) {
		return (ModelInfo) findNamedObject(models, name);
	}
	
	public ViewInfo getView(String name) {
		return (ViewInfo) findNamedObject(views, name);
	}
	
	public CommandInfo getCommand(String name) {
		return (CommandInfo) findNamedObject(commands, name);
	}
	
	/**
	 * Finds a command or a view registered
	 * for the supplied path.
	 *
	 * @param path the URI path relative to the
	 * Servlet context path
	 * @return the command or view info,
	 * or <code>null</code> if the path has not
	 * been registered
	 */
	public PageInfo findPageByPath(String path) {
		// Views are searched before commands, so a path registered as both resolves to the view.
		PageInfo result =
			findPageByPath(path, views);
		
		if (result == null) {
			result = findPageByPath(path, commands);
		}
		
		return result;
	}
	
	public CommandInfo[] get_Commands() {
		return commands;
	}
	
	public void set_Commands(CommandInfo[] commands) {
		this.commands = commands;
	}
	
	public ModelInfo[] get_Models() {
		return models;
	}
	
	public void set_Models(ModelInfo[] models) {
		this.models = models;
	}
	
	public ViewInfo[] get_Views() {
		return views;
	}
	
	public void set_Views(ViewInfo[] views) {
		this.views = views;
	}
	
	/**
	 * Returns null when no entry matches. The array must have been set, since its length is read
	 * directly, and each entry needs a non-null name, because equals is called on the stored name.
	 */
	private NamedObject findNamedObject(NamedObject[] infos, String name) {
		NamedObject info = null;
		
		for (int i = 0; i < infos.length; i++) {
			if (infos[i].get_name().equals(name)) {
				info = infos[i];
				break;
			}
		}
		
		return info;
	}
	
	private PageInfo findPageByPath(String path, PageInfo[] infos) {
		PageInfo info =
			null;
		
		for (int i = 0; i < infos.length; i++) {
			// Match is exact string equality with the stored URL, so the path must be given
			// exactly as configured, with no normalisation.
			if (infos[i].get_url().equals(path)) {
				info = infos[i];
				break;
			}
		}
		
		return info;
	}
}
