/*
 * Turns the cost of consumed hours, order lines, imported item consumption, production assets and
 * stock adjustments into pairs of general-ledger journal lines that cancel each other out, one
 * amount on a consumption or adjustment account and its negation on a stock-change account. The
 * get methods only build these lines. The do methods build them, turn them into dagbok rows with
 * OppdateringHovedbokToDagbok and then post with a silent DagbokOppdatering run. Account numbers
 * come from regnskapUtil or vareUtil lookups keyed by item number or account code. Source records
 * are flagged as cost-posted (kostnadsfort = 1) once posted, and all postings use the shared
 * static userid.
 */
package com.garrevex.olfi.modules.regnskap.oppdatering.ordre;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.hovedbokjournalObject;
import com.garrevex.dataObjects.kontokodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.lonnsartObject;
import com.garrevex.dataObjects.produksjonanleggObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.timerObject;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.dataObjects.varejusteringObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.DatabaseService;
import com.garrevex.db.DatabaseServiceImplementation;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.assets.AssetUtils;
import com.garrevex.olfi.modules.imports.vareforbruk.VareforbrukImport;
import com.garrevex.olfi.modules.lager.LagerJusteringUtil;
import com.garrevex.olfi.modules.lager.fifolog.FifoLogger;
import com.garrevex.olfi.modules.lager.vareBevegelse;
import com.garrevex.olfi.modules.regnskap.DagbokOppdatering;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.UUID;

public class UpdateforbrukToRegnskap {
	/**
	 * User id passed to every dagbok generation and runSilent call in this class; it is public and
	 * non-final, so any assignment changes the user for all later postings.
	 */
	public static String userid = "SYS99";

	/**
	 * Wraps one hour record in a one-element array so it goes through the same posting and
	 * kostnadsfort marking as a batch.
	 */
	public static void doUpdateHour(timerObject t) throws Exception {
		timerObject[] tx = new timerObject[1];
		tx[0] = t;
		doUpdateHour(tx);
	}

	/**
	 * Loads the approved (godkjent = 1) hours of order hodeid that are not yet cost-posted, with
	 * no row limit, and returns the ledger lines they would produce without posting or marking
	 * anything.
	 */
	public static List<hovedbokjournalObject> getHovedbokHourForOrder(int hodeid) throws Exception {
		DBService s = new DBService<timerObject>(timerObject.class);
		s.addPersistentWhere("hodeid", hodeid, "=");
		s.addPersistentWhere("godkjent", "1", "=");
		s.addPersistentWhere("kostnadsfort", "0", "=");
		s.useLimit(false);
		ModelList ml = s.getAll(true);
		timerObject o[] = new timerObject[ml.getAntLinjer()];
		for (int is = 0; is < ml.getAntLinjer(); is++) {
			o[is] = (timerObject) ml.getLinje(is);
		}
		return getForbrukForHourHour(o);

	}

	/**
	 * Copies the list into an array so the array overload does the work.
	 */
	public static List<hovedbokjournalObject> getForbrukForHourHour(List<timerObject> tx) throws Exception {
		timerObject tt[] = new timerObject[tx.size()];
		int i = 0;
		for (timerObject object : tx) {
			tt[i] = object;
			i++;
		}
		return getForbrukForHourHour(tt);
	}

