/*
 * Chooses a WAR package from answers and lists the embedded ones.
 */
package com.pelvaro.wi.deployment.war;

import java.util.Map;

public interface WarPackageManager
{

    public WarPackage getWarPackage(Map answerMap);

    public EmbeddedWarPackage[] getEmbeddedWarPackages();

}
