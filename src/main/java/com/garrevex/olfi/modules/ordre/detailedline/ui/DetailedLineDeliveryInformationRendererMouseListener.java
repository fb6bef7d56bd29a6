/*
 * Opens a pie-chart popup when the mouse is released over a table cell holding
 * DetailedLineDeliveryInformation. The listener keeps the table it was built for, finds the cell
 * under the pointer, and shows a borderless, non-modal StandardDialog with the same three
 * quantities and colours as the stacked-bar renderer, placed near the click point.
 */
package com.garrevex.olfi.modules.ordre.detailedline.ui;

import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.ordre.detailedline.DetailedLineDeliveryInformation;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

public class DetailedLineDeliveryInformationRendererMouseListener extends MouseAdapter {

    private final JTable table;

    public DetailedLineDeliveryInformationRendererMouseListener(JTable table) {
        this.table = table;
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        int row = table.rowAtPoint(e.getPoint());
        int column = table.columnAtPoint(e.getPoint());
        Object valueAt = table.getValueAt(row, column);
        // Values of any other type are ignored, so releases over other cells do nothing.
        if (valueAt instanceof DetailedLineDeliveryInformation) {
            DetailedLineDeliveryInformation v = (DetailedLineDeliveryInformation) valueAt;
            // The dialog's owner is the table's root component cast to Window, so the table must
            // sit inside a window.
            StandardDialog d = new StandardDialog((Window) SwingUtilities.getRoot(table));
            d.setContentPane(new SimplePieChart(new String[]{"Reservert", "Tilgjengelig", "Ikke tilgjengelig"},
                    new BigDecimal[]{v.getReserved(), v.getAvailable(), v.getNotAvailable()},
                    new Color[]{Color.green, Color.blue, Color.red}, null));
            // The preferred size is set before placement because it is handed to UiUtils to
            // compute the location.
            d.setPreferredSize(new Dimension(422, 317));
            d.setEscapeEnabled(true);
            d.setButtonPanelVisible(false);
            d.setCloseOnClickOutside(true);
            d.setUndecorated(true);
            // UiUtils receives the dialog's preferred size, the table and the on-screen click
            // point and returns where the dialog goes.
            Point location = UiUtils.setLocationToPointButInsideGraphicsDevice(d.getPreferredSize(), table, e.getLocationOnScreen());
            d.setLocation(location);
            // Marks the event consumed so other listeners can tell it was handled.
            e.consume();
            // Non-modal, with Escape and click-outside closing, so the popup does not block the
            // table and is easily dismissed.
            d.setModal(false);
            d.showDialog();
        }
    }
}
