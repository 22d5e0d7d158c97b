/*
 * Abstracts a WAR source that can be opened as a JAR stream and named by its location.
 */
package com.pelvaro.wi.deployment.war;

import java.io.IOException;
import java.util.jar.JarInputStream;

public interface WarPackage
{

    public JarInputStream getInputStream() throws IOException;

    public String getLocation();

}
