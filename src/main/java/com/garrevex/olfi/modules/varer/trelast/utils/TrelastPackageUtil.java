/*
 * Stores and loads timber package records, with one head row in trelast_pakke and its length rows
 * in trelast_pakke_lengder, moving them to and from the PackageData form used elsewhere. It also
 * reports where a package is tied up in varefifo, order lines or a stat head, and marks packages
 * as sold. Import follows one path: invalid or ukurant packages are only saved, while valid ones
 * get a cost price, are saved, and are then committed together as one batch of stock adjustments.
 * After the commit, fixed-length info and an archived report may follow. SQL is built by
 * concatenation, with string values passed through escapeSql.
 */
package com.garrevex.olfi.modules.varer.trelast.utils;

import com.garrevex.dataObjects.utils.ModelObject;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.util.NumberUtil;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.stathodeObject;
import com.garrevex.dataObjects.statlinjeObject;
import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.dataObjects.trelast_pakke_lengderObject;
import com.garrevex.dataObjects.varebevegelseObject;
import com.garrevex.dataObjects.varejusteringObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.lager.LagerJusteringUtil;
import com.garrevex.olfi.modules.lager.lager;
import com.garrevex.olfi.modules.varer.trelast.PackageData;
import com.garrevex.olfi.modules.varer.trelast.PackageDistanceData;
import com.garrevex.olfi.modules.varer.trelast.ui.status.InvalidPackagesView;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

import org.apache.commons.beanutils.BeanUtils;
import org.xml.sax.SAXException;

public class TrelastPackageUtil {

	/**
	 * Reads the storage id from the varefifo row whose unit is 'PAK' and whose serial number and
	 * item match. Only the first returned row counts, and no match throws. The finally block
	 * closes the jData on both the return path and the throw path.
	 */
	public static int getLagerForPakke(String pakkenr, String vareid) throws Exception
	{
		 jData d = new jData();
		 try {
		 d.query("select lagerid from varefifo where varefifo.PACKAGE_ENHETID='PAK' and varefifo.SERIENRID='"+ escapeSql(pakkenr) +"' and vareid = '" + escapeSql(vareid) + "'");
		 if (d.gotoFirst())
		 {
			 return d.getPropertyint("lagerid");
		 }
		 
		 else 
		 {
			 throw new Exception("Fant ikke vare");
		 }
		 }
		 finally
		 {
			 d.close();
		 }
	}
	
	/**
	 * Checks three places in a fixed order and returns the first head id found: a varefifo row
	 * with a non-zero linjeid, then a linje row with this pakkenr, then the STATHODEID on the
	 * trelast_pakke record. It returns -1 only when all three queries come back empty. A
	 * trelast_pakke row whose STATHODEID is 0 returns 0, not -1. Both arguments are trimmed, so a
	 * null argument throws NullPointerException before any query runs.
	 */
	public static int isPackageReserved(String pakkenr, String vareid)
	{
		jData sql = new jData();
		try{
			sql.query("select hodeid from varefifo where vareid = '" + escapeSql(vareid.trim()) + "' and serienrid = '" + escapeSql(pakkenr.trim()) + "' and linjeid <> 0 limit 1");
			if (sql.gotoFirst())
				return sql.getPropertyint("hodeid");
			
			sql.query("select hodeid from linje where vareid = '" + escapeSql(vareid.trim()) + "' and pakkenr = '" + escapeSql(pakkenr.trim()) + "'");
			if (sql.gotoFirst())
				return sql.getPropertyint("hodeid");
			
			sql.query("select STATHODEID from trelast_pakke where vareid = '" + escapeSql(vareid.trim()) + "' and pakkenr = '" + escapeSql(pakkenr.trim()) + "'");
			if (sql.gotoFirst())
				return sql.getPropertyint("STATHODEID");
		}
		finally
		{
			sql.close();
		}
		return -1;
	}
	
	/**
	 * Returns true when the order head has at least one varefifo row joined to its own linje row
	 * in group strukturid. That varefifo row must have unit 'PAK', and its trimmed serial must
	 * equal the line's trimmed pakkenr and must not be blank. Because ifnull turns nulls into
	 * empty strings, two nulls compare equal, but the non-blank test then drops them.
	 */
	public static boolean existsReservedPackageInStorageForOrderline(int hodeid, int strukturid) 
	{
		jData sql = new jData();
		try {
			sql.query(" select varefifo.hodeid "
				 + " from varefifo, linje "
				 + " where varefifo.hodeid = " + hodeid
				 + " and varefifo.hodeid = linje.hodeid and varefifo.linjeid = linje.linjeid"
				 + " and linje.GRUPPEID = "+strukturid
				 + " and rtrim(ltrim(ifnull(varefifo.serienrid, ''))) = rtrim(ltrim(ifnull(linje.PAKKENR, ''))) "
				 + " and rtrim(ltrim(ifnull(varefifo.serienrid, ''))) <>'' and varefifo.PACKAGE_ENHETID = 'PAK' "
				 + " limit 1 "
			 );
			 return sql.gotoFirst();

		}
		finally
		{
			sql.close();
		}
		
	}

	/**
	 * Runs the same check for a whole order without the group filter and returns a message. The
	 * empty string is the only success result, given when a matching reserved package is found.
	 * One message covers an order with no line carrying a pakkenr. The other covers lines that
	 * have packages but no matching reservation in varefifo.
	 */
	public static String existsReservedPackageInStorageForOrder(int hodeid) 
	{
		jData sql = new jData();
		try {
			sql.query(" select varefifo.hodeid "
				 + " from varefifo, linje "
				 + " where varefifo.hodeid = " + hodeid
				 + " and varefifo.hodeid = linje.hodeid and varefifo.linjeid = linje.linjeid"
				 + " and rtrim(ltrim(ifnull(varefifo.serienrid, ''))) = rtrim(ltrim(ifnull(linje.PAKKENR, ''))) "
				 + " and rtrim(ltrim(ifnull(varefifo.serienrid, ''))) <>'' and varefifo.PACKAGE_ENHETID = 'PAK' "
				 + " limit 1 "
			 );
			 if(sql.gotoFirst())return "";
			 
			 //is there at least one package set at the linje ?
			 sql.query("select hodeid from linje where hodeid = "+hodeid+" and rtrim(ltrim(ifnull(pakkenr, ''))) <> '' limit 1");
			 if(!sql.gotoFirst())return "Ordre har ikke tilknyttet pakke(r)";
			 
			 // The doubled backslash puts a literal backslash and the letter n into the text, not
			 // a line break.
			 return "Pakke(r) er ikke reservert på lager.\\n"
			 +"Reserver pakke(r) på lager først for å kjøre forsendelsen.";

		}
		finally
		{
			sql.close();
		}
		
	}
		
	
	/**
	 * Deletes the length rows first and the head row second, using one jData that is closed in
	 * finally.
	 */
	public static void deletePakke(int pakkeid)
	{
		jData d = new jData();
		try{
			d.queryUpdateInt("DELETE FROM trelast_pakke_lengder WHERE PAKKEID="+pakkeid);
			d.queryUpdateInt("DELETE FROM trelast_pakke WHERE PAKKEID="+pakkeid);
		}
		finally
		{
			d.close();
		}
	}
	
