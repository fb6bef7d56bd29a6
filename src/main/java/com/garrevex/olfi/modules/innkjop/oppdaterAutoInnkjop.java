package com.garrevex.olfi.modules.innkjop;

import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.statlinjeObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.dataObjects.varejusteringObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.lager.LagerJusteringUtil;
import com.garrevex.olfi.modules.lager.LagerUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.math.BigDecimal;

import org.apache.commons.beanutils.BeanUtils;

/**
 * A class for updating the automatic purchase. 
 ****************************************************************************** 
*	METHOD																					<br>
 *  1: Adjust the stock for a changed quantity				<br>
 *  2: Recalculate the cost price on the order line or statistics line<br>
 *  3: Delete or reset the status of the fifo entry            <br>
 ****************************************************************************** 
*/
public class oppdaterAutoInnkjop {
	/**
	 * Always returns true; failures in the copy branch are only printed.
	 */
	public static boolean oppdater(varefifoObject fifo) {
		// Get fifoobject from database
		DBService fifoService = new DBService<varefifoObject>(varefifoObject.class);
		// Reloads the stored entry so the edited quantity in fifo can be compared with the saved
		// one.
		fifoService.hente(ModelObject.DATA_EQUAL, fifo.getDbkey());
		varefifoObject storedFifo = (varefifoObject)fifoService.getModel();
		
		BigDecimal ant = storedFifo.getAntall();
		BigDecimal antNy = fifo.getAntall();
		
		// diff = new minus stored quantity, e.g. 7 - 10 = -3 or 12 - 10 = +2.
		BigDecimal diff = antNy.subtract(ant);
		// Check antall againt existing in the DB
		if (diff.compareTo(BigDecimal.ZERO) == 0) {
			// Do nothing - The amount was the same
		}
		else if (diff.compareTo(BigDecimal.ZERO) == -1) {
			// Save a copy of the fifo entry holding the difference
			
			try {
				// For a decrease, a new entry holding the removed amount is saved. Clearing the
				// key and id makes lagre insert a new row rather than overwrite the stored one.
				varefifoObject copy = (varefifoObject)BeanUtils.cloneBean(storedFifo);
				copy.setAntall(diff.abs());
				copy.setDbkey(null);
				copy.setVarefifoid(0);
				fifoService.lagre(copy);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		else if (diff.compareTo(BigDecimal.ZERO) == 1) {
			// Update the lager
			DBService justeringService = new DBService<varejusteringObject>(varejusteringObject.class);
			justeringService.ny();
			varejusteringObject justering = (varejusteringObject)justeringService.getModel();
			// For an increase, only the extra quantity is posted to stock as a purchase adjustment
			// at the new cost price, and it is committed immediately.
			justering.setAntall(diff);
			justering.setBevegtxtid(vareUtil.bevegtxtid_innkjop);
			justering.setBevegtxtnavn(vareUtil.getVareBevegelseTxt(vareUtil.bevegtxtid_innkjop));
			justering.setEnhet("STK");
			justering.setKostpris(fifo.getKostpris());
			justering.setLagerid(fifo.getLagerid());
			
			justering.setLokasjonid(LagerUtil.getDefaultLokasjon(fifo.getVareid(), fifo.getLagerid()));
			justering.setOppdatert(false);
			justering.setSkrevet(false);
			justering.setVareid(fifo.getVareid());
			justeringService.lagre(justeringService.getModel());
			LagerJusteringUtil.commitLagerAutoJustering(true);
		}
		// Read before the fifo entry is updated, because it decides below whether the entry is
		// deleted or reset.
		int status = fifo.getInnkjopstatus();
		
		DBService linjeService = new DBService<linjeObject>(linjeObject.class);
		linjeService.addPersistentWhere("hodeid", fifo.getHodeid()+"", "=");
		linjeService.addPersistentWhere("linjeid", fifo.getLinjeid()+"", "=");
		// Looks up the order line by head id and line id; a null dbkey means no order line exists,
		// so the statistics line is tried instead.
		linjeService.hente(ModelObject.DATA_FIRST, "");
		// Recalculate the cost price on the order line, or on the statistics line if no order line exists
		if (((ObjectDataKey)linjeService.getModel()).getDbkey() != null) {
			
			((linjeObject)linjeService.getModel()).setKostpris(
					getNyKost(((linjeObject)linjeService.getModel()).getAntalllevert(), // Saved total santall
							storedFifo.getAntall(), // Saved fifo antall
							((linjeObject)linjeService.getModel()).getKostpris(), //Saved kost
							fifo.getKostpris())); //New kost
			linjeService.lagre(linjeService.getModel());
			
		}
		else {
			DBService statlinjeService = new DBService<statlinjeObject>(statlinjeObject.class);
			statlinjeService.addPersistentWhere("stathodeid", fifo.getHodeid()+"", "=");
			statlinjeService.addPersistentWhere("linjeid", fifo.getLinjeid()+"", "=");
			statlinjeService.hente(ModelObject.DATA_FIRST, "");
			if (((ObjectDataKey)statlinjeService.getModel()).getDbkey() != null) {
				((statlinjeObject)statlinjeService.getModel()).setKostpris(
						getNyKost(((statlinjeObject)statlinjeService.getModel()).getAntalllevert(), // Saved total santall
							storedFifo.getAntall(), // Saved fifo antall
							((statlinjeObject)statlinjeService.getModel()).getKostpris(), //Saved kost
							fifo.getKostpris())); //New kost
				statlinjeService.lagre(statlinjeService.getModel());
				
			}
		}
		
		
		// Status 2 deletes the stored fifo entry; any other status resets it to 0 and saves it.
		if (status == 2) {
			fifoService.slett(((ObjectDataKey)fifoService.getModel()).getDbkey());
		}
		else {
			((varefifoObject)fifoService.getModel()).setInnkjopstatus(0);
			fifoService.lagre(fifoService.getModel());
		}
		return true;
	}
	
		/**
		 * TOT = (totalant - detteant) x gammelKost + detteant x nykost.
	 	* KOST = TOT / totalant. (2 decimals)
	 	*
		 * @param totalant
		 * @param detteant
		 * @param gammelKost
		 * @param nykost
		 * @return	the new kostpris
		 */
		private static BigDecimal getNyKost(BigDecimal totalant,
			BigDecimal detteant, BigDecimal gammelKost, BigDecimal nykost) {
			
			// Example: totalant 10, detteant 4, gammelKost 50, nykost 60 gives 6x50 + 4x60 = 540,
			// and 540/10 = 54.00.
			BigDecimal tot = BigDecimal.ZERO;
			BigDecimal kost = BigDecimal.ZERO;
			try {
			BigDecimal organt = totalant.subtract(detteant);
			tot = tot.add(organt.multiply(gammelKost));
			tot = tot.add(nykost.multiply(detteant));
			// A zero totalant makes the division throw; the exception is swallowed and 0 is
			// returned as the cost.
			kost = tot.divide(totalant,
						2,
						BigDecimal.ROUND_HALF_UP);
			} catch (Exception e) {}
			return kost;
		}
}
