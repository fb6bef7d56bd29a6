/*
 * Runs a one-time repair of orders whose ordretypeid is below 900 and whose BELOPEKS is zero. It
 * first collects their hodeid values. A single update then sets antallbestilt to antall on their
 * lines and ordretypeid to 200 on the orders. Finally each collected order is reloaded, its sums
 * are recalculated with OrdreUtils.calcOrdreSummer, and it is saved.
 */
package com.garrevex.olfi.services.maintenance;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class July2015OrderSumFixer extends OneTimeMaintenance {

	
	@Override
	public String getId() {
		// This id is the key the done marker is stored under; changing it makes the repair run
		// again.
		return "july2015antalllevertfix";
	}

	@Override
	public boolean executeMaintenance() {
		Set<Integer> headsToFix = new HashSet<>();
		try {
			try (jData sql = new jData()) {
				final String query = "select hodeid FROM hode where ordretypeid < 900 and  hode.BELOPEKS=0";
				ResultSet rs = sql.queryPreparedStatment(query);
				// first() positions on the first row, so the do/while reads every row. An empty
				// result leaves the set empty, and the final loop then does nothing.
				if(rs.first()) {
					do {
						headsToFix.add(rs.getInt("hodeid"));
					} while(rs.next());
				}
			}
		} catch (SQLException ex) {
			Logger.getLogger("sql").log(Level.SEVERE, null, ex);
		}
		System.out.println("orders to fix: "+Arrays.toString(headsToFix.toArray()));
		
		try {
			try (jData sql = new jData()) {
				final String query = "update linje,hode set linje.antallbestilt=linje.antall , hode.ordretypeid=200 where linje.HODEID =hode.hodeid and hode.ordretypeid < 900 and  hode.BELOPEKS=0";
				int updatePreparedStatment = sql.updatePreparedStatment(query);
				System.out.println("Reset lines and status on: "+updatePreparedStatment+" orders");
			}
		} catch (SQLException ex) {
			Logger.getLogger("sql").log(Level.SEVERE, null, ex);
		}
		
		for (int i : headsToFix) {
			hodeObject get = EntityService.get(hodeObject.class, i);
			System.out.println("reparerer "+get.getHodeid()+" ("+get.getOrdrenr()+") "+get.getKundeid()+" - "+get.getNavn()+" - "+get.getBelopeks());
			OrdreUtils.calcOrdreSummer(get);
			System.out.println("\tetter reperasjon "+get.getBelopeks());
			EntityService.save(get);
			
		}
		// SQL errors above are only logged and true is returned regardless, so the repair is
		// marked done after a single attempt.
		return true;
	}

}
