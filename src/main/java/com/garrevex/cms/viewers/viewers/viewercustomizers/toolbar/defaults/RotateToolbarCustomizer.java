/*
 * Adds the rotate buttons to the viewer's top-left toolbar each time something is opened. Object,
 * node and document openings all end in documentOpened. That method creates a fresh
 * RotateComponent only when the current viewer supports "rotatePage" with "left". When the global
 * key flag is set, the component from the previous opening is taken off the global key dispatcher
 * before a new one replaces it, and dispose takes off the last one.
 */
package com.garrevex.cms.viewers.viewers.viewercustomizers.toolbar.defaults;

import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.buttonpanel.ToolBar;
import com.garrevex.gui.utilities.GlobalKeyEventDispatcher;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.viewer.ViewerCustomizer;

public class RotateToolbarCustomizer implements ViewerCustomizer {
  private boolean addSeparator;
  private final boolean addGlobalKeyListener;
  private RotateComponent component;

  public RotateToolbarCustomizer() {
    // Defaults: no separator, global key listener on.
    this(false,true);
  }

  public RotateToolbarCustomizer(boolean addSeparatorIfNeccessary,boolean addGlobalKeyListener) {
    this.addSeparator = addSeparatorIfNeccessary;
    this.addGlobalKeyListener=addGlobalKeyListener;
  }

  @Override
  public void objectOpened(ViewerController viewer, String name, Object object) {
    documentOpened(viewer, name, null);
  }

  @Override
  public void documentOpened(ViewerController viewer, String name, byte[] binaryData) {
    if (addGlobalKeyListener) {
      // Unregisters the component from the last opening before the field is overwritten below; on
      // the first opening the field is still null.
      GlobalKeyEventDispatcher.getInstance().removeGlobalKeyListener(component);
    }
    if (viewer.isCommandSupportedByCurrentViewer("rotatePage", "left", RotateComponent.source)) {
      ToolBar toolbar = getToolbar(viewer);
      this.component = new RotateComponent(viewer);
      if (addSeparator) {
        PageNavigationToolbarCustomizer.addSeparatorIfNeccessary(toolbar);
      }
      if (addGlobalKeyListener) {
        GlobalKeyEventDispatcher.getInstance().addGlobalKeyListener(component);
      }
      toolbar.add(component);
      toolbar.setVisible(true);
    }
  }

  @Override
  public void nodeOpened(ViewerController viewer, String name, byte[] binaryData, rep_nodeObject node) {
    documentOpened(viewer, name, binaryData);
  }

  protected ToolBar getToolbar(ViewerController viewer) {
    return viewer.getTopLeftToolbar();
  }

  @Override
  public void documentClosed(ViewerController viewer) {
  }

  @Override
  public void dispose(ViewerController viewer) {
    if (addGlobalKeyListener) {
      GlobalKeyEventDispatcher.getInstance().removeGlobalKeyListener(component);
    }
  }

  @Override
  public void install(ViewerController viewer) {
  }
}
