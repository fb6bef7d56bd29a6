/*
 * Builds a pair of linked combo boxes for choosing a level-one group code and then one of its
 * level-two codes, using the codes found in the given rows. The root box lists the distinct
 * level-one codes, sorted with AlphanumComparator, after a leading null entry. Choosing a root
 * refills the second box through the root box's action listener. Second-level sets are keyed by
 * the lower-cased root code, so roots that differ only in case share one set.
 */
package com.garrevex.olfi.modules.varer.group;

import com.garrevex.core.util.AlphanumComparator;
import com.garrevex.gui.utilities.UiUtils;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class LevelSelectorComboController {
	private final JComboBox rootLevel;
	private final JComboBox secondLevel= new JComboBox();
	private final Set<String> rootLevels = new HashSet<String>();
	private final Map<String,Set<String>> secondLevels = new HashMap<String,Set<String>>();

	public LevelSelectorComboController(List<MerchandiseGroupRow> allRows, String selectedLevel1, String selectedLevel2) {
		for (MerchandiseGroupRow r : allRows) {
			rootLevels.add(r.getLevelOneGroup());
			Set<String> levels = secondLevels.get(r.getLevelOneGroup().toLowerCase());
			if (levels ==null) {
				levels = new HashSet<String>();
				secondLevels.put(r.getLevelOneGroup().toLowerCase(), levels);
			}
			levels.add(r.getLevelTwoGroup());
		}
		Vector roots = new Vector(rootLevels);
		Collections.sort(roots, new AlphanumComparator());
		roots.add(0, null);
		rootLevel = new JComboBox(new DefaultComboBoxModel(roots));
		rootLevel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				updateSecondLevel();
			}
		});
		// When the code matches a listed root, selecting it fires the action listener, which fills
		// the second box; only after that can the level-two value be selected in it.
		if (selectedLevel1 !=null) {
			rootLevel.setSelectedItem(selectedLevel1);
			if (selectedLevel2 !=null) {
				secondLevel.setSelectedItem(selectedLevel2);
			}
		}
		UiUtils.enterNextFocus(new Component[] {rootLevel,secondLevel});
	}
	
	/**
	 * A null root, which is the leading blank entry, disables the second box and clears its
	 * selection. Any other root gives the second box a fresh sorted model of that root's level-two
	 * codes, or an empty model when none are known.
	 */
	private void updateSecondLevel() {
		String selectedItem = (String) rootLevel.getSelectedItem();
		if (selectedItem !=null) {
			Set<String> levels = secondLevels.get(selectedItem.toLowerCase());
			Vector ids = levels != null ? new Vector(levels) : new Vector();
			Collections.sort(ids,new AlphanumComparator());
			secondLevel.setModel(new DefaultComboBoxModel(ids));
			secondLevel.setEnabled(true);
		} else {
			secondLevel.setEnabled(false);
			secondLevel.setSelectedItem(null);
		}
	}
	
	
	public JComboBox getRootLevel() {
		return rootLevel;
	}

	public JComboBox getSecondLevel() {
		return secondLevel;
	}

	/**
	 * Both add methods append to the current model without re-sorting and cast it to
	 * DefaultComboBoxModel, which is the model type every box here is created or refilled with.
	 */
	void addSecondLevel(String id) {
		DefaultComboBoxModel model = (DefaultComboBoxModel) secondLevel.getModel();
		model.addElement(id);
	}

	void addTopLevel(String id) {
		DefaultComboBoxModel model = (DefaultComboBoxModel) rootLevel.getModel();
		model.addElement(id);
	}

}
