/*
 * Supplies a flat export button for the top-right toolbar that sends a "toFile" bus command with
 * an empty argument. Every opening hook delegates to createButton. It returns null instead of a
 * button when the current viewer does not support "toFile". The index, separator flag and key are
 * passed unchanged to AbstractSingleButtonToolbarCustomizer.
 */
package com.garrevex.cms.viewers.viewers.viewercustomizers.toolbar.defaults;

import com.jidesoft.swing.JideButton;
import com.garrevex.cms.viewers.viewers.viewercustomizers.toolbar.AbstractSingleButtonToolbarCustomizer;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.buttonpanel.ToolBar;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.viewer.ViewerController;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;

public class ToFileToolbarCustomizer extends AbstractSingleButtonToolbarCustomizer {

    private static final String source = "ToFileToolbarCustomizer";

    public ToFileToolbarCustomizer() {
        // Default: index -1, no separator, and key char 0x45 passed unchanged to the superclass.
        this(-1,false, (char)0x45);
    }

    public ToFileToolbarCustomizer(int index, boolean addSeparatorIfNeccessary, char key) {
        super(index, addSeparatorIfNeccessary, key);
    }

    @Override
    public ToolBar getToolbar(ViewerController viewer) {
        return viewer.getTopRightToolbar();
    }

    @Override
    public JButton initItemObjectOpened(ViewerController viewer, String name, Object object) {
        return createButton(viewer);
    }

    @Override
    public JButton initItemDocumentOpened(ViewerController viewer, String name, byte[] documentBinary) {
        return createButton(viewer);
    }

    @Override
    public JButton initItemNodeOpened(ViewerController viewer, String name, byte[] documentBinary, rep_nodeObject node) {
        return createButton(viewer);
    }

  private JButton createButton(final ViewerController viewer) {
    // Support is checked with the same command, argument and source that the click sends.
    if(!viewer.isCommandSupportedByCurrentViewer("toFile","",source))
      return null;

    JideButton component = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/export.png")) {
      {
        putValue(SHORT_DESCRIPTION, "Ut til fil");
      }

      public void actionPerformed(ActionEvent e) {
        viewer.fireBusCommand("toFile","",source);
      }
    });

    // Tags the button with its source name as key and value for later lookup through
    // getClientProperty.
    component.putClientProperty(source, source);
    component.setButtonStyle(JideButton.FLAT_STYLE);
    return component;
  }
}
