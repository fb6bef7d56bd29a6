/*
 * Opens an order from a search result whose resultId is the order number. The number is parsed and
 * mapped to a hodeid through OrdreUtils. That hodeid is set as a persistent filter on a new
 * OrdreForm before activate() is called. A missing order becomes a text result; a locked order
 * shows an error dialog and returns null.
 */
package com.garrevex.olfi.modules.dashboardgadgets.search.searchresultinteractions;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.gui.components.dashboard.gadgets.searchgadget.InteractionOpenMode;
import com.garrevex.gui.components.dashboard.gadgets.searchgadget.InteractionResult;
import com.garrevex.gui.components.dashboard.gadgets.searchgadget.UserInteraction;
import com.garrevex.gui.components.dashboard.gadgets.searchgadget.listresult.SearchResultInteraction;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.ordre.OrderLockerUtil;
import com.garrevex.olfi.modules.ordre.OrdreForm;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;

public class DefaultOrderResultHandler implements SearchResultInteraction {
	
	protected UserInteraction open = new UserInteraction("Open", "Åpne Ordre", GarrevexIcons.getIcon("images/16/document_view.png"), "Vis ordren", InteractionOpenMode.OPEN_ON_TOP);
	
	public UserInteraction[] getAvailableUserInteractions() {
		return new UserInteraction[] {
			open
		};
	}

	@Override
	public UserInteraction getDefaultUserInteraction() {
		return open;
	}

	@Override
	public InteractionResult userInteracted(String resultId, UserInteraction type, Object resultRow) {
		
		if(type == open) {
			try {
				OrdreForm form = new OrdreForm(true);
				// NumberFormatException from Integer.parseInt is not among the caught types, so a
				// non-numeric resultId propagates to the caller.
				form.data.addPersistentWhere("hodeid",OrdreUtils.getHodeIdFromOrdrenr(Integer.parseInt(resultId)), "=");
				form.activate();
				return new InteractionResult(form);
			} catch (NotFoundException e) {
				// The text quotes the raw resultId, for example "Fant ikke ordrenummer 42" for
				// resultId "42".
				return new InteractionResult("Fant ikke ordrenummer " + resultId);
			}
			catch (OrderLockerUtil.OrderLockedException ex) {
				MessageBox.createErrorMessageBox("Låst", ex.getMessage()).showDialog();
				return null;
			}
		}
		return null;
	}
	
	

}
