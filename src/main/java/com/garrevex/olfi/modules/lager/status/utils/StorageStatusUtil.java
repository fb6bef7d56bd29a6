/*
 * Reads stock-status rows for an item from the database and turns each row into a StorageStatus,
 * and also loads and saves the storage-status client configuration and builds a text of upcoming
 * delivery dates. The public getStorageStatus methods choose an SQL text, either a named SQL file
 * or one built inline for the trelast case, and may append a HAVING filter on lagerid. They bind
 * the item id, and the batch number where given, to every placeholder and pass the prepared
 * statement to the private getStorageStatus, which walks the result. Each public query method
 * opens its own jData and closes it in finally, and the private mapper reads through that same
 * jData, so mapping must finish before the close. Options from StorageStatusOptionsController and
 * order-type bounds from OrderVisualController are read on each call and shape both the SQL and
 * how rows are classified.
 */
package com.garrevex.olfi.modules.lager.status.utils;

import com.garrevex.core.Workbench;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.db.cloud.ZPreparedStatement;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.lager.status.StorageStatus;
import com.garrevex.olfi.modules.lager.status.options.StorageStatusConfiguration;
import com.garrevex.olfi.modules.lager.status.options.StorageStatusOptionsController;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.options.pages.controller.orders.OrderVisualController;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Only static helpers and no fields, so nothing is shared between calls except the options and
 * bounds read from other controllers.
 */
public class StorageStatusUtil {
	/**
	 * A lagerid of 0 means no warehouse filter in the three-argument overload.
	 */
	public static List<StorageStatus> getStorageStatus(String vareid, String batchnr) {
		return getStorageStatus(vareid, batchnr, 0);
	}
	
	public static List<StorageStatus> getStorageStatus(String vareid, String batchnr, int lagerid) {
		List<StorageStatus> rows=new ArrayList<StorageStatus>();
		// Diverse items get an empty list, not null, without any database access.
		if (vareUtil.isDiversevare(vareid)) {
			return rows;//Gå ikke til databasen, det er unødvendig
		}

		jData d=new jData();
		try {
			String sql=jData.getSqlFromFile("lagerstatus_batch");
			// The HAVING clause is appended to the very end of the file's SQL, so this relies on
			// that text ending where a HAVING clause is valid; a lagerid of 0 leaves the query
			// unfiltered.
			if (lagerid!=0) sql+=" having lagerid=" + lagerid;
			ZPreparedStatement pstmt=new ZPreparedStatement(sql);
			// The placeholders take the item id and the batch number in alternating pairs, item id
			// on odd and batch number on even positions, up to position 10.
			pstmt.setString(1, vareid);
			pstmt.setString(2, batchnr);
			pstmt.setString(3, vareid);
			pstmt.setString(4, batchnr);
			pstmt.setString(5, vareid);
			pstmt.setString(6, batchnr);
			pstmt.setString(7, vareid);
			pstmt.setString(8, batchnr);
			pstmt.setString(7, vareid);
			pstmt.setString(8, batchnr);
			pstmt.setString(9, vareid);
			pstmt.setString(10, batchnr);
			// Returning from inside try still runs finally, so d is closed only after the mapper
			// has copied every row into StorageStatus objects.
			return getStorageStatus(pstmt, d, vareid);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			d.close();
		}
		// Reached only when an exception was caught above, so callers get null in that case rather
		// than an empty list.
		return null;
	}
	
	
	
	
	/**
	 * Returns the given SQL extended by a UNION ALL branch that reads the varefifo_vmp view, or
	 * null when running in the cloud, when the option is off, or when the view does not exist; a
	 * null result tells the caller to use the plain SQL.
	 */
	public static String testExternal(String sql) {
	    if (Workbench.isCloud()) return null;
	    
	    if (StorageStatusOptionsController.visEksterneLagerFromView.isSelected()) {
            jData d = new jData();
            try {
                // A row comes back only if a view with exactly that name exists in the current
                // schema, so gotoFirst doubles as the existence test.
                d.queryNoWarning("SELECT 1 FROM information_schema.TABLES" +
                        " WHERE TABLE_TYPE LIKE 'VIEW' AND TABLE_NAME = 'varefifo_vmp' AND TABLE_SCHEMA = DATABASE()");
                        
                if (d.gotoFirst()) {
                    String sql2 = sql;
                    // replaceAll treats the pattern as a regular expression, but it has no special
                    // characters, so every occurrence of the substring is replaced, including
                    // inside longer names.
                    sql2 = sql2.replaceAll("varefifo", "varefifo_vmp");
                    // Keeps only the text before the first, case-sensitive "UNION ALL" and closes
                    // it with " )A"; if that exact text is absent, indexOf gives -1 and substring
                    // throws, which the caller's catch turns into a null result.
                    int indexOf = sql2.indexOf("UNION ALL");
                    sql2=sql2.substring(0, indexOf);
                    sql2 += " )A";
                    // The original query comes first and the view branch second, so their
                    // placeholders are numbered in that order; the caller binds seven values to
                    // this text against six to the plain one, so the copied prefix carries one
                    // placeholder.
                    sql = sql + " union all " + sql2;
                    return sql;
                } else {
                    return null;
                }
            } finally {
                // Runs on every exit path, including both returns inside the try.
                d.close();
            }
        }
	    return null;
        
        
	}
	
	
	
	
	/**
	 * Same as passing lagerid 0, which skips the HAVING filter.
	 */
	public static List<StorageStatus> getStorageStatus(String vareid) {
		return getStorageStatus(vareid, 0);
	}
	
