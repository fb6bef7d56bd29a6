/*
 * Static helpers that read and update project data, either through SQL text run on jData cursors
 * or through the DBService and DatabaseService model services. Each jData method builds a
 * statement with ids escaped by sqlText, reads the first row or loops over all rows, and closes
 * the cursor in a finally block; when no row is found it returns 0, false, null or
 * BigDecimal.ZERO. Several figures are built from others: getInvoiceCountsForProject adds the
 * private hode-based count, getInvoiceTotalsForProject can subtract
 * getAdditionlInvoiceTotalsForProject, and getSubProjectKeyNumberRowForProject sums these over the
 * tree from getSubProjects before setDgOnSubProjectKeyNumberRow fills the difference. The class
 * has no fields, so calls share nothing but the database.
 */
package com.garrevex.olfi.modules.project.util;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.innkjopstathodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.stathodeObject;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.db.DBService;
import com.garrevex.db.DatabaseService;
import com.garrevex.db.DatabaseServiceImplementation;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.lager.lager;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.project.gui.subforms.SubProjectKeyNumberRow;
import com.garrevex.olfi.modules.regnskap.DBDGUtil;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.beanutils.BeanUtils;

public class ProjectUtil {
	/**
	 * Escapes a value for use inside a single-quoted SQL literal.
	 * A null value gives "null", as plain string concatenation would.
	 */
	private static String sqlText(Object value){
		if(value==null)return "null";
		// Example: it's becomes it''s and a\b becomes a\\b, so the text cannot close the
		// surrounding quotes early.
		return value.toString().replace("\\", "\\\\").replace("'", "''");
	}
	
	public static boolean doProsjektExsist(String prosjektid){
		jData d = new jData();
		try {
			d.query("SELECT PROSJEKTID FROM prosjekt WHERE PROSJEKTID = '"+sqlText(prosjektid)+"'");
			// The early return still runs the finally block, so the cursor is closed on both
			// paths.
			if(!d.gotoFirst()){
				return false;
			}
		} finally {
			d.close();
		}
		return true;
	}
	
	
	public static int getprojectType(String prosjektid){
		jData d = new jData();
		try {
			// Rows with a null kontraktstype are filtered out, so an unset type and a missing
			// project both give 0.
			d.query("SELECT kontraktstype FROM prosjekt WHERE PROSJEKTID = '"+sqlText(prosjektid)+"' and kontraktstype is not null");
			if(!d.gotoFirst()){
				return 0;
			}
			return d.getPropertyint("kontraktstype");
		} finally {
			d.close();
		}		
	}
	
	
	public static boolean  isProjectTilbud(String prosjektid){
		jData d = new jData();
		try {
			// True only when the project exists and TILBUD is 1; a missing project reads as false.
			d.query("SELECT PROSJEKTID FROM prosjekt WHERE PROSJEKTID = '"+sqlText(prosjektid)+"' and prosjekt.TILBUD=1");
			if(!d.gotoFirst()){
				return false;
			}
		} finally {
			d.close();
		}
		return true;
	}
	
	public static boolean isProjectActive(String prosjektid){
		jData d = new jData();
		try {
			// A missing project and a project with any PASSIV value other than 0 both give false.
			d.query("SELECT PROSJEKTID FROM prosjekt WHERE PROSJEKTID = '"+sqlText(prosjektid)+"' and prosjekt.PASSIV=0");
			if(!d.gotoFirst()){
				return false;
			}
		} finally {
			d.close();
		}
		return true;
		
	}
	
	
	public static boolean isProjectAssetDimensjion(String prosjektid){
		jData d = new jData();
		try {
			// True only when ASSET_USE_DIMENSJON is 1 on an existing project.
			d.query("SELECT ASSET_USE_DIMENSJON FROM prosjekt WHERE PROSJEKTID = '"+sqlText(prosjektid)+"' and prosjekt.ASSET_USE_DIMENSJON=1");
			if(!d.gotoFirst()){
				return false;
			}
		} finally {
			d.close();
		}
		return true;
	}
	
	public static boolean closeProject(prosjektObject v){
		// Sets passiv and an end date of now on the given model, then saves the whole object
		// through DBService. The method returns true in every case.
		v.setPassiv(true);
		v.setSluttdato(new Date());
		
		DBService s = new DBService(prosjektObject.class);
		s.lagre(v);
		
		return true;
	}
	
	public static OrdreDAO getOrderObjectForProject(prosjektObject v){
		// Delegates with create left at its default of true, so a missing header row is inserted.
		return getOrderObjectForProject(v.getProsjektid());
	}
	
	public static OrdreDAO getOrderObjectForProject(String prosjektid){
		return getOrderObjectForProject(prosjektid, true);
	}
	
