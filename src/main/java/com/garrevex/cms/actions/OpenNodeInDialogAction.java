/*
 * Swing action that shows a CMS node in its own free-floating dialog with a viewer. The dialog's
 * size and position are restored from machine-wide config and saved back when the user closes it.
 * The config entry is keyed by an id, so callers passing different ids keep separate window
 * geometry.
 */
package com.garrevex.cms.actions;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.viewer.ViewerFactory;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.AbstractAction;
import javax.swing.JDialog;

public class OpenNodeInDialogAction extends AbstractAction {

    private final rep_nodeObject node;
    private final String id;

    public OpenNodeInDialogAction(rep_nodeObject node) {
        // Uses "default", giving the key "OpenNodeInDialogAction-default".
        this(node, "default");

    }

    public OpenNodeInDialogAction(rep_nodeObject node, String id) {
        this.node = node;
        // Key under which this dialog's geometry is read and written.
        this.id = "OpenNodeInDialogAction-" + id;
        putValue(NAME, "Vis i eget vindu");
        putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/document_view.png"));

    }

    @Override
    public void actionPerformed(ActionEvent e) {
        //show in dialog

        final JDialog freeFloatArchiveWindow = new JDialog();
        // Each invocation creates a new dialog, disposed when closed.
        freeFloatArchiveWindow.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        // The stored settings for this id supply the initial width, height and location.
        WindowSettings s = ConfigManager.getConfigStore().getGlobalMachineConfig(id, WindowSettings.class);
        freeFloatArchiveWindow.setSize(new Dimension(s.getWidth(), s.getHeight()));
        freeFloatArchiveWindow.setLocation(s.getX(), s.getY());
        freeFloatArchiveWindow.setTitle("Filvisning");
        freeFloatArchiveWindow.setIconImage(GarrevexIcons.getIcon("images/16/cabinet.png").getImage());
        final ViewerController freeFloatViewer = ViewerFactory.createViewer("openInDialog");
        freeFloatViewer.addDefaultViewerCustomizers();
        // Loading starts before the window is shown.
        freeFloatViewer.viewNodeWithProgress(node);
        freeFloatArchiveWindow.addWindowListener(new WindowListener() {

            public void windowOpened(WindowEvent e) {
            }

            // Geometry is saved while closing, before disposal, and only then is the viewer closed
            // with the reason "windowClosing".
            public void windowClosing(WindowEvent e) {
                WindowSettings s = new WindowSettings();
                s.setHeight(freeFloatArchiveWindow.getHeight());
                s.setWidth(freeFloatArchiveWindow.getWidth());
                // Point coordinates are doubles and are cast to int for storage.
                s.setX((int) freeFloatArchiveWindow.getLocation().getX());
                s.setY((int) freeFloatArchiveWindow.getLocation().getY());
                ConfigManager.getConfigStore().putGlobalMachineConfig(s, id);
                freeFloatViewer.closeViewer("windowClosing");
            }

            public void windowClosed(WindowEvent e) {
            }

            public void windowIconified(WindowEvent e) {
            }

            public void windowDeiconified(WindowEvent e) {
            }

            public void windowActivated(WindowEvent e) {
            }

            public void windowDeactivated(WindowEvent e) {
            }
        });

        // The viewer component becomes the whole content pane.
        freeFloatArchiveWindow.setContentPane(freeFloatViewer.getViewerComponent());
        freeFloatArchiveWindow.setVisible(true);


    }
}
