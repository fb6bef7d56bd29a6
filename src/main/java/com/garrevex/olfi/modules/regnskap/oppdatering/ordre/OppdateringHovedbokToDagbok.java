/*
 * Turns general-ledger journal rows into day-book entries and, separately, into transaction
 * records for one journal number. Rows are loaded by journal number, loaded by a value matched
 * against the hovedboksnavn column, or taken from a caller's list. filterObjects drops excluded
 * accounts, and rows sharing the key from getIndexFromhovedbok are summed into one clone each.
 * getdagbokFromHovedbokjournalGroup then turns each sum into a debit or credit entry. The update
 * methods chain these steps and store results through DBService, while the get methods only build
 * entries unless asked to save; getScenTransFromHovedboklsjournal does its own grouping in SQL.
 */
package com.garrevex.olfi.modules.regnskap.oppdatering.ordre;

import com.jgoodies.binding.beans.Model;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.changeListeners.dagbokListener;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.hovedbokjournalObject;
import com.garrevex.dataObjects.scentransObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.regnskap.dagbokUtil;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;

import java.beans.PropertyChangeEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.commons.beanutils.BeanUtils;

public class OppdateringHovedbokToDagbok {

	/**
	 * Default entry text for the overloads that take no text argument.
	 */
	public  static String ovfText = "Ovf.Faktura";

	public static dagbokObject[] updateFromHovedbokToDagbok(int journalnr, String userid, int art,boolean kasse) {
		return updateFromHovedbokToDagbok(journalnr, userid, art, kasse,ovfText);
	}

	/**
	 * Same as the kasse overload with kasse false, so each group keeps its own invoice number as
	 * voucher number.
	 */
	public static dagbokObject[] updateFromHovedbokToDagbok(int journalnr, String userid, int art) {
		return updateFromHovedbokToDagbok(journalnr, userid, art, false,ovfText);
	}
	
	
	/**
	 * Builds the day-book entries without saving them, then builds and saves one transaction
	 * record per SQL group of the same journal; the entries are returned unsaved.
	 */
	public static dagbokObject[] updateFromHovedbokToDagbok(int journalnr, String userid, int art,boolean kasse,String text) {

		dagbokObject[] dagboks = getDagbokFromHovedboksjournal(journalnr, userid, text, art, kasse);
		scentransObject[] scentranses = getScenTransFromHovedboklsjournal(journalnr);

		DBService scentransService = new DBService<scentransObject>(scentransObject.class);
        
		for (int i = 0; i < scentranses.length; i++) {
			scentransService.lagre(scentranses[i]);
		}
		return dagboks;
	}
	
	

	/**
	 * Looks rows up by hovedboksnavn equal to uuid, with journal number 0, art 21 and non-kasse
	 * numbering, and saves every resulting entry at once.
	 */
	public static void updateFromHovedbokToDagbok(String uuid,String userid,String text) {
		dagbokObject[] dagboks = getDagbokFromHovedboksjournal(uuid,userid,text);
		DBService dagbokService = new DBService<dagbokObject>(dagbokObject.class);
		
		for (int i = 0; i < dagboks.length; i++) {
			dagbokService.lagre(dagboks[i]);
		}
	}

	public static dagbokObject[] getDagbokFromHovedboksjournal(int journalnr, String userid, String text, int art,boolean kasse) {
		// A null uuid makes the lookup go by journal number.
		return getDagbokFromHovedboksjournal(journalnr, null, userid, text, art,kasse);
	}

	public static dagbokObject[] getDagbokFromHovedboksjournal(int journalnr, String userid, String text, int art) {
		return getDagbokFromHovedboksjournal(journalnr, null, userid, text, art,false);
	}

	private static dagbokObject[] getDagbokFromHovedboksjournal(String uuid, String userid, String text) {
		return getDagbokFromHovedboksjournal(0, uuid, userid, text);
	}

	private static dagbokObject[] getDagbokFromHovedboksjournal(int journalnr, String uuid, String userid, String text) {
		// Defaults to art 21, which lets the sign of each group choose between 21 and 22, and to
		// non-kasse numbering.
		return getDagbokFromHovedboksjournal(journalnr, uuid, userid, text, 21,false);
	}

	
	/**
	 * Groups the caller's rows instead of loading any; journalnr has no effect here, because kasse
	 * is false and nothing is loaded by journal number.
	 */
	public static List<dagbokObject> getDagbokFromHovedboksjournal(List<hovedbokjournalObject> li,int journalnr, String userid, String text, int art){
		
		return  getDagbokFromHovedboksjournalNy(li, journalnr, null, userid, text, art,false);
		
	}
	
	
	/**
	 * Saves each entry only when save is true and grouping succeeded; a null list, returned after
	 * an exception, is passed back unsaved.
	 */
	public static List<dagbokObject> getDagbokFromHovedboksjournal(List<hovedbokjournalObject> li,int journalnr, String userid, String text, int art,boolean save){
		List<dagbokObject> ds=getDagbokFromHovedboksjournalNy(li, journalnr, null, userid, text, art,false);
		if(save&&ds!=null){
			DBService service=new DBService<>(dagbokObject.class);
			for(dagbokObject d : ds){
				service.lagre(d);
			}
		}
		return ds;
	}
	
	

