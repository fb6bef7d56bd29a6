/*
 * Dialog that lists the alternative items registered for an order line's item and lets the user
 * pick one. The content panel builds a read-only, single-selection grid. Its DBService query is
 * limited to items with passivkode 0 that are linked to the line's item id in rep_zindex. Once
 * shown, the dialog selects and focuses the first row, or cancels itself at once when there are no
 * rows. Ok or Enter with a row selected stores that row's item id, which callers read through
 * getVareid. Cancel and Esc close with RESULT_CANCELLED and leave the id untouched.
 */
package com.garrevex.olfi.modules.varer.dialogs;

import com.jidesoft.dialog.BannerPanel;
import com.jidesoft.dialog.ButtonPanel;
import com.jidesoft.dialog.StandardDialog;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class AltVareDialog extends StandardDialog{
	
	linjeObject linje = null;
	private final boolean passiv;
	
	public AltVareDialog(linjeObject linje, boolean passiv) {
		super(UpdateManager.mainFrame(), "Alternativ vare");
		this.linje = linje;
		this.passiv = passiv;
		
	}
	
	@Override
	public JComponent createBannerPanel() {
		// The passiv flag changes only the banner's description text; the title and icon are the
		// same in both branches.
		if(passiv) {
			return new BannerPanel("Alternativ vare for "+linje.getVareid(), "Varen er blitt satt passiv. Velg en alternativ vare eller trykk esc for å bruke varen.", GarrevexIcons.getIcon("images/32/package_into.png"));
		} else {
			return new BannerPanel("Alternativ vare for "+linje.getVareid(), "Velg en alternativ vare eller trykk esc for å bruke varen.", GarrevexIcons.getIcon("images/32/package_into.png"));
		}
	}

	@Override
	public JComponent createContentPanel() {
		buildGrid();
		// buildGrid has to run first because it creates grid, and grid.t is then given the initial
		// focus.
		setInitFocusedComponent(grid.t);
		return grid;
	}

	@Override
	public ButtonPanel createButtonPanel() {
		ButtonPanel buttonPanel = new ButtonPanel();
        JButton okButton = new JButton();
        JButton cancelButton = new JButton();

        okButton.setName("OK");
        cancelButton.setName("CANCEL");

        buttonPanel.addButton(okButton, ButtonPanel.AFFIRMATIVE_BUTTON);
        buttonPanel.addButton(cancelButton, ButtonPanel.CANCEL_BUTTON);
        
        okButton.setAction(new AbstractAction(UIManager.getString("OptionPane.okButtonText")) {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				lagreOK();
			}
		});
        
        cancelButton.setAction(new AbstractAction(UIManager.getString("OptionPane.cancelButtonText")) {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				setDialogResult(RESULT_CANCELLED);
		        setVisible(false);
		        dispose();
			}
		});
        
        setDefaultCancelAction(cancelButton.getAction());
        setDefaultAction(okButton.getAction());
        
        getRootPane().setDefaultButton(okButton);
        
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		
		return buttonPanel;
	}  
	
	private DBService vareliste = new DBService(varerObject.class);
	private dataGrid grid = null;
	private String vareid = null;
	
	private dataGrid buildGrid() {
		grid = new dataGrid(vareliste,false);
		grid.setReadOnly(true);
		updateGrid(linje.getVareid());
		grid.t.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);		
		grid.t.addKeyListener(new KeyAdapter(){
			@Override
			public void keyPressed (final KeyEvent evt) {				
				try{
	            	// Esc and Enter are handled by a listener on grid.t, so they act while it
	            	// holds focus; any exception is only printed.
	            	if(evt.getKeyCode()==KeyEvent.VK_ESCAPE) {	            		
	            		setDialogResult(RESULT_CANCELLED);
	    		        setVisible(false);
	    		        dispose();
	            	}
	            	if(evt.getKeyCode()==KeyEvent.VK_ENTER) {
	            		lagreOK();
	            	}
	            }catch(Exception e){e.printStackTrace();}
	        super.keyPressed(evt);
            }
		});
		return grid;
	}
	
	private void lagreOK() {
		varerObject v = (varerObject) grid.t.getSelectedObject();
		// With no row selected nothing happens, and the dialog stays open.
		if(v!=null) {
			vareid = v.getVareid();
			setDialogResult(RESULT_AFFIRMED);
	        setVisible(false);
	        dispose();
		}
	}
	
	private void updateGrid(String vnr) {
		if(vnr==null){
			// Condition that matches no rows, leaving the grid empty
			vareliste.addPersistentWhere("vareid is null and vareid='2'");
			grid.UpdateGrid();
			return;
		} else {
			// Earlier conditions are cleared first so that repeated calls do not stack filters.
			vareliste.clearPersistentWhere();
			// Single quotes in the item id are doubled so the value stays inside the SQL literal,
			// e.g. A'1 becomes A''1. The subquery collects the ids stored against this item as
			// SYSTEM_ALTVARE entries.
			vareliste.addPersistentWhere("vareid in (select distinct id  from rep_zindex where type='SYSTEM_ALTVARE' and node_id = '"+vnr.replace("'", "''")+"')");
			vareliste.addPersistentWhere("passivkode","0","=");
			grid.UpdateGrid();	
		}
	}
	
	@Override
	public void setVisible(boolean b) {
		if(b) {
			// The row check is queued on the event thread rather than run at once, so it acts once
			// the dialog is showing. With no rows the dialog cancels and closes itself, so the
			// user never sees an empty list.
			SwingUtilities.invokeLater(new Runnable() 
			{ 
			public void run() 
			{ 
				if(grid.t.getRowCount()!=0){
					grid.t.setRowSelectionAllowed(true);
					grid.t.requestFocus();
					grid.t.setRowSelectionInterval(0,0);
				}else{
					setDialogResult(RESULT_CANCELLED);
			        setVisible(false);
			        dispose();
				}
				
			}});
		}
		super.setVisible(b);
	}
	
	/**
	 * vareid stays null, or whatever was set here, unless a row is confirmed through lagreOK.
	 */
	public void setVareid(String vareid) {
		this.vareid = vareid;
	}
	
	public String getVareid() {
		return vareid;
	}
	
}
