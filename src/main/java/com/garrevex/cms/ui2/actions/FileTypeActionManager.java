/*
 * Keeps one process-wide HashMap from FileType to its list of ActionConstructors, and add and get
 * lock on the map itself. Lookup relies on FileType's equals and hashCode. Each list keeps
 * registration order and accepts duplicates.
 */
package com.garrevex.cms.ui2.actions;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Contains methods for adding and retrieving action constructors per file type. For each file type one or more action constructors can be registered.
 */
public class FileTypeActionManager {

    private static final HashMap<FileType, ArrayList<ActionConstructor>> registeredActions = new HashMap<>();

    public static boolean addActionConstructorForFileType(FileType fileType, ActionConstructor action) {
        synchronized (registeredActions) {
            if (registeredActions.containsKey(fileType)) {
                return registeredActions.get(fileType).add(action);
            } else {
                ArrayList<ActionConstructor> list = new ArrayList<>();

                if (list.add(action)) {
                    // containsKey was false under the same lock, so put returns null and the
                    // result is true.
                    return registeredActions.put(fileType, list) == null;
                } else {
                    return false;
                }
            }
        }
    }

    public static ArrayList<ActionConstructor> getActionConstructorForFileType(FileType fileType) {
        synchronized (registeredActions) {
            if (registeredActions.containsKey(fileType)) {
                return registeredActions.get(fileType);
            } else {
                // An unknown type gets an empty list stored for it. The caller therefore holds the
                // registry's own list, and constructors registered later for that type appear in
                // it.
                ArrayList<ActionConstructor> list = new ArrayList<>();
                registeredActions.put(fileType, list);
                return list;
            }
        }
    }

    public static void clearAllActions() {
        registeredActions.clear();
    }

}
