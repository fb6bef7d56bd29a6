/*
 * Approves a set of timer rows in a background progress task. The constructor reloads each passed
 * row by its timer id. run groups the reloaded rows that are not yet Godkjent by their head. For
 * each head it sets Godkjent, using the matching copies in the order's timer list where found, and
 * posts the hours through UpdateforbrukToRegnskap.doUpdateHour, undoing the flag if that throws.
 * It then stores the hours, recalculates and stores the order, stores every reloaded row, and
 * reports any heads held in notLockedHeads.
 */
package com.garrevex.olfi.modules.timer.form.timeregistrering.actions.runnable;

import com.garrevex.dataObjects.utils.ModelObject;
import com.jgoodies.binding.beans.Model;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.timerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.ResourceLockerUtil;
import com.garrevex.olfi.modules.ordre.OrderLockerUtil;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.regnskap.oppdatering.ordre.UpdateforbrukToRegnskap;
import com.garrevex.olfi.modules.timer.form.timeregistrering.TimeRegistreringForm;
import com.garrevex.olfi.modules.timer.service.TimerList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ApproveTimerRunnable extends ProgressRunnable {

	/**
	 * Holds freshly loaded copies, not the Model objects passed in; run changes and stores these
	 * copies.
	 */
	private final List<timerObject> rows = new ArrayList<timerObject>();

	private final OrdreDAO ordreDAO;

	/**
	 * Takes the constructor's fromOrder argument. When true, each head's order is loaded into its
	 * own OrdreDAO, and lock maintainers in lockedHeads are released at the end.
	 */
	private final boolean notFromOrder;

	public ApproveTimerRunnable(TimeRegistreringForm parentForm, Model[] rows, ProgressWorker dialog, boolean fromOrder) {
		super("godkjenne timer", dialog);
		// A null array leaves the list empty; every element must be a timerObject, or the cast
		// throws.
		if (rows != null) {
			DBService<timerObject> s = new DBService<timerObject>(timerObject.class);
			for (Model row : rows) {
				timerObject objectbyId = s.getObjectbyId(((timerObject) row).getTimerid());
				this.rows.add(objectbyId);
			}
		}
		this.ordreDAO = parentForm.getOrdreDAO();
		this.notFromOrder = fromOrder;
	}

	@Override
	public void run() {
		if (rows == null)
			return;
		setIndeterminate(true);
		setProgressText("Oppdatere timer...");

		// Heads are cached by id so that rows sharing a head reuse one fetched instance.
		// hoursToHead is keyed by that instance, which puts all of their hours into one list.
		Map<Integer, hodeObject> idToHeadMap = new HashMap<Integer, hodeObject>();
		Map<hodeObject, List<timerObject>> hoursToHead = new HashMap<hodeObject, List<timerObject>>();

		DBService<hodeObject> d = new DBService<hodeObject>(hodeObject.class);
		for (timerObject obj : rows) {
			// Rows already Godkjent are not grouped or posted, but they are still stored at the
			// end of run.
			if (obj.getGodkjent())
				continue;
			hodeObject objectbyId = idToHeadMap.get(obj.getHodeid());
			if (objectbyId == null) {
				objectbyId = d.getObjectbyId(obj.getHodeid());
			}
			if (objectbyId.getHodeid() != 0) {
				idToHeadMap.put(objectbyId.getHodeid(), objectbyId);
			} else {
				idToHeadMap.put(0, objectbyId);
			}
			List<timerObject> get = hoursToHead.get(objectbyId);
			if (get == null) {
				get = new ArrayList<timerObject>();
				hoursToHead.put(objectbyId, get);
			}
			get.add(obj);
		}

		Map<hodeObject, Pair<String, ResourceLockerUtil.DefaultLockMaintainer>> lockedHeads = new HashMap<hodeObject, Pair<String, ResourceLockerUtil.DefaultLockMaintainer>>();

		Set<hodeObject> notLockedHeads = new HashSet<hodeObject>();

		try {
			System.out.println("Skal godkjenne " + rows.size() + " timeføringer mot " + hoursToHead.size() + " ordre/Prosjekter ");
			setProgressText("Skal godkjenne " + rows.size() + " timeføringer mot " + hoursToHead.size() + " ordre/Prosjekter ");
			for (hodeObject h : hoursToHead.keySet())
				if (notFromOrder) {
					if ((h == null) || (h.getDbkey() == null)) {
						lockedHeads.put(h, new Pair(null, null));
					} else
						lockedHeads.put(h, new Pair(null, null));
				} else {
					lockedHeads.put(h, new Pair(null, null));
				}
			for (hodeObject h : lockedHeads.keySet()) {
				if (h == null)
					continue;
				List<timerObject> hours = hoursToHead.get(h);

				List<timerObject> timer = new ArrayList<timerObject>(hours.size());
				setProgressText("Skal godkjenne ordre/prosjekt" + h.getNavn() + " ordrenr : " + h.getOrdrenr() + " prosjekt: " + h.getProsjektid());
				for (timerObject obj : hours) {
					boolean found = false;
					setProgressText(
							"Godkjenner " + obj.getLonnsartid() + "... ant/notat/fremmedref :" + obj.getAntall() + " / " + obj.getInfo() + " / " + obj.getFremmedref2());
					TimerList timerList = null;
					ordreDAO.getHodeModel();
					// Heads with ordretypeid 20000 get no timer list, so their hours reach timer
					// only through the not-found branch.
					if (h.getOrdretypeid() == 20000) {
						System.err.println("Her har vi en ORDRE/PROSJEKT time. Trenger ikke kjøre gjennom alle ordre rutinene her? ");

						timerList = null;
					} else {
						timerList = ordreDAO.getTimeService().getTimerList();
					}
					// When the order list is empty, the reloaded row itself is approved and
					// queued.
					if ((timerList != null) && (timerList.isEmpty())) {
						obj.setGodkjent(Boolean.valueOf(true));
						timer.add(obj);
						found = true;
					}
					if (ordreDAO.isProsjekt()) {
						System.err.println("Her har vi en PROSJEKT time. Trenger ikke kjøre gjennom alle ordre rutinene her? ");
					}
					// Matching is by timer id. The list's copy is queued instead of obj, so the
					// instance in ordreDAO's timer list carries the flag; obj is flagged too, for
					// the final store.
					if (timerList != null) {
						for (Iterator iterator = timerList.iterator(); iterator.hasNext();) {
							timerObject objIList = (timerObject) iterator.next();
							if (obj.getTimerid() == objIList.getTimerid()) {
								objIList.setGodkjent(Boolean.valueOf(true));
								obj.setGodkjent(Boolean.valueOf(true));
								timer.add(objIList);
								found = true;
							}
						}
					}

					// Hours with no match are flagged and queued; contains skips an object equal
					// to one already in timer.
					if (!found) {
						obj.setGodkjent(Boolean.valueOf(true));
						if (!timer.contains(obj)) {
							timer.add(obj);
							found = true;
						}
					}
				}

				try {
					UpdateforbrukToRegnskap.doUpdateHour(timer.toArray(new timerObject[timer.size()]));
					// The expensed mark is set on the list copies; the reloaded rows saved last
					// take it too, so the order's update does not post the hours again.
					for (timerObject object : hours)
						for (timerObject t : timer)
							if (t.getTimerid() == object.getTimerid())
								object.setKostnadsfort(t.getKostnadsfort());
				} catch (Exception e) {
					// On failure, both the queued objects and the reloaded hours lose Godkjent, so
					// the final store writes them unapproved; the loop then goes on with the next
					// head.
					addCompletionMessage(e.getMessage());
					e.printStackTrace();
					for (timerObject object : timer) {
						object.setGodkjent(Boolean.valueOf(false));
					}
					for (timerObject object : hours) {
						object.setGodkjent(Boolean.valueOf(false));
					}
				}
				// ordreDAO's time service is saved only when its head has a nonzero id.
				if ((ordreDAO != null) && (ordreDAO.getHodeModel().getHodeid() != 0))
					ordreDAO.getTimeService().save();
				setProgressText("Oppdaterer ordre " + h.getOrdrenr() + "...");
				// Heads of type 20000 skip this order update. The order is updated only if its
				// head has a dbkey; the hours are then stored one by one before recalculating.
				if (h.getOrdretypeid() != 20000) {
					OrdreDAO orderDAO = null;
					if (notFromOrder) {
						orderDAO = new OrdreDAO();
						orderDAO.hente(ModelObject.DATA_EQUAL, h.getHodeid());
					} else {
						orderDAO = ordreDAO;
					}
					if (orderDAO.getHodeModel().getDbkey() != null) {
						DBService<timerObject> dti = new DBService<timerObject>(timerObject.class);
						for (timerObject obj : hours) {
							dti.lagre(obj);
						}
						orderDAO.getTimeService().save();
						orderDAO.calculateOrdre();
						orderDAO.lagre(orderDAO.getModel());
					}
				}
			}
		} finally {
			// Only entries holding a maintainer are released; each is marked inactive before
			// releaseOrder gets its claim string.
			if (notFromOrder) {
				for (hodeObject h : lockedHeads.keySet()) {
					Pair<String, ResourceLockerUtil.DefaultLockMaintainer> get = lockedHeads.get(h);
					ResourceLockerUtil.DefaultLockMaintainer defaultLockMaintainer = get.getSecond();
					if (defaultLockMaintainer != null) {
						String claimOrder = get.getFirst();
						defaultLockMaintainer.setDocumentActive(false);
						OrderLockerUtil.releaseOrder(claimOrder, h);
					}
				}
			}
		}
		// Every reloaded row is stored here, including rows skipped as already approved and rows
		// reset after a failed posting.
		DBService<timerObject> s = new DBService<timerObject>(timerObject.class);
		for (timerObject row : rows) {
			s.lagre(row);
		}
		if (!notLockedHeads.isEmpty()) {
			StringBuilder stringBuilder = new StringBuilder();
			// Order numbers are joined in set iteration order, and the first flag keeps the comma
			// off the front: heads 101 and 205 give ": 101, 205".
			stringBuilder.append("Timer mot følgende ordre kunne ikke godkjennes fordi ordrene er låst: ");
			boolean first = true;
			for (hodeObject h : notLockedHeads) {
				if (first == false)
					stringBuilder.append(", ");
				stringBuilder.append(h.getOrdrenr());
				first = false;
			}
			addErrorMessage(stringBuilder.toString());
		}
	}

}
