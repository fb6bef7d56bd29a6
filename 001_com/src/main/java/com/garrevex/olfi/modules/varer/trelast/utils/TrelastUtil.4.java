package com.garrevex.olfi.modules.varer.trelast.utils;

import com.garrevex.core.Workbench;
import com.garrevex.core.report.ReportQueryObject;
import com.garrevex.core.util.xml.XMLUtils;
import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.dataObjects.v_enhetObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.enhet.EnhetUtil;
import com.garrevex.olfi.modules.lager.status.options.StorageStatusOptionsController;
import com.garrevex.olfi.modules.report.ReportView;
import com.garrevex.olfi.modules.varer.trelast.ExtendedPackageData;
import com.garrevex.olfi.modules.varer.trelast.PackageData;
import com.garrevex.olfi.modules.varer.trelast.ui.packageproducer.PackageProduct;
import com.garrevex.olfi.modules.varer.unit.UnitUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.options.pages.controller.orders.OrderVisualController;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

import org.apache.commons.beanutils.BeanUtils;
import org.xml.sax.SAXException;

public class TrelastUtil {

	/**
	 * Escapes values spliced into quoted SQL literals: backslashes are doubled first, then single
	 * quotes, so the added backslashes are not escaped again. Null stays null and is concatenated
	 * as the text "null".
	 */
	private static String sqlText(Object value) {
		if (value == null) return null;
		return value.toString().replace("\\", "\\\\").replace("'", "''");
	}

	/**
	 * Finds passive packages that were neither split, produced into another package nor written
	 * off, matching the package number exactly or, if not exact, with or without the row's prefix.
	 * Used packages (stathodeid set) are left out unless inkluderBruktPakker is true. A null
	 * varenr matches any item; a null pakkenr throws.
	 */
	private static List<trelast_pakkeObject> getDeletedOrInvalidPackageList(String pakkenr, String varenr,boolean isExactPakkeNr, boolean inkluderBruktPakker) {
		DBService s = new DBService(trelast_pakkeObject.class);
		s.addPersistentWhere("passiv", 1,"=");
		s.addPersistentWhere("splittet", 0,"=");
		s.addPersistentWhere("produsert_til", 0,"=");
		s.addPersistentWhere("ukurant", 0,"=");
		if(inkluderBruktPakker == false) s.addPersistentWhere("stathodeid", 0,"=");
		if(varenr != null) s.addPersistentWhere("vareid", varenr,"=");
		
		// Without exact match, a typed number also matches a stored number that carries the row's
		// prefix, and a stored number equal to the typed one with that prefix stripped from its
		// front.
		s.addPersistentWhere(" ( trelast_pakke.pakkenr='"+sqlText(pakkenr.trim())+"' "+
				(isExactPakkeNr ? "" : 
				(
				" or trelast_pakke.pakkenr = CONCAT(trelast_pakke.prefix,'"+sqlText(pakkenr.trim())+"') "+
				" or trelast_pakke.pakkenr = trim(leading trelast_pakke.prefix from '"+sqlText(pakkenr.trim())+"') "
				)
				)+" ) "
		);
		
		// Sorts on stathodeid, with the direction set by the order type below.
		s.setOrderBy("stathodeid");
		s.setOrderType(1);
		List<trelast_pakkeObject> result = s.getResult(); 
		return result;
	}

	
	/**
	 * Same filters as the list lookup but by pakkeid; returns the first match, or null when none.
	 */
	public static trelast_pakkeObject getDeletedOrInvalidPackageByPakkeid(int pakkeid) {
		
		DBService s = new DBService(trelast_pakkeObject.class);
		s.addPersistentWhere("pakkeid", pakkeid,"=");
		s.addPersistentWhere("passiv", 1,"=");
		s.addPersistentWhere("splittet", 0,"=");
		s.addPersistentWhere("produsert_til", 0,"=");
		s.addPersistentWhere("ukurant", 0,"=");
		List<trelast_pakkeObject> result = s.getResult(); 
		if(result.isEmpty() == false) return result.get(0);
		return null;
	}
	
	
	/**
	 * True only when the item exists with PAKKEVARE=1; a null varenr gives false without querying.
	 */
	public static boolean isPakkevare(String varenr){
		if(varenr == null)return false;
		jData jdata = new jData();
		try{
		jdata.query("select vareid from varer where vareid='"+sqlText(varenr)+"' and PAKKEVARE=1");
		if(jdata.gotoFirst() == false) return false;
		return true;
		}finally{
		jdata.close();
		}
	}
	

