/*
 * Gives supplier search results two actions: opening the formLeverandor record, or listing its
 * reskontro posts in a formReskontrosporring. The posts are filtered by reskontrotype 1 and by
 * reskontronr equal to the resultId. Both interactions are matched by reference, and showPosts is
 * the default.
 */
package com.garrevex.olfi.modules.dashboardgadgets.search.searchresultinteractions;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.gui.components.dashboard.gadgets.searchgadget.InteractionOpenMode;
import com.garrevex.gui.components.dashboard.gadgets.searchgadget.InteractionResult;
import com.garrevex.gui.components.dashboard.gadgets.searchgadget.UserInteraction;
import com.garrevex.gui.components.dashboard.gadgets.searchgadget.listresult.SearchResultInteraction;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.leverandor.formLeverandor;
import com.garrevex.olfi.view.forms.formReskontrosporring;

public class SupplierBalanceResultHandler implements SearchResultInteraction {
	
	protected UserInteraction showPosts = new UserInteraction("Open", "Vis poster", GarrevexIcons.getIcon("images/16/document_view.png"), "Vis poster", InteractionOpenMode.OPEN_ON_TOP);
	protected UserInteraction open = new UserInteraction("OpenEntity", "Åpne", GarrevexIcons.getIcon("images/16/factory.png"), "Åone", InteractionOpenMode.OPEN_ON_TOP);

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
				formLeverandor form = new formLeverandor();
				form.activate();
				form.data.hente(4, resultId);
				return new InteractionResult(form);
			}
			
			else if(type == showPosts) {
				// The holder is handed to the form empty and receives resultId only after
				// construction, before the query runs.
				ValueHolder holder = new ValueHolder();
				formReskontrosporring reskontroForm = new formReskontrosporring(holder) {
					
					@Override
					public int getType() {
						// Both "" + getType() and Integer.toString turn this 1 into the string
						// "1", so both filters compare reskontrotype against the same text.
						return 1;
					}
	
					// Override the default filter so that we get the correct results
					@Override
					public void addWhere(ObjectData d) {
						d.addPersistentWhere("reskontrotype", "" + getType(), "=");
						d.addPersistentWhere("reskontronr", resultId, "=");
					}
				};
				holder.setValue(resultId);
				// This puts the type filter directly on the form's data before doQuery, whether or
				// not the form has called addWhere by then.
				reskontroForm.data.addPersistentWhere("reskontrotype", Integer.toString(reskontroForm.getType()), "=");
				reskontroForm.doQuery();
				
				return new InteractionResult(reskontroForm);
			}
		return null;
	}
	
}
