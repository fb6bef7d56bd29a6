/*
 * Edits an invoice row's due date. When the row has a supplier with nonzero payment terms and a
 * non-empty organisation number, the new due date yields a suggested invoice date. That suggestion
 * fills an empty invoice date directly. For a differing date, the stored update preference decides
 * whether the date is replaced, the user is asked or the suggestion is skipped. The due date is
 * then written, the row saved and the grid row revalidated.
 */
package com.garrevex.workflow.flow.editors;

import com.garrevex.gui.dialog.ZDialog;
import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.core.util.DateUtil;
import com.garrevex.dataObjects.wf_invoiceObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.dialog.model.QuestionBox;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.workflow.flow.db.InvoiceFlowUtils;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flows.other.WFInvoiceOCRHook;
import com.garrevex.workflow.flows.other.options.general.mine.MyInvoiceWorkflowOptionsPage;
import com.garrevex.workflow.flows.other.options.general.mine.MyInvoiceWorkflowOptionsPage.UpdateType;
import com.garrevex.workflow.flows.other.options.general.mine.UpdateTypeCellRenderer;
import com.garrevex.workflow.ui.grid.InvoiceStandardAbstractGrid;

import java.awt.event.ActionEvent;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComboBox;

import org.apache.commons.beanutils.BeanUtils;

public class DueDateFieldEditor extends InvoiceDateFieldEditor {

	public DueDateFieldEditor(String... realColumnNamesToHandle) {
		super(realColumnNamesToHandle);
		
		setHandleFocusLost(false);
	}

	@Override
	protected void acceptDate(final InvoiceStandardAbstractGrid parent,final InvoiceRow row, String followPropertyKey, ValueHolder dateHolder) {
		try {
			if (row.getLeverandorid() != 0 && row.getOrgnr() != null && !row.getOrgnr().isEmpty()) {
				// NEVER_UPDATE skips the whole suggestion step, even when the row has no invoice
				// date yet.
				UpdateType updateType = MyInvoiceWorkflowOptionsPage.getInvoiceDateUpdateType();
				if(updateType != UpdateType.NEVER_UPDATE) {
					int leverandorbetbet = leverandorUtil.getLeverandorbetbet(row.getLeverandorid());
					if(leverandorbetbet != 0) {
						Date dueDate = (Date) dateHolder.getValue();
						Date suggestedInvoiceDate = WFInvoiceOCRHook.findInvoiceDateFromDueDate(dueDate, leverandorbetbet);
						Date invoiceDate = row.getFakturadato();
						// An empty invoice date is filled without asking; a suggestion that
						// differs from an existing date by zero days changes nothing.
						if (invoiceDate == null) {
							row.setFakturadato(suggestedInvoiceDate);
						} else if(suggestedInvoiceDate != null && DateUtil.calculateDaysBetween(invoiceDate, suggestedInvoiceDate) != 0) {
							final QuestionBox messagebox = MessageBox.createQuestionMessageBox(UiUtils.findWindow(parent.getSwingComponent()), "Endre fakturadatoen",
									"Ønsker du å oppdatere fakturadatoen?\n\nFra:\t" + DateUtil.formatDateHumanReadable(invoiceDate) + "\nTil:\t" + DateUtil.formatDateHumanReadable(suggestedInvoiceDate));
							JComboBox jc = new JComboBox(UpdateType.values());
							jc.setRenderer(new UpdateTypeCellRenderer());
							jc.setSelectedItem(updateType);
							jc.setFocusable(false);
							// The combo lets the user change the stored preference from inside the
							// question box, starting from the current setting.
							messagebox.getButtonPanel().add(jc, "HELP");
							
							messagebox.getButtonPanel().addButton(new JButton(new AbstractAction("Betingelser",
									GarrevexIcons.getIcon("images/16/calendar.png")) {
								public void actionPerformed(ActionEvent e) {
									// The box is closed only when the payment-terms update reports
									// success.
									if(InvoiceFlowUtils.updatePaymentTermsForSupplier(row.getLeverandorid(), parent.getSwingComponent())) {
										messagebox.dispose();
									}
								}
							} ), "ALTERNATIVE");
							
							if(updateType == UpdateType.ASK) {
								if(messagebox.showDialog() == ZDialog.YES) {
									row.setFakturadato(suggestedInvoiceDate);
								} 
								// Stores the combo choice whether or not the user accepted the new
								// date, so the next edit follows the new preference.
								MyInvoiceWorkflowOptionsPage.setInvoiceDateUpdateType((UpdateType) jc.getSelectedItem());
							} else if(updateType == UpdateType.ALWAYS_UPDATE) {
								row.setFakturadato(suggestedInvoiceDate);
							}
						}
					}
				}
			}
			BeanUtils.setProperty(row, followPropertyKey, dateHolder.getValue());
			new DBService<wf_invoiceObject>(wf_invoiceObject.class).lagre(row);
			parent.validateRow(row);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(InvoiceDateFieldEditor.class.getName()).log(Level.SEVERE, null, ex);
		} catch (InvocationTargetException ex) {
			Logger.getLogger(InvoiceDateFieldEditor.class.getName()).log(Level.SEVERE, null, ex);
		}
	}

	@Override
	protected String getPrefix() {
		return "Forfallsdato ";
	}

	@Override
	protected Date getDate(InvoiceRow row, String followPropertyKey) throws NoSuchFieldException, IllegalArgumentException, IllegalAccessException {
		// Reads the value from a field declared directly on wf_invoiceObject, so followPropertyKey
		// must name such a field; otherwise getDeclaredField throws NoSuchFieldException.
		// setAccessible allows private fields.
		Class rowClass=wf_invoiceObject.class;
		Field forfallsDato = rowClass.getDeclaredField(followPropertyKey);
		forfallsDato.setAccessible(true);
		return (Date) forfallsDato.get(row);
	}
}
