package com.garrevex.cms.viewers.viewers;

import com.garrevex.gui.viewer.ViewerController;

/**
 * The controller a document viewer panel works for: the viewer bus and the page state of
 * ViewerController, and dispose to drop the controller's listeners when a page viewer is replaced.
 */
public interface IViewer extends ViewerController {

    /**
     * Called when a page viewer is replaced, so its listeners stop receiving bus events.
     */
    void dispose();
}
