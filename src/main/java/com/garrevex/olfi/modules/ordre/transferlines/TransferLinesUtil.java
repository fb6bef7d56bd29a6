/*
 * Moves order lines from one loaded order to another: each line is cloned with BeanUtils, stripped
 * of dbkey, linjenr and linjeid, pointed at the target's hodeid and added to the target. The
 * source line is then passed to lager.tilbakeforLinjeFraTilPlukking and deleted from the current
 * order in memory and in the database. A failing line is caught so the loop goes on; afterwards
 * the target's lines and header are saved and both orders recalculated.
 */
package com.garrevex.olfi.modules.ordre.transferlines;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.olfi.modules.lager.lager;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.OrdreLinjer;

import java.util.List;

import org.apache.commons.beanutils.BeanUtils;

public class TransferLinesUtil {

	static void transferLines(final List<linjeObject> lines, final OrdreDAO currentOrder, final OrdreDAO newOrder) {
		for (final linjeObject linje : lines) {
			try {
				linjeObject copy = (linjeObject) BeanUtils.cloneBean(linje);
				copy.setDbkey(null);
				copy.setLinjenr(0);
				copy.setLinjeid(0);
				copy.setHodeid(newOrder.getHodeModel().getHodeid());
				newOrder.getOrdreLinjer().addLinje(copy);

				// Structure lines belonging to this line are copied to the new order as well
				if (Workbench.isTrelast() && (linje.getStrukturtypeid() == 3 || linje.getStrukturtypeid() == 1)) {
					try {
						List<linjeObject> linjer = currentOrder.getOrdreLinjer().linjer;
						for (int i = 0; i < linjer.size(); i++) {
							linjeObject strLineOnCurrentOrdre = linjer.get(i);
							if (strLineOnCurrentOrdre.getGruppeid() == linje.getStrukturid()) {

								linjeObject strLineOnNewOrdre = (linjeObject) BeanUtils.cloneBean(strLineOnCurrentOrdre);
								strLineOnNewOrdre.setDbkey(null);
								strLineOnNewOrdre.setLinjenr(0);
								strLineOnNewOrdre.setLinjeid(0);
								strLineOnNewOrdre.setHodeid(newOrder.getHodeModel().getHodeid());
								newOrder.getOrdreLinjer().addLinje(strLineOnNewOrdre);

								if (linje.getStrukturtypeid() == 3) {
									lager.tilbakeforLinjeFraTilPlukking(strLineOnCurrentOrdre);
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						throw e;
					}
				}

				lager.tilbakeforLinjeFraTilPlukking(linje);
				currentOrder.getOrdreLinjer().slettLine(linje);

				lager.removeStrukturvareUnderLinjeConnectionFromVarefifo(linje.getHodeid(), linje.getStrukturid());
				currentOrder.getOrdreLinjer();
				OrdreLinjer.deleteStrukturvareUnderLinjeInDb(linje.getHodeid(), linje.getStrukturid());

				currentOrder.getOrdreLinjer().deleteInDb(linje);
			} catch (Exception e) {
			}

		}
		// Lines are saved once for all transfers, after the loop.
		newOrder.getOrdreLinjer().saveLinjer(newOrder.getHodeModel().getHodeid());
		newOrder.calculateOrdre();
		currentOrder.calculateOrdre();

        newOrder.lagre(newOrder.getHodeModel());
		currentOrder.getEventInterface().oppdaterOrdrelinjer(true, false);
	}
}