	/**
	 * Flattens the list from getDagbokFromHovedboksjournalNy into an array in the same order.
	 */
	private static dagbokObject[] getDagbokFromHovedboksjournal(int journalnr, String uuid, String userid, String text,
			int art,boolean kasse) {

		List<dagbokObject> l = new ArrayList<>();

		
		l.addAll(getDagbokFromHovedboksjournalNy(null,journalnr, uuid, userid, text, art, kasse));
		
		BigDecimal diff =BigDecimal.ZERO;
		for(dagbokObject dag:l){
			if(dag.getKreditkontonr()!=0){
				diff=diff.subtract(dag.getBelop());
			}
			if(dag.getDebetkontonr()!=0){
				diff=diff.add(dag.getBelop());
			}
		}

		dagbokObject[] result = new dagbokObject[l.size()];
		for (int i = 0; i < l.size(); i++) {
			result[i] = l.get(i);
		}
		return result;
	}

	/**
	 * Builds one transaction record per row of an SQL aggregation over the journal, without
	 * saving. The grouping leaves out the fixed-asset, section and activity columns that the
	 * day-book key includes, and it has no exception for account 9999.
	 */
	public static scentransObject[] getScenTransFromHovedboklsjournal(int journalnr) {
		List<scentransObject> scentranses = new ArrayList<scentransObject>();
		jData jdata = new jData();

		try {

			// Sums amount and output VAT per group and takes the latest voucher date; accounts of
			// reskontrotype 2, the standard account and the factoring account are excluded, as in
			// filterObjects apart from its 9999 rule.
			String sqlx = " SELECT  max(bilagsdato) as bilagsdato,journalnr,hovedboksgruppe,grlsats,hovedbokskonto,hovedboksnavn,aar, periode,avdelingid,prosjektid,dimensjon1id,dimensjon2id,sum(belop) as belop,sum(utgmva) as umva,  hovedbokstype FROM hovedbokjournal, konto  where journalnr="
					+ journalnr
					+ " and  konto.kontoid=hovedbokjournal.hovedbokskonto and konto.reskontrotype <> 2 and  hovedbokskonto <> "
					+ regnskapUtil.getStdKonto(0) + " and hovedbokskonto <> " + regnskapUtil.getStdFactoring() + " "
					+ " group by journalnr, "
					+ " hovedboksgruppe,hovedbokskonto,aar,periode,avdelingid,prosjektid,dimensjon1id,dimensjon2id,hovedbokstype,grlsats";

			jdata.query(sqlx);
			if (jdata.gotoFirst()) {
				do {
					boolean negative = false;
					BigDecimal belop = jdata.getPropertyBigDecimal("belop");
					BigDecimal mvabelop = jdata.getPropertyBigDecimal("umva");
					// A negative sum is stored as a positive amount on the credit side, e.g.
					// -250.00 becomes 250.00 on kreditkonto; zero and positive sums go to debit.
					int signum = belop.compareTo(BigDecimal.ZERO);
					if (signum == -1) {
						belop = belop.negate();
						mvabelop = mvabelop.negate();
						negative = true;
					}
					scentransObject sc = new scentransObject();

					sc.setBunkenummer(0);
					try {
						// Voucher number is the journal number offset by 95000000, the same value
						// the kasse path gives day-book entries.
						sc.setBilagsnummer(jdata.getPropertyint("journalnr") + 95000000);
					} catch (Exception e) {
						e.printStackTrace();
					}
					sc.setAar(jdata.getPropertyint("aar"));
					sc.setPeriode(jdata.getPropertyint("periode"));
					// The latest voucher date of the group also serves as due date.
					sc.setBilagsdato(jdata.getPropertyDate("bilagsdato"));
					sc.setForfallsdato(jdata.getPropertyDate("bilagsdato"));

					sc.setDebetreskontro(0);
					sc.setDebetmvakode(0);
					sc.setDebetavdeling("");
					sc.setDebetprosjekt("");
					sc.setDebetobjekt("");
					sc.setDebetaktivitet("");

					sc.setDebetkonto(0);
					sc.setKreditkonto(0);

					if (negative) {
						sc.setKreditkonto(jdata.getPropertyint("hovedbokskonto"));
					} else {
						sc.setDebetkonto(jdata.getPropertyint("hovedbokskonto"));
					}

					sc.setKreditreskontro(0);
					sc.setKreditmvakode(0);
					sc.setKreditavdeling("");

					// Both sides carry the same department, project and dimension values,
					// whichever side holds the account.
					sc.setDebetavdeling(jdata.getPropertyString("avdelingid"));
					sc.setDebetprosjekt(jdata.getPropertyString("prosjektid"));
					sc.setDebetaktivitet(jdata.getPropertyString("dimensjon1id"));
					sc.setDebetobjekt(jdata.getPropertyString("dimensjon2id"));

					sc.setKreditavdeling(jdata.getPropertyString("avdelingid"));
					sc.setKreditprosjekt(jdata.getPropertyString("prosjektid"));
					sc.setKreditaktivitet(jdata.getPropertyString("dimensjon1id"));
					sc.setKreditobjekt(jdata.getPropertyString("dimensjon2id"));

					sc.setPostnummer("" + 0);
					sc.setArt(1);
					sc.setTekst("");
					sc.setBelop(belop.abs());
					if (mvabelop.compareTo(BigDecimal.ZERO) == -1) {
						mvabelop = mvabelop.negate();
					}
					sc.setMengde(new BigDecimal("0.00"));
					sc.setValutabelop(new BigDecimal("0.000"));

					sc.setValutakode("");

					sc.setKid("");
					sc.setJournalnummer(jdata.getPropertyint("journalnr"));
					sc.setKundenavn("");
					sc.setKundeadresse1("");
					sc.setKundeadresse2("");
					sc.setKundeadresse3("");
					sc.setKundepostnr("");
					sc.setKundepoststed("");

					scentranses.add(sc);
				} while (jdata.gotoNext());

			}

		} catch (Exception e) {
			// Any query error is printed and rethrown, so a failure never returns a partial or
			// empty array.
			e.printStackTrace();
			throw new RuntimeException(e);
		} finally {
			jdata.close();
		}

		scentransObject[] result = new scentransObject[(scentranses.size())];
		for (int i = 0; i < scentranses.size(); i++) {
			result[i] = scentranses.get(i);
		}
		return result;
	}

