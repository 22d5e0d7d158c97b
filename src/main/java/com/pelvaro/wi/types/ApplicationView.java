/*
 * Closed set of application view styles. Each constructor call records the instance in a shared
 * list, which fromString and isValidViewStyle search by exact name.
 */
package com.pelvaro.wi.types;

import java.util.ArrayList;
import java.util.Iterator;

public final class ApplicationView {
    /**
     * Must stay declared before the constants. Static fields initialize in textual order, and the
     * constructors add to this list.
     */
    private static final ArrayList ALL_INSTANCES = new ArrayList();
    private String name = null;
    
    private ApplicationView(String name) {
        this.name = name;
        ALL_INSTANCES.add(this);
    }
    public String toString() {
        return name;
    }
    
    public static final ApplicationView fromString(String value) {
        ApplicationView av = null;
        for (Iterator it = ALL_INSTANCES.iterator(); it.hasNext(); ) {
            ApplicationView _av = (ApplicationView)it.next();
            // The match is case-sensitive: "Icons" gives ICONS but "icons" gives null.
            if (_av.toString().equals(value)) {
                av = _av;
                break;
            }
        }
        
        return av;
    }
    
    public static final boolean isValidViewStyle(String value) {
        return fromString(value) != null;
    }

    public static final ApplicationView ICONS = new ApplicationView("Icons");
    public static final ApplicationView LIST = new ApplicationView("List");
    public static final ApplicationView DETAILS = new ApplicationView("Details");
    public static final ApplicationView TREE = new ApplicationView("Tree");
    public static final ApplicationView GROUPS = new ApplicationView("Groups");
}