	/**
	 * Builds one row per item and order head (GROUP BY vareid, hodeid) with antall fixed at 1,
	 * type 1 and unit 'PAK', so the mapper treats these rows as type code 1.
	 */
	public static List<StorageStatus> getStorageStatusOrdreForTrelast(String vareid, int lagerid) {
		jData d = new jData();
		try {
		    // The delivery-date column needs both the extended view and its own option; otherwise
		    // info is an empty string.
		    boolean visNextOrdreDeliveryDate = StorageStatusOptionsController.isExtendedView() && StorageStatusOptionsController.visNextOrdreDeliveryDate.isSelected();
		    boolean salgslager = StorageStatusOptionsController.showOnlySalgsLager.isSelected();
		    
			// For lines already in PAK the quantity is taken as is; otherwise the outstanding
			// amount is ANTALLBESTILT minus either the child lines' ordered sum (structure type 3)
			// or the line's varefifo sum, divided by the PAK factor or 1. Example: ordered 12, 4
			// in varefifo, factor 4 gives (12-4)/4 = 2. The order-type range is inclusive on both
			// ends, so bounds 100 and 200 cover 100 to 199. Because the lager filters sit in
			// WHERE, lines without a matching warehouse drop out when either filter is on.
			String sql =" SELECT \n" + 
			        "  linje.vareid AS vareid, \n" + 
			        "  linje.leverandorid AS leverandorid, \n" + 
			        "  linje.lagerid AS lagerid, \n" + 
			        "  IFNULL( lager.NAVN, \"UKJENT\" ) AS lagernavn, \n" + 
			        "  linje.lokasjonid AS lokasjonid, \n" + 
			        "  IFNULL( lokasjon.NAVN, \"UKJENT\" ) AS lokasjonsnavn, \n" + 
			        "  1 as antall, \n" +  
			        "  0 AS status2, \n" + 
			        "  0 AS innkjoplinjeid, \n" + 
			        "  0 AS innkjopstatus, \n" + 
			        "  'PAK' as ENHET, \n" + 
			       "  sum( case when UPPER(linje.ENHET) = 'PAK' \n" + 
			       "  then linje.antall \n" + 
			       "  else  \n" + 
			       "  ( case when linje.STRUKTURTYPEID = 3 \n" + 
			       "  then  ( linje.ANTALLBESTILT - ifnull(( select sum(linje2.ANTALLBESTILT) from linje as linje2 where linje2.hodeid = linje.hodeid and linje2.gruppeid = linje.STRUKTURID ), 0) ) \n" + 
			       "  else  ( linje.ANTALLBESTILT - ifnull(( select sum(varefifo.antall) from varefifo where varefifo.linjeid = linje.linjeid ), 0) ) \n" + 
			       "  end )  / ifnull(v_enhetPAK.FAKTOR, 1) \n" + 
			       "  end ) as enhetantall, \n" + 
			       
			       "  linje.hodeid, \n" + 
			        "  linje.linjeid, \n" + 
			        "  hode.ORDRETYPEID, \n" + 
			        "  ordretype.NAVN, \n" + 
			        "  hode.ordrenr, \n" + 
			        "  hode.PROSJEKTID, \n" + 
			        "  NULL AS innkjopsnr, \n" + 
			        "  NULL AS innkjopordretypeid, \n" + 
			        "  1 AS type, \n " + 
	               (visNextOrdreDeliveryDate
	                       ?
			        " (select concat(' Leveringsdato: ', ( Select DATE_FORMAT(min(levdatoonsket),\"%d.%m.%y\") from linje as linjeLevDato where linjeLevDato.vareid = linje.vareid and linjeLevDato.hodeid = linje.hodeid and linjeLevDato.enhet=linje.enhet ) ) ) AS info  \n " :
			        "'' AS info ") +
			        " FROM \n " +
			        " hode \n " + 
			        " LEFT OUTER JOIN ordretype ON ( ordretype.ORDRETYPEID = hode.ORDRETYPEID ),   \n " +
			        " linje \n " + 
			        " LEFT OUTER JOIN lager ON ( linje.LAGERID = lager.LAGERID ) \n " +
			        " LEFT OUTER JOIN lokasjon ON ( linje.LOKASJONID = lokasjon.LOKASJONID ), \n " +
			        " v_enhet, \n" +
			        " varer \n"+
			        " LEFT OUTER JOIN v_enhet AS v_enhetPAK ON ( v_enhetPAK.vareid = varer.vareid and v_enhetPAK.ENHETID = 'PAK')  \n"+
			        " WHERE \n " +
			        " ( hode.ORDRETYPEID BETWEEN "+OrderVisualController.getVarerPaaLagerFraOrdretype() + " AND " + (OrderVisualController.getVarerUtAvLagerFraOrdretype()-1)+" )  \n " + 
			        " AND hode.hodeid = linje.hodeid \n " + 
			        " AND linje.ANTALLBESTILT > 0  \n " +
			        " AND linje.behandling != 70  \n " +
			        " AND linje.antall > 0  \n " +
			        " AND ( linje.kostnadsfort = 0 OR linje.kostnadsfort IS NULL )  \n " +
			        " AND linje.vareid = ?  \n " +
			        " AND linje.vareid = varer.vareid \n" +
			        " AND varer.ENHETSALG = 'LM' \n" +
			        " AND varer.LAGERSTYRING = 1 \n" +
			        " AND linje.vareid = v_enhet.vareid \n" +
			        " AND linje.ENHET = v_enhet.ENHETID \n" +
			        " AND v_enhet.SALG = 1 \n" +
			        " AND v_enhet.aktiv = 1 \n" +
	               (salgslager ? " AND lager.SALGSLAGER = 1 \n " : "") +
			        (lagerid!=0?" AND lager.lagerid="+lagerid+" \n ":"") + 
			        " GROUP BY \n " +
			        " linje.VAREID, \n " +
			        " linje.hodeid";

			// The SQL text is printed only in developer mode.
			if (Workbench.isDeveloperMode()) System.out.println(" sql for Trelast:    " + sql);
	            
			ZPreparedStatement pstmt=new ZPreparedStatement(sql);
			// The only placeholder is the item id; the info subquery is correlated and needs no
			// bound value.
			pstmt.setString(1, vareid);
			return getStorageStatus(pstmt, d, vareid);
		}
		catch (Exception e) {
		}
		finally {
			d.close();
		}
		// Reached only after an exception, so the caller gets null instead of a list.
		return null;
	}
	