	public static int getHodeidForProject(String prosjektid){
		jData d = new jData();
		try {
			// Uses the same three conditions as getOrderObjectForProject, but only reads: it never
			// creates a row and gives 0 when none matches.
			d.query("select hodeid from hode where hode.ORDRETYPEID=20000 and hode.FAKTURATYPE ='P' and hode.PROSJEKTID='"+sqlText(prosjektid)+"'");
			if(!d.gotoFirst()){
				return 0;
			}
			return d.getPropertyint("hodeid");
		} finally {
			d.close();
		}
	}
	
	public static String getAvdelingidForProject(String prosjektid){
		jData d = new jData();
		try {
			// Gives null rather than an empty string when the project has no matching hode row.
			d.query("select avdelingid from hode where hode.ORDRETYPEID=20000 and hode.FAKTURATYPE ='P' and hode.PROSJEKTID='"+sqlText(prosjektid)+"'");
			if(!d.gotoFirst()){
				return null;
			}
			return d.getPropertyString("avdelingid");
		} finally {
			d.close();
		}
	}
	
	public static int getKundeidForProject(String prosjektid){
		jData d = new jData();
		try {
			// Gives 0 when no matching hode row exists.
			d.query("select kundeid from hode where hode.ORDRETYPEID=20000 and hode.FAKTURATYPE ='P' and hode.PROSJEKTID='"+sqlText(prosjektid)+"'");
			if(!d.gotoFirst()){
				return 0;
			}
			return d.getPropertyint("kundeid");
		} finally {
			d.close();
		}
	}
	
	public static OrdreDAO getOrderObjectForProject(String prosjektid, boolean create){
		OrdreDAO x = new OrdreDAO();
		// These persistent conditions identify the single hode row with ordretypeid 20000 and
		// fakturatype 'P' for the project.
		x.addPersistentWhere("ordretypeid",20000, "=");
		x.addPersistentWhere("prosjektid",prosjektid, "=");
		x.addPersistentWhere("fakturatype","P","=");
		x.hente(0, null);
		
		// A null dbkey on the loaded model is taken to mean the lookup found nothing.
		if(((hodeObject) x.getModel()).getDbkey()==null){
			// With create false the caller gets null instead of a DAO, so callers must check for
			// it.
			if(create==false)return null;
			
			// A new OrdreDAO is used for the insert, so the lookup's persistent where clauses are
			// not on it.
			x = new OrdreDAO();
			x.ny();
			x.getHodeModel().setOrdretypeid(20000);
			x.getHodeModel().setFakturatype("P");
			x.getHodeModel().setProsjektid(prosjektid);
			x.lagre(x.getHodeModel());
			
			jData d = new jData();
			try {
				// Runs after lagre and uses the hodeid on the saved model to write PROSJEKTID
				// straight to that row; LIMIT 1 caps the update at one row.
				d.queryUpdateInt("UPDATE hode SET PROSJEKTID='"+sqlText(prosjektid)+"' WHERE (HODEID="+x.getHodeModel().getHodeid()+") LIMIT 1");
			} finally {
				d.close();
			}
		}
		
		return x;
	}
	
	public static innkjopstathodeObject[] getInnkjopStattHodeForProject(prosjektObject v){
		DBService s = new DBService<innkjopstathodeObject>(innkjopstathodeObject.class);
		s.addPersistentWhere("prosjektid",v.getProsjektid(),"=");
		
		// The ModelList is copied into a typed array; a project with no rows gives an empty array,
		// not null.
		ModelList l=s.getAll(false,0);
		innkjopstathodeObject[] stat =new innkjopstathodeObject[l.getAntLinjer()];
		
		for(int i=0;i<l.getAntLinjer();i++){
			stat[i]=(innkjopstathodeObject) l.getLinje(i);
		}
		
		return stat;
	}
	
	public static stathodeObject[] getStattHodeForProject(prosjektObject v,boolean tillegg){
		int ix=1;
		// tillegg true filters on prosjektordre 0, false on prosjektordre 1.
		if(tillegg==true){
			ix=0;
		}
		
		DBService s = new DBService<stathodeObject>(stathodeObject.class);
		s.addPersistentWhere("prosjektid",v.getProsjektid(),"=");
		s.addPersistentWhere("prosjektordre",ix,"=");
		
		ModelList l=s.getAll(false,0);
		stathodeObject[] stat =new stathodeObject[l.getAntLinjer()];
		
		for(int i=0;i<l.getAntLinjer();i++){
			stat[i]=(stathodeObject) l.getLinje(i);
		}
		
		return stat;
	}
	
