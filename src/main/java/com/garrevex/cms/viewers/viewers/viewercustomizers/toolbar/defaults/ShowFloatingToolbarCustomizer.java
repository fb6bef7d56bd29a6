/*
 * Provides one toggle button on the top-left toolbar that floats or re-docks the viewer, shown
 * only when the viewer allows undocking. The customizer keeps an attached flag that decides which
 * bus command a click sends: "floatViewer" while attached, "attachViewer" otherwise. The flag is
 * updated from "viewerFloating" bus events, which also set the toggle's selected state. install
 * registers the customizer as a bus listener and dispose removes it. The same button instance is
 * reused for every opening, with its action replaced each time.
 */
package com.garrevex.cms.viewers.viewers.viewercustomizers.toolbar.defaults;

import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideToggleButton;
import com.garrevex.cms.viewers.viewers.viewercustomizers.toolbar.AbstractSingleButtonToolbarCustomizer;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.buttonpanel.ToolBar;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.viewer.ViewerBusListener;
import com.garrevex.gui.viewer.ViewerController;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;

public class ShowFloatingToolbarCustomizer extends AbstractSingleButtonToolbarCustomizer implements ViewerBusListener {
    private static final String source = "ShowFloatingToolbarCustomizer";
    private boolean attached;
    /**
     * One button per customizer; createButton hands back this instance each time rather than a new
     * one.
     */
    private final JideToggleButton component = new JideToggleButton();

    public ShowFloatingToolbarCustomizer() {
        this(-1,false, (char)0);
    }

    public ShowFloatingToolbarCustomizer(int index, boolean addSeparatorIfNeccessary, char key) {
        super(index, addSeparatorIfNeccessary, key);
        // Starts docked, matching the toggle's initial unselected state.
        attached = true;
    }

    public boolean isAttached() {
        return attached;
    }

    public void setAttached(boolean attached) {
        this.attached = attached;
        if (component != null) {
            // Selected means floating, the inverse of attached.
            component.setSelected(!attached);
        }
    }

    @Override
    public ToolBar getToolbar(ViewerController viewer) {
        return viewer.getTopLeftToolbar();
    }

    @Override
    public void documentClosed(ViewerController viewer) {
    }

    @Override
    public void dispose(ViewerController viewer) {
        super.dispose(viewer);
        viewer.removeViewerBusListener(this);
    }

    @Override
    public void install(ViewerController viewer) {
        super.install(viewer);
        viewer.addViewerBusListener(this);
    }

    @Override
    public void executeCommand(ViewerController viewer, String commandId, Object commandData, Object source) {
    }

    @Override
    public void eventOccured(ViewerController viewer, String eventId, Object eventData, Object source) {
        if ("viewerFloating".equals(eventId)) {
            // Event data is a Boolean where true means floating: true gives attached false and a
            // selected toggle.
            setAttached(!((Boolean) eventData).booleanValue());
        }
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
        if (!viewer.isUndockAllowed()) {
            return null;
        }
        component.setAction(new AbstractAction("", GarrevexIcons.getIcon("images/16/window.png")) {
            {
                putValue(SHORT_DESCRIPTION, "Flyt/dokk dokumentet");
            }

            public void actionPerformed(ActionEvent e) {
                // Reads the flag at click time, so the latest event decides which command is sent.
                if (attached) {
                    viewer.fireBusCommand("floatViewer", "", source);
                } else {
                    viewer.fireBusCommand("attachViewer", "", source);
                }
            }
        });
        this.component.putClientProperty(source, source);
        this.component.setButtonStyle(JideButton.FLAT_STYLE);
        return component;
    }
}
