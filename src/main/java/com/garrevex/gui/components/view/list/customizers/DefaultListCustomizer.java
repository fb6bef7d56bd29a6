/*
 * Sets up a single JList in order: a ListSelectionMouseListener, then a JIDE popup-menu installer
 * fed the registered popup customizers, then the nested ListCustomizers, then, if enabled, a
 * ClearSelectionOnListMouseAdapter. The installer from the latest call is kept and returned by
 * getListPopupMenuInstaller, which gives null before customizeList has run.
 */
package com.garrevex.gui.components.view.list.customizers;

import com.jidesoft.list.ListPopupMenuCustomizer;
import com.jidesoft.list.ListPopupMenuInstaller;
import com.garrevex.gui.components.view.list.interfaces.ListCustomizer;
import com.garrevex.gui.components.view.list.listeners.ClearSelectionOnListMouseAdapter;
import com.garrevex.gui.components.view.list.listeners.ListSelectionMouseListener;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;

public class DefaultListCustomizer implements ListCustomizer {
	private ListPopupMenuInstaller popupInstaller;
	private boolean clearSelectionOnScrollPaneClick = true;

	private List<ListPopupMenuCustomizer> listPopupMenuCustomizers = new ArrayList<ListPopupMenuCustomizer>();
	private List<ListCustomizer> listCustomizers = new ArrayList<ListCustomizer>();

	@Override
	public void customizeList(JList list) {
		list.addMouseListener(new ListSelectionMouseListener(list));

		println("mekker listpopupmenuinstaller på: " + list);
		// Replaces the installer of any earlier call, so after several lists are customized the
		// getter returns only the last one.
		this.popupInstaller = new ListPopupMenuInstaller(list);
		this.popupInstaller.installListeners();
		for (ListPopupMenuCustomizer popupCustomizer : this.listPopupMenuCustomizers) {
			println("\tadder tablepopupcustomizer");
			this.popupInstaller.addListPopupMenuCustomizer(popupCustomizer);
		}

		for (ListCustomizer listCustomizer : this.listCustomizers) {
			listCustomizer.customizeList(list);
		}
		addClearSelectionOnScrollPaneClick(list);
	}

	/**
	 * The body is empty, so the trace messages passed to it produce no output.
	 */
	private void println(String string) {
	}

	public boolean isClearSelectionOnScrollPaneClick() {
		return this.clearSelectionOnScrollPaneClick;
	}

	public void setClearSelectionOnScrollPaneClick(boolean clearSelectionOnScrollPaneClick) {
		this.clearSelectionOnScrollPaneClick = clearSelectionOnScrollPaneClick;
	}

	private void addClearSelectionOnScrollPaneClick(JList list) {
		if (this.clearSelectionOnScrollPaneClick) {
			list.addMouseListener(new ClearSelectionOnListMouseAdapter(list));
		}
	}

	public boolean addListPopupMenuCustomizer(ListPopupMenuCustomizer treeCustomizer) {
		return this.listPopupMenuCustomizers.add(treeCustomizer);
	}

	/**
	 * The index must lie between 0 and the current size, or ArrayList.add throws
	 * IndexOutOfBoundsException. The position sets the order in which customizers are handed to
	 * the installer.
	 */
	public void insertListPopupMenuCustomizer(int index, ListPopupMenuCustomizer tableCustomzer) {
		this.listPopupMenuCustomizers.add(index, tableCustomzer);
	}

	public boolean addListCustomizer(ListCustomizer listCustomizer) {
		return this.listCustomizers.add(listCustomizer);
	}

	public void insertListCustomizer(int index, ListCustomizer listCustomizer) {
		this.listCustomizers.add(index, listCustomizer);
	}

	/**
	 * Returns null until customizeList has been called.
	 */
	public ListPopupMenuInstaller getListPopupMenuInstaller() {
		return this.popupInstaller;
	}

}
