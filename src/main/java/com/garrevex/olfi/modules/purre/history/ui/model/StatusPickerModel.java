package com.garrevex.olfi.modules.purre.history.ui.model;

import com.garrevex.olfi.modules.purre.PurreFactory;

import java.util.TreeSet;

import javax.swing.DefaultComboBoxModel;

/**
 * The reminder levels to search the history by, as Integer values: 999 for all levels first,
 * then each known level in rising order.
 */
public class StatusPickerModel extends DefaultComboBoxModel {

    public StatusPickerModel() {
	// If PURRE_LEVELS ever held 999, it would appear twice.
	addElement(Integer.valueOf(999));
	// TreeSet sorts the keys ascending whatever the map's order.
	for (Integer level : new TreeSet<Integer>(PurreFactory.PURRE_LEVELS.keySet())) {
	    addElement(level);
	}
    }
}
