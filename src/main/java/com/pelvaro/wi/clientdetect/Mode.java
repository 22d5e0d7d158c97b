/*
 * Fixed set of named modes, each added to a shared list by its private constructor;
 * getModeFromString scans that list for a case-sensitive name match and returns null when none
 * matches.
 */
package com.pelvaro.wi.clientdetect;

import java.util.ArrayList;
import java.util.Iterator;

public class Mode {

    /**
     * Declared before the mode constants so the list already exists when their constructors add to
     * it; moved below them, class initialization would throw.
     */
    private final static ArrayList ALL_INSTANCES = new ArrayList();
    private final String name;

    public static Mode SILENT = new Mode("Silent");
    public static Mode AUTO = new Mode("Auto");
    public static Mode ADVANCED = new Mode("Advanced");

    public static Mode getModeFromString(String modeString) {
        Mode mode = null;
        Iterator it = ALL_INSTANCES.iterator();

        while (it.hasNext()) {
            Mode currentClientType = (Mode)it.next();
            if (currentClientType.getName().equals(modeString)) {
                mode = currentClientType;
                break;
            }
        }

        return (mode);
    }

    private Mode(String name) {
        this.name = name;
        ALL_INSTANCES.add(this);
    }

    public String getName() {
        return (name);
    }

    public String toString() {
        return (name);
    }
}
