/*
 * Builds an information panel with two tables from a company report: one for roles and one for
 * shareholders. The constructor loads a form layout, and `build` fetches its "MASTER" accessor.
 * `build` then calls `setRoles` and `setShares`, and each of them swaps a finished table into the
 * form in place of a named placeholder bean. Each table gets its own `GarrevexTableModel` filled
 * with `GarrevexCell` objects, and its own span renderer. In the roles table, a click on an
 * organisation's name starts a new search in the main form for that organisation number.
 */
package com.garrevex.olfi.modules.eniro.infoPages;

import com.jeta.forms.components.panel.FormPanel;
import com.jeta.forms.gui.form.FormAccessor;
import com.jidesoft.grid.JideTable;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.gui.components.spantable.GarrevexCell;
import com.garrevex.gui.components.spantable.GarrevexSpanRenderer;
import com.garrevex.gui.components.spantable.GarrevexTable;
import com.garrevex.gui.components.spantable.GarrevexTableModel;
import com.garrevex.olfi.modules.eniro.MainSearchPanel;
import com.garrevex.olfi.services.regnskap.domain.CompanyReport;
import com.garrevex.olfi.services.regnskap.domain.Role;
import com.garrevex.olfi.services.regnskap.domain.Shareholder;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.UrlLauncher;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.math.BigDecimal;
import java.util.Iterator;

import javax.swing.JPanel;
import javax.swing.table.TableColumn;

public class Roller extends JPanel {

    /**
     * The form is filled before it is added, so the panel is complete when it first shows.
     */
    public Roller(kundeObject customer, CompanyReport report) {
        this.setLayout(new BorderLayout());
        FormPanel panel = new FormPanel("forms/ENIROROLLER.jfrm");
        build(panel, customer, report);
        this.add(panel, BorderLayout.CENTER);
    }
    
    /**
     * Styles a column-header cell as white bold text on gray, so it stands apart from the white
     * data rows.
     */
    private static void formatHeader(GarrevexCell cell) {
        cell.setBackground(Color.gray);
        cell.setForeground(Color.white);
        cell.setBold(true);
    }

    /**
     * Both tables are placed through the same "MASTER" accessor, so their placeholder beans must
     * sit in that form.
     */
    private static void build(FormPanel panel, kundeObject customer, CompanyReport report) {
        FormAccessor accessor = panel.getFormAccessor("MASTER");
        setRoles(accessor, report);
        setShares(accessor, report);
    }
    
    /**
     * Fills three columns with each shareholder's name, number of shares and percentage, and adds
     * a bold total row for the share count. The percentages are not totalled.
     */
    private static void setShares(FormAccessor accessor, CompanyReport report) {
        GarrevexTableModel tableModel = new GarrevexTableModel();
        GarrevexSpanRenderer myRenderer = new GarrevexSpanRenderer();
        GarrevexCell cell;
        BigDecimal totalt = BigDecimal.ZERO;

        // With no shareholders, no headers or rows are set, but an empty table is still built and
        // put in place of the placeholder.
        if (report.getRoleAndShareholder().getShareholders().getShareholders().size()!=0) {
            GarrevexCell name;
            tableModel.setColumnHeader(0, name = new GarrevexCell("Navn"));
            formatHeader(name);
            GarrevexCell stockNo;
            tableModel.setColumnHeader(1, stockNo = new GarrevexCell("Antall Aksjer"));
            formatHeader(stockNo);
            GarrevexCell percentage;
            tableModel.setColumnHeader(2, percentage = new GarrevexCell("Andel i %"));
            formatHeader(percentage);

            // Row index into the model; it advances once per shareholder.
            int teller = 0;
            for (Shareholder share : (java.util.Collection<Shareholder>) report.getRoleAndShareholder().getShareholders().getShareholders()) {
                tableModel.setValue(teller, name, cell = new GarrevexCell(share.getName()));
                // A shareholder with no share count gets a blank cell and adds nothing to the
                // total.
                if (share.getNumberOfStocks() != null) {
                    BigDecimal temp = new BigDecimal(share.getNumberOfStocks());
                    tableModel.setValue(teller, stockNo, cell = new GarrevexCell(temp.toBigInteger()));
                    totalt = totalt.add(temp);
                }
                String sharePercentage = share.getShareInPercent();
                BigDecimal sharePc = BigDecimal.ZERO;
                // A missing or empty percentage is shown as 0 rather than left blank.
                if (sharePercentage != null && !sharePercentage.isEmpty()) {
                    sharePc = new BigDecimal(sharePercentage);
                }
                // The post-increment moves to the next row only after the last cell of this
                // shareholder is set.
                tableModel.setValue(teller++, percentage, cell = new GarrevexCell(sharePc));
            }
            // Rounds the total to a whole number half up, so 1234.5 becomes 1235 before the
            // integer part is shown.
            totalt = totalt.setScale(0, BigDecimal.ROUND_HALF_UP);
            // The pre-increment skips a row. With 3 shareholders in rows 0 to 2, row 3 stays empty
            // and the total goes in row 4.
            tableModel.setValue(++teller, name, cell = new GarrevexCell("Totalt"));
            cell.setBold(true);
            tableModel.setValue(teller, stockNo, cell = new GarrevexCell(totalt.toBigInteger()));
            cell.setBold(true);
        }
        JideTable _table = new GarrevexTable(tableModel.getModel());
        _table.setDefaultRenderer(Object.class, myRenderer);
        myRenderer.setDefaultBackground(Color.white);
        myRenderer.setDisableFocusMarker(true);
        _table.setAutoResizeMode(GarrevexTable.AUTO_RESIZE_OFF);
        // When the model has no columns, `getColumn` throws; the exception is swallowed, so an
        // empty table keeps default widths.
        try {
            TableColumn col = _table.getColumnModel().getColumn(1);
            col.setPreferredWidth(100);
            col.setMaxWidth(100);
            col = _table.getColumnModel().getColumn(2);
            col.setPreferredWidth(100);
            col.setMaxWidth(100);
        } catch (Exception ignore) {
        }
        _table.setRowMargin(0);
        _table.getColumnModel().setColumnMargin(0);
        _table.setGridColor(Color.white);
        // The component name matches the placeholder name that `replaceBean` swaps out.
        _table.setName("STOCKS");
        accessor.replaceBean("STOCKS", _table);
    }

