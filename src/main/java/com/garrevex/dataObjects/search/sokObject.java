/*
 * Installs search support on input components. Each addSearch overload normalises its arguments
 * into a list of tables, an optional where list, bindings and a return field, and hands them to
 * one shared implementation. That implementation attaches a SearchKeyListener to the component,
 * optionally adds a clickable search icon that feeds the listener a synthetic F9 press, and
 * optionally wires autosearch for text fields. removeSearch and isSearchInstalled find installed
 * searches by looking for SearchKeyListener among the component's key listeners.
 */
package com.garrevex.dataObjects.search;

import com.jgoodies.binding.value.ValueModel;
import com.garrevex.core.SearchVisualizerUtil;
import com.garrevex.core.alerter.AlertHandler;
import com.garrevex.dataObjects.autosearch.AutoSearchUtil;
import com.garrevex.dataObjects.search.options.SearchOptionsController;
import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.dataObjects.utils.whereStatement;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

public class sokObject {

	/**
	 * Single-table form; resolves to the Object[] overload with no where pair and with focus
	 * returned to the field.
	 */
	public static void addSearch(ObjectData data, Component felt, String searchField, ValueModel binding) {
		Object[] searchF = new Object[1];
		searchF[0] = searchField;
		addSearch(data, felt, searchF, binding, null, null, true, null);
	}

	/**
	 * Here binding2 becomes the type model, which also rules out autosearch, since autosearch
	 * needs a null type model.
	 */
	public static void addSearch(ObjectData data, Component reskontro, Object[] searchField,
			ValueModel primaryBinding, ValueModel binding2) {
		addSearchImplementation(data, reskontro, searchField, primaryBinding, null, binding2, true, null);
	}

	public static void addSearch(ObjectData data, Component felt, String searchField, ValueModel binding,
			boolean returnFocusToField) {
		Object[] searchF = new Object[1];
		searchF[0] = searchField;
		addSearch(data, felt, searchF, binding, null, null, returnFocusToField, null);
	}

	public static void addSearch(ObjectData data, Component felt, Object[] searchField, ValueModel binding,
			boolean returnFocusToField) {
		addSearch(data, felt, searchField, binding, null, null, returnFocusToField, null);
	}

	public static void addSearch(ObjectData data, Component felt, String searchField, ValueModel binding,
			List whereList) {
		addSearch(data, felt, searchField, binding, whereList, true);
	}

	/**
	 * A where clause is built only when both field and value are non-empty; field "status" with
	 * value "A" gives one condition status = A. Otherwise no where list is passed.
	 */
	public static void addSearch(ObjectData data, Component felt, Object[] searchField, ValueModel binding,
			String whereField, String whereValue, boolean returnFocusToField, String returField) {
		List where = null;
		if (whereField != null && !whereField.isEmpty() && whereValue != null && !whereValue.isEmpty()) {
			where = new ArrayList();
			where.add(new whereStatement(whereField, whereValue, "="));
		}
		addSearchImplementation(data, felt, searchField, binding, where, null, returnFocusToField, returField);
	}

	public static void addSearch(ObjectData data, Component felt, String table, ValueModel binding, String whereField,
			String whereValue, boolean returnFocusToField, String returField) {
		List where = null;
		if (whereField != null && !whereField.isEmpty() && whereValue != null && !whereValue.isEmpty()) {
			where = new ArrayList();
			where.add(new whereStatement(whereField, whereValue, "="));
		}
		Object[] searchF = new Object[1];
		searchF[0] = table;
		// The binding is passed as the type model too, so this overload never gets autosearch.
		addSearchImplementation(data, felt, searchF, binding, where, binding, returnFocusToField, returField);
	}

	public static void addSearch(ObjectData data, Component felt, String searchField, ValueModel binding,
			String whereField, String whereValue, boolean returnFocusToField) {
		List where = null;
		if (whereField != null && !whereField.isEmpty() && whereValue != null && !whereValue.isEmpty()) {
			where = new ArrayList();
			where.add(new whereStatement(whereField, whereValue, "="));
		}
		Object[] searchF = new Object[1];
		searchF[0] = searchField;
		// The where field name doubles as the return field for the listener and for autosearch.
		addSearchImplementation(data, felt, searchF, binding, where, null, returnFocusToField, whereField);
	}

