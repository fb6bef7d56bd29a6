/*
 * A table tab lists every approval group, and a row is marked selected when the group is bound to
 * the current supplier. Two menu actions, also placed in the mouse popup, bind or unbind the
 * selected rows and write each change to rep_props at once. The supplier number can follow a
 * ValueModel: a change replaces the number and calls refresh.
 */
package com.garrevex.olfi.modules.voucherapproval.suppliergroup;

import com.jgoodies.binding.value.ValueModel;
import com.garrevex.gui.components.view.table.BeanTableTab;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class VoucherSupplierGroupView  extends BeanTableTab<ApprovalGroupVisualObjectForSelection> {

	/**
	 * Holds the rows built by the latest initializeRows call.
	 */
	private List<ApprovalGroupVisualObjectForSelection> translateGroupsToVisualObjects;

        /**
         * Not final because the ValueModel listener replaces it.
         */
        private int supplier;

	public VoucherSupplierGroupView(ValueModel model) {
            // The model must hold a non-null Integer at construction, or unboxing throws.
            this(((Integer)model.getValue()).intValue());
            model.addValueChangeListener(new PropertyChangeListener() {

                public void propertyChange(PropertyChangeEvent evt) {
                    // The new value must be an Integer; the supplier is switched before refresh so
                    // the reload uses it.
                    supplier = ((Integer) evt.getNewValue()).intValue();
                    refresh();
                }
            });
        }

        public VoucherSupplierGroupView(int supplier) {
		super("VoucherSupplierGroupView", ApprovalGroupVisualObjectForSelection.class);
                this.supplier = supplier;

                addVerticalBarMenuGroup("Rutiner", new Action[]{new AbstractAction("Bruk mal") {
                    {
                        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/check.png"));
                    }

                    // Each selected row is flagged and bound at once; groups already bound are not
                    // inserted again, so applying twice is harmless.
                    public void actionPerformed(ActionEvent e) {
                        for(ApprovalGroupVisualObjectForSelection s : getSelectedObjects()) {
                            s.setSelected(true);
                            ApprovalGroupUtil.addGroupToSupplier(s.getName(), VoucherSupplierGroupView.this.supplier);
                        }
                        updateUI();
                    }
                }, new AbstractAction("Ikke bruk mal") {
                    {
                        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/cancel.png"));
                    }

                    // Each selected row is unflagged and every binding for that supplier and group
                    // is deleted.
                    public void actionPerformed(ActionEvent e) {
                        for(ApprovalGroupVisualObjectForSelection s : getSelectedObjects()) {
                            s.setSelected(false);
                            ApprovalGroupUtil.removeGroupFromSupplier(s.getName(), VoucherSupplierGroupView.this.supplier);
                        }
                        updateUI();
                    }
                }});

                setAddVerticalBarMenuGroupsToMousePopup(true);
	}

	/**
	 * A row is marked when its group name appears in the supplier's bound names; a name bound in
	 * rep_props but missing from the CMS documents gets no row.
	 */
	public List<ApprovalGroupVisualObjectForSelection> initializeRows() {
            translateGroupsToVisualObjects = ApprovalGroupUtil.translateGroupsToVisualObjectsForSelection(ApprovalGroupUtil.getApprovalGroups());
            
            List<String> groupsForSupplier = ApprovalGroupUtil.getGroupsForSupplier(supplier);
            for(ApprovalGroupVisualObjectForSelection v : translateGroupsToVisualObjects) {
                v.setSelected(groupsForSupplier.contains(v.getName()));
            }
            return translateGroupsToVisualObjects;
	}

	
}
