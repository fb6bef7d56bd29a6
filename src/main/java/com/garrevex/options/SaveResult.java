/*
 * Outcomes of saving settings. MultiOptionPage keeps the highest priority, so RELOG outranks
 * RESTART there.
 */
package com.garrevex.options;

public enum SaveResult {

    OK(10),
    OK_PORTAL_RESYNC_COMPANY(15),
    RESTART(20),
    RELOG(30);
    
    
    private final int priority;

    private SaveResult(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }
    
    
    
}
