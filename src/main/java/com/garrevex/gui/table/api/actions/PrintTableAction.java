/*
 * Prints a table's scroll pane, with an optional landscape orientation and an optional
 * fit-to-width mode. The header is the export title followed by a page number. The footer is the
 * company name and organization number followed by any export selection descriptions. Before
 * printing, the pane is moved out of its parent into an undecorated, off-screen dialog that is
 * packed from a tiny preferred size. The finally block then restores the saved preferred sizes and
 * returns the pane to its parent.
 */
package com.garrevex.gui.table.api.actions;

import com.jidesoft.grid.TableScrollPane;
import com.garrevex.core.SystemProperties;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.utilities.MessageBox;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.print.PrinterException;
import java.text.MessageFormat;
import java.util.List;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.OrientationRequested;
import javax.swing.AbstractAction;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTable;

public class PrintTableAction extends AbstractAction {

    private final GarrevexTable table;
    private final boolean landscape, fit;

    public PrintTableAction(GarrevexTable table, boolean landscape, boolean fit) {
        // The menu text comes from the two flags, for example landscape true and fit false gives
        // "Print liggende", and landscape false and fit true gives "Print stående tilpasset
        // bredde".
        super("Print " + (landscape ? "liggende" : "stående") + (fit ? " tilpasset bredde" : ""));
        this.putValue(SHORT_DESCRIPTION, "Skriv ut tabell");
        this.table = table;
        this.landscape = landscape;
        this.fit = fit;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
            // Only landscape adds an orientation attribute; otherwise the orientation is left to
            // the print service default.
            if(landscape) {
                aset.add(OrientationRequested.LANDSCAPE);
            }
            
            final String exportTitle = table.getExportTitle();
            final List<String> exportSelectionDescriptions = table.getExportSelectionDescriptions();
            // The {0} placeholder is filled with the page number by the table printing; a title
            // "Ordre" gives "Ordre  Side - {0}", with two spaces because both parts add one.
            final MessageFormat topText = new MessageFormat((exportTitle != null ? exportTitle + " " : "") + " Side - {0}");
            final StringBuilder stringBuilder = new StringBuilder();
            
            try {
                stringBuilder.append(SystemProperties.getCompanyInformation().getName() + " (" + SystemProperties.getCompanyInformation().getOrganizationNumber() + ")");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            
            if(exportSelectionDescriptions != null && !exportSelectionDescriptions.isEmpty()) {
                for (String s : exportSelectionDescriptions) {
                    stringBuilder.append(s).append(" ");
                }                
            }
            
            final MessageFormat bottomText = new MessageFormat(stringBuilder.toString());
            
            // The parent and both preferred sizes are captured first because the finally block
            // needs them to undo the reparenting and resizing.
            final TableScrollPane tableScrollPane = table.getTableScrollPane();
            final Container parent = tableScrollPane.getParent();
            final Dimension tspPreferredSize =  tableScrollPane.getPreferredSize();
            final Dimension tspvpPreferredSize = tableScrollPane.getViewport().getPreferredSize();
            // Temporary container for the table while printing
            final JPanel temporaryWrapper = new JPanel(new BorderLayout());

            JDialog d = new JDialog();
            d.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            d.setUndecorated(true);
            // The dialog is placed far outside the usual screen area and made non-focusable, so
            // showing it does not take focus from the application.
            d.setLocation(10000, 10000);
            d.setFocusable(false);
            try {
                // Remove table from it's parent and put it in temporary container
                parent.remove(tableScrollPane);
                temporaryWrapper.add(tableScrollPane, BorderLayout.NORTH);

                d.getContentPane().add(temporaryWrapper);

                // Make it tiny, proper size will taken by pack, hopefully
                tableScrollPane.setPreferredSize(new Dimension(10, 10));
                tableScrollPane.getViewport().setPreferredSize(new Dimension(10, 10));

                d.pack();
                // The dialog is shown before printing so the pane is laid out inside a displayed
                // window.
                d.setVisible(true);

                tableScrollPane.print(fit ? JTable.PrintMode.FIT_WIDTH : JTable.PrintMode.NORMAL, topText, bottomText, true, aset, true);
            } finally {
                d.dispose();
                tableScrollPane.setPreferredSize(tspPreferredSize);
                tableScrollPane.getViewport().setPreferredSize(tspvpPreferredSize);
                // Now put the table back
                temporaryWrapper.remove(tableScrollPane);
                // add without an index or constraints appends the pane as the parent's last child;
                // invalidate and repaint then make the parent lay out and draw it again.
                parent.add(tableScrollPane);
                parent.invalidate();
                parent.repaint();
            }

        } catch (PrinterException ex) {
            // Only a PrinterException is caught here; the error dialog is anchored on the table's
            // view.
            MessageBox.createErrorMessageBox(table.getView(), "Feil", "Kunne ikke printe grunnet feil: " + ex.getMessage(), ex).showDialog();
        }
    }
}
