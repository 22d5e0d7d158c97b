package com.pelvaro.wi.mvc.config;

/**
 * The base class for all MVC configuration objects. 
 *
 */
public class NamedObject
{
	/**
	 * Serves as the lookup key in MVCControllerConfig and as the model cache key in MVCController.
	 */
	private String _name;
	
	public String getName() {
		return get_name();
	}
	
	public void setName(String name) {
		set_name(name);
	}
	
	public String get_name() {
		return _name;
	}
	
	public void set_name(String name) {
		this._name = name;
	}
}
