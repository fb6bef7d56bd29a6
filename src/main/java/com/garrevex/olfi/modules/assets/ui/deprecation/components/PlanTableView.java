/*
 * Shows the depreciation plan of the asset that the AssetModel currently displays, one row per
 * plan year, and lets the user act on selected years through a popup menu. The table registers
 * itself as a listener on the model. Whenever the displayed asset changes or an action finishes,
 * it builds a fresh PlanTableModel from DeprecateUtils.getAvskrivingsplan and installs it as both
 * the data model and the cell style provider. The two menu actions read the selected view rows as
 * indices into that model's source list of DeprecatePlan entries, which is why the table is never
 * sorted. Marking years as depreciated posts one update per year through DeprecateFactory and
 * DeprecateAccountUpdate, while adjusting passes the entered amount and each year's periods to
 * AssetUtils.
 */
package com.garrevex.olfi.modules.assets.ui.deprecation.components;

import com.garrevex.gui.dialog.ZDialog;
import com.jgoodies.binding.value.ValueHolder;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableUtils;
import com.garrevex.dataObjects.anleggsregisterObject;
import com.garrevex.dataObjects.anleggsregisteravskrivingObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.adapters.PopupTrigger;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.assets.AssetUtils;
import com.garrevex.olfi.modules.assets.deprecate.DeprecateAccountUpdate;
import com.garrevex.olfi.modules.assets.deprecate.DeprecateFactory;
import com.garrevex.olfi.modules.assets.deprecate.DeprecatePlan;
import com.garrevex.olfi.modules.assets.deprecate.DeprecateUtils;
import com.garrevex.olfi.modules.assets.ui.AssetModel;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JFormattedTextField;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * Depreciation plan table for the current asset, with a popup menu to mark years as already
 * depreciated or to adjust their amount.
 */
public class PlanTableView extends SortableTable implements AssetModel.AssetModelUpdatedListener
{

    /**
     * Supplies the displayed asset; every rebuild and both actions read it from here, so they work
     * on the asset currently shown.
     */
    private final AssetModel model;

