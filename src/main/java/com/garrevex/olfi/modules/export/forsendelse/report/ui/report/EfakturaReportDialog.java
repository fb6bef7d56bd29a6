/*
 * Non-modal dialog that lists processed eFaktura shipments for a date range. Two date selectors,
 * created with 90 days back and today, feed doSearch both on construction and whenever Ok is
 * pressed. doSearch replaces the result area with a ProgressPanel. That panel loads rows under the
 * processed path, keeps those whose format name is eFaktura, and shows them in the table from
 * EFakturaTableBuilder.
 */
package com.garrevex.olfi.modules.export.forsendelse.report.ui.report;

import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.components.remembering.RememberingDateSelector;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.olfi.modules.export.forsendelse.ui.mainpage.shipmenttable.ShipmentRow;
import com.garrevex.olfi.modules.export.forsendelse.ui.mainpage.shipmenttable.ShipmentTableBuilder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

@SuppressWarnings("serial")
public class EfakturaReportDialog extends StandardDialog {

    /**
     * Result area kept for the dialog's lifetime; doSearch swaps its single child on every search.
     */
    JPanel resultWrapper = new JPanel(new BorderLayout());

    public EfakturaReportDialog() {
        super("eFaktura Forsendelsesrapport", "Liste over alle eFaktura forsendelser", GarrevexIcons.getIcon("images/32/column-chart.png"));
        setModal(false);

        Date today = new Date();
        Calendar cal = new GregorianCalendar();

        // Steps of 30 days from today: 30, 60 and 90 days back
        cal.setTime(today);
        cal.add(Calendar.DATE, -30);
        Date today30= cal.getTime();
        cal.add(Calendar.DATE, -30);
        Date today60= cal.getTime();
        cal.add(Calendar.DATE, -30);
        Date today90= cal.getTime();

        JPanel wrapper = new JPanel(new BorderLayout());
        JPanel searchPanel = new JPanel(new SpringLayout());

        searchPanel.add(new JLabel("Fra Dato"));
        final RememberingDateSelector fromDate = new RememberingDateSelector("eFakturaReportFrom", today90);
        searchPanel.add(fromDate);
        searchPanel.add(new JLabel(" "));

        final RememberingDateSelector toDate = new RememberingDateSelector("eFakturaReportTo", today);
        searchPanel.add(new JLabel("Til Dato"));
        searchPanel.add(toDate);
        searchPanel.add(new JLabel(" "));

        searchPanel.add(new JLabel(".."));
        JButton ok = new JButton(new AbstractAction("Ok") {
            @Override
            public void actionPerformed(ActionEvent e) {
                doSearch(fromDate.getSelectedDate(), toDate.getSelectedDate());
            }
        });
        searchPanel.add(ok);
        searchPanel.add(new JLabel(" "));


        // Nine components in three columns give three rows. The first two rows hold the label,
        // field and spacer for each date; the last holds the ".." label, Ok and a spacer.
        SpringUtilities.makeCompactGrid(searchPanel, searchPanel.getComponentCount() / 3, 3, 5, 5, 5, 5);

        wrapper.add(searchPanel, BorderLayout.NORTH);
        wrapper.add(resultWrapper);
        // Runs once up front so the dialog opens showing results for the initial dates.
        doSearch(fromDate.getSelectedDate(), toDate.getSelectedDate());

        setView(wrapper);

        setPreferredSize(new Dimension(900, 800));
        addDefaultAbortButton("Lukk");


    }

    private void doSearch(final Date dateFrom, final Date dateTo) {
        // Removing the old panel first keeps only the latest search visible. The repaint and
        // revalidate at the end make Swing lay out the new child.
        resultWrapper.removeAll();
        ProgressPanel progressPanel = new ProgressPanel() {
            @Override
            public Component initializeContent() {
                System.err.println("doSearch");
                // Rows for the whole processed tree in the chosen range are loaded first, then
                // filtered in memory below.
                List<ShipmentRow> createShipmentRowsInit = ShipmentTableBuilder.createShipmentRows("/garrevexRoot/forsendelse/processed",dateFrom,dateTo);

                List<ShipmentRow> createShipmentRowsEFaktura = new ArrayList<ShipmentRow>();

                for (ShipmentRow c : createShipmentRowsInit) {
                  System.err.println("job :  " + c.getFormatName()  + "  - " + c.getShipmentType()+" - "+c.getDisplayName());

                  // The match ignores case, and rows with any other format are left out of the
                  // table.
                  if (c.getFormatName().equalsIgnoreCase("eFaktura")){
                      createShipmentRowsEFaktura.add(c);
                  }

                }
                GarrevexTable<ShipmentRow> createShipmentTable = EFakturaTableBuilder.createShipmentTable(createShipmentRowsEFaktura, "/garrevexRoot/forsendelse/processed", "efakturaProcessedTable");

               return createShipmentTable.getView();
            }
        };


        resultWrapper.add(progressPanel);
        resultWrapper.repaint();
        resultWrapper.revalidate();

    }
}