	/**
	 * Builds a single pair for a production asset, dated now, with only the asset dimension set.
	 * The amount is antall_timer × kostpris × antall, rounded half-up to 2 decimals: 2.5 hours at
	 * 400 with antall 3 gives 3000.00 on the SALGVAREFORBRUK account and -3000.00 on
	 * SALGBEHOLDNINGSENDR. It throws if the asset has no account code or either account is
	 * missing.
	 */
	public static List<hovedbokjournalObject> getForbrukForAsset(produksjonanleggObject o, BigDecimal antall)
			throws Exception {

		int vareforbruk = 0;
		int beholdningsendring = 0;
		String av = o.getAnleggsregisterid();
		String kontokode = AssetUtils.getKontokodeForProduksjon(av);
		if (kontokode == null || kontokode.length() == 0) {
			throw new Exception("Mangler kontokode på asset " + av + ".");
		}
		List<hovedbokjournalObject> lx = new ArrayList<hovedbokjournalObject>();
		Hashtable h = regnskapUtil.getHovedKontoFromKontokode(kontokode);
		try {
			// Appending "" turns a missing key into the text "null", which parseInt rejects, so a
			// missing consumption account ends up as the exception below and not as zero.
			vareforbruk = Integer.parseInt(h.get("SALGVAREFORBRUK") + "");
		} catch (Exception e) {
			throw new Exception("Mangler salg  vareforbruk på kontokode " + kontokode);
		}

		// The stock-change account is checked for absence or emptiness before parsing; a
		// non-numeric value still throws NumberFormatException from parseInt.
		if (h.get("SALGBEHOLDNINGSENDR") == null || (h.get("SALGBEHOLDNINGSENDR") + "").length() == 0) {
			throw new Exception("Mangler salg beholdingsendringkonto på kontokode " + kontokode);
		} else
			beholdningsendring = Integer.parseInt(h.get("SALGBEHOLDNINGSENDR") + "");
		// If either account parses as 0, no lines are built and an empty list is returned.
		if (vareforbruk != 0 && beholdningsendring != 0) {
			for (int i = 0; i < 1; i++) {
				int vf = vareforbruk;
				int be = beholdningsendring;
				hovedbokjournalObject x = regnskapUtil.generateHovedboklinje(new Date(), vf,
						o.getAntall_timer().multiply(o.getKostpris()).multiply(antall).setScale(2, BigDecimal.ROUND_HALF_UP) ,
						null, null, null, null, o.getAnleggsregisterid(), null, null, null);
				hovedbokjournalObject y = regnskapUtil.generateHovedboklinje(new Date(), be,
						o.getAntall_timer().multiply(o.getKostpris()).negate().multiply(antall).setScale(2, BigDecimal.ROUND_HALF_UP)
						, null, null, null, null, o.getAnleggsregisterid(), null, null, null);
				lx.add(x);
				lx.add(y);
			}
		}
		return lx;
	}

	/**
	 * Default accounts come from the company's time item (timevarenr). Each hour's wage type can
	 * replace each account separately, using the int_ fields when isSelgerEmployee holds for the
	 * hour's selgerid and the ext_ fields otherwise. A zero override keeps the default. The amount
	 * is kostpris × tidbrukt rounded half-up, so 7.5 hours at 350 gives 2625.00 and -2625.00. Each
	 * hour's own date and dimensions are copied to both lines.
	 */
	public static List<hovedbokjournalObject> getForbrukForHourHour(timerObject[] tx) throws Exception {
		int vareforbruk = 0;
		int beholdningsendring = 0;
		String vnr = Workbench.getFirma().getTimevarenr();
		if (vnr == null || vnr.length() == 0) {
			throw new Exception("Mangler timevare.");
		}
		List<hovedbokjournalObject> lx = new ArrayList<hovedbokjournalObject>();
		Hashtable h = regnskapUtil.getHovedKonto(vnr, false);
		try {
			vareforbruk = Integer.parseInt(h.get("SALGVAREFORBRUK") + "");
		} catch (Exception e) {
			throw new Exception("Mangler salg  vareforbruk på varenr " + vnr);
		}

		if (h.get("SALGBEHOLDNINGSENDR") == null || (h.get("SALGBEHOLDNINGSENDR") + "").length() == 0) {
			throw new Exception("Mangler salg beholdingsendringkonto på varenr " + vnr);
		} else
			beholdningsendring = Integer.parseInt(h.get("SALGBEHOLDNINGSENDR") + "");
		if (vareforbruk != 0 && beholdningsendring != 0) {
			for (int i = 0; i < tx.length; i++) {
				timerObject t = tx[i];
				// Reset for every hour so that one hour's wage-type override never carries over to
				// the next.
				int vf = vareforbruk;
				int be = beholdningsendring;
				// The wage type is looked up and must exist even for hours that are skipped below
				// as already cost-posted.
				lonnsartObject la = regnskapUtil.getLonnsart(t.getLonnsartid());
				if (la == null || la.getDbkey() == null) {
					throw new Exception("Mangler lønnsart " + t.getLonnsartid());
				}
				if (regnskapUtil.isSelgerEmployee(t.getSelgerid())) {
					if (la.getInt_salgvareforbruk() != 0)
						vf = la.getInt_salgvareforbruk();
					if (la.getInt_salgbeholdningsendr() != 0)
						be = la.getInt_salgbeholdningsendr();
				} else
				{
					if (la.getExt_salgvareforbruk() != 0)
						vf = la.getExt_salgvareforbruk();
					if (la.getExt_salgbeholdningsendr() != 0)
						be = la.getExt_salgbeholdningsendr();					
				}
				// Hours already cost-posted produce no lines, but they are still counted in the
				// batch.
				if (t.getKostnadsfort() == 0) {
					hovedbokjournalObject x = regnskapUtil.generateHovedboklinje(t.getRegdato(), vf,
							t.getKostpris().multiply(t.getTidbrukt()).setScale(2, BigDecimal.ROUND_HALF_UP) , t.getAvdelingid(),
							t.getDimensjon1id(), t.getDimensjon2id(), t.getProsjektid(), t.getAnleggsregisterid() ,t.getAktivitetid(),t.getAvsnittid(),t.getIndividid());
					hovedbokjournalObject y = regnskapUtil.generateHovedboklinje(t.getRegdato(), be,
							t.getKostpris().multiply(t.getTidbrukt()).negate().setScale(2, BigDecimal.ROUND_HALF_UP), t.getAvdelingid(),
							t.getDimensjon1id(), t.getDimensjon2id(), t.getProsjektid(), t.getAnleggsregisterid() ,t.getAktivitetid(),t.getAvsnittid(),t.getIndividid());
					lx.add(x);
					lx.add(y);
				}
			}
		}
		return lx;
	}

