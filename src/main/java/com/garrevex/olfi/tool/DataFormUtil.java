/*
 * Embeds one data form inside another and reshapes a form's toolbar. setSubForm optionally swaps
 * the sub form's toolbar first, then activates the sub form, links it to its parent and installs
 * it as the parent's main panel, in that order. The toolbar swap takes normalBar out of tpanel and
 * puts the topMenu toolbar at the north edge. After the swap, listed default buttons are removed
 * from topMenu.
 */
package com.garrevex.olfi.tool;

import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.view.forms.TopMenu;

import java.awt.BorderLayout;
import java.util.Collections;
import java.util.List;

public class DataFormUtil {
	
	public static void setSubForm(dataForm parentForm, dataForm subForm){
		setSubForm(parentForm, subForm, false);
	}
	
	public static void setSubForm(dataForm parentForm, dataForm subForm, boolean removeDefaultToolbarButtons){
		if(removeDefaultToolbarButtons){
			removeDefaultToolbarButtons(subForm);
		}
		subForm.activate();
		subForm.setSuperForm(parentForm, null);
		parentForm.setNewMainPanel(null, subForm);
	}

	public static void removeDefaultToolbarButtons(dataForm form){
		removeDefaultToolbarButtons(form, Collections.<String>emptyList());
	}
	
	/**
	 * Despite the parameter name, the buttons named in exceptions are the ones removed, and any
	 * button not in the list stays. The one-argument overload passes an empty list, so it only
	 * swaps the toolbar and removes no buttons.
	 */
	public static void removeDefaultToolbarButtons(dataForm form, List<String> exceptions){
		
		form.tpanel.remove(form.normalBar);
		// The topMenu toolbar replaces normalBar in the same panel, so later removeButton calls
		// act on the toolbar that is actually displayed.
		form.tpanel.add(form.topMenu.getToolBar(), BorderLayout.NORTH);
		
		if(exceptions.contains(TopMenu.menuButton_new))form.topMenu.removeButton(TopMenu.menuButton_new);
		if(exceptions.contains(TopMenu.menuButton_delete))form.topMenu.removeButton(TopMenu.menuButton_delete);
		if(exceptions.contains(TopMenu.menuButton_copy))form.topMenu.removeButton(TopMenu.menuButton_copy);
		
		if(exceptions.contains(TopMenu.menuButton_first))form.topMenu.removeButton(TopMenu.menuButton_first);
		if(exceptions.contains(TopMenu.menuButton_previous))form.topMenu.removeButton(TopMenu.menuButton_previous);
		if(exceptions.contains(TopMenu.menuButton_next))form.topMenu.removeButton(TopMenu.menuButton_next);
		if(exceptions.contains(TopMenu.menuButton_last))form.topMenu.removeButton(TopMenu.menuButton_last);
		
		if(exceptions.contains(TopMenu.menuButton_search))form.topMenu.removeButton(TopMenu.menuButton_search);
		if(exceptions.contains(TopMenu.menuButton_grid))form.topMenu.removeButton(TopMenu.menuButton_grid);
		if(exceptions.contains(TopMenu.menuButton_print))form.topMenu.removeButton(TopMenu.menuButton_print);
		if(exceptions.contains(TopMenu.menuButton_save))form.topMenu.removeButton(TopMenu.menuButton_save);
		
		if(exceptions.contains(TopMenu.menuButton_mal))form.topMenu.removeButton(TopMenu.menuButton_mal);

	}
	
	public static void addSaveAndCloseToolbarButton(dataForm form){
		form.addSaveAndCose();
	}
}
