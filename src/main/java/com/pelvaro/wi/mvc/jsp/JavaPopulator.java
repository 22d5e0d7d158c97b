/*
 * Spring-based Populator that builds objects from class names, copies a property map onto a bean
 * and reads readable properties back into a map. JspMVCController gives each controller it
 * constructs a new instance of this class. A class that cannot be found or instantiated is
 * reported as MVCConfigException.
 */
package com.pelvaro.wi.mvc.jsp;

import com.pelvaro.wi.mvc.MVCConfigException;
import com.pelvaro.wi.mvc.Populator;

import java.beans.PropertyDescriptor;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.BeansException;
import org.springframework.beans.MutablePropertyValues;

public class JavaPopulator
	implements Populator
{	
	public Object createInstance(String className) {
		try {
			return createInstance(Class.forName(className));
		} catch (ClassNotFoundException exc) {
			throw new MVCConfigException(new StringBuffer().append("Missing class: ").append(className).toString());
		}
	}

	public void populate(Object object, Map propertyValues) {
		BeanWrapper beanWrapper =
			new BeanWrapperImpl(object);
		
		MutablePropertyValues mutablePropertyValues =
			new MutablePropertyValues(propertyValues);
		
		// The two true flags make the wrapper ignore properties the bean does not have and ones it
		// cannot access, instead of throwing for them.
		beanWrapper.setPropertyValues(mutablePropertyValues, true, true);
	}
	
	public Map extract(Object object) {
		Map propertyValues =
			new HashMap();
		BeanWrapper beanWrapper =
			new BeanWrapperImpl(object);
		
		PropertyDescriptor[] propertyDescriptors =
			beanWrapper.getPropertyDescriptors();
		// Every readable descriptor is included, so the map also holds the "class" entry that
		// comes from getClass.
		for (int i = 0; i < propertyDescriptors.length; i++) {
			String name =
				propertyDescriptors[i].getName();
			
			if (beanWrapper.isReadableProperty(name)) {
				Object value =
					beanWrapper.getPropertyValue(name);
				propertyValues.put(name, value);
			}
		}
		
		return propertyValues;
	}
	
	private Object createInstance(Class clazz) {
		Object object = null;
		
		try {
			// instantiateClass uses the no-argument constructor; a missing or failing constructor
			// arrives as BeansException.
			object = BeanUtils.instantiateClass(clazz);
		} catch (BeansException exc) {
			StringBuffer message =
				new StringBuffer();
			message.append("Failed to create instance of class: ").append(clazz.getName());
			throw new MVCConfigException(message.toString());
		}
		
		return object;
	}
}
