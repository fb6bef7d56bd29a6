/*
 * Builds a stock movement report of opening and closing quantities for stock-controlled items over
 * a date range, for one storage or for all of them. loadData fills in and runs one of two
 * aggregate SQL queries over the FIFO stock tables, the FIFO history and the invoice statistics
 * tables. It turns each result row into an IbUbModel. createTable takes such a list and builds a
 * table from a settings recipe that fixes its columns, grouping, sums, column groups and headers.
 * The table's open action then opens the focused item. Callers load the rows first and pass them
 * to createTable.
 */
package com.garrevex.olfi.modules.varer.report.ibub;

import com.garrevex.db.jData;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.olfi.modules.varer.formVarer;
import com.garrevex.options.pages.controller.orders.OrderVisualController;

import java.awt.event.ActionEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;

public class IbUbHelper {

	final static SimpleDateFormat sdf = new SimpleDateFormat("MM.dd.yyyy HH:ss");

	/**
	 * The whole recipe is filled before GarrevexTableFactory.createTable receives it, so the table
	 * is built with these settings already in place; the open action is attached to the finished
	 * table afterwards.
	 */
	public static GarrevexTable<IbUbModel> createTable(List<IbUbModel> rows, boolean groupedByMerchandiseGroup) {
		
		GarrevexTablePersistableRecipe receipt = new GarrevexTablePersistableRecipe("IbUbReport6");
		
		// Visible columns in display order: the item details come first, then the quantity columns
		// from opening stock through to current stock.
		receipt.getVisibleColumnsInOrder().addAll(Arrays.asList(
			"vareid",
			"varenavn",
			"vol_kalk",
		    "kontokode",
		    "avgiftkode",
			"ib",
			"qty_kjop",
			"qty_uttak",
			"qty_salg",
			"ub",
			"qty_diff",
			"qty_svinn",
			"qty_ordresalg",
			"inStock"));
		
		// Rows are always grouped by the merchandise group id-and-name value, whatever the boolean
		// argument says.
		receipt.getRowGroupingInOrder().addAll(Arrays.asList("merchandiseGroupIdAndName"));

		// Totals are turned on for every quantity column; vol_kalk and the descriptive columns get
		// no sum.
		receipt.getColumnSum().put("ib", true);
		receipt.getColumnSum().put("ub", true);
		receipt.getColumnSum().put("qty_kjop", true);
		receipt.getColumnSum().put("qty_uttak", true);
		receipt.getColumnSum().put("qty_diff", true);
		receipt.getColumnSum().put("qty_svinn", true);
		receipt.getColumnSum().put("qty_ordresalg", true);
		receipt.getColumnSum().put("qty_salg", true);
		receipt.getColumnSum().put("inStock", true);
		
		// Column groups give header bands: item details, "Inn" for opening stock and purchases,
		// "Ut" for withdrawals, sales and closing stock; qty_diff, qty_svinn, qty_ordresalg and
		// inStock are left without a group.
		Map<String, String> columnGroup = receipt.getColumnGroup();
		columnGroup.put("vareid", "Varedetaljer");
		columnGroup.put("varenavn", "Varedetaljer");
		columnGroup.put("kontokode", "Varedetaljer");
		columnGroup.put("avgiftkode", "Varedetaljer");
		columnGroup.put("vol_kalk", "Varedetaljer");
		columnGroup.put("ib","Inn");
		columnGroup.put("qty_kjop","Inn");
		columnGroup.put("qty_uttak","Ut");
		columnGroup.put("qty_salg","Ut");
		columnGroup.put("ub", "Ut");
		
		// Display headers; vareid, varenavn, kontokode and avgiftkode get no translation here.
		receipt.getColumnTranslations().put("ib", "Ant. IB");
		receipt.getColumnTranslations().put("ub", "Ant. UB");
		receipt.getColumnTranslations().put("qty_kjop", "Ant. inn");
		receipt.getColumnTranslations().put("qty_uttak", "Ant. ut");
		receipt.getColumnTranslations().put("qty_diff", "Ant. diff");
		receipt.getColumnTranslations().put("qty_svinn", "Ant ut ink.svinn");
		receipt.getColumnTranslations().put("qty_ordresalg", "Ant.solgt hist.");
		receipt.getColumnTranslations().put("qty_salg", "Ant. solgt");
		receipt.getColumnTranslations().put("vol_kalk", "Volum kalk.");
		receipt.getColumnTranslations().put("inStock", "På lager nå");
		receipt.setSortingColumn("vareid");
		
		GarrevexTable<IbUbModel> createTable = GarrevexTableFactory.createTable(receipt, rows, new IbUbModel());
		
		// The action looks up the focused row only when it fires, so it always opens the item
		// selected at that moment, not one fixed when the table was built.
		createTable.getFunctionManager().setDefaultOpenAction(new AbstractAction("Åpne vare") {

			@Override
			public void actionPerformed(ActionEvent e) {
				formVarer.openMerchandise(createTable.getRowManager().getFocusedRow().getVareid());
			}
		});

		return createTable;
		
	}

