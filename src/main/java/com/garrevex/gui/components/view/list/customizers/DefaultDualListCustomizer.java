/*
 * Configures a JIDE DualList in three steps: it runs the registered DualListCustomizers on the
 * list, puts a popup-menu installer with that side's popup customizers on each of the two inner
 * JLists, and, when the flag is on, adds a ClearSelectionOnListMouseAdapter to both inner lists.
 * The customizers and the flag are read only while customizeDualList runs. They must be added or
 * set before that call, and later changes do not reach a list that is already customized.
 */
package com.garrevex.gui.components.view.list.customizers;

import com.jidesoft.list.DualList;
import com.jidesoft.list.ListPopupMenuCustomizer;
import com.jidesoft.list.ListPopupMenuInstaller;
import com.garrevex.gui.components.view.list.interfaces.DualListCustomizer;
import com.garrevex.gui.components.view.list.listeners.ClearSelectionOnListMouseAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;

public class DefaultDualListCustomizer implements DualListCustomizer {

	/**
	 * Hold the installers made by the latest customizeDualList call. Each call overwrites them,
	 * and nothing in this class reads them back.
	 */
	private ListPopupMenuInstaller originalListPopupMenuInstaller;
	private ListPopupMenuInstaller selectedListPopupMenuInstaller;
	private boolean clearSelectionOnScrollPaneClick = true;

	private List<DualListCustomizer> dualListCustomizers = new ArrayList<DualListCustomizer>();
	private List<ListPopupMenuCustomizer> originalListPopupMenuCustomizers = new ArrayList<ListPopupMenuCustomizer>();
	private List<ListPopupMenuCustomizer> selectedListPopupMenuCustomizers = new ArrayList<ListPopupMenuCustomizer>();

	@Override
	public void customizeDualList(DualList list) {
		// Nested customizers run before the popup installers and listeners are added, so they see
		// the inner lists without them.
		for (DualListCustomizer listCustomizer : dualListCustomizers) {
			listCustomizer.customizeDualList(list);
		}

		createDualListPopupMenuInstallers(list);

		addClearSelectionOnScrollPaneClick(list);
	}

	private void createDualListPopupMenuInstallers(DualList list) {

		JList originalList = list.getOriginalList();
		originalListPopupMenuInstaller = createListPopupMenuInstaller(originalList, this.originalListPopupMenuCustomizers);

		JList selectedList = list.getSelectedList();
		selectedListPopupMenuInstaller = createListPopupMenuInstaller(selectedList, this.selectedListPopupMenuCustomizers);
	}

	/**
	 * The installer's listeners are installed before any customizer is added. With an empty
	 * customizer list the installer is still created and installed, only with no customizers.
	 */
	private ListPopupMenuInstaller createListPopupMenuInstaller(JList list, List<ListPopupMenuCustomizer> listPopupMenuCustomizers) {
		ListPopupMenuInstaller listPopupMenuInstaller = new ListPopupMenuInstaller(list);
		listPopupMenuInstaller.installListeners();
		for (ListPopupMenuCustomizer listPopupMenuCustomizer : listPopupMenuCustomizers) {
			listPopupMenuInstaller.addListPopupMenuCustomizer(listPopupMenuCustomizer);
		}
		return listPopupMenuInstaller;
	}

	private void addClearSelectionOnScrollPaneClick(DualList list) {
		// The flag is checked only at customize time, so clearing it later does not remove
		// listeners that were already added.
		if (clearSelectionOnScrollPaneClick) {
			JList originalList = list.getOriginalList();
			originalList.addMouseListener(new ClearSelectionOnListMouseAdapter(originalList));
			JList selectedList = list.getSelectedList();
			selectedList.addMouseListener(new ClearSelectionOnListMouseAdapter(selectedList));
		}
	}

	/**
	 * Duplicates are accepted, so a customizer added twice runs twice on each customize call.
	 */
	public boolean addDualListCustomizer(DualListCustomizer dualListCustomizer) {
		return dualListCustomizers.add(dualListCustomizer);
	}

	public boolean isClearSelectionOnScrollPaneClick() {
		return clearSelectionOnScrollPaneClick;
	}

	public void setClearSelectionOnScrollPaneClick(boolean clearSelectionOnScrollPaneClick) {
		this.clearSelectionOnScrollPaneClick = clearSelectionOnScrollPaneClick;
	}

	public boolean addOriginalListPopupMenuCustomizer(ListPopupMenuCustomizer listCustomizer) {
		return originalListPopupMenuCustomizers.add(listCustomizer);
	}

	public boolean addSelectedListPopupMenuCustomizer(ListPopupMenuCustomizer listCustomizer) {
		return selectedListPopupMenuCustomizers.add(listCustomizer);
	}

}