	/**
	 * Builds the lines, gives them all one UUID as hovedboksnavn so a whole run shares one name,
	 * generates dagbok rows and posts them. Afterwards it sets kostnadsfort = 1 and saves every
	 * hour in the array, including hours that produced no lines.
	 */
	public static void doUpdateHour(timerObject[] tx) throws Exception {
		String uuid = UUID.randomUUID().toString();

		List<hovedbokjournalObject> lx = getForbrukForHourHour(tx);		
		// Stamping happens before the empty check; on an empty list the loop simply does nothing.
		for (hovedbokjournalObject h : lx)
		{
			h.setHovedboksnavn(uuid);
		}
		// With nothing to post, for example when either default account is 0, it returns before
		// marking, so the hours stay at kostnadsfort 0.
		if (lx == null || lx.isEmpty())
			return;
		List<dagbokObject> ll = null;
		ll = OppdateringHovedbokToDagbok.getDagbokFromHovedboksjournal(lx, 0, userid, "Timeforbruk", 99, true);
		// runSilent is called only when dagbok rows were generated, but the hours below are marked
		// even when none were.
		if (!ll.isEmpty())
		{
			DagbokOppdatering v = new DagbokOppdatering();
			try
			{
				v.runSilent(userid, false, "Timer, forbruk");
			}
			catch (Exception e)
			{
				// Deletes the dagbok rows created by this call so a failed run leaves none behind;
				// the hours stay unmarked, so the same batch can be posted again.
				DBService s = new DBService<dagbokObject>(dagbokObject.class);
				for (dagbokObject object : ll) {
					s.delete(object);
				}
				e.printStackTrace();
				throw e;
			}			
		}
		// Reached only after a successful run, so hours are flagged only once their cost has been
		// posted.
		DBService s = new DBService<timerObject>(timerObject.class);
		for (timerObject t : tx) {			
			t.setKostnadsfort(1);
			s.lagre(t);
			
		}

	}

	/**
	 * Same query as getHovedbokHourForOrder, but the hours are posted and marked.
	 */
	public static void doUpdateHourForOrder(int hodeid) throws Exception {
		DBService s = new DBService<timerObject>(timerObject.class);
		s.addPersistentWhere("hodeid", hodeid, "=");
		s.addPersistentWhere("godkjent", "1", "=");
		s.addPersistentWhere("kostnadsfort", "0", "=");
		s.useLimit(false);
		ModelList ml = s.getAll(false);
		timerObject o[] = new timerObject[ml.getAntLinjer()];
		for (int is = 0; is < ml.getAntLinjer(); is++) {
			o[is] = (timerObject) ml.getLinje(is);
		}
		doUpdateHour(o);

	}

