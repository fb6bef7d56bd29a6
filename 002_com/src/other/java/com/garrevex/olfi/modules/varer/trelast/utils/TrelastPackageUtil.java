/*
 * Converts timber packages between PackageData and two tables: the package head (trelast_pakke)
 * and its length lines (trelast_pakke_lengder). savePackageData writes the head, then replaces all
 * length lines; getPackageById reads both back. insertMerchandiseToStorage builds one stock
 * adjustment per usable package, commits them all in one call, then saves every package in the
 * input list. importPackageData also builds a report and links it to the saved packages.
 * setPackageAsSold stamps an active package with sales data, and for internal customers also saves
 * a copy for the receiving warehouse.
 */
package com.garrevex.olfi.modules.varer.trelast.utils;

import com.jgoodies.binding.beans.Model;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.util.NumberUtil;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.stathodeObject;
import com.garrevex.dataObjects.statlinjeObject;
import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.dataObjects.trelast_pakke_lengderObject;
import com.garrevex.dataObjects.varejusteringObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.lager.LagerJusteringUtil;
import com.garrevex.olfi.modules.varer.trelast.PackageData;
import com.garrevex.olfi.modules.varer.trelast.PackageDistanceData;
import com.garrevex.olfi.modules.varer.trelast.ui.status.InvalidPackagesView;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

import org.apache.commons.beanutils.BeanUtils;
import org.xml.sax.SAXException;

public class TrelastPackageUtil {

	/**
	 * The package id is resolved by number and product first. When nothing matches, getPakkeId
	 * returns 0 and both deletes run with PAKKEID=0.
	 */
	public static void deletePakke(String pakkenr, String varenr) {
		int pakkeId = getPakkeId(pakkenr, varenr);
		deletePakke(pakkeId);
	}

	/**
	 * The package number is matched against varefifo.SERIENRID, the same column that
	 * insertMerchandiseToStorage fills through setSerienrid. Only the first row is read, and a
	 * missing row throws instead of returning a default.
	 */
	public static int getLagerForPakke(String pakkeid, String vareid) throws Exception {
		jData d = new jData();
		try {
			d.query("select lagerid from varefifo where varefifo.SERIENRID=" + sqlString(pakkeid) + " and vareid = " + sqlString(vareid));
			if (!d.gotoFirst())
                throw new Exception("Fant ikke vare");
			
			return d.getPropertyint("lagerid");
			
		} finally {
			d.close();
		}
	}

	/**
	 * Length rows are removed before the head row, so no length row is left pointing at a deleted
	 * head.
	 */
	public static void deletePakke(int pakkeid) {
		jData d = new jData();
		try {
			d.queryUpdateInt("DELETE FROM trelast_pakke_lengder WHERE PAKKEID=" + pakkeid);
			d.queryUpdateInt("DELETE FROM trelast_pakke WHERE PAKKEID=" + pakkeid);
		} finally {
			d.close();
		}

	}

	/**
	 * Same as the two-argument form with manualCreation false, which also clears any earlier
	 * manual-creation flag on an existing row.
	 */
	public static trelast_pakkeObject savePackageData(PackageData pd) {
		return savePackageData(pd, false);
	}
		
