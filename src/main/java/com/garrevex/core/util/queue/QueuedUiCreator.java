package com.garrevex.core.util.queue;

import java.awt.Component;

/**
 * Runnable that builds an AWT component when run and keeps it. getCreatedUi returns null until run
 * has executed.
 */
public abstract class QueuedUiCreator<T extends Component> implements Runnable {
    
    private T createdUi;
    
    @Override
    public void run() {
        this.createdUi = createUI();
    }
    
    public T getCreatedUi() {
        return createdUi;
    }
    
    public abstract T createUI();
}
