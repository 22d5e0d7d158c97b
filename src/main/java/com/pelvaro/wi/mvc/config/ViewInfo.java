/*
 * Page configuration for a view, adding a type string.
 */
package com.pelvaro.wi.mvc.config;

/**
 * Holds configuration information relating
 * to an MVC view.
 *
 */
public class ViewInfo
    extends PageInfo
{
	private String _type;
	
	/**
	 * The type starts as NATIVE_VIEW_TYPE until configuration sets another.
	 */
	public ViewInfo() {
		set_type(MVCControllerConfig.NATIVE_VIEW_TYPE);
	}
	
	public String getType() {
		return get_type();
	}
	
	public void setType(String _type) {
		set_type(_type);
	}
	
	public String get_type() {
		return _type;
	}
	
	public void set_type(String _type) {
		this._type = _type;
	}
}
