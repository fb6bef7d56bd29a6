/*
 * Builds the same two-pane selection-and-report layout as the merchandise sales screen, but shows
 * a single table per run. Pressing the button clears the lower pane and installs a ProgressPanel.
 * Its initializeContent reads the dates, the storage and both checkboxes, loads rows through
 * IbUbHelper.loadData and passes them to IbUbHelper.createTable. Grouping here is a flag given to
 * createTable rather than a separate layout with a detail pane.
 */
package com.garrevex.olfi.modules.varer.report.ibub;

import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTableModel;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.components.remembering.RememberingConfig;
import com.garrevex.gui.components.remembering.RememberingDateSelector;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.tool.components.RememberingIdNameJDataComboTable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;

public class IbUbComponent extends SplitPane
{
    private final RememberingDateSelector fromDate = new RememberingDateSelector(true, false, false, "IbUbReportFromDate", new Date());
    private final RememberingDateSelector toDate = new RememberingDateSelector(true, false, false, "IbUbReportToDate", new Date());

    private final RememberingIdNameJDataComboTable storage = new RememberingIdNameJDataComboTable(
            new RememberingConfig("IbUbReportStorage", true, false, false),
            "lagerid", "navn", "lager", true, GarrevexIcons.getIcon("images/16/storage.png"),
            null);

    /**
     * Key strings differ from those in MerchandiseSalesReportComponent, so the two screens'
     * checkboxes do not share a key.
     */
    private final RememberingCheckBox groupByMerchandiseGroup = new RememberingCheckBox("IbUbReportGroup", true, true, false, false, "Grupper på varegruppe");
    /**
     * Its selected state is passed to IbUbHelper.loadData as the last argument, and that call does
     * the filtering.
     */
    private final RememberingCheckBox kunMedBevegelse = new RememberingCheckBox("IbUbkunMedBevegelse", true, true, false, false, "Vis kun varer på lager");

    private final JButton showReport = new JButton(new AbstractOkAction("Vis rapport")
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            showReport();
        }
    });

    private final SelectionView selectionView = new SelectionView();
    private final JPanel reportWrapper = new JPanel(new BorderLayout());

    public IbUbComponent()
    {
        super(SplitPane.VERTICAL_SPLIT);

        add(selectionView);

        add(reportWrapper);
        // Passes 40 to the plain location method, the same as the merchandise sales screen.
        setInitalDividerLocations(new int[]{40});

        fromDate.addEnterNextFocus();
        toDate.addEnterNextFocus();
        UiUtils.enterNextFocus(storage);
        UiUtils.enterPressesWhenFocused(showReport);

        {
            // The cast requires an IdNameComboTableModel behind the storage combo; the not-any row
            // becomes "Alle" with no icon.
            IdNameComboTableModel tableModel = (IdNameComboTableModel) storage.getTableModel();
            IdNameComboTableModel.NotAnyRowInternal notAnyRow = tableModel.getNotAnyRow();
            notAnyRow.setName("Alle");
            notAnyRow.setIcon(null);
        }

        // Called last, after every field exists and the storage model has been adjusted.
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(selectionView, this);
    }

    /**
     * Each press replaces the shown report with a new ProgressPanel, so earlier results are
     * discarded.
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

                // Stays -1 when getSelectedId returns null or a non-integer string, since parseInt
                // throws and the catch ignores it.
                int storageIdValue = -1;
                try {
                    storageIdValue = Integer.parseInt(storage.getSelectedId());
                } catch (Exception e) {}
                final int storageId = storageIdValue;
                
                // Read when initializeContent runs, together with the other selections.
                boolean group = groupByMerchandiseGroup.isSelected();

                List<IbUbModel> generateReportRows = IbUbHelper.loadData(from, to, storageId, kunMedBevegelse.isSelected());
                // The group flag changes only how createTable builds the table; loadData ignores
                // it, so the loaded rows are the same either way.
                GarrevexTable<IbUbModel> createTable = IbUbHelper.createTable(generateReportRows, group);
                return createTable.getView();

            }
        });

        // Needed because the wrapper's child was replaced after it may already have been shown.
        reportWrapper.revalidate();
        reportWrapper.repaint();
    }
}
