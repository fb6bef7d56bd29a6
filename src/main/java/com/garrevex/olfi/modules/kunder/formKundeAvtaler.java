/*
 * Customer price-agreement tab: a grid of priserObject rows filtered by the kundeid of the
 * customer held in vd. The filter is rebuilt in two ways. doUpdate runs when the tab selection
 * changes and reloads only on a new customer key. doUpdate2 runs when vd reports a new primary key
 * and always reloads. Both act only while this tab is selected. New and edit open a
 * formKundeAvtalerEdit inside the master's main form, and delete goes through a confirmation
 * dialog before reloading the grid.
 */
package com.garrevex.olfi.modules.kunder;

import com.jgoodies.binding.beans.Model;
import com.jidesoft.swing.JideTabbedPane;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.priserObject;
import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.db.DBService;
import com.garrevex.db.SubData;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.tool.Messages;
import com.garrevex.olfi.view.forms.TopMenu;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public final class formKundeAvtaler extends dataForm{
	
	dataGrid grid = null;
	DBService gridData = new DBService<>(priserObject.class);
	private JideTabbedPane tab;
	
	private ObjectData vd = null; 
	private dataForm master = null;
	
	
	public formKundeAvtaler(ObjectData vd, JideTabbedPane tab, dataForm master){
		
		super("","",null);
		
		this.vd = vd;
		this.tab = tab;
		this.master = master;
		
		// After these removals, menuAction handles only the new and delete buttons.
		normalBar = getnormalBar();
		tpanel.add(normalBar, BorderLayout.NORTH);
		
		topMenu.removeButton(TopMenu.menuButton_save);
		topMenu.removeButton(TopMenu.menuButton_first);
		topMenu.removeButton(TopMenu.menuButton_previous);
		topMenu.removeButton(TopMenu.menuButton_next);
		topMenu.removeButton(TopMenu.menuButton_last);
		topMenu.removeButton(TopMenu.menuButton_search);
		topMenu.removeButton(TopMenu.menuButton_grid);
		topMenu.removeButton(TopMenu.menuButton_print);
		
		setMalVisible(false);
		
		gridData.setOrderBy("priserid");
		
		
		// The value is quoted as an SQL literal. Until doUpdate or doUpdate2 replaces the filter,
		// the grid is tied to this fixed priserid, not to any customer.
		gridData.addPersistentWhere("priserid", "'-11'", "=");
		hovedpanel.removeAll();
		
		// vd calls newPrimaryKeyEvent when its primary key changes. The new key goes straight to
		// doUpdate2 as the kundeid filter.
		SubData d = new SubData(){
			@Override
			        public void newPrimaryKeyEvent(Object value)
			        {
						doUpdate2(value);
			            
			        }
		    };

		    vd.addSubData(d);
		
		// Fires on every tab switch. doUpdate itself checks whether this tab is the selected one,
		// and any exception is dropped here.
		tab.getModel().addChangeListener(new ChangeListener(){
			
			@Override
			public void stateChanged(ChangeEvent evt) {
				try{
					doUpdate();
				}catch(Exception e){
					
				}
			}	
		});
		
		// The grid is built later on the event thread, so grid is null until this finishes and updates
		// before then fail inside the catch.
		SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>(){
			
			protected Void doInBackground() throws Exception {
				
				// hovedpanel was emptied above, so the grid becomes its only center component.
				grid = new dataGrid(gridData);
				grid.setColumnProfile("kundepriser");
		        hovedpanel.add(grid, BorderLayout.CENTER);
		       
		        
		    	// Context menu order: Endre, Ny, separator, Slett, separator.
		    	grid.t.getMouseMenu().addMouseMenu(endre);
		    	
		    	grid.t.getMouseMenu().addMouseMenu(ny);
		    	grid.t.getMouseMenu().addMouseSeperator();
		        grid.t.getMouseMenu().addMouseMenu(slett);
		        grid.t.getMouseMenu().addMouseSeperator();
		        
				
				return null;
			}
			
			protected void done() {
				SwingUtilities.invokeLater(new Runnable(){
					public void run() {
						
						
				
				}
					
				});
			}
			
		};
		// Passing the worker to invokeLater runs its run() on the event thread. doInBackground
		// therefore executes there, not on a worker thread, and done() follows on the event
		// thread.
		SwingUtilities.invokeLater(sw);
	    
		
		
		
	}
	
	/**
	 * Reloads only when this tab is selected and vd's dbkey differs from masterDBKey, compared
	 * ignoring case, or when masterDBKey is null. Switching back to the tab for the same customer
	 * skips the reload. Failures, including a grid not yet built, are swallowed.
	 */
	private void doUpdate(){
		
		
		try {		
			if(tab.getSelectedComponent() == this) {
				
				if(masterDBKey == null ||  !masterDBKey.equalsIgnoreCase(((ObjectDataKey)vd.getModel()).getDbkey())) {
					gridData.clearPersistentWhere();
					gridData.addPersistentWhere("kundeid", "" + ((ObjectDataKey)vd.getModel()).getDbkey(), "=");
					
					grid.UpdateGrid();
					masterDBKey = ((ObjectDataKey)vd.getModel()).getDbkey();
				}	
			}
		}catch(Exception e){
			
		}
		
	}
	
/**
 * Always reloads when the tab is selected, filtering on the key from the event. It then records
 * vd's current dbkey, so the next tab switch for the same customer does not reload again.
 */
private void doUpdate2(Object value){
		
		try {		
			if(tab.getSelectedComponent() == this) {
				gridData.clearPersistentWhere();
				gridData.addPersistentWhere("kundeid", "" + value, "=");
				
				grid.UpdateGrid();
				masterDBKey = ((ObjectDataKey)vd.getModel()).getDbkey();
			}
		}catch(Exception e){
			
		}
		
	}
	
	public void menuAction(String action){
		
		if (action.equals(TopMenu.menuButton_new)) {
			nySub();
		}
		if (action.equals(TopMenu.menuButton_delete)) {
			slette();
		}
		
	}
	
	public Action endre = new AbstractAction("Endre") {
        {
            putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/edit.png"));
        }
        public void actionPerformed(ActionEvent evt) {
        	// Acts on the row at the current selection index of the grid's table.
        	endreSub((priserObject)grid.t.getObject(grid.t.getSelectedRow()));
            
        }
    };
    
    public Action ny = new AbstractAction("Ny") {
        {
            putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/document_new.png"));
        }
        public void actionPerformed(ActionEvent evt) {
        	nySub();
            
            
        }
    };
    
    
    
    public Action slett = new AbstractAction("Slett") {
        {
            putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/garbage.png"));
        }
        public void actionPerformed(ActionEvent evt) {
        	slette();
            
        }
    };
    
    
    private void somStandard(priserObject o) {
    }

	
	/**
	 * Refreshes the grid with its current filter before the base activation.
	 */
	public void activate(){
		grid.UpdateGrid();
		super.activate();
	}
	
	private void nySub(){
		// The anonymous subclass replaces the empty updateMainGrid hook. After a save, this grid
		// reloads for the current customer's kundeid.
		formKundeAvtalerEdit of = new formKundeAvtalerEdit(vd){
			
			public void updateMainGrid() {
				
				int kundeid = ((kundeObject)vd.getModel()).getKundeid();
				doUpdate2(kundeid);
				
			}
			
		};
		
		
		
    	of.activate();
    	
    	// ny() must run first to create the new priserObject. The customer's kundeid is then
    	// stamped on it, so the agreement belongs to the customer shown in vd.
    	of.data.ny();
    	((priserObject)((DBService)of.data).getModel()).setKundeid(((kundeObject)vd.getModel()).getKundeid());
    	
    	// setSuperForm runs after the model is in place, because the edit form's setSuperForm lays
    	// out the value field from that model's agreement type.
    	of.setSuperForm(master.getMainForm(), null);
    	master.getMainForm().setNewMainPanel(null, of);
    	
    }
	
	private void endreSub(priserObject o){
		// No updateMainGrid override here, so a save from this form does not reload this grid
		// itself.
		formKundeAvtalerEdit of = new formKundeAvtalerEdit(vd);
    	of.activate();
    	of.data.setCurrentModel(o);
    	of.setSuperForm(master.getMainForm(), null);
    	master.getMainForm().setNewMainPanel(null, of);
    }
	
	public void slette(){
		// With nothing selected, the method returns with no dialog. Otherwise the grid is reloaded
		// after showDialog returns.
		Model[] o = grid.t.getSelectedObjects();
    	if (o.length==0) {
    		return;
    	}
    	
    	ZDialog dialog = Messages.getSletteBox(o);
    	dialog.showDialog();
    	
    	grid.UpdateGrid();
	}
	
	/**
	 * Returns this tab as its own main form.
	 */
	public dataForm getMainForm(){
		return this;
	}
	
	
	
}