	/**
	 * Returns the conversion factor for the item's unit, or 1 when the item has no such unit. Null
	 * arguments throw on trim.
	 */
	public static BigDecimal getEnhetsfaktorForEnhet(String varenr,String enhet){
		jData d = new jData();
		try{
		d.query("SELECT v_enhet.FAKTOR FROM v_enhet WHERE VAREID = '"+sqlText(varenr.trim())+"' and v_enhet.ENHETID='"+sqlText(enhet.trim())+"'");
		if(d.gotoFirst()){
			return d.getPropertyBigDecimal("FAKTOR");
		}
		return BigDecimal.ONE;
		}finally{
		d.close();	
		}

	}


	/**
	 * Builds, without running, SQL for the unreserved stock per warehouse and item. Positive FIFO
	 * rows not yet tied to an order or package line are added, and the open quantity on order
	 * lines in the reserving order type range is subtracted. A lagerid or hodeid of 0, or a null
	 * vareid, means no filter on that field.
	 */
	public static String getAvailableStorageAntall(int lagerid,String vareid,int hodeid,boolean isIncludePAKinfo)	{
		int ordretypeFra = OrderVisualController.getVarerPaaLagerFraOrdretype();
		int ordretypeTil = OrderVisualController.getVarerUtAvLagerFraOrdretype();
		// The warehouse filter comes from the current options screen setting, so the same
		// arguments can give different SQL.
		boolean showOnlySalgsLager = StorageStatusOptionsController.showOnlySalgsLager.isSelected();

		String sql =	
			" SELECT "+
			" lagerid, "+
			" vareid,  "+
			" sum(antall_LAGER_Basisenhet_IKKE_RESERVERT) as antall_LAGER_Basisenhet_IKKE_RESERVERT "+
			(isIncludePAKinfo ? 	",  sum(antall_LAGER_Trelast_PAK_IKKE_RESERVERT) as antall_LAGER_Trelast_PAK_IKKE_RESERVERT " : "") +
			
			//behandle positive innganger
			" FROM ( "+
			" SELECT "+
			" varefifo.lagerid as lagerid, "+
			" varefifo.vareid as vareid,   "+
			" sum( "+
			" CASE "+
			" WHEN ( varer.PAKKEVARE = 1 )  "+ 
			" THEN "+
			" ( CASE\t"+
			" WHEN varefifo.PACKAGE_ENHETID = 'PAK'  THEN varefifo.ANTALL "+
			" WHEN ( varefifo.PACKAGE_ENHETID <> 'PAK' and varefifo.INNKJOPLINJEID>0 and varefifo.INNKJOPSTATUS=3 and v_enhet_salg.salg=1 and v_enhet_salg.aktiv = 1) THEN varefifo.ANTALL "+ //GODS MOT EKVIVALENTE SALGSENHETER
			" ELSE 0 "+
			" END ) "+					
			" ELSE varefifo.ANTALL "+
			" END "+
			" ) AS antall_LAGER_Basisenhet_IKKE_RESERVERT "+
			(isIncludePAKinfo ? 	
			", sum( "+
			" CASE "+
			" WHEN ( varer.PAKKEVARE = 1 )  "+ 
			" THEN "+ 
			" ( CASE\t"+
			" WHEN varefifo.PACKAGE_ENHETID = 'PAK'  THEN varefifo.PACKAGE_ANTALL "+
			" WHEN ( varefifo.PACKAGE_ENHETID <> 'PAK' and varefifo.INNKJOPLINJEID>0 and varefifo.INNKJOPSTATUS=3 and v_enhet_salg.salg=1 and v_enhet_salg.aktiv = 1) THEN varefifo.ANTALL/ IFNULL(v_enhet.FAKTOR, 1) "+ //GODS MOT EKVIVALENTE SALGSENHETER
			" ELSE 0 "+
			" END ) "+					
			" ELSE 0 "+
			" END "+
			" ) AS antall_LAGER_Trelast_PAK_IKKE_RESERVERT "
			: "") +
			" FROM "+
			" lager, "+
			" varer, "+
			" varefifo "+
			" LEFT OUTER JOIN linje AS linje ON ( linje.pakkenr = varefifo.SERIENRID AND linje.vareid = varefifo.vareid ) "+
			" LEFT OUTER JOIN v_enhet AS v_enhet ON ( v_enhet.vareid = varefifo.vareid and  v_enhet.ENHETID = 'PAK') "+
			" LEFT OUTER JOIN (  select vareid as vareid, ENHETID as ENHETID, salg as salg, aktiv as aktiv from v_enhet) "+
			" AS v_enhet_salg on (v_enhet_salg.vareid = varefifo.vareid and v_enhet_salg.ENHETID = varefifo.PACKAGE_ENHETID ) "+		
			" WHERE "+
			" varefifo.lagerid = lager.lagerid "+
			(showOnlySalgsLager ? " and lager.SALGSLAGER = 1 ":"")+
			(lagerid==0?"":" and varefifo.lagerid = "+lagerid)+
			(vareid==null?"":" and varefifo.vareid = '"+sqlText(vareid)+"' ")+
			(hodeid==0? "" : " and exists ( select distinct vareid from linje as linjeForHode where linjeForHode.hodeid = "+hodeid+" and linjeForHode.vareid = varefifo.vareid)")+
			" and varefifo.ANTALL > 0 "+
			" and varefifo.STATUS2 <> 2 "+
			" and varefifo.vareid = varer.vareid "+
			" and varer.LAGERSTYRING = 1 "+
			" and varefifo.hodeid = 0 "+
			" and linje.pakkenr is null "+
			" GROUP BY "+
			" varefifo.lagerid, "+    
			" varefifo.vareid "+
			" UNION ALL "+
			//behandle linjer som ligger utlagte
			" SELECT "+
			" linje.lagerid as lagerid, "+
			" linje.vareid as vareid,   "+
			" (- 1 )* "+
			" sum( "+
			" CASE "+
			" WHEN ( varer.PAKKEVARE = 1 )  "+ 
			" THEN (  "+
			" case when ( UPPER(linje.ENHET) = 'PAK' )  "+
			" then "+
			" ( case when ( rtrim(ltrim(ifnull(linje.PAKKENR, ''))) <> '' )  "+
			" then 0  "+
			" else ( linje.ANTALLBESTILT - ifnull(( select sum(varefifo.ANTALL) from varefifo where varefifo.linjeid = linje.linjeid ), 0) )  "+
			" end )  "+
			" else "+
			" ( case when linje.STRUKTURTYPEID = 3 "+ 
			" then  ( linje.ANTALLBESTILT - ifnull(( select sum(linje2.ANTALLBESTILT) from linje as linje2 where linje2.hodeid = linje.hodeid and linje2.gruppeid = linje.STRUKTURID ), 0) )  "+
			" else  ( linje.ANTALLBESTILT - ifnull(( select sum(varefifo.ANTALL) from varefifo where varefifo.linjeid = linje.linjeid ), 0) ) "+
			" end )  "+
			" end "+
			" ) "+
			" ELSE ( linje.ANTALLBESTILT - ifnull(( select sum(varefifo.ANTALL) from varefifo where varefifo.linjeid = linje.linjeid ), 0) ) "+ 
			" END "+
			" ) as antall_LAGER_Basisenhet_IKKE_RESERVERT  "+

			(isIncludePAKinfo ? 
			", (- 1 )*  sum( "+ 
			" CASE  WHEN ( varer.PAKKEVARE = 1 )   THEN ( "+ 
			"  case when ( UPPER(linje.ENHET) = 'PAK' )  "+ 
			" then  ( case when ( rtrim(ltrim(ifnull(linje.PAKKENR, ''))) <> '' )  "+ 
			" then 0  "+
			" else ( linje.ANTALL - ifnull(( select sum(varefifo.PACKAGE_ANTALL) from varefifo where varefifo.linjeid = linje.linjeid ), 0) )  "+
			" end )  "+
			" else  ( case when linje.STRUKTURTYPEID = 3 "+
			" then  ( linje.ANTALLBESTILT - ifnull(( select sum(linje2.ANTALLBESTILT) from linje as linje2 where linje2.hodeid = linje.hodeid and linje2.gruppeid = linje.STRUKTURID ), 0) )  "+
			"else  ( linje.ANTALLBESTILT - ifnull(( select sum(varefifo.ANTALL) from varefifo where varefifo.linjeid = linje.linjeid ), 0) )  "+
			"end ) / IFNULL(v_enhetPAK.FAKTOR, 1) "+ //REGNE UT Basisenheter med LM til PAK med FAKTOR
			" end  ) "+
			" ELSE 0  END  ) AS antall_LAGER_Trelast_PAK_IKKE_RESERVERT "	
			: "") +
			" FROM "+
			" hode, "+
			" linje,  "+
			" lager,  "+  
			" v_enhet,  "+
			" varer "+
			" LEFT OUTER JOIN v_enhet AS v_enhetPAK ON ( v_enhetPAK.vareid = varer.vareid and v_enhetPAK.ENHETID = 'PAK') "+
			" WHERE "+
			" ( hode.ORDRETYPEID BETWEEN "+ordretypeFra+" AND "+(ordretypeTil-1)+" ) "+
			" AND hode.hodeid = linje.hodeid  "+
			" AND linje.ANTALLBESTILT > 0 "+
			" AND linje.behandling != 70 "+
			" AND linje.antall > 0 "+
			" AND ( linje.kostnadsfort = 0 OR linje.kostnadsfort IS NULL ) "+
			" AND linje.vareid = varer.vareid "+
			" AND varer.LAGERSTYRING = 1 "+
			" AND linje.vareid = v_enhet.vareid "+
			" AND linje.ENHET = v_enhet.ENHETID "+
			" AND v_enhet.SALG = 1 "+
			" AND v_enhet.aktiv = 1 "+

			(lagerid==0 ? "" : " and linje.lagerid = "+lagerid )+
			(vareid==null ? "" : " and linje.vareid = '"+sqlText(vareid)+"' " )+
			(hodeid==0? "" : " and exists ( select distinct vareid from linje as linjeForHode where linjeForHode.hodeid = "+hodeid+" and linjeForHode.vareid = linje.vareid)")+

			" AND linje.lagerid = lager.lagerid "+
			(showOnlySalgsLager ? " AND lager.SALGSLAGER = 1 ":"") +
			" GROUP BY "+
			" linje.lagerid, "+  
			" linje.vareid "+
			" ) lagerlist  "+ 
			" GROUP BY "+
			" lagerid, "+
			" vareid "+
			" ORDER BY "+
			" lagerid, "+
			" vareid ";
			
		// Developer mode prints the full statement for debugging.
		if(Workbench.isDeveloperMode())
			System.out.println(" sjekker lager: \n"+sql);
		
		return sql;
	}
	
	
	/**
	 * Disponibelt antall Lagermeter:
	 * - på lager - reservert PAKK-linje (uansett mengde).
	 * @param vareid
	 * @param enhet
	 * @return
	 */
	public static BigDecimal getDisponibeltStorageAntall_LM(String vareid,String enhet,int ordretypeReservertLagerPakkeFra,int ordretypeReservertLagerPakkeTil ) 
	{
		BigDecimal dispStorageAnntall_LM = BigDecimal.ZERO;
		
		jData sql = new jData();
		// Calls the private overload with the same name, which only builds the SQL text.
		String qr = getDisponibeltStorageAntall_LM(vareid, enhet, 0,ordretypeReservertLagerPakkeFra,ordretypeReservertLagerPakkeTil);
		try{
			sql.query(qr);
			if(sql.gotoFirst()){
				dispStorageAnntall_LM = sql.getPropertyBigDecimalNotNull("antal_Disponibelt_LM").setScale(2,RoundingMode.HALF_UP);
			}
		}
		finally{
		sql.close();
		}
		
		return dispStorageAnntall_LM;
	}
	
	
	/**
	 * Disponibelt antall Lagermeter:
	 * - på lager - reservert PAKK-linje (alle pkker med positiv mengde, reservert eller ikke).
	 * @param vareid
	 * @param enhet
	 * @param lagerid
	 * @return
	 */
	private static String getDisponibeltStorageAntall_LM(String vareid,String enhet,int lagerid,int ordretypeReservertLagerPakkeFra,int ordretypeReservertLagerPakkeTil ) 
	{
		String sql = 
			" SELECT "+			
			"ifnull(sum(antal_Disp), 0) as antal_Disponibelt_LM "+
			" from( "+
			//pk på lager
			" SELECT  sum(varefifo.ANTALL)  AS antal_Disp "+
			" FROM  varefifo  "+
			"LEFT OUTER JOIN ( "+
			" SELECT linje.pakkenr AS pakkenr, linje.vareid AS vareid, hode.hodeid AS hodeid  "+ 
			" FROM  linje, hode  "+  
			" WHERE  ifnull( linje.pakkenr, '' ) <> ''  "+
			" AND linje.hodeid = hode.hodeid  "+
			" AND hode.ORDRETYPEID <> 50000 ) AS pakkelinje ON ( pakkelinje.pakkenr = varefifo.serienrid AND pakkelinje.vareid = varefifo.vareid ) "+
			" WHERE  varefifo.vareid = '"+sqlText(vareid.trim())+"' "+
			" AND varefifo.status2 <> 2 "+//ikke inne i spesifisert sql, men alle PK er jo ikke reservert.... 
			(enhet.trim().equals("")?"" : " AND varefifo.PACKAGE_ENHETID = '"+sqlText(enhet.trim())+"' ")+		
			" AND ( IFNULL( IFNULL( pakkelinje.hodeid, varefifo.hodeid ), 0 ) = 0 ) "+
			(lagerid>0?" AND varefifo.lagerid = "+lagerid:"")+
			
			//linje reservert for PK
			" union all " +
			" SELECT (-1) * "+
			" sum( "+
			" CASE "+
			" WHEN ( UPPER( linje.ENHET ) = 'PAK' ) "+ 
			" THEN "+
			" ( CASE "+
			" WHEN ( rtrim( ltrim( ifnull( linje.PAKKENR, '' ))) <> '' ) THEN 0 "+
			" ELSE ( linje.ANTALLBESTILT - ifnull(( SELECT sum( varefifo.ANTALL ) FROM varefifo WHERE varefifo.linjeid = linje.linjeid ), 0 ) ) "+
			" END ) "+
			" ELSE "+
			" ( CASE "+
			" WHEN linje.STRUKTURTYPEID = 3 THEN ( linje.ANTALLBESTILT - ifnull(( SELECT sum( linje2.ANTALLBESTILT ) FROM linje AS linje2 WHERE linje2.hodeid = linje.hodeid AND linje2.gruppeid = linje.STRUKTURID ), 0 ) ) "+
			" ELSE ( linje.ANTALLBESTILT - ifnull(( SELECT sum( varefifo.antall ) FROM varefifo WHERE varefifo.linjeid = linje.linjeid ), 0 ) ) "+
			" END ) "+                  					
			" END ) AS antal_Disp "+
			" FROM "+
			" hode, "+
			" linje "+   			
			" WHERE "+
			" ( hode.ORDRETYPEID BETWEEN "+ordretypeReservertLagerPakkeFra+" AND "+(ordretypeReservertLagerPakkeTil -1) +" ) "+
			" AND hode.hodeid = linje.hodeid  "+
			" AND linje.vareid = '"+sqlText(vareid.trim())+"' "+
			(enhet.trim().equals("")?"" : " AND linje.ENHET = '"+sqlText(enhet.trim())+"' ")+
			" AND linje.ANTALLBESTILT > 0 "+
			" AND linje.behandling != 70 "+
			" AND linje.antall > 0  "+
			" AND ( linje.kostnadsfort = 0 OR linje.kostnadsfort IS NULL ) "+
			(lagerid>0?" AND linje.lagerid = "+lagerid:"")+
			" ) A ";			

		
		if(Workbench.isDeveloperMode())
			System.out.println(" ------- sql disponibelt for vare "+vareid.trim()+"  lager "+(lagerid>0?"( lagerid:"+lagerid+" ) ":"")+" enhet: "+(enhet.trim().equals("")?"NONE" : enhet.trim())+":\n"+sql);
		

		return sql;
	}
	
	
	
