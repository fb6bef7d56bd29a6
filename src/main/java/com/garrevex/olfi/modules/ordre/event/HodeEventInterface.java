/*
 * Callback that HodeEventHandler invokes for each fired HodeEvent.
 */
package com.garrevex.olfi.modules.ordre.event;

import java.util.EventListener;

public interface HodeEventInterface extends EventListener {
    
    void HodeEventOccurred(HodeEvent evt); 
}
