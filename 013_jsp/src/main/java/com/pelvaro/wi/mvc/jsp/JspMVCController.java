package com.pelvaro.wi.mvc.jsp;

import com.pelvaro.wi.mvc.MVCController;

import java.io.IOException;
import java.io.Writer;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.xml.XmlBeanFactory;
import org.springframework.core.io.UrlResource;

/**
 * JSP view-layer implementation of the MVC controller.
 */
public class JspMVCController extends MVCController {

	/**
	 * Perform the initialization required by the web application.
	 * 
	 * @param context
	 *            Web application context to store configuration settings with.
	 * @param configPath
	 *            Path to the Spring configuration file.
	 * 
	 * @throws IOException
	 *             Thrown on failure to load the Spring configuration file.
	 * @throws IllegalArgumentException
	 *             Thrown on a null Spring configuration file path.
	 */
        public static void initialize(ServletContext context, String configPath) throws IOException {
            if (configPath == null) {
                throw new IllegalArgumentException("Configuration file location must be non-null");
            }
            // The path is resolved through the servlet context, so it is relative to the web
            // application root, not the file system. The file must define a bean named
            // controllerConfig.
            BeanFactory bf = new XmlBeanFactory(new UrlResource(context.getResource(configPath)));
            
            context.setAttribute("MVCControllerConfig", bf.getBean("controllerConfig"));
        }
	
	/**
	 * Obtain the single instance of the MVC controller.
	 * 
	 * @param request
	 *            Servlet request.
	 * @param response
	 *            Servlet response.
	 * 
	 * @return MVC controller for the JSP view-layer.
	 */
	public static MVCController getController(HttpServletRequest request, HttpServletResponse response) {
		return getController(ServletWebAbstraction.getInstance(request, response));
	}
	
	/**
	 * Obtain the single instance of the MVC controller.
	 * 
	 * @param request
	 *            Servlet request.
	 * @param response
	 *            Servlet response.
	 * @param outputWriter
	 *            Writer to receive output written using the controller.
	 *            (Must also be passed in for subsequent calls to this method
	 *            or an exception is thrown.)
	 * 
	 * @return MVC controller for the JSP view-layer.
	 */
	public static MVCController getController(HttpServletRequest request, HttpServletResponse response, Writer outputWriter) {
		// Mixing this overload with the writer-less one in a single request makes getInstance
		// throw IllegalStateException.
		return getController(ServletWebAbstraction.getInstance(request, response, outputWriter));
	}

	/**
	 * Obtain the single instance of the MVC controller.
	 * 
	 * @param web
	 *            Web abstraction.
	 * 
	 * @return MVC controller for the JSP view-layer.
	 */
	private static MVCController getController(ServletWebAbstraction web) {
		// Calls within one request reach here with the same abstraction, because getInstance keeps
		// it as a request attribute. The controller cached against it is therefore built once and
		// then reused for the rest of that request.
		MVCController controller = MVCController.getCachedController(web);
		if (controller == null) {
			controller = new JspMVCController(web);
			MVCController.setCachedController(web, controller);
		}

		return controller;
	}
	
	/**
	 * Constructs the single instance of the MVC controller. 
	 * 
	 * @param web
	 *            Web abstraction.
	 */
	private JspMVCController(ServletWebAbstraction web) {
		super(web, new JavaPopulator());
	}
}