	/**
	 * The head object is found by pakkeid when it is non-zero, then by package number through
	 * TrelastUtil.getPakke, and otherwise created by s.ny(). Head fields are then copied and
	 * saved. All stored length lines are deleted and rewritten from the PackageData, so lines the
	 * caller removed do not linger.
	 */
	public static trelast_pakkeObject savePackageData(PackageData pd, boolean manualCreation) {
		DBService<trelast_pakkeObject> s = new DBService<trelast_pakkeObject>(trelast_pakkeObject.class);
		trelast_pakkeObject o = null;
		if (pd.getPakkeid() != 0) {
			o = (trelast_pakkeObject) s.getObjectbyId(pd.getPakkeid());
		}
		
		if (o == null) {
			o = TrelastUtil.getPakke(pd.getPakkeNr());  
			if (o == null) {
				s.ny();
				o = (trelast_pakkeObject) s.getModel();
			}
		}
		
		transferHeadDataFromPackageToDatabase(o, pd);
		// This is set on every save, so re-saving an existing package with false turns the flag
		// off.
		o.setManuelt_opprettet(manualCreation);
		if (manualCreation) {
			try {
				// If the current user cannot be read, the exception is swallowed and the package
				// is still saved without a creator.
				o.setManuelt_opprettet_av(Workbench.getUser().getSelgerid());
			} catch (Exception exp) {}
		}
		s.lagre(o);
		// The saved id is written back so that a later save of the same PackageData finds the row
		// through getObjectbyId instead of by package number.
		pd.setPakkeid(o.getPakkeid());

		// oppdaterer lengde-data:
		ArrayList<PackageDistanceData> lengdefordeling = pd.getLengdefordeling();
		DBService<trelast_pakke_lengderObject> s2 = new DBService<trelast_pakke_lengderObject>(
				trelast_pakke_lengderObject.class);
		System.out.println("skal slette lengder");
		jData d = new jData();
		try {
			d.queryUpdateInt("delete from trelast_pakke_lengder where trelast_pakke_lengder.PAKKEID="
					+ o.getPakkeid());
		} finally {
			d.close();
		}

		System.out.println("skal lagre de igjen!");
		for (PackageDistanceData packageDistanceData : lengdefordeling) {
			trelast_pakke_lengderObject l = new trelast_pakke_lengderObject();
			// compareTo is used instead of equals so that 0 and 0.00 both count as zero. With
			// quantities 5, 0 and 3, only two rows are stored.
			if (packageDistanceData.getAntall().compareTo(BigDecimal.ZERO) != 0) {
				transferLineDataFromPackageToDatabase(l, packageDistanceData);
				System.out.println("setter pakkeid: " + o.getPakkeid());
				l.setPakkeid(o.getPakkeid());
				s2.lagre(l);
			}
		}

		return o;
	}

