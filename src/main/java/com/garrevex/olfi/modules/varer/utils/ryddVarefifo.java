/*
 * Background progress task that scans varefifo for references with no matching linje row. Rows
 * with any non-zero hodeid, linjeid or innkjoplinjeid are reloaded one by one; checkOrdre and
 * checkInnkjop each reset their fields on the loaded object when no matching linje row is found.
 * The object is passed to lagre only if either check changed something, with one completion
 * message per cleared reference.
 */
package com.garrevex.olfi.modules.varer.utils;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.dialog.ZProgressDialog;

public class ryddVarefifo extends ProgressRunnable {
	public ryddVarefifo(ZProgressDialog... diag) {
		super("Rydd Vare", diag);
	}

	@Override
	public void run() {
		setProgressText("Rydder varefifo..");
		jData jdata = new jData();
		try {
			// The row count sets the progress maximum and the closing message before the second
			// query replaces the result on the same connection.
			jdata.query("SELECT count(*) ant FROM varefifo");
			if (jdata.gotoFirst()) {
				int ant = jdata.getPropertyint("ant");
				setIndeterminate(false);
				setMaximumProgress(ant);
				jdata.query("SELECT varefifoid,hodeid, linjeid,innkjoplinjeid FROM varefifo");
				if (jdata.gotoFirst()) {
					do {
						addProgress();
						if (jdata.getPropertyint("hodeid") != 0
								|| jdata.getPropertyint("linjeid") != 0
								|| jdata.getPropertyint("innkjoplinjeid") != 0) {
							checkFifoRecord(jdata.getPropertyint("varefifoid"));
						}
					} while (jdata.gotoNext());
				}
				// The count reported is every row counted at the start, not the number of rows
				// changed.
				addCompletionMessage("Ryddet opp i "
						+ ant + " records");
			}
		} finally {
			jdata.close();
		}
	}

	private void checkFifoRecord(int fifoid) {

		DBService dx = new DBService<varefifoObject>(varefifoObject.class);
		dx.hente(ModelObject.DATA_EQUAL, fifoid + "");
		// If hente finds no record, getDbkey is null and the row is skipped.
		if (((ObjectDataKey) dx.getModel()).getDbkey() == null) {
			return;
		}
		boolean ordreSlettet = false;
		boolean innkjopSlettet = false;
		// Both checks always run, so one record can have both kinds of reference cleared and
		// written in a single lagre.
		ordreSlettet = checkOrdre((varefifoObject) dx.getModel());
		innkjopSlettet = checkInnkjop((varefifoObject) dx.getModel());
		if (ordreSlettet || innkjopSlettet) {
			dx.lagre(dx.getModel());
			if (ordreSlettet)
				addCompletionMessage(fifoid + " - slettet ordremerke");
			if (innkjopSlettet)
				addCompletionMessage(fifoid + " - slettet innkjøpsmerke");
		}
	}

	public boolean checkOrdre(varefifoObject varefifo) {
		boolean retur = false;
		if (varefifo.getHodeid() == 0 && varefifo.getLinjeid() == 0) {
			return false;
		}
		jData jdata = new jData();
		try {
			// An order reference holds only if one linje row matches both hodeid and linjeid;
			// otherwise status2, hodeid and linjeid are all set to 0.
			jdata.query("SELECT linjeid FROM linje where hodeid = "
					+ varefifo.getHodeid() + " and linjeid = " + varefifo.getLinjeid() + "");
			if (!jdata.gotoFirst()) {
				varefifo.setStatus2(0);
				varefifo.setHodeid(0);
				varefifo.setLinjeid(0);
				retur = true;
			}
		} finally {
			jdata.close();
		}
		return retur;
	}

	public boolean checkInnkjop(varefifoObject o) {
		boolean retur = false;
		if (o.getInnkjoplinjeid() == 0) {
			return false;
		}
		jData jdata = new jData();
		try {
			// innkjoplinjeid is checked against linjeid alone, with no hodeid condition.
			jdata.query("SELECT linjeid FROM linje where linjeid = "
					+ o.getInnkjoplinjeid() + "");
			if (!jdata.gotoFirst()) {
				o.setInnkjoplinjeid(0);
				o.setInnkjopstatus(0);
				retur = true;
			}
		} finally {
			jdata.close();
		}
		return retur;
	}
}
