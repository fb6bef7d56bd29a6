/*
 * A Swing panel that runs one SQL query and shows the result rows read-only in a dataGrid filling
 * the panel. Both constructors store the query and then call init, which passes it to getGrid.
 * getGrid copies every row into a detached bean and sets the grid's column profile from
 * o.getNavn(). In graph mode it also adds a grid column for each result column whose name is not
 * in graphConstants. If the query fails or anything throws, the panel is left empty.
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
import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaProperty;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.beanutils.ResultSetDynaClass;

public class GridViewer extends JPanel {
	private String sql;
	private rapporterObject o;
	private boolean inGraph;
	private UtvalgObject uo;
	/**
	 * Column names that getGrid leaves out of the grid in graph mode, compared ignoring case; for
	 * example a result column CHARTTYPE matches charttype and gets no column.
	 */
	static final String[] graphConstants = new String[] { "charttype", "categoryLabel", "keyLabel",
			"chartname", "valueaxisname", "categoryname", "showgrid", "showvaluelables",
			"showlegend", "appenddata", "useTransparency", "noBarMargins", "nextReport",
			"drillDownKeyID", "drillDownFieldName", "useWhiteBackground" };

	public GridViewer(String sql, rapporterObject o, boolean inGraph) {
		super();
		this.sql = sql;
		this.o = o;
		this.inGraph = inGraph;
		init();
	}

	/**
	 * This constructor leaves inGraph false, so getGrid adds no columns itself; sql must be set
	 * before init runs, because init reads it.
	 */
	public GridViewer(rapporterObject o, UtvalgObject uo) {
		this.uo = uo;
		this.sql = UtvalgUtil.getDataSql(uo, o.getRapporterid());
		this.o = o;
		init();
	}

	private void init() {
		this.setLayout(new BorderLayout());
		dataGrid grid = getGrid(sql);
		if (grid != null) {
			this.add(grid, BorderLayout.CENTER);
		}
	}

	private dataGrid getGrid(String SQL) {
		jData jdata = new jData();
		try {
			if (jdata.queryNoWarning(SQL)) {
				ResultSetDynaClass rsdc = new ResultSetDynaClass(jdata.getResult(), true, true);

				Iterator rows = rsdc.iterator();
				List x = new ArrayList();
				// One class built from the result's properties, so every copied bean has the same
				// property set as the rows it copies.
				BasicDynaClass v = new BasicDynaClass("foo", BasicDynaBean.class, rsdc
						.getDynaProperties());
				while (rows.hasNext()) {
					DynaBean row = (DynaBean) rows.next();

					// copy the row into a detached bean so it outlives the result set
					DynaBean newRow = v.newInstance();
					// If the copy throws, the stack trace is printed and newRow is still added,
					// possibly with some properties unset.
					try {
						PropertyUtils.copyProperties(newRow, row);
					} catch (Exception e) {
						e.printStackTrace();
					}
					x.add(newRow);
				}

				Object[] f = x.toArray();

				dataGrid grid = new dataGrid(DynaBean.class);
				grid.setColumnProfile(o.getNavn());
				DynaProperty[] dP = rsdc.getDynaProperties();
				DynaProperty temp = null;
				boolean test = false;
				// Example: result columns region, charttype and value give grid columns region and
				// value; with inGraph false this whole block is skipped.
				if (inGraph) {
					if (dP != null) {
						for (int i = 0; i < dP.length; i++) {
							test = false;
							for (int j = 0; j < graphConstants.length; j++) {
								temp = dP[i];
								if (temp.getName().equalsIgnoreCase(graphConstants[j])) {
									test = true;
								}
							}
							if (!test) {
								grid.t.addColumn(temp.getName());
							}
						}
					}
				}
				grid.setReadOnly(true);
				grid.UpdateGridCustomData(f);
				return grid;
			} else {
				// If the query fails, null is returned and init adds no grid. Null is also
				// returned when an exception is thrown.
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// Runs on every path, including both returns and the catch block.
			jdata.close();
		}
	}
}