    public PlanTableView(final AssetModel model)
    {
        this.model = model;
        // Columns keep their natural width instead of being squeezed into the viewport, and
        // autoResizeAllColumns in currentAssetObjectChanged then sizes them to their content.
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Sorting stays off because the actions treat selected view row numbers as indices into
        // the model's source list, and a sorted view would make them act on the wrong years.
        setSortable(false);
        // Builds the first model before the listener is added, so the table shows the current
        // asset from the start and later changes arrive through the listener.
        currentAssetObjectChanged(model.getCurrentDisplayedAssetObject());
        model.addAssetModelUpdatedListener(this);
        getTableHeader().setOpaque(true);
        getTableHeader().setBackground(Color.white);
        // Stretched to the viewport height, the table also owns the empty area below the last row
        // and receives mouse events there.
        setFillsViewportHeight(true);
        setFillsViewportWithStripe(false);
        // A single interval keeps the selected years contiguous, which the popup actions rely on.
        setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        addMouseListener(new PopupTrigger()
        {
            @Override
            public void triggerPopup(MouseEvent e)
            {
                // A new menu is built on each trigger, so each action's isEnabled is evaluated
                // against the selection at that moment, when its menu item is created.
                JPopupMenu jPopupMenu = new JPopupMenu();
                jPopupMenu.add(new AbstractAction("Sett tidligere avskrevet")
                {
                    @Override
                    public boolean isEnabled()
                    {
                        return super.isEnabled();
                    }

                    @Override
                    public void actionPerformed(ActionEvent e)
                    {
                        if (QuestionDialogHelper.showQuestionMessageBox(PlanTableView.this, "Bekreft avskrivning",
                                "Er du sikker du ønsker å merke årene som tidligere avskrevet?"))
                        {
                            int[] selectedRows = getSelectedRows();
                            if (selectedRows.length == 0)
                            {
                                return;
                            }
                            // Sorting puts the earliest selected year first so the gap check below
                            // looks at the year just before it.
                            Arrays.sort(selectedRows);
                            // The cast relies on currentAssetObjectChanged installing a
                            // PlanTableModel; any other model set on this table would make it fail
                            // with a ClassCastException.
                            PlanTableModel t = (PlanTableModel) getModel();
                            List<DeprecatePlan> source = t.getSource();
                            // A selection that starts after the first year is only allowed when
                            // the year before it is already depreciated, so depreciated years
                            // never leave a gap.
                            if (selectedRows[0] > 0)
                            {
                                // For example, selecting rows 3 to 5 checks row 2, and if that
                                // year is not yet depreciated the error is shown and none of the
                                // selected years are touched.
                                DeprecatePlan get = source.get(selectedRows[0] - 1);

                                if (!get.isAvskrevet())
                                {
                                    MessageBox.createMessageBox(PlanTableView.this, "Feil",
                                            "Du kan ikke ha hull i avskrivningen").showDialog();
                                    return;
                                }
                            }
                            for (int i : selectedRows)
                            {
                                // Years are depreciated in ascending order, one update per year; a
                                // failure shows an error for that year and the loop moves on to
                                // the next.
                                deprecateYear(source.get(i));
                            }
                            // Rebuilding the model reloads the plan so the new state and colours
                            // show.
                            currentAssetObjectChanged(model.getCurrentDisplayedAssetObject());
                        }
                    }

                    /**
                     * Avskriv gjeldende linje for gitt år
                     *
                     * @param year planåret som skal avskrives
                     */
                    private void deprecateYear(DeprecatePlan year)
                    {
                        // Each call wraps the displayed asset in a one-element list because the
                        // factory takes a list of assets, so it produces the depreciation records
                        // for just this asset and the given plan year.
                        anleggsregisterObject currentDisplayedAssetObject = model.getCurrentDisplayedAssetObject();
                        List<anleggsregisterObject> l = new ArrayList<anleggsregisterObject>();
                        l.add(currentDisplayedAssetObject);
                        List<anleggsregisteravskrivingObject> generateDepricateObjects = DeprecateFactory
                                .generateDepricateObjects(year.getYear(), 0, l);
                        try
                        {
                            // Any exception from the update is caught here, so it reaches the user
                            // as an error dialog instead of ending the loop in actionPerformed.
                            DeprecateAccountUpdate.doUpdate(generateDepricateObjects, null, false);
                        } catch (Exception e)
                        {
                            MessageBox
                                    .createErrorMessageBox(PlanTableView.this, "Feil",
                                            "Noe gikk galt under avskrivning", e)
                                    .showDialog();
                            // The stack trace is printed as well, so the cause is kept after the
                            // dialog is closed.
                            e.printStackTrace();
                        }
                    }
                });
                jPopupMenu.add(new AbstractAction("Juster beløp")
                {
                    @Override
                    public void actionPerformed(ActionEvent e)
                    {
                        // Builds a one-field amount dialog whose field is bound to a value holder,
                        // so whatever the holder contains before the dialog opens becomes the
                        // field's starting value.
                        InputDialog inputDialog = InputBox.createInputBox("Justering av beløp");
                        ValueHolder vh = new ValueHolder(BigDecimal.ZERO);
                        vh.setValue(BigDecimal.ZERO);
                        JFormattedTextField bigDecimalField = CustomComponentFactory.createBigDecimalField(vh);
                        inputDialog.addInputField("Beløp", bigDecimalField);
                        // The menu item is disabled unless exactly one row is selected, so
                        // selectedRows[0] exists here.
                        int[] selectedRows = getSelectedRows();
                        Arrays.sort(selectedRows);
                        PlanTableModel t = (PlanTableModel) getModel();
                        List<DeprecatePlan> source = t.getSource();
                        // Pre-fills the field with the previous year's amount, and keeps zero when
                        // the selection starts at the first year.
                        if (selectedRows[0] > 0)
                        {
                            DeprecatePlan get = source.get(selectedRows[0] - 1);
                            // Example: with row 4 selected, the field opens with the amount of row
                            // 3, and the user can change it before confirming.
                            vh.setValue(get.getBelop());
                        }
                        int dialogResult = inputDialog.showDialog();
                        // Only a dialog result of 3 applies the amount; that result comes from the
                        // single showDialog call.
                        if (dialogResult == ZDialog.OK)
                        {
                            // With the single selected row this loop runs once, applying the
                            // amount to that year before the table is rebuilt.
                            for (int i : selectedRows)
                            {
                                DeprecatePlan get = source.get(i);
                                // The entered amount is applied to each selected year together
                                // with that year's periods.
                                AssetUtils.JusterAvskrivingsBelopAarMnd(model, get.getYear(), get.getPerioder(),
                                        (BigDecimal) bigDecimalField.getValue());
                            }
                            // The rebuild happens only after a confirmed dialog, so cancelling
                            // leaves the plan and the table as they were.
                            currentAssetObjectChanged(model.getCurrentDisplayedAssetObject());
                        }
                    }

                    @Override
                    public boolean isEnabled()
                    {
                        // Example: with rows 2 to 4 selected, the length is 3 and the item is
                        // disabled; row 2 alone is enabled only if that year is marked as
                        // depreciated.
                        boolean canAdjust = true;
                        int[] selectedRows = getSelectedRows();
                        // Adjusting is offered only for exactly one selected row, and only when
                        // that year is already depreciated.
                        if (selectedRows.length != 1)
                        {
                            canAdjust = false;
                        }
                        if (!canAdjust)
                        {
                            return false;
                        }

                        Arrays.sort(selectedRows);
                        PlanTableModel t = (PlanTableModel) getModel();
                        List<DeprecatePlan> source = t.getSource();
                        if (selectedRows[0] > 0)
                        {
                            DeprecatePlan get = source.get(selectedRows[0] - 1);
                        }
                        for (int i : selectedRows)
                        {
                            DeprecatePlan get = source.get(i);
                            if (!get.isAvskrevet())
                            {
                                canAdjust = false;
                                break;
                            }
                        }
                        if (canAdjust)
                        {
                            // When the selection qualifies, the action's own enabled flag from
                            // AbstractAction still has the final say.
                            return super.isEnabled();
                        } else
                        {
                            return false;
                        }
                    }
                });
                // Opens the menu at the click position, in this table's coordinates.
                jPopupMenu.show(PlanTableView.this, e.getX(), e.getY());
            }
        });
    }

    @Override
    public void currentAssetObjectChanged(anleggsregisterObject newCurrentAnleggsregisterObject)
    {
        // Each change replaces the whole model instead of updating it. The same object also serves
        // as cell style provider, so the row styling follows the new plan, and the columns are
        // then resized to the new content.
        PlanTableModel planTableModel = new PlanTableModel(
                DeprecateUtils.getAvskrivingsplan(newCurrentAnleggsregisterObject));
        setModel(planTableModel);
        setCellStyleProvider(planTableModel);
        TableUtils.autoResizeAllColumns(this);
    }

}