	/**
	 * Marks an existing item as a package item with LM as sales unit, then sets up unit control,
	 * the package unit and the base timber unit. Stock control is switched on only if it is off.
	 * Items that do not exist are left untouched.
	 */
	public static void setAsPakkevare(String varenr) {
		if(vareUtil.doItemExist(varenr)){
			jData jdata = new jData();
			try{
			// The update is closed before the unit helpers run, so they act on the updated item
			// row.
			jdata.queryUpdateInt("UPDATE varer SET PAKKEVARE=1,ENHETSALG='LM' WHERE VAREID='"+sqlText(varenr)+"'");
			}finally{
			jdata.close();
			}
			EnhetUtil.setEnhetsstyring(varenr);
			EnhetUtil.insertPakkeEnhet(varenr);
			EnhetUtil.insertTrelastBaseEnhet(varenr);
			if(vareUtil.isLagerstyring(varenr) == false){
				DBService s = new DBService(varerObject.class);
				varerObject v = (varerObject) s.getObjectbyId(varenr);
				vareUtil.setLagerstyring(true,v);
				v.setLagerstyring(true); s.lagre(v);
			}
			
		}	
	}
	

	/**
	 * True only for a timber installation when the unit id resolves to a unit whose id is PAK in
	 * any case. An id of 0 or a null item gives false before any lookup.
	 */
	public static boolean isTrelastPakkeVare(String varenr,int enhetid){
		if(enhetid == 0)return false;
		if(varenr == null)return false;

		if(Workbench.isTrelast() == false)return false;

		v_enhetObject unit = UnitUtil.getUnit(enhetid);
		if(unit != null){
			if ( (unit.getEnhetid()!=null) && unit.getEnhetid().equalsIgnoreCase("PAK") ){
				return true;
			}else{
				return false;
			}
		}
		return false;
	}