	@SuppressWarnings("unchecked")
	public static List<IbUbModel> loadData(Date from, Date to, int storage, boolean kunMedBevegelse) {
		
		List<IbUbModel> result = new ArrayList<IbUbModel>();
		
		jData sql = new jData();
try {
			// Per-storage query: every subselect is limited to @lagerid. lager_start is the
			// quantity received before the start date that is still in varefifo, plus history rows
			// received before the start and delivered after it; lager_slutt_fifo is the same count
			// at the end date. AntallKjop counts receipts within the period from both tables. In
			// history, deliveries in the period with hodeid 0 count as svinn and the others as
			// AntallSolgtLager. The statistics lines split into positive deliveries
			// (antallSolgtOrdre) and negative ones (antallKreditert).
			String queryLager = "SELECT \n"
					+ "lagerid,\n"
					+ "lagernavn,\n"
					+ "vareid, \n"
					+ "varenavn, \n"
					+ "varegruppeid, \n"
					+ "varegruppenavn,\n"
					+ "dimensjon1id, \n"
					+ "dimensjon2id,\n"
					+ "sokegruppe1id,\n"
					+ "sokegruppe2id, \n"
					+ "avgiftkode, \n"
					+ "kontokodeid, \n"
					+ "leverandorid,\n"
					+ "leverandornavn,vol_kalk,\n"
					+ "lager_start,  \n"
					+ "sum(AntallKjop) as kjop, \n"
					+ "(sum(AntallSolgtLAger) + antall_utlevert) as solgt, \n"
					+ "sum(svinn) as svinn, sum(antall_paa_lager) as ant_lager, \n"
					+ "(lager_slutt_fifo - antall_utlevert) as lager_slutt, \n"
					+ "((lager_start+sum(AntallKjop))-(sum(salg.AntallSolgtLAger)  +sum(svinn) ) "
					+ " -(lager_slutt_fifo )   ) as diff , \n"
					+ "sum(antallSolgtOrdre) as ordresalg, \n"
					+ "sum(antallKreditert) as krediteringer, \n"
					+ "(sum(svinn) + sum(antallKreditert) ) as uttak \n"
					+ "from\n"
					+ "(\n"
					+ "select\n"
					+ "lager.lagerid AS lagerid, lager.navn AS lagernavn, varer.vareid as vareid, varer.VARENAVN as varenavn, "
					+ "varer.VAREGRUPPEID,"
					+ "varegruppe.navn as varegruppenavn, varer.DIMENSJON1ID, varer.DIMENSJON2ID,"
					+ "varer.SOKEGRUPPE1ID, varer.SOKEGRUPPE2ID, varer.AVGIFTKODE, varer.kontokodeid,"
					+ "(varer.VOLUM / 1000000) AS VOL_KALK,\n"
					+ "varer.leverandorid,\n"
					+ "IFNULL((select navn from leverandor where leverandorid=varer.leverandorid),'UKJENT') as leverandornavn,"
					+ "IFNULL(( SELECT sum( antall ) AS antall FROM varefifo left outer join hode on (hode.hodeid=varefifo.hodeid) WHERE varefifo.lagerid=@lagerid and vareid = varer.vareid and status2 <> 2 and MOTATT=1 and (hode.ORDRETYPEID is null or hode.ORDRETYPEID < "+OrderVisualController.getVarerUtAvLagerFraOrdretype()+")), 0 ) AS antall_paa_lager,\n"
					+ "IFNULL(( SELECT sum( antall ) AS antall FROM varefifo  inner join hode on (hode.hodeid=varefifo.hodeid) WHERE  varefifo.lagerid=@lagerid and vareid = varer.vareid  and MOTATT=1 and UTLEVERTDATO between @startDato and  @sluttDato and status2 <> 2 and (hode.ORDRETYPEID >= "+OrderVisualController.getVarerUtAvLagerFraOrdretype()+")), 0 ) AS antall_utlevert,\n"
					+ "IFNULL((select sum(antall) as antall from varefifo where  varefifo.lagerid=@lagerid and vareid = varer.vareid and MOTATT=1 and MOTATTDATO < @startDato),0) +\n"
					+ "IFNULL((select  sum(antall) from varefifohistorikk where  varefifohistorikk.lagerid=@lagerid and vareid = varer.vareid and MOTATTDATO < @startDato and UTLEVERTDATO > @startDato),0) as lager_start,\n"
					+ "IFNULL((select sum(antall) as antall from varefifo where  varefifo.lagerid=@lagerid and vareid = varer.vareid and MOTATT=1 and MOTATTDATO <= @sluttDato),0) +\n"
					+ "IFNULL((select  sum(antall) from varefifohistorikk where  varefifohistorikk.lagerid=@lagerid and vareid = varer.vareid and MOTATTDATO <= @sluttDato and UTLEVERTDATO > @sluttDato),0) as lager_slutt_fifo, \n"
					+ "IFNULL((select sum(antall) as antall from varefifo where  varefifo.lagerid=@lagerid and vareid = varer.vareid and MOTATT=1 and MOTATTDATO between @startDato and  @sluttDato),0) +\n"
					+ "IFNULL((select  sum(antall) from varefifohistorikk where  varefifohistorikk.lagerid=@lagerid and vareid = varer.vareid and MOTATTDATO <= @startDato and UTLEVERTDATO >  @sluttDato),0) as AntallLager,\n"
					+ "IFNULL((select sum(antall) as antall from varefifo where  varefifo.lagerid=@lagerid and vareid = varer.vareid and MOTATT=1 and MOTATTDATO between @startDato and  @sluttDato),0) +\n"
					+ "IFNULL((select  sum(antall) from varefifohistorikk where  varefifohistorikk.lagerid=@lagerid and vareid = varer.vareid and MOTATT=1 and MOTATTDATO  between @startDato and  @sluttDato  ),0) as AntallKjop,\n"
					+ "IFNULL((select  sum(antall) from varefifohistorikk where  varefifohistorikk.lagerid=@lagerid and vareid = varer.vareid and UTLEVERTDATO between @startDato and  @sluttDato and hodeid <> 0 ),0) as AntallSolgtLager,\n"
					+ "IFNULL((SELECT sum(antalllevert) FROM statlinje, stathode WHERE  statlinje.lagerid=@lagerid and statlinje.VAREID = varer.vareid and stathode.FAKTURADATO between @startDato and  @sluttDato and statlinje.STATHODEID=stathode.STATHODEID and antalllevert > 0) ,0) as antallSolgtOrdre,\n"
					+ "IFNULL((select  sum(antall) from varefifohistorikk where  varefifohistorikk.lagerid=@lagerid and vareid = varer.vareid and UTLEVERTDATO   between @startDato and  @sluttDato and hodeid = 0 ),0) as svinn ,\n"
					+ "IFNULL((SELECT sum(antalllevert) FROM statlinje, stathode WHERE  statlinje.lagerid=@lagerid and statlinje.VAREID = varer.vareid and stathode.FAKTURADATO  between @startDato and  @sluttDato and statlinje.STATHODEID=stathode.STATHODEID and antalllevert < 0) ,0) as antallKreditert\n"
					+ " from varer \n"
					+ " left outer JOIN varegruppe on (varer.VAREGRUPPEID = varegruppe.VAREGRUPPEID) \n"
					+ " inner join lager on (lager.lagerid=@lagerid)\n"
					+ " where varer.LAGERSTYRING=1 \n"
					+ ") salg group by vareid";			
			
		// Same calculation as the per-storage query, but without any storage filter, so quantities
		// are summed across all storages; it also has no lagerid or lagernavn columns.
		String queryAll = "SELECT \n"
				+ "vareid, \n"
				+ "varenavn, \n"
				+ "varegruppeid, \n"
				+ "varegruppenavn,\n"
				+ "dimensjon1id, \n"
				+ "dimensjon2id,\n"
				+ "sokegruppe1id,\n"
				+ "sokegruppe2id, \n"
				+ "avgiftkode, \n"
				+ "kontokodeid, \n"
				+ "leverandorid,\n"
				+ "leverandornavn,vol_kalk,\n"
				+ "lager_start,  \n"
				+ "sum(AntallKjop) as kjop, \n"
				+ "(sum(AntallSolgtLAger) + antall_utlevert) as solgt, \n"
				+ "sum(svinn) as svinn, sum(antall_paa_lager) as ant_lager, \n"
				+ "(lager_slutt_fifo - antall_utlevert) as lager_slutt, \n"
				+ "((lager_start+sum(AntallKjop))-(sum(salg.AntallSolgtLAger)  +sum(svinn) ) "
				+ " -(lager_slutt_fifo )   ) as diff , \n"
				+ "sum(antallSolgtOrdre) as ordresalg, \n"
				+ "sum(antallKreditert) as krediteringer, \n"
				+ "(sum(svinn) + sum(antallKreditert) ) as uttak \n"
				+ "from\n"
				+ "(\n"
				+ "select\n"
				+ "varer.vareid as vareid, varer.VARENAVN as varenavn, "
				+ "varer.VAREGRUPPEID,"
				+ "varegruppe.navn as varegruppenavn, varer.DIMENSJON1ID, varer.DIMENSJON2ID,"
				+ "varer.SOKEGRUPPE1ID, varer.SOKEGRUPPE2ID, varer.AVGIFTKODE, varer.kontokodeid,"
				+ "(varer.VOLUM / 1000000) AS VOL_KALK,\n"
				+ "varer.leverandorid,\n"
				+ "IFNULL((select navn from leverandor where leverandorid=varer.leverandorid),'UKJENT') as leverandornavn,"
				+ "IFNULL(( SELECT sum( antall ) AS antall FROM varefifo left outer join hode on (hode.hodeid=varefifo.hodeid) WHERE vareid = varer.vareid and status2 <> 2 and MOTATT=1 and (hode.ORDRETYPEID is null or hode.ORDRETYPEID < "+OrderVisualController.getVarerUtAvLagerFraOrdretype()+")), 0 ) AS antall_paa_lager,\n"
				+ "IFNULL(( SELECT sum( antall ) AS antall FROM varefifo  inner join hode on (hode.hodeid=varefifo.hodeid) WHERE vareid = varer.vareid  and MOTATT=1 and UTLEVERTDATO between @startDato and  @sluttDato and status2 <> 2 and (hode.ORDRETYPEID >= "+OrderVisualController.getVarerUtAvLagerFraOrdretype()+")), 0 ) AS antall_utlevert,\n"
				+ "IFNULL((select sum(antall) as antall from varefifo where vareid = varer.vareid and MOTATT=1 and MOTATTDATO < @startDato),0) +\n"
				+ "IFNULL((select  sum(antall) from varefifohistorikk where vareid = varer.vareid and MOTATTDATO < @startDato and UTLEVERTDATO > @startDato),0) as lager_start,\n"
				+ "IFNULL((select sum(antall) as antall from varefifo where vareid = varer.vareid and MOTATT=1 and MOTATTDATO <= @sluttDato),0) +\n"
				+ "IFNULL((select  sum(antall) from varefifohistorikk where vareid = varer.vareid and MOTATTDATO <= @sluttDato and UTLEVERTDATO > @sluttDato),0) as lager_slutt_fifo, \n"
				+ "IFNULL((select sum(antall) as antall from varefifo where vareid = varer.vareid and MOTATT=1 and MOTATTDATO between @startDato and  @sluttDato),0) +\n"
				+ "IFNULL((select  sum(antall) from varefifohistorikk where vareid = varer.vareid and MOTATTDATO <= @startDato and UTLEVERTDATO >  @sluttDato),0) as AntallLager,\n"
				+ "IFNULL((select sum(antall) as antall from varefifo where vareid = varer.vareid and MOTATT=1 and MOTATTDATO between @startDato and  @sluttDato),0) +\n"
				+ "IFNULL((select  sum(antall) from varefifohistorikk where vareid = varer.vareid and MOTATT=1 and MOTATTDATO  between @startDato and  @sluttDato  ),0) as AntallKjop,\n"
				+ "IFNULL((select  sum(antall) from varefifohistorikk where vareid = varer.vareid and UTLEVERTDATO between @startDato and  @sluttDato and hodeid <> 0 ),0) as AntallSolgtLager,\n"
				+ "IFNULL((SELECT sum(antalllevert) FROM statlinje, stathode WHERE statlinje.VAREID = varer.vareid and stathode.FAKTURADATO between @startDato and  @sluttDato and statlinje.STATHODEID=stathode.STATHODEID and antalllevert > 0) ,0) as antallSolgtOrdre,\n"
				+ "IFNULL((select  sum(antall) from varefifohistorikk where vareid = varer.vareid and UTLEVERTDATO   between @startDato and  @sluttDato and hodeid = 0 ),0) as svinn ,\n"
				+ "IFNULL((SELECT sum(antalllevert) FROM statlinje, stathode WHERE statlinje.VAREID = varer.vareid and stathode.FAKTURADATO  between @startDato and  @sluttDato and statlinje.STATHODEID=stathode.STATHODEID and antalllevert < 0) ,0) as antallKreditert\n"
				+ " from varer left outer JOIN varegruppe on (varer.VAREGRUPPEID = varegruppe.VAREGRUPPEID) where varer.LAGERSTYRING=1 \n"
				+ ") salg group by vareid";			
				
			// Only the date part is written into the query, so any time of day in from and to is
			// dropped.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");			
		
			// A storage value above zero picks the per-storage query; zero or a negative value
			// reports on all storages.
			String query = queryAll;			
			if (storage>0) {
				query = queryLager;
				query = query.replaceAll("@lagerid", storage+"");
			}
			// The two date markers do not overlap, so replacing @sluttDato before @startDato gives
			// the same text as the reverse order.
			query = query.replaceAll("@sluttDato","'"+ sdf.format(to)+"'");
			query = query.replaceAll("@startDato","'"+ sdf.format(from)+"'");
			// The HAVING clause goes after GROUP BY and refers to the select aliases, so only
			// items with at least one non-zero figure remain. For example, an item with every
			// figure at 0 is dropped, while one with only ordresalg = 2 is kept.
			if (kunMedBevegelse) {
				query += " having lager_start!=0  or kjop !=0 or solgt!=0 or svinn!=0 or ant_lager!=0 or lager_slutt!=0 or diff!=0 or ordresalg!=0 or krediteringer!=0 or uttak!=0";
			}
			System.err.println(query);
		sql.query(query);
		
		// An empty result skips the loop, and the method returns an empty list.
		if (sql.gotoFirst()) {
			do {
				String vareid = sql.getPropertyNotNull("vareid");
				String varegruppeid = sql.getPropertyNotNull("varegruppeid");
				
				
				IbUbModel r=new IbUbModel();
				r.setVareid(vareid);
				r.setVaregruppeid(varegruppeid);
				r.setVarenavn(sql.getPropertyNotNull("varenavn"));
				r.setVaregruppenavn(sql.getPropertyNotNull("varegruppenavn"));
				// lagerid and lagernavn exist only in the per-storage query; for all storages the
				// row gets 0 and "Alle" instead.
				if (storage>0) {
					r.setLagerid(sql.getPropertyint("lagerid"));				
					r.setLagernavn(sql.getPropertyNotNull("lagernavn"));
				} else {
					r.setLagerid(0);				
					r.setLagernavn("Alle");
				}
				
				//A bad account code is logged and the row is kept
				try {
					r.setKontokode(sql.getPropertyNotNull("kontokodeid"));
				} catch (Exception e) {
					System.err.println("vareid feil kontokode : "+vareid);
				}
				r.setDimensjon1id(sql.getPropertyNotNull("dimensjon1id"));
				r.setDimensjon2id(sql.getPropertyNotNull("dimensjon2id"));
				r.setSokegruppe1id(sql.getPropertyNotNull("sokegruppe1id"));
				r.setSokegruppe2id(sql.getPropertyNotNull("sokegruppe2id"));
				r.setAvgiftkode(sql.getPropertyNotNull("avgiftkode"));
				// In the outer select, solgt is the history sales plus antall_utlevert, which
				// counts varefifo rows on order types at or above the OrderVisualController
				// threshold that were delivered in the period. lager_slutt is lager_slutt_fifo
				// minus antall_utlevert. diff is (lager_start + kjop) - (history sales + svinn) -
				// lager_slutt_fifo. For example, start 10, bought 5, sold 8, svinn 1 and fifo
				// closing 6 gives 0, while fifo closing 4 gives 2. uttak is svinn plus the
				// credited quantity.
				r.setVol_kalk(sql.getPropertyBigDecimalNotNull("vol_kalk"));
				r.setQty_ordresalg(sql.getPropertyBigDecimalNotNull("ordresalg"));
				r.setQty_kjop(sql.getPropertyBigDecimalNotNull("kjop"));
				r.setQty_svinn(sql.getPropertyBigDecimalNotNull("svinn"));
				r.setQty_salg(sql.getPropertyBigDecimalNotNull("solgt"));
				// ib takes the opening count, and ub takes the closing count already reduced by
				// antall_utlevert.
				r.setIb(sql.getPropertyBigDecimalNotNull("lager_start"));
				r.setUb(sql.getPropertyBigDecimalNotNull("lager_slutt"));
				r.setQty_diff(sql.getPropertyBigDecimalNotNull("diff"));
				r.setQty_uttak(sql.getPropertyBigDecimalNotNull("uttak"));
				// ant_lager has no date condition in either query, so inStock shows the quantity
				// on stock now, not at the end of the period.
				r.setInStock(sql.getPropertyBigDecimalNotNull("ant_lager"));
				r.setLeverandorid(sql.getPropertyNotNull("leverandorid"));
				r.setLeverandornavn(sql.getPropertyNotNull("leverandornavn"));
				result.add(r);
				
		
				
			} while (sql.gotoNext());
		}
		} catch (Exception ex) {
			// Failures during the query or the row loop end up here; the rows already added stay
			// in result.
			ex.printStackTrace();
		} finally {
			// The connection is closed in finally, so it is released after success and after any
			// failure alike.
			sql.close();
		}
		
		return result;
	}
}