	/**
	 * Passes manualCreation as false, so manuelt_opprettet is stored as false and no creator id is
	 * written.
	 */
	public static trelast_pakkeObject savePackageData(PackageData pd) {
		return savePackageData(pd, false);
	}
	
	/**
	 * Picks the record to write in this order: by pakkeid when it is non-zero, then the active
	 * package with the same pakkenr and vareid, then a fresh model from s.ny(). After the head
	 * fields are copied and stored, the id of o is written back into pd, and
	 * insertMerchandiseToStorage later reads it from there. The length rows are then replaced as a
	 * whole set.
	 */
	public static trelast_pakkeObject savePackageData(PackageData pd, boolean manualCreation) {
		DBService s = new DBService<trelast_pakkeObject>(trelast_pakkeObject.class); 
		trelast_pakkeObject o = null;
		if (pd.getPakkeid() != 0) {
			o = (trelast_pakkeObject)s.getObjectbyId(pd.getPakkeid());
		}
		// This lookup also runs when pakkeid was non-zero but getObjectbyId gave null, so an
		// unknown id falls back to the pakkenr and vareid match.
		if (o == null)  { //check if exists already by pakkenr + vareid
			o = TrelastUtil.getAktivePakkeByPakkenrVareid(pd.getPakkeNr(), pd.getProduktNr());
			if (o==null) {
				s.ny();
				o = (trelast_pakkeObject)s.getModel(); 
			}
		}
		transferHeadDataFromPackageToDatabase(o, pd);
		o.setManuelt_opprettet(manualCreation);
		if (manualCreation) {
			// If reading the current user throws, the error is swallowed, and the record stays
			// flagged as manual with no creator id.
			try {
				o.setManuelt_opprettet_av(Workbench.getUser().getSelgerid());
			} catch (Exception e) {
	
			}
		}
		s.lagre(o);
		// Runs after lagre, so that for a new record pd gets the id held by o once it is stored.
		pd.setPakkeid(o.getPakkeid());
		//save linedata
		
		ArrayList<PackageDistanceData> lengdefordeling = pd.getLengdefordeling();
		DBService s2 = new DBService<trelast_pakke_lengderObject>(trelast_pakke_lengderObject.class); 
			
		jData d = new jData();
		try
		{
			// Clears every existing length row for the package before inserting, so saving the
			// same package twice replaces its lengths instead of adding to them. This delete uses
			// its own jData and is separate from the DBService store.
			d.queryUpdateInt("delete from trelast_pakke_lengder where trelast_pakke_lengder.PAKKEID="+o.getPakkeid());
		}
		finally
		{
			d.close();
		}
		for (PackageDistanceData packageDistanceData : lengdefordeling) {
			trelast_pakke_lengderObject l = new trelast_pakke_lengderObject();
			// Entries with antall equal to zero are skipped, so they disappear from the database
			// on save. compareTo treats 0 and 0.00 alike, and a null antall throws here.
			if (packageDistanceData.getAntall().compareTo(BigDecimal.ZERO) != 0) {
				transferLineDataFromPackageToDatabase(l, packageDistanceData);
				l.setPakkeid(o.getPakkeid());
				s2.lagre(l);
			}
		}
		return o;
	}
	
