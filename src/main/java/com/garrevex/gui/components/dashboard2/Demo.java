/*
 * Stand-alone launcher that shows a DashboardController in a dialog with a single static gadget
 * whose content is a label. The controller sits in a scroll pane. The palette is requested through
 * invokeLater, and the controller also restores state and shows the palette on its first paint.
 */
package com.garrevex.gui.components.dashboard2;

import com.garrevex.gui.components.dashboard2.gadgets.GarrevexGadget;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.Dimension;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public class Demo {

    public static void main(String[] args) {
        // Since the id is non-null, restore and save go through DashboardUtils under this id.
        final DashboardController dashboardController = new DashboardController("meh");
        dashboardController.getGadgetManager().addGadget(new GarrevexGadget<>(
            "test", "Tests a static gadget with label",
            GarrevexIcons.getIcon("images/32/note.png"), 
            GarrevexIcons.getIcon("images/16/note.png"), 
            new JLabel("OK!")));

        JScrollPane testComponent = new JScrollPane(dashboardController);
        JDialog dialog = new JDialog();
        dialog.getContentPane().add(testComponent);
        dialog.setMinimumSize(new Dimension(640, 480));
        // Closing disposes only the dialog.
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        dialog.pack();
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                dashboardController.showPalette();
            }
        });
        dialog.setVisible(true);
    }
}
