/*
 * Rebuilds the invoice journal (faktjournal) and the general-ledger journal (hovedbokjournal) for
 * one journal number from stored invoice history, then posts them to accounting.
 * doProcessfaktjournal asks before removing existing rows. It then loads the stathode rows of the
 * journal and fetches each order's stored DeletedOrderObject from CMS. Head and lines are wrapped
 * as OrdreOppdateringObject and handed to doTransactions, which builds, saves and posts the
 * journal and dagbok entries. Finally DagbokOppdatering runs silently, and its report node is
 * returned. Null means a question was declined or an exception was caught.
 */
package com.garrevex.olfi.modules.ordre;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.faktjournalObject;
import com.garrevex.dataObjects.hovedbokjournalObject;
import com.garrevex.dataObjects.log.LogUtil;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.scentransObject;
import com.garrevex.dataObjects.stathodeObject;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.db.DBService;
import com.garrevex.db.IDBroker;
import com.garrevex.db.jData;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.ordre.deletedorders.DeletedOrderObject;
import com.garrevex.olfi.modules.ordre.utils.StrukturUtil;
import com.garrevex.olfi.modules.regnskap.DagbokOppdatering;
import com.garrevex.olfi.modules.regnskap.oppdatering.ordre.OppdateringFaktjournalToDagbok;
import com.garrevex.olfi.modules.regnskap.oppdatering.ordre.OppdateringHovedbokToDagbok;
import com.garrevex.olfi.modules.regnskap.oppdatering.ordre.OppdateringUtil;
import com.garrevex.olfi.modules.regnskap.oppdatering.ordre.OrdreOppdatering;
import com.garrevex.olfi.modules.regnskap.oppdatering.ordre.OrdreOppdateringUtil;
import com.garrevex.olfi.modules.regnskap.util.OrdreOppdateringObject;

import java.util.ArrayList;
import java.util.List;
import java.util.zip.DataFormatException;

public class FakturajournalRyddeRutineFactory {

