/*
 * Swing action that shows and toggles one logistics right for one user. The constructor seeds the
 * action's selected state from LogisticsUserPropertiesManager.getRight, and each action event
 * writes the current selected state back through setRight, so the stored right follows the toggle.
 */
package com.garrevex.olfi.modules.android.logistics;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class AndroidLogisticsRightsAction extends AbstractAction
{

    public static final String OrderPickingProperty="OrderPicking";
    public static final String PurchaseCreationProperty="OrderPicking";
    public static final String PurchaseProperty="Purchase";
    public static final String StorageManipulationProperty="StorageManipulation";
    public static final String ProjectMaterialsProperty="ProjectMaterials";
    public static final String WoodWorkingProperty="WoodWorking";
    public static final String StorageCountingProperty="StorageCounting";
    
    private final String rightId;
    private final String userId;
    
    public AndroidLogisticsRightsAction(String rightId, String userId,String rightName)
    {
        super(rightName);
        this.rightId=rightId;
        this.userId=userId;
        putValue(Action.SELECTED_KEY, LogisticsUserPropertiesManager.getRight(userId, rightId)); 
    }
    
    @Override
    public void actionPerformed(ActionEvent e)
    {
        // Concatenating with an empty string turns a missing selected value into the text null,
        // which parses as false, so an unset state stores false.
        LogisticsUserPropertiesManager.setRight(userId, rightId, Boolean.parseBoolean(""+getValue(Action.SELECTED_KEY)));
    }
    
}
