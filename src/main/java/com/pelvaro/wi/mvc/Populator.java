package com.pelvaro.wi.mvc;

import java.util.Map;

/**
 * Converts between objects and property maps; extract returns values in the form that populate
 * applies back onto an object.
 */
public interface Populator
{
	/**
	 * Populates a Java object using the supplied property values set.
	 *
	 * @param object the Java object to be populated
	 * @param propertyValues the property values set
	 */
	void populate(Object object, Map propertyValues);
	
	/**
	 * Creates an object from a Java class name.
	 *
	 * @param className the Java class name
	 * @return the object created
	 */
	Object createInstance(String className);
	
	/**
	 * Inverse of populate.
	 *
	 * @param object the populated Java object
	 * @return the property values set.
	 */
	Map extract(Object object);
}
