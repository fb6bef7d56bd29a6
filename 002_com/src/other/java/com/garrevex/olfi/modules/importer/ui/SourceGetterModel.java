/*
 * Lists every configured source getter under one fixed group label for a groupable list. The list
 * is filled once at construction, and indices go straight to it.
 */
package com.garrevex.olfi.modules.importer.ui;

import com.jidesoft.list.AbstractGroupableListModel;
import com.garrevex.olfi.modules.importer.job.ImportSourceGetter;
import com.garrevex.olfi.modules.importer.settings.ImportPropertyUtil;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;

import java.util.ArrayList;
import java.util.List;

public class SourceGetterModel extends AbstractGroupableListModel {

	private final List<ImportSourceGetter> getters = new ArrayList<ImportSourceGetter>();

	public SourceGetterModel(ImportStorage importLoader, boolean global) {
		// Prefers the getter held by the given storage. It falls back to the property definition
		// when there is no storage or the storage returns null.
		for(String id : ImportPropertyUtil.listSourceGetterIds()) {
			ImportSourceGetter isg = null;
			if(importLoader != null)
				isg = importLoader.getSuperImportSourceGetter(id);
			if(isg == null)
				isg = ImportPropertyUtil.getImportSourceGetter(id);
			getters.add(isg);
		}
	}

	public int getSize() {
		return getters.size();
	}

	public Object getElementAt(int index) {
		return getters.get(index);
	}

	/**
	 * Every index belongs to the single label that getGroups also returns.
	 */
	public Object getGroupAt(int index) {
		return "Datahentere";
	}

	public Object[] getGroups() {
		return new String[] {"Datahentere"};
	}
}