	/**
	 * Looks up each line's order head and caches the loaded heads in hodelist, so each hodeid is
	 * fetched once. It builds lines for all order lines and posts them together in one update.
	 * kostnadsfort is then set only on the in-memory objects; nothing here saves them. The stock
	 * and FIFO updates for each line happen inside the first loop, before anything is posted, and
	 * an already cost-posted line throws partway through that loop.
	 */
	public static void doUpdateLinje(List<linjeObject> l) throws Exception {
		DatabaseService hodeService = new DatabaseServiceImplementation<hodeObject>(hodeObject.class);

		List<hodeObject> hodelist = new ArrayList<>();
		List<hovedbokjournalObject> total = new ArrayList<>();
		for (linjeObject object : l) {
			hodeObject hode = null;
			// Linear search with no break; every match has the same hodeid, so which one wins does
			// not matter.
			for (hodeObject h : hodelist) {
				if (h.getHodeid() == object.getHodeid())
					hode = h;
			}
			if (hode == null) {
				hode = (hodeObject) hodeService.get(object.getHodeid());
				hodelist.add(hode);
			}
			List<hovedbokjournalObject> lx = gethovedboksposterFromVareforbruk(hode, object);
			total.addAll(lx);
		}
		update(total);

		for (linjeObject object : l) {
			object.setKostnadsfort(1);
		}
	}

	/**
	 * Passes a null head, so only ledger lines are built: no stock movement or FIFO changes, and
	 * the line's own hodeid is used.
	 */
	public static void doUpdateLinjeCorrection(List<linjeObject> l) throws Exception {
		List<hovedbokjournalObject> total = new ArrayList<>();
		for (linjeObject object : l) {
			List<hovedbokjournalObject> lx = gethovedboksposterFromVareforbruk(null, object);
			total.addAll(lx);
		}
		update(total);
		for (linjeObject object : l) {
			object.setKostnadsfort(1);
		}
	}

	/**
	 * Uses the caller's head for every line, in place of each line's own hodeid.
	 */
	public static void doUpdateLinje(hodeObject f, List<linjeObject> l) throws Exception {
		List<hovedbokjournalObject> total = new ArrayList<>();
		for (linjeObject object : l) {
			List<hovedbokjournalObject> lx = gethovedboksposterFromVareforbruk(f, object);
			total.addAll(lx);
		}
		update(total);
		for (linjeObject object : l) {
			object.setKostnadsfort(1);
		}
	}

	/**
	 * Single-line form; the kostnadsfort flag is again set in memory only.
	 */
	public static void doUpdateLinje(hodeObject f, linjeObject l) throws Exception {
		List<hovedbokjournalObject> lx = gethovedboksposterFromVareforbruk(f, l);
		update(lx);
		l.setKostnadsfort(1);
	}

	/**
	 * Generates dagbok rows for all collected lines and then runs one posting. Exceptions from
	 * runSilent go to the caller with no further handling here. An empty list does nothing.
	 */
	private static void update(List<hovedbokjournalObject> total) throws Exception {
		if (!total.isEmpty()) {
			OppdateringHovedbokToDagbok.getDagbokFromHovedboksjournal(total, 0, userid, "Vareforbruk",
					99, true);
			DagbokOppdatering v = new DagbokOppdatering();
			v.runSilent(userid, false, "Prosjekt, materialforbruk");
		}
	}

