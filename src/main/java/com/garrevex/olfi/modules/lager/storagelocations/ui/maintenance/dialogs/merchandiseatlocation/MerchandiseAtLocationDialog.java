/*
 * Shows a dialog for linking merchandise to a fixed location in a chosen storage. The user picks a
 * storage and location, fills in optional text ranges for merchandise id, merchandise group and
 * two search groups, and chooses a storage-managed filter. Generate turns these inputs into a SQL
 * where clause on varer. It also collects the ids already linked to the chosen location, then
 * replaces the right-hand pane with a new MerchandiseAtLocationTable built from both. The location
 * combo is rebuilt each time the storage selection changes.
 */
package com.garrevex.olfi.modules.lager.storagelocations.ui.maintenance.dialogs.merchandiseatlocation;

import com.jgoodies.binding.value.ValueHolder;
import com.jidesoft.swing.JideButton;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.search.search2011.SearchUtil;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.jData;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.components.white.WhitePanel;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class MerchandiseAtLocationDialog extends StandardDialog {
	private IdNameJDataComboTable storage = new IdNameJDataComboTable("LAGERID", "Navn", "lager", null, false, GarrevexIcons.getIcon("images/16/storage.png"), null, true);
	/**
	 * This field is not final because createLocationList replaces it whenever the storage changes;
	 * generateTable always reads the current instance.
	 */
	private IdNameJDataComboTable location;
	
	private JTextField merchandiseIdFrom;
	private JTextField merchandiseIdTo;
	
	private JTextField merchandiseGroupFrom;
	private JTextField merchandiseGroupTo;
	
	private JTextField merchandiseSearchGroup1From;
	private JTextField merchandiseSearchGroup1To;
	
	private JTextField merchandiseSearchGroup2From;
	private JTextField merchandiseSearchGroup2To;
	
	private JRadioButton storageManagedOn = new JRadioButton("Lagerstyrt");
	private JRadioButton storageManagedOff = new JRadioButton("Ikke lagerstyrt");
	private JRadioButton storageManagedAll = new JRadioButton("Ignorer lagerstyring");
	private ButtonGroup buttonGroup = new ButtonGroup();
	
	private JButton generate = new JButton(new AbstractAction("Generer", GarrevexIcons.getIcon("images/16/transform.png")) {

		@Override
		public void actionPerformed(ActionEvent e) {
			generateTable();
		}
	});
	
	private final int defaultStorage;
	private final int defaultLocation;
		
	/**
	 * Maps each text field to its ValueHolder so addSearch can pass that holder to SearchUtil; a
	 * field must be built with createTextField before addSearch is called for it.
	 */
	private final Map<JComponent, ValueHolder> valueHolderMapping = new HashMap<JComponent, ValueHolder>();
	private final MerchandiseAtLocationSelectionView view = new MerchandiseAtLocationSelectionView();
	private final SplitPane root = new SplitPane(0) {
		boolean inited = false;
		@Override
		protected void paintComponent(Graphics g) {
			// The divider can only be placed once the pane is laid out
			if(!inited) {
				inited = true;
				setDividerLocation(0, 180);
			}
			super.paintComponent(g);
		}
		
	};
	private final WhitePanel tableWrapper = new WhitePanel(new BorderLayout());
		
	/**
	 * Order matters here: a storage must be selected before createLocationList reads it, and the
	 * text fields must exist before they are linked and given searches.
	 */
	public MerchandiseAtLocationDialog(int storage, int location) {
		super("Knytt varer til lager", "Kryss av for varer som skal f\u00e5 fast lokasjon p\u00e5 valgt lager", GarrevexIcons.getIcon("images/32/jar_bean.png"));
		defaultLocation = location;
		defaultStorage = storage;
		// Selects the first storage, then tries the storage id that was passed in.
		this.storage.setSelectedIndex(0);
		this.storage.selectValue(Integer.toString(storage));
		createLocationList();
		// The listener is registered after the first build, so selections made during setup cannot
		// trigger a second rebuild.
		this.storage.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				createLocationList();
			}
		});
		view.setMinimumSize(new Dimension(25, 25));
		merchandiseIdFrom = createTextField();
		merchandiseIdTo = createTextField();
		merchandiseGroupFrom = createTextField();
		merchandiseGroupTo = createTextField();
		merchandiseSearchGroup1From = createTextField();
		merchandiseSearchGroup1To = createTextField();
		merchandiseSearchGroup2From = createTextField();
		merchandiseSearchGroup2To = createTextField();
		addFieldLink(merchandiseIdFrom, merchandiseIdTo);
		addFieldLink(merchandiseGroupFrom, merchandiseGroupTo);
		addFieldLink(merchandiseSearchGroup1From, merchandiseSearchGroup1To);
		addFieldLink(merchandiseSearchGroup2From, merchandiseSearchGroup2To);
		
		// The group makes the three filters mutually exclusive, and "ignore" is selected by
		// default, so no storage-managed condition is added at first.
		buttonGroup.add(storageManagedAll);
		buttonGroup.add(storageManagedOff);
		buttonGroup.add(storageManagedOn);
		storageManagedOn.setOpaque(false);
		storageManagedOff.setOpaque(false);
		storageManagedAll.setOpaque(false);
		UiUtils.enterNextFocus(new Component[]{storageManagedAll, storageManagedOff, storageManagedOn});
		storageManagedAll.setSelected(true);
		addSearch(merchandiseIdFrom, "varer", "vareid");
		addSearch(merchandiseIdTo, "varer", "vareid");
		addSearch(merchandiseGroupFrom, "varegruppe", "varegruppeid");
		addSearch(merchandiseGroupTo, "varegruppe", "varegruppeid");
		addSearch(merchandiseSearchGroup1From, "sokegruppe1", "sokegruppe1id");
		addSearch(merchandiseSearchGroup1To, "sokegruppe1", "sokegruppe1id");
		addSearch(merchandiseSearchGroup2From, "sokegruppe2", "sokegruppe2id");
		addSearch(merchandiseSearchGroup2To, "sokegruppe2", "sokegruppe2id");
		// Runs only after every field has been assigned, so it sees the finished components.
		GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);		
		root.add(view);
		root.add(tableWrapper);
		setView(root);
		addDefaultAbortButton("Lukk");
		setPreferredSize(new Dimension(800,600));
		// The hint states the listener's rule that merchandise with a non-zero quantity at the
		// location cannot be unlinked.
		JideButton jideButton = new JideButton("Det er ikke mulig \u00e5 fjerne lokasjon fra varer med antall", GarrevexIcons.getIcon("images/16/warning.png"));
		jideButton.setButtonStyle(JideButton.HYPERLINK_STYLE);
		addHelpComponent(jideButton);
	}
	
	/**
	 * Builds a new location combo limited to the selected storage. The dialog's default location
	 * is preselected only when that storage is the default storage. If a NotFoundException is
	 * thrown it is only logged, and replaceComponent is skipped, so the view keeps its previous
	 * location combo.
	 */
	private void createLocationList() {
		try {
			int storageId = Integer.parseInt(storage.getSelectedId());
			location = new IdNameJDataComboTable("LOKASJONID", "NAVN", "lokasjon", "lagerid = " + storageId, false, GarrevexIcons.getIcon("images/16/jar_bean.png"), null, true);
			location.setSelectedIndex(0);
			if(storageId == defaultStorage) {
				location.selectValue(Integer.toString(defaultLocation));
			}
			GroupUtil.replaceComponent(view, "location", location);
		} catch (NotFoundException ex) {
			Logger.getLogger(MerchandiseAtLocationDialog.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
		
	/**
	 * Each field starts from a ValueHolder holding an empty string and is registered in
	 * valueHolderMapping.
	 */
	private JTextField createTextField() {
		ValueHolder valueHolder = new ValueHolder("");
		JTextField createTextField = CustomComponentFactory.createTextField(valueHolder);
		valueHolderMapping.put(createTextField, valueHolder);
		return createTextField;
	}

	private JTextField createIntegerField() {
		ValueHolder valueHolder = new ValueHolder(0);
		JTextField createTextField = CustomComponentFactory.createIntegerField(valueHolder);
		valueHolderMapping.put(createTextField, valueHolder);
		return createTextField;
	}

	/**
	 * The first argument is the watched field and the second one receives its text, so each From
	 * field is copied into its To field. For example, typing 100 into the merchandise-id From
	 * field sets To to 100, which gives a between '100' AND '100' filter until To is edited. The
	 * copy works in one direction only. invokeLater defers it until the current document event has
	 * finished.
	 */
	private void addFieldLink(final JTextField to, final JTextField from) {
		to.getDocument().addDocumentListener(new DocumentListener() {

			@Override
			public void insertUpdate(DocumentEvent e) {
				updateField();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				updateField();
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				updateField();
			}
			
			private void updateField() {
				SwingUtilities.invokeLater(new Runnable() {

					@Override
					public void run() {
						from.setText(to.getText());
					}
				});
			}
		});
	}
	
	/**
	 * The same where clause drives both the table rows and the set of already-linked ids, so the
	 * pre-checked rows are always a subset of the rows shown. If no storage or location is
	 * selected, an error box is shown and the current table is left in place.
	 */
	private void generateTable() {
		String where = createWhere();
		try {
			int storageToUse = Integer.parseInt(storage.getSelectedId());
			int locationToUse = Integer.parseInt(location.getSelectedId());
			Set<String> merchandisesAlreadyAdded = getAlreadyAddedList(where, storageToUse, locationToUse);
			tableWrapper.removeAll();
			tableWrapper.add(new MerchandiseAtLocationTable(where, storageToUse, locationToUse, merchandisesAlreadyAdded));
			// updateUI forces the wrapper to refresh after its child is swapped.
			tableWrapper.updateUI();
		} catch (NotFoundException ex) {
			MessageBox.createErrorMessageBox("Mangler lager/lookasjon", "Du m\u00e5 velge et lager og en lokasjon!").showDialog();
			return;
		}
	}

	/**
	 * Starting with 1=1 lets each condition be appended with " and " without tracking whether it
	 * is the first. For example, From id 100, an empty To and "Lagerstyrt" selected give " 1=1 and
	 * varer.vareid > '100' and varer.LAGERSTYRING = 1".
	 */
	private String createWhere() {
		StringBuilder builder = new StringBuilder();
		builder.append(" 1=1");
		addStringField(builder, "varer.vareid", merchandiseIdFrom.getText(), merchandiseIdTo.getText());
		addStringField(builder, "varer.VAREGRUPPEID", merchandiseGroupFrom.getText(), merchandiseGroupTo.getText());
		addStringField(builder, "varer.sokegruppe1id", merchandiseSearchGroup1From.getText(), merchandiseSearchGroup1To.getText());
		addStringField(builder, "varer.sokegruppe2id", merchandiseSearchGroup2From.getText(), merchandiseSearchGroup2To.getText());
		
		addBooleanField(builder, "varer.LAGERSTYRING", storageManagedOn, storageManagedOff, storageManagedAll);
		return builder.toString();
	}

	private void addSearch(JTextField component, String table, String tableField) {
		SearchUtil.installSearch(component, valueHolderMapping.get(component), tableField, table);
	}

	/**
	 * If both bounds are empty, nothing is added. With only To the condition is strictly less
	 * than, with only From it is strictly greater than, and with both it is an inclusive between.
	 * All comparisons are on quoted string values, with single quotes doubled first.
	 */
	private void addStringField(StringBuilder builder, String fieldName, String from, String to) {
		from = from.replace("'", "''");
		to = to.replace("'", "''");
		if(from.isEmpty()) {
			if(!to.isEmpty()) {
				builder.append(" and ").append(fieldName).append(" < '").append(to).append("'");
			}
		} else if(to.isEmpty()) {
			builder.append(" and ").append(fieldName).append(" > '").append(from).append("'");
		} else {
			builder.append(" and ").append(fieldName).append(" between '").append(from).append("' AND '").append(to).append("'");
		}		
	}
	
	private void addIntegerField(StringBuilder builder, String fieldName, String from, String to) {
		String sFrom = from.toString();
		String sTo = to.toString();
		int iFrom = 0;
		int iTo = 0;
		try {
			iFrom = Integer.parseInt(sFrom);
		} catch (NumberFormatException ex) {
			ex.printStackTrace();
			//this is fine
		}
		try {
			iTo = Integer.parseInt(sTo);
		} catch (NumberFormatException ex) {
			ex.printStackTrace();
			//this is fine
		}

		if(iFrom == 0) {
			if(iTo != 0) {
				builder.append(" and ").append(fieldName).append(" < ").append(iTo);
			}
		} else if(iTo == 0) {
			builder.append(" and ").append(fieldName).append(" > ").append(iFrom);
		} else {
			builder.append(" and ").append(fieldName).append(" between ").append(iFrom).append(" AND ").append(iTo);
		}		
	}

	/**
	 * When "ignore" is not selected, the value is 0 if off is selected and 1 otherwise; the on
	 * button itself is never read.
	 */
	private void addBooleanField(StringBuilder builder, String fieldName,
			JRadioButton on, JRadioButton off, JRadioButton ignore) {
		if(!ignore.isSelected()) {
			builder.append(" and ").append(fieldName).append(" = ").append(off.isSelected() ? 0 : 1);
		}
	}

	/**
	 * Returns the distinct ids that match the filter and already have a varelokasjon row for this
	 * storage and location. The set is empty when none match, and the connection is closed in
	 * finally.
	 */
	private Set<String> getAlreadyAddedList(String where, int storage, int location) {
		Set<String> list = new HashSet<String>();
		jData sql = new jData();
		try {
			sql.query("select distinct vareid from varer where " + where + " and varer.vareid in (select vareid from varelokasjon where lagerid = " + storage + " and lokasjonid = " + location + ")");
			if(sql.gotoFirst()) {
				do {
					list.add(sql.getPropertyString("vareid"));
				} while(sql.gotoNext());
			}
		} finally {
			sql.close();
		}
		return list;
	}


		
}
