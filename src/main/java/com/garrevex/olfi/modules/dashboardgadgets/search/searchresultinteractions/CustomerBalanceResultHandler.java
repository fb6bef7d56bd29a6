/*
 * Lets a customer search result be acted on in two ways: opening its formKunde record, or listing
 * its reskontro posts in a formReskontrosporring. The gadget takes the two UserInteraction
 * instances from getAvailableUserInteractions and later passes one of them back to userInteracted
 * with the row's resultId. That resultId is both the key for hente and the reskontronr filter.
 */
package com.garrevex.olfi.modules.dashboardgadgets.search.searchresultinteractions;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.gui.components.dashboard.gadgets.searchgadget.InteractionOpenMode;
import com.garrevex.gui.components.dashboard.gadgets.searchgadget.InteractionResult;
import com.garrevex.gui.components.dashboard.gadgets.searchgadget.UserInteraction;
import com.garrevex.gui.components.dashboard.gadgets.searchgadget.listresult.SearchResultInteraction;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.kunder.formKunde;
import com.garrevex.olfi.view.forms.formReskontrosporring;

public class CustomerBalanceResultHandler implements SearchResultInteraction {
	
	/**
	 * Both fields are matched by reference in userInteracted, so only these exact instances start
	 * an action; any other instance, even one with an equal id, falls through to the null return.
	 */
	protected UserInteraction showPosts = new UserInteraction("Open", "Vis poster", GarrevexIcons.getIcon("images/16/document_view.png"), "Vis poster", InteractionOpenMode.OPEN_ON_TOP);
	protected UserInteraction open = new UserInteraction("OpenEntity", "Åpne", GarrevexIcons.getIcon("images/16/businessmen.png"), "Åone", InteractionOpenMode.OPEN_ON_TOP);

	public UserInteraction[] getAvailableUserInteractions() {
		return new UserInteraction[] {
			showPosts,
			open
		};
	}

	@Override
	public UserInteraction getDefaultUserInteraction() {
		return showPosts;
	}

	@Override
	public InteractionResult userInteracted(String resultId, UserInteraction type, Object resultRow) {
		
			if(type == open) {
				formKunde form = new formKunde();
				form.activate();
				form.data.hente(4, resultId);
				return new InteractionResult(form);
			}
			
			else if(type == showPosts) {
				ValueHolder holder = new ValueHolder();
				formReskontrosporring reskontroForm = new formReskontrosporring(holder) {
					
					@Override
					public int getType() {
						// This 0 becomes the string "0" in addWhere and in the filter set on the
						// form's data below, so changing it changes both.
						return 0;
					}
	
					// Override the default filter so that we get the correct results
					@Override
					public void addWhere(ObjectData d) {
						d.addPersistentWhere("reskontrotype", "" + getType(), "=");
						d.addPersistentWhere("reskontronr", resultId, "=");
					}
				};
				// The holder was handed to the form empty; it gets resultId only after
				// construction, before doQuery runs.
				holder.setValue(resultId);
				reskontroForm.data.addPersistentWhere("reskontrotype", Integer.toString(reskontroForm.getType()), "=");
				reskontroForm.doQuery();
				
				return new InteractionResult(reskontroForm);
			}
		
		return null;
	}
	
}