	/**
	 * The head, when given, decides which hodeid the FIFO records use. The method throws if the
	 * line is already cost-posted. With a head, it registers the stock movement and updates FIFO
	 * records before building the pair. The amount is kostpris × delivered quantity, rounded
	 * half-up, and both lines share a fresh UUID and the line's delivery date.
	 */
	public static List<hovedbokjournalObject> gethovedboksposterFromVareforbruk(hodeObject f, linjeObject l) throws Exception {
		int hid = l.getHodeid();
		if (f != null)
			hid = f.getHodeid();
		List<hovedbokjournalObject> lx = new ArrayList<hovedbokjournalObject>();
		Hashtable h = regnskapUtil.getHovedKonto(l.getVareid(), false);
		int vareforbruk = 0;
		int beholdningsendring = 0;
		// Checked after the account lookup but before any side effect, so a line that is already
		// posted changes nothing.
		if (l.getKostnadsfort() != 0)
			throw new Exception("Allerede kostnadsført");
		try {
			vareforbruk = Integer.parseInt(h.get("SALGVAREFORBRUK") + "");
		} catch (Exception e) {
			throw new Exception("SALGVAREFORBRUK er ikke konfigurert på vare " + l.getVareid(), e);
		}
		
		try {
			beholdningsendring = Integer.parseInt(h.get("SALGBEHOLDNINGSENDR") + "");
		} catch (Exception e) {
			throw new Exception("SALGBEHOLDNINGSENDR er ikke konfigurert");
		}
		if (l.getLagerstyring2() && l.getVareid() != null && l.getVareid().length() != 0) {
		}
        // Delivered quantity is forced to the ordered quantity, and both the stock movement and
        // the amount use it: 4 ordered at kostpris 12.5 gives 50.00.
        l.setAntalllevert(l.getAntallbestilt());
        
		if (f != null) {
			vareBevegelse.registrerBevegelseFraFaktura(f, l, true);
			try(jData ds = new jData())
			{
				// The FIFO log record is written before the line's varefifo rows are deleted or
				// updated.
				FifoLogger.createFifoLogRecord(FifoLogger.type_sold, hid, l.getLinjeid(), "UpdateforbrukToRegnskap");
				// Rows with innkjopstatus 0 for this order line are deleted first, and the rows
				// that remain are then set to status2 = 2.
				ds.queryUpdateInt("DELETE FROM varefifo WHERE HODEID ="+hid+" and innkjopstatus=0 and linjeid= "+l.getLinjeid());
				ds.queryUpdateInt(" UPDATE varefifo SET status2 = 2 where hodeid="+hid+" and linjeid= "+l.getLinjeid());
				
			}
			catch (Exception e)
			{
				// Failures in the FIFO block are only printed, so ledger lines are still built
				// after them.
				e.printStackTrace();
			}
			
		}
		if (vareforbruk != 0 && beholdningsendring != 0) {
			BigDecimal pris = l.getKostpris().multiply(l.getAntalllevert()).setScale(2, BigDecimal.ROUND_HALF_UP);
			// A zero cost gives an empty list, but by this point any stock movement above has
			// already been registered.
			if (pris == null || pris.compareTo(BigDecimal.ZERO) == 0)
				return lx;

			hovedbokjournalObject x = regnskapUtil.generateHovedboklinje(l.getLeveringsdato(), l, vareforbruk, pris);
			hovedbokjournalObject y = regnskapUtil.generateHovedboklinje(l.getLeveringsdato(), l, beholdningsendring, pris.negate());
			// One UUID per pair here, whereas doUpdateHour uses one per whole run.
			String uuid = UUID.randomUUID().toString();
			x.setHovedboksnavn(uuid);
			y.setHovedboksnavn(uuid);

			lx.add(x);
			lx.add(y);
		}
		return lx;
	}

