/*
 * Swing dialog for splitting a lumber package. The user types or searches a package number, and
 * the available packages matching it fill a combo box. The chosen package's running meters and
 * count become the current values. Four property listeners keep each "new" holder and its "split"
 * holder summing to the current value. The split holders can also be filled from a
 * length-distribution table through onEvent. The affirmative button checks or generates the new
 * package number, then passes the new size and count, the number, the prefix and any edited
 * distribution to TrelastUtil.splitPackage.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.packagesplitter;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.cms.listener.CmsEvent;
import com.garrevex.cms.listener.CmsEventInterface;
import com.garrevex.dataObjects.search.search2011.SearchUtil;
import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.dialog.IntegerStandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.varer.trelast.ui.packagelookup.PackageDistributionTableForSplit;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import net.sf.jasperreports.engine.JasperPrint;

@SuppressWarnings("unchecked")
public class SplitPackageDialog extends IntegerStandardDialog implements
		CmsEventInterface {

	private final SplitPackageLayout layout = new SplitPackageLayout();

	/**
	 * Bound to both the packageNumber search field and the read-only pakkenr field, so a number
	 * picked in the combo box shows in both.
	 */
	private final ValueHolder packageNumberHolder = new ValueHolder("");
	private final ValueHolder newPackageNumberHolder = new ValueHolder("");
	/**
	 * Current size and count mirror the selected package and are shown read-only; the new and
	 * split holders below are derived from them.
	 */
	private final ValueHolder packageCurrentSizeHolder = new ValueHolder(
			BigDecimal.ZERO);
	private final ValueHolder packageCurrentCountHolder = new ValueHolder(
			BigDecimal.ZERO);

	private final ValueHolder packageNewSizeHolder = new ValueHolder(
			BigDecimal.ZERO);
	private final ValueHolder packageNewCountHolder = new ValueHolder(
			BigDecimal.ZERO);

	private final ValueHolder packageSplitSizeHolder = new ValueHolder(
			BigDecimal.ZERO);
	private final ValueHolder packageSplitCountHolder = new ValueHolder(
			BigDecimal.ZERO);

	private final JTextField packageNumber = CustomComponentFactory
			.createTextField(packageNumberHolder);
	private final JTextField currentSize = CustomComponentFactory
			.createBigDecimalField(packageCurrentSizeHolder);
	private final JTextField newSize = CustomComponentFactory
			.createBigDecimalField(packageNewSizeHolder);
	private final JTextField currentCount = CustomComponentFactory
			.createBigDecimalField(packageCurrentCountHolder);
	private final JTextField splitSize = CustomComponentFactory
			.createBigDecimalField(packageSplitSizeHolder);
	private final JTextField splitCount = CustomComponentFactory
			.createBigDecimalField(packageSplitCountHolder);
	private final JTextField newCount = CustomComponentFactory
			.createBigDecimalField(packageNewCountHolder);
	private final JTextField pakkenr = CustomComponentFactory
			.createTextField(packageNumberHolder);
	private final JComboBox merchandise = new JComboBox();

	private final JCheckBox autogenerer = new JCheckBox(
			"Autogenerer tomme pakkenummer");

	/**
	 * Null whenever no package is selected; disableInput resets it and packageSelected sets it.
	 */
	private trelast_pakkeObject currentEditingPackage;

	private final JTextField nyttPakkenr = CustomComponentFactory
			.createTextField(newPackageNumberHolder);

	private final JTextField prefixTF = new JTextField();

	private final JCheckBox visLengdefordelingCb = new JCheckBox(
			"vis lengdefordeling");

	/**
	 * The table gets this dialog as its update listener, so edits in it reach onEvent.
	 */
	PackageDistributionTableForSplit distributionTable = new PackageDistributionTableForSplit();

	public SplitPackageDialog(trelast_pakkeObject defaultPackage) {
		super("Splitt pakke", "Velg ny st\u00f8rrelse for splittet pakke",
				GarrevexIcons.getIcon("images/32/box_edit.png"));
		// init installs the holder listeners and loads the (still empty) package list before
		// setView and the buttons are added.
		init();
		setView(layout);
		addDefaultAbortButton("Lukk");

		distributionTable.setUpdateListener(this);

		addAffirmativeButton(new AbstractOkAction("Splitt pakke") {

			@Override
			public void actionPerformed(ActionEvent e) {
				// An empty combo means no valid package was found, so there is nothing to split.
				if (merchandise.getItemCount() == 0) {
					return;
				}
				// pakke valgt
				try {
					// A cell still being edited is committed first; the split is abandoned if the
					// editor refuses or the table's own check failed.
					if (visLengdefordelingCb.isSelected()
							&& distributionTable.table.isEditing()) {
						if (distributionTable.table.getCellEditor()
								.stopCellEditing() == false) {
							return;
						}
						if (!distributionTable.isLastActionOK) {
							// validering feilet
							return;
						}
					}

					// A new package number is required unless autogeneration is ticked; if both
					// are given, the typed number wins.
					if (nyttPakkenr.getText().isEmpty()
							&& !autogenerer.isSelected()) {
						MessageBox
								.createMessageBox(
										packageNumber,
										"Pakkenummer er ikke definert.",
										"Pakkenummer er ikke definert.\r\n"
												+ "Du må enten velge et pakkenummer eller huke av for Autogenrering")
								.showDialog();
						nyttPakkenr.requestFocus(true);
						return;
					}
					String nyttPakkenrMedPrefix = "";
					if (nyttPakkenr.getText().isEmpty()) {
						// Autogeneration uses the untrimmed prefix and the article id of the
						// package being split.
						nyttPakkenrMedPrefix = TrelastUtil
								.getNextAvailablePackageNumber(prefixTF
										.getText(), currentEditingPackage
										.getVareid());
						System.out.println("Autogenerert "
								+ nyttPakkenrMedPrefix);
					} else {
						// The typed number is prefixed, and it is rejected if an active package
						// with the same number and article id already exists.
						nyttPakkenrMedPrefix = prefixTF.getText().trim()
								+ nyttPakkenr.getText().trim();
						if (TrelastUtil.getAktivePakkeByPakkenrVareid(
								nyttPakkenrMedPrefix, currentEditingPackage
										.getVareid()) != null) {
							MessageBox
									.createMessageBox(
											packageNumber,
											"Pakkenummer ibruk",
											"Pakke "
													+ nyttPakkenrMedPrefix
															.trim()
													+ " med vareid '"
													+ currentEditingPackage
															.getVareid().trim()
													+ "' eksisterer i systemet fra før!"
													+ "\r\n"
													+ "Du må enten velge ett annet pakkenummer eller slette det og huke av for Autogenrering")
									.showDialog();
							nyttPakkenr.requestFocus(true);
							return;
						}
					}
					// The distribution list is passed only while the table is shown; otherwise
					// splitPackage receives null.
					List<PackageDistributionTableForSplit.trelastPakkeLengder> updatedFordelingsMatriseList = visLengdefordelingCb
							.isSelected() ? distributionTable
							.getUpdatedFordelingsMatriseList() : null;

					JasperPrint nyPakkeReport = TrelastUtil.splitPackage(
							currentEditingPackage, (BigDecimal) packageNewSizeHolder.getValue(), 
							(BigDecimal) packageNewCountHolder.getValue(),
							nyttPakkenrMedPrefix, prefixTF.getText().trim(),
							updatedFordelingsMatriseList);

					// A null report from splitPackage drops the new-package line from the message
					// and skips showing the report.
					MessageBox
							.createMessageBox(
									packageNumber,
									"Splitt pakke",
									"Pakke "
											+ currentEditingPackage
													.getPakkenr().trim()
											+ " er splittet nå."
											+ (nyPakkeReport == null ? ""
													: "\r\nAntall ny løpemeter er opprettet i ny pakke "
															+ nyttPakkenrMedPrefix))
							.showDialog();
					if (nyPakkeReport != null) {
						reportUtil.visRapportTilSkjerm(nyPakkeReport,
								"Pakkeopprettelse");
					}
					// The dialog closes only after a successful split; validation failures return
					// early and exceptions leave it open.
					closeWindow();
				} catch (Exception ex) {
					// Any failure in the steps above is shown in an error box, and the user can
					// adjust and retry.
					ex.printStackTrace();
					MessageBox.createErrorMessageBox(packageNumber,
							"Splitt pakke feil", ex.getMessage()).showDialog();
				}
			}
		});
	}

	public void closeWindow() {
		this.dispose();
	}

	@Override
	public void onEvent(CmsEvent event) {
		// Only event type 16 is handled. Its source is a two-element array holding split size then
		// split count. Setting these fires the split listeners, which recompute the new size and
		// count.
		if (event.getType() == 16) {
			BigDecimal nyInfo[] = (BigDecimal[]) event.getSource();
			this.packageSplitSizeHolder.setValue(nyInfo[0]);
			this.packageSplitCountHolder.setValue(nyInfo[1]);
		}
	}

	/**
	 * Prints five sample BigDecimal values formatted with the pattern below; the dialog itself
	 * does not use it.
	 */
	public static void main(String[] args) {
		DecimalFormat df = new DecimalFormat("#,###0.00#");

		System.out.println(df.format(new BigDecimal("0.000")));
		System.out.println(df.format(new BigDecimal("1234")));
		System.out.println(df.format(new BigDecimal("1234.010")));
		System.out.println(df.format(new BigDecimal("1234.123")));
		System.out.println(df.format(new BigDecimal("1234.1234")));

	}

	/*
	 * update listeners
	 */

	private void updateSplitCount() {
		// Split count = current count minus new count, clamped to zero when the result or the new
		// count is negative. Example: current 10, new 7 gives split 3; new 12 gives split 0.
		BigDecimal org = (BigDecimal) packageCurrentCountHolder.getValue();
		BigDecimal ny = (BigDecimal) packageNewCountHolder.getValue();
		BigDecimal verdi = org.subtract(ny);
		if (verdi.compareTo(BigDecimal.ZERO) < 0
				|| ny.compareTo(BigDecimal.ZERO) < 0) {
			verdi = BigDecimal.ZERO;
		}

		packageSplitCountHolder.setValue(verdi);
	}

	/**
	 * Same rule for running meters: current 100, new 60 gives split 40. Its listener then sets new
	 * to 100 − 40 = 60 again, so the exchange settles without changing anything.
	 */
	private void updateSplitSize() {
		BigDecimal org = (BigDecimal) packageCurrentSizeHolder.getValue();
		BigDecimal ny = (BigDecimal) packageNewSizeHolder.getValue();
		BigDecimal verdi = org.subtract(ny);
		if (verdi.compareTo(BigDecimal.ZERO) < 0
				|| ny.compareTo(BigDecimal.ZERO) < 0) {
			verdi = BigDecimal.ZERO;
		}

		packageSplitSizeHolder.setValue(verdi);
	}

	/**
	 * Inverse of updateSplitCount, run when the split count changes: new count = current count
	 * minus split count, clamped at zero.
	 */
	private void updateNewCount() {
		BigDecimal org = (BigDecimal) packageCurrentCountHolder.getValue();
		BigDecimal ny = (BigDecimal) packageSplitCountHolder.getValue();
		BigDecimal verdi = org.subtract(ny);
		if (verdi.compareTo(BigDecimal.ZERO) < 0
				|| ny.compareTo(BigDecimal.ZERO) < 0) {
			verdi = BigDecimal.ZERO;
		}
		packageNewCountHolder.setValue(verdi);
	}

	/**
	 * Inverse of updateSplitSize: new size = current size minus split size, clamped at zero. This
	 * is how distribution-table totals arriving in onEvent become the new size.
	 */
	private void updateNewSize() {
		BigDecimal org = (BigDecimal) packageCurrentSizeHolder.getValue();
		BigDecimal ny = (BigDecimal) packageSplitSizeHolder.getValue();
		BigDecimal verdi = org.subtract(ny);
		if (verdi.compareTo(BigDecimal.ZERO) < 0
				|| ny.compareTo(BigDecimal.ZERO) < 0) {
			verdi = BigDecimal.ZERO;
		}
		packageNewSizeHolder.setValue(verdi);
	}

	/*
	 * end update listeners
	 */

	private void populateMerchandiseList() {
		// Rebuilds the combo box from the packages returned for the number in the holder. A blank
		// number leaves it empty.
		DefaultComboBoxModel comboModel = new DefaultComboBoxModel();

		if (packageNumberHolder.getValue() != null
				&& packageNumberHolder.getValue().toString().length() > 0) {
			List<trelast_pakkeObject> pakker = TrelastUtil
					.getLedigePakkeList(packageNumberHolder.getValue()
							.toString());
			// The alert text says the number is not usable when no packages come back; the empty
			// model then triggers disableInput below.
			if (!pakker.isEmpty()) {
				for (trelast_pakkeObject trelast_pakkeObject : pakker) {
					comboModel.addElement(trelast_pakkeObject);				}
				merchandise.requestFocus();
			} else {
				SimpleAlert.showAlert("Ugyldig ( ukurant/passiv/ibruk ) pakkenr: "
						+ packageNumberHolder.getValue().toString().trim(),
						packageNumber);
			}
		}
		// The combo box is re-enabled below only when there is more than one candidate to pick
		// from.
		merchandise.setModel(comboModel);
		merchandise.setEnabled(false);

		// No match clears the form, a single match is selected directly, and several matches
		// select the first and open the popup for the user to choose.
		if (comboModel.getSize() == 0) {
			disableInput();
		} else if (comboModel.getSize() == 1) {
			packageSelected((trelast_pakkeObject) merchandise.getModel()
					.getSelectedItem());
			splitSize.requestFocus();
		} else if (comboModel.getSize() > 1) {
			packageSelected((trelast_pakkeObject) merchandise.getModel()
					.getSelectedItem());

			// Popup liste med vareid og vareoversikt
			merchandise.setEnabled(true);
			merchandise.showPopup();
			merchandise.setPopupVisible(true);
			merchandise.requestFocusInWindow();
		}
	}

	/**
	 * Resets the current and new holders to the selected package and zeroes the split holders.
	 * Then it shows or hides the distribution table for the checkbox state.
	 */
	public void setDistributionTable() {
		// When no package is selected the getters fail, and the exception is swallowed, so the
		// holders keep the values disableInput set.
		try {
			packageCurrentSizeHolder.setValue(currentEditingPackage
					.getLopemeter());
			packageCurrentCountHolder.setValue(currentEditingPackage
					.getAntall());
			packageNewSizeHolder.setValue(currentEditingPackage.getLopemeter());
			packageNewCountHolder.setValue(currentEditingPackage.getAntall());
		} catch (Exception ex) {

		}
		packageSplitCountHolder.setValue(BigDecimal.ZERO);
		packageSplitSizeHolder.setValue(BigDecimal.ZERO);

		// With the table shown, split values come only from the table through onEvent, so the
		// split fields are disabled. Otherwise the table is cleared with id 0 and the split fields
		// are usable only when a package is selected.
		if (visLengdefordelingCb.isSelected()
				&& currentEditingPackage != null) {
			distributionTable.setPackageInfo(currentEditingPackage.getPakkeid());

			distributionTable.setVisible(true);
			splitCount.setEnabled(false);
			splitSize.setEnabled(false);
		} else {
			distributionTable.setPackageInfo(0);

			distributionTable.setVisible(false);
			splitCount.setEnabled(currentEditingPackage == null ? false : true);
			splitSize.setEnabled(currentEditingPackage == null ? false : true);
		}

		// Resizes the dialog because the table's visibility may have changed.
		this.pack();
	}

	private void init() {
		try {
			visLengdefordelingCb.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					setDistributionTable();
				}
			});
			// Gives the layout and this dialog to GroupUtil before the holder listeners are
			// attached and the initial state is set.
			GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout,
					this);
			// These four listeners link new and split in both directions; any change to one side
			// recomputes the other from the current value.
			packageNewCountHolder.addPropertyChangeListener(new PropertyChangeListener() {

				@Override
				public void propertyChange(PropertyChangeEvent evt) {
					updateSplitCount();
				}
			});
			packageNewSizeHolder.addPropertyChangeListener(new PropertyChangeListener() {

				@Override
				public void propertyChange(PropertyChangeEvent evt) {
					updateSplitSize();
				}
			});
			packageSplitCountHolder.addPropertyChangeListener(new PropertyChangeListener() {

				@Override
				public void propertyChange(PropertyChangeEvent evt) {
					updateNewCount();
				}
			});
			packageSplitSizeHolder.addPropertyChangeListener(new PropertyChangeListener() {

				@Override
				public void propertyChange(PropertyChangeEvent evt) {
					updateNewSize();
				}
			});

			// Runs after the listeners exist, so the zeroing goes through them and the derived
			// fields are consistent from the start.
			disableInput();
			currentSize.setEditable(false);
			currentCount.setEditable(false);
			currentSize.setFocusable(false);
			currentCount.setFocusable(false);
			newCount.setFocusable(false);
			newSize.setFocusable(false);
			pakkenr.setEnabled(false);
			pakkenr.setFocusable(false);
			// Runs before addValueListeners, so this first load, with an empty number, does not
			// recurse through the holder listener.
			populateMerchandiseList();
			addValueListeners();
			merchandise.setEnabled(false);
			merchandise
					.setRenderer(new TrelastUtil.PakkenrObjectRenderer());

			/* Packagenr. search listener */
			addPackageSearch();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void addValueListeners() {
		// A combo pick writes its number back into the holder; if that value differs, the holder
		// listener reloads the list before the package is selected.
		merchandise.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				trelast_pakkeObject selectedPakke = (trelast_pakkeObject) merchandise
						.getModel().getSelectedItem();
				packageNumberHolder.setValue(selectedPakke.getPakkenr());
				packageSelected(selectedPakke);
			}
		});
		// Every change of the package number, typed or found through search, reloads the candidate
		// list.
		packageNumberHolder.addPropertyChangeListener(new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				populateMerchandiseList();
			}
		});
	}

	private void addPackageSearch() {
		// Attaches lookup to the package number field, searching "pakkenr" in "trelast_pakke" and
		// writing the result to packageNumberHolder.
		SearchUtil.installSearch(packageNumber, packageNumberHolder, "pakkenr",
				"trelast_pakke");
	}

	/**
	 * Makes the package current, copies its prefix and enables the size and count fields.
	 */
	private void packageSelected(trelast_pakkeObject pakke) {
		currentEditingPackage = pakke;
		prefixTF.setText("");
		// A failing prefix lookup falls back to an empty prefix instead of aborting the selection.
		try {
			prefixTF.setText(currentEditingPackage.getPrefix());
		} catch (Exception ex) {
			prefixTF.setText("");
		}

		newSize.setEnabled(true);
		newCount.setEnabled(true);

		splitCount.setEnabled(true);
		splitSize.setEnabled(true);

		// Current values are set before new values so that updateSplitSize/Count subtract against
		// the new package's totals and yield a split of zero.
		packageCurrentSizeHolder.setValue(pakke.getLopemeter());
		packageNewSizeHolder.setValue(pakke.getLopemeter());
		packageCurrentCountHolder.setValue(pakke.getAntall());
		packageNewCountHolder.setValue(pakke.getAntall());

		// A newly selected package always starts with the distribution table hidden, and the table
		// is loaded only when the user ticks the box.
		visLengdefordelingCb.setSelected(false);
		visLengdefordelingCb.setEnabled(true);
		setDistributionTable();
	}

	/**
	 * Returns the form to its no-package state: no current package, cleared fields, zeroed holders
	 * and editing fields disabled.
	 */
	private void disableInput() {
		currentEditingPackage = null;
		newSize.setEnabled(false);
		newCount.setEnabled(false);

		splitCount.setEnabled(false);
		splitSize.setEnabled(false);

		currentSize.setText("");
		currentCount.setText("");
		prefixTF.setText("");
		nyttPakkenr.setText("");
		newPackageNumberHolder.setValue("");
		packageCurrentCountHolder.setValue(BigDecimal.ZERO);
		packageCurrentSizeHolder.setValue(BigDecimal.ZERO);
		packageSplitCountHolder.setValue(BigDecimal.ZERO);
		packageSplitSizeHolder.setValue(BigDecimal.ZERO);
		packageNewCountHolder.setValue(BigDecimal.ZERO);
		packageNewSizeHolder.setValue(BigDecimal.ZERO);

		// setDistributionTable runs with a null package here, so it hides the table and keeps the
		// split fields disabled.
		visLengdefordelingCb.setSelected(false);
		visLengdefordelingCb.setEnabled(false);
		setDistributionTable();

		// Focus returns to the package number field so the user can enter another number.
		packageNumber.requestFocusInWindow();
	}
}