	public static hodeObject[] getFakturaHodeForProject(prosjektObject v,boolean tillegg){
		int ix=1;
		if(tillegg==true){
			ix=0;
		}
		
		DBService s = new DBService<hodeObject>(hodeObject.class);
		s.addPersistentWhere("prosjektid",v.getProsjektid(),"=");
		// Same prosjektordre rule as getStattHodeForProject, but limited to hode rows with
		// ordretypeid 900.
		s.addPersistentWhere("ordretypeid",900,"=");
		s.addPersistentWhere("prosjektordre",ix,"=");
		
		ModelList l=s.getAll(false,0);
		hodeObject[] stat =new hodeObject[l.getAntLinjer()];
		
		for(int i=0;i<l.getAntLinjer();i++){
			stat[i]=(hodeObject) l.getLinje(i);
		}
		
		return stat;
	}
	
	public static hodeObject[] getOrdreHodeForProject(prosjektObject v){
		
		DBService s = new DBService<hodeObject>(hodeObject.class);
		s.addPersistentWhere("prosjektid",v.getProsjektid(),"=");
		// The two conditions on ordretypeid (below 900, above 200) keep matches strictly between
		// those values, so 200 and 900 themselves are left out.
		s.addPersistentWhere("ordretypeid",900,"<");
		s.addPersistentWhere("ordretypeid",200,">");
		
		ModelList l=s.getAll(false,0);
		hodeObject[] stat =new hodeObject[l.getAntLinjer()];
		
		for(int i=0;i<l.getAntLinjer();i++){
			stat[i]=(hodeObject) l.getLinje(i);
		}
		
		return stat;
	}
	
	public static int getNumberOfActiveProjects(){
		int ret=0;
		
		jData d = new jData();
		try {
			d.query("select count(prosjekt.prosjektid) as ant from prosjekt where prosjekt.PASSIV=0");
			// Stays 0 when the count row cannot be read.
			if(d.gotoFirst()){
				ret=d.getPropertyint("ant");
			}
		} finally {
			d.close();
		}
		
		return ret;

	}
	public static BigDecimal getInvoiceCountsForProject(prosjektObject v){
		return getInvoiceCountsForProject(v.getProsjektid());
	}
	
	public static BigDecimal getInvoiceCountsForProject(String prosjektid){
		BigDecimal retur = BigDecimal.ZERO;
		
		// Counts each stathode once even when several of its lines match; a header counts if
		// either the header or one of its lines carries the project id. The join on both
		// STATHODEID and JOURNALNR pairs lines only with their own header.
		String sql = "select count(distinct stathode.STATHODEID) as ant  from statlinje,stathode where statlinje.STATHODEID=stathode.STATHODEID  and stathode.JOURNALNR = statlinje.JOURNALNR and (statlinje.prosjektid='"+sqlText(prosjektid)+"' or stathode.prosjektid='"+sqlText(prosjektid)+"')";
				
		jData jdata = new jData();
		
		try {
			jdata.query(sql);
			if(jdata.gotoFirst()){
				retur = jdata.getPropertyBigDecimalNotNull("ant");				
			}
		} finally {
			jdata.close();
		}
		
		// Example: 3 matching stat headers plus 2 matching hode invoices gives 5.
		return retur.add(getOrdreFakturaCountsForProject(prosjektid));
	}

	public static BigDecimal getAdditionlInvoiceTotalsForProject(String prosjektid){
		BigDecimal retur = BigDecimal.ZERO;
		
		
		// One row with two sums: belop1 totals linje amounts on hode rows of ordretypeid 900 to
		// 1000 with PROSJEKTORDRE 0, and the subquery belop totals statlinje amounts whose
		// stathode has PROSJEKTORDRE 0.
		String sql = " select sum(linje.belop)  as belop1 ,  "
			+"(select sum(statlinje.belop) as belop from statlinje,stathode where  statlinje.prosjektid='"+sqlText(prosjektid)+"' and statlinje.JOURNALNR=stathode.JOURNALNR and statlinje.STATHODEID=stathode.STATHODEID and stathode.PROSJEKTORDRE=0 )  as belop "
			+" from linje,hode where linje.hodeid=hode.hodeid  and (hode.ordretypeid  between 900 and 1000 ) and hode.PROSJEKTORDRE=0 and linje.prosjektid='"+sqlText(prosjektid)+"' ";
				
		jData jdata = new jData();
		
		try {
			jdata.query(sql);
			if(jdata.gotoFirst()){
				// Both columns are read with the NotNull getter and added; for example belop 1000
				// and belop1 250 give 1250.
				retur = jdata.getPropertyBigDecimalNotNull("belop").add(jdata.getPropertyBigDecimalNotNull("belop1"));				
			}
		} finally {
			jdata.close();
		}
		return retur;
	}
	
