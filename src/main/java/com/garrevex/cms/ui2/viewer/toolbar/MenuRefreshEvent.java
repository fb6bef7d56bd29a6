/*
 * Carries the viewer that asked for the change, as the event source, and the toolbar area whose
 * buttons listeners should update.
 */
package com.garrevex.cms.ui2.viewer.toolbar;

import java.util.EventObject;

public class MenuRefreshEvent extends EventObject {

    final ViewerToolbarArea areaToTarget;

    public MenuRefreshEvent(Object source, ViewerToolbarArea areaToTarget) {
        super(source);
        this.areaToTarget = areaToTarget;
    }

    public ViewerToolbarArea getAreaToTarget() {
        return areaToTarget;
    }

}
