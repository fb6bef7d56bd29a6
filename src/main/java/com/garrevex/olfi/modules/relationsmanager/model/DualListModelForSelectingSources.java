/*
 * Backs a JIDE dual list with a list of sources, preselects the sources already related, and
 * reports which were added or removed. The constructor finds each selected source in allSources by
 * binary search on id, so a match needs allSources sorted by id ascending; sources not found are
 * skipped. getAllNewSelectedSources and getAllRemovedSources compare the current selection with
 * the initial list through removeAll, which uses Source equals.
 */
package com.garrevex.olfi.modules.relationsmanager.model;

import com.jidesoft.list.AbstractDualListModel;
import com.garrevex.olfi.modules.relationsmanager.Source;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DualListModelForSelectingSources extends AbstractDualListModel {

	private final List<Source> allSources;
	
	private final List<Source> initallySelectedSources;
	
	
	private static final Comparator<Source> comparator = new ComparatorImpl();
	
	public DualListModelForSelectingSources(final List<Source> allSources, final List<Source> selectedSources) {
		super();
		this.allSources = allSources;
		this.initallySelectedSources = selectedSources;

		for (Source source : selectedSources) {
			int index = Collections.binarySearch(allSources, source, comparator);
			if (index > -1) {
				addSelectionInterval(index, index);
			}
		}
	}
	
	public List<Source> getAllSelectedSources() {
		ArrayList<Source> selected = new ArrayList<Source>();
		for (int i : getSelectedIndices()) {
			selected.add(this.allSources.get(i));
		}
		return selected;
	}
	
	public List<Source> getAllNewSelectedSources() {
		List<Source> selected = getAllSelectedSources();
		selected.removeAll(initallySelectedSources);
		return selected;
	}
	
	public List<Source> getAllRemovedSources() {
		List<Source> removed = new ArrayList<>(initallySelectedSources);
		removed.removeAll(getAllSelectedSources());
		return removed;
	}
	
	/**
	 * Finds the first source with this id by a linear scan, then selects its binary-search
	 * position; returns false when no id matches or the search misses.
	 */
	public boolean selectSource(final String sourceId) {
		for (Source source : allSources) {
			if (sourceId.equals(source.getId())) {
				int index = Collections.binarySearch(allSources, source,
						comparator);
				if (index > -1) {
					addSelectionInterval(index, index);
					return true;
				}
			}
		}
		return false;
	}
	
	@Override
	public int getSize() {
		return allSources.size();
	}

	@Override
	public Object getElementAt(int index) {
		return allSources.get(index);
	}
	
	private static class ComparatorImpl implements Comparator<Source> {

		@Override
		public int compare(Source o1, Source o2) {
			return o1.getId().compareTo(o2.getId());
		}
	}

}
