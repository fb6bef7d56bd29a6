/*
 * Edits one telepay payment post: its NOK amount, its foreign-currency amount, invoice number,
 * KID, due date and debit bank account. The constructor fills the fields from the post, then links
 * two value holders so that editing either amount recomputes the other from the post's exchange
 * rate. It then places the fields into the view and builds the buttons. On save it checks the
 * input, writes the values back to the post and stores it, then copies the due date, invoice
 * number and KID onto the linked ledger post and stores that too.
 */
package com.garrevex.olfi.modules.remittering.ny.gui;

import com.garrevex.dataObjects.utils.ModelObject;
import com.jgoodies.binding.value.ValueHolder;
import com.jidesoft.combobox.DateComboBox;
import com.garrevex.core.util.ModulusUtil;
import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.dataObjects.telepayObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.gui.adapters.NumbersInputAdapter;
import com.garrevex.gui.dialog.model.Dialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class ChangeTelepayPostDialog extends Dialog {

	private final ChangeTelepayPostView view = new ChangeTelepayPostView();
	private JTextField	curAmount;
	private JTextField	nokamount;
	private JLabel curLabel = new JLabel();
	private JTextField invoiceNumber;
	private JTextField kid;
	private DateComboBox paymentDate;
	private final telepayObject post;
	/**
	 * Lists bank accounts by id and name; the save action reads the selected id to look up the
	 * account to debit.
	 */
	private IdNameJDataComboTable bankkonto = new IdNameJDataComboTable("bankkontoid", "navn", "bankkonto");
	/**
	 * True when the currency code is null, empty or "NOK" in any case; the foreign amount field
	 * and its label are then hidden.
	 */
	private boolean nokCurrency;

	/**
	 * Holds the foreign amount; the listeners in bindValues keep it in step with nokHolder.
	 */
	private ValueHolder curHolder;
	private ValueHolder nokHolder;
	
	public ChangeTelepayPostDialog(telepayObject post) {
		super("ChangeTelepayPostDialog");
		this.post = post;
		initComponents();
		bindValues();
		// Runs after the fields are created and bound, because it places this dialog's field
		// components into the view by their field names.
		replaceComponent();
		initDialog();
	}

	private void initComponents() {
		curHolder = new ValueHolder(post.getValutabelop());
		curAmount = CustomComponentFactory.createBigDecimalField(curHolder);
		nokHolder = new ValueHolder(post.getBelop());
		nokamount = CustomComponentFactory.createBigDecimalField(nokHolder);
		invoiceNumber = new JTextField();
		NumbersInputAdapter invoiceAdapter = new NumbersInputAdapter(invoiceNumber, false, false, false, false, null);
		invoiceNumber.addKeyListener(invoiceAdapter);
		invoiceNumber.setHorizontalAlignment(JTextField.RIGHT);
		// The account id is turned into a string because the combo selects by string id.
		bankkonto.selectValue(Integer.toString(post.getBankkontoid()));
		kid = new JTextField();
		NumbersInputAdapter kidAdapter = new NumbersInputAdapter(kid, false, false, false, false, null);
		kid.addKeyListener(kidAdapter);
		kid.setHorizontalAlignment(JTextField.RIGHT);
		paymentDate = new DateComboBox();
		paymentDate.getDateModel().setDateFormat (new SimpleDateFormat("dd.MM.yyyy"));
		paymentDate.setShowTodayButton(false);
		paymentDate.setShowNoneButton(false);
	}
	
	/**
	 * Stops the two amount listeners from triggering each other: a change made inside one listener
	 * fires the other, which returns at once because this flag is set.
	 */
	private boolean updatingAmount = false;
	
	private void bindValues() {
		nokCurrency = post.getValutakode() == null || post.getValutakode().isEmpty() || "NOK".equalsIgnoreCase(post.getValutakode());
		if (nokCurrency) {
			curLabel.setVisible(false);
			curAmount.setVisible(false);
		}
		nokHolder.addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				if (!updatingAmount) {
					try {
						updatingAmount = true;
						BigDecimal newValue = (BigDecimal) evt.getNewValue();
						BigDecimal valutakurs = post.getValutakurs();
						// The NOK amount is divided by the rate and rounded half-up to 2 decimals,
						// e.g. 1000 / 10.5 = 95.238... becomes 95.24.
						curHolder.setValue(newValue.divide(valutakurs, 2, BigDecimal.ROUND_HALF_UP));
					} finally {
						updatingAmount = false;
					}
				}
			}
		});
		curHolder.addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				if (!updatingAmount) {
					try {
						updatingAmount = true;
						BigDecimal newValue = (BigDecimal) evt.getNewValue();
						BigDecimal valutakurs = post.getValutakurs();
						// Multiplies with no rounding, so the scale is the sum of both scales,
						// e.g. 95.24 × 10.5 gives 1000.020.
						BigDecimal divide = newValue.multiply(valutakurs);
						nokHolder.setValue(divide);
					} finally {
						updatingAmount = false;
					}
				}
			}
		});
		paymentDate.setDate(post.getForfallsdato());
		nokHolder.setValue(post.getBelop());
		curHolder.setValue(post.getValutabelop());
		// Shows the code and the rate together, e.g. "EUR (10.5)".
		curLabel.setText(post.getValutakode() + " (" + post.getValutakurs() + ")");
		invoiceNumber.setText(post.getFakturanr());
		kid.setText(post.getKid());
	}
	
	private void replaceComponent() {
		GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);
	}
	
	private void initDialog() {
		setTitle("Endre remitteringspost");
		setSubTitle("Detaljstyr post");
		setTitleIcon(GarrevexIcons.getIcon("images/32/edit.png"));
		setIconImage(GarrevexIcons.getIcon("images/16/money_envelope.png").getImage());
		addAffirmativeButton(new AbstractAction() {
			{
				putValue(AbstractAction.NAME, "Lagre endring");
				putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getIcon("images/16/export.png"));
			}

			public void actionPerformed(ActionEvent e) {
				Date date = paymentDate.getDate();
				String invoice = invoiceNumber.getText();
				String kidNo = kid.getText();
				BigDecimal nokAmount = (BigDecimal) nokHolder.getValue();
				// Only NOK is checked for zero. A null value from the field also shows the alert.
				if (nokAmount == null || nokAmount.signum() == 0) {
					com.garrevex.gui.components.zalert.SimpleAlert.showAlert("Beløp må fylles ut", nokamount);
					return;
				}
				if (date == null) {
					com.garrevex.gui.components.zalert.SimpleAlert.showAlert("Du må velge betalingsdato", paymentDate);
					return;
				}
				if (invoice.isEmpty()) {
					com.garrevex.gui.components.zalert.SimpleAlert.showAlert("Du må velge fakturanr", invoiceNumber);
					return;
				}
				// KID is optional; when it is given, it must pass a modulus 10 or modulus 11
				// check.
				if (!kidNo.isEmpty() && 
						!ModulusUtil.isMod10(kidNo) && !ModulusUtil.isMod11(kidNo)) {
					com.garrevex.gui.components.zalert.SimpleAlert.showAlert("Kid må passere modulus 10 eller 11 sjekk!", kid);
					return;
				}
				
				
				DBService telepayDAO = new DBService<>(telepayObject.class);
				post.setForfallsdato(date);
				post.setFakturanr(invoiceNumber.getText());
				post.setKid(kid.getText());
				post.setValutabelop((BigDecimal) curHolder.getValue());
				post.setBelop((BigDecimal) nokHolder.getValue());
				// If no account is selected or the lookup fails, an alert is shown, but the save
				// still goes on and the post keeps its earlier account values.
				try {
					String selectedId = bankkonto.getSelectedId();
					bankkontoObject get = EntityService.get(bankkontoObject.class, selectedId);
					post.setBankkontoid(get.getBankkontoid());
					
					//Fixer kontonr rik struktur
					String bnr = get.getBankkontonr();
					// Removes spaces and periods from the account number, e.g. "1234.56.78901"
					// becomes "12345678901".
					bnr = bnr.replaceAll(" ", "");
					bnr = bnr.replaceAll("\\.", "");
					post.setKontobelast(bnr);
					
				} catch (Exception ex) {
					ex.printStackTrace();
					com.garrevex.gui.components.zalert.SimpleAlert.showAlert("Velg bankkonto!", bankkonto);
				}
				telepayDAO.lagre(post);
				
				DBService reskoDAO = new DBService(reskontroposterObject.class);
				// Loads the ledger post whose id is stored on this telepay post; getModel then
				// returns the loaded object.
				reskoDAO.hente(ModelObject.DATA_EQUAL, ""+post.getReskontroposterid());
				reskontroposterObject reskoObject = (reskontroposterObject) reskoDAO.getModel();
				reskoObject.setForfallsdato(post.getForfallsdato());
				reskoObject.setReferansenr(post.getFakturanr());
				reskoObject.setKid(post.getKid());
				reskoDAO.lagre(reskoObject);
				// Reached only when every check above has passed.
				dispose();
			}
		});
		addDefaultCancelButton();
		
		setView(view);
	}

}
