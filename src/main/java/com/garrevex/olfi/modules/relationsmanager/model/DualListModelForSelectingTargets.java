/*
 * Target-side twin of the source model: it holds every valid target for the list, marks those
 * already related as selected, and reports the selection changes. Each initially selected target
 * is located in allTargets by Collections.binarySearch on id, which finds it only when allTargets
 * is sorted by id ascending; targets not found are not marked. The lists of new and removed
 * targets come from removeAll against the initial list, so they rely on Target equals.
 */
package com.garrevex.olfi.modules.relationsmanager.model;

import com.jidesoft.list.AbstractDualListModel;
import com.garrevex.olfi.modules.relationsmanager.Target;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DualListModelForSelectingTargets extends AbstractDualListModel {

	private final List<Target> allTargets;
	
	private final List<Target> initallySelectedTargets;
	
	
	private static final Comparator<Target> comparator = new ComparatorImpl();
	
	public DualListModelForSelectingTargets(final List<Target> allTargets, final List<Target> selectedTargets) {
		super();
		this.allTargets = allTargets;
		this.initallySelectedTargets = selectedTargets;

		for (Target target : selectedTargets) {
			int index = Collections.binarySearch(allTargets, target, comparator);
			if (index > -1) {
				addSelectionInterval(index, index);
			}
		}
	}
	
	public List<Target> getAllSelectedTargets() {
		ArrayList<Target> selected = new ArrayList<>();
		for (int i : getSelectedIndices()) {
			selected.add(this.allTargets.get(i));
		}
		return selected;
	}
	
	public List<Target> getAllNewSelectedTargets() {
		List<Target> selected = getAllSelectedTargets();
		selected.removeAll(initallySelectedTargets);
		return selected;
	}
	
	/**
	 * Example: initial {a, b} and current selection {b, c} give [a] here and [c] from
	 * getAllNewSelectedTargets.
	 */
	public List<Target> getAllRemovedSelectedTargets() {
		List<Target> removed = new ArrayList<>(initallySelectedTargets);
		removed.removeAll(getAllSelectedTargets());
		return removed;
	}
	
	/**
	 * Returns true only after a matching id is found and its binary-search index is selected.
	 */
	public boolean selectTarget(String targetId) {
		for (Target target : allTargets) {
			if (targetId.equals(target.getId())) {
				int index = Collections.binarySearch(allTargets, target,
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
		return allTargets.size();
	}

	@Override
	public Object getElementAt(int index) {
		return allTargets.get(index);
	}
	
	private static class ComparatorImpl implements Comparator<Target> {

		@Override
		public int compare(Target o1, Target o2) {
			return o1.getId().compareTo(o2.getId());
		}
	}

}