	/**
	 * Picks one of four SQL files from two flags: neither gives lagerstatus, delivery date only
	 * gives lagerstatusMedInfoNextOrdreDeliveryDate, sales warehouse only gives
	 * lagerstatus_salgslager, and both give the combined name. The sales-warehouse flag decides
	 * last, so it overrides the first choice.
	 */
	public static List<StorageStatus> getStorageStatus(String vareid, int lagerid) {
		List<StorageStatus> rows=new ArrayList<StorageStatus>();
		if (vareUtil.isDiversevare(vareid)) {
			return rows;//Gå ikke til databasen, det er unødvendig
		}

		jData d=new jData();
		try {
			String sqlFile="lagerstatus";
			boolean visNextOrdreDeliveryDate=StorageStatusOptionsController.isExtendedView() && StorageStatusOptionsController.visNextOrdreDeliveryDate.isSelected();
	        if(visNextOrdreDeliveryDate)
	        {
	            sqlFile="lagerstatusMedInfoNextOrdreDeliveryDate";
	        }
	        
	        boolean salgslager = StorageStatusOptionsController.showOnlySalgsLager.isSelected();
	        if(salgslager)
	        {
	        	System.err.println("Vis kun salgslager.....");
	        	if(visNextOrdreDeliveryDate)
		            sqlFile="lagerstatus_salgslager_lagerstatusMedInfoNextOrdreDeliveryDate";
	        	else
	        		sqlFile="lagerstatus_salgslager";
	        }
	        System.err.println("---- sqlFile: "+ sqlFile);
			String sql=jData.getSqlFromFile(sqlFile);
			// The HAVING filter is added before testExternal runs, so it is already part of the
			// text that method extends.
			if (lagerid!=0) sql+=" having lagerid=" + lagerid;
			//Sjekk om ekstern lagerstatus tabell er koblet til
			String sql2=testExternal(sql);
			ZPreparedStatement pstmt=null;
			if (sql2==null) {
				if (Workbench.isDeveloperMode()) System.out.println(sql);
				pstmt=new ZPreparedStatement(sql);
				// The plain query takes the item id in six placeholders.
				pstmt.setString(1, vareid);
				pstmt.setString(2, vareid);
				pstmt.setString(3, vareid);
				pstmt.setString(4, vareid);
				pstmt.setString(5, vareid);
				pstmt.setString(6, vareid);
			}
			else {
				if (Workbench.isDeveloperMode()) System.out.println(sql2);
				pstmt=new ZPreparedStatement(sql2);
				// The extended query takes the item id in seven placeholders: six from the
				// original and one from the copied prefix.
				pstmt.setString(1, vareid);
				pstmt.setString(2, vareid);
				pstmt.setString(3, vareid);
				pstmt.setString(4, vareid);
				pstmt.setString(5, vareid);
				pstmt.setString(6, vareid);
				pstmt.setString(7, vareid);
			}
			
			return getStorageStatus(pstmt, d, vareid);
		}
		catch (Exception e) {
		}
		finally {
			d.close();
		}
		return null;
	}
	
