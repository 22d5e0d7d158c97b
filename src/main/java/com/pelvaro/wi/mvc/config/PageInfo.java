/*
 * Base configuration for an addressable command or view, holding its context-relative URL and the
 * models MVCController creates for requests to that URL.
 */
package com.pelvaro.wi.mvc.config;

/**
 * Holds configuration information relating to an MVC <code>PageInfo</code> implementation.
 *
 */
public class PageInfo
    extends NamedObject
{
	/**
	 * Read without a null check when a request path matches this page, so a matched page needs an
	 * array, possibly empty.
	 */
	private ModelInfo[] _models;

	private String _url;
	
	public ModelInfo[] getModels() {
		return get_models();
	}
	
	public void setModels(ModelInfo[] models) {
		set_models(models);
	}
	
	public String getUrl() {
		return get_url();
	}
	
	public void setUrl(String url) {
		set_url(url);
	}
	
	public String get_url() {
		return _url;
	}
	
	public void set_url(String url) {
		this._url = url;
	}
	
	public ModelInfo[] get_models() {
		return _models;
	}
	
	public void set_models(ModelInfo[] models) {
		this._models = models;
	}
}
