/*
 * Attaches a ZoomComponent to a viewer. install creates it and registers it as a bus listener and,
 * optionally, as a global key listener. Each open of a document, object or node puts it on the
 * viewer's top-left toolbar, but only if the current viewer supports "zoomToPercent". dispose
 * undoes those registrations. install must come before the open callbacks, since they add the
 * component it creates.
 */
package com.garrevex.cms.viewers.viewers.viewercustomizers.toolbar.defaults;

import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.buttonpanel.ToolBar;
import com.garrevex.gui.utilities.GlobalKeyEventDispatcher;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.viewer.ViewerCustomizer;

public class ZoomToolbarCustomizer implements ViewerCustomizer {

    private boolean addSeparator = false;

    private final boolean addGlobalKeyListener;
    private ZoomComponent component;

    /**
     * Defaults to no separator, with global Ctrl shortcuts enabled.
     */
    public ZoomToolbarCustomizer() {
        this(false, true);
    }

    public ZoomToolbarCustomizer(boolean addSeparatorIfNeccessary, boolean addGlobalKeyListener) {
        this.addSeparator = addSeparatorIfNeccessary;
        this.addGlobalKeyListener = addGlobalKeyListener;
    }

    @Override
    public void objectOpened(ViewerController viewer, String name, Object object) {
        // Objects carry no binary data, so null is passed on.
        this.documentOpened(viewer, name, null);
    }

    @Override
    public void documentOpened(ViewerController viewer, String name, byte[] binaryData) {
        // Only the command's support is probed, with empty data; unsupported viewers leave the
        // toolbar untouched.
        if (viewer.isCommandSupportedByCurrentViewer("zoomToPercent", "", ZoomComponent.source)) {
            ToolBar toolbar = this.getToolbar(viewer);
            if (addSeparator) {
                PageNavigationToolbarCustomizer.addSeparatorIfNeccessary(toolbar);
            }
            // Swing's add first removes a component from its previous parent, so repeated opens
            // move the same instance rather than duplicating it.
            toolbar.add(component);
            toolbar.setVisible(true);

        }

    }

    @Override
    public void documentClosed(ViewerController viewer) {
    }

    @Override
    public void nodeOpened(ViewerController viewer, String name, byte[] binaryData, rep_nodeObject node) {
        this.documentOpened(viewer, name, binaryData);
    }

    /**
     * Overridable so that subclasses can place the component on another toolbar.
     */
    protected ToolBar getToolbar(ViewerController viewer) {
        return viewer.getTopLeftToolbar();
    }

    @Override
    public void dispose(ViewerController viewer) {
        // The null check and reset make repeated dispose calls harmless.
        if (component != null) {
            if (addGlobalKeyListener) {
                GlobalKeyEventDispatcher.getInstance().removeGlobalKeyListener(component);
            }

            viewer.removeViewerBusListener(component);
            component = null;
        }
    }

    @Override
    public void install(ViewerController viewer) {
        this.component = new ZoomComponent(viewer);
        viewer.addViewerBusListener(component);
        if (addGlobalKeyListener) {
            GlobalKeyEventDispatcher.getInstance().addGlobalKeyListener(component);
        }
    }
}
