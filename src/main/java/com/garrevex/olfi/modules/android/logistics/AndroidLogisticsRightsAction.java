/*
 * A Swing toggle action for one logistics right of one user: its selected state is read from the
 * stored right when it is created, and each time it fires it writes the current selected state
 * back. The constants are right identifiers that callers can pass as rightId.
 */
package com.garrevex.olfi.modules.android.logistics;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class AndroidLogisticsRightsAction extends AbstractAction {

    
    /**
     * These values are the keys passed as rightId to LogisticsUserPropertiesManager, so changing
     * one changes which stored right an action reads and writes.
     */
    public static final String OrderPickingProperty = "OrderPicking"; 
    public static final String PurchaseCreationProperty = "PURCHASE_CREATE";
    public static final String PurchaseProperty = "Purchase";
    public static final String StorageManipulationProperty = "StorageManipulation";
    public static final String ProjectMaterialsProperty = "ProjectMaterials";
    public static final String WoodWorkingProperty = "WoodWorking";
    public static final String StorageCountingProperty = "StorageCounting";
    public static final String PackageProduceProperty = "PACKAGE_PRODUCE";
    public static final String PackageUnregisterProperty ="PACKAGE_UNREGISTER";
    public static final String PackageEditProperty ="PACKAGE_EDIT";
    public static final String PackageBreakProperty = "PACKAGE_BREAK";
    public static final String PackageTransferProperty = "PACKAGE_TRANSFER";
    public static final String PackageDeleteProperty = "PACKAGE_DELETE";
    public static final String PackageUndoDeleteProperty = "PACKAGE_UNDO_DELETE";
    public static final String PackageCountProperty = "PACKAGE_COUNT";
    public static final String PackageSplitProperty = "PACKAGE_SPLIT";
    
    private final String rightId;
    private final String userId;

    public AndroidLogisticsRightsAction(final String rightId, final String userId, final String rightName) {
        
        super(rightName);
        
        this.rightId = rightId;
        this.userId = userId;
        
        // SELECTED_KEY lets toggle-capable buttons bound to this action show whether the right is
        // currently granted.
        putValue(SELECTED_KEY, LogisticsUserPropertiesManager.getRight(userId, rightId));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Concatenating with "" turns a null value into "null", which parseBoolean reads as false;
        // only a value whose text is "true", in any case, grants the right.
        LogisticsUserPropertiesManager.setRight(userId, rightId, Boolean.parseBoolean(""+getValue(SELECTED_KEY)));
    }

}