	//Decoupling attribute names from database and PackageData class
	public static void transferHeadDataFromPackageToDatabase(trelast_pakkeObject o, PackageData pd) {
		o.setAktuell_bredde(pd.getAktuellBredde());
		o.setAktuell_tykkelse(pd.getAktuellTykkelse());
		o.setAktuelt_volum(pd.getAktueltVolum());
		o.setAnleggsregisterid(pd.getLinje());
		o.setAntall(new BigDecimal(pd.getAntall().intValue()));
		o.setAreal(pd.getAreal());
		o.setAvdelingid(pd.getAvdeling());
		o.setBedrift(pd.getBedrift());
		o.setBehandling(pd.getBehandling());
		// This later call replaces the value set from getLinje, so the stored anleggsregisterid is
		// pd's assetId.
		o.setAnleggsregisterid(pd.getAssetId());
		// The Timestamp is built from getDato().getTime(), so a null date throws
		// NullPointerException. The same holds for getImportTime below.
		o.setDato_tid(new Timestamp(pd.getDato().getTime()));
		o.setUkurant(pd.isUkurant());
		o.setUkurant_txt(pd.getUkurant_txt());
		o.setBeveg_txt(pd.getBeveg_txt());
		if (pd.getBunter() == null) {
			pd.setBunter(0);
		}
		o.setBunter(pd.getBunter());
		o.setDekk_bredde(pd.getDekkBredde());
		o.setEan(pd.getEanNr());
		o.setEmbalasje_1(pd.getEmbalasje1());
		o.setEmbalasje_2(pd.getEmbalasje2());
		o.setFarge(pd.getFarge());
		o.setFritekst_1(pd.getFritekst1());
		o.setFritekst_2(pd.getFritekst2());
		o.setPassiv(pd.isPassiv());
		// Any non-zero stathodeid forces passiv to true, whatever pd.isPassiv said. Only a
		// positive id is copied, so a negative id makes the package passive but keeps o's previous
		// stathodeid.
		if(pd.getStathodeid()!=0)
			o.setPassiv(true);
		if (pd.getStathodeid() > 0) {
			o.setStathodeid(pd.getStathodeid());
		}
		o.setStatlinjenr(pd.getStatlinjenr());
		o.setJournalnr(pd.getJournalnr());
		o.setFakturanr(pd.getFakturanr());
		o.setInnkjopsnr(pd.getInnkjopsnr());
		o.setFuktighet_1(pd.getFuktighet1());
		o.setFuktighet_2(pd.getFuktighet2());
		o.setImpregnering(pd.getImpregnering());
		o.setKant(pd.getKant());
		o.setKapp_type(pd.getKappType());
		if (pd.getKundeNr() == null || pd.getKundeNr().length()==0) {
			pd.setKundeNr("0");
		}
		// Integer.parseInt throws NumberFormatException on a non-numeric kundeNr, and the whole
		// save stops. The ordrenr parse below behaves the same way.
		o.setKundeid(Integer.parseInt(pd.getKundeNr()));
		o.setKvalitet(pd.getKvalitet());
		if (pd.getLengdeFordelingsType() == null) {
			pd.setLengdeFordelingsType(1);
		}
		o.setLengdefordelingstype(pd.getLengdeFordelingsType());
		if (pd.getRavareLeverandorNr() == null || pd.getRavareLeverandorNr().length()==0) {
			pd.setRavareLeverandorNr("0");
		}
		
		// A positive leverandorid on pd wins. Otherwise the id comes from NumberUtil.extractInt on
		// the raw-material supplier number, which the step above has set to "0" when it was empty.
		int leverandorid = pd.getLeverandorid() > 0 ? pd.getLeverandorid() : NumberUtil.extractInt(pd.getRavareLeverandorNr());
		o.setLeverandorid(leverandorid);
		
		o.setKostpris(pd.getKostpris());
		o.setLopemeter(pd.getLopeMeter());
		o.setMekanisk(pd.getMekanisk());
		o.setNobbnr(pd.getNobbNr());
		o.setNominell_bredde(pd.getNominellBredde());
		o.setNominell_tykkelse(pd.getNominellTykkeles());
		o.setNominelt_volum(pd.getNomineltVolum());
		if (pd.getOrdreNr() == null || pd.getOrdreNr().length()==0) {
			pd.setOrdreNr("0");
		}
		o.setOrdrenr(Integer.parseInt(pd.getOrdreNr()));
		o.setPakkebredde(pd.getPakkeBredde());
		o.setPakkehoyde(pd.getPakkeHøyde());
		o.setPakkenr(pd.getPakkeNr());
		o.setPakketype(pd.getPakkeType());
		o.setProfil(pd.getProfil());
		// serienr, skiftnr and vareid2 are set only when the value is present, so a null leaves an
		// existing record's stored value unchanged.
		if(pd.getSerieNr()!= null)
			o.setSerienr(Integer.toString(pd.getSerieNr()));

		if(pd.getSkiftNr()!=null)
			o.setSkiftnr(Integer.toString(pd.getSkiftNr()));

		o.setSorterer(pd.getSorterer());
		o.setTorking(pd.getToerking());
		o.setTreslag(pd.getTreslag());
		o.setVareid(pd.getProduktNr());
		if(pd.getIdNr()!=null)
			o.setVareid2(Integer.toString(pd.getIdNr()));
		o.setX_log(pd.getXLog());
		o.setKilde(pd.getPackageSource());
		o.setImport_time(new Timestamp(pd.getImportTime().getTime()));
		o.setProdusert_til_serienr(pd.getProdusertTilSerie());

		o.setPrefix(pd.getPakkeprefix());
		o.setSone_id(pd.getSoneid());
	}


	/**
	 * Copies only antall and the length type, and savePackageData sets the owning pakkeid
	 * afterwards.
	 */
	private static void transferLineDataFromPackageToDatabase(
			trelast_pakke_lengderObject l,
			PackageDistanceData packageDistanceData) {
		l.setAntall(packageDistanceData.getAntall());
		l.setLengde(packageDistanceData.getLengdeType());
		
	}

	/**
	 * Finds the active pakkeid through getActivePakkeId and loads the full package with its
	 * lengths. An id of 0, which also comes back for an empty pakkenr, gives null.
	 */
	public static PackageData getPackage(String pakkenr, String vareid) {
		int id=getActivePakkeId(pakkenr, vareid);

		if(id!=0)
			return getPackageById(id);
		else
			return null;
	}
	
	/**
	 * Finds the active record through TrelastUtil and then reloads it by id, so the result
	 * includes the length rows.
	 */
	public static PackageData getActivePackageByPakkenrVareid(String pakkenr, String vareid) {
		trelast_pakkeObject obj = TrelastUtil.getAktivePakkeByPakkenrVareid(pakkenr, vareid);
		if (obj==null)
			return null;
		else
			return getPackageById(obj.getPakkeid());
	}
	
	/**
	 * Returns the raw database record without length rows, or null when no active package matches.
	 */
	public static trelast_pakkeObject getTrelastPackage(String pakkenr, String vareid) {
		int id=getActivePakkeId(pakkenr, vareid);

		if(id!=0)
			return getTrelast_PackageById(id);
		else
			return null;
	}

	/**
	 * Selects one non-passive package. With isOnlyUkurant set, only ukurant ones qualify, and a
	 * null or empty vareid drops the item filter. ORDER BY UKURANT sorts 0 before 1, so when both
	 * kinds exist the non-ukurant package wins. Any exception, such as a null pakkenr at trim, is
	 * caught and ends in null.
	 */
	public static PackageData getActiveOrUkurantPakke(String pakkenr, String vareid, boolean isOnlyUkurant) {
		int id=0;
		try {
			jData d  = new jData();
			try {
				String query = " SELECT pakkeid "
				 + " FROM trelast_pakke "
				 + " WHERE PAKKENR = '" + escapeSql(pakkenr.trim()) + "' "
				 + (vareid!=null && !vareid.isEmpty() ? " and VAREID = '" + escapeSql(vareid.trim()) + "'" : "")
				 + " and PASSIV = 0 "
				 + (isOnlyUkurant ? " and UKURANT = 1" : "") 
				 + " ORDER BY UKURANT";
				d.query(query);
				if (d.gotoFirst()) {
					id=d.getPropertyint("pakkeid");
				}
			}
			finally {
				d.close();
			}
		}
		catch (Exception ex) {
			id=0;
		}
		if(id==0) return null;
		else
			return getPackageById(id);
	}
	
	/**
	 * Returns the first pakkeid with passiv=0 for the package number, narrowed by vareid only when
	 * vareid is non-empty. The query has no ORDER BY, so with several matches the database decides
	 * which one comes first. A null or empty pakkenr returns 0 without running a query.
	 */
	private static int getActivePakkeId(String pakkenr, String vareid) {
		if(!(pakkenr==null|| pakkenr.isEmpty())){
			jData d  = new jData();
			try
			{
				if (!(vareid==null|| vareid.isEmpty()))
				{
					d.query("SELECT pakkeid" +
							" FROM trelast_pakke" +
							" WHERE PAKKENR = '" + escapeSql(pakkenr.trim()) + "'" +
							" AND VAREID = '" + escapeSql(vareid.trim()) + "'" +
							" and passiv=0");
				}else
				{
					d.query("SELECT pakkeid" +
							" FROM trelast_pakke" +
							" WHERE PAKKENR = '" + escapeSql(pakkenr.trim()) + "'" +
							" and passiv=0");
				}
				if (d.gotoFirst()) {
					return d.getPropertyint("pakkeid");
				} else {
					return 0;
				}
			}
			finally
			{
				d.close();
			}
		}else
		{
			return 0;
		}
	}