	public static BigDecimal getInvoiceTotalsForProject(String prosjektid,boolean tillegsfaktura){
		jData sql = new jData();
		try {	
			// Sums postings for the project on accounts whose report group's kontosort has a
			// PARENT from 300 to 399.
			sql.query("select sum(kontoposter.belop) as tot from kontoposter, konto,kontosort " +
					"   where kontoposter.PROSJEKT='"+sqlText(prosjektid)+"'" +
					" and kontoposter.KONTOID = konto.kontoid and " +
					" konto.RAPPORTGRUPPEID=kontosort.KONTOSORTID " +
					"  and kontosort.PARENT between 300 and 399 ");
			if(sql.gotoFirst()){
				// The posted total is negated before use; for example tot -5000 gives 5000.
				BigDecimal negate = sql.getPropertyBigDecimalNotNull("tot").negate();
				if(tillegsfaktura){
					return negate;
				} else 	{
					// Without tillegsfaktura the additional invoice total is taken out; for
					// example 5000 minus 1250 gives 3750.
					negate = negate.subtract(getAdditionlInvoiceTotalsForProject(prosjektid));
					return negate;
				}
			} 
		} finally{
			sql.close();
		}
		// Reached only when no row could be read.
		return  BigDecimal.ZERO;
	}
	
	
	public static BigDecimal getProjectResult(String prosjektid){
		BigDecimal retur = BigDecimal.ZERO;
		// Sums postings on accounts with resultatbalanse 2 for the project; the sign is left as
		// posted, and getSubProjectKeyNumberRowForProject negates it.
		String sql = "SELECT\n" + 
				"	sum( kontoposter.belop ) AS belop \n" + 
				"FROM\n" + 
				"	kontoposter\n" + 
				"	INNER JOIN konto ON ( kontoposter.kontoid = konto.kontoid AND konto.resultatbalanse = 2 ) \n" + 
				"WHERE\n" + 
				"	kontoposter.PROSJEKT = '"+sqlText(prosjektid)+"'";
				
		jData jdata = new jData();
		try {
			jdata.query(sql);
			if(jdata.gotoFirst()){
				retur = jdata.getPropertyBigDecimalNotNull("belop");				
			}
		} finally {
			jdata.close();
		}
		return retur;
	}
	
	
	private static BigDecimal getOrdreFakturaCountsForProject(String prosjektid){
		BigDecimal retur = BigDecimal.ZERO;
		
		
		// Counts distinct hode rows of ordretypeid 899 to 999 that have at least one line for the
		// project; getInvoiceCountsForProject is its only caller here.
		String sql = 	
			"select count( distinct hode.hodeid) as ant from linje,hode "+
					"where linje.hodeid=hode.hodeid and (hode.ordretypeid  between 899 and 999 ) and linje.prosjektid='"+sqlText(prosjektid)+"' "+
					"order by hode.ordretypeid ";
				
		jData jdata = new jData();
		
		try {
			jdata.query(sql);
			if(jdata.gotoFirst()){
				retur = jdata.getPropertyBigDecimalNotNull("ant");				
			}
		} finally {
			jdata.close();
		}
		return retur;
	}
	
	
	
	public static BigDecimal getPurchaseCountsForProject(String prosjektid){
		BigDecimal retur = BigDecimal.ZERO;
		
		
		String sql = 	
			"select count( distinct hode.hodeid) as ant from linje,hode "+
					"where linje.hodeid=hode.hodeid and (hode.ordretypeid  between 10000 and 10100 ) and linje.prosjektid='"+sqlText(prosjektid)+"' "+
					"order by hode.ordretypeid ";
				
		jData jdata = new jData();
		
		try {
			jdata.query(sql);
			if(jdata.gotoFirst()){
				retur = jdata.getPropertyBigDecimalNotNull("ant");				
			}
		} finally {
			jdata.close();
		}
		return retur;
	}
	
	public static BigDecimal getPurchaseTotalsForProject(prosjektObject v){
		BigDecimal retur = BigDecimal.ZERO;
		
		
		String sql = 	
			"select sum(linje.belop) as belop from linje,hode "+
					"where linje.hodeid=hode.hodeid and (hode.ordretypeid  between 10000 and 10100 ) and linje.prosjektid='"+sqlText(v.getProsjektid())+"' "+
					"order by hode.ordretypeid ";
				
		jData jdata = new jData();
		
		try {
			jdata.query(sql);
			if(jdata.gotoFirst()){
				retur = jdata.getPropertyBigDecimalNotNull("belop");				
			}
		} finally {
			jdata.close();
		}
		return retur;
	}
	
	
	public static BigDecimal getOrdreCountsForProject(String prosjektid){
		BigDecimal retur = BigDecimal.ZERO;
		
		
		String sql = 	
			"select count( distinct hode.hodeid) as ant from linje,hode "+
					"where linje.hodeid=hode.hodeid and (hode.ordretypeid  between 99 and 899 ) and linje.prosjektid='"+sqlText(prosjektid)+"' "+
					"order by hode.ordretypeid ";
				
		jData jdata = new jData();
		
		try {
			jdata.query(sql);
			if(jdata.gotoFirst()){
				retur = jdata.getPropertyBigDecimalNotNull("ant");				
			}
		} finally {
			jdata.close();
		}
		return retur;
	}
	