    /**
     * Fills three columns: role title, name, and either a birth year or an organisation number.
     * Organisation rows are made clickable for the listener attached below.
     */
    private static void setRoles(FormAccessor accessor, CompanyReport report) {
        GarrevexTableModel tableModel = new GarrevexTableModel();
        GarrevexCell cell;
        
        if (report.getRoleAndShareholder().getRoles().getRoles().size()!=0) {
            GarrevexCell title;
            tableModel.setColumnHeader(0, title = new GarrevexCell("Tittel"));
            formatHeader(title);
            GarrevexCell name;
            tableModel.setColumnHeader(1, name = new GarrevexCell("Navn"));
            formatHeader(name);
            GarrevexCell dob;
            tableModel.setColumnHeader(2, dob = new GarrevexCell("Fødselsår/orgNr"));
            formatHeader(dob);

            int teller = 0;
            for (Role role : (java.util.Collection<Role>) report.getRoleAndShareholder().getRoles().getRoles()) {
                tableModel.setValue(teller, title, cell = new GarrevexCell(role.getRoleType().getName()));
                String temp = role.getCompanyIdOrBirthDate();
                // The length of the value decides its kind. A value longer than 7 characters, such
                // as a nine-character number, is treated as an organisation number; a four-digit
                // year goes to the other branch.
                if (temp.length() > 7) {
                    //Vi antar dette er org nummer, setter inn som spesialcelle etc...
                    tableModel.setValue(teller, dob, cell = new GarrevexCell(role.getCompanyIdOrBirthDate()));
                    // Right-aligns the organisation number so it lines up with the numeric birth
                    // years in the same column.
                    cell.setHorizontalAdjustment(GarrevexCell.RIGHT);
                    tableModel.setValue(teller, name, cell = new GarrevexCell(role.getName()));
                    // The blue name carries the "search" command and the organisation number as
                    // its text; the mouse listener reads both to start a search.
                    cell.setForeground(Color.blue);
                    cell.setActionCommand("search");
                    cell.setActionText(role.getCompanyIdOrBirthDate());
                } else {
                    //Da er dette kanskje fødselsdato
                    tableModel.setValue(teller, name, cell = new GarrevexCell(role.getName()));
                    int number = 0;
                    try {
                        // A value that does not parse leaves `number` at 0, so the cell stays
                        // empty; a value of exactly 0 is left empty as well.
                        number = Integer.parseInt(temp);
                    } catch (Exception ignore) {
                    }
                    if (number != 0) {
                        tableModel.setValue(teller, dob, cell = new GarrevexCell(number));
                    }
                }
                teller++;
            }
        }
        GarrevexSpanRenderer myRenderer = new GarrevexSpanRenderer();
        JideTable _table = new GarrevexTable(tableModel.getModel());
        _table.setDefaultRenderer(Object.class, myRenderer);
        myRenderer.setDefaultBackground(Color.white);
        myRenderer.setDisableFocusMarker(true);
        _table.setAutoResizeMode(GarrevexTable.AUTO_RESIZE_OFF);
        try {
            TableColumn col = _table.getColumnModel().getColumn(0);
            col.setPreferredWidth(150);
            col.setMaxWidth(150);
            col = _table.getColumnModel().getColumn(2);
            col.setPreferredWidth(120);
            col.setMaxWidth(120);
        } catch (Exception ignore) {
        }
        _table.setRowMargin(0);
        _table.getColumnModel().setColumnMargin(0);
        _table.setGridColor(Color.white);
        _table.setName("ROLLER");
        // Only the release event acts; the other callbacks do nothing.
        _table.addMouseListener(new MouseListener() {
            @Override
            public void mouseClicked(MouseEvent e) {
            }

            @Override
            public void mousePressed(MouseEvent e) {
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                // Reads the cell at the mouse point. A release outside any cell is ignored.
                int row = _table.rowAtPoint(e.getPoint());
                int column = _table.columnAtPoint(e.getPoint());
                if (row < 0 || column < 0) {
                    return;
                }
                // The model holds `GarrevexCell` objects, so the value can be cast directly. Empty
                // cells come back as null.
                GarrevexCell cell = (GarrevexCell) _table.getValueAt(row, column);
                if (cell != null) {
                    // A cell whose name is set opens that name as a URL, separately from any
                    // action command.
                    if (cell.getName() != null) {
                        UrlLauncher.openURL(cell.getName());
                    }
                    if (cell.getActionCommand() != null && cell.getActionText() != null) {
                        if (cell.getActionCommand().equals("search")) {
                            // The main form is cast to `MainSearchPanel`; the organisation number
                            // is passed with the fixed key "1880", and the view scrolls back to
                            // the top.
                            MainSearchPanel mainPanel = (MainSearchPanel) UpdateManager.INSTANCE.getMainForm();
                            mainPanel.setKey("1880", cell.getActionText());
                            mainPanel.scrollToTop();
                        }
                    }
                }
            }

            @Override
            public void mouseEntered(MouseEvent e) {
            }

            @Override
            public void mouseExited(MouseEvent e) {
            }
        });

        accessor.replaceBean("ROLLER", _table);
    }
}
