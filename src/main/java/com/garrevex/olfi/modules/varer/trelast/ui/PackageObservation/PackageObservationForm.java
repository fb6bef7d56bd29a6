/*
 * Counts timber packages into a chosen storage location. The typed package number lives in a value
 * holder, and each change to it reruns the lookup. The lookup fills the package combo using the
 * status filter. With no match it checks whether the package exists under the opposite status,
 * with one match it counts it at once, and with several it opens the combo so the user can pick. A
 * successful count clears the holder and refreshes the observed-packages view below the search
 * area.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.PackageObservation;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.components.ZBanner;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.lager.ui.storagelocation.StorageLocationPanel;
import com.garrevex.olfi.modules.varer.trelast.ui.status.ObservedPackagesView;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PackageObservationForm extends OverlayPanel {
	private final ValueHolder packageNumberHolder = new ValueHolder("");
	private final JTextField packageNumber = CustomComponentFactory.createTextField(packageNumberHolder);
	private final JComboBox merchandiseList = new JComboBox();
	private final JComboBox pakkeStatusCb = new JComboBox(new String[] { "Alle", "Kun aktive", "Kun passive" });
	StorageLocationPanel storageLocationPn = new StorageLocationPanel(true, true);

	/**
	 * A ValueHolder notifies listeners only when the new value differs from the old one.
	 * Re-entering the same number would therefore change nothing, so the lookup is called directly
	 * instead.
	 */
	private JButton ok = new JButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/individ.png")) {
		public void actionPerformed(ActionEvent e) {
			if (packageNumberHolder.getValue().toString().trim().equals(packageNumber.getText().trim())) {
				populateMerchandiseList();
			} else {
				packageNumberHolder.setValue(packageNumber.getText().trim());
			}
		}
	});

	PackageObservationLayout layout = new PackageObservationLayout();
	private ObservedPackagesView observedPackagesView = new ObservedPackagesView();
	
	OverlayPanel mainOverlayPanel = new OverlayPanel();

	public PackageObservationForm() {
		super(new ZPanel());
		init();
	}

	private void init() {
		UiUtils.enterNextFocus(packageNumber);

		JPanel topSearchPn = new JPanel(new BorderLayout());
		topSearchPn.add(new ZBanner("Pakketelling",
				"Telling og observering pakker p\u00e5 lager, med eventuell oppheving og overf\u00f8ring til annet lager eller lokasjon", GarrevexIcons.getIcon("images/16/individ.png")), BorderLayout.NORTH);
		GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);
		topSearchPn.add(layout, BorderLayout.SOUTH);
		
		JPanel mainViewPanel = new JPanel(new BorderLayout());
		mainViewPanel.add(topSearchPn, BorderLayout.NORTH);
		mainViewPanel.add(observedPackagesView, BorderLayout.CENTER);

		mainOverlayPanel.setContentPane(mainViewPanel);
		observedPackagesView.setParentOverlayPanel(mainOverlayPanel);

		add(mainOverlayPanel);

		UiUtils.selectAllText(new Component[] { packageNumber });

		pakkeStatusCb.setSelectedItem("Alle");
		pakkeStatusCb.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				populateMerchandiseList();
			}
		});
		// Runs before the listeners are attached. The holder starts empty, so this shows an empty
		// list and raises no alert.
		populateMerchandiseList();
		addValueListeners();
		merchandiseList.setEnabled(false);

		merchandiseList.setRenderer(new TrelastUtil.PakkenrObjectRenderer());
	}

	private void addValueListeners() {
		merchandiseList.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The model is filled only with trelast_pakkeObject entries, so the cast holds
				// whenever an item is selected.
				trelast_pakkeObject selectedPakke = (trelast_pakkeObject) merchandiseList.getModel().getSelectedItem();
				// Writing the chosen number into the holder triggers another lookup through the
				// holder listener.
				packageNumberHolder.setValue(selectedPakke.getPakkenr());
				setCountPackage(selectedPakke);
			}
		});

		packageNumberHolder.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				populateMerchandiseList();
			}
		});
	}

	private void populateMerchandiseList() {
		try {
			DefaultComboBoxModel comboModel = new DefaultComboBoxModel();
			// A null or empty package number skips the query, leaving the model empty.
			if (packageNumberHolder.getValue() != null && packageNumberHolder.getValue().toString().length() > 0) {
				List<trelast_pakkeObject> pakker = TrelastUtil.getPakker(packageNumberHolder.getValue().toString(), null, pakkeStatusCb.getSelectedItem().toString(), false,
					true);
				if (!pakker.isEmpty()) {
					for (trelast_pakkeObject model : pakker) {
						comboModel.addElement(model);
					}
				}
			}
			merchandiseList.setModel(comboModel);
			// The combo stays disabled unless the user has to choose between several matches.
			merchandiseList.setEnabled(false);
			// With no match, the code checks for the package under another status. With one match,
			// DefaultComboBoxModel has already selected its first added element, so that package
			// is counted directly. For example, three matches enable the combo, open its popup and
			// move focus to it.
			if (comboModel.getSize() == 0) {
				checkAndSetEmptySelection();
			} else if (comboModel.getSize() == 1) {
				setCountPackage((trelast_pakkeObject) merchandiseList.getModel().getSelectedItem());
			} else if (comboModel.getSize() > 1) {
				merchandiseList.setEnabled(true);

				merchandiseList.showPopup();
				merchandiseList.setPopupVisible(true);
				
				merchandiseList.requestFocusInWindow();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Legger valgt pakke p\u00e5 et spesifikt lager
	 * 
	 * @param selectedPakke
	 */
	public void setCountPackage(trelast_pakkeObject selectedPakke) {
		// A null selection is handled the same way as an empty lookup result.
		if (selectedPakke == null) {
			checkAndSetEmptySelection();
		} else {
			// The holder is cleared only when a location was chosen and the count ran. Otherwise
			// the number stays so the user can pick a location and retry.
			if (countPackage(selectedPakke)) {
				packageNumberHolder.setValue("");
				packageNumber.requestFocusInWindow();
			}
		}
	}

	/**
	 * Sjekker for ukjent pakke
	 */
	public void checkAndSetEmptySelection() {
		// The lookup is on the full holder value here, not a trimmed copy.
		String pakkeNrToCheck = packageNumberHolder.getValue().toString();
		if (pakkeNrToCheck == null) {
			pakkeNrToCheck = "";
		}

		String pakkeStatusCurrent = pakkeStatusCb.getSelectedItem().toString();
		// Under a narrowed filter, the package may exist with the other status. For example, with
		// "Kun aktive" selected, a passive package is found by querying "Kun passive". The user is
		// then told to change the filter instead of getting an unknown-package alert.
		if (!pakkeStatusCurrent.trim().equals("Alle")) {
			String pakkeStatusToCheck = "";
			if (pakkeStatusCurrent.trim().equals("Kun aktive")) {
				pakkeStatusToCheck = "Kun passive";
			} else {
				pakkeStatusToCheck = "Kun aktive";
			}
			List<trelast_pakkeObject> pakker = TrelastUtil.getPakker(packageNumberHolder.getValue().toString(), null, pakkeStatusToCheck, false, true);
			if (!pakker.isEmpty()) {
				MessageBox.createMessageBox(
					PackageObservationForm.this,
					"Endre s\u00f8keparameter",
					"Det finnes \"" + pakkeStatusToCheck.trim()
						+ "\" pakke(r) med dette pakkenummeret.\nEndre s\u00f8keparametrene for \u00e5 finne den.").showDialog();
				pakkeStatusCb.requestFocusInWindow();
				return;
			}
		}

		// The alert is skipped for an empty number. This covers the reset that follows each
		// successful count.
		if (!pakkeNrToCheck.trim().equals("")) {
			SimpleAlert.showAlert("Ukjent pakke", packageNumber);
		}
	}

	private boolean countPackage(trelast_pakkeObject selectedPakke) {
		// The three entries of the selection are passed as the three location arguments to the
		// count. A null selection means nothing is counted.
		int[] sel = storageLocationPn.getSelection();
		if (sel == null) {
			return false;
		}
		String[] info = TrelastUtil.countPackage(sel[0], sel[1], sel[2], Arrays.asList(selectedPakke), Workbench.getUser().getSelgerid());
		observedPackagesView.refresh();
		// The second entry of the returned array carries message text. When it is not blank it is
		// shown, yet the method still reports the count as done.
		if (!info[1].trim().equals("")) {
			MessageBox.createErrorMessageBox("Pakketelling", info[1].trim()).showDialog();
		}
		return true;
	}
}
