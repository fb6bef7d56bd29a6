/*
 * Edits the invoice date of one invoice row in a grid. createEditorComponent reads the current
 * value by reflection, shows it in a date field, and builds a one-shot accept action that Enter
 * runs and that disposeEditor also runs when focus-lost handling is on. acceptDate may move the
 * row's due date using the supplier's payment terms and the user's update setting, then writes the
 * date to the followed property, saves the row and revalidates it in the grid.
 */
package com.garrevex.workflow.flow.editors;

import com.garrevex.gui.dialog.ZDialog;
import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.core.util.DateUtil;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_invoiceObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.datefield.DateFieldComponent;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.model.QuestionBox;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.workflow.flow.db.InvoiceFlowUtils;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flows.other.options.general.mine.MyInvoiceWorkflowOptionsPage;
import com.garrevex.workflow.flows.other.options.general.mine.MyInvoiceWorkflowOptionsPage.UpdateType;
import com.garrevex.workflow.flows.other.options.general.mine.UpdateTypeCellRenderer;
import com.garrevex.workflow.ui.grid.InvoiceStandardAbstractGrid;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.commons.beanutils.BeanUtils;

/**
 * Invoice date editor. Enter accepts the date; with focus-lost handling on, leaving the editor
 * accepts it too. The due date may follow the supplier's payment terms.
 */
public class InvoiceDateFieldEditor extends AbstractFieldEditor {

	/**
	 * Shared by the instance, so it always holds the accept action of the most recently created
	 * editor, or null when focus-lost handling is off.
	 */
	private Runnable acceptOnDispose;

	/**
	 * The column names are passed through unchanged to the base editor.
	 */
	public InvoiceDateFieldEditor(String... realColumnNamesToHandle) {
		super(realColumnNamesToHandle);
	}

	@Override
	public Component createEditorComponent(final InvoiceStandardAbstractGrid parent, wf_documentObject document, final InvoiceRow row, String translatedColumnName, final String followPropertyKey, final StandardDialog dialog, String lockId) {
		// Stays null if the reflective read fails, so the field then opens empty instead of
		// aborting.
		Date current = null;
		try {
			current = getDate(row, followPropertyKey);
		} catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException ex) {
			Logger.getLogger(InvoiceDateFieldEditor.class.getName()).log(Level.SEVERE, null, ex);
		}
		final DateFieldComponent dateField = new DateFieldComponent(DateFieldComponent.DateFormat.DATE, current);
		// Receives the typed date only at accept time, and acceptDate reads it from there.
		final ValueHolder dateHolder = new ValueHolder(current);

		// Accepted once only, whether by Enter or by leaving the editor.
		final Runnable accept = new Runnable() {
			// Set before any work is done, so a second call returns at once, and a failing
			// acceptDate is not retried either.
			boolean done = false;

			@Override
			public void run() {
				if (done) {
					return;
				}
				done = true;
				dateHolder.setValue(dateField.getDate());
				acceptDate(parent, row, followPropertyKey, dateHolder);
			}
		};
		// Without focus-lost handling, leaving the editor discards the typed date.
		acceptOnDispose = isHandleFocusLost() ? accept : null;

