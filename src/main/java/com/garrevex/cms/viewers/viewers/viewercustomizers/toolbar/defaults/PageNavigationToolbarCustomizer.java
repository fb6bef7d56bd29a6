/*
 * Puts one page navigation panel on the viewer's top-left toolbar each time an opened item's
 * viewer supports navigateToPage. install creates that panel, registers it on the viewer bus and,
 * when chosen, with GlobalKeyEventDispatcher for its Ctrl hotkeys. The open callbacks add the
 * panel, so install has to run first. Object and node opens both route into documentOpened.
 * dispose removes the registrations and drops the panel.
 */
package com.garrevex.cms.viewers.viewers.viewercustomizers.toolbar.defaults;

import com.jidesoft.swing.JideSwingUtilities;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.buttonpanel.ToolBar;
import com.garrevex.gui.utilities.GlobalKeyEventDispatcher;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.viewer.ViewerCustomizer;

import java.awt.Component;

import javax.swing.JToolBar;

public class PageNavigationToolbarCustomizer implements ViewerCustomizer {

	 /**
	  * When true, a separator goes before the panel unless the toolbar is empty or already ends in
	  * one.
	  */
	 private boolean addSeparator;
    private final boolean addGlobalKeyListener;
    private static final Class clazz = PageNavigationComponent.class;
    private PageNavigationComponent component = null;

    /**
     * Default: no separator, with the global key listener registered.
     */
    public PageNavigationToolbarCustomizer() {
        this(false, true);
    }

    public PageNavigationToolbarCustomizer(boolean addSeparatorIfNeccessary, boolean addGlobalKeyListener) {
        this.addSeparator = addSeparatorIfNeccessary;
        this.addGlobalKeyListener = addGlobalKeyListener;
    }

    public void objectOpened(ViewerController viewer, String name, Object object) {
        documentOpened(viewer, name, null);
    }

    public void documentOpened(ViewerController viewer, String name, byte[] binaryData) {
        // The support probe sends page 0 with the navigation panel's source string.
        if (viewer.isCommandSupportedByCurrentViewer("navigateToPage", 0, PageNavigationComponent.source)) {
            ToolBar toolbar = getToolbar(viewer);
            if (addSeparator) {
                addSeparatorIfNeccessary(toolbar);
            }
            // The same panel instance is added on each open; Swing's add detaches it from any
            // earlier parent first.
            toolbar.add(component);
            toolbar.setVisible(true);
        }
    }

    public void documentClosed(ViewerController viewer) { // Not needed..
    }

    public void nodeOpened(ViewerController viewer, String name, byte[] binaryData, rep_nodeObject node) {
        documentOpened(viewer, name, binaryData);
    }

    protected ToolBar getToolbar(ViewerController viewer) {
        return viewer.getTopLeftToolbar();
    }

    /**
     * Returns the first component of the given class found inside the toolbar.
     */
    public static Component getClassAddedToToolbar(ToolBar toolbar, Class clazz) {
        return  JideSwingUtilities.findFirstComponentByClass(toolbar, clazz);
    }

    /**
     * An empty toolbar gets no separator, and a trailing separator is never doubled.
     */
    public static void addSeparatorIfNeccessary(ToolBar toolbar) {
        int componentCount = toolbar.getComponentCount();
        if (componentCount == 0) {
            return;
        }
        Component component = toolbar.getComponent(componentCount -1);
        if (!(component instanceof JToolBar.Separator)) {
            toolbar.addSeparator();
        }
    }

    /**
     * Does nothing when install has not run or dispose already ran, since component is then null.
     */
    public void dispose(ViewerController viewer) {
        if (component != null) {
            if (addGlobalKeyListener) {
                GlobalKeyEventDispatcher.getInstance().removeGlobalKeyListener(component);
            }
            viewer.removeViewerBusListener(component);
            component = null;
        }
    }

    /**
     * Each install builds a fresh panel bound to this viewer's bus.
     */
    public void install(ViewerController viewer) {
        component = new PageNavigationComponent(viewer);
        if (addGlobalKeyListener) {
            GlobalKeyEventDispatcher.getInstance().addGlobalKeyListener(component);
        }
        viewer.addViewerBusListener(component);

    }

}
