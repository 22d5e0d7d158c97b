/*
 * Contract for building an object from the servlet context.
 */
package com.pelvaro.wi.mvc.jsp;

import javax.servlet.ServletContext;

public interface JspObjectFactory
{
	Object getInstance( ServletContext servletContext);
}
