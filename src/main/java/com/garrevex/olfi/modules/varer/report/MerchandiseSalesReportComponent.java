/*
 * Builds a two-pane report screen: the top pane holds the selection fields (from and to dates,
 * storage, a grouping checkbox and a button), and the bottom pane shows the report the button
 * produces. Pressing the button clears the lower pane and installs a ProgressPanel. Its
 * initializeContent reads the current selections, asks MerchandiseSalesReportHelper for rows and
 * builds a table from them. With grouping off, one flat table is shown. With grouping on, the
 * group table sits above a detail pane, and a selection event delegate rebuilds that pane with the
 * item rows for the focused group row, reusing the from, to and storage values read at click time.
 */
package com.garrevex.olfi.modules.varer.report;

import com.garrevex.core.patterns.AbstractMultipleEventStorer;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTableModel;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.components.remembering.RememberingConfig;
import com.garrevex.gui.components.remembering.RememberingDateSelector;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.helper.GarrevexTableHelper;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.tool.components.RememberingIdNameJDataComboTable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class MerchandiseSalesReportComponent extends SplitPane
{
    /**
     * Both selectors start at the current date, and each uses its own key string, distinct from
     * the keys in IbUbComponent.
     */
    private final RememberingDateSelector fromDate = new RememberingDateSelector(true, false, false, "MerchandiseSalesReportFromDate", new Date());
    private final RememberingDateSelector toDate = new RememberingDateSelector(true, false, false, "MerchandiseSalesReportToDate", new Date());

    private final RememberingIdNameJDataComboTable storage = new RememberingIdNameJDataComboTable(
            new RememberingConfig("MerchandiseSalesReportStorage", true, false, false),
            "lagerid", "navn", "lager", true, GarrevexIcons.getIcon("images/16/storage.png"),
            null);

    private final RememberingCheckBox groupByMerchandiseGroup = new RememberingCheckBox("MerchandiseSalesReportGroup", true, true, false, false, "Grupper på varegruppe");

    /**
     * The action only delegates to showReport, so a click and the enterPressesWhenFocused hookup
     * in the constructor reach the same code.
     */
    private final JButton showReport = new JButton(new AbstractOkAction("Vis rapport")
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            showReport();
        }
    });

    private final SelectionView selectionView = new SelectionView();
    /**
     * Holds the current report; showReport empties and refills it on every run, so only one report
     * is shown at a time.
     */
    private final JPanel reportWrapper = new JPanel(new BorderLayout());

    public MerchandiseSalesReportComponent()
    {
        super(SplitPane.VERTICAL_SPLIT);

        add(selectionView);

        add(reportWrapper);
        // The value 40 goes to the plain location method, unlike the nested split in showReport,
        // which uses the percentage variant.
        setInitalDividerLocations(new int[]{40});

        fromDate.addEnterNextFocus();
        toDate.addEnterNextFocus();
        UiUtils.enterNextFocus(storage);
        UiUtils.enterPressesWhenFocused(showReport);

        {
            // The cast requires the storage combo's model to be an IdNameComboTableModel, or
            // construction fails with ClassCastException; its not-any row is then relabelled
            // "Alle" with no icon.
            IdNameComboTableModel tableModel = (IdNameComboTableModel) storage.getTableModel();
            IdNameComboTableModel.NotAnyRowInternal notAnyRow = tableModel.getNotAnyRow();
            notAnyRow.setName("Alle");
            notAnyRow.setIcon(null);
        }

        // Called last, once every field exists and the storage model has been adjusted.
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(selectionView, this);
    }

    /**
     * Runs on each button press and replaces whatever report was shown with a fresh ProgressPanel,
     * so repeated presses discard earlier results instead of stacking them.
     */
    private void showReport() {
        this.reportWrapper.removeAll();
        this.reportWrapper.add(new ProgressPanel()
        {
            @Override
            public Component initializeContent()
            {
                Date from = fromDate.getSelectedDate();
                Date to = toDate.getSelectedDate();

                // Starts at -1 and stays there if getSelectedId returns null or a non-integer
                // string, because parseInt then throws and the empty catch swallows it; a selected
                // id of "12" gives 12.
                int storageIdValue = -1;
                try {
                    storageIdValue = Integer.parseInt(storage.getSelectedId());
                } catch (Exception e) {}
                // Copied into a final local because storageIdValue is reassigned, and the
                // anonymous classes below can only capture effectively final variables.
                final int storageId = storageIdValue;

                boolean group = groupByMerchandiseGroup.isSelected();

                if (group) {
                    List<MerchandiseSalesReportTableRow> generateGroupedReportRows = MerchandiseSalesReportHelper.generateGroupedReportRows(from, to, storageId);
                    GarrevexTable<MerchandiseSalesReportTableRow> createTable = MerchandiseSalesReportHelper.createGroupedTable(generateGroupedReportRows);

                    SplitPane splitPane = new SplitPane(SplitPane.VERTICAL_SPLIT);
                    splitPane.setInitalDividerLocationPercentages(new int[]{50});
                    splitPane.add(createTable.getView());

                    final JPanel wrapper = new JPanel(new BorderLayout());
                    splitPane.add(wrapper);

                    wrapper.add(new JLabel("Velg en rad i tabellen over for å se detaljer"));

                    // Delegated selection events reach save through an AbstractMultipleEventStorer
                    // built with 333L; each save rebuilds the detail pane for whatever row is
                    // focused when it runs.
                    GarrevexTableHelper.addSelectionEventDelegate(createTable, new AbstractMultipleEventStorer(333L)
                    {
                        @Override
                        public void save()
                        {
                            wrapper.removeAll();
                            wrapper.add(new ProgressPanel()
                            {
                                @Override
                                public Component initializeContent()
                                {
                                    MerchandiseSalesReportTableRow focusedRow = createTable.getRowManager().getFocusedRow();

                                    // Uses the focused group's id with the from, to and storageId
                                    // captured at the outer click, not the selectors' current
                                    // values.
                                    List<MerchandiseSalesReportTableRow> generateReportRows = MerchandiseSalesReportHelper.generateReportRows(from, to, focusedRow.getMerchandiseGroupId(), storageId);
                                    return MerchandiseSalesReportHelper.createTable(generateReportRows, false).getView();
                                }
                            });

                            // Needed because children were swapped after the wrapper was shown;
                            // Swing does not re-lay out a visible container on its own after
                            // removeAll and add.
                            wrapper.revalidate();
                            wrapper.repaint();
                        }
                    });

                    return splitPane;
                } else {
                    // Ungrouped path: a null group id is passed, and createTable gets true here
                    // but false for the detail table above.
                    List<MerchandiseSalesReportTableRow> generateReportRows = MerchandiseSalesReportHelper.generateReportRows(from, to, null, storageId);
                    GarrevexTable<MerchandiseSalesReportTableRow> createTable = MerchandiseSalesReportHelper.createTable(generateReportRows, true);
                    return createTable.getView();
                }

            }
        });

        // Same reason as in save: the wrapper's child was replaced while it may already be on
        // screen.
        reportWrapper.revalidate();
        reportWrapper.repaint();
    }
}