		// Listens on every sub-field of the date component, so Enter accepts from any of them.
		dateField.addKeyListenerToAllFields(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					// Whichever of dispose and run triggers the accept first does the work; the
					// done flag turns the other into a no-op.
					dialog.dispose();
					accept.run();
				}
			}
		});

		// The 5-pixel horizontal gap separates the caption in WEST from the date field, which
		// takes the default CENTER.
		JPanel panel = new JPanel(new BorderLayout(5, 0));
		panel.add(new JLabel(getPrefix()), BorderLayout.WEST);
		panel.add(dateField);
		return panel;
	}

	/**
	 * Runs the stored accept only when focus-lost handling was on at creation; a date already
	 * accepted by Enter is skipped through its done flag.
	 */
	@Override
	public void disposeEditor() {
		if (acceptOnDispose != null) {
			acceptOnDispose.run();
		}
	}

	/**
	 * Stores the date on the row and saves it. When the supplier has payment terms, the due date
	 * is suggested from the new invoice date according to the user's setting.
	 */
	protected void acceptDate(final InvoiceStandardAbstractGrid parent, final InvoiceRow row, String followPropertyKey, ValueHolder dateHolder) {
		try {
			Date invoiceDate = (Date) dateHolder.getValue();
			// Due-date handling needs a date, a non-zero supplier id and a non-empty orgnr;
			// otherwise only the invoice date itself is stored.
			if (invoiceDate != null && row.getLeverandorid() != 0 && row.getOrgnr() != null && !row.getOrgnr().isEmpty()) {
				UpdateType updateType = MyInvoiceWorkflowOptionsPage.getDueDateUpdateType();
				// With NEVER_UPDATE the due date is left alone.
				if (updateType != UpdateType.NEVER_UPDATE) {
					int leverandorbetbet = leverandorUtil.getLeverandorbetbet(row.getLeverandorid());
					// A zero result means the supplier has no payment terms, so no due date is
					// suggested.
					if (leverandorbetbet != 0) {
						Date suggestedDueDate = OrdreUtils.getForfallDato(invoiceDate, leverandorbetbet);
						Date dueDate = row.getForfallsdato();
						// An empty due date is filled at once without asking, whatever the update
						// setting is, apart from NEVER_UPDATE.
						if (dueDate == null) {
							row.setForfallsdato(suggestedDueDate);
						} else if (suggestedDueDate != null && DateUtil.calculateDaysBetween(dueDate, suggestedDueDate) != 0) {
							final QuestionBox messagebox = MessageBox.createQuestionMessageBox(UiUtils.findWindow(parent.getSwingComponent()), "Endre forfallsdatoen",
									"Ønsker du å oppdatere forfallsdatoen?\n\nFra:\t" + DateUtil.formatDateHumanReadable(dueDate) + "\nTil:\t" + DateUtil.formatDateHumanReadable(suggestedDueDate));
							// Shows the current setting in the box, so the user can change it
							// while answering; the combo box is not focusable.
							JComboBox jc = new JComboBox(UpdateType.values());
							jc.setRenderer(new UpdateTypeCellRenderer());
							jc.setSelectedItem(updateType);
							jc.setFocusable(false);
							messagebox.getButtonPanel().add(jc, "HELP");

							// The terms button closes the box only when
							// updatePaymentTermsForSupplier reports success.
							messagebox.getButtonPanel().addButton(new JButton(new AbstractAction("Betingelser",
									GarrevexIcons.getIcon("images/16/calendar.png")) {
								public void actionPerformed(ActionEvent e) {
									if (InvoiceFlowUtils.updatePaymentTermsForSupplier(row.getLeverandorid(), parent.getSwingComponent())) {
										messagebox.dispose();
									}
								}
							}), "ALTERNATIVE");

							// Only ASK shows the box; a YES answer takes the suggestion and any
							// other answer keeps the old due date.
							if (updateType == UpdateType.ASK) {
								if (messagebox.showDialog() == ZDialog.YES) {
									row.setForfallsdato(suggestedDueDate);
								}
								// Saved whatever the answer, so the choice in the combo box
								// becomes the new setting.
								MyInvoiceWorkflowOptionsPage.setDueDateUpdateType((UpdateType) jc.getSelectedItem());
							} else if (updateType == UpdateType.ALWAYS_UPDATE) {
								row.setForfallsdato(suggestedDueDate);
							}
						}
					}
				}
			}
			// Always runs, even for a null date, and writes through the bean setter, while getDate
			// reads the declared field, so followPropertyKey must name both.
			BeanUtils.setProperty(row, followPropertyKey, invoiceDate);
			// The row is saved only after both the due date and the invoice date are set on it.
			new DBService<wf_invoiceObject>(wf_invoiceObject.class).lagre(row);
			parent.validateRow(row);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(InvoiceDateFieldEditor.class.getName()).log(Level.SEVERE, null, ex);
		} catch (InvocationTargetException ex) {
			Logger.getLogger(InvoiceDateFieldEditor.class.getName()).log(Level.SEVERE, null, ex);
		}
	}

	/**
	 * The caption shown in front of the date field.
	 */
	protected String getPrefix() {
		// The trailing space adds to the 5-pixel layout gap before the date field.
		return "Fakturadato ";
	}

	/**
	 * getDeclaredField looks only at wf_invoiceObject itself, not its superclasses; the field must
	 * hold a Date, or the cast fails with a ClassCastException that callers do not catch.
	 */
	protected Date getDate(InvoiceRow row, String followPropertyKey) throws NoSuchFieldException, IllegalArgumentException, IllegalAccessException {
		Field field = wf_invoiceObject.class.getDeclaredField(followPropertyKey);
		field.setAccessible(true);
		return (Date) field.get(row);
	}
}
