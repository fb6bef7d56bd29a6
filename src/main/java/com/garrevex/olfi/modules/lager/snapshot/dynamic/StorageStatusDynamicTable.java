/*
 * Lets the user pick a date and, on "Vis", lists every stock-controlled item with a positive stock
 * quantity and its cost value as of that date. The constructor puts a date combo and the button
 * into the wrapper's named slots. Each click swaps the "table" slot for a progress panel, which
 * runs one SQL query, turns each result row into a TableRow and builds a table from a persisted
 * column recipe.
 */
package com.garrevex.olfi.modules.lager.snapshot.dynamic;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.jData;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * Table to show lagerestatus at a specific date.
 * 
 */
public class StorageStatusDynamicTable
{

	/**
	 * Bound to the date combo; it starts at the current time, so the first query uses today.
	 */
	private final ValueHolder date = new ValueHolder(new Date());
	private final StorageStatusDynamicTableWrapper wrapper = new StorageStatusDynamicTableWrapper();

	public StorageStatusDynamicTable()
	{

		GroupUtil.replaceComponent(this.wrapper, "date", CustomComponentFactory.createDateComboBox(this.date, null),
				false, false);

		JButton jButton = new JButton(new AbstractOkAction("Vis")
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// Each click puts in a new progress panel, so earlier results are discarded and
				// the query runs again.
				GroupUtil.replaceComponent(StorageStatusDynamicTable.this.wrapper, "table", new ProgressPanel()
				{
					@Override
					public Component initializeContent()
					{
						List<TableRow> rows = new ArrayList<StorageStatusDynamicTable.TableRow>();
						jData sql = new jData();
						try
						{
							// java.sql.Date.toString yields the yyyy-mm-dd form, so time of day is
							// dropped and the date is compared as that literal in the query.
							java.sql.Date date2 = new java.sql.Date(((Date) StorageStatusDynamicTable.this.date.getValue()).getTime());
							String date = date2.toString();
							// The quantity adds three parts: fifo rows received by the date with
							// status2 other than 2, received status2=2 rows delivered after the
							// date, and history rows registered by the date and delivered after
							// it. The value sums quantity times cost price, with a missing cost
							// counted as 0. Only lagerstyring=1 items with a positive quantity are
							// kept.
							String qry = "select distinct vareid,varenavn,varer.KONTOKODEID,varer.ENHETSALG,varer.VAREGRUPPEID,\n"
									+ "(select IFNULL(sum(antall),0) from varefifo where varefifo.vareid=varer.vareid and status2!=2 and varefifo.MOTATT = 1 and MOTATTDATO <=  '"
									+ date
									+ "')  +\n"
									+ "(select IFNULL(sum(antall),0) from varefifo where varefifo.vareid=varer.vareid and status2=2 and MOTATTDATO <=  '"
									+ date
									+ "' and utlevertdato > '"
									+ date
									+ "' AND MOTATT=1 )  +\n"
									+ "(select IFNULL(sum(antall),0) from varefifohistorikk where varefifohistorikk.vareid=varer.vareid and varefifohistorikk.regdato <=  '"
									+ date
									+ "' and varefifohistorikk.utlevertdato > '"
									+ date
									+ "') as antall,\n"
									+ "(select (IFNULL(sum(antall* IFNULL(varefifo.kostpris,0)   ),0) )   from varefifo where varefifo.vareid=varer.vareid and status2!=2 and varefifo.MOTATT = 1 and MOTATTDATO <=  '"
									+ date
									+ "')  +\n"
									+ "(select (IFNULL(sum(antall * IFNULL(varefifohistorikk.kostpris,0)  ),0)) from varefifohistorikk where varefifohistorikk.vareid=varer.vareid and varefifohistorikk.regdato <=  '"
									+ date
									+ "' and varefifohistorikk.utlevertdato > '"
									+ date
									+ "') as sum_kostpris\n"
									+ "from varer where varer.lagerstyring=1 \n"
									+ "having antall > 0";
							sql.query(qry);
							System.out.println(qry);
							// An empty result adds no rows, but the table is still built and shown
							// empty.
							if (sql.gotoFirst())
							{
								do
								{
									rows.add(new TableRow(sql.getPropertyString("vareid"), sql.getPropertyString("varenavn"), sql
											.getPropertyBigDecimal("antall"), sql.getPropertyBigDecimal("sum_kostpris"), sql
											.getPropertyString("KONTOKODEID"), date2, sql.getPropertyString("enhetsalg"), sql
											.getPropertyString("varegruppeid")));
								} while (sql.gotoNext());
							}
						}
						finally
						{
							// The query handle is closed even when the query or row reading
							// throws.
							sql.close();
						}
						// Table settings are stored under this key.
						GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe(
								"StorageStatusDynamicTablev4");
						// The column names are the TableRow property names, in the order they
						// appear.
						garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(
								Arrays.asList("varefifohistory_date", "kontokode", "varegruppeid", "merchandiseId",
										"merchandiseName", "lagerantall_basisenhet", "pieces", "value"));
						garrevexTablePersistableRecipe.getFilterPaneColumnsInOrder().addAll(
								Arrays.asList("kontokode", "varegruppeid", "lagerantall_basisenhet"));
						// The value column gets a sum and bold text.
						garrevexTablePersistableRecipe.getColumnSum().put("value", true);
						garrevexTablePersistableRecipe.getColumnBoldness().put("value", true);
						return GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, rows, new TableRow())
								.getView();
					}
				});
				// Refreshes the wrapper after its table slot has been replaced.
				StorageStatusDynamicTable.this.wrapper.updateUI();
			}
		});
		GroupUtil.replaceComponent(this.wrapper, "show", jButton);
		// Enter triggers the button while it has focus.
		UiUtils.enterPressesWhenFocused(jButton);

	}

	/**
	 * One result row per item, read by the table through its getters.
	 */
	public static class TableRow
	{
		/**
		 * The chosen date, the same for every row of one query.
		 */
		private Date varefifohistory_date;
		/**
		 * Holds the item's ENHETSALG column value.
		 */
		private String lagerantall_basisenhet;
		private String kontokode;

		private String merchandiseId;
		private String merchandiseName;

		/**
		 * pieces holds the query's antall; value holds sum_kostpris.
		 */
		private BigDecimal pieces;
		private BigDecimal value;
		private String varegruppeid;

		public TableRow(String merchandiseId, String merchandiseName, BigDecimal pieces, BigDecimal value, String kontokode,
				Date varefifohistory_date, String lagerantall_basisenhet, String varegruppeid)
		{
			this.merchandiseId = merchandiseId;
			this.merchandiseName = merchandiseName;
			this.pieces = pieces;
			this.value = value;
			this.kontokode = kontokode;
			this.varefifohistory_date = varefifohistory_date;
			this.lagerantall_basisenhet = lagerantall_basisenhet;
			this.varegruppeid = varegruppeid;
		}

		public String getVaregruppeid()
		{
			return this.varegruppeid;
		}

		public void setVaregruppeid(String varegruppeid)
		{
			this.varegruppeid = varegruppeid;
		}

		/**
		 * The no-argument form is handed to GarrevexTableFactory together with the filled rows.
		 */
		public TableRow()
		{
		}

		public Date getVarefifohistory_date()
		{
			return this.varefifohistory_date;
		}

		public void setVarefifohistory_date(Date varefifohistory_date)
		{
			this.varefifohistory_date = varefifohistory_date;
		}

		public String getLagerantall_basisenhet()
		{
			return this.lagerantall_basisenhet;
		}

		public void setLagerantall_basisenhet(String lagerantall_basisenhet)
		{
			this.lagerantall_basisenhet = lagerantall_basisenhet;
		}

		public String getKontokode()
		{
			return this.kontokode;
		}

		public void setKontokode(String kontokode)
		{
			this.kontokode = kontokode;
		}

		public String getMerchandiseId()
		{
			return this.merchandiseId;
		}

		public void setMerchandiseId(String merchandiseId)
		{
			this.merchandiseId = merchandiseId;
		}

		public String getMerchandiseName()
		{
			return this.merchandiseName;
		}

		public void setMerchandiseName(String merchandiseName)
		{
			this.merchandiseName = merchandiseName;
		}

		public BigDecimal getPieces()
		{
			return this.pieces;
		}

		public void setPieces(BigDecimal pieces)
		{
			this.pieces = pieces;
		}

		public BigDecimal getValue()
		{
			return this.value;
		}

		public void setValue(BigDecimal value)
		{
			this.value = value;
		}
	}

	/**
	 * Returns the wrapper that holds the date combo, the button and the current table.
	 */
	public JComponent getView()
	{
		return this.wrapper;
	}
}
