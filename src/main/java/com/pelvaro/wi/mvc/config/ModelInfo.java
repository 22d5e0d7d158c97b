/*
 * Configuration for one model: its name, a key, a class name and the factory that MVCController
 * calls to build the model the first time it is requested and to persist it on commit. Each
 * property's plain accessor pair delegates to an underscore-prefixed pair that holds the field.
 */
package com.pelvaro.wi.mvc.config;

import com.pelvaro.wi.mvc.models.PersistableModelFactory;

/**
 * Holds configuration information relating to an MVC model.
 *
 */
public class ModelInfo
    extends NamedObject
{
	private String key;
	
	private String modelClass;
	
	/**
	 * The same factory receives back the model it produced when MVCController commits.
	 */
	private PersistableModelFactory modelFactory;

	public String getKey() {
		return get_Key();
	}

	public void setKey(String key) {
		set_Key(key);
	}

	public String getModelClass() {
		return get_ModelClass();
	}

	public void setModelClass(String modelClass) {
		set_ModelClass(modelClass);
	}

	public PersistableModelFactory getModelFactory() {
		return get_ModelFactory();
	}

	public void setModelFactory(PersistableModelFactory modelFactory) {
		set_ModelFactory(modelFactory);
	}
	
	public String get_ModelClass() {
		return modelClass;
	}

	public void set_ModelClass(String modelClass) {
		this.modelClass = modelClass;
	}

	public String get_Key() {
		return key;
	}

	public void set_Key(String key) {
		this.key = key;
	}

	public PersistableModelFactory get_ModelFactory() {
		return modelFactory;
	}

	public void set_ModelFactory(PersistableModelFactory modelFactory) {
		this.modelFactory = modelFactory;
	}
}
