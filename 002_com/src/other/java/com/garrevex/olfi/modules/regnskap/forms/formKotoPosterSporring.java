/*
 * Shows kontoposterObject rows read-only in a filtered dataGrid backed by a DBService, optionally
 * with a selection panel. Double-clicking a row opens the details form for that entry in place of
 * the main panel, with the current main form as its super form.
 */
package com.garrevex.olfi.modules.regnskap.forms;

import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.grid.tableView;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

@SuppressWarnings("serial")
public class formKotoPosterSporring extends dataForm {


	public dataGrid data;
	public DBService kd =  new DBService<kontoposterObject>(kontoposterObject.class);

	public formKotoPosterSporring(){
		this(true, true);
	}
	
	/**
	 * sporring turns on the grid's useUtvalg; limit is passed to kd.useLimit, and its negation
	 * goes to the dataGrid constructor.
	 */
	public formKotoPosterSporring(boolean sporring, boolean limit){
		super("KontoposterSporring", "Hovedboksposter", true);
		
		
		this.kd.useLimit(limit);
		// Every query made through kd carries the condition that the model's key field equals 0.
		this.kd.addPersistentWhere(((ObjectDataKey)this.kd.getModel()).getKey(), "0", "=");
		this.data = new dataGrid(this.kd, true, !limit);
		this.data.addFilter(true);
		this.data.setReadOnly(true);
		
		if (sporring){
			this.data.top.useUtvalg();
		}
		
		this.tpanel.removeAll();
		this.tpanel.add(data);
		
		data.setVisualizeBigDecimalZeroValues(false);
		this.data.t.addMouseListener (new MouseListener());
	}

	public DBService getkontoposterData() {
		return kd;
	}

	public dataGrid getdataGrid(){
		return data;
	}

	private class MouseListener extends MouseAdapter {
		public synchronized void mouseClicked(MouseEvent evt){
			try{
			// Only double or higher click counts act; the row is found from the point of the click
			// in the table.
			if (evt.getClickCount() >= 2) {
				Point p = evt.getPoint();
				tableView v = (tableView)evt.getSource();
				int row = v.rowAtPoint(p);
				kontoposterObject o = (kontoposterObject)v.getObject(row);
				
				dataForm dataFrom = FormKontoReskontroDetails.getDetailsForm(o);
				// The super form is set before the panels are swapped, so the details form has a
				// form to return to.
				dataFrom.setSuperForm(getMainForm(), null);
				getMainForm().setNewMainPanel(null, dataFrom);
			}
			}catch(Exception e){e.printStackTrace();}
			
		}

	}


}