	public static List<prosjektObject> getProjects(String where){
		// The where text is passed on as given, so the caller supplies the complete clause.
		DatabaseService<prosjektObject> projectService = new DatabaseServiceImplementation<>(prosjektObject.class);	
		return projectService.getAllFromWhere(where);
	}
	public static BigDecimal getOrdreTotalsForProject(prosjektObject v){
		BigDecimal retur = BigDecimal.ZERO;
		
		
		String sql = 	
			"select sum(linje.belop) as belop from linje,hode "+
					"where linje.hodeid=hode.hodeid and (hode.ordretypeid  between 99 and 899 ) and linje.prosjektid='"+sqlText(v.getProsjektid())+"' "+
					"order by hode.ordretypeid ";
				
		jData jdata = new jData();
		
		try {
			jdata.query(sql);
			if(jdata.gotoFirst()){
				retur = jdata.getPropertyBigDecimalNotNull("belop");				
			}
		} finally {
			jdata.close();
		}
		return retur;
	}
	public static BigDecimal getInnestaaende(String prosjektid) {
		BigDecimal inn = BigDecimal.ZERO;
		jData jdata = new jData();
		try {
			// First adds statlinje amounts for the firm's innestaaende item number on the project.
			jdata.query("select sum(belop) as belop from statlinje where vareid = '" + Workbench.getFirma().getInnestaaendevarenr() + "' and prosjektid='" + sqlText(prosjektid) + "'");
			if(jdata.gotoFirst()){				
				inn = inn.add(jdata.getPropertyBigDecimalNotNull("belop"));
			}
			// The same cursor is reused; this second query replaces the first result, which has
			// already been added. Example: 400 from statlinje plus 600 from ordretypeid 900 lines
			// gives 1000.
			jdata.query("select sum(belop) as belop from linje,hode where linje.vareid = '" + Workbench.getFirma().getInnestaaendevarenr() + "' and linje.prosjektid='"+sqlText(prosjektid) + "' and hode.hodeid=linje.hodeid and hode.ordretypeid=900" );
			if(jdata.gotoFirst()){				
				inn = inn.add(jdata.getPropertyBigDecimalNotNull("belop"));
			}
		} finally{
			jdata.close();
		}
		return inn;
	}
	
	
	public static BigDecimal getAntallReservertMotProsjekt(linjeObject l, int hodeidX){
		jData d = new jData();
		try {
			int hodeid;
			int lid;
			BigDecimal ant = BigDecimal.ZERO;
			// Matches lines on the one header hodeidX that are flagged PROSJEKTRES 1 and share the
			// item, project, section and activity of l.
			d.query("select linjeid,hodeid from linje where hodeid="+hodeidX+" and PROSJEKTRES=1 and vareid='"+sqlText(l.getVareid())+"' and prosjektid='"+sqlText(l.getProsjektid())+"' and avsnittid='"+sqlText(l.getAvsnittid())+"' and aktivitetid='"+sqlText(l.getAktivitetid())+"'");
			if(d.gotoFirst()){
				do {
					lid = d.getPropertyint("linjeid");
					hodeid = d.getPropertyint("hodeid");
					
					
					// Each matching line adds the stock quantity lager reports as reserved against
					// that line; the hodeid read here always equals hodeidX because of the filter.
					ant = ant.add(lager.getAntallLagervarerReservertMotLinje(l.getVareid(), hodeid, lid));
					System.out.println("Antall reservert lager: "+ant);
				} while(d.gotoNext());
			} else{
				// No matching lines gives zero, the same value an empty sum would give; finally
				// still closes the cursor.
				return BigDecimal.ZERO;
			}
			return ant;
		} finally{
			d.close();
		}
	
	}
	
