/*
 * Builds the invoice-grid editor for a bank account cell: a text field plus buttons for the row's
 * supplier. The field turns dark red when its whitespace-stripped text is neither an 11-character
 * mod-11 number nor a string with IBAN remainder 1. Pressing Enter runs the field's action, which
 * looks up the cleaned number among the supplier's stored accounts. If no account matches, it
 * opens a dialog to update an existing account or add a new one, and then calls saveValue. The
 * buttons either store the typed account on the supplier or copy a stored account into the field,
 * and both then trigger that same action.
 */
package com.garrevex.workflow.flow.editors;

import com.jidesoft.swing.MultilineLabel;
import com.garrevex.core.util.ModulusUtil;
import com.garrevex.dataObjects.bankkonto_leverandorObject;
import com.garrevex.dataObjects.changeListeners.wf_invoiceListener;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_invoiceObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.layout.VerticalLayout;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.ui.grid.InvoiceStandardAbstractGrid;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.beanutils.BeanUtils;

public class BankAccountField extends AbstractFieldEditor {

	/**
	 * Ceiling for the running total in calculateIBANModulus; reducing once it is passed keeps the
	 * next step (at most total*100+35) far inside the long range.
	 */
	private static final long MAX = 999999999;
	private static final long MODULUS = 97;

	public BankAccountField(String... fieldName) {
		super(fieldName);
	}

	/**
	 * Strips only whitespace before validating, unlike cleanBankAccountNo, so punctuation such as
	 * dots still makes the text invalid here. Empty text counts as valid and gets the white
	 * background.
	 */
	public void checkInput(JTextField tf) {
		String text = tf.getText();
		String nowhitespace = text.replaceAll("\\s", "");
		boolean v = isInvalidBankAccount(nowhitespace);
		if (v) {
			tf.setBackground(new Color(128, 0, 0));
			tf.setForeground(Color.WHITE);
		} else {
			tf.setBackground(Color.WHITE);
			tf.setForeground(Color.BLACK);
		}
	}
	