	/**
	 * Passes t on exactly as getObjectbyId returned it. If that is null, the first getter call in
	 * the head copy throws NullPointerException.
	 */
	public static PackageData getPackageById(int pakkeid) {
		PackageData p = new PackageData();
		DBService s = new DBService<trelast_pakkeObject>(trelast_pakkeObject.class);
		trelast_pakkeObject t = (trelast_pakkeObject)s.getObjectbyId(pakkeid);
		transferHeadDataFromDatabaseToPackage(t, p);
		transferLineDataFromDbToPackage(t, p);
		// Sets pakkeid again from the argument, even though the head copy already set it from the
		// record.
		p.setPakkeid(pakkeid);
		return p;
	}

	/**
	 * Converts a record the caller already holds. The length rows are still read from the database
	 * by its pakkeid, and the resulting object has no other link to the database.
	 */
	public static PackageData getPackageDataByTrelastPakkeObject(trelast_pakkeObject t) {
		PackageData p = new PackageData();
		transferHeadDataFromDatabaseToPackage(t, p);
		transferLineDataFromDbToPackage(t, p);
		return p;
	}
	
	public static trelast_pakkeObject getTrelast_PackageById(int pakkeid) {
		DBService s = new DBService<trelast_pakkeObject>(trelast_pakkeObject.class);
		return (trelast_pakkeObject)s.getObjectbyId(pakkeid);
	}

	
	//Decoupling attribute names from database and PackageData class
	private static void transferHeadDataFromDatabaseToPackage(trelast_pakkeObject db, PackageData packageData) {
		packageData.setAktuellBredde(db.getAktuell_bredde());
		packageData.setAktuellTykkelse(db.getAktuell_tykkelse());
		packageData.setAktueltVolum(db.getAktuelt_volum());
		// BigDecimal.intValue drops any fraction, so a stored antall of 3.9 becomes 3.
		packageData.setAntall(db.getAntall().intValue());
		packageData.setAreal(db.getAreal());
		packageData.setAvdeling(db.getAvdelingid());
		packageData.setBedrift(db.getBedrift());
		packageData.setBehandling(db.getBehandling());
		packageData.setBunter(db.getBunter());
		packageData.setDato(db.getDato_tid());
		packageData.setDekkBredde(db.getDekk_bredde());
		packageData.setEanNr(db.getEan());
		packageData.setEmbalasje1(db.getEmbalasje_1());
		packageData.setEmbalasje2(db.getEmbalasje_2());
		packageData.setFarge(db.getFarge());
		packageData.setFritekst1(db.getFritekst_1());
		packageData.setFritekst2(db.getFritekst_2());
		packageData.setFuktighet1(db.getFuktighet_1());
		packageData.setFuktighet2(db.getFuktighet_2());
		packageData.setAssetId(db.getAnleggsregisterid());
		packageData.setPassiv(db.getPassiv());
		packageData.setStathodeid(db.getStathodeid());
		packageData.setStatlinjenr(db.getStatlinjenr());
		packageData.setJournalnr(db.getJournalnr());
		packageData.setFakturanr(db.getFakturanr());
		packageData.setInnkjopsnr(db.getInnkjopsnr());
		packageData.setUkurant(db.getUkurant());
		packageData.setUkurant_txt(db.getUkurant_txt());
		packageData.setBeveg_txt(db.getBeveg_txt());
		try{
			if(db.getVareid2()!= null && (db.getVareid2().length()!=0))
				packageData.setIdNr(Integer.parseInt(db.getVareid2()));
		}
                catch(Exception e){ e.printStackTrace();}
		packageData.setImpregnering(db.getImpregnering());
		packageData.setKant(db.getKant());
		packageData.setKappType(db.getKapp_type());

		try
		{
			packageData.setKundeNr(Integer.toString(db.getKundeid()));
		}
		catch(Exception e){ e.printStackTrace();}

		packageData.setKvalitet(db.getKvalitet());
		packageData.setLengdeFordelingsType(db.getLengdefordelingstype());
		packageData.setLinje(db.getAnleggsregisterid());
		packageData.setLopeMeter(db.getLopemeter());
		packageData.setMekanisk(db.getMekanisk());
		packageData.setNobbNr(db.getNobbnr());
		packageData.setNominellBredde(db.getNominell_bredde());
		packageData.setNominellTykkeles(db.getNominell_tykkelse());
		packageData.setNomineltVolum(db.getNominelt_volum());
		try{
			packageData.setOrdreNr(Integer.toString(db.getOrdrenr()));
		}
		catch(Exception e){ e.printStackTrace();}
		packageData.setPakkeBredde(db.getPakkebredde());
		packageData.setPakkeHøyde(db.getPakkehoyde());
		packageData.setPakkeNr(db.getPakkenr());
		packageData.setPakkeType(db.getPakketype());
		packageData.setPakkeid(db.getPakkeid());
		packageData.setProduktNr(db.getVareid());
		packageData.setProfil(db.getProfil());
		// The numeric supplier id becomes the text supplier number, so 0 comes back as "0".
		packageData.setRavareLeverandorNr(Integer.toString(db.getLeverandorid()));

		try
		{
			if(db.getSerienr()!=null && (db.getSerienr().length()!=0))
				packageData.setSerieNr(Integer.parseInt(db.getSerienr()));
		}
		catch(Exception e){ e.printStackTrace();}

		try{
			if(db.getSkiftnr()!=null&& (db.getSkiftnr().length()!=0))
				packageData.setSkiftNr(Integer.parseInt(db.getSkiftnr()));
		}
		catch(Exception e){ e.printStackTrace();}
		packageData.setSorterer(db.getSorterer());
		packageData.setToerking(db.getTorking());
		packageData.setTreslag(db.getTreslag());
		packageData.setXLog(db.getX_log());
		packageData.setPackageSource(db.getKilde());
		packageData.setImportTime(db.getImport_time());
		packageData.setProdusertTilSerie(db.getProdusert_til_serienr());
		packageData.setPakkeprefix(db.getPrefix());
		packageData.setKostpris(db.getKostpris());
		packageData.setSoneid(db.getSone_id());
	}

