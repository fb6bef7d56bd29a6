/*
 * Edits the background and text colors that a JideTabbedPane shows for each tab, writing every
 * pick straight into the shared UserTabbedPaneColorModel and saving that model under configId when
 * the dialog closes. Choosing a title in the tab combo calls setEditingTab, which cuts any "(...)"
 * suffix, records the key in editingTab and loads the stored colors into the two color combos. The
 * color combo listeners then store new picks under that key. Reset empties the model and reloads
 * the current tab.
 */
package com.garrevex.gui.components.usertabbedpanecolorchooser;

import com.jidesoft.combobox.ColorExComboBox;
import com.jidesoft.swing.JideTabbedPane;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.StandardDialogCustomCloseOperation;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

public class UserTabbedPaneColorEditorDialog extends StandardDialog{

	private final UserTabbedPaneColorModel settings;
	private final JideTabbedPane pane;
	private final String configId;
	private final JComboBox tab;
	private final ColorExComboBox background;
	private final ColorExComboBox foreground;
	private final TabbedPaneView view = new TabbedPaneView();
	/**
	 * Model key of the tab being edited. It stays null until a tab is selected, so with zero tabs
	 * the color listeners store under a null key, which HashMap accepts.
	 */
	private String editingTab = null;
	
	public UserTabbedPaneColorEditorDialog(final UserTabbedPaneColorModel settings, JideTabbedPane pane, final String configId,String tabToEdit) {
		super("Velg tabutsende", "Velg bakgrunn og tekstfarge for tab.", GarrevexIcons.getIcon("images/32/user1_preferences.png"));
		this.settings = settings;
		this.pane = pane;
		this.configId = configId;
		pane.getTabCount();
		List<String> tabNames = new ArrayList<String>();
		
		for (int i = 0; i < pane.getTabCount(); i++) {
			tabNames.add(pane.getTitleAt(i));
		}
		
		tab = new JComboBox(tabNames.toArray());
		tab.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				setEditingTab((String) tab.getSelectedItem());
			}
		});
		
		background = new ColorExComboBox();
		background.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				settings.setBackgroundColorForTab(editingTab, background.getSelectedColor());
			}
		});
		
		foreground = new ColorExComboBox();
		foreground.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				settings.setForegroundColorForTab(editingTab, foreground.getSelectedColor());
			}
		});
		
		
		UiUtils.enterNextFocus(tab,background,background.getEditor().getEditorComponent(),foreground,foreground.getEditor().getEditorComponent());
		
		setStandardDialogCustomCloseOperation(new StandardDialogCustomCloseOperation() {
			
			@Override
			public boolean shouldWindowClose(StandardDialog dialog) {
				System.out.println("saver!");
				// Saves on every close and returns true so the window always closes; save failures
				// are caught and printed inside the store.
				UserTabbedPaneColorStore.saveTabbedPaneStyle(configId, settings);
				return true;
			}
			
			@Override
			public boolean isDisposeOnClose() {
				System.out.println("dispose!");
				return true;
			}
		});
		
		GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);
		setView(view);
		addDefaultAbortButton("Lukk");
		// A non-editable JComboBox ignores an item that is not in its list, so an unknown
		// tabToEdit leaves the first title selected.
		if(tabToEdit != null){
			tab.setSelectedItem(tabToEdit);
		}
		
		// Called directly because setSelectedItem fires no event when the selection does not
		// change, for example when tabToEdit is already the first title; without this call
		// editingTab would stay null.
		Object selectedItem = tab.getSelectedItem();
		if (selectedItem != null) {
			setEditingTab((String) selectedItem);
		}
		addHelpButton(new AbstractAction("Reset") {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// Empties both color maps; reloading the selected tab then shows null in both
				// color combos.
				settings.clearConfig();
				Object selectedItem = tab.getSelectedItem();
				if (selectedItem != null) {
					setEditingTab((String) selectedItem);
				}
			}
		});
		
	}
	
	/**
	 * Colors are stored under the tab title without any "(...)" suffix.
	 */
	private void setEditingTab(String tabName){
		// Example: "Orders (3)" has "(" at index 7 and becomes "Orders " with its trailing space.
		// A title starting with "(" has index 0 and is kept whole.
		int indexOf = tabName.indexOf("(");
		if(indexOf > 0){
			tabName = tabName.substring(0, indexOf);
		}
		// Set before the combos are updated so that any listener reacting to setSelectedColor
		// writes under the new key, not the previous tab's.
		editingTab = tabName;
		background.setSelectedColor(settings.getBackgroundColorForTab(tabName));
		foreground.setSelectedColor(settings.getForegroundColorForTab(tabName));
	}
}
