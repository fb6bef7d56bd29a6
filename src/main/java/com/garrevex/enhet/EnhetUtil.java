/*
 * Handles units of measure for goods. It reads and writes per-item unit rows in v_enhet, the
 * shared unit table enhet, and the item's base unit, which is stored in the ENHETSALG column of
 * varer. Most methods open a jData, run one SQL statement built by concatenation with values
 * passed through sqlText, use only the first row, and close the jData in finally. Conversion
 * factors from v_enhet turn a quantity in the base unit into a package count, and a missing row
 * falls back to factor 1. The FIRMA_ENHETS_KONTROLL setting limits unit lookups to units flagged
 * for purchase or for sale, and unit lists come from EnhetCache.
 */
package com.garrevex.enhet;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.enhetObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.statlinjeObject;
import com.garrevex.dataObjects.v_enhetObject;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.olfi.modules.combo.comboUnit;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EnhetUtil {
	
	/**
	 * Keys are the session id followed by the setting name, and values are "true" or "false".
	 * isFirmaEnhetskontrollX clears the whole map on any miss before storing, so after that call
	 * it holds one entry unless other code adds more.
	 */
	public static Map<String,String> unitConfCache=new HashMap<String,String>();

	/**
	 * Doubles backslashes first and then single quotes, so the value can sit inside a
	 * single-quoted SQL literal, for example O'Brien becomes O''Brien. A null comes back as null,
	 * and concatenation then writes it as the text null.
	 */
	private static String sqlText(String s){
		return s==null ? null : s.replace("\\", "\\\\").replace("'", "''");
	}

	/**
	 * Stores a new row in the shared enhet table through DBService.lagre; no existence check is
	 * made here, see doEnhetExist.
	 */
	public static void createEnhet(String enhetid,String navn){
		
		enhetObject venhet=new enhetObject();
		venhet.setEnhetid(enhetid);
		venhet.setEnhetnavn(navn);
		new DBService<enhetObject>(enhetObject.class).lagre(venhet);
	}
	
	/**
	 * Returns false only for a null item; any non-null item returns true.
	 */
	public static boolean isEnhetStyring(varerObject v) {
		if(v==null) return false;
		
		return true;
	}
	
	/**
	 * Checks the PAK unit, the same check as doTrelast_PAK_EnhetExist.
	 */
	public static boolean doTrelastEnhetExist(String varenr){
		return doEnhetForVareExist(varenr,"PAK");
	}
	
	public static boolean doTrelastBasisEnhetExist(String varenr){
		return doEnhetForVareExist(varenr,"LM");
	}
	public static boolean doTrelast_FL_EnhetExist(String varenr){
		return doEnhetForVareExist(varenr,"FL");
	}
	public static boolean doTrelast_PAK_EnhetExist(String varenr){
		return doEnhetForVareExist(varenr,"PAK");
	}
	
	/**
	 * Uses the sales side, so an active unit check filters on salg=1.
	 */
	public static void setEnhetIdPaaLinje(linjeObject l){
		setEnhetIdPaaLinje(l, false);
	}
	
	/**
	 * The first call for a session reads the setting and caches it as text; later calls parse that
	 * text back with Boolean. A miss clears entries for every other session as well.
	 */
	public static boolean isFirmaEnhetskontrollX(){
		boolean enhets_kontroll =false;
		String get=unitConfCache.get(Workbench.getUserSessionId()+"FIRMA_ENHETS_KONTROLL");
		if(get==null){
			unitConfCache.clear();
			enhets_kontroll = RememberingCheckBox.getValue(false, false, false, "FIRMA_ENHETS_KONTROLL", false);
			unitConfCache.put(Workbench.getUserSessionId()+"FIRMA_ENHETS_KONTROLL", new Boolean(enhets_kontroll).toString());
		}else{
			enhets_kontroll= new Boolean(get); 
		}
		return enhets_kontroll;
		
	}
	
	/**
	 * Finds the v_enhet id matching the line's item and unit text. It returns early when vareid is
	 * null or the text null, or when the unit is null or a single quote. Lines that already have a
	 * dbkey are only updated when their enhetsstyring flag is set.
	 */
	public static void setEnhetIdPaaLinje(linjeObject l,boolean isInnkjop){
		if(l.getVareid()==null || l.getVareid().equalsIgnoreCase("null")) return;
		if(l.getEnhet()==null || l.getEnhet().equalsIgnoreCase("'")) return;
		
		if(l.getDbkey()!=null){
			if(!l.getEnhetsstyring()){
				return;
			}
		}
		jData d=new jData();
		String qry="select v_enhet.VENHETID  as id from v_enhet where vareid='"+sqlText(l.getVareid())+"' and enhetid='"+sqlText(l.getEnhet())+"'";
		try {
			// Reads the setting directly each time rather than through unitConfCache.
			boolean enhets_kontroll =RememberingCheckBox.getValue(false, false,false, "FIRMA_ENHETS_KONTROLL",false);
			if(enhets_kontroll){
				if(isInnkjop){
					qry="select v_enhet.VENHETID  as id from v_enhet where vareid='"+sqlText(l.getVareid())+"' and enhetid='"+sqlText(l.getEnhet())+"' and innkjop=1";
				}else{
					qry="select v_enhet.VENHETID  as id from v_enhet where vareid='"+sqlText(l.getVareid())+"' and enhetid='"+sqlText(l.getEnhet())+"' and salg=1";
				}

			}
			d.query(qry);
			// With no matching row, venhetid keeps its previous value.
			if(d.gotoFirst()){
				l.setVenhetid(d.getPropertyint("id"));
			}
		} finally {
			if(d!=null)d.close();
		}

	}
	
	/**
	 * Same lookup as setEnhetIdPaaLinje, but without the purchase/sale filter or the stored-line
	 * check.
	 */
	public static void setEnhetIdPaaStatLinje(statlinjeObject l){
		if(l.getVareid()==null || l.getVareid().equalsIgnoreCase("null")) return;
		if(l.getEnhet()==null || l.getEnhet().equalsIgnoreCase("'")) return;
		
		jData d=new jData();
		
		try {
			d.query("select v_enhet.VENHETID  as id from v_enhet where vareid='"+sqlText(l.getVareid())+"' and enhetid='"+sqlText(l.getEnhet())+"'");
			if(d.gotoFirst()){
				l.setVenhetid(d.getPropertyint("id"));
			}
		} finally {
			if(d!=null)d.close();
		}
		
	}

	
	
	public static List<v_enhetObject> getEnhetForVare(varerObject v){
		return getEnhetForVare(v.getVareid());
		
	}
	
	public static List<v_enhetObject> getEnhetForVare(String vareid){
		
		return EnhetCache.getEnhetForVare(vareid);
		
		
	}
	
	public static zCombo getComboComponent(PresentationModel p,varerObject v){
		return getComboComponent(p, v, false);
	}
	/**
	 * Builds a combo bound to the model's venhetid property, or returns null when the item has no
	 * usable units. The selected entry is the last unit flagged standard, or index 0 if none is.
	 * For example, units STK, PAK(standard), LM(standard) select index 2.
	 */
	public static zCombo getComboComponent(PresentationModel p, varerObject v,boolean isInnkjop) {
		int index=0;
		zCombo zcombo=new zCombo(p.getModel("venhetid"));
		List<v_enhetObject> liste=new ArrayList<v_enhetObject>();
		
		boolean enhets_kontroll=RememberingCheckBox.getValue(false, false, false, "FIRMA_ENHETS_KONTROLL", false);
		if(enhets_kontroll){
			if(isInnkjop){
				liste=EnhetCache.getInnkjopsEnhetForVare(v.getVareid());
			}else{
				liste=EnhetCache.getSalgsEnhetForVare(v.getVareid());

			}
		}else{
			liste=getEnhetForVare(v);
		}
		
		if(liste==null || liste.size()==0){
			return null;
		}
		int u=liste.size();
		int teller=0;
		// The do-while runs at least once, which is allowed because the empty list was already
		// handled above.
		do{
			zcombo.addUnit(new comboUnit(liste.get(teller).getVenhetid(), liste.get(teller).getEnhetid()));
			
			if(liste.get(teller).getStandard()){
				index=teller;
			}
			
		}while(++teller!=u);
		zcombo.setSelectedIndex(index);
		
		return zcombo;
	}

	/**
	 * Adds an LM row with factor 1 only if the item lacks one, but sets LM as the item's base unit
	 * in every case.
	 */
	public static void insertTrelastBaseEnhet(String varenr) {
		
		// Checking first keeps repeated calls from inserting a second LM row for the same item.
		if(!doEnhetForVareExist(varenr, "LM")){
			v_enhetObject venhet=new v_enhetObject();
			venhet.setAktiv(true);
			venhet.setEnhetid("LM");
			venhet.setFaktor(new BigDecimal(1));
			venhet.setPakke_enhet(true);
			venhet.setFaktor(new BigDecimal("1"));
			venhet.setNavn("Løpemeter");
			venhet.setVareid(varenr);
			venhet.setLagerfort(true);
			new DBService<v_enhetObject>(v_enhetObject.class).lagre(venhet);
		}
		setBasisEnhet(varenr,"LM");
		
	}
	
	
	public static void insertTrelast_FL_Enhet(String varenr) {
		if(!doEnhetForVareExist(varenr, "FL")){
			
		}
	}
	
	public static void insertPakkeEnhet(String varenr) {
		System.err.println("Her må vi importere fra NOBB om det er koblet opp.");
		
		if(!doEnhetForVareExist(varenr, "PAK")){
			DBService<v_enhetObject> s = new DBService<v_enhetObject>(v_enhetObject.class);
			v_enhetObject venhet=s.ny();
			venhet.setFaktor(new BigDecimal(200));
				venhet.setAktiv(true);
				venhet.setEnhetid("PAK");
				venhet.setPakke_enhet(true);
				venhet.setFaktor(new BigDecimal("1"));
				venhet.setNavn("Trelast pakke");
				venhet.setVareid(varenr);
				venhet.setLagerfort(true);
				venhet.setSerienr(true);
				venhet.setLength_type("mm");
				venhet.setWeight_type("kg");
				s.lagre(venhet);
		}
	}
	

	
	public static boolean isEnhetLagerstyrt(linjeObject l) {
		return isEnhetLagerstyrt(l.getEnhet(),l.getVareid());
	}

	
	/**
	 * Sets package_antall to antall divided by the package unit's factor, rounded half-up to 2
	 * decimals. For example, antall 250 with factor 100 gives 2.50. For lumber package goods in
	 * PAK, the count is forced to 1 instead. Any exception is printed and swallowed, leaving
	 * package_antall as it was.
	 */
	public static void updatePackageAntallOnVarefifo(varefifoObject vfo){
		
		try{
			//Hvis dette er trelast pakke vare settes antall til 1
			if(vfo.getPackage_enhetid()!=null && vfo.getPackage_enhetid().equalsIgnoreCase("PAK") && Workbench.isTrelast()){
				if(TrelastUtil.isTrelastPakkeVare(vfo.getVareid())){
					vfo.setPackage_antall(BigDecimal.ONE);
					return;
				}
			}
			
			// Only lagerfort unit rows are considered; with no row the factor is 1, so
			// package_antall equals antall. A zero factor throws ArithmeticException, which the
			// catch below absorbs.
			BigDecimal factor=getEnhetFactorFromBaseUnit(vfo.getVareid(), vfo.getPackage_enhetid());
			vfo.setPackage_antall(vfo.getAntall().divide(factor, 2,BigDecimal.ROUND_HALF_UP));
			
			
			
		}catch(Exception e){
			
			e.printStackTrace();
		}
		
		return ;
		
	}
	

	
	
	/**
	 * Keeps package_enhetid only when it is a lagerfort unit of the item; otherwise it replaces it
	 * with the base unit from vareUtil.getBasisUnit.
	 */
	public static void updatePackageEnhetOnVarefifo(varefifoObject vfo){
		
		try{
			//Hvis dette er trelast pakke vare beholdes PAK som enhet
			if(vfo.getPackage_enhetid()!=null && vfo.getPackage_enhetid().equalsIgnoreCase("PAK") && Workbench.isTrelast()){
				if(TrelastUtil.isTrelastPakkeVare(vfo.getVareid())){
					return;//Ikke oppdater
				}
			}
			
			jData d;
			boolean isSetBasisEnhet=true;
		
			d=new jData();
			
			try {
				d.query("select faktor FROM v_enhet where v_enhet.vareid='"+sqlText(vfo.getVareid())+"' and enhetid='"+sqlText(vfo.getPackage_enhetid())+"' and lagerfort=1");
				if(d.gotoFirst()){
					isSetBasisEnhet=false;
				}
				
				
				
			} catch (Exception e) {
			} finally {
				d.close();
			}
		
			if(isSetBasisEnhet){
				vfo.setPackage_enhetid(vareUtil.getBasisUnit(vfo.getVareid()));
			}
		
			
		}catch(Exception e){
			
			e.printStackTrace();
		}
		
		return ;
		
	}
	

	
	
	/**
	 * After receipt, lumber package goods lose one package but never drop below 1: 3 becomes 2,
	 * while 1 and 0.5 stay unchanged. Other goods recompute the count using the factor of any
	 * v_enhet row, whether lagerfort or not.
	 */
	public static void updatePackageAntallOnVarefifoAfterMottak(varefifoObject vfo){
		try{
			if(vfo.getPackage_enhetid()!=null && vfo.getPackage_enhetid().equalsIgnoreCase("PAK") && Workbench.isTrelast()){
				//Hvis dette er trelast pakke vare trekkes en pakke fra, men antall går ikke under 1

				if(TrelastUtil.isTrelastPakkeVare(vfo.getVareid())){
					BigDecimal leftPackageAntall=vfo.getPackage_antall();
					if(leftPackageAntall.compareTo(BigDecimal.ONE)>0)
						leftPackageAntall=leftPackageAntall.subtract(BigDecimal.ONE);
					
					vfo.setPackage_antall(leftPackageAntall);
					
					return;
				}
			}
			
			BigDecimal factor=getVEnhetFactorFromBaseUnit(vfo.getVareid(), vfo.getPackage_enhetid());
			vfo.setPackage_antall(vfo.getAntall().divide(factor, 2,BigDecimal.ROUND_HALF_UP));
			
		}catch(Exception e){
			
			e.printStackTrace();
		}

		
	}

	/**
	 * Uses lagerfort rows only; setVEnhetFactorFromUnit below uses any row and turns a null unit
	 * into the text null.
	 */
	public static void setEnhetFactorFromUnit(linjeObject l) {
		BigDecimal enhetFactorFromBaseUnit = getEnhetFactorFromBaseUnit(l.getVareid(), l.getEnhet());
		l.setEnhetsfaktor(enhetFactorFromBaseUnit);
	}
	public static void setVEnhetFactorFromUnit(linjeObject l) {
		BigDecimal enhetFactorFromBaseUnit = getVEnhetFactorFromBaseUnit(l.getVareid(), l.getEnhet()+"");
		l.setEnhetsfaktor(enhetFactorFromBaseUnit);
	}
 
	public static void setEnhetsstyring(String varenr){

		jData jdata=new jData();
		try {
			// Marks the item as unit-controlled; setEnhetIdPaaLinje checks this flag through the
			// line's enhetsstyring for lines already stored.
			jdata.queryUpdateInt("UPDATE varer SET ENHETSSTYRING=1 WHERE VAREID='"+sqlText(varenr)+"'");
		} finally {
			if(jdata!=null)jdata.close();
		}

	
	}

	
	/**
	 * ENHETSALG holds the base unit, which is read back by getBasisEnhetForVare and compared in
	 * isEnhetLagerstyrt.
	 */
	public static void setBasisEnhet(String varenr,String enhetid){
		
		jData jdata=new jData();
		try {
			jdata.queryUpdateInt("UPDATE varer SET ENHETSALG='"+sqlText(enhetid)+"' WHERE VAREID='"+sqlText(varenr)+"'");
		} finally {
			if(jdata!=null)jdata.close();
		}
		
	}


	public static String getEnhet(int enhetid){
		jData jdata=new jData();
		try {

			// venhetid is an int, so it is concatenated without quotes or sqlText.
			jdata.query("select enhetid  from v_enhet where venhetid="+enhetid);
			if(jdata.gotoFirst()){
				
				return jdata.getPropertyString("enhetid");
				
			}else{
				return null;
			}
			
		} finally {
			if(jdata!=null)jdata.close();
		}
		
	}

	
	/**
	 * Maps an EHF code to a unit id in the shared enhet table; returns null when no row matches.
	 */
	public static String getEnhetFromEhf_code(String ehf_code){
		jData jdata=new jData();
		try {

			jdata.query("select enhetid  from enhet where ehf_code='"+sqlText(ehf_code)+"'");
			if(jdata.gotoFirst()){
				
				return jdata.getPropertyString("enhetid");
				
			}else{
				return null;
			}
			
		} finally {
			if(jdata!=null)jdata.close();
		}
		
	}
	
	public static String getBasisEnhetForVare(String vareid){
		jData d=new jData();
		
		try {
			d.query("select enhetsalg from varer where vareid ='"+sqlText(vareid)+"'");
			if(d.gotoFirst()){
				return d.getPropertyString("enhetsalg");
			}else{
				return null;
			}
			
		} finally {
			if(d!=null)d.close();
		}
		
	}
	
	/**
	 * Existence test by item and unit, used by the insert methods to avoid creating duplicate unit
	 * rows.
	 */
	public static boolean doEnhetForVareExist(String vareid,String enhetid){
		
		jData d=new jData();
		
		try {
			d.query("select 1 FROM v_enhet where v_enhet.vareid='"+sqlText(vareid)+"' and enhetid='"+sqlText(enhetid)+"'");
			if(d.gotoFirst()){
				//Finnes allerede
				return true;
			}else{
				return false;
			}
			
		} finally {
			if(d!=null)d.close();
		}
		
	}
	/**
	 * Gir venhetid for GTIN. Dersom ikke funnet blir 0.
	 */
	public static int getEnhetFromGTIN(String gtin) {
		
		jData d=new jData();
		
		try {
			d.query("select venhetid  from v_enhet where GTIN_NR='"+sqlText(gtin)+"'");
			// If several units share a GTIN, the first row returned wins.
			if(d.gotoFirst()){
				return d.getPropertyint("venhetid");
			}else{
				return 0;
			}
			
		} finally {
			if(d!=null)d.close();
		}
		

	}

	/**
	 * Returns how many base units one enhetid holds, taken only from lagerfort rows; with no row
	 * it returns 1, so the unit is treated as the base unit.
	 */
	public static BigDecimal getEnhetFactorFromBaseUnit(String vareid,String enhetid){

		
		jData d=new jData();
		
		try {
			d.query("select faktor FROM v_enhet where v_enhet.vareid='"+sqlText(vareid)+"' and enhetid='"+sqlText(enhetid)+"' and lagerfort=1");
			if(d.gotoFirst()){
				return d.getPropertyBigDecimalNotNull("faktor");
			}else{
				return BigDecimal.ONE;
			}
			
		} finally {
			if(d!=null)d.close();
		}

		
	}
	
	
	

	public static BigDecimal getVEnhetFactorFromBaseUnit(String vareid,String enhetid){

		
		jData d=new jData();
		
		try {
			d.query("select faktor FROM v_enhet where v_enhet.vareid='"+sqlText(vareid)+"' and enhetid='"+sqlText(enhetid)+"'");
			if(d.gotoFirst()){
				return d.getPropertyBigDecimalNotNull("faktor");
			}else{
				return BigDecimal.ONE;
			}
			
		} finally {
			if(d!=null)d.close();
		}
		
		
	}

	/**
	 * Converts a base-unit quantity into the given unit, for example 7 with factor 3 gives 2.33.
	 * Without a lagerfort row the quantity is returned unchanged.
	 */
	public static BigDecimal getEnhetCountFromBaseUnit(String vareid,String enhetid,BigDecimal antall){
		jData d=new jData();
		
		try {
			d.query("select faktor FROM v_enhet where v_enhet.vareid='"+sqlText(vareid)+"' and enhetid='"+sqlText(enhetid)+"' and lagerfort=1");
			if(d.gotoFirst()){
				BigDecimal faktor=d.getPropertyBigDecimalNotNull("faktor");
				return antall.divide(faktor, 2,BigDecimal.ROUND_HALF_UP);
			}else{
				return antall;
				
			}
		
		} finally {
			if(d!=null)d.close();
		}
		
		
	}
	
	
	/**
	 * Returns true only when the unit is lagerfort for the item and is not the item's base unit.
	 * For example, with base LM and a lagerfort PAK, PAK returns true and LM returns false.
	 */
	public static boolean isEnhetLagerstyrt(String enhetid,String vareid){
		
		jData j=new jData();
		try {
			j.query("select v_enhet.enhetid from v_enhet,varer where v_enhet.VAREID='"+sqlText(vareid)+"' and v_enhet.LAGERFORT=1 and v_enhet.ENHETID='"+sqlText(enhetid)+"' and v_enhet.VAREID=varer.VAREID and v_enhet.ENHETID!=varer.ENHETSALG");
			if(j.gotoFirst()){
				return true;
			}else{
				return false;
			}
		} finally {
			j.close();
		}
		
	}

	public static enhetObject getEnhet(String enhetkode) {
		
		// DBService is used as a raw type here, so the result needs the cast to enhetObject.
		DBService s = new DBService<enhetObject>(enhetObject.class);
		return (enhetObject)s.getObjectbyId(enhetkode);
	}
	
	/**
	 * Checks the shared enhet table, not an item's own units as doEnhetForVareExist does.
	 */
	public static boolean doEnhetExist(String enhetkode){
		jData d=new jData();
		
		try {
			d.query("SELECT 1 from enhet where enhet.ENHETID='"+sqlText(enhetkode)+"'");
			if(d.gotoFirst()){
				//Finnes allerede
				return true;
			}else{
				return false;
			}
			
		} finally {
			if(d!=null)d.close();
		}
		
		
	}
	
	

	
}
