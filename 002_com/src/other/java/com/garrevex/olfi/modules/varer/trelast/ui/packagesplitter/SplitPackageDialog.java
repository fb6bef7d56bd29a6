/*
 * Splits a wood package: the user types a package number, picks one of the active packages
 * carrying that number, sets how much stays, and confirms. Value holders bind each text field to a
 * BigDecimal, and property listeners keep the new and split values as complements of the current
 * size and count, clamped at zero. A change of package number queries the database again and
 * refills the combo; choosing an entry loads its size and count. On confirm the dialog checks or
 * draws a free package number, calls TrelastUtil.splitPackage and resets every field.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.packagesplitter;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.dataObjects.autosearch.AutoSearchUtil;
import com.garrevex.dataObjects.search.search2011.SearchUtil;
import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.DBService;
import com.garrevex.db.IDBroker;
import com.garrevex.db.jData;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.adapters.EnterNextFocus;
import com.garrevex.gui.dialog.IntegerStandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.varer.trelast.ui.packagedeleter.PackageDeleterForm;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.text.DecimalFormat;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class SplitPackageDialog extends IntegerStandardDialog {

	private final SplitPackageLayout layout = new SplitPackageLayout();

	/**
	 * Backs both packageNumber and the read-only pakkenr field, so both always show the same text
	 * and a change in either reaches the same listener.
	 */
	private final ValueHolder packageNumberHolder = new ValueHolder("");
	private final ValueHolder newPackageNumberHolder = new ValueHolder("");
	/**
	 * Current holders keep the chosen package's stored size and count; new holders keep the values
	 * passed to TrelastUtil.splitPackage; split holders keep current minus new.
	 */
	private final ValueHolder packageCurrentSizeHolder = new ValueHolder(BigDecimal.ZERO);
	private final ValueHolder packageCurrentCountHolder = new ValueHolder(BigDecimal.ZERO);
	private final ValueHolder packageNewSizeHolder = new ValueHolder(BigDecimal.ZERO);
	private final ValueHolder packageNewCountHolder = new ValueHolder(BigDecimal.ZERO);
	private final ValueHolder packageSplitSizeHolder = new ValueHolder(BigDecimal.ZERO);
	private final ValueHolder packageSplitCountHolder = new ValueHolder(BigDecimal.ZERO);

	private final JTextField packageNumber = CustomComponentFactory.createTextField(packageNumberHolder);
	private final JTextField currentSize = CustomComponentFactory.createBigDecimalField(packageCurrentSizeHolder);
	private final JTextField newSize = CustomComponentFactory.createBigDecimalField(packageNewSizeHolder);
	private final JTextField currentCount = CustomComponentFactory.createBigDecimalField(packageCurrentCountHolder);
	private final JTextField splitSize = CustomComponentFactory.createBigDecimalField(packageSplitSizeHolder);
	private final JTextField splitCount = CustomComponentFactory.createBigDecimalField(packageSplitCountHolder);
	private final JTextField newCount = CustomComponentFactory.createBigDecimalField(packageNewCountHolder);
	private final JTextField pakkenr = CustomComponentFactory.createTextField(packageNumberHolder);
	private final JComboBox merchandise = new JComboBox();
	/**
	 * When checked, an empty new-package-number field is filled from the ID sequence on confirm.
	 */
	private final JCheckBox autogenerer = new JCheckBox("Autogenerer tomme pakkenummer");

	/**
	 * Set by packageSelected and reset to null after a successful split; the confirm action reads
	 * its vareid, which is only safe while the combo has items, since filling the combo always
	 * selects one.
	 */
	private trelast_pakkeObject currentEditingPackage;
	private final JTextField nyttPakkenr = CustomComponentFactory.createTextField(newPackageNumberHolder);

	public SplitPackageDialog(final trelast_pakkeObject defaultPackage) {
		super("Splitt pakke", "Velg ny størrelse for splittet pakke", GarrevexIcons.getIcon("images/32/box_edit.png"));
		init();
		setView(layout);
		addDefaultAbortButton("Lukk");
		addAffirmativeButton(new AbstractOkAction("Splitt pakke") {
			@Override
			public void actionPerformed(final ActionEvent e) {
				// An empty combo means no package is loaded, so the click does nothing.
				if (merchandise.getItemCount() == 0) {
					return;
				}
				try {
					// A number is drawn only when the field is empty and the box is checked; a
					// typed number is kept and checked like any other.
					if (nyttPakkenr.getText().isEmpty() && autogenerer.isSelected()) {
						nyttPakkenr.setText(getNextAvailablePackageNumber(currentEditingPackage.getVareid()));
						System.out.println("Autogenerer");
					}
					// Rejects an empty number and any number already used for this product in
					// either package table or serial history.
					if (!isPakkenummerUbruktOrGyldig(nyttPakkenr.getText(), currentEditingPackage.getVareid())) {
						MessageBox.createMessageBox("Pakkenummer ibruk", "Du må velge ett annet pakkenummer eller huke av for Autogenrering").showDialog();
						nyttPakkenr.requestFocus(true);
						return;
					}
					// The new size and count go with the new number; the package object is passed
					// as it was loaded.
					TrelastUtil.splitPackage(currentEditingPackage, (BigDecimal) packageNewSizeHolder.getValue(), (BigDecimal) packageNewCountHolder.getValue(),
							nyttPakkenr.getText());
					MessageBox.createMessageBox("Splitt pakke", "Pakken er splittet, Antall rest  løpemeter er opprettet i pakkenr : " + nyttPakkenr.getText()).showDialog();
				} catch (Exception ex) {
					ex.printStackTrace();
					MessageBox.createErrorMessageBox("Splitt pakke feil", ex.getMessage()).showDialog();
					return;
				}
				// Clean up
				currentSize.setText("");
				currentCount.setText("");
				pakkenr.setText("");
				nyttPakkenr.setText("");
				currentEditingPackage = null;
				// Current values are zeroed before split and new ones, so each listener this fires
				// recomputes against zero, for example split count 0 gives new count 0 - 0 = 0.
				packageCurrentCountHolder.setValue(BigDecimal.ZERO);
				packageCurrentSizeHolder.setValue(BigDecimal.ZERO);
				packageSplitCountHolder.setValue(BigDecimal.ZERO);
				packageSplitSizeHolder.setValue(BigDecimal.ZERO);
				packageNewCountHolder.setValue(BigDecimal.ZERO);
				packageNewSizeHolder.setValue(BigDecimal.ZERO);
				packageNumber.setText("");
				// Emptying the combo turns the next confirm click into a no-op until a package is
				// chosen again.
				merchandise.removeAllItems();
				newPackageNumberHolder.setValue("");
				packageNumber.requestFocus();
			}
		});
	}

	/**
	 * Prints five sample values with a pattern that keeps two to three fraction digits, so 1234
	 * prints with two zero decimals and 1234.1234 is rounded to three.
	 */
	public static void main(final String[] args) {
		final DecimalFormat df = new DecimalFormat("#,###0.00#");
		System.out.println(df.format(new BigDecimal("0.000")));
		System.out.println(df.format(new BigDecimal("1234")));
		System.out.println(df.format(new BigDecimal("1234.010")));
		System.out.println(df.format(new BigDecimal("1234.123")));
		System.out.println(df.format(new BigDecimal("1234.1234")));
	}

	/**
	 * Split count is current minus new, set to zero when that difference or the new count is
	 * negative; for example current 10 and new 4 give 6, while new 12 gives -2, so 0, and
	 * updateNewCount then sets new back to 10.
	 */
	private void updateSplitCount() {
		final BigDecimal org = (BigDecimal) packageCurrentCountHolder.getValue();
		final BigDecimal ny = (BigDecimal) packageNewCountHolder.getValue();
		BigDecimal verdi = org.subtract(ny);
		if (verdi.compareTo(BigDecimal.ZERO) < 0 || ny.compareTo(BigDecimal.ZERO) < 0) {
			verdi = BigDecimal.ZERO;
		}
		packageSplitCountHolder.setValue(verdi);
	}

	/**
	 * Same rule as updateSplitSize for size: current 5.4 and new 2.0 give split 3.4.
	 */
	private void updateSplitSize() {
		final BigDecimal org = (BigDecimal) packageCurrentSizeHolder.getValue();
		final BigDecimal ny = (BigDecimal) packageNewSizeHolder.getValue();
		BigDecimal verdi = org.subtract(ny);
		if (verdi.compareTo(BigDecimal.ZERO) < 0 || ny.compareTo(BigDecimal.ZERO) < 0) {
			verdi = BigDecimal.ZERO;
		}
		packageSplitSizeHolder.setValue(verdi);
	}

	/**
	 * Reverse of updateSplitCount: current 10 and split 6 give new 4, which equals the value
	 * already held after a user edit.
	 */
	private void updateNewCount() {
		final BigDecimal org = (BigDecimal) packageCurrentCountHolder.getValue();
		final BigDecimal ny = (BigDecimal) packageSplitCountHolder.getValue();
		BigDecimal verdi = org.subtract(ny);
		if (verdi.compareTo(BigDecimal.ZERO) < 0 || ny.compareTo(BigDecimal.ZERO) < 0) {
			verdi = BigDecimal.ZERO;
		}
		packageNewCountHolder.setValue(verdi);
	}

	/**
	 * Reverse of updateSplitSize: current 5.4 and split 3.4 give new 2.0.
	 */
	private void updateNewSize() {
		final BigDecimal org = (BigDecimal) packageCurrentSizeHolder.getValue();
		final BigDecimal ny = (BigDecimal) packageSplitSizeHolder.getValue();
		BigDecimal verdi = org.subtract(ny);
		if (verdi.compareTo(BigDecimal.ZERO) < 0 || ny.compareTo(BigDecimal.ZERO) < 0) {
			verdi = BigDecimal.ZERO;
		}
		packageNewSizeHolder.setValue(verdi);
	}

	/**
	 * Each entry is a trelast_pakke row with passiv 0 and exactly this package number, so several
	 * products sharing one number each appear once; a new model replaces all previous entries.
	 */
	private void updateMerchandiseSelector() {
		final DefaultComboBoxModel comboModel = new DefaultComboBoxModel();
		if ((packageNumberHolder.getValue() != null) && packageNumberHolder.getValue().toString().length() > 0) {
			final DBService<trelast_pakkeObject> db = new DBService(trelast_pakkeObject.class);
			db.addPersistentWhere("pakkenr", packageNumberHolder.getValue().toString(), "=");
			db.addPersistentWhere("passiv", 0, "=");
			for (final trelast_pakkeObject model : db.getResult()) {
				comboModel.addElement(model);
			}
			merchandise.requestFocus();
		}

		merchandise.setModel(comboModel);
		// The first entry is loaded at once, so the fields are filled even if the user never opens
		// the combo.
		if (comboModel.getSize() > 0) {
			merchandise.setSelectedIndex(0);
			packageSelected((trelast_pakkeObject) comboModel.getElementAt(0));
			if (comboModel.getSize() > 1) {
				// Deferred with invokeLater so the popup opens only after the current event
				// handling has finished.
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						merchandise.showPopup();
					}
				});
			}
		} else {
			// No match, or an empty number, resets the current size and disables the editable
			// fields.
			disableInput();
		}
		if (comboModel != null) {
			// With a single match there is nothing to choose, so focus moves straight to the split
			// size.
			if (comboModel.getSize() == 1) {
				splitSize.requestFocus();
			}
		}
	}

	/**
	 * Any exception here is only printed; the constructor still goes on to set the view and
	 * buttons.
	 */
	private void init() {
		try {
			GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);
			SearchUtil.installSearch(packageNumber, packageNumberHolder, "pakkenr", "trelast_pakke");
			AutoSearchUtil.installDefaultAutoSearch(packageNumber, new trelast_pakkeObject(), packageNumberHolder);
			// Runs before the listeners below are attached and with an empty number, so it only
			// installs an empty model and disables input.
			updateMerchandiseSelector();

			// Listeners
			merchandise.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					packageSelected((trelast_pakkeObject) merchandise.getSelectedItem());
				}
			});
			// Any change of the package number, typed or found by search, rebuilds the combo and
			// reloads the fields.
			packageNumberHolder.addPropertyChangeListener(new PropertyChangeListener() {
				@Override
				public void propertyChange(final PropertyChangeEvent evt) {
					updateMerchandiseSelector();
				}
			});
			// These four listeners pair new with split: editing either value recomputes the other
			// from the current value.
			packageNewCountHolder.addPropertyChangeListener(new PropertyChangeListener() {
				@Override
				public void propertyChange(final PropertyChangeEvent evt) {
					updateSplitCount();
				}
			});
			packageNewSizeHolder.addPropertyChangeListener(new PropertyChangeListener() {
				@Override
				public void propertyChange(final PropertyChangeEvent evt) {
					updateSplitSize();
				}
			});
			packageSplitCountHolder.addPropertyChangeListener(new PropertyChangeListener() {
				@Override
				public void propertyChange(final PropertyChangeEvent evt) {
					updateNewCount();
				}
			});
			packageSplitSizeHolder.addPropertyChangeListener(new PropertyChangeListener() {
				@Override
				public void propertyChange(final PropertyChangeEvent evt) {
					updateNewSize();
				}
			});
			disableInput();
			merchandise.setEditable(false);
			merchandise.setRenderer(new PackageDeleterForm.SerienrhistorikkObjectRenderer());
			EnterNextFocus.applyFocusAdapter(new Component[] {merchandise});
			// Current size and count are loaded from the package and can't be edited or focused.
			currentSize.setEditable(false);
			currentCount.setEditable(false);
			currentSize.setFocusable(false);
			currentCount.setFocusable(false);
			newCount.setFocusable(false);
			newSize.setFocusable(false);
			pakkenr.setEnabled(false);
			pakkenr.setFocusable(false);
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Current holders are set before new ones, because setting a new holder fires updateSplitSize
	 * or updateSplitCount, which read the current holder; as new equals current, split becomes
	 * zero.
	 */
	private void packageSelected(final trelast_pakkeObject varerObject) {
		currentEditingPackage = varerObject;
		newSize.setEnabled(true);
		newCount.setEnabled(true);
		splitCount.setEnabled(true);
		splitSize.setEnabled(true);
		// Hentet fra pakke
		packageCurrentSizeHolder.setValue(varerObject.getLopemeter());
		packageNewSizeHolder.setValue(varerObject.getLopemeter());
		packageCurrentCountHolder.setValue(varerObject.getAntall());
		packageNewCountHolder.setValue(varerObject.getAntall());
	}

	/**
	 * Only the current size is reset here; the other holders keep their values.
	 */
	private void disableInput() {
		packageCurrentSizeHolder.setValue(BigDecimal.ZERO);
		newSize.setEnabled(false);
		newCount.setEnabled(false);
		splitCount.setEnabled(false);
		splitSize.setEnabled(false);
	}

	// Doubles single quotes so the value stays inside an SQL string literal
	private static String escapeSql(final String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Returns true only for a non-empty number that has no row in trelast_pakke or
	 * serienrhistorikk for the same product.
	 */
	private static boolean isPakkenummerUbruktOrGyldig(final String pakkenr, final String vareid) {
		final jData db = new jData();
		try {
			if (pakkenr == null || pakkenr.length() <= 0) {
				return false;
			} else {
				// Both values pass through escapeSql because they are concatenated into the SQL
				// text.
				final String qry = "SELECT 1 FROM trelast_pakke WHERE trelast_pakke.PAKKENR = '" + escapeSql(pakkenr) + "' AND trelast_pakke.VAREID = '" + escapeSql(vareid) + "'";
				System.out.println(qry);
				db.query(qry);
				// Any row found means the number is already taken for this product.
				if (db.gotoFirst()) {
					return false;
				}

				db.query("SELECT 1 FROM serienrhistorikk WHERE serienrhistorikk.SERIENR = '" + escapeSql(pakkenr) + "' AND serienrhistorikk.VAREID = '" + escapeSql(vareid) + "'");
				if (db.gotoFirst()) {
					return false;
				}
				return true;
			}
		} finally {
			// Runs on every return path, including the early false for an empty number.
			db.close();
		}
	}

	/**
	 * The merchandise parameter is the vareid used to check each candidate, not the combo field.
	 */
	private String getNextAvailablePackageNumber(final String merchandise) {
		String packageNumber;
		do {
			// Each pass takes a fresh ID from the autoPakkeNr sequence, so IDs that fail the check
			// are skipped for good, and the loop ends only when one passes.
			final int nextID = IDBroker.getInstance().getNextID("autoPakkeNr");
			packageNumber = Integer.toString(nextID);
			System.out.println("sjekker pakke: " + packageNumber);
		} while (!isPakkenummerUbruktOrGyldig(packageNumber, merchandise));
		return packageNumber;
	}
}
