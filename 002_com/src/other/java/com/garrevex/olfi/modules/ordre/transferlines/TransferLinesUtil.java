package com.garrevex.olfi.modules.ordre.transferlines;

import com.garrevex.dataObjects.linjeObject;
import com.garrevex.olfi.modules.lager.lager;
import com.garrevex.olfi.modules.ordre.OrdreDAO;

import java.util.List;

import org.apache.commons.beanutils.BeanUtils;

/**
 * Moves lines between orders by copying them to the target and removing the originals.
 */
public class TransferLinesUtil
{
	static void transferLines(List<linjeObject> lines, OrdreDAO currentOrder, OrdreDAO newOrder)
	{
		for (linjeObject l : lines)
		{
			try
			{
				// The copy has its key, line number and line id reset so it is saved as a new line
				// under the target order's head.
				linjeObject copied = (linjeObject) BeanUtils.cloneBean(l);
				copied.setDbkey(null);
				copied.setLinjenr(0);
				copied.setLinjeid(0);
				copied.setHodeid(newOrder.getHodeModel().getHodeid());
				// The copy is added before the original is unpicked and deleted; an exception in
				// any step skips the rest for that line only and the loop continues.
				newOrder.getOrdreLinjer().addLinje(copied);
				// undo picking for the original line
				lager.tilbakeforLinjeFraTilPlukking(l);
				// delete linje from its order
				currentOrder.getOrdreLinjer().slettLine(l);
				currentOrder.getOrdreLinjer().deleteInDb(l);

			}
			catch (Exception e)
			{
			}
		}
		// put all new lines in db
		newOrder.getOrdreLinjer().saveLinjer(newOrder.getHodeModel().getHodeid());
		// make sure orders get recalculated
		newOrder.calculateOrdre();
		// Both orders are recalculated, but only the target order's head is saved here.
		currentOrder.calculateOrdre();
		newOrder.lagre(newOrder.getHodeModel());
		// refresh ordrelines
		currentOrder.getEventInterface().oppdaterOrdrelinjer(true, false);
	}
}