	/**
	 * Moves stock first and posts ledger lines second. For stock-managed items the adjustment goes
	 * through commitLagerJustering, and an empty result returns false with nothing posted. Other
	 * items get a plain stock movement. It returns true when the accounts are 0 or the cost is
	 * zero, and when the pair is posted.
	 */
	public static boolean doUpdateVareforbrukImport(VareforbrukImport t) throws Exception {
		List<hovedbokjournalObject> lx = new ArrayList<hovedbokjournalObject>();
		varerObject v = vareUtil.getVare(t.getVarenr());
		varejusteringObject c = new varejusteringObject();
		// Consumption lowers stock, so the quantity is negated, while belop and kostpris hold the
		// total cost: item cost 20 × 3 gives 60 for a quantity of -3.
		c.setAntall(t.getAntall().negate());
		c.setBelop(v.getKostpris().multiply(t.getAntall()));
		c.setBevegtxtid(vareUtil.bevegtxtid_faktura);
		c.setDato(t.getDato());
		c.setEnhet(t.getEnhet());
		c.setFralagerid(t.getLagerid());
		c.setKostpris(v.getKostpris().multiply(t.getAntall()));
		c.setLagerid(t.getLagerid());
		c.setOppdatert(false);
		c.setVareid(t.getVarenr());
		if (v.getLagerstyring()) {
			List<varejusteringObject> ll = new ArrayList<varejusteringObject>();
			ll.add(c);
			if (LagerJusteringUtil.commitLagerJustering(ll, false, true).isEmpty())
				return false;
		} else
			vareBevegelse.registrerBevegelse(c);

		Hashtable h = regnskapUtil.getHovedKonto(t.getVarenr(), false);

		// Parsed without a catch, so a missing account throws NumberFormatException after stock
		// has already been adjusted.
		int vareforbruk = Integer.parseInt(h.get("SALGVAREFORBRUK") + "");
		int beholdningsendring = Integer.parseInt(h.get("SALGBEHOLDNINGSENDR") + "");

		if (vareforbruk != 0 && beholdningsendring != 0) {

			// Rounded only for the zero check; the lines below carry the unrounded product.
			BigDecimal pris = v.getKostpris().multiply(t.getAntall()).setScale(2, BigDecimal.ROUND_HALF_UP);

			if (pris == null || pris.compareTo(BigDecimal.ZERO) == 0)
				return true;

			hovedbokjournalObject x = regnskapUtil.generateHovedboklinje(t.getDato(), vareforbruk,
					v.getKostpris().multiply(t.getAntall()), t.getAvdelingid(), t.getDimensjon1id(), t.getDimensjon2id(),
					t.getProsjektid(), null, t.getAktivitetid(), t.getAvsnittid(), null);
			hovedbokjournalObject y = regnskapUtil.generateHovedboklinje(t.getDato(), beholdningsendring,
					v.getKostpris().multiply(t.getAntall()).negate(), t.getAvdelingid(), t.getDimensjon1id(), t.getDimensjon2id(),
					t.getProsjektid(), null, t.getAktivitetid(), t.getAvsnittid(), null);
			String uuid = UUID.randomUUID().toString();
			x.setHovedboksnavn(uuid);
			y.setHovedboksnavn(uuid);

			lx.add(x);
			lx.add(y);
			// Passes 21 where the hour and order-line postings pass 99.
			OppdateringHovedbokToDagbok.getDagbokFromHovedboksjournal(lx, 0, userid, "Vareforbruk", 21, true);
			DagbokOppdatering vs = new DagbokOppdatering();
			vs.runSilent(userid, false, "Vareforbruk import");
		}
		return true;
	}

