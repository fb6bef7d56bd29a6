package com.garrevex.gui.dialog;

/**
 * This interface will cancel the frames regular close action if it is changed to 
 * use this method. Instead of closing the frame a user defined operation decides
 * if this should be done or not. 
 */
public interface StandardFrameCustomCloseOperation {
    
    /**
     * This method executes automatically when the standard frame instance
     * receives a window closing event. The return value decides if the window
     * should close or if it should remain visible.
     *
     * @param frame A reference to the frame that is closing.
     * @return true if the window should close, false otherwise.
     */
    boolean shouldWindowClose(StandardFrame frame);
    
    /**
     * @return true if the frame should be disposed when closed, false if it
     *         should only be hidden.
     */
    boolean isDisposeOnClose();
}
