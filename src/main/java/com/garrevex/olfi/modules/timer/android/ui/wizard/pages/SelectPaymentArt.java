/*
 * Wizard page for choosing PaymentArt rows by String id. Rows are loaded once and pre-checked from
 * the saved data, and the checked rows are copied into the wizard model both when Next is pressed
 * and when the page closes. Unlike the other table pages, this one refuses to advance through Next
 * while no row is checked, showing an alert at the Next button instead.
 */
package com.garrevex.olfi.modules.timer.android.ui.wizard.pages;

import com.jidesoft.wizard.WizardDialog;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.components.ztable.tablemodel.SelectIDNameRow;
import com.garrevex.hourtracking.shared.PaymentArt;
import com.garrevex.olfi.modules.timer.android.ui.wizard.HourSourceDataWrapper;
import com.garrevex.olfi.modules.timer.android.ui.wizard.WizardDataUtil;
import com.garrevex.olfi.modules.timer.android.ui.wizard.WizardModel;

import java.util.List;

import javax.swing.Icon;
import javax.swing.JComponent;

public class SelectPaymentArt extends AbstractTablePage<String> {

    private List<SelectIDNameRow<String>> rows;
    private final HourSourceDataWrapper usersSavedData;

    public SelectPaymentArt(String title, String description, Icon icon, WizardModel model, HourSourceDataWrapper usersSavedData, WizardDialog wizard) {
        super(title, description, icon, model, wizard);
        this.usersSavedData = usersSavedData;
    }

    @Override
    public List<SelectIDNameRow<String>> getRows() {

        if (rows == null) {
            // Set before the loop because selectRow reads the list back through getRows.
            rows = WizardDataUtil.getPaymentArtRows();

            System.out.println("skal fikse selection");

            for (PaymentArt c : usersSavedData.getData().getPaymentArts()) {

                System.out.println("skal selecte: " + c.getId());

                selectRow(c.getId());
            }

        }
        return rows;
    }

    @Override
    protected void pageClosed() {
        super.pageClosed();
        // pageClosed runs on any close, including Back, so the model ends up matching the final
        // checks either way.
        getModel().getPaymentArts().clear();
        for (SelectIDNameRow<String> row : tableModel.getCheckedRows()) {
            getModel().getPaymentArts().add(row);
        }
    }

    @Override
    protected void requestNextPage() {
        // The superclass allows closing; the check below may take that back.
        super.requestNextPage();
        boolean closeOk = false;
        // The list is filled here as well as in pageClosed, so the model is already current when
        // this check runs.
        getModel().getPaymentArts().clear();
        for (SelectIDNameRow<String> row : tableModel.getCheckedRows()) {
            getModel().getPaymentArts().add(row);
            closeOk = true;
        }
        // closeOk turns true only inside the loop, so it stays false exactly when no row is
        // checked; closing is then refused and the alert is anchored on the Next button.
        if (!closeOk) {
            setAllowClosing(false);
            SimpleAlert.showAlert("Du må velge minst en lønnsart", (JComponent) wizard.getButtonPanel().getButtonByName("NEXT"));
        }

    }
}