	private static boolean grupperposter=true;
	/**
	 * Loads or takes the rows, filters and groups them, and makes one entry per non-zero group.
	 * Any exception is printed and null returned, so callers get null rather than a partial list.
	 */
	private  static List<dagbokObject> getDagbokFromHovedboksjournalNy(List<hovedbokjournalObject> ly,int journalnr, String uuid, String userid, String text,
			int art,boolean kasse) {

		// A missing user id falls back to the logged-in user's selgerid.
		if(userid==null)userid=Workbench.getUser().getSelgerid();

		
		List<dagbokObject> dlist=new ArrayList<>();
		
		
		try {

			Hashtable h = new Hashtable();
			
			List<hovedbokjournalObject> lx=null;
			// A caller's list wins; otherwise uuid, if set, is matched against hovedboksnavn, else
			// the journal number is used.
			if(ly==null){
				if (uuid == null) {
					lx = filterObjects(gethovedbokliste(journalnr));
				} else {
					lx = filterObjects(gethovedbokliste(uuid));
				}	
			}else{
				lx=filterObjects(ly);
			}

			
			//Bilagsnummeret
			
			int bilagsnr=0;
			// In kasse mode with a journal number, every entry gets journalnr + 95000000, e.g.
			// journal 1234 gives 95001234; otherwise the number is chosen per group below.
			if(journalnr!=0&&kasse){
				bilagsnr = journalnr + 95000000;
			}
			

			
			// The first row of each key is cloned after getting its new group id, and the clone
			// accumulates belop and utgmva of later rows, so loaded rows keep their own amounts
			// and only receive the shared group id.
			for (hovedbokjournalObject uu : lx) {

				String index = getIndexFromhovedbok(uu, kasse);

				if (h.containsKey(index)) {
					hovedbokjournalObject b = (hovedbokjournalObject) h.get(index);
					String guuid = b.getGroupuuid();
					uu.setGroupuuid(guuid);
					b.setBelop(b.getBelop().add(uu.getBelop()));
					b.setUtgmva(b.getUtgmva().add(uu.getUtgmva()));
				}else{

					String guuid = dagbokUtil.getNewGroupUUID();
					uu.setGroupuuid(guuid);
				
					Object clone=BeanUtils.cloneBean(uu);
					h.put(index, clone);
				}
			}
			
			

			// Hashtable order is unspecified, so entry order does not follow row order.
			Object[] groups = h.values().toArray();

			for (Object xx : groups) {
				
				dagbokObject d = getdagbokFromHovedbokjournalGroup((hovedbokjournalObject) xx);

				d.setLoginid(userid);

				// With art 21 a positive group sum gives art 22, while zero or negative keeps 21;
				// any other art is used as given.
				if (art == 21) {
					if (((hovedbokjournalObject) xx).getBelop().compareTo(BigDecimal.ZERO) == 1) {
						d.setArt(22);
					} else {
						d.setArt(21);
					}
				} else {
					d.setArt(art);
				}

				


				if (kasse) {
					d.setBilagsnr(bilagsnr);
					
					
				} else {
					d.setBilagsnr(((hovedbokjournalObject) xx).getFakturanr());
				}

				// Groups without a number share one number, fetched once from
				// regnskapUtil.getBilagsNr with the requested art and the first filtered row's
				// year, so all such groups end up under the same voucher.
				if (d.getBilagsnr() == 0) {
					if (bilagsnr == 0) {
						bilagsnr = regnskapUtil.getBilagsNr(art, lx.get(0).getAar());
					}

					d.setBilagsnr(bilagsnr);
				}
				
				
				
				// Rows looked up by uuid always get the given text, since their hovedboksnavn is
				// the uuid; other groups whose hovedboksnavn contains "Beh.endr." use that name as
				// text.
				if( ((hovedbokjournalObject) xx).getHovedboksnavn()!=null&&uuid==null){
					if(((hovedbokjournalObject) xx).getHovedboksnavn().contains("Beh.endr.")){
						d.setTekst(((hovedbokjournalObject) xx).getHovedboksnavn());	
					}else{
						d.setTekst(text);
					}
				}else{
					d.setTekst(text);
				}
				
				
				// The check is on the amount after rounding to two decimals, and compareTo ignores
				// scale, so a group summing to 0.004 is dropped.
				if(d.getBelop().compareTo(BigDecimal.ZERO)!=0){
					dlist.add(d);
				}
			}
			
			
			
			return dlist;

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Builds one entry from a summed group; the listener is attached and sent a "ny" event before
	 * any field is set.
	 */
	private static dagbokObject getdagbokFromHovedbokjournalGroup(hovedbokjournalObject o) {
		dagbokObject db = new dagbokObject();

		dagbokListener listener = new dagbokListener();
		db.addPropertyChangeListener(listener);
		listener.propertyChange(new PropertyChangeEvent(db, "ny", null, null));

		db.setGroupuuid(o.getGroupuuid());

		boolean negative = false;
		BigDecimal belop = o.getBelop();
		BigDecimal mvabelop = o.getUtgmva();
		// The sign picks the side: e.g. belop -150.456 with utgmva -30.09 becomes a credit of
		// 150.46 with VAT 30.09 and kredittype 2; zero counts as debit.
		int signum = belop.compareTo(BigDecimal.ZERO);
		if (signum == -1) {
			belop = belop.negate();
			mvabelop = mvabelop.negate();
			negative = true;
		}
		db.setAar(o.getAar());
		db.setPeriode(o.getPeriode());
		db.setGrlsats(o.getGrlsats());
		db.setBilagsdato(o.getBilagsdato());
		db.setForfallsdato(o.getBilagsdato());

		db.setDebetreskontronr(0);
		db.setDebetmvakode(0);

		if (negative) {
			db.setKreditkontonr(o.getHovedbokskonto());
			db.setKredittype(2);
		} else {
			db.setDebetkontonr(o.getHovedbokskonto());
			db.setDebettype(2);
		}

		db.setKreditreskontronr(0);
		db.setKreditmvakode(0);

		// Dimension values are copied to both sides regardless of which side holds the account.
		db.setDebetavdeling(o.getAvdelingid());
		db.setDebetprosjekt(o.getProsjektid());
		db.setDebetdimensjon1(o.getDimensjon1id());
		db.setDebetanleggmiddelid(o.getAnleggsregisterid());
		db.setDebetavsnittid(o.getAvsnittid());
		db.setDebetaktivitetid(o.getAktivitetid());
		db.setDebetdimensjon2(o.getDimensjon2id());

		db.setKreditavdeling(o.getAvdelingid());
		db.setKreditprosjekt(o.getProsjektid());
		db.setKreditdimensjon1(o.getDimensjon1id());
		db.setKreditdimensjon2(o.getDimensjon2id());
		db.setKreditanleggmiddelid(o.getAnleggsregisterid());
		db.setKreditavsnittid(o.getAvsnittid());
		db.setKreditaktivitetid(o.getAktivitetid());
		db.setBelop(belop.abs().setScale(2, BigDecimal.ROUND_HALF_UP));
		// VAT is stored unsigned even when its sign differs from the amount's.
		if (mvabelop.compareTo(BigDecimal.ZERO) == -1) {
			mvabelop = mvabelop.negate();
		}
		db.setUtgmvabelop(mvabelop.setScale(2, BigDecimal.ROUND_HALF_UP));
		db.setMengde(new BigDecimal("0.00"));
		db.setValutabelop(new BigDecimal("0.000"));

		db.setValutakode("");

		db.setKid("");
		db.setFakturajournalnr(o.getJournalnr());

		// Accounts with VAT code 9 have both VAT amounts and the rate cleared, overriding the
		// grlsats copied above.
		if (regnskapUtil.getMomsKode(o.getHovedbokskonto()) == 9) {
			db.setIngmvabelop(BigDecimal.ZERO);
			db.setUtgmvabelop(BigDecimal.ZERO);
			db.setGrlsats(0);
		}

		return db;
	}

	/**
	 * Keeps non-null rows whose account is not the standard account, not the factoring account and
	 * not of reskontrotype 2.
	 */
	private static List<hovedbokjournalObject> filterObjects(List<hovedbokjournalObject> l) {
		List<hovedbokjournalObject> list = new ArrayList<>();

		int stdkonto = regnskapUtil.getStdKonto(0);
		int fact = regnskapUtil.getStdFactoring();

		for (hovedbokjournalObject uu : l) {
			//Konto 9999 tas alltid med
			if(uu!=null&&uu.getHovedbokskonto()==9999){
				list.add(uu);
			}else 
			
			if (uu != null && uu.getHovedbokskonto() != stdkonto
					&& uu.getHovedbokskonto() != fact&&regnskapUtil.getReskontrotype(uu.getHovedbokskonto())!=2) {
				list.add(uu);
			}
		}

		return list;

	}

	/**
	 * Joins the grouping fields with ";" in a fixed order, and null fields appear as "null", so
	 * nulls group together. The invoice number is left out in kasse mode, so rows of different
	 * invoices merge there.
	 */
	private static String getIndexFromhovedbok(hovedbokjournalObject u, boolean kasse) {

		StringBuilder b = new StringBuilder();
		b.append(u.getJournalnr()).append(";");
		b.append(u.getHovedboksgruppe()).append(";");
		b.append(u.getHovedbokskonto()).append(";");
		b.append(u.getAar()).append(";");
		b.append(u.getPeriode()).append(";");
		b.append(u.getAvdelingid()).append(";");
		b.append(u.getProsjektid()).append(";");
		b.append(u.getDimensjon1id()).append(";");
		b.append(u.getAnleggsregisterid()).append(";");
		b.append(u.getAktivitetid()).append(";");
		b.append(u.getAvsnittid()).append(";");
		b.append(u.getDimensjon2id()).append(";");
		b.append(u.getHovedbokstype()).append(";");
		b.append(u.getGrlsats()).append(";");

		if (!kasse) {
			b.append(u.getFakturanr()).append(";");
		}

		return b.toString();
	}

	/**
	 * Loads every row of the journal with no row limit.
	 */
	private static List<hovedbokjournalObject> gethovedbokliste(int journalnr) {

		List<hovedbokjournalObject> list = new ArrayList<hovedbokjournalObject>();

		DBService service = new DBService<hovedbokjournalObject>(hovedbokjournalObject.class);
		service.useLimit(false);
		service.addPersistentWhere("journalnr", "" + journalnr, "=");
		Model[] models = service.getListFromModel();
		for (Model model : models) {
			list.add((hovedbokjournalObject) model);
		}
		return list;
	}

	/**
	 * Matches uuid against the hovedboksnavn column, with no row limit.
	 */
	private static List<hovedbokjournalObject> gethovedbokliste(String uuid) {
		List<hovedbokjournalObject> list = new ArrayList<hovedbokjournalObject>();
		DBService service = new DBService<hovedbokjournalObject>(hovedbokjournalObject.class);
		service.useLimit(false);
		service.addPersistentWhere("hovedboksnavn", "" + uuid, "=");
		Model[] models = service.getListFromModel();
		for (Model model : models) {
			list.add((hovedbokjournalObject) model);
		}
		return list;
	}
}
