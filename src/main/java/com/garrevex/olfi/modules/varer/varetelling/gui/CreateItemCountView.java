/*
 * Lets the user choose which stock-controlled items go into a new stock count, and shows how many
 * rows the current choice yields. init binds three form checkboxes and builds a DBService over
 * items restricted to lagerstyring 1. It wraps that service in a grid, and every refresh of the
 * grid rebuilds the checkbox-driven filters, reloads the rows and updates the count label. The
 * BRUK button runs the save action, which holds the menu passed to the constructor, and getUtvalg
 * exposes the service's resulting where clause.
 */
package com.garrevex.olfi.modules.varer.varetelling.gui;

import com.jidesoft.dialog.BannerPanel;
import com.garrevex.dataObjects.utils.whereStatement;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.varer.varetelling.gui.actions.SaveItemCountSetupAction;
import com.garrevex.olfi.tool.forms_2;

import java.awt.Color;
import java.awt.Font;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.border.BevelBorder;

public class CreateItemCountView extends dataForm {

    private dataGrid varerGrid                              = null;
    private DBService varerService                           = null;
    private JCheckBox recentMovementCheck                =    null;
    private JCheckBox fifoCheck                =    null;
    private JCheckBox includeSerialBatchCheck =null;
    private SimpleDateFormat outputDate =new SimpleDateFormat("yyyy.MM.dd");
    /**
     * Holds the wheres the checkboxes added on the last refresh; it starts empty, so the first
     * refresh removes nothing.
     */
    private List<whereStatement> checkWheres = new ArrayList<whereStatement>();
    private Action saveItemCountSetup;
    
    public CreateItemCountView(ItemCountMenu vareTelling){
        super(forms_2.form_newvaretelling,forms_2.form_newvaretelling,forms_2.getForm(forms_2.form_newvaretelling), true);
        removeAllButClose();
	// Created before init because init binds it to the BRUK button.
	saveItemCountSetup = new SaveItemCountSetupAction(this, vareTelling);
        init();
    }
    
   
    public void addSaveAndCose(){
    }
    
    private void init(){
        BannerPanel  headerPanel2 = new BannerPanel ("Ny varetelling. NB! Varer med serienummer og Batch styring blir ikke med som standard på utvalget.", "Lag ønsket utvalg for de varene du ønsker å ta med i tellingen.");
        headerPanel2.setFont(new Font("Tahoma",Font.BOLD,12));
        headerPanel2.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
	headerPanel2.setGradientPaint(Color.WHITE, new Color(0, 0, 128),false);
        replaceComponent("HEAD", headerPanel2);
	
	recentMovementCheck = (JCheckBox)getComponent("q1");
	// Recent movement starts ticked; the other two boxes keep the state the form gives them.
	recentMovementCheck.setSelected(true);
	fifoCheck = (JCheckBox)getComponent("q2");
	includeSerialBatchCheck = (JCheckBox)getComponent("q3");
	
	varerService = new DBService(varerObject.class);
	varerService.addPersistentWhere("lagerstyring", "1", "=");
        varerGrid = new dataGrid(varerService,false,false){
            public void UpdateGrid(){
		// The wheres the boxes gave on the last refresh are taken out first, so a refresh that
		// does not go through the selection panel (which clears them all) follows the boxes too.
		List<whereStatement> persistent = varerService.getWhereObject().getPersistentWhereList();
		persistent.removeAll(checkWheres);
		// Every where appended from this index on belongs to this refresh. Example with the
		// defaults (recent movement on, fifo and serial/batch off): serienr, batchnr, lagerstyring
		// and the movement subquery are added, so checkWheres ends up holding those four.
		int first = persistent.size();
		if(!includeSerialBatchCheck.isSelected()){
		    d.addPersistentWhere("serienr", "0", "=");
		    d.addPersistentWhere("batchnr", "0", "=");	
		}
		d.addPersistentWhere("lagerstyring", "1", "=");
		// When fifo is ticked it takes over: this clause is skipped and only the varefifo clause
		// below applies.
		if(recentMovementCheck.isSelected() && !fifoCheck.isSelected()){
		    Calendar cal = Calendar.getInstance();
		    cal.add(Calendar.MONTH, -12);
		    // Keeps items that have fifo rows or a nonzero movement registered after a cutoff
		    // twelve months before now, with the date formatted as yyyy.MM.dd.
		    d.addPersistentWhere("(vareid in(select distinct vareid from varefifo) " 
			    + "  || vareid in(select distinct vareid from varebevegelse where regdato > '"+ outputDate.format(cal.getTime()) + "' "
			    + "and varebevegelse.bevegantall !=0))");		    
		}
		
		if(fifoCheck.isSelected()){
		     d.addPersistentWhere("(vareid in(select distinct vareid from varefifo))");
		}
		checkWheres = new ArrayList<whereStatement>(persistent.subList(first, persistent.size()));
		
		

		super.UpdateGrid();
		// Runs after the reload, so the label shows the new row count.
		setAntLabel();
	    }
        };
        replaceComponent("GRID", varerGrid);
	varerGrid.enableUtvalg();
	varerGrid.setReadOnly(true);
	
	this.getJButton("BRUK").setAction(saveItemCountSetup);
        
    }
    
    private void setAntLabel(){
        getJLabel("ANT").setText(getCount() + "");
    }
    
    public int getCount(){
        if(varerGrid !=null){
            // Reads the table's current row count; before init builds the grid it returns 0.
            return varerGrid.t.getRowCount();
        }else{
            return 0;
        }
    }
    
    public String getUtvalg(){
        return varerService.getWhere();
    }
    
    public void SaveClose(ItemCountMenu c){
	c.openNewItemCountDetails();
    }
    
}