	public static void copyDataFromMainProjectToSubProject(prosjektObject mainProject, hodeObject subhode) throws IllegalAccessException, InvocationTargetException{
		// Uses the creating overload, so the main project's header row is inserted if it does not
		// exist yet.
		OrdreDAO mainDAO = ProjectUtil.getOrderObjectForProject(mainProject);
		hodeObject hodeModel = mainDAO.getHodeModel();
		// Identity fields are saved before the copy because copyProperties overwrites every shared
		// property on subhode.
		int hodeid=subhode.getHodeid();
		String prosjektid = subhode.getProsjektid();
		int ordrenr =subhode.getOrdrenr();
		int momskode = subhode.getMomskode();
		// Commons BeanUtils copies from the second argument onto the first, so subhode is the
		// destination.
		BeanUtils.copyProperties(subhode, hodeModel);
		subhode.setOrdrenr(ordrenr);
		subhode.setHodeid(hodeid);
		// dbkey is reset to the sub header's own id, so later saves target the subhode row and not
		// the main one.
		subhode.setDbkey(hodeid+"");
		subhode.setProsjektid(prosjektid);
		subhode.setMomskode(momskode);
		// Sync flags and fremmedref are cleared rather than taken from the main header.
		subhode.setSynket(false);
		subhode.setSynkes(false);
		subhode.setFremmedref(0);
		
	}

	public static BigDecimal getContractAmountForProject(String prosjektid) {
		jData d = new jData();
		try {
			// Gives zero when the project row does not exist.
			d.query("select PROSJEKTBELOP from prosjekt where prosjektid='"+sqlText(prosjektid)+"'");
			if(d.gotoFirst()){
				return d.getPropertyBigDecimalNotNull("PROSJEKTBELOP");
			}
		} finally{
			d.close();
		}
		return BigDecimal.ZERO;
	
	}
	
	public static BigDecimal getContractAdditionCostAmountForProject(String prosjektid) {
		jData d = new jData();
		try {
			// Reads the cost addition budget column; zero when the project does not exist.
			d.query("select BUD_KOST_SUB_LEVEL_TILLEGG from prosjekt where prosjektid='"+sqlText(prosjektid)+"'");
			if(d.gotoFirst()){
				return d.getPropertyBigDecimalNotNull("BUD_KOST_SUB_LEVEL_TILLEGG");
			}
		} finally{
			d.close();
		}
		return BigDecimal.ZERO;
	
	}
	
	public static BigDecimal getContractAdditionSalesAmountForProject(String prosjektid) {
		jData d = new jData();
		try {
			// Reads the sales addition budget column; zero when the project does not exist.
			d.query("select BUD_SALG_SUB_LEVEL_TILLEGG from prosjekt where prosjektid='"+sqlText(prosjektid)+"'");
			if(d.gotoFirst()){
				return d.getPropertyBigDecimalNotNull("BUD_SALG_SUB_LEVEL_TILLEGG");
			}
		} finally{
			d.close();
		}
		return BigDecimal.ZERO;
	
	}
	
	
	public static SubProjectKeyNumberRow getSubProjectKeyNumberRowForProject(String prosjektid, boolean sub){
		SubProjectKeyNumberRow subProjectKeyNumberRow = new SubProjectKeyNumberRow();
		subProjectKeyNumberRow.setProjectId(prosjektid);
		subProjectKeyNumberRow.setProjectName(RecordNameUtil.getProsjektNavn(prosjektid));
		
		// The contract, invoiced, result and contract addition figures start from the project
		// itself and are extended by its descendants only when sub is true.
		BigDecimal contractAmountForProject = getContractAmountForProject(prosjektid);
		BigDecimal invoiceTotalsForProject = getInvoiceTotalsForProject(prosjektid,false);
		
		BigDecimal projectResult = getProjectResult(prosjektid);
		
		BigDecimal contractAdditionAmountForProject = getContractAdditionSalesAmountForProject(prosjektid);
		System.out.println("contractAdditionAmountForProject : "+contractAdditionAmountForProject);
		BigDecimal additionAmount = BigDecimal.ZERO;
		BigDecimal additionlInvoiceTotalsForProject = getAdditionlInvoiceTotalsForProject(prosjektid);
		// additionAmount starts with this project's own additional invoice total.
		additionAmount =additionAmount.add(getAdditionlInvoiceTotalsForProject(prosjektid));
		if(sub){
			// Each descendant from getSubProjects, at any depth, adds its additional invoice
			// total.
			for(String s : getSubProjects(prosjektid)){
				additionlInvoiceTotalsForProject = getAdditionlInvoiceTotalsForProject(s);
				System.out.println("legger til tileggg for prosjekt "+s+": "+additionlInvoiceTotalsForProject);
				additionAmount = additionAmount.add(additionlInvoiceTotalsForProject);
			}
			System.out.println("legger til tilegg for prosjekt "+prosjektid +": "+additionlInvoiceTotalsForProject);
			// Walks the same descendant list again, adding each descendant's contract, invoiced,
			// result and contract addition figures.
			for(String string : getSubProjects(prosjektid)){
				contractAmountForProject=contractAmountForProject.add(getContractAmountForProject(string));
				invoiceTotalsForProject = invoiceTotalsForProject.add(getInvoiceTotalsForProject(string, false));
				projectResult = projectResult.add(getProjectResult(string));
				contractAdditionAmountForProject=contractAdditionAmountForProject.add(getContractAdditionSalesAmountForProject(string));
			}
		}
		subProjectKeyNumberRow.setAdditionAmount(additionAmount);
		subProjectKeyNumberRow.setContractAmount(contractAmountForProject);
		subProjectKeyNumberRow.setInvoicedAmount(invoiceTotalsForProject);
		// The summed posting result is negated; for example postings of -800 on the project and
		// -200 on a child give 1000.
		subProjectKeyNumberRow.setResultAmount(projectResult.negate());
		subProjectKeyNumberRow.setContractAdditionAmount(contractAdditionAmountForProject);
		
		// Needs the result and invoiced amounts set above, so it must run after the setters.
		setDgOnSubProjectKeyNumberRow(subProjectKeyNumberRow);
		
		return subProjectKeyNumberRow;
	}

