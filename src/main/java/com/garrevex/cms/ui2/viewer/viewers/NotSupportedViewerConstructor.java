/*
 * Creates a new NotSupportedViewer on each request and reports every extension as supported.
 */
package com.garrevex.cms.ui2.viewer.viewers;

import com.garrevex.cms.ui2.viewer.Viewer;
import com.garrevex.cms.ui2.viewer.ViewerConstructor;

public class NotSupportedViewerConstructor extends ViewerConstructor {

    @Override
    public Viewer constructNewViewer() {
        return new NotSupportedViewer();
    }

    @Override
    public boolean isExtensionSupported(String extension) {
        return true;
    }

}
