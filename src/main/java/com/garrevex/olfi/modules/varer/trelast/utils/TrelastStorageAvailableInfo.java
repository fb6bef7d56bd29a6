/*
 * Shows how much unreserved stock each storage location holds for one order line's item, lets the
 * user pick a location and returns its lagerid, and separately tests whether one location can
 * cover a line. getLagerInfo builds the header and the dialog.
 * getTilgjengjeligLagerAnntallInfoTable runs the query from
 * getSqlforAvailableStorageAntallForLagerstyrtVare through jData and folds its rows into one
 * LagerTrelastAntallByEnhetObject per location, which MyModel and ColorRenderer then display.
 * Enter and the Select button both end in setSelectionAndClose, which writes the chosen lagerid as
 * the dialog's exit value. isAvailableStorageBasicAntallForLagerstyrtVare reuses the same query
 * limited to a single location.
 */
package com.garrevex.olfi.modules.varer.trelast.utils;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.db.jData;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.kundesenter.CustomerCenterUIUtils;
import com.garrevex.olfi.modules.lager.status.options.StorageStatusOptionsController;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.options.pages.controller.orders.OrderVisualController;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

public class TrelastStorageAvailableInfo {
	/**
	 * Returns the lagerid picked in the dialog, or -1 when it ends without setSelectionAndClose
	 * writing one. The header joins id, name and the line's antall with two decimals, so antall
	 * 12.5 in STK ends in "12.50 STK". Trelast package items also get the ordered amount in a
	 * second unit.
	 */
	public int getLagerInfo(linjeObject line) {		
		
		final boolean isTrelastPakkevare = TrelastUtil.isTrelastLagerfortPakkeVare(line.getVareid());
		String vareInfo = line.getVareid() + "  " + line.getVarenavn() + "        " + new DecimalFormat("0.00").format(line.getAntall()) + " " + line.getEnhet(); 
		
		if (isTrelastPakkevare) {
			try {
				// A PAK line shows its ordered amount (antallbestilt) labelled LM, and any other
				// unit shows that amount converted to packages. Failures here only leave the
				// header shorter; they do not stop the dialog.
				if (line.getEnhet().trim().equalsIgnoreCase("PAK")) {
					vareInfo += "  (" + new DecimalFormat("0.00").format(line.getAntallbestilt()) + " LM)";
				}
				else {
					BigDecimal antallBestilt = BigDecimal.ZERO;
					try {
						 // Divides the ordered amount by the item's PAK factor and rounds half up
						 // to two decimals, so 120 with factor 40 gives 3.00. If the lookup or the
						 // division throws, as on a zero factor, 0.00 is shown.
						 antallBestilt = line.getAntallbestilt().divide(TrelastUtil.getEnhetsfaktorForEnhet(line.getVareid(), "PAK"), 2, RoundingMode.HALF_UP);
					}
					catch(Exception ex) {
						ex.printStackTrace();
						antallBestilt = BigDecimal.ZERO;
					}
					vareInfo += "  (" + new DecimalFormat("0.00").format(antallBestilt) + " PAK)";
				}
				
			}
			catch(Exception ex) {
				ex.printStackTrace();
			}
		}
		
		System.out.println("vareInfo: " + vareInfo);
		
		final StandardDialog dialog = new StandardDialog(vareInfo, "Disponibelt innkjøp/ordre", GarrevexIcons.getIcon("images/32/chest.png"));
		// The table has at least the line's own location row, so it is not null here, and that row
		// starts selected.
		final JTable table = getTilgjengjeligLagerAnntallInfoTable(isTrelastPakkevare, line);
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setViewportView(table);
        
		dialog.setView(scrollPane);

		table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "none");
		// The second put replaces the first mapping for Enter, so Enter while the table or a child
		// has focus runs the action below, with the same result as the Select button.
		table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "Enter");

		table.getActionMap().put("Enter", new AbstractAction() {
		    public void actionPerformed(ActionEvent ae) {
		    	setSelectionAndClose(dialog, table);
		    }
		});

		Action selectAction = new AbstractAction("Select", GarrevexIcons.getIcon("images/16/check.png")) {
			  
			@Override
			public void actionPerformed(ActionEvent e) {
				setSelectionAndClose(dialog, table);
			}
		};
		dialog.addAffirmativeButton(selectAction);
		dialog.addDefaultAbortButton();
		dialog.setTitle("Lager status");
		dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        dialog.setPreferredSize(new Dimension(700, 300));
        // Presetting -1 makes the dialog return -1 unless setSelectionAndClose writes a lagerid
        // first.
        dialog.setExitValue(-1);
        
        return (Integer)dialog.showDialogInCenter();
	}
	
	/**
	 * Takes the lagerid of the selected row. With no selection getSelectedRow gives -1, and
	 * MyModel.getLagerid maps that to -1 as well. Any exception is swallowed, so the dialog is
	 * still disposed and returns whatever exit value it held.
	 */
	private void setSelectionAndClose(StandardDialog dialog, JTable table) {
		try {
			dialog.setExitValue(((MyModel)table.getModel()).getLagerid(table.getSelectedRow()));
		}
		catch(Exception ex) {}//do nothing
		dialog.dispose();
	}
	
	
	
	/**
	 * Builds the location table: column 0 is "lager", then each unit in the order the query first
	 * returns it, then "Trelast" and "Trelast(LM)" for trelast package items. The LinkedHashMap
	 * keeps one row per lagerid in query order, which the SQL sorts by lagerid. The header texts
	 * are also the keys MyModel uses to read each row's amounts.
	 */
	private JTable getTilgjengjeligLagerAnntallInfoTable(boolean isTrelastPakkevare, linjeObject line) {
		final Map<Integer, LagerTrelastAntallByEnhetObject> lagerListMap = new LinkedHashMap<Integer, LagerTrelastAntallByEnhetObject>();
		final Vector<String> colnames = new Vector<String>();
		colnames.add(0, "lager");		
		String vareid = line.getVareid();
		BigDecimal lineAntall = line.getAntallbestilt();
		int lineLagerid = line.getLagerid();
		
		jData jdata = new jData();
		try {			
			BigDecimal lineVolume =  (line.getV_hoyde() == null ? BigDecimal.ZERO : line.getV_hoyde()).multiply(line.getV_bredde() == null ? BigDecimal.ZERO : line.getV_bredde());
			int lagerid = 0;
			String lagernavn = "";
			String enhet = "";
			
			// With isCheckOnlyForLinelager false, the query covers every location, or only sales
			// locations plus the line's own when the showOnlySalgsLager option is selected.
			jdata.query(getSqlforAvailableStorageAntallForLagerstyrtVare(vareid, lineLagerid, isTrelastPakkevare, false));
			if (jdata.gotoFirst()) {
				do {
					lagerid = jdata.getPropertyint("lagerid");
					lagernavn = jdata.getPropertyString("lagernavn");
					enhet = jdata.getPropertyString("enhet");
					
					if (!colnames.contains(enhet))
						colnames.add(colnames.size(), enhet);
					
					if (!lagerListMap.containsKey(lagerid))
						lagerListMap.put(lagerid, new LagerTrelastAntallByEnhetObject());
					
					LagerTrelastAntallByEnhetObject lagerObject = lagerListMap.get(lagerid);
					lagerObject.setLagerid(lagerid);
					lagerObject.setLagernavn(lagernavn);
					// The amount is set rather than added because the outer query groups by
					// location, name, item and unit, so for one item each location and unit pair
					// arrives in one row.
					lagerObject.setAntallPerEnhet(enhet, jdata.getPropertyBigDecimal("antall_LAGER_Enhet_IKKE_RESERVERT").setScale(2, RoundingMode.HALF_UP)); 
						
					// The base total adds every unit row of the location, each rounded to two
					// decimals first, so rows of 80.004 and 20.004 give 80.00 + 20.00 = 100.00.
					lagerObject.setAntallPerEnhet("Total(basisenhet)", lagerObject.getAntallPerEnhet("Total(basisenhet)").add(jdata.getPropertyBigDecimal("antall_LAGER_Basisenhet_IKKE_RESERVERT").setScale(2, RoundingMode.HALF_UP)));
					
					if (isTrelastPakkevare) {
						// These sums rely on the constructor's zero seeds. The query returns these
						// two columns only for trelast package items, which matches this guard.
						lagerObject.setAntallPerEnhet("Trelast", lagerObject.getAntallPerEnhet("Trelast").add(jdata.getPropertyBigDecimal("antall_Trelast_PAK_IKKE_RESERVERT").setScale(2, RoundingMode.HALF_UP)));
						lagerObject.setAntallPerEnhet("Trelast(LM)", lagerObject.getAntallPerEnhet("Trelast(LM)").add(jdata.getPropertyBigDecimal("antall_Trelast_LM_IKKE_RESERVERT").setScale(2, RoundingMode.HALF_UP)));
					}
				}
				while(jdata.gotoNext());
			}
			
			
		}
		finally {
			jdata.close();
		}
		
		// Added after the loop so the two trelast columns come after every unit column.
		if (isTrelastPakkevare) {
			colnames.add(colnames.size(), "Trelast");
			colnames.add(colnames.size(), "Trelast(LM)");
		}
			
		
		//No Lager Trelast for the line is found  
		if (!lagerListMap.containsKey(lineLagerid)) {
			LagerTrelastAntallByEnhetObject lagerObjectLine = new LagerTrelastAntallByEnhetObject();
			lagerObjectLine.setLagerid(lineLagerid);
			lagerObjectLine.setLagernavn(RecordNameUtil.getLagerNavn(lineLagerid + ""));
			lagerListMap.put(lineLagerid, lagerObjectLine);
		}
		
		
		//EXIT if for some reasons no items is found.
		if (lagerListMap.isEmpty())
			return null;
		
		JTable table = new JTable();

		// MyModel does not override getColumnClass, so AbstractTableModel reports Object for every
		// column and this renderer draws every cell.
		table.setDefaultRenderer(Object.class, new ColorRenderer(lineLagerid, lineAntall, isTrelastPakkevare));
		table.setModel(new MyModel(colnames.toArray(new String[0]), new ArrayList<LagerTrelastAntallByEnhetObject>(lagerListMap.values())));
		
		table.getTableHeader().setReorderingAllowed(false);
		
		// Preselecting the line's own location means Enter or Select without moving returns the
		// current lagerid.
		for (int i = 0; i < table.getRowCount(); i++) {
			if (((MyModel)table.getModel()).getLagerid(i) == lineLagerid) {
				table.setRowSelectionInterval(i, i);
				break;
			}
		}
		
		
		return table;
	}
	
	
	/**
	 * Returns true when the location's unreserved amount in the line's unit covers lineAntall, or
	 * when its summed LM amount covers bestiltAntall; no rows gives false. For example, unit rows
	 * totalling 2.00 fail against lineAntall 3, but LM 150 passes against bestiltAntall 120, so
	 * the result is true.
	 */
	public static boolean isAvailableStorageBasicAntallForLagerstyrtVare(final int lagerid, final String vareid, final BigDecimal bestiltAntall, final BigDecimal lineAntall, String lineEnhet) {
		
		jData jdata = new jData();
		try {			
			jdata.query(getSqlforAvailableStorageAntallForLagerstyrtVare(vareid, lagerid, TrelastUtil.isTrelastLagerfortPakkeVare(vareid), true));
			
			if (jdata.gotoFirst()) {
				BigDecimal lager_IKKE_RESERVERT_LINE_ENHET = BigDecimal.ZERO;
				BigDecimal lager_IKKE_RESERVERT_TRELAST_LM = BigDecimal.ZERO;
				// A null unit becomes empty so the trim below cannot throw; only rows whose unit
				// trims to empty are then counted.
				if (lineEnhet == null)
					lineEnhet = "";

				
				do {
					// Units match after trimming and ignoring case, so a line unit of "pak "
					// counts rows with unit "PAK".
					if (jdata.getPropertyString("enhet") != null && jdata.getPropertyString("enhet").trim().equalsIgnoreCase(lineEnhet.trim()))
						lager_IKKE_RESERVERT_LINE_ENHET = lager_IKKE_RESERVERT_LINE_ENHET.add(jdata.getPropertyBigDecimal("antall_LAGER_Enhet_IKKE_RESERVERT"));
					
					
					//Total tilgjengelig for salg is taken from the LM value
					lager_IKKE_RESERVERT_TRELAST_LM = lager_IKKE_RESERVERT_TRELAST_LM.add(jdata.getPropertyBigDecimal("antall_Trelast_LM_IKKE_RESERVERT"));
				}
				while(jdata.gotoNext());
				
				System.out.println("lager_IKKE_RESERVERT_LINE_ENHET: " + lager_IKKE_RESERVERT_LINE_ENHET + "      lager_IKKE_RESERVERT_TRELAST_LM: " + lager_IKKE_RESERVERT_TRELAST_LM);
				return lager_IKKE_RESERVERT_LINE_ENHET.compareTo(lineAntall) >= 0 || lager_IKKE_RESERVERT_TRELAST_LM.compareTo(bestiltAntall) >= 0;
			}
			
			return false;
		}
		finally {
			jdata.close();
		}
	}
	
	
	
	/**
	 * Builds the SQL text. An outer query sums, per location, name, item and unit, a UNION ALL of
	 * positive stock from varefifo lots and negated open order-line amounts, so each result is
	 * stock minus what open lines still need. isTrelastPakkevare adds the trelast PAK and LM sum
	 * columns. isCheckOnlyForLinelager limits both branches to lineLagerid; otherwise the
	 * showOnlySalgsLager option limits them to sales locations plus lineLagerid. UNION ALL takes
	 * its column names from the first SELECT.
	 */
	public static String getSqlforAvailableStorageAntallForLagerstyrtVare(final String vareid, final int lineLagerid, final boolean isTrelastPakkevare, final boolean isCheckOnlyForLinelager) {
		// The order-line branch uses BETWEEN ordretypeFra AND ordretypeTil - 1, so the upper bound
		// is excluded: 10 and 20 take types 10 to 19. Each qualifying line subtracts what its
		// linked lots do not yet cover. PAK lines with a package number count 0; other lines count
		// ANTALL (unit) or ANTALLBESTILT (base) minus linked varefifo amounts, so 120 ordered with
		// 40 linked gives -80. Lines with STRUKTURTYPEID 3 count, in base units, ANTALLBESTILT
		// minus that of lines grouped under them in the same head. Only lines in a sellable,
		// active unit of an LM-sold, stock-managed item count.
		final int ordretypeFra = OrderVisualController.getVarerPaaLagerFraOrdretype(); 
		final int ordretypeTil = OrderVisualController.getVarerUtAvLagerFraOrdretype(); 
		//quotes in vareid are doubled so the value stays inside the SQL string literal
		final String vareidSql = vareid == null ? null : vareid.replace("'", "''");
		
		
		// The stock branch sums the item's lots that have ANTALL above 0, STATUS2 other than 2 and
		// hodeid 0, on stock-managed items. Through the pakkelinje left join and its null check,
		// it skips lots whose serienrid equals the pakkenr of a PAK order line for the same item
		// outside order type 50000. For trelast, PAK lots count PACKAGE_ANTALL as packages and
		// ANTALL as LM. Other lots count only when received through a purchase line with
		// INNKJOPSTATUS 3 in a sellable, active unit, as ANTALL over the PAK factor (1 if none)
		// and as plain ANTALL.
		final String sql = 
			" SELECT "
			+" lagerid, "
			+" lagernavn, "
			+" vareid,  "
			+" enhet,  "
			+" sum(antall_LAGER_Enhet_IKKE_RESERVERT) as antall_LAGER_Enhet_IKKE_RESERVERT, "
			+" sum(antall_LAGER_Basisenhet_IKKE_RESERVERT) as antall_LAGER_Basisenhet_IKKE_RESERVERT "
			//show extra columns for trelast if pakkeseddelvare
			+ (isTrelastPakkevare ? ", sum(antall_Trelast_PAK_IKKE_RESERVERT) as antall_Trelast_PAK_IKKE_RESERVERT,  "
			+" sum(antall_Trelast_LM_IKKE_RESERVERT) as antall_Trelast_LM_IKKE_RESERVERT " : "")
			+" FROM ( "
			+" SELECT "
			+" varefifo.lagerid as lagerid, "
			+" lager.navn as lagernavn, "
			+" varefifo.vareid as vareid,  " 
			+" varefifo.PACKAGE_ENHETID as enhet, " 
			+" sum( varefifo.PACKAGE_ANTALL)  as antall_LAGER_Enhet_IKKE_RESERVERT, "
			+" sum( varefifo.ANTALL)  as antall_LAGER_Basisenhet_IKKE_RESERVERT "

			//show extra columns for trelast if pakkeseddelvare
			+ (isTrelastPakkevare ? ", sum( " 
			+" 	CASE "
			+"		WHEN varefifo.PACKAGE_ENHETID = 'PAK' "
			+"			THEN varefifo.PACKAGE_ANTALL "
			+"		WHEN "
			+"				( "
			+"					varefifo.PACKAGE_ENHETID <> 'PAK' and varefifo.INNKJOPLINJEID>0 and varefifo.INNKJOPSTATUS=3 and v_enhet_salg.salg=1 and v_enhet_salg.aktiv = 1 " 
			+"				) THEN varefifo.ANTALL/ IFNULL(v_enhet.FAKTOR, 1) "
			+"		ELSE 0 "
			+" 	END "
			+" ) AS antall_Trelast_PAK_IKKE_RESERVERT, "
			+" sum( " 
			+" 	CASE "
			+"		WHEN varefifo.PACKAGE_ENHETID = 'PAK' "
			+"			THEN varefifo.ANTALL "
			+"		WHEN "
			+"				( "
			+"					varefifo.PACKAGE_ENHETID <> 'PAK' and varefifo.INNKJOPLINJEID>0 and varefifo.INNKJOPSTATUS=3 and v_enhet_salg.salg=1 and v_enhet_salg.aktiv = 1 " 
			+"				) THEN varefifo.ANTALL "
			+"		ELSE 0 "
			+" 	END "
			+" ) AS antall_Trelast_LM_IKKE_RESERVERT " 
			: "")
			+" FROM "	
			+" lager, "
			+" varer, "
			+" varefifo "
			+" LEFT OUTER JOIN ( select linje.linjeid as linjeid, linje.pakkenr as pakkenr, linje.vareid as vareid  "
			+" from linje, hode "
			+" where hode.ORDRETYPEID <> " + 50000
			+" and hode.hodeid = linje.hodeid "
			+" and linje.enhet = 'PAK' "
			+" and ifnull(linje.pakkenr, '' ) <> ''	 "
			+" ) AS pakkelinje ON ( pakkelinje.pakkenr = varefifo.serienrid and pakkelinje.vareid = varefifo.vareid )   "
			+" LEFT OUTER JOIN v_enhet AS v_enhet ON ( v_enhet.vareid = varefifo.vareid and v_enhet.ENHETID = 'PAK') "
			+" LEFT OUTER JOIN (  select vareid as vareid, ENHETID as ENHETID, salg as salg, aktiv as aktiv from v_enhet where vareid = '"  + vareidSql + "') " 
			+" AS v_enhet_salg on (v_enhet_salg.vareid = varefifo.vareid and v_enhet_salg.ENHETID = varefifo.PACKAGE_ENHETID ) "
			+" WHERE " 
			+" varefifo.lagerid = lager.lagerid "
			+ (isCheckOnlyForLinelager ? " and lager.lagerid = " + lineLagerid : (StorageStatusOptionsController.showOnlySalgsLager.isSelected() ? " and ( lager.salgslager = 1 or lager.lagerid = " + lineLagerid + " )" : "")) //Check only for sales LAGER/salgslager
			+" and varefifo.vareid = '" + vareidSql + "' "
			+" and varefifo.ANTALL > 0 "
			+" and varefifo.STATUS2 <> 2 "
			+" and varefifo.vareid = varer.vareid "
			+" and varer.LAGERSTYRING = 1 "
			+" and varefifo.hodeid = 0 "
			+" and pakkelinje.linjeid is null "
			+" GROUP BY "
			+" varefifo.lagerid, "
			+" lager.navn, "
			+" varefifo.vareid, "
			+" varefifo.PACKAGE_ENHETID "

			+" UNION ALL "
			+" SELECT "
			+" linje.lagerid as lagerid, "
			+" lager.navn as lagernavn, "
			+" linje.vareid as vareid,   "
			+" linje.enhet  AS enhet,  " 
			+" (- 1 )* "
			+" sum( " 
			+" 	case " 
			+" 		when ( UPPER(linje.ENHET) = 'PAK' )  " 
			+" 		then " 
			+" 			( " 
			+" 				case " 
			+" 					when ( rtrim(ltrim(ifnull(linje.PAKKENR, ''))) <> '' )  " 
			+" 					then 0  " 
			+" 					else " 
			+" 					( " 
			+" 						linje.ANTALL " 
			+" 						- ifnull( " 
			+" 							( select sum(varefifo.PACKAGE_ANTALL) from varefifo where varefifo.linjeid = linje.linjeid ) " 
			+" 							, 0) " 
			+" 					)  " 
			+" 				end " 
			+" 			)  " 
			+"		else " 
			+" 			( " 
			+"				case when linje.STRUKTURTYPEID = 3 "
			+"				then ( "
			+"							case when exists ( select linjeid from linje as linjeCheck where linjeCheck.hodeid = linje.hodeid and linjeCheck.gruppeid = linje.STRUKTURID ) " 
			+"									then ( linje.ANTALLBESTILT - ifnull((select sum(linje2.ANTALLBESTILT) from linje as linje2 where linje2.hodeid = linje.hodeid and linje2.gruppeid = linje.STRUKTURID ),0) )/ linje.ENHETSFAKTOR "
			+"									else linje.ANTALL "
			+" 							end " 
			+"					) " 
			+"				else " 
			+" 						( " 
			+" 							linje.ANTALL " 
			+" 							- ifnull( " 
			+" 									( select sum(varefifo.PACKAGE_ANTALL) from varefifo where varefifo.linjeid = linje.linjeid ) " 
			+" 									, 0) " 
			+" 						)  " 
			+" 				end " 
			+" 			)  "
			+" 		end " 
			+" )  as antall_LAGER_Enhet_IKKE_RESERVERT, " 
			+" (- 1 )* "
			+" sum( " 
			+" 		case " 
			+" 			when ( UPPER(linje.ENHET) = 'PAK' )  " 
			+" 			then " 
			+" 				( " 
			+" 					case " 
			+" 						when ( rtrim(ltrim(ifnull(linje.PAKKENR, ''))) <> '' )  " 
			+" 						then 0  " 
			+" 						else " 
			+" 							( " 
			+" 								linje.ANTALLBESTILT " 
			+" 								- ifnull( " 
			+" 									( select sum(varefifo.ANTALL) from varefifo where varefifo.linjeid = linje.linjeid ) " 
			+" 								, 0) " 
			+" 							)  " 
			+" 					end " 
			+" 				)  " 
			+" 			else " 
			+" 				( " 
			+"					case when linje.STRUKTURTYPEID = 3 "
			+"					then ( linje.ANTALLBESTILT - ifnull((select sum(linje2.ANTALLBESTILT) from linje as linje2 where linje2.hodeid = linje.hodeid and linje2.gruppeid = linje.STRUKTURID ),0) ) " 
			+"					else ( linje.ANTALLBESTILT - ifnull( ( select sum(varefifo.ANTALL) from varefifo where varefifo.linjeid = linje.linjeid ) , 0) ) "
			+" 					end " 
			+" 				)  " 
			+" 			end " 
			+" ) as antall_LAGER_Basisenhet_IKKE_RESERVERT  "
			+ (isTrelastPakkevare ? 
					", (- 1 )* " 
					+" sum( " 
					+" 		case " 
					+" 			when ( UPPER(linje.ENHET) = 'PAK' )  " 
					+" 			then " 
					+" 				( " 
					+" 					case " 
					+" 						when ( rtrim(ltrim(ifnull(linje.PAKKENR, ''))) <> '' )  " 
					+" 						then 0  " 
					+" 						else " 
					+" 							( " 
					+" 								linje.ANTALL " 
					+" 								- ifnull( " 
					+" 									( select sum(varefifo.PACKAGE_ANTALL) from varefifo where varefifo.linjeid = linje.linjeid ) " 
					+" 								, 0) " 
					+" 							)  " 
					+" 					end " 
					+" 				)  " 
					+"			else " 
					+" 				( " 
					+"					case when linje.STRUKTURTYPEID = 3 "
					+"					then ( linje.ANTALLBESTILT - ifnull((select sum(linje2.ANTALLBESTILT) from linje as linje2 where linje2.hodeid = linje.hodeid and linje2.gruppeid = linje.STRUKTURID ),0) ) " 
					+"					else ( linje.ANTALLBESTILT - ifnull( ( select sum(varefifo.ANTALL) from varefifo where varefifo.linjeid = linje.linjeid ) , 0) ) "
					+"					end "					
					+" 				) / IFNULL(v_enhetPAK.FAKTOR, 1) " 
					+" 			end " 
					+" ) as antall_LAGER_Trelast_PAK_IKKE_RESERVERT, " 
					+" " 
					+" " 
					+" (- 1 )* "
					+" sum( " 
					+" 		case " 
					+" 			when ( UPPER(linje.ENHET) = 'PAK' )  " 
					+" 			then " 
					+" 				( " 
					+" 					case " 
					+" 						when ( rtrim(ltrim(ifnull(linje.PAKKENR, ''))) <> '' )  " 
					+" 						then 0  " 
					+" 						else " 
					+" 								( " 
					+" 									linje.ANTALLBESTILT " 
					+" 									- ifnull( " 
					+" 										( select sum(varefifo.ANTALL) from varefifo where varefifo.linjeid = linje.linjeid ) " 
					+" 									, 0) " 
					+" 								)  " 
					+" 					end " 
					+" 				)  " 
					+" 			else " 
					+" 				( " 
					+"					case when linje.STRUKTURTYPEID = 3 "
					+"					then ( linje.ANTALLBESTILT - ifnull((select sum(linje2.ANTALLBESTILT) from linje as linje2 where linje2.hodeid = linje.hodeid and linje2.gruppeid = linje.STRUKTURID ),0) ) " 
					+"					else ( linje.ANTALLBESTILT - ifnull( ( select sum(varefifo.ANTALL) from varefifo where varefifo.linjeid = linje.linjeid ) , 0) ) "
					+"					end "					
					+" 				)  " 
					+" 			end " 
					+" ) as antall_Trelast_LM_IKKE_RESERVERT  " 
				: "")
			+" FROM " 
			+" hode,  " 
			+" linje, " 
			+" lager, " 
			+" v_enhet, " 
			+" varer " 
			+" LEFT OUTER JOIN v_enhet AS v_enhetPAK ON ( v_enhetPAK.vareid = varer.vareid and v_enhetPAK.ENHETID = 'PAK') " 
			+" WHERE " 
			+" ( hode.ORDRETYPEID BETWEEN " + ordretypeFra + " AND " + (ordretypeTil - 1) + " ) " 
			+" AND hode.hodeid = linje.hodeid "
			+" AND linje.ANTALLBESTILT > 0 "
			+" AND linje.behandling != 70 "
			+" AND linje.antall > 0 "
			+" AND ( linje.kostnadsfort = 0 OR linje.kostnadsfort IS NULL ) "
			+" AND linje.vareid = varer.vareid "
			+" AND varer.ENHETSALG = 'LM' "
			+" AND varer.LAGERSTYRING = 1 "
			+" AND linje.vareid = v_enhet.vareid "
			+" AND linje.ENHET = v_enhet.ENHETID "
			+" AND v_enhet.SALG = 1 "
			+" AND v_enhet.aktiv = 1 "
			+" AND linje.vareid = '" + vareidSql + "' "
			+" AND linje.lagerid = lager.lagerid "
			+ (isCheckOnlyForLinelager ? " AND lager.lagerid = " + lineLagerid : (StorageStatusOptionsController.showOnlySalgsLager.isSelected() ? " AND ( lager.salgslager = 1 or lager.lagerid = " + lineLagerid + " )" : "")) //Check only for sales LAGER/salgslager
			+" GROUP BY "
			+" linje.lagerid, "
			+" lager.navn, "
			+" linje.vareid, "
			+" linje.enhet "
			+" ) lagerlist " 
			
			+" GROUP BY "
			+" lagerid, "
			+" lagernavn, "
			+" vareid, "
			+" enhet "
			+" ORDER BY "
			+" lagerid, "
			+" lagernavn, "
			+" lagerid, "
			+" enhet ";
		
		// Printed only in developer mode, so normal runs build the SQL without output.
		if (Workbench.isDeveloperMode())
			System.out.println(" SQL for availablity info\n: " + sql);
		
		
		return 
			sql;
	}
	
	//Main class to contains amount of salable inventory for a article/trelast (either basis unit (LM) or selected unit)
	public static class LagerTrelastAntallByEnhetObject {
		private int lagerid;
		private String lagernavn;
		//Map holding info about amount for a given unit (hence the key is the unit itself and value the amount for the unit)
		private Map<String, BigDecimal> antallPerEnhet = new HashMap<String, BigDecimal>();
		
		/**
		 * Seeding the three aggregate keys with zero lets the table code add to them without a
		 * null check; unit keys stay absent until set.
		 */
		public LagerTrelastAntallByEnhetObject() {
			setAntallPerEnhet("Total(basisenhet)", BigDecimal.ZERO);
			setAntallPerEnhet("Trelast", BigDecimal.ZERO);
			setAntallPerEnhet("Trelast(LM)", BigDecimal.ZERO);
			
		}
		
		public int getLagerid() {
			return lagerid;
		}
		
		public void setLagerid(int lagerid) {
			this.lagerid = lagerid;
		}

		public String getLagernavn() {
			return lagernavn;
		}

		public void setLagernavn(String lagernavn) {
			this.lagernavn = lagernavn;
		}
		
		/**
		 * Returns null for a unit never set for this location, which MyModel shows as a blank
		 * cell.
		 */
		public BigDecimal getAntallPerEnhet(String enhet) {
			return antallPerEnhet.get(enhet);
		}
		public void setAntallPerEnhet(String enhet, BigDecimal antall) {
			antallPerEnhet.put(enhet, antall);
		}
	}
	
	
	
	/**
	 * Column 0 shows the location name. Every other column reads the row's map with the header
	 * text as key, so column names and keys must match exactly. Rows are the list passed in, in
	 * that order.
	 */
	public class MyModel extends AbstractTableModel {
		private final String[] columnNames;
		private final List<LagerTrelastAntallByEnhetObject> list;
		private MyModel(String[] columnNames, List<LagerTrelastAntallByEnhetObject> list) {
			this.columnNames = columnNames;
			this.list = list;
		}
		
		/**
		 * Firing the insert event after appending lets the JTable show the new last row.
		 */
		public void addElement(LagerTrelastAntallByEnhetObject e) {
			 list.add(e);
			 fireTableRowsInserted(list.size() - 1, list.size() - 1);
		}
		
		@Override
		public int getColumnCount() {
			return columnNames.length;
		}

		@Override
		public int getRowCount() {
			return list.size();
		}
		
		@Override
		public boolean isCellEditable(int row, int col) {
		      return false;
		}

		@Override
		public Object getValueAt(final int rowIndex, final int columnIndex) {
			if (columnIndex == 0)
				return list.get(rowIndex).getLagernavn();
			else {
				return getAntallPerEnhet(rowIndex, getColumnName(columnIndex));
			}
		}
		
		@Override
	    public String getColumnName(int column) {
	        return columnNames[column];
	    }
		
		/**
		 * Returns null instead of throwing for a row index outside the list.
		 */
		public BigDecimal getAntallPerEnhet(int rowIndex, String enhet) {
			BigDecimal val = null;
			try {
				val = list.get(rowIndex).getAntallPerEnhet(enhet);
			}
			catch(Exception ex) {val = null;}
			return val;
		}
		
		/**
		 * Returns -1 for an index outside the list, such as the -1 from getSelectedRow when
		 * nothing is selected.
		 */
		public int getLagerid(int rowIndex) {
			int val = -1;
			try {
				val = list.get(rowIndex).getLagerid();
			}
			catch(Exception ex) {val = -1;}
			return val;
		}
	}


	
	/**
	 * One JLabel is reused for every cell, so alignment, colours and text are set on each call.
	 */
	public class ColorRenderer extends JLabel implements TableCellRenderer {
		int lineLagerid = -1;
		/**
		 * Holds the line's ordered amount (antallbestilt), which each row's stock is compared
		 * with.
		 */
		BigDecimal lineAntall;
		boolean isTrelastPakkevare = false;
		
		
	    public ColorRenderer(int lineLagerid, BigDecimal lineAntall, boolean isTrelastPakkevare) {
	    	this.lineLagerid = lineLagerid;
	    	this.lineAntall = lineAntall;
	    	this.isTrelastPakkevare = isTrelastPakkevare;
	        setOpaque(true);
	    }

	    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
	    	
	    	if (column == 0)
	    		setHorizontalAlignment(LEFT);
	    	else
	    		setHorizontalAlignment(RIGHT);
	    	
	    	
	    	MyModel tableModel = (MyModel)table.getModel();
	    	boolean isLineLager = tableModel.getLagerid(row) == lineLagerid;
	    	// A row is green when its LM amount (trelast package items) or its base total is above
	    	// zero and covers the ordered amount, as 150 does against 120. Otherwise the line's
	    	// own location is red and other rows are plain. The test uses row values, so a whole
	    	// row shares one colour, darker when selected.
	    	BigDecimal lagerAntall = tableModel.getAntallPerEnhet(row, isTrelastPakkevare ? "Trelast(LM)" : "Total(basisenhet)");
	    	boolean isMatch = lagerAntall != null && lagerAntall.compareTo(BigDecimal.ZERO) > 0;
	    	if (isMatch)
	    		isMatch = tableModel.getAntallPerEnhet(row, isTrelastPakkevare ? "Trelast(LM)" : "Total(basisenhet)").compareTo(lineAntall) >= 0;
	    	
	    	      
	        if (isSelected) {
	      	   setForeground(table.getSelectionForeground());
	           	if (isMatch)
	           		setBackground(CustomerCenterUIUtils.lightGreen.darker());
	           	else if (isLineLager)
	           		setBackground(CustomerCenterUIUtils.lightRed.darker());
	           	else
	           		setBackground(table.getSelectionBackground());
	        } 
	        else {
	        	setForeground(table.getForeground());
	           	if (isMatch)
	           		setBackground(CustomerCenterUIUtils.lightGreen);
	           	else if (isLineLager)
	           		setBackground(CustomerCenterUIUtils.lightRed);
	           	else
	           		setBackground(table.getBackground());
	        }
	        
	       setText((value == null) ? "" : value.toString().trim());
			
		   // Numeric text below zero turns red and other numbers black, as with "-80.00". The
		   // location name and blank cells fail to parse and keep the foreground set above.
		   try {
			   setForeground((new BigDecimal(getText())).compareTo(BigDecimal.ZERO) < 0 ? Color.red : Color.black);
		   }
		   catch(Exception ex) {}

	       return this;
	    }
	}
}
