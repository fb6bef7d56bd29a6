/*
 * Shows one timber package in a read-only detail panel and saves edits to its packaging,
 * package-type and free-text fields. setModel rebinds the presentation model to the given package,
 * then getLocationForPackage fills separate value models with storage, location, asset, order and
 * customer details from database queries. A zone picker exists only under developer mode or the
 * checked license; its listener rejects passive zones for active packages and writes accepted zone
 * ids straight into the current model. The save button persists whatever model setModel last
 * received.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.packagelookup;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.core.Workbench;
import com.garrevex.core.license.LicenseManager;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.gui.actions.AbstractSaveAction;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTable;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.lager.ui.storagelocation.StorageLocationDBUtil;
import com.garrevex.olfi.modules.lager.ui.storagelocation.Trelast_SoneRow;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PackageDetailsComponent extends JPanel {

	/**
	 * Starts as an empty package so the presentation model has a bean before the first setModel;
	 * setModel replaces it, and both the save action and the zone listener read this field.
	 */
	private trelast_pakkeObject model = new trelast_pakkeObject();

	private final JPanel wrapper = new JPanel(new BorderLayout());
	private final PresentationModel<trelast_pakkeObject> presentationModel = new PresentationModel<trelast_pakkeObject>(
			model);

	private JTextField series;
	private JTextField productionDate;
	private JTextField averageLength;
	private JTextField asset;
	private JCheckBox passive;
	private JCheckBox invalid;

	private JTextField storage;
	private JTextField location;
	private JLabel orderLabel;
	private JTextField orderNumber;
	private JTextField innkjopsnr;
	private JTextField customerId;
	private JLabel customerName;
	private JTextField observed_time;
	private JTextField observed_by_selgerid;

	private IdNameComboTable sone;
	/**
	 * Carries the zone id shown in the picker; setModel overwrites it with the package's integer
	 * sone_id.
	 */
	private final ValueHolder soneVH = new ValueHolder(0);

	/**
	 * Static, so every instance shares it; the zone listener flips it on each rejected selection,
	 * which makes the error dialog appear only on every second rejection.
	 */
	public static boolean showErrorInfoWithDuplicationCheck = true;

	private JTextField embalasje;
	private JTextField embalasje2;
	private JTextField pakketype;
	private JTextField fritext1;
	private JButton saveExtraInfo;

	/**
	 * These models hold derived or looked-up values rather than bean properties, so setModel and
	 * getLocationForPackage must fill them on every package change.
	 */
	private final ValueModel averageLengthModel = new ValueHolder(BigDecimal.ZERO);
	private final ValueModel assetModel = new ValueHolder("");
	private final ValueModel storageModel = new ValueHolder("");
	private final ValueModel locationModel = new ValueHolder("");
	private final ValueModel orderNumberModel = new ValueHolder(0);
	private final ValueModel innkjopsNumberModel = new ValueHolder(0);
	private final ValueModel customerIdModel = new ValueHolder(0);
	private final ValueModel customerNameModel = new ValueHolder("");
	private final ValueModel obeservedTimeModel = new ValueHolder();
	/**
	 * Default seller text shown until a package with an observer is loaded.
	 */
	private final ValueModel obeservedSelgernavnModel = new ValueHolder("Aldri telt");

	private final PackageDetailsComponentView view = new PackageDetailsComponentView();

	public PackageDetailsComponent() {
		super(new BorderLayout());
		initComponents();
		add(wrapper);
		wrapper.add(view);
	}

	private void initComponents() {

		series = CustomComponentFactory.createTextField(presentationModel.getModel("serienr"));
		productionDate = CustomComponentFactory.createDateField(presentationModel.getModel("dato_tid"),
				"dd/MM/yy HH:mm:ss");
		averageLength = CustomComponentFactory.createBigDecimalField(averageLengthModel);
		asset = CustomComponentFactory.createTextField(assetModel);
		passive = CustomComponentFactory.createCheckBox(presentationModel.getModel("passiv"), "");
		invalid = CustomComponentFactory.createCheckBox(presentationModel.getModel("ukurant"), "");
		storage = CustomComponentFactory.createTextField(storageModel);
		location = CustomComponentFactory.createTextField(locationModel);
		orderLabel = new JLabel("Ordrenr");
		orderNumber = CustomComponentFactory.createIntegerField(orderNumberModel);
		innkjopsnr = CustomComponentFactory.createIntegerField(presentationModel.getModel("innkjopsnr"));
		customerId = CustomComponentFactory.createIntegerField(customerIdModel);
		customerName = CustomComponentFactory.createJLabel(customerNameModel);
		observed_time = CustomComponentFactory.createDateField(obeservedTimeModel, "dd/MM/yy HH:mm:ss");
		observed_by_selgerid = CustomComponentFactory.createTextField(obeservedSelgernavnModel);

		// Display-only fields; the packaging, package-type and free-text fields created below stay
		// editable because they are what the save button persists.
		disableComponents(series, productionDate, averageLength, asset, storage, location, orderNumber, customerId,
				innkjopsnr, observed_by_selgerid, observed_time);

		passive.setEnabled(false);
		invalid.setEnabled(false);

		embalasje = CustomComponentFactory.createTextField(presentationModel.getModel("embalasje_1"));
		embalasje2 = CustomComponentFactory.createTextField(presentationModel.getModel("embalasje_2"));
		pakketype = CustomComponentFactory.createTextField(presentationModel.getModel("pakketype"));
		fritext1 = CustomComponentFactory.createTextField(presentationModel.getModel("fritekst_1"));
		saveExtraInfo = new JButton(new AbstractSaveAction("Lagre") {

			@Override
			public void actionPerformed(ActionEvent e) {
				System.out.println("Lagrer pakke : " + model.getPakkenr() + " emb : " + embalasje.getText());
				// Saves the whole current model, including any zone id the listener set, not just
				// the extra-info fields.
				EntityService.save(model);

			}
		});

		// The zone picker is built only here; otherwise sone stays null and its label and
		// component are removed from the view.
		if (Workbench.isDeveloperMode() || LicenseManager.isProductBoughtWithCurrentLicense("30037")) {
			showErrorInfoWithDuplicationCheck = true;
			soneVH.setValue(presentationModel.getModel("sone_id"));
			sone = new IdNameComboTable(soneVH.getValue().toString(), StorageLocationDBUtil.getTrelast_SoneList(false),
					false);

			sone.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {

						Trelast_SoneRow selectedRow = (Trelast_SoneRow) ((IdNameComboTable) e.getSource())
								.getSelectedItem();
						int sone_id = Integer.parseInt(selectedRow.getId());

						// Sjekker om sone er aktiv
						if (!model.getPassiv() && !model.getUkurant() && !TrelastUtil.isSoneIdActive(sone_id)) {

							if (showErrorInfoWithDuplicationCheck) {
								MessageBox.createErrorMessageBox(sone, "Feil",
										"Valgt sone er passiv og kan ikke settes p\u00e5 en active pakke").showDialog();
							}
							// Reselecting the previous zone below can fire another SELECTED event;
							// if that is rejected too, the flipped flag keeps a second dialog from
							// appearing.
							showErrorInfoWithDuplicationCheck = !showErrorInfoWithDuplicationCheck;

							sone.selectValue(model.getSone_id() + "");
							return;
						}

						// Accepted ids go directly into the model, so the next save stores the new
						// zone.
						model.setSone_id(sone_id);
						sone.selectValue(model.getSone_id() + "");
					}

				}
			});
		} else {
			sone = null;
			view.soneLb.setVisible(false);
			view.remove(view.sone);
		}

		// Called only after every field exists and, when unlicensed, after the zone component is
		// removed, so it works with the finished set of components.
		GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);
	}

	public trelast_pakkeObject getModel() {
		return model;
	}

	public void setModel(trelast_pakkeObject model) {
		// Assigned before the progress panel runs, so listeners and the save action see the new
		// package.
		this.model = model;

		wrapper.removeAll();

		wrapper.add(new ProgressPanel() {
			@Override
			public Component initializeContent() {

				// Rebinding the bean updates every field created from presentationModel.getModel,
				// such as serial number, date and the packaging texts.
				presentationModel.setBean(model);

				getLocationForPackage(model);

				try {
					if (model.getObservert_av_selgerid() == null) {
						// Packages never observed show epoch time 0, and the seller text is reset to
						// its "Aldri telt" default.
						obeservedTimeModel.setValue(new Date(0l).getTime());
						obeservedSelgernavnModel.setValue("Aldri telt");
					} else {
						obeservedTimeModel.setValue(model.getObservert_tid());
						obeservedSelgernavnModel.setValue(model.getObservert_av_selgerid() + " - "
								+ EntityService.getName(selgerObject.class, model.getObservert_av_selgerid()));
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				try {
					// Average length is running metres divided by count, rounded half-up to two
					// places: 100 metres over 3 pieces gives 33.33. A zero or null count throws
					// and the catch shows zero instead.
					averageLengthModel
							.setValue(model.getLopemeter().divide(model.getAntall(), 2, RoundingMode.HALF_UP));
				} catch (Exception ex) {
					averageLengthModel.setValue(BigDecimal.ZERO);
				}

				try {
					soneVH.setValue(model.getSone_id());
					// When the zone picker is absent, sone is null, this call throws and the empty
					// catch swallows it, so the view is still returned.
					sone.selectValue(model.getSone_id() + "");
				} catch (Exception ex) {

				}

				return view;
			}
		});

		// Refreshes the wrapper after its content was swapped for the new progress panel.
		wrapper.updateUI();

	}

	/** Fyller lager-, lokasjons-, ordre- og kundeinfo for pakken. */
	private void getLocationForPackage(trelast_pakkeObject model) {

		// A null pair means no stock row exists for the package, so all three storage texts are
		// cleared rather than left from the previous package.
		Pair<Integer, Integer> lagerLokasjonPair = getPackageStorage(model);
		if (lagerLokasjonPair != null) {
			storageModel.setValue(lagerLokasjonPair.getFirst() + " - "
					+ RecordNameUtil.getLagerNavn(lagerLokasjonPair.getFirst()));
			locationModel.setValue(lagerLokasjonPair.getSecond() + " - "
					+ RecordNameUtil.getLokasjonsNavn(lagerLokasjonPair.getSecond()));
			assetModel.setValue(
					model.getAnleggsregisterid() + " - " + RecordNameUtil.getAnleggsregisterName(model.getAnleggsregisterid()));
		} else {
			// To make sure everything is updated.
			storageModel.setValue("");
			locationModel.setValue("");
			assetModel.setValue("");
		}

		// Reset first so a package without order data never shows the previous package's order or
		// customer.
		orderNumberModel.setValue(0);
		innkjopsNumberModel.setValue(0);
		customerNameModel.setValue("");
		customerIdModel.setValue(0);

		// Returns an order header id from stock or order lines, or -1 when neither table links the
		// package.
		int packageReservedId = getPackageReservedForOrderId(model);

		if (packageReservedId == -1) {
			// Fall back to the order line holding the package.

			jData sql = new jData();
			try {
				// Repeats the order-line lookup by package number; packageReservedId stays -1 when
				// no row matches.
				sql.query("select hodeid from linje where pakkenr = '" + escapeSqlLiteral(model.getPakkenr()) + "'");
				if (sql.gotoFirst()) {
					packageReservedId = sql.getPropertyint("hodeid");
				}
			} finally {
				sql.close();
			}
		}

		// Look up the order the package belongs to
		if (packageReservedId != -1) {
			jData sql = new jData();
			try {
				sql.query("select ordrenr, kundeid, navn,FAKTURANR from hode where hodeid = " + packageReservedId
						+ " limit 1");
				if (sql.gotoFirst()) {
					int invoiceNo = sql.getPropertyint("FAKTURANR");
					// An invoiced header shows its invoice number and relabels the field;
					// otherwise the order number is shown.
					if (invoiceNo > 0) {
						orderLabel.setText("Fakturanr");
						orderNumberModel.setValue(invoiceNo);
					} else {
						orderLabel.setText("Ordrenr");
						orderNumberModel.setValue(sql.getPropertyint("ordrenr"));
					}

					customerIdModel.setValue(sql.getPropertyint("kundeid"));
					customerNameModel.setValue(sql.getPropertyString("navn"));
				}
			} finally {
				sql.close();
			}
		} else {
			// Fall back to the package's own order data, then the statistics header
			jData sql = new jData();
			try {
				// Without a linked header, the package row's own invoice and order columns are
				// used, and the customer name comes from the customer id rather than a stored
				// name.
				sql.query("select kundeid, FAKTURANR, ORDRENR from trelast_pakke where pakkenr = '"
						+ escapeSqlLiteral(model.getPakkenr()) + "'");

				if (sql.gotoFirst()) {

					int propertyint = sql.getPropertyint("FAKTURANR");
					// Any nonzero invoice number wins here, labelled "Faktura"; zero falls back to
					// the order number labelled "Ordre".
					if (propertyint != 0) {
						orderNumberModel.setValue(propertyint);
						orderLabel.setText("Faktura");
					} else {
						orderNumberModel.setValue(sql.getPropertyint("ORDRENR"));
						orderLabel.setText("Ordre");
					}

					customerIdModel.setValue(sql.getPropertyint("kundeid"));
					customerNameModel.setValue(RecordNameUtil.getKundenavn(sql.getPropertyint("kundeid")));
				} else {
					// Last resort: the statistics header matched by both the package's stathodeid
					// and journalnr; if this finds nothing, the fields keep their reset values.
					sql.query("select ordrenr, kundeid, navn,FAKTURANR from stathode where stathodeid = "
							+ model.getStathodeid() + " and JOURNALNR=" + model.getJournalnr() + " limit 1");
					if (sql.gotoFirst()) {

						int invoiceNo = sql.getPropertyint("FAKTURANR");
						if (invoiceNo > 0) {
							orderLabel.setText("Fakturanr");
							orderNumberModel.setValue(invoiceNo);
						} else {
							orderLabel.setText("Ordrenr");
							orderNumberModel.setValue(sql.getPropertyint("ordrenr"));
						}

						customerIdModel.setValue(sql.getPropertyint("kundeid"));
						customerNameModel.setValue(sql.getPropertyString("navn"));
					}
				}
			} finally {
				sql.close();
			}
		}
	}

	/**
	 * Reads warehouse and location ids from the first stock row matching the package's item id and
	 * package number, or returns null when none exists.
	 */
	public static Pair<Integer, Integer> getPackageStorage(trelast_pakkeObject model) {

		jData sql = new jData();
		try {
			sql.query("select lagerid,LOKASJONID from varefifo where vareid = '" + escapeSqlLiteral(model.getVareid())
					+ "' and serienrid = '" + escapeSqlLiteral(model.getPakkenr()) + "' limit 1");

			if (sql.gotoFirst()) {
				return new Pair<Integer, Integer>(sql.getPropertyint("lagerid"), sql.getPropertyint("LOKASJONID"));
			} else {
				return null;
			}
		} finally {
			sql.close();
		}
	}

	/**
	 * First tries stock rows for this package that point to an order line (linjeid non-zero), then
	 * any order line carrying the package number; -1 means neither matched.
	 */
	public static int getPackageReservedForOrderId(trelast_pakkeObject model) {

		jData sql = new jData();
		try {
			sql.query("select hodeid from varefifo where vareid = '" + escapeSqlLiteral(model.getVareid())
					+ "' and serienrid = '" + escapeSqlLiteral(model.getPakkenr()) + "' and linjeid <> 0 limit 1");
			if (sql.gotoFirst()) {
				return sql.getPropertyint("hodeid");
			}

			sql.query("select hodeid from linje where pakkenr = '" + escapeSqlLiteral(model.getPakkenr()) + "'");
			if (sql.gotoFirst()) {
				return sql.getPropertyint("hodeid");
			} else {
				return -1;
			}
		} finally {
			sql.close();
		}
	}

	/**
	 * Doubles backslashes and then single quotes before values go inside quoted literals: O'Brien
	 * becomes O''Brien. String.valueOf turns null into the text "null".
	 */
	private static String escapeSqlLiteral(Object value) {
		return String.valueOf(value).replace("\\", "\\\\").replace("'", "''");
	}

	/**
	 * Only makes text fields non-editable; they stay enabled, unlike the two checkboxes, which are
	 * disabled directly.
	 */
	private void disableComponents(JTextField... components) {
		for (JTextField c : components) {
			c.setEditable(false);
		}
	}
}
