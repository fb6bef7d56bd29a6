/*
 * Swing panel that runs a SQL query and shows the result rows in a read-only dataGrid. The query
 * comes either straight from the caller or from UtvalgUtil, built from a selection and the report
 * id. Each row from the ResultSetDynaClass iterator is copied into a standalone BasicDynaBean, so
 * the rows stay usable after the query is closed. In graph mode only columns that do not match the
 * chart setting names are added to the grid. If the query fails or anything throws, the panel is
 * left empty.
 */
package com.garrevex.olfi.modules.report.grid;

import com.garrevex.dataObjects.rapporterObject;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.utvalg.UtvalgObject;
import com.garrevex.olfi.modules.utvalg.UtvalgUtil;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;

import org.apache.commons.beanutils.BasicDynaBean;
import org.apache.commons.beanutils.BasicDynaClass;
import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaProperty;
import org.apache.commons.beanutils.ResultSetDynaClass;

public class GridViewer extends JPanel {
	private String sql;
	private rapporterObject o;
	/**
	 * The column-adding loop in getGrid runs only when this is true; the selection constructor
	 * leaves it false.
	 */
	private boolean inGraph;
	private UtvalgObject uo;
	/**
	 * Column names, compared case-insensitively, that are kept out of the grid in graph mode.
	 */
	static final String[] graphConstants = {
		    "charttype",
		    "categoryLabel",         
		    "keyLabel",
		    "chartname",             
		    "valueaxisname",         
		    "categoryname",          
		    "showgrid",
		    "showvaluelables",
		    "showlegend",   
		    "appenddata",            
		    "useTransparency",
		    "noBarMargins",
		    "nextReport", 
		    "drillDownKeyID", 
		    "drillDownFieldName", 
		    "useWhiteBackground" };
	 
	public GridViewer(final String sql, final rapporterObject o, boolean inGraph) {
		this.sql = sql;
		this.o = o;
		this.inGraph = inGraph;
		// init runs last because getGrid reads sql and o.
		init();
	}
	
	public GridViewer(final rapporterObject o, final UtvalgObject uo) {
		this.uo = uo;
		this.sql = UtvalgUtil.getDataSql(uo,o.getRapporterid());
		this.o = o;
		init();
	}
	
	private void init() {
		
		this.setLayout(new BorderLayout());
		dataGrid grid = getGrid(this.sql);
		if (grid != null) {
			this.add(grid, BorderLayout.CENTER);
		}
	}
	
	@SuppressWarnings("unchecked")
	private dataGrid getGrid(String SQL) {
		jData jdata = new jData();
		try {
			if (!jdata.queryNoWarning(SQL)) {
				return null;
			}
			// The two true flags make property names lowercase and take them from column labels.
			ResultSetDynaClass rsdc = new ResultSetDynaClass(jdata.getResult(), true, true);
			Iterator rows = rsdc.iterator();
			List x = new ArrayList();
				DynaProperty[] dynaProperties = rsdc.getDynaProperties();
				for (DynaProperty dynaProperty : dynaProperties) {
					Class type = dynaProperty.getType();
					if (type == Long.class) {
					}
				}
		
	
			// The detached class has the same properties as the result set; a row whose copy
			// throws is still added, possibly only partly filled.
			BasicDynaClass dynaClass = new BasicDynaClass("foo", BasicDynaBean.class, rsdc.getDynaProperties());
			while (rows.hasNext()) {
				DynaBean row = (DynaBean) rows.next();
				DynaBean newRow = dynaClass.newInstance();
				try {
					BeanUtils.copyProperties(newRow, row);
				} catch (Exception e) {
					e.printStackTrace();
				}
				x.add(newRow);
			}
			Object[] rowArray = x.toArray();
			dataGrid grid = new dataGrid(DynaBean.class);
			// Column layout is keyed by the report name.
			grid.setColumnProfile(this.o.getNavn());
			DynaProperty[] dP = rsdc.getDynaProperties();
			DynaProperty temp = null;
			boolean test = false;
			// In graph mode, show only columns that are not chart settings
			if(this.inGraph){
				if(dP != null){
					for (int i = 0; i < dP.length; i++) {
						test = false;
						// test ends true if any constant matches. Example: a column named
						// CHARTTYPE equals charttype ignoring case and is left out.
						for (int j = 0; j < graphConstants.length; j++) {
							temp = dP[i];
							if(temp.getName().equalsIgnoreCase(graphConstants[j])){
								test = true;
							}
						}
						if(!test){
							grid.t.addColumn(temp.getName());
						}
					}
				}
			}
			grid.setReadOnly(true);
			grid.UpdateGridCustomData(rowArray);
			return grid;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			jdata.close();
		}
	}
}
