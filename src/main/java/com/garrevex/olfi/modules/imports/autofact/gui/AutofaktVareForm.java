/*
 * Shows a modal form listing the import lines whose items are missing from the item register.
 * Double-clicking a line, or choosing the right-click action, opens a new-item form pre-filled
 * from that line. When the item form is saved and the item now exists, the line is removed from
 * the shared list and the grid is reloaded. When the last line is resolved, the new item's data is
 * copied onto that line and closeForm is called.
 */
package com.garrevex.olfi.modules.imports.autofact.gui;

import com.jidesoft.dialog.BannerPanel;
import com.garrevex.core.Workbench;
import com.garrevex.core.client.converter.EanLineObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.dataForms.MalStore;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.imports.ImportOrdrelinjeUtil;
import com.garrevex.olfi.modules.varer.formVarer;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class AutofaktVareForm extends dataForm{

	/**
	 * This is the caller's list itself, not a copy, so removals made here are visible to the
	 * caller.
	 */
	private List<EanLineObject> err = null;
	private dataGrid grid = null;
	
	public AutofaktVareForm(List<EanLineObject> err){
		super("Manglende varer","Manglende varer",true);
		
		this.err = err;
		
		BannerPanel headerPanel2 = new BannerPanel("Autofakt, manglende varer", "Følgende varer eksisterer ikke i systemet.\nLøs dette før du går videre.\nHøyreklikk på linjen for å velge rutiner.");
        headerPanel2.setTitleIcon(GarrevexIcons.getIcon("images/24/project.png"));
        headerPanel2.setTitleIconLocation(3);
        headerPanel2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        headerPanel2.setGradientPaint(Color.WHITE, new Color(0, 0, 128), false);
        
        tpanel.add(headerPanel2,BorderLayout.NORTH);
		
        // A double-click first runs the grid's normal handling, then fires opprett_vare. The
        // action ignores its event and works on the grid's current selection.
        grid = new dataGrid(EanLineObject.class){
			public void MouseDobbeltClicked(Object value) {
				super.MouseDobbeltClicked(value);
				AutofaktVareForm.this.opprett_vare.actionPerformed(new ActionEvent(this,0,"MClick"));
			}
		};
        tpanel.add(grid,BorderLayout.CENTER);
        
        // The column format has to be set before format() is called, so that the table picks up
        // these columns.
        grid.t.formatString = "leverandorvareid,varenavn,nobbnr,varegruppeid,enhet,enhetspris";
        grid.setReadOnly(true);
        grid.UseFooterConfig(false);
        grid.t.format();
        grid.setReadOnly(true);
        grid.UpdateGridCustomData(err.toArray());
        
        // opprett_vare is a field initializer, so it has already been created when the constructor
        // body runs here.
        grid.t.getMouseMenu().addMouseMenu(opprett_vare);
        
	}
	
	/**
	 * Inside the anonymous action, this would mean the action, so this helper hands the enclosing
	 * form to setSuperForm.
	 */
	private dataForm getDataform(){
		return this;
	}
	public Action opprett_vare = new AbstractAction("Opprett vare"){{
		putValue(Action.SHORT_DESCRIPTION, "Opprett vare");
		putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/package.png"));
	}

	// Does nothing when no line is selected. Otherwise it swaps in a new item form, starts a new
	// record, and fills that record from the selected line.
	public void actionPerformed(ActionEvent evt) {
		EanLineObject af = (EanLineObject)grid.t.getSelectedObject();
		if(af != null){
			System.out.println("Opprett vare");
			formVarer f = new formVarer(false){
				
				public void updateSuperForm(){
					// This runs when the item form reports back. It acts only if an item with the
					// line's supplier item id now exists.
					if(vareUtil.doItemExist(af.getLeverandorvareid())){
						AutofaktVareForm.this.err.remove(af);
						// Only the last line resolved gets the new item's data copied onto it, and
						// only that step calls closeForm.
						if(AutofaktVareForm.this.err.size() == 0){
							varerObject v = (varerObject) data.getModel();
							ImportOrdrelinjeUtil.setVaredataOnLinje(v, af);
							AutofaktVareForm.this.closeForm();
						}else{
							AutofaktVareForm.this.grid.UpdateGridCustomData(AutofaktVareForm.this.err.toArray());
						}
					}
				}
			};
			setNewMainPanel(f,"Opprett ny vare");
			
			f.setSuperForm(getDataform(), null);
			f.ny();
			
			varerObject vs = (varerObject)f.data.getModel();
			MalStore.setMalOnObject(vs);
			vs.setVareid(af.getLeverandorvareid());
			
			// Falls back to the line's own item id when the supplier item id is null or empty.
			if(vs.getVareid() == null || vs.getVareid().length() == 0){
				vs.setVareid(af.getVareid());
			}
			
			vs.setVarenavn(af.getVarenavn());
			vs.setEnhetsalg(af.getEnhet());
			vs.setVaregruppeid(af.getVaregruppeid());
			// abs() stores the cost as positive, so a line price of -12.50 becomes 12.50.
			vs.setInnkjopspris(af.getEnhetspris().abs());
			// When this Workbench check is true, the line's item id is also stored as the nobbnr,
			// and the sale price is set to the absolute unit price.
			if(Workbench.isVinmonopolet()){
				vs.setNobbnr(af.getVareid());
				vs.setSalgspris(af.getEnhetspris().abs());
			}
		}
	}};
	
	/**
	 * Does nothing in this class. The last-line path of opprett_vare calls it.
	 */
	public void closeForm(){}
}
