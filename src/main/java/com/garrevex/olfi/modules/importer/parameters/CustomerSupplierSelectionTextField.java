/*
 * Panel with an integer id field and a name label for choosing a customer or supplier. A subclass
 * must call init with the type, because init wires the search and builds the layout. The id lives
 * in selectIdVH: when it changes to a different value, the label is refilled from RecordNameUtil
 * and any registered ItemListener receives an ItemEvent. getValue and setValue convert that id to
 * and from a string.
 */
package com.garrevex.olfi.modules.importer.parameters;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.search.sokObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.DBService;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.server.accounting.AccountingStatics;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class CustomerSupplierSelectionTextField extends JPanel implements CustomParameterObject {
	private final ValueHolder selectIdVH = new ValueHolder(0);
	private final JTextField selectId = CustomComponentFactory.createIntegerField(selectIdVH);
	private final JLabel selectName = new JLabel(" ");
	private ItemListener itemListener = null;

	public CustomParameterObject getCustomParameterObject() {
		return this;
	}

	public void init(final int type) {

		// Uses kundeObject and "kunde" for the customer type and leverandorObject and "leverandor"
		// for any other type.
		sokObject.addSearch(new DBService(type == AccountingStatics.type_customer ? kundeObject.class : leverandorObject.class), selectId, type == AccountingStatics.type_customer ? "kunde" : "leverandor",
				selectIdVH);
		selectIdVH.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				// Skips notifications whose new value equals the old one, so neither the name
				// lookup nor the listener runs.
				if (evt.getNewValue().equals(evt.getOldValue()))
					return;
				Integer selectedId = (Integer) evt.getNewValue();
				String selectedName = RecordNameUtil.getReskontroNavn(type, selectedId);

				selectName.setText(selectedName.trim());
				selectName.setToolTipText(selectedName.trim());

				// As in the location widgets, the listener is only notified once one is registered.
				if (itemListener != null)
					itemListener.itemStateChanged(new ItemEvent(getCustomParameterObject(), ItemEvent.ITEM_STATE_CHANGED, null, ItemEvent.SELECTED));
			}
		});

		selectId.setMinimumSize(new Dimension(70, 20));
		selectId.setPreferredSize(new Dimension(70, 20));

		this.setLayout(new GridBagLayout());
		this.add(selectId, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		// Only the name column takes extra space; the id field keeps its fixed 70-pixel width with
		// a 5-pixel gap before the label.
		this.add(selectName, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 0), 0, 0));
	}

	public String getValue() {
		return selectIdVH.getValue().toString();
	}

	public void setValue(String value) {
		try {
			// Surrounding spaces are trimmed. Null or non-integer text sets the id to 0, which
			// runs the change handling unless the id was already 0.
			selectIdVH.setValue(Integer.parseInt(value.trim()));
		} catch (Exception ex) {
			selectIdVH.setValue(0);
		}
	}

	public void addItemListener(ItemListener l) {
		this.itemListener = l;
	}

	public void removeItemListener(ItemListener l) {
		// Clears the single listener regardless of which one is passed.
		this.itemListener = null;
	}

	public Object[] getSelectedObjects() {
		return null;
	}

}
