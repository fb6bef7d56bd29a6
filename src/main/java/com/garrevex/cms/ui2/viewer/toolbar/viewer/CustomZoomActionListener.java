/*
 * Action that stores a ViewerCustomZoomSupport target and a JideComboBox, both fixed at
 * construction and package-visible, so classes in this package can read them but not replace them.
 */
package com.garrevex.cms.ui2.viewer.toolbar.viewer;

import com.jidesoft.swing.JideComboBox;
import com.garrevex.cms.ui2.viewer.toolbar.ViewerCustomZoomSupport;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class CustomZoomActionListener extends AbstractAction {

    final ViewerCustomZoomSupport viewer;
    final JideComboBox box;

    public CustomZoomActionListener(ViewerCustomZoomSupport viewer, JideComboBox box) {
        this.viewer = viewer;
        this.box = box;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
