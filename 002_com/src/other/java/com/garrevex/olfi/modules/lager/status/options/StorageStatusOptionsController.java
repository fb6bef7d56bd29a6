/*
 * Serves the storage status page in the options dialog. getViewComponents() loads the stored
 * configuration, clones it into settings and builds the view and check box tree around that clone,
 * and save() writes the clone back through StorageStatusUtil. The tree calls the clone's setters
 * as boxes are ticked, so every change stays pending until save(). destroyViewComponents() drops
 * all three fields.
 */
package com.garrevex.olfi.modules.lager.status.options;

import com.garrevex.core.util.Pair;
import com.garrevex.gui.components.scrollpane.ScrollPane;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.modules.lager.status.utils.StorageStatusUtil;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;

import java.awt.Color;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.border.LineBorder;

public class StorageStatusOptionsController implements GarrevexOptionsPage {
	
	public static final String name = "Lagerstatus";
	
	private StorageStatusOptionsTree table;
	private StorageStatusOptionsView view;
	private StorageStatusConfiguration settings = null;
	
	@Override
	public String getName() {
		return name;
	}
	@Override
	public Icon getSmallIcon() {
		return GarrevexIcons.getIcon("images/16/ocr_preferences.png");
	}
	@Override
	public String getTooltip() {
		return "Innstillinger for tolkede verdier og OCR rutinen";
	}
	@Override
	public Pair<String, JComponent>[] getViewComponents() {
		// Each call builds a new view and reloads the stored configuration. The tree then edits
		// the clone held in settings, not the loaded object. If clone() throws, the trace is
		// printed and settings keeps its earlier value.
		this.view = new StorageStatusOptionsView();
		StorageStatusConfiguration loaded = StorageStatusUtil.getStorageStatusConfig();
		try {
			settings = (StorageStatusConfiguration) loaded.clone();
		} catch (CloneNotSupportedException ex) {
			ex.printStackTrace();
		}
		// The tree gets the same object that save() later writes.
		this.table = new StorageStatusOptionsTree(settings);
		this.replaceComponents();
		return new Pair[] { new Pair(StorageStatusOptionsController.name, this.view), };
	}
	
	@Override
	public void destroyViewComponents() {
		// Dropping settings here discards unsaved check box changes, and the next
		// getViewComponents() reloads them from storage.
		view = null;
		settings = null;
		table = null;
	}
	
	/**
	 * Swaps the view's component named "tree" for the real tree in a bordered scroll pane, so view
	 * and table must be set first.
	 */
	private void replaceComponents() {
		ScrollPane tablePane = new ScrollPane(this.table);
		tablePane.setBorder(new LineBorder(Color.LIGHT_GRAY));
		GroupUtil.replaceComponent(view, "tree", tablePane);
	}
	
	public GarrevexOptionsCategory getCategory() {
		return GarrevexOptionsCategory.MERCHANDISE;
	}
	
	@Override
	public SaveResult save() throws SaveException {
		System.out.println("save");
		SaveResult res = SaveResult.OK;
		// settings is null if the page was destroyed or already saved; then nothing is written and
		// OK is still returned.
		if (settings != null) {
			StorageStatusUtil.saveStorageStatusConfig(settings);
			// Clearing it makes a second save() without a rebuilt view write nothing.
			settings = null;
		}
		return res;
	}
	
	@Override
	public OptionsPageType getOptionsPageType() {
		return OptionsPageType.USER_OPTIONS_PAGE;
	}
}
