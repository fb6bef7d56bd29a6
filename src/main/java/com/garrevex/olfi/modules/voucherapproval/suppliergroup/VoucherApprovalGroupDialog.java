/*
 * A modal dialog lets the user pick one approval group template for a supplier from a
 * VoucherGroupView. The affirmative action loads the chosen group into task and closes the dialog,
 * and callers read it through getTask after showDialog returns. The cancel action closes without
 * loading, which leaves task null. If the supplier has no bound groups, showDialog returns -1 and
 * never opens the dialog.
 */
package com.garrevex.olfi.modules.voucherapproval.suppliergroup;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.gui.components.view.SplitMenuView;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.dialog.IntegerStandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.tasks.data.Task;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;

public class VoucherApprovalGroupDialog extends IntegerStandardDialog {

	/**
	 * Stays null unless the affirmative action loaded a group.
	 */
	private Task task = null;
        private final int supplier;

	public VoucherApprovalGroupDialog(int supplier) {
		super("Bruk attestasjonsmal?", "Velg attestasjonsmal for leverandør", GarrevexIcons.getIcon("images/32/voucher_preferences.png"), true);
                this.supplier = supplier;
		SplitMenuView view = new SplitMenuView();
                final VoucherGroupView supplierGroupView = new VoucherGroupView(supplier);

		view.setView(supplierGroupView);
		setView(view);

                final AbstractAction useTemplate = new AbstractAction("Bruk valgte mal") {
                {
                    putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/check.png"));
                }

                // If the selected group cannot be loaded, the dialog stays open and an alert is
                // shown at the button that fired the action when that is a JComponent, otherwise
                // at the view.
                public void actionPerformed(ActionEvent e) {
                    try {
                        ApprovalGroupVisualObject selectedObject = supplierGroupView.getSelectedObject();
                        task = ApprovalGroupUtil.getApprovalGroup(selectedObject.getName());
                        dispose();
                    } catch (NotFoundException ex) {
                        JComponent c = supplierGroupView;
                        if(e.getSource() != null && e.getSource() instanceof JComponent) {
                            c = (JComponent) e.getSource();
                        }
                        SimpleAlert.showAlert("Du må velge en mal", c);
                    }
                }
        };

        getButtonPanel().addAffirmativeButton(useTemplate);
		getButtonPanel().addCancelButton(new AbstractAction("Uten mal") {
                    {
                        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/cancel.png"));
                    }

                    public void actionPerformed(ActionEvent e) {
                        dispose();
                    }
                });
		
		// The view's default open action runs the same load-and-close logic as the affirmative
		// button.
		supplierGroupView.setDefaultOpenAction(useTemplate);

		this.setPreferredSize(new Dimension(900, 480));

	}

	public Task getTask() {
		return task;
	}

    /**
     * Returns -1 without showing anything when the supplier has no bindings; otherwise it returns
     * the base dialog's exit value after it closes.
     */
    @Override
    public Integer showDialog() {
        if(ApprovalGroupUtil.supplierHasGroups(supplier)) {
            super.showDialog();
            return getExitValue();
        }
        return Integer.valueOf(-1);
    }

	
	
}
