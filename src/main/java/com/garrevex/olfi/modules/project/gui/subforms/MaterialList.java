/*
 * Shows one read-only grid of order lines for the order head held by the given OrdreDAO, limited
 * to lines that are accepted and have prosjektres 0. Below the grid sits a total computed once
 * from the loaded rows.
 */
package com.garrevex.olfi.modules.project.gui.subforms;

import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.tool.FormTotalSumCalculator;

import java.awt.BorderLayout;
import java.awt.Color;

public class MaterialList extends dataForm {

	private prosjektObject pobj = null;
	private DBService<linjeObject> godkjente = new DBService<linjeObject>(linjeObject.class);
	private dataGrid god= null;
	private OrdreDAO odao = null;
	
	public MaterialList(prosjektObject prosjekt, OrdreDAO odao) {
		super("Prosjektdetaljer", "Prosjektdetaljer for "+prosjekt.getNavn()+" ("+prosjekt.getProsjektid()+")",true);
		this.pobj = prosjekt;
		this.odao = odao;
		initNow();
	}
	
	
	public void initNow() {
		
		tpanel.removeAll();
		tpanel.setLayout(new BorderLayout(0, 0));
		tpanel.setBackground(Color.WHITE);
		// The filters must be registered before UpdateGrid. odao must already hold a head model
		// when the form is constructed.
		godkjente.addPersistentWhere("hodeid",odao.getHodeModel().getHodeid(),"=");
		godkjente.addPersistentWhere("accepted","1","=");
		godkjente.addPersistentWhere("prosjektres","0","=");
	
		
		god = new dataGrid(godkjente,"linje_Materialgodkjent");
		
		god.setReadOnly(true);
		god.UpdateGrid();
		tpanel.add(god,BorderLayout.CENTER);
		
		FormTotalSumCalculator timeformCostSum = new FormTotalSumCalculator();
		tpanel.add(timeformCostSum.getView(),BorderLayout.SOUTH);
		
		// The total is taken once from the rows just loaded and is not recalculated anywhere else
		// in this class.
		timeformCostSum.setLineObjectsToCalculate(god.t.getAllObjectsAsList());
		timeformCostSum.getView().setOpaque(true);
	
		
	}

	private dataForm getMainDataForm(){
		return this;
	}
	
}
