/*
 * Callback for a component that can show a given batch.
 */
package com.garrevex.olfi.modules.varer.batch.gui;

import com.garrevex.dataObjects.batchObject;

public interface BatchDisplayer {
    
    public void showBatch(batchObject batch);

}
