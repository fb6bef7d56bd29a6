/*
 * Supplies extra intents that IntentManager appends after the menu-based ones when it builds its
 * list.
 */
package com.garrevex.core.shortcut.intent;

import java.util.List;

public interface IntentProvider {
    
    List<Intent> getIntents();
    
}
