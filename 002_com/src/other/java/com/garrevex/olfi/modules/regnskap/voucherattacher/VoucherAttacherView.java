/*
 * Lets the user pick a year and a month range, then lists account posts in that range whose
 * voucher type has krevereb set to 1 and whose id has no rep_zindex entry of type 'kontoposter'.
 * The constructor sets up the fields, hands them to VoucherAttacherLayout and installs that
 * layout. Each search checks the input and replaces the layout's "table" component with a
 * ProgressPanel. That panel runs both queries, drops the posts that already have an entry and
 * shows the rest in a read-only grid.
 */
package com.garrevex.olfi.modules.regnskap.voucherattacher;

import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.db.DatabaseService;
import com.garrevex.db.DatabaseServiceImplementation;
import com.garrevex.db.jData;
import com.garrevex.gui.components.JTextFieldLimit;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.dataForms.BanneredDataForm;
import com.garrevex.olfi.modules.grid.dataGrid;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class VoucherAttacherView extends BanneredDataForm {

    /**
     * Input fields for the year, the first month and the last month; init limits them to 4, 2 and
     * 2 digits.
     */
    private JTextField year = new JTextField();
    private JTextField fromM = new JTextField();
    private JTextField toM = new JTextField();
    private JButton searchButton = new JButton();
    private VoucherAttacherLayout view = new VoucherAttacherLayout();

    public VoucherAttacherView() {
        super("VoucherAttacherView", "Finn kontoposter uten bilag", "Knytt opp bilag til kontoposter",
                GarrevexIcons.getIcon("images/32/address_book.png"));
        searchButton.setAction(new SearchAction());
        init();
        replaceComponents();
        setView(view);
    }

    private void replaceComponents() {
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);

    }

    private void init() {
        applyLookAndFeel(year, 4);
        applyLookAndFeel(fromM, 2);
        applyLookAndFeel(toM, 2);
        com.garrevex.gui.utilities.UiUtils.enterNextFocus(new Component[]{year, fromM, toM});
        com.garrevex.gui.utilities.UiUtils.selectAllText(new Component[]{year, fromM, toM});
        com.garrevex.gui.utilities.UiUtils.enterPressesWhenFocused(searchButton);
        // The text is set only after applyLookAndFeel, because setDocument installs a new empty
        // document and would discard any earlier text; the defaults are the current year and
        // months 1 to 12.
        year.setText(Integer.toString(Calendar.getInstance().get(Calendar.YEAR)));
        fromM.setText("1");
        toM.setText("12");
    }

    /**
     * Right-aligns the given field and installs a document that accepts at most limt characters of
     * non-negative integers; the parameter year is whatever field is passed in.
     */
    private void applyLookAndFeel(JTextField year, int limt) {
        JTextFieldLimit jTextFieldLimit = new JTextFieldLimit(limt);
        jTextFieldLimit.setIntegerOnly(true);
        jTextFieldLimit.setNegativeNumberAllowed(false);
        year.setHorizontalAlignment(SwingConstants.RIGHT);
        year.setDocument(jTextFieldLimit);

    }

    private class SearchAction extends AbstractAction {

        public SearchAction() {
            super("Finn", GarrevexIcons.getIcon("images/16/find.png"));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Text that does not parse as an int, including an empty field, becomes 0, which the
            // range checks below then reject.
            int yearI;
            try {
                yearI = Integer.parseInt(year.getText());
            } catch (NumberFormatException nfe) {
                yearI = 0;
            }
            int fromI;
            try {
                fromI = Integer.parseInt(fromM.getText());
            } catch (NumberFormatException nfe) {
                fromI = 0;
            }
            int toI;
            try {
                toI = Integer.parseInt(toM.getText());
            } catch (NumberFormatException nfe) {
                toI = 0;
            }
            // The year is checked first, then fromM, then toM, and only the first failing field
            // gets an alert while the table stays as it was; for example, year 1999 alerts on the
            // year field even if both months are out of range as well.
            if (yearI >= 2000 && yearI <= 2050) {
                if (fromI >= 1 && fromI <= 12) {
                    if (toI >= 1 && toI <= 12) {
                        GroupUtil.replaceComponent(view, "table", createTable(yearI, fromI, toI));
                    } else {
                        SimpleAlert.showAlert("Du må skrive inn et tall mellom 1-12", toM);
                    }
                } else {
                    SimpleAlert.showAlert("Du må skrive inn et tall mellom 1-12", fromM);
                }
            } else {
                SimpleAlert.showAlert("Du må skrive inn et gyldig år", year);
            }

        }
    }

    private JComponent createTable(int year, int fromMonth, int toMonth) {
        // Disabled here and enabled again at the end of initializeContent, so the button cannot be
        // used while the grid is being built.
        searchButton.setEnabled(false);
        return new ProgressPanel() {
            @Override
            public Component initializeContent() {
                // get rows from repnode that with vouchers
                List<Integer> rowsWithVouchers = new ArrayList<>();
                // Collects the distinct ids of rep_zindex rows of type 'kontoposter' whose node's
                // parent path matches the pattern; posts with these ids are left out of the grid.
                String query = "SELECT distinct rep_zindex.ID as id FROM rep_node , rep_zindex WHERE PARENTPATH LIKE '/Archived/ESupplement/2%' and rep_node.NODE_ID=rep_zindex.NODE_ID and rep_zindex.TYPE='kontoposter'";
                jData sql = new jData();
                try {
                    sql.query(query);
                    if (sql.gotoFirst()) {
                        do {
                            int accountPostId = sql.getPropertyint("id");
                            rowsWithVouchers.add(accountPostId);
                        } while (sql.gotoNext());
                    }
                } finally {
                    // Closing in finally releases the query even when running it or reading a row
                    // throws.
                    sql.close();
                }

                DatabaseService<kontoposterObject> db = new DatabaseServiceImplementation<>(kontoposterObject.class);
                db.setUseLimit(false);
                // Keeps posts of the given year in periods fromMonth through toMonth whose voucher
                // type has krevereb equal to 1.
                db.addPersistentWhere("foringsaar", Integer.toString(year), "=");
                db.addPersistentWhere("foringsperiode", Integer.toString(fromMonth), ">=");
                db.addPersistentWhere("foringsperiode", Integer.toString(toMonth), "<=");
                db.addPersistentWhere("bilagsart.krevereb", "1", "=");
                List<kontoposterObject> allModels = db.getAllModels();
                dataGrid grid = new dataGrid(kontoposterObject.class);
                if (!allModels.isEmpty()) {
                    ArrayList<kontoposterObject> kontoposterToShow = new ArrayList<>();
                    for (kontoposterObject k : allModels) {
                        // contains scans the whole id list once per post; for example, with ids
                        // [5, 9] and posts 5, 7 and 9, only post 7 is shown.
                        if (!rowsWithVouchers.contains(k.getKontoposterid())) {
                            kontoposterToShow.add(k);
                        }
                    }
                    grid.setReadOnly(true);
                    grid.addFilter(true);
                    grid.setColumnProfile("kontoposter");
                    grid.UpdateGridCustomData(kontoposterToShow.toArray());
                } else {
                    ArrayList<kontoposterObject> kontoposterToShow = new ArrayList<>();
                    grid.setReadOnly(true);
                    grid.addFilter(true);
                    grid.setColumnProfile("kontoposter");
                    grid.UpdateGridCustomData(kontoposterToShow.toArray());
                }
                searchButton.setEnabled(true);
                return grid;
            }
        };
    }

}
