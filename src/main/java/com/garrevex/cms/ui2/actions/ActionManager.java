/*
 * Two public maps of Action lists, one keyed by path string and one by file-type string, that
 * callers fill and read directly.
 */
package com.garrevex.cms.ui2.actions;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.Action;

public class ActionManager {

    public HashMap<String, ArrayList<Action>> pathActions = new HashMap<>();
    public HashMap<String, ArrayList<Action>> fileTypeActions = new HashMap<>();
}
