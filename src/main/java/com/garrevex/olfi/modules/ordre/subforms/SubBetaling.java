/*
 * Sets up the payment part of the order form from a form definition and binds its controls to the
 * order header held in dbData's presentation model. The wiring runs both ways: combo changes write
 * into the header bean or its models, and model listeners update labels, combos and enabled
 * states. The payment status label is redrawn whenever the loaded header or the payment method
 * changes. When a woodwork controller is passed, its weight and volume are copied into the form,
 * and the currency controls are shown only when Constants.valuta is set.
 */
package com.garrevex.olfi.modules.ordre.subforms;

import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.dataObjects.betalingsmateObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.valutaObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.domain.Constants;
import com.garrevex.olfi.modules.combo.comboUnit;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.imports.valutaImport;
import com.garrevex.olfi.modules.kunder.CustomerVATType;
import com.garrevex.olfi.modules.ordre.actions.PrintPackageLabelsAction;
import com.garrevex.olfi.modules.varer.trelast.ui.WoodworkDetailsControllerHode;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.olfi.tool.forms_2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class SubBetaling extends dataForm {

	/**
	 * whd may be null; the weight and volume fields then stay read-only with nothing feeding them.
	 */
	public SubBetaling(DBService dbData, final WoodworkDetailsControllerHode whd) {
		super(forms_2.getForm(forms_2.form_ordrebetaling), dbData, forms_2.form_ordre + "4", forms_2.form_ordre, false);
		setPreferredSize(null);
		getComponent("VALUTAID").setVisible(Constants.valuta);
		getComponent("VALUTANAVN").setVisible(Constants.valuta);
		getComponent("L_VALUTA").setVisible(Constants.valuta);
		// The rate date is shown but cannot be edited by hand; the currency update button below
		// fills it in.
		getComponent("VALUTAKURSDATO").setEnabled(false);
		getComponent("VALUTAKURSDATO").setFocusable(false);

		// The VAT type stays in step with the header's momskode in both directions. Selecting an
		// item writes its id into the bean, and a change to the momskode model reselects the
		// matching item. Only SELECTED events are handled, so deselecting the previous item writes
		// nothing.
		final JComboBox vatType = new JComboBox<CustomerVATType>(CustomerVATType.values());
		vatType.setSelectedItem(CustomerVATType.getValue(((hodeObject) dbData.getPresentation().getBean()).getMomskode()));
		vatType.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					CustomerVATType selectedVatType = (CustomerVATType) vatType.getSelectedItem();
					hodeObject hode = (hodeObject) dbData.getPresentation().getBean();
					hode.setMomskode(selectedVatType.getId());
				}
			}
		});

		dbData.getPresentation().getModel("momskode").addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				vatType.setSelectedItem(CustomerVATType.getValue((Integer) evt.getNewValue()));
			}
		});
		replaceComponent("VATTYPE", vatType);

		putIntCombo(zCombo.bankkonto, "BANKKONTOID", "bankkontoid", true, null, bankkontoObject.class);
		putIntCombo(zCombo.betalingsmate, "BETALINGSMATEID", "betalingsmateid", false, null, betalingsmateObject.class);

		// Stores 0, 1 or 2 in kreditlagervareaction, where 0 defers to the company setting.
		zCombo kreditLagerCombo = new zCombo(data.getPresentation().getModel("kreditlagervareaction"));
		kreditLagerCombo.addUnit(new comboUnit(0, "Bruk innstilling fra firma"));
		kreditLagerCombo.addUnit(new comboUnit(1, "Justere inn på std. lager"));
		kreditLagerCombo.addUnit(new comboUnit(2, "Justere inn og justere ut som svinn"));
		replaceComponent("KREDITLAGERVAREACTION", kreditLagerCombo);

		// The outer try lets the form finish building even if looking up OPPDATERVALUTA throws.
		// Errors while fetching or saving the rate are shown to the user instead.
		try {
			getJButton("OPPDATERVALUTA").addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					try {
						// Fetches a fresh rate for the header's currency and saves it, then pushes
						// the rate and its date into the models so the fields display them.
						valutaObject updateCurrency = valutaImport.updateCurrency(((hodeObject) data.getModel()).getValutaid());
						EntityService.save(updateCurrency);
						data.getPresentation().getModel("valutakurs").setValue(updateCurrency.getKurs());
						data.getPresentation().getModel("valutakursdato").setValue(updateCurrency.getKursdato());
					} catch (Exception ex) {
						MessageBox.createErrorMessageBox("Feil i kursoppdatering!", "Det oppstod en feil under oppdatering! Kontroller netttilkobling.", ex).showDialog();
					}
				}
			});
		} catch (Exception e) {
		}

		getJButton("PRINT_KOLLI").setAction(new PrintPackageLabelsAction(this));

		((JTextField) getComponent("BETALINGSTEKST")).setEnabled(false);

		data.getPresentation().getModel("betalingsbetid").addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				// Payment terms id 0 enables free-text payment terms and moves focus to that
				// field. Any other id disables the field and takes it out of tab order.
				if (((Integer) evt.getNewValue()) == 0) {
					getComponent("BETALINGSTEKST").setEnabled(true);
					getComponent("BETALINGSTEKST").setFocusable(true);
					getComponent("BETALINGSTEKST").requestFocus();
				} else {
					getComponent("BETALINGSTEKST").setEnabled(false);
					getComponent("BETALINGSTEKST").setFocusable(false);
				}
			}
		});

		// A new hodeid means another order was loaded, so the status label is redrawn for it.
		data.getPresentation().getModel("hodeid").addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				fixCardStatus();
			}
		});

		data.getPresentation().getModel("betalingsmateid").addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				fixCardStatus();
			}
		});

		// Gross weight and volume are display-only here. When the controller's value models exist,
		// each change to them is copied into bruttovekt or bruttovolum. Any exception in this
		// block is printed, and the constructor then ends normally.
		try {
			getComponent("BRUTTOVEKT").setEnabled(false);
			getComponent("BRUTTOVEKT").setFocusable(false);
			getComponent("BRUTTOVOLUM").setEnabled(false);
			getComponent("BRUTTOVOLUM").setFocusable(false);
			if (whd != null) {
				if (whd.getTotalWeight() != null) {
					whd.getTotalWeight().addValueChangeListener(new PropertyChangeListener() {
						@Override
						public void propertyChange(PropertyChangeEvent evt) {
							data.getPresentation().getModel("bruttovekt").setValue((BigDecimal) whd.getTotalWeight().getValue());
						}
					});
				}
				if (whd.getCubicMeter() != null) {
					whd.getCubicMeter().addValueChangeListener(new PropertyChangeListener() {
						@Override
						public void propertyChange(PropertyChangeEvent evt) {
							data.getPresentation().getModel("bruttovolum").setValue((BigDecimal) whd.getCubicMeter().getValue());
						}
					});
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the label only when betalingsmateid is 5 and clears it otherwise. Example: issuer 3
	 * and status 20 give "3 <issuer name>, 20 Authorisert". Issuer 0 leaves the first part empty,
	 * and a status other than 10, 20, 30 or 90 leaves the second part empty, as in "3 <issuer
	 * name>, ".
	 */
	private void fixCardStatus() {
		JLabel status = (JLabel) getComponent("BETALINGSTATUS");
		if (((hodeObject) data.getModel()).getBetalingsmateid() == 5) {
			String txt = "";
			if (((hodeObject) data.getModel()).getIssuerid() != 0) {
				txt = ((hodeObject) data.getModel()).getIssuerid() + " " + RecordNameUtil.getIssuerName(((hodeObject) data.getModel()).getIssuerid());
			}
			String txt2 = "";
			if (((hodeObject) data.getModel()).getPaymentstatus() == 10) {
				txt2 = ((hodeObject) data.getModel()).getPaymentstatus() + " Ikke betalt";
			}
			if (((hodeObject) data.getModel()).getPaymentstatus() == 20) {
				txt2 = ((hodeObject) data.getModel()).getPaymentstatus() + " Authorisert";
			}
			if (((hodeObject) data.getModel()).getPaymentstatus() == 30) {
				txt2 = ((hodeObject) data.getModel()).getPaymentstatus() + " Fanget";
			}
			if (((hodeObject) data.getModel()).getPaymentstatus() == 90) {
				txt2 = ((hodeObject) data.getModel()).getPaymentstatus() + " Avbrutt/Feil";
			}
			status.setText(txt + ", " + txt2);
		} else {
			status.setText("");
		}
	}

}
