/*
 * Shows a project's hour entries on two tabs of read-only grids, unapproved and approved, each
 * backed by its own DBService filtered by project id and the godkjent flag. A
 * FormTotalSumCalculator view at the bottom is refilled from whichever tab is selected: on tab
 * change, after approving and after the edit popup opens. The godkjenn action marks the selected
 * unapproved rows approved, posts them to accounting through UpdateforbrukToRegnskap, saves each
 * one and then reloads both grids. The edit action opens a popup form bound to the selected row of
 * the current tab and saves it on OK.
 */
package com.garrevex.olfi.modules.project.gui.subforms;

import com.jgoodies.binding.beans.Model;
import com.jidesoft.dialog.BannerPanel;
import com.jidesoft.popup.JidePopup;
import com.jidesoft.swing.JideTabbedPane;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.timerObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.regnskap.oppdatering.ordre.UpdateforbrukToRegnskap;
import com.garrevex.olfi.tool.FormTotalSumCalculator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class HourList extends dataForm {

	private prosjektObject pobj = null;
	/**
	 * Both services load timerObject rows; they differ only in the persistent where filters that
	 * initNow adds (godkjent 1 here, 0 for ikkegodkjente).
	 */
	private DBService<timerObject> godkjente = new DBService<timerObject>(timerObject.class);
	private DBService<timerObject> ikkegodkjente = new DBService<timerObject>(timerObject.class);
	private dataGrid notApprovedGrid= null;
	private dataGrid approvedGrid = null;
	private final JideTabbedPane tab = new JideTabbedPane();
	private FormTotalSumCalculator timeSum = new FormTotalSumCalculator();
	
	public HourList(prosjektObject prosjekt) {
		super("Prosjektdetaljer", "Prosjektdetaljer for "+prosjekt.getNavn()+" ("+prosjekt.getProsjektid()+")",true);
		this.pobj = prosjekt;
		initNow();
	}
	
	@Override
	public HourList getThis() {
		return this;
	}
	
	@SuppressWarnings("unchecked")
	public void initNow() {
		
		// The panel is cleared before the banner, tabs and sum view are added again.
		tpanel.removeAll();
		tpanel.setLayout(new BorderLayout(10,10));
		tpanel.setBackground(Color.WHITE);
		
		BannerPanel headerPanel2 = new BannerPanel(pobj.getProsjektid()+", "+pobj.getNavn(),"Timelister");
		headerPanel2.setTitleIcon(GarrevexIcons.getIcon("images/24/project.png"));
		headerPanel2.setTitleIconLocation(3);
		headerPanel2.setFont(new Font("Tahoma", Font.PLAIN, 13));
		headerPanel2.setGradientPaint(Color.WHITE, new Color(0, 0, 128),false);
		
		tpanel.add(headerPanel2,BorderLayout.NORTH);
		// The grid is built before its filters are registered, but rows are only loaded by
		// UpdateGrid, so the project and godkjent conditions are in place when that first load
		// runs.
		notApprovedGrid= new dataGrid(ikkegodkjente,"timergodkjent");
		// Only the unapproved grid gets the approve menu entry, while both grids get edit.
		notApprovedGrid.t.getMouseMenu().addMouseMenu(godkjenn);
		notApprovedGrid.t.getMouseMenu().addMouseMenu(edit);
		ikkegodkjente.addPersistentWhere("prosjektid",pobj.getProsjektid(),"=");
		ikkegodkjente.addPersistentWhere("godkjent", "0","=");
		notApprovedGrid.setReadOnly(true);
		notApprovedGrid.UpdateGrid();
		// This tab is added first, so it gets index 0, which updateTotalSum and the edit action
		// treat as the unapproved grid.
		tab.addTab("Ikke godkjente timer", notApprovedGrid);
		approvedGrid = new dataGrid(godkjente,"timergodkjent");
		approvedGrid.t.getMouseMenu().addMouseMenu(edit);
		godkjente.addPersistentWhere("prosjektid",pobj.getProsjektid(),"=");
		godkjente.addPersistentWhere("godkjent", "1","=");
		approvedGrid.setReadOnly(true);
		approvedGrid.UpdateGrid();
		tab.addTab("Godkjente timer", approvedGrid);
		tpanel.add(tab,BorderLayout.CENTER);
		tpanel.add(this.timeSum.getView(),BorderLayout.SOUTH);
		
		
		tab.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				updateTotalSum();
			
			}
		});
		// The first tab added is selected by default, so the initial sum covers the unapproved
		// hours.
		updateTotalSum();
		
		
	}
	
	private void updateTotalSum(){
		
		// Any index other than 0 falls to the approved grid, so the order in which the tabs were
		// added must stay as it is.
		if(this.tab.getSelectedIndex() == 0){
			this.timeSum.setTimeObjectsToCalculate(this.notApprovedGrid.t.getAllObjectsAsList());
		}else {
			this.timeSum.setTimeObjectsToCalculate(this.approvedGrid.t.getAllObjectsAsList());
		}
		
	}
	
	private dataForm getMainDataForm(){
		return this;
	}
	
	public Action godkjenn = new AbstractAction("Godkjenn timer") {
		
		{
		    putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/document_add.png"));
		}
		
		public void actionPerformed(ActionEvent evt){
			
			try {
				
				DBService<timerObject> s = new DBService<timerObject>(timerObject.class);
				Model[] rows = notApprovedGrid.getTableView().getSelectedObjects();
				// The cast assumes the grid holds only timerObject rows; o keeps the same order as
				// the selection.
				timerObject[] o = new timerObject[rows.length]; 
				
				for(int i = 0;i<rows.length;i++){
					timerObject obj = (timerObject)rows[i];
					obj.setGodkjent(true);
					o[i] = obj;
				}
				
				// post the approved hours to accounting before saving them
				UpdateforbrukToRegnskap.doUpdateHour(o);
				
				for(int i = 0;i<rows.length;i++){
					timerObject obj = (timerObject)rows[i];
					obj.setGodkjent(true);
					s.lagre(obj);
				}
				
			}catch (Exception e) {
				MessageBox.createErrorMessageBox("Godkjenn timer", "Timene kunne ikke godkjennes", e).showDialog();
			}
			
			// The grids are reloaded whether or not approval succeeded, so saved rows move from
			// the unapproved tab to the approved tab.
			notApprovedGrid.UpdateGrid();
			approvedGrid.UpdateGrid();
			updateTotalSum();
		}
	};
	
	public Action edit = new AbstractAction() {
		
		{	
			putValue(NAME, "Endre");
		    putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/edit.png"));
		}
		
		
		public void actionPerformed(ActionEvent e){
			
				final JidePopup popup = new JidePopup(){
				    protected Point getPopupLocation(Point point, Dimension dimension, Component owner){
				        // The popup is shifted 150 px right and 50 px down from the computed
				        // point, with each coordinate clamped at zero. For example, (-200, 10)
				        // becomes (-50, 60) and then (0, 60).
				        Point popupLocation = new Point(point.x + 150, point.y + 50);
				        if (popupLocation.x < 0)
				            popupLocation.x = 0;
				        if (popupLocation.y < 0)
				            popupLocation.y = 0;
				        return popupLocation;
				    }
				};
		        
				final dataGrid myGrid = tab.getSelectedIndex() == 0?notApprovedGrid:approvedGrid; 
				final timerObject obj = (timerObject) myGrid.getTableView().getSelectedObject();
				
				try {
					// setBean binds the form to the selected object itself, so edits are written
					// into obj, and OK saves that same object through the form's own service.
					final dataForm du = new dataForm("forms/TIMEKORRIGERGODKJENTE.jfrm",new DBService<timerObject>(timerObject.class),"Endre time","Endre time", false);
					du.data.getPresentation().setBean(obj);
					du.setPreferredSize(null);
					
					du.getJButton("OK").addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent evt) {
							du.data.lagre(obj);
							popup.hidePopup();
							// Only the grid the row came from is reloaded.
							myGrid.UpdateGrid();				
						}
					});
					
					// BELOP is disabled, so the amount cannot be changed in this popup.
					du.getComponent("BELOP").setEnabled(false);
					
					
					popup.getContentPane().setLayout(new BorderLayout());
					popup.getContentPane().add(du,BorderLayout.CENTER);
					popup.setOwner(myGrid);
					popup.setResizable(true);
					popup.setMovable(true);
					popup.setFocusable(true);
					popup.setDefaultFocusComponent(du.getComponent("TIDFAKTURERT"));
					popup.showPopup(myGrid);
					
				}catch (Exception ex) {
					// On failure the trace is printed and no popup is shown.
					ex.printStackTrace();
				}
			
			// The sum is recomputed when the popup opens; the OK handler only saves and reloads,
			// so it does not refresh the sum.
			updateTotalSum();
		}
	};
	
	
}
