/*
 * Two-value counterpart of ApplicationView, with only Icons and List. Constructors record each
 * instance in a shared list that fromString searches by exact, case-sensitive name.
 */
package com.pelvaro.wi.types;

import java.util.ArrayList;
import java.util.Iterator;

public final class CompactApplicationView {
    /**
     * Declared before the constants so the list exists when their constructors add to it.
     */
    private static final ArrayList ALL_INSTANCES = new ArrayList();
    private String name = null;
    
    private CompactApplicationView(String name) {
        this.name = name;
        ALL_INSTANCES.add(this);
    }
    public String toString() {
        return name;
    }
    
    public static final CompactApplicationView fromString(String value) {
        CompactApplicationView av = null;
        for (Iterator it = ALL_INSTANCES.iterator(); it.hasNext(); ) {
            CompactApplicationView _av = (CompactApplicationView)it.next();
            // "Details" returns null here even though ApplicationView accepts it.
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

    public static final CompactApplicationView ICONS = new CompactApplicationView("Icons");
    public static final CompactApplicationView LIST = new CompactApplicationView("List");
}
