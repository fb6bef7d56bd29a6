package com.garrevex.olfi.modules.innkjop.reception.receptionlist;

import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.innkjop.grid.InnkjopGrid;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * Toolbar or menu action that opens the reception list dialog for the purchase selected in the
 * purchase grid. The constructor sets name, small icon and tooltip from the constants. isEnabled
 * always returns true. The dialog opens only when exactly one grid row is selected.
 */
public class ShowReceptionListDialogAction extends AbstractAction {

    private static final String TITLE  = "Vis mottaksrapporter";

    private static final String TOOLTIP  = "Vis mottaksrapporter";

    private static final Icon ICON = GarrevexIcons.getIcon("images/16/view.png");

    private static final KeyStroke ACCELERATOR = null;

    private static final int MNEMONIC = 0;

	private final InnkjopGrid datagrid;

	
    public ShowReceptionListDialogAction(InnkjopGrid datagrid)
    {
    	// ACCELERATOR is null, so ACCELERATOR_KEY is never set; MNEMONIC is not applied anywhere
    	// here.
    	if(TITLE != null) {
    		putValue(NAME, TITLE);
    	}
        if(ICON != null) {
        	putValue(SMALL_ICON, ICON);
        }
        if(TOOLTIP != null) {
        	putValue(SHORT_DESCRIPTION, TOOLTIP);
        }
        
        if(ACCELERATOR != null) {
        	putValue(ACCELERATOR_KEY, ACCELERATOR);
        }
  
        this.datagrid = datagrid;
    }
    
    /** {@inheritDoc} */
    public boolean isEnabled()
    {
        // Because of this override, setEnabled(false) does not change what isEnabled returns.
        return true;
    }
    
    public void actionPerformed(ActionEvent actionevent) {
		// With zero or several rows selected, the action does nothing; a single selected row is
		// cast to hodeObject, so it must be a purchase head or a ClassCastException follows.
		Model[] selected = datagrid.datagrid.t.getSelectedObjects();
		if(selected.length == 1){
			hodeObject purchase = (hodeObject) selected[0];
			new ReceptionListDialog(purchase).showDialogInCenter();
		}
	}

}