	@Override
	public Component createEditorComponent(final InvoiceStandardAbstractGrid parent, wf_documentObject document, final InvoiceRow row,final String colText,
			String followPropertyKey, final StandardDialog dialog, String lockId) {
		try {
			JPanel buttonPanel=new JPanel(new VerticalLayout(0,VerticalLayout.BOTH,3));
			// Initial text is the row property named by followPropertyKey; BeanUtils reflection
			// failures land in the catches below and yield the error label.
			final JTextField tf = new JTextField(BeanUtils.getProperty(row, followPropertyKey));
			tf.selectAll();
			tf.requestFocusInWindow();
			dialog.setDefaultFocusComponent(tf);

			// Each kind of document change re-runs checkInput later on the event thread, after the
			// current edit has been dispatched.
			tf.getDocument().addDocumentListener(new DocumentListener() {

				@Override
				public void insertUpdate(DocumentEvent e) {
					SwingUtilities.invokeLater(new Runnable() {

						@Override
						public void run() {
							checkInput(tf);
						}
					});
				}

				@Override
				public void removeUpdate(DocumentEvent e) {
					SwingUtilities.invokeLater(new Runnable() {

						@Override
						public void run() {
							checkInput(tf);
						}
					});
				}

				@Override
				public void changedUpdate(DocumentEvent e) {
					SwingUtilities.invokeLater(new Runnable() {

						@Override
						public void run() {
							checkInput(tf);
						}
					});
				}
			});

			tf.setAction(new AbstractAction("") {

				@Override
				public void actionPerformed(ActionEvent e) {
					// The lookup runs only for rows with a positive supplier id; a negative
					// account id means no stored account matched, which opens the update-or-add
					// dialog. The save below runs in every case, with the raw field text.
					if(row.getLeverandorid() > 0) {
						String cleanText = cleanBankAccountNo(tf.getText());
						int selectedBankAccountId=leverandorUtil.getBankAccountIdForSupplier(row.getLeverandorid(), cleanText);
						if (selectedBankAccountId < 0) {
							showSelectBankAccountToEdit(row.getLeverandorid(), cleanText);
						}
					}
					saveValue(parent,row,followPropertyKey, tf.getText(),dialog);
				}
			});
			// Colors the initial value once the component has been set up.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					checkInput(tf);
				}
			});
			
			buttonPanel.add(tf);
			if (row.getLeverandorid() != 0) {
				List<bankkonto_leverandorObject> supplierBankAccounts = leverandorUtil.getBankAccountsForSupplier(row.getLeverandorid());
				boolean isInvoiceBankAccountValidForSupplier = leverandorUtil.isBankAccountValidForSupplier(row.getLeverandorid(), tf.getText());
				if (!isInvoiceBankAccountValidForSupplier) {
					// Offered only when the current text is not valid for the supplier; after
					// adding, it reuses the Enter action so the lookup and save run with the text
					// just added.
					buttonPanel.add(new JButton(new AbstractAction("Legg til på leverandor") {
						@Override
						public void actionPerformed(ActionEvent e) {
							leverandorUtil.addBankAccountToSupplier(row.getLeverandorid(), tf.getText(), false);
							tf.getAction().actionPerformed(null);
						}
					}));
				}
				// The threshold is 1 when the text is valid for the supplier and 0 otherwise. For
				// example, with a single stored account the pick buttons appear only when the text
				// is not valid for the supplier. Standard accounts get a star icon.
				if (supplierBankAccounts.size() > (isInvoiceBankAccountValidForSupplier ? 1 : 0)) {
					for (final bankkonto_leverandorObject v : supplierBankAccounts) {
						JButton button = new JButton(new AbstractAction(SupplierFieldEditor.getBankAccountToUseWithDocument(v), v.getStandard() ? GarrevexIcons.getIcon("images/16/star_yellow.png") : null) {
							@Override
							public void actionPerformed(ActionEvent e) {
								tf.setText(SupplierFieldEditor.getBankAccountToUseWithDocument(v));
								tf.getAction().actionPerformed(null);
							}
						});
						buttonPanel.add(button);
					}
				}
			}
			// Only the text field was added, so the panel is given a fixed 100x22 preferred size.
			if(buttonPanel.getComponentCount() < 2) {
				buttonPanel.setPreferredSize(new Dimension(100, 22));
			}
			return buttonPanel;
		} catch (IllegalAccessException ex) {
			Logger.getLogger(AbstractEditableStringCheckField.class.getName()).log(Level.SEVERE, null, ex);
		} catch (InvocationTargetException ex) {
			Logger.getLogger(AbstractEditableStringCheckField.class.getName()).log(Level.SEVERE, null, ex);
		} catch (NoSuchMethodException ex) {
			Logger.getLogger(AbstractEditableStringCheckField.class.getName()).log(Level.SEVERE, null, ex);
		}
		return new JLabel("Noe gikk galt");
	}
	
	/**
	 * Closes the dialog first, then writes the value into the row, recomputes the row's bank
	 * account id through the invoice listener, and persists the row. Grid revalidation is deferred
	 * to the event thread.
	 */
	public void saveValue(final InvoiceStandardAbstractGrid parent, final InvoiceRow row, String followPropertyKey, String nowhitespace, final StandardDialog dialog) {
		try {

			dialog.dispose();
			BeanUtils.setProperty(row, followPropertyKey, nowhitespace);
			wf_invoiceListener.updateBankAccountId(row);
			new DBService<>(wf_invoiceObject.class).lagre(row);
			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {
					parent.validateRow(row);
				}
			});
		} catch (IllegalAccessException ex) {
			Logger.getLogger(AbstractEditableStringCheckField.class.getName()).log(Level.SEVERE, null, ex);
		} catch (InvocationTargetException ex) {
			Logger.getLogger(AbstractEditableStringCheckField.class.getName()).log(Level.SEVERE, null, ex);
		}
	}

	/**
	 * IBAN-style remainder: the first four characters are moved to the end, digits count 0-9 and
	 * letters 10-35, and the number is built left to right, reducing mod 97 whenever it passes
	 * MAX. For example, "12AB3" becomes "312AB", and the total goes 3, 31, 312, 31210 (A is two
	 * digits, so multiply by 100), then 3121011, and 3121011 % 97 = 36. Requires at least four
	 * characters.
	 */
	public static int calculateIBANModulus(String toValidate) {
		// calculates a long modulus for a string
		// this algorithm avoids big integers and use long numbers to
		// calculate the modulus, also allowing strings with letters

		// method exits when a character is out of range
		String reformattedStr = toValidate.substring(4) + toValidate.substring(0, 4);
		int charValue;
		long total = 0;
		for (int i = 0; i < reformattedStr.length(); i++) {
			charValue = Character.getNumericValue(reformattedStr.charAt(i));
			// Any character other than a digit or a Latin letter gives -1 here, which can never
			// equal the remainder 1 that the validity check expects.
			if (charValue < 0 || charValue > 35) {
				return -1;
			}
			// multiply by 100 if two digits
			total = (charValue > 9 ? total * 100 : total * 10) + charValue;
			// perform modulus if exceeds MAX - do not wait for overflow
			if (total > MAX) {
				total %= MODULUS;
			}
		}
		// still one more to run in case of numbers only
		total %= MODULUS;
		return (int) total;
	}

	public static void main(String [] args) {
		String toValidate = "DK3852909020405004";
		System.out.println(calculateIBANModulus(toValidate));
		
		System.out.println(isInvalidBankAccount("61421125588"));
		System.out.println(isInvalidBankAccount(""));
		System.out.println(isInvalidBankAccount("ad1"));
		System.out.println(isInvalidBankAccount("1234"));
		System.out.println(isInvalidBankAccount("1"));
	}
	
	/**
	 * Removes every non-word character (anything but letters, digits and underscore), e.g. "1234
	 * 56.78901" becomes "12345678901"; null is returned unchanged.
	 */
	public static String cleanBankAccountNo(String invoiceBankAccount) {
		if(invoiceBankAccount == null) {
			return invoiceBankAccount;
		}
		return invoiceBankAccount.replaceAll("\\W", "");
	}

	/**
	 * Return true if is invalid and false if ok
	 */
	public static boolean isInvalidBankAccount(String ba) {
		// The length guards matter: the mod-11 branch applies only to exactly 11 characters, and
		// the IBAN branch needs more than 4 so substring(4) in calculateIBANModulus is safe.
		boolean norbank= ba.length() == 11 && ModulusUtil.isMod11(ba);
		boolean iban= ba.length() > 4 && calculateIBANModulus(ba) == 1;
		return ba.length() > 0 &&  !norbank && !iban;
	}

	public static bankkonto_leverandorObject showSelectBankAccountToEdit(int supplierId, String cleanText) {
		return showSelectBankAccountToEdit(null, supplierId, cleanText);
	}
	
	/**
	 * Modal choice between two paths. Updating an existing account writes the text into that
	 * account, and adding creates a new one. Whether the text fills the domestic account field or
	 * the IBAN field depends on the mod-11 check. The method returns whatever exit value the outer
	 * dialog ends with.
	 */
	public static bankkonto_leverandorObject showSelectBankAccountToEdit(Component parent, int supplierId, String cleanText) {
		final boolean isNorwegianBBan = ModulusUtil.isMod11(cleanText);
		final StandardDialog<bankkonto_leverandorObject> takeActionDialog = new StandardDialog<>(parent, "Velg konto", "Velg konto for leverandør", GarrevexIcons.getIcon("images/32/question.png"), true);
		MultilineLabel label = new MultilineLabel("Kontoen "+cleanText+" finnes ikke på leverandøren i dag.\n\n"
		+"Eksisterende konto må oppdateres, eller ny må legges til.\n\n"
		+"Velg handling under");
		label.setBorder(new EmptyBorder(20,20,20,20));
		takeActionDialog.setView(label);
		takeActionDialog.addOtherButton(new AbstractAction("Oppdater eksisterende",GarrevexIcons.getIcon("images/16/transform.png")) {

			{
				putValue(MNEMONIC_KEY, KeyEvent.VK_E);
			}
			
			@Override
			public void actionPerformed(ActionEvent ev) {
				// The nested dialog starts with exit value 0; only its affirmative button, with an
				// account selected, sets the marker value that the check after showDialogInCenter
				// compares against.
				final StandardDialog<Integer> dialog=new StandardDialog<>(takeActionDialog, "Velg konto", "Velg konto du vil oppdatere", GarrevexIcons.getIcon("images/32/question.png"), true);
				
				List<bankkonto_leverandorObject> supplierBankAccounts = leverandorUtil.getBankAccountsForSupplier(supplierId);
				final JComboBox jc=new JComboBox(supplierBankAccounts.toArray());
				jc.setRenderer(new SupplierBankAccountRenderer());
				JPanel select=new JPanel(new BorderLayout());
				select.add(jc);
				select.setBorder(new EmptyBorder(20,20,20,20));
				dialog.setView(select);
				dialog.setExitValue(0);
				dialog.addAffirmativeButton(new AbstractOkAction("Oppdater valgt") {
					@Override
					public void actionPerformed(ActionEvent e) {
						Object item = jc.getSelectedItem();
						if (item!=null) {
							dialog.setExitValue(1337);
							takeActionDialog.dispose();
						} else {
							MessageBox.showMessageBox(dialog, "Velg konto", "Du må velge en konto!");
						}
					}
				});
				dialog.addDefaultAbortButton();
				Integer showDialogInCenter = dialog.showDialogInCenter();
				if(showDialogInCenter == 1337) {
					bankkonto_leverandorObject selected = (bankkonto_leverandorObject) jc.getSelectedItem();
					// Exactly one of the two number fields is kept; the other is set to null so
					// the account holds only the new number.
					if(!isNorwegianBBan) {
						selected.setIban(cleanText);
						selected.setBankkonto(null);
					} else {
						selected.setBankkonto(cleanText);
						selected.setIban(null);
					}
					EntityService.save(selected);
					takeActionDialog.setExitValue(selected);
				}
			}
		});
		takeActionDialog.addAffirmativeButton(new AbstractOkAction("Legg til som ny") {

			@Override
			public void actionPerformed(ActionEvent e) {
				bankkonto_leverandorObject toReturn;
				// Same domestic/IBAN split as in the update path, passed through the two number
				// arguments.
				if(isNorwegianBBan) {
					toReturn = leverandorUtil.addBankAccountToSupplier(supplierId, cleanText, null, false);
				} else {
					toReturn = leverandorUtil.addBankAccountToSupplier(supplierId, null, cleanText, false);
				}
				takeActionDialog.setExitValue(toReturn);
				takeActionDialog.dispose();
			}
			
		});
		takeActionDialog.addDefaultAbortButton();
		
		return takeActionDialog.showDialogInCenter();
	}
	
}