	public static rep_nodeObject doProcessfaktjournal(int journalnr) {
		// Every exception lands in the catch below and gives null, the same result as declining.
		// This includes the RuntimeException that doTransactions wraps around its failures.
		try {
			jData d = new jData();
			try {
				// eksisterende rader i faktjournal og hovedboksjournal slettes etter bekreftelse
				boolean faktjournalFunnet = false, hovedbokFunnet = false;
				d.query("select 1 from faktjournal where journalnr=" + journalnr);
				if (d.gotoFirst()) {
					int showDialog = MessageBox
							.createQuestionMessageBox("Fakturajournal.", "Det finnes rader med journalid " + journalnr + " i fakturajournal fra før.\n" + "Ønsker du å slette og fortsette?").showDialog();
					// Only a dialog result of 2 continues. Any other result returns null before
					// anything is deleted.
					if (showDialog != 2) {
						return null;
					}
					faktjournalFunnet = true;
				}
				d.query("select 1 from hovedbokjournal where journalnr=" + journalnr);
				if (d.gotoFirst()) {
					int showDialog = MessageBox
							.createQuestionMessageBox("Fakturajournal.", "Det finnes rader med journalid " + journalnr + " i Hovedboksjournal fra før.\n" + "Ønsker du å slette og fortsette?").showDialog();
					if (showDialog != 2) {
						return null;
					}
					hovedbokFunnet = true;
				}

				// Both questions are asked before either delete runs, so declining the second
				// leaves the faktjournal rows untouched as well. Each delete also writes an event
				// log entry tagged with the journal number.
				if (faktjournalFunnet) {
					d.queryUpdateInt("delete from faktjournal where journalnr=" + journalnr);
					LogUtil.createEventLog("DeleteFakturajournal", journalnr + "", "RestoreRoutine");
				}
				if (hovedbokFunnet) {
					d.queryUpdateInt("delete from hovedbokjournal where journalnr=" + journalnr);
					LogUtil.createEventLog("DeleteHovedboksjournal", journalnr + "", "RestoreRoutine");
				}
			} finally {
				d.close();
			}

			DBService<stathodeObject> s = new DBService<stathodeObject>(stathodeObject.class);
			// Limits the stathode rows to the selected journal number. No rows still leads on to
			// doTransactions with an empty list.
			s.addPersistentWhere("journalnr", journalnr, "=");

			List<stathodeObject> result = s.getResult();
			// da har jeg statthode
			// all ordre_dao
			List<OrdreOppdateringObject> l = new ArrayList<>();
			for (stathodeObject object : result) {
				System.out.println(object.getFakturanr());

				// Each stathode row must have a matching order stored in CMS. A failed lookup
				// aborts the whole rebuild through the outer catch.
				DeletedOrderObject x = getOrdreDaoFromstatHode(object);
				OrdreOppdateringObject o = new OrdreOppdateringObject();
				o.setHode(x.getHead());

				ModelList linjer = new ModelList();
				linjer.getLinjer().addAll(x.getLines());
				o.setLinjer(linjer);

				l.add(o);
			}

			doTransactions(l, journalnr);

			// kjoere Dagboksoppdatering her.
			DagbokOppdatering v = new DagbokOppdatering();

			// Posts the journal to accounting under the current user's seller id, using the same
			// journal number that was passed to doTransactions.
			v.runSilent( Workbench.getUser().getSelgerid(), true, 0, journalnr, "Fakturaopdatering");

			return v.getDagboksreport();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * The CMS key is fakturanr + ":" + stathodeid; invoice 5012 with stathode 77 gives "5012:77".
	 * Only the first matching node is used. No match makes get(0) throw, which
	 * doProcessfaktjournal turns into null.
	 */
	private static DeletedOrderObject getOrdreDaoFromstatHode(stathodeObject s) throws DataFormatException {

		List<rep_nodeObject> nodesByProperty = CmsDbTools.getNodesByProperty("fakturahodeid", s.getFakturanr() + ":" + s.getStathodeid());

		DeletedOrderObject deletedOrder = (DeletedOrderObject) CmsUtil.getObjectFromCms(nodesByProperty.get(0), DeletedOrderObject.class);

		return deletedOrder;

	}

	/**
	 * denne vil sende inn en liste med ordredaoer og så vil jeg oppdatere
	 * faktjournal og kjøre dag så hovedbok så dag
	 * 
	 * @param ordreliste
	 */
	private static void doTransactions(List<OrdreOppdateringObject> ordreliste, int journalnr) {

		// generere nytt journalnr hvis det trengs
		if (journalnr == -1 || journalnr == 0) {
			// A number of 0 or -1 is replaced by a newly issued journal id. The reassignment only
			// affects the rows built in this method.
			journalnr = IDBroker.getInstance().getNextFakturaJournalID();
		}

		// jeg fikser struktur litt....
		StrukturUtil.fixeStruktur(ordreliste);
		// Structure and dimensions are fixed on the order list itself before any journal rows are
		// derived from it, so both journal lists see the fixed data.
		OrdreOppdatering.fixDimensions(ordreliste);
		// fakturajournaldaoer
		List<faktjournalObject> faktjournalList = new ArrayList<>();
		// On failure the rebuild is abandoned.
		try {
			// The exception is wrapped unchecked and caught in doProcessfaktjournal, so nothing is
			// saved when either list cannot be built.
			faktjournalList = OrdreOppdateringUtil.faktjournal(ordreliste, journalnr);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

		// da skal jeg lage hovedboksliste...
		List<hovedbokjournalObject> hovedbokliste = new ArrayList<>();
		try {
			hovedbokliste = OrdreOppdateringUtil.hovedbokjournal(ordreliste, journalnr);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

		// sveppe inn til db
		OppdateringUtil.saveFaktAndHovedboksJournal(faktjournalList, hovedbokliste);

		List<dagbokObject> dagbok_fjournal = new ArrayList<dagbokObject>();
		List<scentransObject> scentrans = new ArrayList<>();
		try {
			// dagbok etter faktuaer
			dagbok_fjournal = OppdateringFaktjournalToDagbok.doUpdateFaktjournalToDagbok(faktjournalList, Workbench.getUser().getSelgerid(), 21, false, null);
			// groupuuid
			for (dagbokObject object : dagbok_fjournal) {
				// An entry with no group uuid takes it from a hovedbok row whose account equals
				// the entry's debit or credit account and whose invoice number matches the entry's
				// reference number as text, ignoring case. For example, fakturanr 5012 matches
				// referansenr "5012". The loop does not break, so the last matching row wins.
				if (object.getGroupuuid() == null) {
					try {
						object.getReferansenr();
						for (hovedbokjournalObject hovedbokObject : hovedbokliste) {
							if (hovedbokObject.getHovedbokskonto() == object.getDebetkontonr() || hovedbokObject.getHovedbokskonto() == object.getKreditkontonr()) {
								String xi = hovedbokObject.getFakturanr() + "";

								if (xi.equalsIgnoreCase(object.getReferansenr())) {
									object.setGroupuuid(hovedbokObject.getGroupuuid());
								}
							}
						}
					} catch (Exception e) {
						// A failure for one entry is printed and the loop goes on, so that entry
						// simply keeps a null group uuid.
						e.printStackTrace();
					}
				}
			}

			// scentrans
			scentrans = OppdateringFaktjournalToDagbok.doUpdateFaktjournalToScenDagbok(faktjournalList);
			OppdateringUtil.saveScenTrans(scentrans);

			// hovedbok til dagbok
			String ovfText = OppdateringHovedbokToDagbok.ovfText;
			// The ledger-to-dagbok step is given the journal number and the current user's seller
			// id, not the hovedbok list built above.
			dagbokObject[] hovedbokDagbok = OppdateringHovedbokToDagbok.updateFromHovedbokToDagbok(journalnr, Workbench.getUser().getSelgerid(), 21, false, ovfText);

			// lagrer + meld til regnskap
			DBService d2 = new DBService(dagbokObject.class);
			for (dagbokObject object : dagbok_fjournal) {
				d2.lagre(object);
			}
			for (dagbokObject dagbok : hovedbokDagbok) {
				d2.lagre(dagbok);
				// The hovedbok entries are also appended to dagbok_fjournal, so getDiffObject
				// below works on both sets of entries.
				dagbok_fjournal.add(dagbok);
			}
			// Extra entries returned by getDiffObject are saved as well; exceptions anywhere in
			// this block abandon the rebuild.
			List<dagbokObject> d = OppdateringUtil.getDiffObject(dagbok_fjournal);
			DBService s1 = new DBService(dagbokObject.class);
			for (dagbokObject object : d) {
				s1.lagre(object);
			}

		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}
}