	/**
	 * Copies the package fields into the extended form, then adds the warehouse id from the
	 * package's FIFO row and its name. Copy and query errors are printed and the partly filled
	 * object is still returned. When the package has more than one FIFO row, the first row
	 * returned is used.
	 */
	public static ExtendedPackageData getExtendedInformation(PackageData pack){
		ExtendedPackageData epd = new ExtendedPackageData();
		jData jdata = new jData();
		try{
			try{
				BeanUtils.copyProperties(epd,pack);
			}catch (Exception e){e.printStackTrace();}

			jdata.query("SELECT LAGERID FROM varefifo WHERE SERIENRID = '"+sqlText(pack.getPakkeNr())+"' AND VAREID = '"+sqlText(pack.getProduktNr())+"'");
			if(jdata.gotoFirst()){
				epd.setLagerid(jdata.getPropertyString("LAGERID"));
			}
			if(epd.getLagerid() != null && epd.getLagerid().length() > 0){
				jdata.query("SELECT NAVN FROM lager WHERE LAGERID = '"+sqlText(epd.getLagerid())+"'");
				if(jdata.gotoFirst()){
					epd.setLager(jdata.getPropertyString("NAVN"));
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}finally{
			jdata.close();
		}
		// The item name is looked up after the connection is closed, from the product number
		// copied by BeanUtils.
		epd.setVareNavn(vareUtil.getVarenavn(epd.getProduktNr()));
		return epd;
	}

	/**
	 * Same enrichment as for PackageData, but keyed on the package number and the source item id.
	 * The item name still comes from the copied product number.
	 */
	public static ExtendedPackageData getExtendedInformation(PackageProduct pack){
		ExtendedPackageData epd = new ExtendedPackageData();
		jData jdata = new jData();
		try{
			try{
				BeanUtils.copyProperties(epd,pack);
			}catch (Exception e){e.printStackTrace();}
			jdata.query("SELECT LAGERID FROM varefifo WHERE SERIENRID = '"+sqlText(pack.getPackageNumber())+"' AND VAREID = '"+sqlText(pack.getMerchandiseIdFrom())+"'");
			if(jdata.gotoFirst()){
				epd.setLagerid(jdata.getPropertyString("LAGERID"));
			}
			if(epd.getLagerid() != null && epd.getLagerid().length() > 0){
				jdata.query("SELECT NAVN FROM lager WHERE LAGERID = '"+sqlText(epd.getLagerid())+"'");
				if(jdata.gotoFirst()){
					epd.setLager(jdata.getPropertyString("NAVN"));
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}finally{
			jdata.close();
		}
		epd.setVareNavn(vareUtil.getVarenavn(epd.getProduktNr()));
		return epd;
	}

	/**
	 * Builds the package production report from XML, using the import receipt template with a
	 * fixed heading. Lines are read from /ImportReceipt/ImportedLines. Parse and compile errors
	 * are passed to the caller.
	 */
	public static JasperPrint getProduksjonReport(String xml) throws SAXException,JRException,IOException {
		ReportQueryObject rqo = new ReportQueryObject();
		rqo.setXml(true);
		Map m = new HashMap();
		m.put("HEADTERTXT","Produksjon av pakker");
		rqo.setParameters(m);
		rqo.setTemplatename("varer/importreceipt.jrxml");
		rqo.setXmlPath("/ImportReceipt/ImportedLines");
		rqo.setXmldocument(XMLUtils.parseXMLToDOM(xml));
		return ReportView.CompileReport(rqo);
	}
}