	public static void doBeholdingsendring(List<varejusteringObject> l) throws Exception {
		doBeholdingsendring(l, null);
	}
	/**
	 * Builds one pair without posting it. The adjustment account is varejustering, or kjopvarer
	 * when that is 0. The amount is belop when given, otherwise the item's cost price × antall,
	 * rounded half-up. Unlike the consumption methods, the adjustment account gets -pris and the
	 * stock-change account +pris. Both lines are named "Beh.endr. vnr " plus the item number, cut
	 * to 40 characters, and the stock-change line is added first.
	 */
	public static  List<hovedbokjournalObject> getBeholdingsendring(BigDecimal antall, String vareid,
			                                     BigDecimal belop,
			                                     Date dato) throws Exception   {
		   
        List<hovedbokjournalObject> lx = new ArrayList<>();    
	    kontokodeObject kko = vareUtil.getKontokodeObjectForVare(vareid);
	    // The cost price is read before the accounts are checked, even when belop will replace it.
	    BigDecimal pris = vareUtil.getKostPris(vareid);
	    
	    	
	    	int varejustering = kko.getVarejustering();
        	if (varejustering == 0)
        		varejustering = kko.getKjopvarer();       	
        	
        	int beholdningsendring = kko.getSalgbeholdningsendr();

        	if (varejustering != 0 && beholdningsendring != 0) {
	
        		// A given belop replaces the amount completely; antall is then ignored.
        		if (belop == null)
        			pris = pris.multiply(antall).setScale(2, BigDecimal.ROUND_HALF_UP);
        		else       		
        			pris = belop;
        		        			
        		if (pris == null || pris.compareTo(BigDecimal.ZERO) == 0)
      			    return lx;
	         
       		hovedbokjournalObject x = regnskapUtil.generateHovedboklinje(dato, varejustering, pris.negate(),null,null,null,null,null,null,null,null);
    		hovedbokjournalObject y = regnskapUtil.generateHovedboklinje(dato, beholdningsendring, pris,null,null,null,null,null,null,null,null);
    		String txt ="Beh.endr. vnr " + vareid;    		
    		if (txt.length()>40)
    			txt=txt.substring(0,40);
    		y.setHovedboksnavn(txt);
    		x.setHovedboksnavn(txt);
    		lx.add(y);
    		lx.add(x);
        	}
		return lx;
        }
	/**
	 * Posts without a relation node.
	 */
	public static void doBeholdingsendring(List<varejusteringObject> l,BigDecimal amount) throws Exception {
		doBeholdingsendring( l,amount, null);
    }

	/**
	 * Builds a pair for each adjustment using the same account and sign rules as
	 * getBeholdingsendring. An amount, when given, is used as-is for every adjustment, so three
	 * adjustments with amount 100 post 300 in total. Adjustments whose amount is zero or missing
	 * are skipped. All lines then go into one dagbok generation and one posting, and the
	 * adjustments themselves are not marked.
	 */
	public static void doBeholdingsendring(List<varejusteringObject> l,BigDecimal amount,rep_nodeObject r) throws Exception {
		List<hovedbokjournalObject> lx = new ArrayList<>();
		for (varejusteringObject o : l) {			
			
			kontokodeObject kko = vareUtil.getKontokodeObjectForVare(o.getVareid());
			int varejustering = kko.getVarejustering();
        	if (varejustering == 0)
        		varejustering = kko.getKjopvarer();
        	
        	int beholdningsendring = kko.getSalgbeholdningsendr();
        	
			if (varejustering != 0 && beholdningsendring != 0) {
				
				BigDecimal pris = BigDecimal.ZERO;
				if (amount == null) {
					pris = o.getKostpris().multiply(o.getAntall()).setScale(2, BigDecimal.ROUND_HALF_UP);
					if (o.getEnhetsfaktor() != null && o.getEnhetsfaktor().compareTo(BigDecimal.ONE) != 0){
					}
				}
				else
					pris = amount;
				
				if (pris == null || pris.compareTo(BigDecimal.ZERO) == 0)
					continue;
							
				// Both lines carry only the adjustment date and account, with every dimension left
				// null.
				hovedbokjournalObject x = regnskapUtil.generateHovedboklinje(o.getDato(), varejustering, pris.negate(),null,null,null,null,null,null,null,null);
				hovedbokjournalObject y = regnskapUtil.generateHovedboklinje(o.getDato(), beholdningsendring, pris,null,null,null,null,null,null,null,null);
				String txt ="Beh.endr. vnr " + o.getVareid();    		
				if (txt.length()>40)
					txt=txt.substring(0,40);
				y.setHovedboksnavn(txt);
				x.setHovedboksnavn(txt);
				lx.add(y);
				lx.add(x);
			}
		}
		
		
		// Nothing is generated or posted when every adjustment was skipped.
		if (lx.size()!=0)
		{		
			List<dagbokObject> ll = OppdateringHovedbokToDagbok.getDagbokFromHovedboksjournal(lx, 0, userid, "Beholdningsendring",
					21, true);
			// Each generated dagbok row is linked to node r before the posting run.
			if (r != null)
			{
				for (dagbokObject object : ll) {
					CmsDbTools.insertRelation(r, object);
				}
			}
			DagbokOppdatering vs = new DagbokOppdatering();
			vs.runSilent(userid, false, "Beholdningsendring");
		}
		
	}

}