	public static void addSearch(ObjectData data, Component felt, String searchField, ValueModel binding,
			List whereList, boolean returnFocusToField) {
		Object[] searchF = new Object[1];
		searchF[0] = searchField;
		addSearchImplementation(data, felt, searchF, binding, whereList, null, returnFocusToField, null);
	}

	private static void addSearchImplementation(ObjectData data, Component felt, Object[] fieldsToSearchIn,
			ValueModel binding, List whereList, ValueModel typeModel, boolean returnFocusToField, String returField) {
		// Any failure during installation is printed and swallowed, leaving whatever was attached
		// before the failure; a null component installs nothing.
		try {
			if (felt != null) {
				// Declared final so the icon action below can reach it.
				final SearchKeyListener searcher = new SearchKeyListener(fieldsToSearchIn, binding, felt, whereList,
						typeModel, returnFocusToField, data, returField);
				if (SearchOptionsController.isVisualizeSearch()) {
					SearchVisualizerUtil.visualizeSearchField((JComponent) felt, new AbstractAction() {

						{
							putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/searchfieldicon.png"));
						}

						@Override
						public void actionPerformed(ActionEvent e) {
							// Simulate an F9 key press to open the search
							KeyEvent ev =
									new KeyEvent(felt, 0, Calendar.getInstance().getTimeInMillis(),
											0, KeyEvent.VK_F9);
							ev.setKeyCode(KeyEvent.VK_F9);
							// The event goes straight to the listener rather than through the
							// event queue, so clicking the icon behaves like pressing F9 in the
							// field.
							searcher.keyPressed(ev);
						}
					});
				}
				felt.addKeyListener(searcher);

				// add autosearch when the setting is enabled
				if (SearchOptionsController.isAutoSearch()) {
					// Autosearch needs a text component, a value binding and no type model. Table
					// entries are turned into ObjectDataKey objects from their toString names.
					if (typeModel == null && felt instanceof JTextComponent && binding != null) {
						if (fieldsToSearchIn.length == 1) {
							ObjectDataKey oo =
									AutoSearchUtil.createObjectDataKeyForTable(fieldsToSearchIn[0].toString());
							// Without a key for the table, only a debug alert is shown and the
							// field keeps just the F9 search.
							if (oo != null) {
								AutoSearchUtil.installDefaultAutoSearch((JTextComponent) felt, oo, binding, returField,
										whereList, data);
							} else {
								AlertHandler.showDebug("AutoSearch", "No objectDatakey for " + data.getTable());
							}
						} else {
							// The multi-table variant builds one key per table in the same order;
							// entries may be null when no key exists for a table.
							ObjectDataKey[] ooo = new ObjectDataKey[fieldsToSearchIn.length];
							for (int i = 0; i < fieldsToSearchIn.length; i++) {
								ooo[i] = AutoSearchUtil.createObjectDataKeyForTable(fieldsToSearchIn[i].toString());
							}
							AutoSearchUtil.installDefaultMultiTableAutoSearch((JTextComponent) felt, ooo, typeModel,
									null);
						}
					} else {
						AlertHandler
								.showDebug("AutoSearch",
										"(typeModel == null && felt instanceof JTextComponent && fieldsToSearchIn.length == 1 && binding != null) is not true so not adding autosearch");
					}
				}

			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static void removeSearch(Component felt) {
		try {
			// getKeyListeners returns an array, so removing listeners while iterating over it does
			// not disturb the loop. Every SearchKeyListener is removed, so a later addSearch does
			// not leave two handlers.
			KeyListener listeners[] = felt.getKeyListeners();
			for (int i = 0; i < listeners.length; i++) {
				if (listeners[i] instanceof SearchKeyListener) {
					KeyListener keyl = listeners[i];
					felt.removeKeyListener(listeners[i]);
				}
			}
		} catch (Exception ee) {
			System.err.println("Exception: " + ee);
			ee.printStackTrace();
		}
	}

	/**
	 * True when at least one SearchKeyListener is attached; field must be non-null.
	 */
	public static boolean isSearchInstalled(Component field) {
		KeyListener[] listeners = field.getKeyListeners();
		for (KeyListener k : listeners) {
			if (k instanceof SearchKeyListener) {
				return true;
			}
		}
		return false;
	}
}