	/**
	 * Calculates dg field on given SubProjectKeyNumberRow
	 * @param subProjectKeyNumberRow
	 */
	public static void setDgOnSubProjectKeyNumberRow(SubProjectKeyNumberRow subProjectKeyNumberRow){
		BigDecimal resultAmount = subProjectKeyNumberRow.getResultAmount();
		BigDecimal invoicedAmount = subProjectKeyNumberRow.getInvoicedAmount();
		
		// The difference is left unset when the invoiced amount is null or zero, or the result is
		// null.
		if(invoicedAmount!=null&&invoicedAmount.signum()!=0&&resultAmount!=null){
			System.out.println(DBDGUtil.calculateDgFromDb(resultAmount, invoicedAmount));
			subProjectKeyNumberRow.setDifference(DBDGUtil.calculateDgFromDb(resultAmount, invoicedAmount));
		}
	}

	/**
	 * En ikke-rekursiv metode 
	 * som finnes under prosjekter.
	 * 
	 * @param prosjektid
	 * @return
	 */
	public static List<String> getUnderProsjekter(String prosjektid){
		List<String> pro = new ArrayList<String>();
		// A null or empty id gives an empty list without touching the database.
		if(prosjektid==null||prosjektid.length()==0)return pro;
		jData d = new jData();
		try {
			// Returns only direct children, one level deep, in the order the database gives them.
			d.query("select prosjektid from prosjekt where prosjekt.PARENTPROSJEKTID='"+sqlText(prosjektid)+"'");
			if(d.gotoFirst()){
				do {
					pro.add(d.getPropertyString("prosjektid"));
				} while(d.gotoNext());
			}
		} finally{
			d.close();
		}
		return pro;
	}
	
	/**
	 * Lønnsartid for et prosjekt; gir alltid 0.
	 * 
	 * @param project
	 * @return
	 */
	public static int getWageArtForProject(String project){
		return 0;
	}
	
	/**
	 * Denne holer den beste matchende lønnsartid for et prosjektavsnitt
	 * 
	 * @param project
	 * @param section
	 * @return
	 */
	public static String getWageArtForProjectSection(String project, String section){
		jData sql = new jData();
		try{
			// Reads LONNSARTID of the matching section; null when no section row exists.
			sql.query("select LONNSARTID from avsnitt where prosjektid = '"+sqlText(project)+"' and avsnittid = '"+sqlText(section)+"'");
			if(!sql.gotoFirst()){
				return null;
			}
			return sql.getPropertyString("LONNSARTID");
		} finally{
			sql.close();
		}
		
		
	}
	/**
	 * Denne holder det beste matchende lønnsartid for et aktivitet
	 * 
	 * @param project
	 * @param section
	 * @param activity
	 * @return
	 */
	public static String getWageArtForProjectSectionActivity(String project,String section, String activity ){
		jData sql = new jData();
		try{
			// Reads LONNSARTID of the matching activity; null when no activity row exists.
			sql.query("select LONNSARTID from aktivitet where prosjektid = '"+sqlText(project)+"' and avsnittid = '"+sqlText(section)+"' and aktivitetid = '"+sqlText(activity)+"'");
			if(!sql.gotoFirst()){
				return null;
			}
			return sql.getPropertyString("LONNSARTID");
		} finally{
			sql.close();
		}
		
	}
	
	
	/**
	 * A recursiv method that get the sub projects as
	 * returns the list of subprojects on any project
	 * that is given in the prosjektid
	 * 
	 * @param prosjektid
	 * @return
	 */
	public static List<String> getSubProjects(String prosjektid){
		List<String> completeList=new ArrayList<>();
		// Fills the list depth-first, each child before its own children; for example A with
		// children B and C, where B has D, gives [B, D, C].
		getSProjects(prosjektid,completeList);
		return completeList;
	}
	
