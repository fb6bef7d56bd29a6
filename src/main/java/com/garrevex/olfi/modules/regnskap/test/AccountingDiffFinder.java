/*
 * For each given stathode id, loads that stathode record and its lines and rebuilds them as an
 * order head and order lines held in a new OrdreDAO.
 */
package com.garrevex.olfi.modules.regnskap.test;

import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.stathodeObject;
import com.garrevex.dataObjects.statlinjeObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AccountingDiffFinder {

	public static List<Pair<Integer, BigDecimal>> findDiff(int... statHeadIds) {
		List<Pair<Integer, BigDecimal>> results = new ArrayList<>();
		// A null array or no ids returns the empty list.
		if (statHeadIds != null) {
			/**
			 * For each stat head
			 */
			for (int statHeadId : statHeadIds) {
				
				// Each head gets its own OrdreDAO, so lines from different heads are never mixed.
				OrdreDAO dataAccess = new OrdreDAO();

				/**
				 * Create order head
				 */
				DBService headGetter = new DBService<stathodeObject>(stathodeObject.class);
				headGetter.hente(4, statHeadId);
				stathodeObject statHead = (stathodeObject) headGetter.getModel();
				hodeObject orderHead = OrdreUtils.getNewOrdreHodeFromStatHode(statHead);
				dataAccess.setCurrentModel(orderHead);
				
				/**
				 * Create order lines
				 */
				DBService lineGetter = new DBService<statlinjeObject>(statlinjeObject.class);
				// Lines must match both STATHODEID and JOURNALNR of the loaded head, and
				// useLimit(false) keeps the result from being capped.
				lineGetter.addWhere("STATHODEID", "" + statHead.getStathodeid(), "=");
				lineGetter.addWhere("JOURNALNR", "" + statHead.getJournalnr(), "=");
				lineGetter.useLimit(false);
				for (Object lineObject : lineGetter.getAll(false).getLinjer()) {
					dataAccess.addLinjeObject(OrdreUtils.getNewOrdreLinjeFromStatLinje(statHead, (statlinjeObject) lineObject));
				}
			}
		}
		return results;
	}
}