	/**
	 * Uses a persistent where on pakkeid to load every length row and appends each one to the list
	 * already in packageData. Calling it twice on the same object therefore lists each length
	 * twice.
	 */
	private static void transferLineDataFromDbToPackage(
			trelast_pakkeObject db, PackageData packageData) {
		DBService<trelast_pakke_lengderObject> s = new DBService<trelast_pakke_lengderObject>(trelast_pakke_lengderObject.class);
		s.addPersistentWhere("pakkeid", db.getPakkeid(), "=");
		List<trelast_pakke_lengderObject> all = s.getResult();
		for (trelast_pakke_lengderObject object : all) {
			PackageDistanceData p = new PackageDistanceData();
			transferLineDataFromDbToPackage(object, p);
			packageData.getLengdefordeling().add(p);
		}
	}

	private static void transferLineDataFromDbToPackage(trelast_pakke_lengderObject l, PackageDistanceData packageDistanceData) {
		packageDistanceData.setAntall(l.getAntall());
		packageDistanceData.setLengdeType(l.getLengde());
		// parentId ties each length entry to the package it was loaded from.
		packageDistanceData.setParentId(l.getPakkeid());
	}

	/**
	 * Updates the active package that matches the stat line's pakkenr and vareid with the invoice,
	 * customer, order, stat head, journal and line references. For an internal customer, a copy
	 * with dbkey null and pakkeid 0 is first stored under the internal storage and department. The
	 * original then stays non-passive with the internal-sale text. For any other customer the
	 * package becomes passive with the sale text. If no active package matches, nothing is
	 * written.
	 */
	public static void setPackageAsSold(stathodeObject stathode, statlinjeObject statlinje) {
		trelast_pakkeObject trelastPackage = TrelastUtil.getAktivePakkeByPakkenrVareid(statlinje.getPakkenr(), statlinje.getVareid());
		if (stathode.getInternkunde()) {
			if (trelastPackage!=null) {
				try {
					// Any failure while cloning, saving the copy or copying relations is
					// swallowed, so the original package is still updated below.
					trelast_pakkeObject b = (trelast_pakkeObject) BeanUtils.cloneBean(trelastPackage);
					b.setDbkey(null);
					b.setPakkeid(0);
					b.setLagerid(stathode.getLagerid_intern());
					b.setAvdelingid(stathode.getAvdelingid_intern());
					DBService s = new DBService<trelast_pakkeObject>(trelast_pakkeObject.class);
					s.lagre(b);
					CmsDbTools.copyRelations(stathode, b);
				} catch (Exception ex) {
					
				}
				trelastPackage.setPassiv(false);
				trelastPackage.setFakturanr(stathode.getFakturanr());
				trelastPackage.setKundeid(stathode.getKundeid());
				trelastPackage.setOrdrenr(stathode.getOrdrenr());
				trelastPackage.setStathodeid(stathode.getStathodeid());
				trelastPackage.setJournalnr(stathode.getJournalnr());
				trelastPackage.setStatlinjenr(statlinje.getLinjeid());
				trelastPackage.setBeveg_txt(vareUtil.getVareBevegelseTxt(vareUtil.bevegtxtid_internsalg));
				DBService s = new DBService<trelast_pakkeObject>(trelast_pakkeObject.class); 
				s.lagre(trelastPackage);
				CmsDbTools.copyRelations(stathode, trelastPackage);
			}
		} else {
			if (trelastPackage!=null) {
				trelastPackage.setPassiv(true);
				trelastPackage.setFakturanr(stathode.getFakturanr());
				trelastPackage.setKundeid(stathode.getKundeid());
				trelastPackage.setOrdrenr(stathode.getOrdrenr());
				trelastPackage.setStathodeid(stathode.getStathodeid());
				trelastPackage.setJournalnr(stathode.getJournalnr());
				trelastPackage.setStatlinjenr(statlinje.getLinjeid());
				trelastPackage.setBeveg_txt(vareUtil.getVareBevegelseTxt(vareUtil.bevegtxtid_salg));
				DBService s = new DBService<trelast_pakkeObject>(trelast_pakkeObject.class); 
				s.lagre(trelastPackage);
				CmsDbTools.copyRelations(stathode, trelastPackage);
			}
		}

	}

	
	
	/**
	 * Uses the plain import path with manualCreation false.
	 */
	public static JasperPrint importPackageDataFromExternalSource(List<PackageData> data,
			int storage, int location) throws SAXException, IOException, JRException {
		return importPackageData(data, storage, location, false);
	}

	
	
	/**
	 * Tags movements as package production and describes the adjustments as "Import av pakker". A
	 * behandlingsLocation above 0 redirects each package to its item's treatment location, and imr
	 * receives the archived report node.
	 */
	public static JasperPrint importPackageDataFromExternalSource(List<PackageData> data,
			int storage, int location, int behandlingsLocation, boolean setfastlengdeinfo, ImportResultWrapper imr) throws SAXException, IOException, JRException {
		return insertMerchandiseToStorage(data, storage, location, false, vareUtil.bevegtxtid_pakkeproduksjon, "Import av pakker", behandlingsLocation, setfastlengdeinfo, imr, 0);
	}

	/**
	 * Uses package production as the movement text and sets no adjustment description.
	 */
	public static JasperPrint importPackageData(List<PackageData> data,
			int storage, int location, boolean manualCreation) throws SAXException, IOException, JRException {
		return insertMerchandiseToStorage(data, storage, location, manualCreation, vareUtil.bevegtxtid_pakkeproduksjon, null);
	}

	public static JasperPrint importPackageData(List<PackageData> data, int storage, int location,
			boolean manualCreation, int bevegtextid, String varejusteringsBeskrivelse)
			throws SAXException, IOException, JRException {
		return insertMerchandiseToStorage(data, storage, location, manualCreation, bevegtextid, varejusteringsBeskrivelse);
	}
	
	/**
	 * Like the path above, but innkjopsnr is passed through to the stock commit.
	 */
	public static JasperPrint importPackageData(List<PackageData> data, int storage, int location,
			boolean manualCreation, int bevegtextid, String varejusteringsBeskrivelse, int innkjopsnr)
			throws SAXException, IOException, JRException {
		return insertMerchandiseToStorage(data, storage, location, manualCreation, bevegtextid, varejusteringsBeskrivelse,0, true, null, innkjopsnr);
	}