	private static void getSProjects(String pnr,List<String> completeList)
    {
        // Each recursion level opens its own cursor while the parent level's cursor is still open.
        jData d = new jData();
        try {
            d.query("select distinct prosjektid from prosjekt where parentprosjektid='" + sqlText(pnr) + "'");
            if (d.gotoFirst())
            {
                do
                {
                	// Ids already in the list are skipped, so a loop in the parent links stops
                	// instead of recursing again, and each id appears once.
                	if(!completeList.contains(d.getPropertyString("prosjektid"))){
                		completeList.add(d.getPropertyString("prosjektid"));
                		getSProjects(d.getPropertyString("prosjektid"),completeList);
                	}
                }
                while (d.gotoNext());
            }
        } finally {
            d.close();
        }
    }


	public static void transferBudgetAmounts(prosjektObject project) {
		// Copies each current budget value on the model into its matching org_ field before
		// saving.
		project.setOrg_bud_kost_div_materiell(project.getBud_kost_div_materiell());
		project.setOrg_bud_kost_div_timer(project.getBud_kost_div_timer());
		project.setOrg_bud_kost_materiell(project.getBud_kost_materiell());
		project.setOrg_bud_kost_sub_level(project.getBud_kost_sub_level());
		project.setOrg_bud_kost_total(project.getBud_kost_total());
		project.setOrg_bud_salg_div_matriell(project.getBud_salg_div_matriell());
		project.setOrg_bud_salg_div_timer(project.getBud_salg_div_timer());
		project.setOrg_bud_salg_materiell(project.getBud_salg_materiell());
		project.setOrg_bud_salg_sub_level(project.getBud_salg_sub_level());
		project.setOrg_bud_salg_total(project.getBud_salg_total());
		project.setOrg_bud_timer_antall(project.getBud_timer_antall());
		project.setOrg_bud_timer_antall_sub_level(project.getBud_timer_antall_sub_level());
		// The project model is saved first, then section and activity rows get the same copy in
		// SQL.
		new DBService<prosjektObject>(prosjektObject.class).lagre(project);
		jData sql = new jData();
		try {
			// Copies every current budget column into its ORG_ column for all sections of the
			// project in one statement.
			sql.queryUpdateInt("update avsnitt set ORG_BUD_KOST_DIV_MATERIELL = BUD_KOST_DIV_MATERIELL, ORG_BUD_KOST_DIV_TIMER=BUD_KOST_DIV_TIMER,ORG_BUD_KOST_MATERIELL=BUD_KOST_MATERIELL,ORG_BUD_KOST_SUB_LEVEL=BUD_KOST_SUB_LEVEL,ORG_BUD_KOST_TOTAL=BUD_KOST_TOTAL,"
					+ " ORG_BUD_SALG_DIV_MATRIELL = BUD_SALG_DIV_MATRIELL, ORG_BUD_SALG_DIV_TIMER=BUD_SALG_DIV_TIMER,ORG_BUD_SALG_MATERIELL=BUD_SALG_MATERIELL,ORG_BUD_SALG_SUB_LEVEL=BUD_SALG_SUB_LEVEL,ORG_BUD_SALG_TOTAL=BUD_SALG_TOTAL,"
					+ "ORG_BUD_TIMER_ANTALL=BUD_TIMER_ANTALL where prosjektid = '"+sqlText(project.getProsjektid())+"'");
			// Activities have no SUB_LEVEL columns in this copy, so only the remaining budget
			// columns are carried over.
			sql.queryUpdateInt("update aktivitet set ORG_BUD_KOST_DIV_MATERIELL = BUD_KOST_DIV_MATERIELL, ORG_BUD_KOST_DIV_TIMER=BUD_KOST_DIV_TIMER,ORG_BUD_KOST_MATERIELL=BUD_KOST_MATERIELL,ORG_BUD_KOST_TOTAL=BUD_KOST_TOTAL,"
					+ " ORG_BUD_SALG_DIV_MATRIELL = BUD_SALG_DIV_MATRIELL, ORG_BUD_SALG_DIV_TIMER=BUD_SALG_DIV_TIMER,ORG_BUD_SALG_MATERIELL=BUD_SALG_MATERIELL,ORG_BUD_SALG_TOTAL=BUD_SALG_TOTAL,"
					+ "ORG_BUD_TIMER_ANTALL=BUD_TIMER_ANTALL where prosjektid = '"+sqlText(project.getProsjektid())+"'");
		
		} finally{
			sql.close();
		}
		
	}	
	
}
