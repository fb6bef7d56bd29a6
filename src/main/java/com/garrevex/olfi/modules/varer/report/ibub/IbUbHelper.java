/*
 * Builds the IB/UB (opening and closing balance) stock report for stock-managed items: loadData
 * runs one SQL query and maps each result row to an IbUbModel, and createTable shows that list in
 * a configured table. loadData picks a per-warehouse or an all-warehouses query, fills its
 * @lagerid, @startDato and @sluttDato placeholders by text replacement, and can add a filter that
 * drops items with no movement. createTable only describes columns, sums, groups and captions in a
 * recipe. It then hands the recipe and rows to the table factory and attaches an action that opens
 * the focused row's item. The two methods share no state, so callers pass loadData's result to
 * createTable.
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

	static final SimpleDateFormat sdf = new SimpleDateFormat("MM.dd.yyyy HH:ss");

	/**
	 * The recipe is filled first and only then passed to the factory. The column keys match the
	 * IbUbModel properties that loadData sets (vareid, ib, ub, ubVerdi, inStock and so on). A key
	 * spelled differently from its property would not line up with the data.
	 */
	public static GarrevexTable<IbUbModel> createTable(List<IbUbModel> rows, boolean groupedByMerchandiseGroup) {
		// The settings object is created under the fixed key "IbUbReport6", and everything below
		// is added to this one instance.
		final GarrevexTablePersistableRecipe receipt = new GarrevexTablePersistableRecipe("IbUbReport6");
		// Column order in the table follows the order of this list, from the item details through
		// IB, movements and UB to current stock.
		receipt.getVisibleColumnsInOrder()
				.addAll(Arrays.asList("vareid", "varenavn", "vol_kalk", "kontokode", "avgiftkode", "ib",
						"qty_kjop", "qty_uttak", "qty_salg", "ub", "ubVerdi", "qty_diff", "qty_svinn",
						"qty_ordresalg", "inStock", "inStockVerdi"));

		// Rows are grouped by the merchandise group key whatever the caller passes.
		receipt.getRowGroupingInOrder().addAll(Arrays.asList("merchandiseGroupIdAndName"));

		// Eleven quantity and value columns are marked for summing. vol_kalk and the text columns
		// vareid, varenavn, kontokode and avgiftkode get no sum.
		receipt.getColumnSum().put("ib", true);
		receipt.getColumnSum().put("ub", true);
		receipt.getColumnSum().put("ubVerdi", true);
		receipt.getColumnSum().put("qty_kjop", true);
		receipt.getColumnSum().put("qty_uttak", true);
		receipt.getColumnSum().put("qty_diff", true);
		receipt.getColumnSum().put("qty_svinn", true);
		receipt.getColumnSum().put("qty_ordresalg", true);
		receipt.getColumnSum().put("qty_salg", true);
		receipt.getColumnSum().put("inStock", true);
		receipt.getColumnSum().put("inStockVerdi", true);

		// The map is taken by reference from the recipe, so the puts below change the recipe
		// itself. Item detail columns go under "Varedetaljer", opening balance and purchases under
		// "Inn", and outgoing, UB and UB value under "Ut".
		Map<String, String> columnGroup = receipt.getColumnGroup();
		columnGroup.put("vareid", "Varedetaljer");
		columnGroup.put("varenavn", "Varedetaljer");
		columnGroup.put("kontokode", "Varedetaljer");
		columnGroup.put("avgiftkode", "Varedetaljer");
		columnGroup.put("vol_kalk", "Varedetaljer");

		columnGroup.put("ib", "Inn");
		columnGroup.put("qty_kjop", "Inn");

		columnGroup.put("qty_uttak", "Ut");
		columnGroup.put("qty_salg", "Ut");
		columnGroup.put("ub", "Ut");
		columnGroup.put("ubVerdi", "Ut");

		// Keys without an entry here (vareid, varenavn, kontokode, avgiftkode) get no caption from
		// this map.
		receipt.getColumnTranslations().put("ib", "Ant. IB");
		receipt.getColumnTranslations().put("ub", "Ant. UB");
		receipt.getColumnTranslations().put("ubVerdi", "Ant. UB verdi");
		receipt.getColumnTranslations().put("qty_kjop", "Ant. inn");
		receipt.getColumnTranslations().put("qty_uttak", "Ant. ut");
		receipt.getColumnTranslations().put("qty_diff", "Ant. diff");
		receipt.getColumnTranslations().put("qty_svinn", "Ant ut ink.svinn");
		receipt.getColumnTranslations().put("qty_ordresalg", "Ant.solgt hist.");
		receipt.getColumnTranslations().put("qty_salg", "Ant. solgt");
		receipt.getColumnTranslations().put("vol_kalk", "Volum kalk.");
		receipt.getColumnTranslations().put("inStock", "P\u00E5 lager n\u00E5");
		receipt.getColumnTranslations().put("inStockVerdi", "P\u00E5 lager n\u00E5 verdi");

		receipt.setSortingColumn("vareid");

		// The factory gets the recipe, the row list and a fresh empty IbUbModel alongside them.
		// The local is final because the anonymous action below refers to it.
		final GarrevexTable<IbUbModel> createTable = GarrevexTableFactory.createTable(receipt, rows, new IbUbModel());

		// The action is set after the table exists because it reads the focused row through the
		// table's row manager. It passes that row's vareid to formVarer.openMerchandise.
		createTable.getFunctionManager().setDefaultOpenAction(new AbstractAction("Åpne vare"){
			public void actionPerformed(ActionEvent e) {
				formVarer.openMerchandise(createTable.getRowManager().getFocusedRow().getVareid());
			}
		});
		
		return createTable;

	}

	/**
	 * Returns one IbUbModel per stock-managed item for the period from..to. A storage above zero
	 * limits all figures to that warehouse; zero or a negative value gives totals over all
	 * warehouses. kunMedBevegelse drops items whose movement figures are all zero. On any
	 * exception it returns the rows collected so far, possibly none.
	 */
	public static List<IbUbModel> loadData(Date from, Date to, int storage, boolean kunMedBevegelse) {
		List<IbUbModel> result = new ArrayList<IbUbModel>();

		jData sql = new jData();

		try {
			// Per-warehouse query. The inner select computes one row per item with correlated
			// subqueries on varefifo (current lots), varefifohistorikk (consumed lots with
			// UTLEVERTDATO), and statlinje/stathode (invoiced lines). The outer select groups by
			// vareid and derives the report columns: solgt = AntallSolgtLager + antall_utlevert,
			// lager_slutt = lager_slutt_fifo - antall_utlevert, and uttak = svinn + krediteringer.
			// It also computes diff = (lager_start + kjop) - (AntallSolgtLager + svinn) -
			// lager_slutt_fifo. With 10, 5, 8, 1 and 6, diff is 15 - 9 - 6 = 0. Lots whose order
			// type is at or above OrderVisualController.getVarerUtAvLagerFraOrdretype() count as
			// delivered out, not as on stock. History rows with hodeid = 0 count as svinn and the
			// others as sold. The inner join on lager makes the query return no rows if @lagerid
			// matches no warehouse.
			String queryLager = "SELECT \n" + 
					"lagerid,\n" + 
					"lagernavn,\n" + 
					"vareid, \n" + 
					"varenavn, \n" + 
					"varegruppeid, \n" + 
					"varegruppenavn,\n" + 
					"dimensjon1id, \n" + 
					"dimensjon2id,\n" + 
					"sokegruppe1id,\n" + 
					"sokegruppe2id, \n" + 
					"avgiftkode, \n" + 
					"kontokodeid, \n" + 
					"leverandorid,\n" + 
					"leverandornavn,vol_kalk,\n"+
					"lager_start,  \n" + 
					"sum(AntallKjop) as kjop, \n" + 
					"(sum(AntallSolgtLAger) + antall_utlevert) as solgt, \n" + 
					"sum(svinn) as svinn,  \n" + 
					"sum(antall_paa_lager) as ant_lager, \n" + 
					"sum(antall_paa_lager_verdi) as ant_lager_verdi, \n" + 
					"(lager_slutt_fifo - antall_utlevert) as lager_slutt, \n" + 
					"(lager_slutt_fifo_verdi - antall_utlevert_verdi) as lager_slutt_verdi, \n" + 
					"((lager_start+sum(AntallKjop))-(sum(salg.AntallSolgtLAger)  +sum(svinn) )  -(lager_slutt_fifo )   ) as diff , \n" + 
					"sum(antallSolgtOrdre) as ordresalg, \n" +
					"sum(antallKreditert) as krediteringer, \n" +
					"(sum(svinn) + sum(antallKreditert) ) as uttak \n" +
					"from\n" + 
					"(\n" + 
					"select\n" + 
					"lager.lagerid AS lagerid, lager.navn AS lagernavn, varer.vareid as vareid, varer.VARENAVN as varenavn, varer.VAREGRUPPEID,varegruppe.navn as varegruppenavn, varer.DIMENSJON1ID, varer.DIMENSJON2ID,varer.SOKEGRUPPE1ID, varer.SOKEGRUPPE2ID, varer.AVGIFTKODE, varer.kontokodeid,(varer.VOLUM / 1000000) AS VOL_KALK,\n" + 
					"varer.leverandorid,\n" + 
					"IFNULL((select navn from leverandor where leverandorid=varer.leverandorid),'UKJENT') as leverandornavn,\n"+
					"IFNULL(( SELECT sum( antall ) AS antall FROM varefifo left outer join hode on (hode.hodeid=varefifo.hodeid) WHERE varefifo.lagerid=@lagerid and vareid = varer.vareid and status2 <> 2 and MOTATT=1 and (hode.ORDRETYPEID is null or hode.ORDRETYPEID < " + OrderVisualController.getVarerUtAvLagerFraOrdretype() + ")), 0 ) AS antall_paa_lager,\n" +
					"IFNULL(( SELECT sum( IFNULL( antall, 0 ) * IFNULL( varefifo.kostpris, 0 ) ) AS antall_kost FROM varefifo left outer join hode on (hode.hodeid=varefifo.hodeid) WHERE varefifo.lagerid=@lagerid and vareid = varer.vareid and status2 <> 2 and MOTATT=1 and (hode.ORDRETYPEID is null or hode.ORDRETYPEID < " + OrderVisualController.getVarerUtAvLagerFraOrdretype() + ")), 0 ) AS antall_paa_lager_verdi,\n" +
					"IFNULL(( SELECT sum( antall ) AS antall FROM varefifo  inner join hode on (hode.hodeid=varefifo.hodeid) WHERE  varefifo.lagerid=@lagerid and vareid = varer.vareid  and MOTATT=1 and UTLEVERTDATO between @startDato and  @sluttDato and status2 <> 2 and (hode.ORDRETYPEID >= " + OrderVisualController.getVarerUtAvLagerFraOrdretype() + ")), 0 ) AS antall_utlevert,\n" +
					"IFNULL(( SELECT sum( IFNULL( antall, 0 ) * IFNULL( varefifo.kostpris, 0 ) ) AS antall FROM varefifo  inner join hode on (hode.hodeid=varefifo.hodeid) WHERE  varefifo.lagerid=@lagerid and vareid = varer.vareid  and MOTATT=1 and UTLEVERTDATO between @startDato and  @sluttDato and status2 <> 2 and (hode.ORDRETYPEID >= " + OrderVisualController.getVarerUtAvLagerFraOrdretype() + ")), 0 ) AS antall_utlevert_verdi,\n" +
					"IFNULL((select sum(antall) as antall from varefifo where  varefifo.lagerid=@lagerid and vareid = varer.vareid and MOTATT=1 and MOTATTDATO < @startDato),0) +\n" +
					"IFNULL((select  sum(antall) from varefifohistorikk where  varefifohistorikk.lagerid=@lagerid and vareid = varer.vareid and MOTATTDATO < @startDato and UTLEVERTDATO > @startDato),0) as lager_start,\n" +
					"IFNULL((select sum(antall) as antall from varefifo where  varefifo.lagerid=@lagerid and vareid = varer.vareid and MOTATT=1 and MOTATTDATO <= @sluttDato),0) +\n" +
					"IFNULL((select  sum(antall) from varefifohistorikk where  varefifohistorikk.lagerid=@lagerid and vareid = varer.vareid and MOTATTDATO <= @sluttDato and UTLEVERTDATO > @sluttDato),0) as lager_slutt_fifo, \n" +
					"IFNULL((select sum(IFNULL( antall, 0 ) * IFNULL( varefifo.kostpris, 0 )) as antall from varefifo where  varefifo.lagerid=@lagerid and vareid = varer.vareid and MOTATT=1 and MOTATTDATO <= @sluttDato),0) +\n" +
					"IFNULL((select  sum(IFNULL( antall, 0 ) * IFNULL( varefifohistorikk.kostpris, 0 )) from varefifohistorikk where  varefifohistorikk.lagerid=@lagerid and vareid = varer.vareid and MOTATTDATO <= @sluttDato and UTLEVERTDATO > @sluttDato),0) as lager_slutt_fifo_verdi, \n" +
					"IFNULL((select sum(antall) as antall from varefifo where  varefifo.lagerid=@lagerid and vareid = varer.vareid and MOTATT=1 and MOTATTDATO between @startDato and  @sluttDato),0) +\n" +
					"IFNULL((select  sum(antall) from varefifohistorikk where  varefifohistorikk.lagerid=@lagerid and vareid = varer.vareid and MOTATTDATO <= @startDato and UTLEVERTDATO >  @sluttDato),0) as AntallLager,\n" +
					"IFNULL((select sum(antall) as antall from varefifo where  varefifo.lagerid=@lagerid and vareid = varer.vareid and MOTATT=1 and MOTATTDATO between @startDato and  @sluttDato),0) +\n" +
					"IFNULL((select  sum(antall) from varefifohistorikk where  varefifohistorikk.lagerid=@lagerid and vareid = varer.vareid and MOTATT=1 and MOTATTDATO  between @startDato and  @sluttDato  ),0) as AntallKjop,\n" +
					"IFNULL((select  sum(antall) from varefifohistorikk where  varefifohistorikk.lagerid=@lagerid and vareid = varer.vareid and UTLEVERTDATO between @startDato and  @sluttDato and hodeid <> 0 ),0) as AntallSolgtLager,\n" +
					"IFNULL((SELECT sum(antalllevert) FROM statlinje, stathode WHERE  statlinje.lagerid=@lagerid and statlinje.VAREID = varer.vareid and stathode.FAKTURADATO between @startDato and  @sluttDato and statlinje.STATHODEID=stathode.STATHODEID and antalllevert > 0) ,0) as antallSolgtOrdre,\n" +
					"IFNULL((select  sum(antall) from varefifohistorikk where  varefifohistorikk.lagerid=@lagerid and vareid = varer.vareid and UTLEVERTDATO   between @startDato and  @sluttDato and hodeid = 0 ),0) as svinn ,\n" +
					"IFNULL((SELECT sum(antalllevert) FROM statlinje, stathode WHERE  statlinje.lagerid=@lagerid and statlinje.VAREID = varer.vareid and stathode.FAKTURADATO  between @startDato and  @sluttDato and statlinje.STATHODEID=stathode.STATHODEID and antalllevert < 0) ,0) as antallKreditert\n" +
					" from varer \n" +
					" left outer JOIN varegruppe on (varer.VAREGRUPPEID = varegruppe.VAREGRUPPEID) \n" +
					" inner join lager on (lager.lagerid=@lagerid)\n" +
					" where varer.LAGERSTYRING=1 \n" +
					") salg group by vareid";
			
			// Same calculation as queryLager but without any lagerid condition or the lager join
			// and columns. Every figure is therefore summed across all warehouses, and the mapping
			// loop fills warehouse fields itself.
			String queryAll = "SELECT \n" + 
					"vareid, \n" + 
					"varenavn, \n" + 
					"varegruppeid, \n" + 
					"varegruppenavn,\n" + 
					"dimensjon1id, \n" + 
					"dimensjon2id,\n" + 
					"sokegruppe1id,\n" + 
					"sokegruppe2id, \n" + 
					"avgiftkode, \n" + 
					"kontokodeid, \n" + 
					"leverandorid,\n" + 
					"leverandornavn,vol_kalk,\n"+
					"lager_start,  \n" + 
					"sum(AntallKjop) as kjop, \n" + 
					"(sum(AntallSolgtLAger) + antall_utlevert) as solgt, \n" + 
					"sum(svinn) as svinn, sum(antall_paa_lager) as ant_lager, \n" + 
					"sum(antall_paa_lager_verdi) as ant_lager_verdi, \n" + 
					"(lager_slutt_fifo - antall_utlevert) as lager_slutt, \n" + 
					"(lager_slutt_fifo_verdi - antall_utlevert_verdi) as lager_slutt_verdi, \n" + 
					"((lager_start+sum(AntallKjop))-(sum(salg.AntallSolgtLAger)  +sum(svinn) )  -(lager_slutt_fifo )   ) as diff , \n" + 
					"sum(antallSolgtOrdre) as ordresalg, \n" +
					"sum(antallKreditert) as krediteringer, \n" +
					"(sum(svinn) + sum(antallKreditert) ) as uttak \n" + 
					"from\n" + 
					"(\n" + 
					"select\n" + 
					"varer.vareid as vareid, varer.VARENAVN as varenavn, varer.VAREGRUPPEID,varegruppe.navn as varegruppenavn, varer.DIMENSJON1ID, varer.DIMENSJON2ID,varer.SOKEGRUPPE1ID, varer.SOKEGRUPPE2ID, varer.AVGIFTKODE, varer.kontokodeid,(varer.VOLUM / 1000000) AS VOL_KALK,\n" + 
					"varer.leverandorid,\n" + 
					"IFNULL((select navn from leverandor where leverandorid=varer.leverandorid),'UKJENT') as leverandornavn,"+
					"IFNULL(( SELECT sum( antall ) AS antall FROM varefifo left outer join hode on (hode.hodeid=varefifo.hodeid) WHERE vareid = varer.vareid and status2 <> 2 and MOTATT=1 and (hode.ORDRETYPEID is null or hode.ORDRETYPEID < " + OrderVisualController.getVarerUtAvLagerFraOrdretype() + ")), 0 ) AS antall_paa_lager,\n" + 
					"IFNULL(( SELECT sum( IFNULL( antall, 0 ) * IFNULL( varefifo.kostpris, 0 ) ) AS antall_kost FROM varefifo left outer join hode on (hode.hodeid=varefifo.hodeid) WHERE vareid = varer.vareid and status2 <> 2 and MOTATT=1 and (hode.ORDRETYPEID is null or hode.ORDRETYPEID < " + OrderVisualController.getVarerUtAvLagerFraOrdretype() + ")), 0 ) AS antall_paa_lager_verdi,\n" + 
					"IFNULL(( SELECT sum( antall ) AS antall FROM varefifo  inner join hode on (hode.hodeid=varefifo.hodeid) WHERE vareid = varer.vareid  and MOTATT=1 and UTLEVERTDATO between @startDato and  @sluttDato and status2 <> 2 and (hode.ORDRETYPEID >= " + OrderVisualController.getVarerUtAvLagerFraOrdretype() + ")), 0 ) AS antall_utlevert,\n" + 
					"IFNULL(( SELECT sum( IFNULL( antall, 0 ) * IFNULL( varefifo.kostpris, 0 ) ) AS antall FROM varefifo  inner join hode on (hode.hodeid=varefifo.hodeid) WHERE vareid = varer.vareid  and MOTATT=1 and UTLEVERTDATO between @startDato and  @sluttDato and status2 <> 2 and (hode.ORDRETYPEID >= " + OrderVisualController.getVarerUtAvLagerFraOrdretype() + ")), 0 ) AS antall_utlevert_verdi,\n" + 
					"IFNULL((select sum(antall) as antall from varefifo where vareid = varer.vareid and MOTATT=1 and MOTATTDATO < @startDato),0) +\n" + 
					"IFNULL((select  sum(antall) from varefifohistorikk where vareid = varer.vareid and MOTATTDATO < @startDato and UTLEVERTDATO > @startDato),0) as lager_start,\n" + 
					"IFNULL((select sum(antall) as antall from varefifo where vareid = varer.vareid and MOTATT=1 and MOTATTDATO <= @sluttDato),0) +\n" + 
					"IFNULL((select  sum(antall) from varefifohistorikk where vareid = varer.vareid and MOTATTDATO <= @sluttDato and UTLEVERTDATO > @sluttDato),0) as lager_slutt_fifo, \n" + 
					"IFNULL((select sum(IFNULL( antall, 0 ) * IFNULL( varefifo.kostpris, 0 )) as antall from varefifo where vareid = varer.vareid and MOTATT=1 and MOTATTDATO <= @sluttDato),0) +\n" + 
					"IFNULL((select  sum(IFNULL( antall, 0 ) * IFNULL( varefifohistorikk.kostpris, 0 )) from varefifohistorikk where vareid = varer.vareid and MOTATTDATO <= @sluttDato and UTLEVERTDATO > @sluttDato),0) as lager_slutt_fifo_verdi, \n" + 
					"IFNULL((select sum(antall) as antall from varefifo where vareid = varer.vareid and MOTATT=1 and MOTATTDATO between @startDato and  @sluttDato),0) +\n" + 
					"IFNULL((select  sum(antall) from varefifohistorikk where vareid = varer.vareid and MOTATTDATO <= @startDato and UTLEVERTDATO >  @sluttDato),0) as AntallLager,\n" + 
					"IFNULL((select sum(antall) as antall from varefifo where vareid = varer.vareid and MOTATT=1 and MOTATTDATO between @startDato and  @sluttDato),0) +\n" + 
					"IFNULL((select  sum(antall) from varefifohistorikk where vareid = varer.vareid and MOTATT=1 and MOTATTDATO  between @startDato and  @sluttDato  ),0) as AntallKjop,\n" + 
					"IFNULL((select  sum(antall) from varefifohistorikk where vareid = varer.vareid and UTLEVERTDATO between @startDato and  @sluttDato and hodeid <> 0 ),0) as AntallSolgtLager,\n" + 
					"IFNULL((SELECT sum(antalllevert) FROM statlinje, stathode WHERE statlinje.VAREID = varer.vareid and stathode.FAKTURADATO between @startDato and  @sluttDato and statlinje.STATHODEID=stathode.STATHODEID and antalllevert > 0) ,0) as antallSolgtOrdre,\n" +
					"IFNULL((select  sum(antall) from varefifohistorikk where vareid = varer.vareid and UTLEVERTDATO   between @startDato and  @sluttDato and hodeid = 0 ),0) as svinn ,\n" +
					"IFNULL((SELECT sum(antalllevert) FROM statlinje, stathode WHERE statlinje.VAREID = varer.vareid and stathode.FAKTURADATO  between @startDato and  @sluttDato and statlinje.STATHODEID=stathode.STATHODEID and antalllevert < 0) ,0) as antallKreditert\n" + 
					" from varer left outer JOIN varegruppe on (varer.VAREGRUPPEID = varegruppe.VAREGRUPPEID) where varer.LAGERSTYRING=1\n" +
					") salg group by vareid";

			// The per-warehouse query is chosen only for storage > 0. Its @lagerid is replaced as
			// plain digits, so storage 3 yields "varefifo.lagerid=3". Placeholder text is replaced
			// with replaceAll, and these placeholder and replacement values contain no regex or
			// group-reference characters.
			String query = queryAll;
			if(storage > 0) {
				query = queryLager;
				query = query.replaceAll("@lagerid", storage + "");
			}

			// Both dates are cut to yyyy-MM-dd and wrapped in single quotes, so every @startDato
			// and @sluttDato becomes a date literal such as '2024-03-31'. The time of day in from
			// and to is dropped. Neither placeholder name is a prefix of the other, so the order
			// of the two replacements does not matter.
			SimpleDateFormat sdfTo = new SimpleDateFormat("yyyy-MM-dd");
			String toXX = sdfTo.format(to);
			query = query.replaceAll("@sluttDato", "'" + toXX + "'");

			SimpleDateFormat sdfFrom = new SimpleDateFormat("yyyy-MM-dd");

			String fromXX = sdfFrom.format(from);
			query = query.replaceAll("@startDato", "'" + fromXX + "'");

			// HAVING goes after the trailing "group by vareid" and filters on the outer select's
			// aliases. An item is kept if any of the ten listed values is non-zero and dropped
			// only when all ten are zero.
			if (kunMedBevegelse) {
				query += " having lager_start!=0  or kjop !=0 or solgt!=0 or svinn!=0 or ant_lager!=0 or lager_slutt!=0 or diff!=0 or ordresalg!=0 or krediteringer!=0 or uttak!=0";
			}

			System.err.println(query);

			sql.query(query);

			// gotoFirst returning false means an empty result, and the method then returns an
			// empty list. The do-while reads the first row before calling gotoNext.
			if (sql.gotoFirst()) {
				do {
					String vareid = sql.getPropertyNotNull("vareid");
					String varegruppeid = sql.getPropertyNotNull("varegruppeid");

					IbUbModel r = new IbUbModel();
					r.setVareid(vareid);
					r.setVaregruppeid(varegruppeid);
					r.setVarenavn(sql.getPropertyNotNull("varenavn"));
					r.setVaregruppenavn(sql.getPropertyNotNull("varegruppenavn"));
					// lagerid and lagernavn are selected only by queryLager, so they are read only
					// when storage > 0. Otherwise the row is labelled with warehouse 0 and "Alle".
					if(storage > 0) {					
						r.setLagerid(sql.getPropertyint("lagerid"));					
						r.setLagernavn(sql.getPropertyNotNull("lagernavn"));
					}else {
						r.setLagerid(0);					
						r.setLagernavn("Alle");
					}

					// The account code is read in its own try block. A failure logs the item id
					// and leaves kontokode unset, and the row is still added; the outer catch
					// would instead stop the whole load.
					try {
						r.setKontokode(sql.getPropertyNotNull("kontokodeid"));
					} catch (Exception e) {
						System.err.println("vareid feil kontokode : " + vareid);
					}

					r.setDimensjon1id(sql.getPropertyNotNull("dimensjon1id"));
					r.setDimensjon2id(sql.getPropertyNotNull("dimensjon2id"));
					r.setSokegruppe1id(sql.getPropertyNotNull("sokegruppe1id"));
					r.setSokegruppe2id(sql.getPropertyNotNull("sokegruppe2id"));
					r.setAvgiftkode(sql.getPropertyNotNull("avgiftkode"));

					// vol_kalk is VOLUM divided by 1000000 in the inner select.
					r.setVol_kalk(sql.getPropertyBigDecimalNotNull("vol_kalk"));

					// Each setter takes the NotNull BigDecimal of one SQL alias. Model and alias
					// names differ in places: kjop goes to qty_kjop, lager_start to ib,
					// lager_slutt to ub, lager_slutt_verdi to ubVerdi, and ant_lager and
					// ant_lager_verdi to inStock and inStockVerdi.
					r.setQty_ordresalg(sql.getPropertyBigDecimalNotNull("ordresalg"));
					r.setQty_kjop(sql.getPropertyBigDecimalNotNull("kjop"));
					r.setQty_svinn(sql.getPropertyBigDecimalNotNull("svinn"));
					r.setQty_salg(sql.getPropertyBigDecimalNotNull("solgt"));
					r.setIb(sql.getPropertyBigDecimalNotNull("lager_start"));
					r.setUb(sql.getPropertyBigDecimalNotNull("lager_slutt"));
					r.setUbVerdi(sql.getPropertyBigDecimalNotNull("lager_slutt_verdi"));
					r.setQty_diff(sql.getPropertyBigDecimalNotNull("diff"));
					r.setQty_uttak(sql.getPropertyBigDecimalNotNull("uttak"));
					r.setInStock(sql.getPropertyBigDecimalNotNull("ant_lager"));
					r.setInStockVerdi(sql.getPropertyBigDecimalNotNull("ant_lager_verdi"));
					r.setLeverandorid(sql.getPropertyNotNull("leverandorid"));
					r.setLeverandornavn(sql.getPropertyNotNull("leverandornavn"));
					result.add(r);

				} while (sql.gotoNext());
			}

		} catch (Exception ex) {
			// The exception is printed and the partial list is returned instead of rethrown.
			// Callers cannot tell a failed load from a short result.
			ex.printStackTrace();
			return result;
		} finally {
			// The finally block closes the jData connection on every path, including the early
			// return from the catch.
			sql.close();
		}

		return result;
	}

}
