/*
 * Servlet-side entry point. initialize loads the controller configuration from a Spring XML bean
 * definition into a servlet context attribute. getController wraps the request, response and
 * context in a ServletWebAbstraction and returns the controller stored in a request attribute,
 * creating and storing one on first use. initialize has to run first, because the base constructor
 * reads the configuration from the application attribute under the same key.
 */
package com.pelvaro.wi.mvc.jsp;

import com.pelvaro.wi.mvc.MVCController;

import java.io.IOException;
import java.io.Writer;
import java.net.URL;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.xml.XmlBeanFactory;
import org.springframework.core.io.UrlResource;

public class JspMVCController
    extends MVCController
{	
	/**
	 * Loads the controller configuration bean from the supplied
	 * location and stores it in the servlet context attribute
	 * specified by <code>MVCController.CONTROLLER_CONFIG_KEY</code>.
	 * 
	 * @param servletContext the servlet context
	 * @param configLocation the location of the configuration file
	 * @throws IOException
	 */
	public static void initialize(ServletContext servletContext, String configLocation)
		throws IOException
	{
		if (configLocation == null) {
			throw new IllegalArgumentException ("Configuration file location must be non-null");
		}
		
		// The servlet API expects the location to start with a slash and returns null for a
		// missing resource, which the UrlResource constructor then rejects.
		URL url =
			servletContext.getResource(configLocation);
		UrlResource resource =
			new UrlResource(url);
		BeanFactory beanFactory =
			new XmlBeanFactory(resource);
		// The bean must be registered under CONTROLLER_CONFIG_BEAN. The stored object is later
		// cast to MVCControllerConfig, so it must be of that type.
		Object controllerConfig =
			beanFactory.getBean(CONTROLLER_CONFIG_BEAN);
		
		servletContext.setAttribute(CONTROLLER_CONFIG_KEY, controllerConfig);
	}
	
	public static MVCController getController(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse, ServletContext servletContext) {
		ServletWebAbstraction webAbstraction =
			ServletWebAbstraction.getInstance(httpServletRequest, httpServletResponse, servletContext);
		
		return getController(webAbstraction);
	}
	
	/**
	 * Same as the three-argument form, except that the writer is handed on to
	 * ServletWebAbstraction.getInstance.
	 */
	public static MVCController getController(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse, ServletContext servletContext, Writer writer) {
		ServletWebAbstraction webAbstraction =
			ServletWebAbstraction.getInstance(httpServletRequest, httpServletResponse, servletContext, writer);
		
		return getController(webAbstraction);
	}
	
	/**
	 * Repeated calls within one request return the same controller, along with its model cache.
	 * The abstraction built by a later call is discarded, and the cached controller keeps the one
	 * it was created with.
	 */
	private static MVCController getController(ServletWebAbstraction webAbstraction) {
		MVCController controller =
			MVCController.getCachedController(webAbstraction);
		
		if (controller == null) {
			controller = new JspMVCController(webAbstraction);
			MVCController.setCachedController(webAbstraction, controller);
		}
		
		return controller;
	}
	
	/**
	 * Private, so instances are only created and cached through getController.
	 */
	private JspMVCController(ServletWebAbstraction webAbstraction) {
		super(webAbstraction, new JavaPopulator());
	}
}
