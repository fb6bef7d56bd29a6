/*
 * Builds the payment subform of the order view on top of dataForm, with fields bound to the order
 * header bean held by the DBService presentation. The constructor swaps generic components for a
 * VAT-type combo, two integer combos and a stock-action combo, and keeps the VAT combo and the
 * bean's momskode in sync in both directions. Listeners on betalingsbetid, hodeid and
 * betalingsmateid keep the payment-text field's editability and the status label current as the
 * bean changes. A button fetches a fresh exchange rate, saves it and writes rate and date back
 * into the bean.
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
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.olfi.tool.forms_2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class SubBetaling extends dataForm
{
	public SubBetaling(DBService dbData)
	{
		super(forms_2.getForm(forms_2.form_ordrebetaling), dbData, forms_2.form_ordre + "4", forms_2.form_ordre, false);
		// Clearing the preferred size makes Swing fall back to the size the layout manager
		// computes.
		setPreferredSize(null);

		// Currency controls are shown only when the global Constants.valuta flag is set.
		getComponent("VALUTAID").setVisible(Constants.valuta);
		getComponent("VALUTANAVN").setVisible(Constants.valuta);
		getComponent("L_VALUTA").setVisible(Constants.valuta);

		// The rate date is display-only: it is disabled and taken out of focus traversal, so it
		// changes only through the rate-update button below.
		getComponent("VALUTAKURSDATO").setEnabled(false);
		getComponent("VALUTAKURSDATO").setFocusable(false);

		// The combo lists every CustomerVATType, and its first selection is mapped from the bean's
		// current momskode id.
		final JComboBox vatType = new JComboBox(CustomerVATType.values());
		vatType.setSelectedItem(CustomerVATType.getValue(((hodeObject) dbData.getPresentation().getBean()).getMomskode()));
		// The SELECTED check ignores the DESELECTED event that Swing also fires for the previous
		// item, so the bean is written once per pick.
		vatType.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				if(e.getStateChange() == ItemEvent.SELECTED)
				{
					CustomerVATType selectedVatType = (CustomerVATType) vatType.getSelectedItem();
					hodeObject hode = (hodeObject) dbData.getPresentation().getBean();
					hode.setMomskode(selectedVatType.getId());
				}
			}
		});

		// This is the reverse direction: the combo follows model changes to momskode. Setting the
		// item that is already selected fires no item event, so the two listeners do not bounce a
		// value back and forth.
		dbData.getPresentation().getModel("momskode").addPropertyChangeListener(new PropertyChangeListener()
		{
			public void propertyChange(PropertyChangeEvent evt)
			{
				vatType.setSelectedItem(CustomerVATType.getValue(((Integer) evt.getNewValue())));
			}
		});
		
		replaceComponent("VATTYPE", vatType);


		putIntCombo(zCombo.bankkonto, "BANKKONTOID", "bankkontoid", true, null, bankkontoObject.class);
		putIntCombo(zCombo.betalingsmate, "BETALINGSMATEID", "betalingsmateid", false, null, betalingsmateObject.class);

		// The combo is bound to kreditlagervareaction with the fixed ids 0, 1 and 2, and the label
		// for 0 defers to the company setting.
		zCombo kr = new zCombo(data.getPresentation().getModel("kreditlagervareaction"));
		kr.addUnit(new comboUnit(0, "Bruk innstilling fra firma"));
		kr.addUnit(new comboUnit(1, "Justere inn på std. lager"));
		kr.addUnit(new comboUnit(2, "Justere inn og justere ut som svinn"));
		replaceComponent("KREDITLAGERVAREACTION", kr);

		// Any exception while looking up or wiring the button is swallowed, so the form is still
		// built without the rate-update action.
		try
		{
			getJButton("OPPDATERVALUTA").addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					try
					{
						// The rate is fetched for the header's valutaid and saved first. Rate and
						// date then go through the presentation models, so bound fields refresh.
						// Any exception opens an error dialog that asks the user to check the
						// network connection.
						valutaObject currency = valutaImport.updateCurrency(((hodeObject) data.getModel()).getValutaid());
						EntityService.save(currency);
						data.getPresentation().getModel("valutakurs").setValue(currency.getKurs());
						data.getPresentation().getModel("valutakursdato").setValue(currency.getKursdato());
					}
					catch (Exception ex)
					{
						MessageBox.createErrorMessageBox(
							"Feil i kursoppdatering!", 
							"Det oppstod en feil under oppdatering! Kontroller netttilkobling.",
							ex).showDialog();
					}
				}
			});
		}
		catch(Exception e)
		{
		}

		// The label-printing action is given this form.
		getJButton("PRINT_KOLLI").setAction(new PrintPackageLabelsAction(this));
		
		((JTextField) getComponent("BETALINGSTEKST")).setEnabled(false);
		// Only a change of the model toggles the field. A header whose terms id is already 0 when
		// the form is built keeps the field disabled until the value changes.
		data.getPresentation().getModel("betalingsbetid").addPropertyChangeListener(new PropertyChangeListener()
		{
			public void propertyChange(PropertyChangeEvent evt)
			{
				// payment terms id 0: enable the payment text field and give it focus
				if(((Integer) evt.getNewValue()) == 0)
				{
					getComponent("BETALINGSTEKST").setEnabled(true);
					getComponent("BETALINGSTEKST").setFocusable(true);
					getComponent("BETALINGSTEKST").requestFocus();
				}
				else
				{
					// The field is disabled for any other terms id, and it loses focusability,
					// so tabbing skips it.
					getComponent("BETALINGSTEKST").setEnabled(false);
					getComponent("BETALINGSTEKST").setFocusable(false);
				}
			}
		});

		// listen for changes, to set card status
		data.getPresentation().getModel("hodeid").addPropertyChangeListener(new PropertyChangeListener()
		{
			public void propertyChange(PropertyChangeEvent evt)
			{
				// A new hodeid means another header is loaded, so its payment status is rebuilt.
				fixCardStatus();
			}
		});
		
		data.getPresentation().getModel("betalingsmateid").addPropertyChangeListener(new PropertyChangeListener()
		{
			public void propertyChange(PropertyChangeEvent evt)
			{
				fixCardStatus();
			}
		});
	}
	
	/**
	 * Fills BETALINGSTATUS only when betalingsmateid is 5 and clears it otherwise. The text is the
	 * issuer id and name (empty when the issuer id is 0), a comma, then the payment status code
	 * with its label for 10, 20, 30 or 90, or nothing for any other code. Example: issuer 0 with
	 * status 20 gives ", 20 Authorisert".
	 */
	private void fixCardStatus()
	{
		JLabel statusLabel = (JLabel) getComponent("BETALINGSTATUS");
		if(((hodeObject) data.getModel()).getBetalingsmateid() == 5)
		{
			String txt = "";
			if(((hodeObject) data.getModel()).getIssuerid() != 0)
				txt = ((hodeObject) data.getModel()).getIssuerid() + " " + RecordNameUtil.getIssuerName(((hodeObject) data.getModel()).getIssuerid());
			String txtPaymentStatus = "";
			if(((hodeObject) data.getModel()).getPaymentstatus() == 10)
				txtPaymentStatus = ((hodeObject) data.getModel()).getPaymentstatus() + " Ikke betalt";
			if(((hodeObject) data.getModel()).getPaymentstatus() == 20)
				txtPaymentStatus = ((hodeObject) data.getModel()).getPaymentstatus() + " Authorisert";
			if(((hodeObject) data.getModel()).getPaymentstatus() == 30)
				txtPaymentStatus = ((hodeObject) data.getModel()).getPaymentstatus() + " Fanget";
			if(((hodeObject) data.getModel()).getPaymentstatus() == 90)
				txtPaymentStatus = ((hodeObject) data.getModel()).getPaymentstatus() + " Avbrutt/Feil";
			
			statusLabel.setText(txt + ", " + txtPaymentStatus);
		}
		else
		{
			statusLabel.setText("");
		}
	}
	
}
