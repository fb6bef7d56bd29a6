/*
 * Shows a pie chart of a head row's three delivery amounts in a borderless, non-modal popup when
 * the Leveringsgrad column is pressed once with the left button. The amounts, labels and colours
 * come from DeliveryGradeCellRenderer, so the popup matches the cell's bar. The last popup is kept
 * in d and disposed on the next press, so at most one is open.
 */
package com.garrevex.olfi.modules.ordre.ui;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.grid.tableView;
import com.garrevex.olfi.modules.ordre.detailedline.ui.SimplePieChart;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;

import javax.swing.SwingUtilities;

public class DeliveryGradeCellRendererMouseListener extends MouseAdapter {
    private final tableView table;
    private StandardDialog d;

    public DeliveryGradeCellRendererMouseListener(tableView table) {
        super();
        this.table = table;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        int row = table.rowAtPoint(e.getPoint());
        int column = table.columnAtPoint(e.getPoint());
        // Any press on the table, in any column, first closes the previous popup.
        if (d != null) {
            d.dispose();
        }
        if (column == -1) {
            return;
        }
        String columnName = table.getColumnName(column);
        if (columnName != null && columnName.equals("Leveringsgrad")) {
            if (e.getClickCount() == 1 && e.getButton() == MouseEvent.BUTTON1) {
                e.consume();
                // In the first column, presses within 20 pixels of the table's left screen edge
                // are ignored; with the table at screen x 100, a press at x 115 falls below 120
                // and returns.
                if (column == 0) {
                    Point locationOnScreen = table.getLocationOnScreen();
                    int minX = (int) (locationOnScreen.getX() + 20);
                    if (e.getLocationOnScreen().x < minX) {
                        return; // ignore clicks too close to the table's left edge
                    }
                }
                final hodeObject h = (hodeObject) table.getObject(row);
                BigDecimal[] valuesForHead = DeliveryGradeCellRenderer.getValuesForHead(h);
                // No popup opens when all three amounts compare equal to zero; compareTo ignores
                // scale, so 0.00 counts as zero.
                boolean hasValue = false;
                for (BigDecimal n : valuesForHead) {
                    if (n.compareTo(BigDecimal.ZERO) != 0) {
                        hasValue = true;
                        break;
                    }
                }
                if (!hasValue) {
                    return;
                }

                d = new StandardDialog((Window) SwingUtilities.getRoot(table));
                d.setContentPane(new SimplePieChart(DeliveryGradeCellRenderer.columnNames, valuesForHead, DeliveryGradeCellRenderer.colors, "Leveringsgrad"));
                d.setPreferredSize(new Dimension(422, 317));
                d.setEscapeEnabled(true);
                d.setButtonPanelVisible(false);
                d.setCloseOnClickOutside(true);
                d.setUndecorated(true);

                // Calculate best placement for the pie chart!
                Point setLocationToPointButInsideGraphicsDevice = UiUtils.setLocationToPointButInsideGraphicsDevice(d.getPreferredSize(), table,
                        e.getLocationOnScreen());
                d.setLocation(setLocationToPointButInsideGraphicsDevice);
                e.consume();
                d.setModal(false);
                d.showDialog();
            }
        }
    }
}