	/**
	 * Executes the statement, reads each row through jdata and maps it to a StorageStatus. Rows
	 * are then reclassified against the order-type bounds and either kept, turned into total-sold
	 * rows, or dropped.
	 */
	private static List<StorageStatus> getStorageStatus(ZPreparedStatement pstmt, jData jdata, String vareid) {
		// Both bounds are read once per call and used for every row.
		int varerPaaLagerFraOrdretype = OrderVisualController.getVarerPaaLagerFraOrdretype();
        int varerUtAvLagerFraOrdretype = OrderVisualController.getVarerUtAvLagerFraOrdretype();
                
		List<StorageStatus> rows=new ArrayList<StorageStatus>();
		Calendar.getInstance().getTimeInMillis();
		
		try {
			pstmt.execute();
			jdata.setResult(pstmt.getResultSet());
			Calendar.getInstance().getTimeInMillis();
			// An empty result leaves the list empty.
			if (jdata.gotoFirst()) {
                do {
                    int leverandorId=jdata.getPropertyint("leverandorid");
                    int lagerid=jdata.getPropertyint("lagerid");
                    String lagernavn=jdata.getPropertyString("lagernavn");
                    int lokasjonid=jdata.getPropertyint("lokasjonid");
                    String lokasjonsnavn=jdata.getPropertyString("lokasjonsnavn");
                    int ordretypeid=jdata.getPropertyint("ordretypeid");
                    String ordretypenavn=jdata.getPropertyString("navn");
                    BigDecimal count=jdata.getPropertyBigDecimalNotNull("antall");
                    int status2=jdata.getPropertyint("status2");
                    int innkjoplinjeid=jdata.getPropertyint("innkjoplinjeid");
                    int innkjopstatus=jdata.getPropertyint("innkjopstatus");
                    int hodeid=jdata.getPropertyint("hodeid");
                    int linjeid=jdata.getPropertyint("linjeid");
                    String enhet=jdata.getPropertyString("ENHET");
                    BigDecimal enhetAntall=jdata.getPropertyBigDecimalNotNull("enhetantall");
                    int innkjopordretypeid=jdata.getPropertyint("innkjopordretypeid");
                    int innkjopsnr=jdata.getPropertyint("innkjopsnr");
                    int ordrenr=jdata.getPropertyint("ordrenr");
                    String prosjektid=jdata.getPropertyString("prosjektid");
                    int type=jdata.getPropertyint("type");
                    StorageStatus status=new StorageStatus();
                    status.setAntall(count);
                    status.setHodeid(hodeid);
                    status.setInnkjoplinjeid(innkjoplinjeid);
                    status.setLagerid(lagerid);
                    status.setLagernavn(lagernavn);
                    status.setLinjeid(linjeid);
                    status.setInfo(jdata.getPropertyString("info"));
                    status.setLokasjonid(lokasjonid);
                    status.setLokasjonnavn(lokasjonsnavn);
                    status.setOrdretypeid(ordretypeid);
                    // Only project rows get a prosjektid; rows of order type 10006 get their name
                    // from OrdreUtils instead of the joined navn column.
                    if (ordretypeid==20000) {//Prosjekt
                        status.setOrdretypenavn("Prosjekt");
                        status.setProsjektid(prosjektid);
                    } else if (ordretypeid==10006) {//Innkjopsordre
                        status.setOrdretypenavn(OrdreUtils.getInnkjopStatusNavn(ordretypeid));
                    } else {
                        status.setOrdretypenavn(ordretypenavn);
                    }
                    status.setLeverandorId(leverandorId);
                    status.setEnhet(enhet);
                    status.setEnhetAntall(enhetAntall);
                    // Example: innkjopstatus 1, status2 0 and hodeid 0 make the row both on stock
                    // and free; with hodeid 5 it is only on stock. innkjopstatus exactly 2 sets
                    // none of the three flags.
                    status.setPaalager(innkjopstatus<2 && status2!=2);
                    status.setLedig(innkjopstatus<2 && hodeid==0);
                    status.setSolgtMenIkkeMottatt(innkjopstatus>2 && status2==2);
                    try {
                        // An unknown type code throws NotFoundException, which is caught here,
                        // leaving the type unset and reservert at its default. ORDRE rows count as
                        // reserved when they have a head and innkjopstatus is not 3; VAREFIFO rows
                        // only when it is 3.
                        StorageStatusType statusType=StorageStatusType.getType(type);
                        status.setType(statusType);
                        if (statusType==StorageStatusType.ORDRE) {
                            status.setReservert(hodeid>0 && innkjopstatus!=3);
                        }
                        else if (statusType==StorageStatusType.VAREFIFO) {
                            status.setReservert(hodeid>0 && innkjopstatus==3);
                        }
                        else if (statusType==StorageStatusType.TOTALSOLD_THIS_YEAR) {
                            status.setReservert(false);
                        }
                        else if (statusType==StorageStatusType.TOTALSOLD_12_MONTHS) {
                            status.setReservert(false);
                        }
                    }
                    catch (NotFoundException e) {
                        e.printStackTrace();
                    }
                    boolean remove=false;
                    boolean isOK_Ordretype=true;
                    try
                    {
                        // For trelast rows with an order type, a VAREFIFO row below the on-stock
                        // bound is given a new type after reservert was already set from VAREFIFO;
                        // other types below that bound are marked as failing the order-type test.
                        if(Workbench.isTrelast() && ordretypeid>0)
                        {
                            
                            StorageStatusType statusTypeCurrent=status.getType();
                            if( statusTypeCurrent== StorageStatusType.VAREFIFO)
                            {
                                if(ordretypeid < varerPaaLagerFraOrdretype)
                                     status.setType(StorageStatusType.RESERVERTLAGER_IKKEGOGKJENTORDRE);
                            }
                            else
                            {
                                isOK_Ordretype=( ordretypeid >= varerPaaLagerFraOrdretype ? true : false  );
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }    
                    // Project rows, order type 10006 and innkjopordretypeid 10006 are exempt.
                    // Other rows that fail the test or are at or above the out-of-stock bound
                    // become total-sold rows when the type code is 0 and are dropped otherwise.
                    // Example with bounds 100 and 200: ordretypeid 250 and type 1 is dropped; with
                    // type 0 it is kept as TOTALSOLD_THIS_YEAR with ordretypeid 0.
                    if ((!isOK_Ordretype || ordretypeid>=varerUtAvLagerFraOrdretype) && ordretypeid!=20000 && ordretypeid!=10006 && innkjopordretypeid!=10006) {
                        if (type==0) {//Last ned totalsalg
                            status.setReservert(false);
                            status.setType(StorageStatusType.TOTALSOLD_THIS_YEAR);
                            status.setOrdretypeid(0);
                            status.setPaalager(false);
                            status.setLedig(false);
                        }
                        else {
                            remove=true;
                        }
                    }
                    status.setInnkjopordretypeid(innkjopordretypeid);
                    status.setInnkjopsnr(innkjopsnr);
                    status.setOrdrenr(ordrenr);
                    if (!remove){
                        rows.add(status);
                    }
                } while (jdata.gotoNext());
            }
		}
		catch (SQLException e) {
			e.printStackTrace();
		}

		return rows;
	}
	
	/**
	 * Reads the configuration stored under the same key and flags that saveStorageStatusConfig
	 * writes.
	 */
	public static StorageStatusConfiguration getStorageStatusConfig() {
		return ConfigManager.getConfigStore().getClientConfig(true, false, "storageStatusConfiguration", StorageStatusConfiguration.class);
	}
	
	/**
	 * Lagre konfig 
	 */
	public static void saveStorageStatusConfig(StorageStatusConfiguration config) {
		// Uses the same key and flags as getStorageStatusConfig, so saved values are what the next
		// load returns.
		ConfigManager.getConfigStore().putClientConfig(config, true, false, "storageStatusConfiguration");
	}
	
	
	/**
	 * Retrieve next delivery date from Database...
	 */
	public static String getDeliveryDate(String vareid, int lagerid){
	    // The result is built from entries of the form "lagerid / date (quantity)" followed by "
	    // *" when confirmed and ";". It is empty when no line matches.
	    String nextDeliveryDate = ""; String lager = " ";
	    
	    // A lagerid of 0 or less leaves the warehouse condition blank, so all warehouses are
	    // included.
	    if(lagerid > 0){
	        lager = "    AND linje.lagerid ="+lagerid+" \n";
	    }
	    
	    // Only the newest log entry per line is joined, chosen by the highest log id. The shown
	    // date is the confirmed date if there is one, else the requested date. CONFIRMED uses year
	    // first so sorting the text matches date order. Lines without a confirmed date carry 0,
	    // and at most five lines are returned.
	    String deliveryInfoQry ="SELECT\n"
	                    + "\tIFNULL( DATE_FORMAT( lol.BEKREFTET_LEVDATO, \"%Y.%m.%d\" ), 0 ) AS CONFIRMED,\n"
	                    + "\tIFNULL(\n"
	                    + "\t\tDATE_FORMAT( lol.BEKREFTET_LEVDATO, \"%d.%m.%Y\" ),\n"
	                    + "\tDATE_FORMAT( linje.LEVDATOONSKET, \"%d.%m.%Y\" )) AS NEXT_DELIVERY_DATE,\n"
	                    + "\tIFNULL( lol.ANTALL, linje.ANTALL ) AS ANTALL,\n"
	                    + "\tlinje.LAGERID,\n"
	                    + "\tlol.ENDRET_TID,\n"
	                    + "\tlinje.linjeid \n"
	                    + "FROM\n"
	                    + "\tlinje \n"
	                    + "\tLEFT OUTER JOIN levdato_varefifo_log lol ON (\n"
	                    + "\tlol.VAREFIFO_LEVDATO_LOG_ID IN ( SELECT MAX(VAREFIFO_LEVDATO_LOG_ID) FROM levdato_varefifo_log WHERE INNKJOP_LINJEID = linje.linjeid )\n"
	                    + "\t) \n"
	                    + "WHERE\n"
	                    + "\tlinje.LINJEID IN (\n"
	                    + "\tSELECT\n"
	                    + "\t\tlinjeid \n"
	                    + "\tFROM\n"
	                    + "\t\thode,\n"
	                    + "\t\tlinje \n"
	                    + "\tWHERE\n"
	                    + "\t\thode.ordretypeid BETWEEN 10011 \n"
	                    + "\t\tAND 10020 \n"
	                    + "\t\tAND hode.INNKJOPSNR > 0 \n"
	                    + "\t\tAND linje.hodeid = hode.hodeid \n"
	                    + "\t\tAND linje.vareid = ? \n"
	                    +lager
	                    + "\t) \n"
	                    + "\t\n"
	                    + "ORDER BY\n"
	                    + "\tCONFIRMED ASC\n"
	                    + "\t\n"
	                    + "\tLIMIT 5";
	    
	    
	    jData dBConn=new jData();
	    try {
	            ZPreparedStatement pstmt=new ZPreparedStatement(deliveryInfoQry);
	            pstmt.setString(1, vareid);
	            pstmt.execute();
	            dBConn.setResult(pstmt.getResultSet());
                if (dBConn.gotoFirst()) {
                    do {
                        
                        String confirmed= dBConn.getPropertyString("CONFIRMED");
                        // Any value other than 0 means a confirmed date, marked by a trailing "
                        // *".
                        if(!confirmed.equalsIgnoreCase("0")){
                            confirmed=" *";
                        }else{
                            confirmed="";
                        }
                        // The quantity is rounded to a whole number with HALF_UP, so 2.5 becomes
                        // 3.
                        BigDecimal ant=dBConn.getPropertyBigDecimal("ANTALL").setScale(0, RoundingMode.HALF_UP);
                        // Example: warehouse 3, quantity 2.5, confirmed, gives "3 / <date> (3) *;"
                        // appended to the text so far.
                        nextDeliveryDate = nextDeliveryDate+ dBConn.getPropertyString("LAGERID")+" / "+dBConn.getPropertyString("NEXT_DELIVERY_DATE") + " ("+ant+")"+confirmed+";";
                    } while (dBConn.gotoNext());
                }
              
        }
        catch (Exception e) {
            System.out.println("Exception Occured in getDeliveryDate Function:::"+e.getMessage());
            e.printStackTrace();
            // On failure the entries built so far are returned, and finally still closes the
            // connection.
            return nextDeliveryDate;
        }
        finally {
            dBConn.close();
        }
	    
		return nextDeliveryDate;
	}
}