	/**
	 * Besides copying fields, this changes pd in place. A null bunter becomes 0, empty customer,
	 * order and supplier numbers become "0", and a null length-distribution type becomes 1, so the
	 * caller sees these defaults afterwards.
	 */
	public static void transferHeadDataFromPackageToDatabase(trelast_pakkeObject o, PackageData pd) {
		o.setAktuell_bredde(pd.getAktuellBredde());
		o.setAktuell_tykkelse(pd.getAktuellTykkelse());
		o.setAktuelt_volum(pd.getAktueltVolum());
		// The same column is set again from getAssetId further down, and that later value is the
		// one saved.
		o.setAnleggsregisterid(pd.getLinje());
		o.setAntall(new BigDecimal(pd.getAntall().intValue()));
		o.setAreal(pd.getAreal());
		o.setAvdelingid(pd.getAvdeling());
		o.setBedrift(pd.getBedrift());
		o.setBehandling(pd.getBehandling());
		o.setAnleggsregisterid(pd.getAssetId());
		// getDato() and, further down, getImportTime() must be non-null, because both are
		// dereferenced to build Timestamps.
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
		// Any non-zero stathodeid forces the package passive, but the id is copied only when it is
		// positive. With -1 the row becomes passive and keeps whatever stathodeid it had.
		if (pd.getStathodeid() != 0) {
			o.setPassiv(true);
		}
		if (pd.getStathodeid()>0) {		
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

		if (pd.getKundeNr() == null || pd.getKundeNr().length() == 0) {
			pd.setKundeNr("0");
		}
		// parseInt throws NumberFormatException on a non-numeric customer number, and the same
		// applies to the order number below. The supplier number goes through
		// NumberUtil.extractInt instead.
		o.setKundeid(Integer.parseInt(pd.getKundeNr()));

		o.setKvalitet(pd.getKvalitet());
		if (pd.getLengdeFordelingsType() == null) {
			pd.setLengdeFordelingsType(1);
		}
		
		o.setLengdefordelingstype(pd.getLengdeFordelingsType());
		if (pd.getRavareLeverandorNr() == null || pd.getRavareLeverandorNr().length() == 0) {
			pd.setRavareLeverandorNr("0");
		}
		o.setLeverandorid(NumberUtil.extractInt(pd.getRavareLeverandorNr()));
		
		o.setLopemeter(pd.getLopeMeter());

		o.setMekanisk(pd.getMekanisk());
		o.setNobbnr(pd.getNobbNr());
		o.setNominell_bredde(pd.getNominellBredde());
		o.setNominell_tykkelse(pd.getNominellTykkeles());
		o.setNominelt_volum(pd.getNomineltVolum());

		if (pd.getOrdreNr() == null || pd.getOrdreNr().length() == 0) {
			pd.setOrdreNr("0");
		}
		o.setOrdrenr(Integer.parseInt(pd.getOrdreNr()));

		o.setPakkebredde(pd.getPakkeBredde());
		o.setPakkehoyde(pd.getPakkeHøyde());
		o.setPakkenr(pd.getPakkeNr());
		o.setPakketype(pd.getPakkeType());

		o.setProfil(pd.getProfil());
		// Series, shift and id numbers are stored as text and only when present, so a null leaves
		// the object's earlier value in place.
		if (pd.getSerieNr() != null) {
			o.setSerienr(Integer.toString(pd.getSerieNr()));
		}
		
		if (pd.getSkiftNr() != null) {
			o.setSkiftnr(Integer.toString(pd.getSkiftNr()));
		}
		o.setSorterer(pd.getSorterer());
		o.setTorking(pd.getToerking());
		o.setTreslag(pd.getTreslag());
		o.setVareid(pd.getProduktNr());

		if (pd.getIdNr() != null) {
			o.setVareid2(Integer.toString(pd.getIdNr()));
		}

		o.setX_log(pd.getXLog());
		o.setKilde(pd.getPackageSource());
		o.setImport_time(new Timestamp(pd.getImportTime().getTime()));
		o.setProdusert_til_serienr(pd.getProdusertTilSerie());
	}

	/**
	 * Only quantity and length are copied. savePackageData sets the parent pakkeid itself.
	 */
	private static void transferLineDataFromPackageToDatabase(trelast_pakke_lengderObject l, PackageDistanceData packageDistanceData) {
		l.setAntall(packageDistanceData.getAntall());
		l.setLengde(packageDistanceData.getLengdeType());
	}

	/**
	 * Passive packages are included here. getTrelastPackage below returns only rows with passiv=0.
	 * Both return null when nothing matches.
	 */
	public static PackageData getPackage(String pakkenr, String vareid) {
		int id = getPakkeId(pakkenr, vareid);
		if (id != 0)
			return getPackageById(id);
		else
			return null;
	}

	public static trelast_pakkeObject getTrelastPackage(String pakkenr, String vareid) {
		int id = getActivePakkeId(pakkenr, vareid);
		if (id != 0)
			return getTrelast_PackageById(id);
		else
			return null;
	}

	
	/**
	 * Returns 0 when nothing matches. With a blank vareid only the package number is compared, and
	 * when several rows match, the one returned depends on the database's row order because the
	 * query has no ORDER BY.
	 */
	private static int getPakkeId(String pakkenr, String vareid) {
		jData d = new jData();
		try {
			if (vareid != null && !vareid.isEmpty())
				d.query("SELECT pakkeid FROM trelast_pakke WHERE PAKKENR = " + sqlString(pakkenr) + " AND VAREID = " + sqlString(vareid));
			else
				d.query("SELECT pakkeid FROM trelast_pakke WHERE PAKKENR = " + sqlString(pakkenr));
			if (!d.gotoFirst())
				return 0;
			else {
				return d.getPropertyint("pakkeid");
			}
		} finally {
			d.close();
		}

	}	

	/**
	 * Same lookup as getPakkeId, limited to rows with passiv=0, which is how setPackageAsSold
	 * ignores packages that were already sold.
	 */
	private static int getActivePakkeId(String pakkenr, String vareid) {
		jData d = new jData();
		try {
			if (vareid != null && !vareid.isEmpty())
				d.query("SELECT pakkeid FROM trelast_pakke WHERE PAKKENR = " + sqlString(pakkenr) + " AND VAREID = " + sqlString(vareid) + " and passiv=0");
			else
				d.query("SELECT pakkeid FROM trelast_pakke WHERE PAKKENR = " + sqlString(pakkenr) + " and passiv=0");
			if (!d.gotoFirst())
				return 0;
			else {
				return d.getPropertyint("pakkeid");
			}
		} finally {
			d.close();
		}

	}	
	
	/**
	 * The value is quoted with embedded quotes doubled, so O'Neil becomes 'O''Neil'. A null
	 * becomes the text literal 'null', which only matches that four-letter string and not SQL
	 * NULL.
	 */
	private static String sqlString(String value) {
		if (value == null) {
			return "'null'";
		}
		return "'" + value.replace("'", "''") + "'";
	}

	/**
	 * Head fields and length lines are loaded, and pakkeid is then set from the argument rather
	 * than relying on the loaded row.
	 */
	public static PackageData getPackageById(int pakkeid) {
		PackageData p = new PackageData();

		DBService<trelast_pakkeObject> s = new DBService<trelast_pakkeObject>(trelast_pakkeObject.class);
		Model objectbyId = s.getObjectbyId(pakkeid);
		trelast_pakkeObject t = (trelast_pakkeObject) objectbyId;
		
		transferHeadDataFromDatabaseToPackage(t, p);
		transferLineDataFromDbToPackage(t, p);
		p.setPakkeid(pakkeid);
		
		return p;
	}

	/**
	 * Uses the given object as it is, without reloading. pakkeid comes from the head transfer.
	 */
	public static PackageData getPackageById(trelast_pakkeObject t) {
		PackageData p = new PackageData();

		transferHeadDataFromDatabaseToPackage(t, p);
		transferLineDataFromDbToPackage(t, p);
		
		return p;
	}

	public static trelast_pakkeObject getTrelast_PackageById(int pakkeid) {

		DBService<trelast_pakkeObject> s = new DBService<trelast_pakkeObject>(trelast_pakkeObject.class);
		Model objectbyId = s.getObjectbyId(pakkeid);
		trelast_pakkeObject t = (trelast_pakkeObject) objectbyId;

		return t;
	}

	
	/**
	 * Numbers kept as text are parsed inside try blocks. A malformed value is printed and left
	 * unset instead of stopping the load.
	 */
	private static void transferHeadDataFromDatabaseToPackage(trelast_pakkeObject db, PackageData packageData) {
		packageData.setAktuellBredde(db.getAktuell_bredde());
		packageData.setAktuellTykkelse(db.getAktuell_tykkelse());
		packageData.setAktueltVolum(db.getAktuelt_volum());
		packageData.setAntall((int)(db.getAntall().intValue()));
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

		try {
			if (db.getVareid2() != null && db.getVareid2().length() != 0) {
				packageData.setIdNr(Integer.parseInt(db.getVareid2()));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		packageData.setImpregnering(db.getImpregnering());
		packageData.setKant(db.getKant());
		packageData.setKappType(db.getKapp_type());

		try {
			packageData.setKundeNr(Integer.toString(db.getKundeid()));
		} catch (Exception e) {
			e.printStackTrace();
		}

		packageData.setKvalitet(db.getKvalitet());
		packageData.setLengdeFordelingsType(db.getLengdefordelingstype());
		// Linje and assetId both come from the same column, the one
		// transferHeadDataFromPackageToDatabase writes last from assetId.
		packageData.setLinje(db.getAnleggsregisterid());
		packageData.setLopeMeter(db.getLopemeter());
		packageData.setMekanisk(db.getMekanisk());
		packageData.setNobbNr(db.getNobbnr());
		packageData.setNominellBredde(db.getNominell_bredde());
		packageData.setNominellTykkeles(db.getNominell_tykkelse());
		packageData.setNomineltVolum(db.getNominelt_volum());
		try {
			packageData.setOrdreNr(Integer.toString(db.getOrdrenr()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		packageData.setPakkeBredde(db.getPakkebredde());
		packageData.setPakkeHøyde(db.getPakkehoyde());
		packageData.setPakkeNr(db.getPakkenr());
		packageData.setPakkeType(db.getPakketype());
		packageData.setPakkeid(db.getPakkeid());
		packageData.setProduktNr(db.getVareid());
		packageData.setProfil(db.getProfil());
		packageData.setRavareLeverandorNr(Integer.toString(db.getLeverandorid()));
		try {
			if (db.getSerienr() != null && db.getSerienr().length() != 0) {
				packageData.setSerieNr(Integer.parseInt(db.getSerienr()));
			}		
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			if (db.getSkiftnr() != null && db.getSkiftnr().length() != 0) {
				packageData.setSkiftNr(Integer.parseInt(db.getSkiftnr()));
			}		
		} catch (Exception e) {
			e.printStackTrace();
		}
				
		packageData.setSorterer(db.getSorterer());
		packageData.setToerking(db.getTorking());
		packageData.setTreslag(db.getTreslag());
		packageData.setXLog(db.getX_log());
		packageData.setPackageSource(db.getKilde());
		packageData.setImportTime(db.getImport_time());
		packageData.setProdusertTilSerie(db.getProdusert_til_serienr());
	}

	/**
	 * The loaded lines are appended to the package's existing list, so calling this twice on the
	 * same PackageData duplicates them.
	 */
	private static void transferLineDataFromDbToPackage(trelast_pakkeObject db, PackageData packageData) {
		DBService<trelast_pakke_lengderObject> s = new DBService<trelast_pakke_lengderObject>(trelast_pakke_lengderObject.class);
		s.addPersistentWhere("pakkeid", db.getPakkeid(),"=");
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
		packageDistanceData.setParentId(l.getPakkeid());
	}

	/**
	 * Only an active package (passiv=0) for the line's package number and product is updated, and
	 * nothing happens when none is found.
	 */
	public static void setPackageAsSold(stathodeObject stathode, statlinjeObject statlinje) {
		trelast_pakkeObject trelastPackage = getTrelastPackage(statlinje.getPakkenr(), statlinje.getVareid());

		// For internal sales, a clone is first saved with dbkey and pakkeid cleared and with the
		// internal warehouse and department set. Any failure while cloning is swallowed, and the
		// original is still updated. The original stays active (passiv false) and gets the
		// internal-sale movement text.
		if (stathode.getInternkunde()) {
			if (trelastPackage != null) {
				try {					
					trelast_pakkeObject b = (trelast_pakkeObject)BeanUtils.cloneBean(trelastPackage);
					b.setDbkey(null);
					b.setPakkeid(0);
					b.setLagerid(stathode.getLagerid_intern());
					b.setAvdelingid(stathode.getAvdelingid_intern());
				
					DBService<trelast_pakkeObject> s = new DBService<trelast_pakkeObject>(trelast_pakkeObject.class);
	                s.lagre(b);
	                
	                CmsDbTools.copyRelations(stathode, b);

				} catch (Exception e) {
				}

				trelastPackage.setPassiv(false);
				trelastPackage.setFakturanr(stathode.getFakturanr());
				trelastPackage.setKundeid(stathode.getKundeid());
				trelastPackage.setOrdrenr(stathode.getOrdrenr());
				trelastPackage.setStathodeid(stathode.getStathodeid());
				trelastPackage.setJournalnr(stathode.getJournalnr());
				trelastPackage.setStatlinjenr(statlinje.getLinjeid());
				trelastPackage.setBeveg_txt(vareUtil.getVareBevegelseTxt(vareUtil.bevegtxtid_internsalg));
				DBService<trelast_pakkeObject> s = new DBService<trelast_pakkeObject>(trelast_pakkeObject.class);
				s.lagre(trelastPackage);				
				CmsDbTools.copyRelations(stathode, trelastPackage);
				
			}			
		}
		else {
			// For an external sale, the package is marked passive and gets the normal sale
			// movement text, so later getTrelastPackage lookups no longer find it.
			if (trelastPackage != null) {
				trelastPackage.setPassiv(true);
				trelastPackage.setFakturanr(stathode.getFakturanr());
				trelastPackage.setKundeid(stathode.getKundeid());
				trelastPackage.setOrdrenr(stathode.getOrdrenr());
				trelastPackage.setStathodeid(stathode.getStathodeid());
				trelastPackage.setJournalnr(stathode.getJournalnr());
				trelastPackage.setStatlinjenr(statlinje.getLinjeid());
				trelastPackage.setBeveg_txt(vareUtil.getVareBevegelseTxt(vareUtil.bevegtxtid_salg));
				DBService<trelast_pakkeObject> s = new DBService<trelast_pakkeObject>(trelast_pakkeObject.class);
				s.lagre(trelastPackage);
				
				CmsDbTools.copyRelations(stathode, trelastPackage);
			}
		}
	}

	/**
	 * External imports always go through as not manually created.
	 */
	public static JasperPrint importPackageDataFromExternalSource(	List<PackageData> data, int storage, int location) throws SAXException, IOException, JRException {

		return importPackageData(data, storage, location, false);

	}
	
	/**
	 * Stock and packages are saved before the report is made. An exception while building or
	 * archiving the report is only printed, so the data stays saved and the returned print is null
	 * if generation itself failed.
	 */
	public static JasperPrint importPackageData(List<PackageData> data, int storage, int location, boolean manualCreation) throws SAXException, IOException, JRException {
		List<trelast_pakkeObject> insertMerchandiseToStorage = insertMerchandiseToStorage(data, storage, location, manualCreation);
		
		JasperPrint p = null;

		try {
			p = TrelastCmsUtil.generateReportForManualPackage(data, "Import av pakker");

			rep_nodeObject archiveTrelastImportReport = TrelastCmsUtil.archiveTrelastImportReport(p, null);
			
			for (trelast_pakkeObject object : insertMerchandiseToStorage) {
				CmsDbTools.insertRelation(archiveTrelastImportReport, object);
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return p;
	}

	
	public static List<trelast_pakkeObject> insertMerchandiseToStorage(List<PackageData> data, int storage, int location) {
		return insertMerchandiseToStorage(data, storage, location, false);
	}
	
	
	public static List<trelast_pakkeObject> insertMerchandiseToStorage(List<PackageData> data, int storage, int location, boolean manualCreation) {
		return insertMerchandiseToStorage(data, storage, location, manualCreation, vareUtil.bevegtxtid_pakkeproduksjon);
	}
	
	/**
	 * A storage or location of 0 is filled from the first package that reaches that step, which
	 * happens before the validity check, and the value is then kept for the rest of the list. With
	 * storage 0 and packages whose getLagerP is 3 and then 5, both are booked into 3.
	 */
	public static List<trelast_pakkeObject> insertMerchandiseToStorage(List<PackageData> data, int storage, int location, boolean manualCreation, int bevegtextid) {
		List<trelast_pakkeObject> seriesHistory = new ArrayList<trelast_pakkeObject>();
		
		List<varejusteringObject> merchandiseAdjustments = new ArrayList<varejusteringObject>();

		for (PackageData pd : data) {
			if (pd == null) {
				System.err.println("Her går det feil!!!!");
			}
			
			if (pd.isUkurant()) continue;
			
			if (storage == 0)
				storage = pd.getLagerP();
			if (location == 0)
				location = pd.getLokasjonP();
			
			// A non-null result is the rejection text. The package is then marked unsaleable and
			// gets no stock adjustment, but it is still saved in the loop below.
			String packageValid = InvalidPackagesView.isPackageValid(pd);
			
			if (packageValid != null) {
				pd.setUkurant(true);
				pd.setUkurant_txt(packageValid);
				continue;
			}
				
			TrelastUtil.setAsPakkevare(pd.getProduktNr());

			varejusteringObject vjo = new varejusteringObject();
			vjo.setBevegtxtid(bevegtextid); 
			vjo.setLagerid(storage);
			vjo.setLokasjonid(location);
			// Each package counts as one unit of type PAK. Running metres go into the unit factor,
			// and the package number becomes the series number that getLagerForPakke later looks
			// up.
			vjo.setAntall(BigDecimal.ONE); 
			vjo.setEnhet("PAK");

			// Cost price is taken only when setteLinje() returns a line; otherwise it is left
			// unset.
			if (pd.setteLinje() != null) {
				vjo.setKostpris(pd.setteLinje().getKostpris());
			}

			vjo.setEnhetsfaktor(pd.getLopeMeter()); 
			vjo.setSerienrid(pd.getPakkeNr());
			vjo.setVareid(pd.getProduktNr());
			vjo.setOppdatert(true); 
			vjo.setSkrevet(true);

			merchandiseAdjustments.add(vjo);
		}
	
		// Every adjustment is committed in one call. Any exception is rethrown, so no packages are
		// saved below if the stock update did not go through.
		if (!merchandiseAdjustments.isEmpty()) {
			try {
				LagerJusteringUtil.commitLagerJustering(merchandiseAdjustments, false, true);
			} catch (Exception ex) {
				throw new RuntimeException(ex);
			}
		}
	
		// Every entry is saved here, including ones skipped above as unsaleable, so the rejection
		// texts reach the database. The result is in input order.
		for (PackageData pd : data) {
			
			trelast_pakkeObject savePackageData = savePackageData(pd, manualCreation);
			seriesHistory.add(savePackageData);
			
		}
	
		return seriesHistory;
	}	
}
