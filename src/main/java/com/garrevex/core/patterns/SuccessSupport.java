package com.garrevex.core.patterns;

/**
 * This interface can be used to check if a method is finished successfully or not.
 * Especially good to use with methods that may be run in a separate thread.
 * 
 */
public interface SuccessSupport {
    /**
     * Each implementation decides what success means; no timing rule is imposed here.
     */
    public boolean isSuccess();    
}
