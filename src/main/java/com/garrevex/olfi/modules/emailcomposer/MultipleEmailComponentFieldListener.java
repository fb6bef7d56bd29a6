/*
 * Callbacks receiving the changed address and a copy of all current addresses.
 */
package com.garrevex.olfi.modules.emailcomposer;

import java.util.List;

public interface MultipleEmailComponentFieldListener {
    
    void emailAdded(String email, List<String> emails);
    
    void emailRemoved(String email, List<String> emails);
    
}