	//obs at the moment the method only handles packages, not general merchandise list !
	public static JasperPrint insertMerchandiseToStorage(List<PackageData> data,
			int storage, int location, boolean manualCreation, int bevegtextid, String varejusteringsBeskrivelse)
	throws SAXException, IOException, JRException 
	{
		return insertMerchandiseToStorage(data, storage, location, manualCreation, bevegtextid, varejusteringsBeskrivelse,0, true, null,0);
	}
	
	
	//behandlingsLocation = 0 for ingen behandling...
	private static JasperPrint insertMerchandiseToStorage(List<PackageData> data,
			int storage, int location, boolean manualCreation, int bevegtextid, String varejusteringsBeskrivelse, int behandlingsLocation, boolean setfastlengdeinfo, ImportResultWrapper imr, int innkjopsnr)
	throws SAXException, IOException, JRException 
	{

		JasperPrint p = null;
		//create an Arraylist of inserted "trelast_pakkeObject"
		List<trelast_pakkeObject> seriesHistory = new ArrayList<trelast_pakkeObject>();
		List<varebevegelseObject> varebevegelser = new ArrayList<varebevegelseObject>();
		//create an Arraylist of varejusterings
		List<varejusteringObject> merchandiseAdjustments = new ArrayList<varejusteringObject>();
		for (PackageData pd : data)
		{
			if (pd == null) {
				System.err.println("Her går det feil ! - Pakken er NULL");
				continue; //should not exist or be NULL
			}
			
			if (pd.isUkurant())
			{
				trelast_pakkeObject savePackageData = savePackageData(pd, manualCreation);
				seriesHistory.add(savePackageData);
      			continue;
			}
			
			// A non-null result is the rejection reason, and it is stored as the ukurant text.
			String packageValid = InvalidPackagesView.isPackageValid(pd);
			if( packageValid != null)
			{
				pd.setUkurant(true);
				pd.setUkurant_txt(packageValid);
				
				//save pakke
				trelast_pakkeObject savePackageData = savePackageData(pd, manualCreation);
				seriesHistory.add(savePackageData);
				continue;
			}
			
			// Each package starts from the storage and location parameters. A zero value is
			// filled from that package's own getLagerP or getLokasjonP.
			int pakkeStorage = storage;
			int pakkeLocation = location;
			if(pakkeStorage == 0) {
				pakkeStorage = pd.getLagerP();
			}
			
				try
				{
					// A treatment location replaces both values with the item's varelokasjon row
					// for that location. If none exists, the exception is printed and the values
					// chosen so far are kept.
					if (behandlingsLocation>0) {
						int[] lokasjonsInfo = getLagerOgLokasjonForVare(pd.getProduktNr(), behandlingsLocation);
						pakkeStorage = lokasjonsInfo[0];
						pakkeLocation = lokasjonsInfo[1];
					}
				}
				catch(Exception ex)
				{
					System.err.println(ex.getMessage());
				}

				// This runs after the treatment lookup, so the package's own location is used only
				// when neither the parameter nor a treatment location supplied one.
				if(pakkeLocation == 0) {
					pakkeLocation = pd.getLokasjonP();
				}

				TrelastUtil.setAsPakkevare(pd.getProduktNr());
				varejusteringObject vjo = new varejusteringObject();
				vjo.setBevegtxtid(bevegtextid);
		        if (varejusteringsBeskrivelse!=null)
		        	vjo.setBeskrivelse(varejusteringsBeskrivelse);
		        
		        vjo.setLagerid(pakkeStorage);
		        vjo.setLokasjonid(pakkeLocation);
		        // The adjustment counts one package of unit 'PAK', and the running meters are
		        // added as enhetsfaktor after the save.
		        vjo.setAntall(BigDecimal.ONE);
		        vjo.setEnhet("PAK");
		        vjo.setLeverandorid(pd.getLeverandorid());
		        System.out.println("leverandorid: " + vjo.getLeverandorid());
		        
		        System.out.println(" --- henter kostpris for pakke: "+pd.getPakkeNr()+" ( vare: "+pd.getProduktNr()+" )");
		        
		        try {
		        	
		    	    // There are three cost sources, tried in order. When the package has its own
		    	    // non-zero price, it is multiplied by the running meters: a package price of
		    	    // 12.50 over 33.6 m gives 420.00 on the adjustment.
		    	    if(pd.getKostpris()!=null && pd.getKostpris().compareTo(BigDecimal.ZERO) != 0)
		    	    {
			        	//kostpris on the package is per meter; the adjustment gets the total for the package
		    	    	BigDecimal kostTot = pd.getKostpris().multiply(pd.getLopeMeter());
		    	    	vjo.setKostpris(kostTot.setScale(2, RoundingMode.HALF_UP));
		    	    	System.out.println("Finner kostpris på pakken: "+pd.getKostpris());
		    	    } 
		    	    else if(pd.setteLinje()!=null)
		    	    {
		    	    	vjo.setKostpris(pd.setteLinje().getKostpris());
		    	    	// The order line price is treated as the package total, so dividing by
		    	    	// running meters gives the per-meter price stored back on the package.
		    	    	// The quotient is rounded to two decimals.
		    	    	BigDecimal kostPris = vjo.getKostpris().divide(pd.getLopeMeter(), 2, RoundingMode.HALF_UP);
		    	    	pd.setKostpris(kostPris.setScale(2, RoundingMode.HALF_UP));
		    	    }
		    		else {
		    			// The supplier price is treated as per meter here: it is multiplied into
		    			// the adjustment total and stored on pd without rounding.
		    			BigDecimal kostPris = vareUtil.getKostPrisFraLeverandor(pd.getLeverandorid(),pd.getProduktNr());
						BigDecimal kostTot = kostPris.multiply(pd.getLopeMeter());
						
						vjo.setKostpris(kostTot.setScale(2, RoundingMode.HALF_UP));
		    			pd.setKostpris(kostPris);
		    			System.out.println("Finner kostpris: "+kostPris);
		    		}
		    	    
		    	    
				} catch (Exception ex) 
				{
					System.err.println("Noe gikk galt ved henting av kostpris for pakke--> "+ex.getMessage());
					ex.printStackTrace();
					// When any cost branch fails, the package is still saved and adjusted, but at
					// zero cost.
					vjo.setKostpris(BigDecimal.ZERO);
				}
				
		        // Fills in missing dimensions from the item before the save, so the stored record
		        // carries them.
		        fixPackageDataInfoFromVare(pd);
				trelast_pakkeObject savePackageData = savePackageData(pd, manualCreation);
				
				seriesHistory.add(savePackageData); 
		
				// pd holds a pakkeid only because savePackageData wrote it back just above.
				vjo.setPakkeid(pd.getPakkeid());
				vjo.setEnhetsfaktor(pd.getLopeMeter());
				vjo.setSerienrid(pd.getPakkeNr());
				vjo.setVareid(pd.getProduktNr());
				vjo.setOppdatert(true);
				vjo.setSkrevet(true);
				merchandiseAdjustments.add(vjo);
		}
		//all the lines of information is parsed to varejustering to be written to storage
		System.err.println(" --------------- Pakke-count som skal settes i varefifo: "+merchandiseAdjustments.size());
		if(!merchandiseAdjustments.isEmpty()) {
			try {
				// All adjustments are committed in one call. If it throws, the packages are
				// already saved, and the error is passed on to the caller.
				varebevegelser = LagerJusteringUtil.commitLagerJustering(merchandiseAdjustments, false, true, Workbench.getUser().getSelgerid(), innkjopsnr);
			} catch (Exception ex) {
				ex.printStackTrace();
				throw new RuntimeException(ex);
			}

			// Each committed adjustment is passed on with its meters and total cost, and these run
			// only after the commit has succeeded.
			for (varejusteringObject vj : merchandiseAdjustments) { 
				varejusteringTilLagerKonto(vj.getPakkeid(), vj.getVareid(), "PAK", vj.getEnhetsfaktor(), vj.getKostpris());
			}		
		}

		// Builds a list that starts with a comma, so pakkeids 5 and 9 give ",5,9", and
		// substring(1) then passes "5,9". The size check keeps substring from running on an empty
		// string.
		if( setfastlengdeinfo && seriesHistory.size() > 0)
		{
			String pakkeidList = "";
			for (trelast_pakkeObject pakke : seriesHistory) {
				pakkeidList += ","+pakke.getPakkeid();
			}
			TrelastUtil.setfastlengdeinfo(pakkeidList.trim().substring(1));
		}
		
		// Report creation and archiving run only off the server. Any failure is printed and the
		// import still returns. Each relation insert has its own try, so one failed link does not
		// stop the rest.
		if (!Workbench.isServer()) {
		try {
			p = TrelastCmsUtil.generateReportForManualPackage(data, "Import av pakker");
			rep_nodeObject archiveTrelastImportReport = TrelastCmsUtil.archiveTrelastImportReport(p, null);
			System.out.println("---- node report:"+archiveTrelastImportReport.getNode_id()+"  "+archiveTrelastImportReport.getName());
			
			for (trelast_pakkeObject trelast_pakkeCurrent : seriesHistory) {
				try {
					CmsDbTools.insertRelation(archiveTrelastImportReport, trelast_pakkeCurrent);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			
			for (varebevegelseObject varebevegelseCurrent : varebevegelser) {
				try {
					CmsDbTools.insertRelation(archiveTrelastImportReport, varebevegelseCurrent);
				} catch (Exception ex) {
					ex.printStackTrace();				
				}
			}
			if (imr!=null) {
				imr.addRepNodeToRelate(archiveTrelastImportReport.getNode_id());
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		}
		return p;
	}

	/**
	 * Acts only when the actual width is zero. It loads the item by product number, takes the
	 * actual width and thickness from the item, and adds the item's nominal values when they are
	 * present. An item width of 98 with nominellbredde 2 gives a nominal width of 100. Every
	 * exception is swallowed, including one from a null actual width, and in that case nothing
	 * changes.
	 */
	public static void fixPackageDataInfoFromVare(
			PackageData packageData) {
		try {
			if(packageData.getAktuellBredde().compareTo(BigDecimal.ZERO) == 0) {
				varerObject merchandise = new varerObject();
				DBService db = new DBService<varerObject>(varerObject.class);
				db.hent(ModelObject.DATA_EQUAL, packageData.getProduktNr(), merchandise);
				
				packageData.setAktuellBredde(merchandise.getBredde());
				packageData.setAktuellTykkelse(merchandise.getHoyde());
				packageData.setNominellBredde(merchandise.getBredde()
						.add((merchandise.getNominellbredde() != null && (merchandise.getNominellbredde().compareTo(BigDecimal.ZERO) != 0) ? merchandise.getNominellbredde() : BigDecimal.ZERO)));
				packageData.setNominellTykkeles(merchandise.getHoyde()
							.add((merchandise.getNominellhoyde() != null && (merchandise.getNominellhoyde().compareTo(BigDecimal.ZERO) != 0) ? merchandise.getNominellhoyde() : BigDecimal.ZERO)));
			}
		} catch ( Exception e) {

		}
	}

	/**
	 * Always loads the item, and changes only a nominal dimension whose item value is positive. It
	 * then computes nominal volume as thickness times width divided by 1,000,000 times running
	 * meters, rounded to two decimals: 50 × 100 / 1,000,000 × 400 = 2.00. Dividing by a power of
	 * ten always terminates, so the divide without a scale gives an exact result. When both item
	 * nominals are zero, nothing changes, the volume included.
	 */
	public static void fixPackageNominalDimensionsInfoFromVare(PackageData packageData) {
		try {
			varerObject merchandise = new varerObject();
			DBService db = new DBService<varerObject>(varerObject.class);
			db.hent(ModelObject.DATA_EQUAL, packageData.getProduktNr(), merchandise);

			BigDecimal vareNomBredde = (merchandise.getNominellbredde() != null && (merchandise.getNominellbredde().compareTo(BigDecimal.ZERO) != 0) ? merchandise.getNominellbredde() : BigDecimal.ZERO);
			BigDecimal vareNomHoyde = (merchandise.getNominellhoyde() != null && (merchandise.getNominellhoyde().compareTo(BigDecimal.ZERO) != 0) ? merchandise.getNominellhoyde() : BigDecimal.ZERO);

			if(vareNomBredde.compareTo(BigDecimal.ZERO) > 0 || vareNomHoyde.compareTo(BigDecimal.ZERO) > 0) {
				if(vareNomBredde.compareTo(BigDecimal.ZERO) > 0 )
					packageData.setNominellBredde(merchandise.getBredde().add(vareNomBredde));
				if(vareNomHoyde.compareTo(BigDecimal.ZERO) > 0)
					packageData.setNominellTykkeles(merchandise.getHoyde().add(vareNomHoyde));
				
				BigDecimal nominalVolume = packageData.getNominellTykkeles()
					.multiply(packageData.getNominellBredde())
					.divide(new BigDecimal("1000000"))
					.multiply(packageData.getLopeMeter())
					.setScale(2, RoundingMode.HALF_UP);
				packageData.setNomineltVolum(nominalVolume);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Builds and stores one movement row for a package. Unit 'PAK' counts as one unit, and any
	 * other unit counts the absolute adjusted meters. Each price field takes the package kostpris,
	 * and the value is price times signed meters rounded to two decimals: 12.50 × -3.2 gives
	 * -40.00. A failure in the price block leaves those fields unset. Any other exception, such as
	 * a null beskrivelse or enhet, makes the method return null.
	 */
	public static varebevegelseObject generateVarebevegelse(
			trelast_pakkeObject pakke, String enhet, BigDecimal adjustedLopemeter, int bevegtxtid,
			String beskrivelse, int lagerid, int lokasjonid, String brukerid, boolean generateVarejusteringTilLagerKonto) {
		try {
		varebevegelseObject vb = new varebevegelseObject();
		vb.setLagerid(lagerid);
		vb.setLokasjonid(lokasjonid);
		vb.setVareid(pakke.getVareid());
		vb.setRegdato(new Timestamp ( new Date().getTime()));
		vb.setBevegtxtid(bevegtxtid);
		vb.setNavn(vareUtil.getVareBevegelseTxt(vb.getBevegtxtid()));
		vb.setBeskrivelse(beskrivelse.trim());
		vb.setSerienr(pakke.getPakkenr());
		vb.setPakkeid(pakke.getPakkeid());
		vb.setSone_id(pakke.getSone_id());
		vb.setEnhetid(enhet);
		vb.setBevegantall(adjustedLopemeter);
		if (enhet.trim().equals("PAK")){
			vb.setAntall_enhet(BigDecimal.ONE);
		}
		else {
			vb.setAntall_enhet(adjustedLopemeter.abs());
		}
		try {
			vb.setBevegpris(pakke.getKostpris());
			vb.setBevegkost(vb.getBevegpris());
			vb.setBevegverdi(vb.getBevegpris().multiply(vb.getBevegantall()).setScale(2, BigDecimal.ROUND_HALF_UP));
			vb.setNykost(vb.getBevegpris());
			vb.setGammelkost(vb.getBevegpris());
			vb.setNyantall(lager.antallPaaLager(pakke.getVareid(),null));
			vb.setNyinnkjop(lager.antallPaaInnkjop(pakke.getVareid(), -1));
		}
		catch (Exception ex) {
			
		}

		// An explicit brukerid wins, and otherwise the current Workbench user is used if there is
		// one.
		if (brukerid!=null)
			vb.setBruker(brukerid);
		else if (Workbench.getUser()!=null)
			vb.setBruker(Workbench.getUser().getSelgerid());

		DBService s = new DBService<varebevegelseObject>(varebevegelseObject.class); 
		s.lagre(vb);

		// Posts to the storage account only when both cost and meters are non-zero, with a total
		// of price times signed meters.
		if (generateVarejusteringTilLagerKonto) {
			if (
					(pakke.getKostpris().compareTo(BigDecimal.ZERO) != 0) &&
					(adjustedLopemeter.abs().compareTo(BigDecimal.ZERO)!=0)
			)
				varejusteringTilLagerKonto(pakke.getPakkeid(),  pakke.getVareid(), enhet, adjustedLopemeter, pakke.getKostpris().multiply(adjustedLopemeter));
		}
	
		return vb;
	}
	catch(Exception ex) {
		ex.printStackTrace();
	}
	return null;
	}
	
	//currently only logs the posting to the storage account
	public static void varejusteringTilLagerKonto(int pakkeid, String vareid, String enhet, BigDecimal adjustedLopemeter, BigDecimal totalKostpris) {
		try {
			System.out.println(" **************************** varejusteringTilLagerKonto ************************ ");
			System.out.println(" pakkeid: "+pakkeid);
			System.out.println(" vareid: "+vareid);
			System.out.println(" enhet: "+enhet);
			System.out.println(" adjustedLopemeter: "+adjustedLopemeter);
			System.out.println(" totalKostpris: "+totalKostpris);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * The location id is part of the WHERE clause, so the second element returned always equals
	 * behandlingsLocation. When the item has no varelokasjon row for that location, the method
	 * throws.
	 */
	public static int[] getLagerOgLokasjonForVare(String vareid, int behandlingsLocation)  throws Exception {
		 jData d = new jData();
		 try {
			 d.query(" select LAGERID, LOKASJONID "
					 + " from varelokasjon "
					 + " where vareid = '"+escapeSql(vareid)+"' "
					 + " and LOKASJONID = "+behandlingsLocation);
			 if (d.gotoFirst())
			 {
				 return new int[] {d.getPropertyint("LAGERID"), d.getPropertyint("LOKASJONID")};
			 }
			 else
			 {
				 throw new Exception("Fant ikke behandlings-lager og -lokasjon");
			 }
		 }
		 finally {
			 d.close();
		 }
	}
	
	
	/**
	 * Treats the department id as a lagerid and returns that lager row's storage and location ids.
	 * It returns null for null, blank or non-numeric input, for no matching row, and for a query
	 * error, which is printed.
	 */
	public static int[] getLagerOgLokasjonFromAvdelingId(String avdelingID){
		 if (avdelingID == null) {
			 avdelingID = "";
		 }
		 if (avdelingID.trim().equals("")) return null;
		 //only numeric ids are placed in the query
		 if (!avdelingID.trim().matches("-?\\d+")) return null;
		 
		 jData d = new jData();
		 try {
			 d.query("select lagerid, lokasjonid from lager where lagerid = " + avdelingID.trim());			 
			 if (d.gotoFirst()){
				 return new int[] {d.getPropertyint("LAGERID"),  d.getPropertyint("LOKASJONID")};
			 } 
			 else return null;
		 } catch (Exception ex) {
			 ex.printStackTrace();
		 } finally {
			 d.close();
		 }
		 return null;
	 }


	/**
	 * Serialises the active package, with its lengths, to JSON, leaving out fields named
	 * selectedLine and packageSource. shouldSkipClass skips no class, and the method returns null
	 * when no active package matches.
	 */
	public static String getPackageDataAsJson(String pakkenr,String vareid) {
		PackageData aPackage = TrelastPackageUtil.getActivePackageByPakkenrVareid(pakkenr, vareid);
		if (aPackage!=null) {
			Gson gson = new GsonBuilder()
			.setExclusionStrategies(new ExclusionStrategy() {
				@Override
				public boolean shouldSkipField(FieldAttributes f) {
					return( 
							f.getName().equals("selectedLine") || 
							f.getName().equals("packageSource")	
					);
				}
		
				@Override
				public boolean shouldSkipClass(Class<?> clazz) {
					return false;
				}
			}).create();
			return gson.toJson(aPackage,PackageData.class);
		}
		return null;
	}

	//doubles single quotes so the value can be placed inside an SQL string literal
	private static String escapeSql(String value) {
		// A null value comes back as null, and a'b becomes a''b.
		return value == null ? null : value.replace("'", "''");
	}
 
}
