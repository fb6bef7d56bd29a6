/*
 * Confirmation dialog for a project's final invoice. Remaining amount, innestaaende and their sum
 * are fixed in the constructor and shown in read-only formatted fields. The user picks an invoice
 * date and writes a message, and SluttFakturerAction reads everything back through the getters.
 */
package com.garrevex.olfi.modules.project.gui.subforms.invoice.dialog;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.olfi.modules.project.gui.subforms.invoice.actions.SluttFakturerAction;
import com.garrevex.olfi.modules.project.util.ProjectComponent;
import com.garrevex.olfi.tool.FormatterTool;

import java.awt.Dimension;
import java.math.BigDecimal;
import java.util.Date;

import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.text.NumberFormatter;

public class SluttFakturerDialog extends InputDialog 
{
	private ProjectComponent pc;
	/**
	 * Used only to format the three amounts for display.
	 */
	private NumberFormatter numberFormatter=FormatterTool.getBigDecimalFormatter();
	
	private ValueModel fakturaDato;
	private ValueModel txt;
	
	private final BigDecimal remainingAmount;
	private final BigDecimal innestaaende;
	private final BigDecimal earlierInvoicedAmount;
	/**
	 * Only stored and returned through its getter, like earlierInvoicedAmount.
	 */
	private final BigDecimal invoicedWithoutInnestaaende;
	
	public SluttFakturerDialog(ProjectComponent parent,BigDecimal remainingAmount,BigDecimal innestaaende,BigDecimal earlierInvoicedAmount,BigDecimal invoicedWithoutInnestaaende)
	{
		
		super(Workbench.getMainFrame());
		this.remainingAmount=remainingAmount;
		this.innestaaende=innestaaende;
		pc=parent;
		this.earlierInvoicedAmount=earlierInvoicedAmount;
		this.invoicedWithoutInnestaaende=invoicedWithoutInnestaaende;
		
		setTitleAndIcons("Sluttfakturer", "Sluttfakturer", "images/16/project_edit.png", "images/32/project_edit.png");
		setColumnWidth(756);
		
		
		// Defaults to the moment the dialog is built; the date combo edits this holder.
		fakturaDato = new ValueHolder(new Date());
		txt=new ValueHolder("");;
		
		addInputFields();
	}
	
	public ProjectComponent getPc() {
		return pc;
	}
	
	private void addInputFields()
	{
		pc.getProsjektObject();
		
		// Display-only fields: right-aligned and unable to take keyboard focus.
		JTextField sbelop=new JTextField();
		sbelop.setHorizontalAlignment(JTextField.RIGHT);
		sbelop.setFocusable(false);
		sbelop.setText(numberFormatter.getFormat().format(remainingAmount));
		
		
		JTextField sprosent=new JTextField();
		sprosent.setHorizontalAlignment(JTextField.RIGHT);
		sprosent.setFocusable(false);
		// Despite its name, sprosent shows innestaaende, not a percentage.
		sprosent.setText(numberFormatter.getFormat().format(innestaaende));
		
		
		JTextField tot=new JTextField();
		tot.setHorizontalAlignment(JTextField.RIGHT);
		tot.setFocusable(false);
		// Totalt is innestaaende plus the remaining amount, e.g. 20000 + 80000 shows 100000.
		tot.setText(numberFormatter.getFormat().format(innestaaende.add(remainingAmount)));
		
		
		addInputField("Beløp:          ", sbelop);
		addInputField("Innestående: ", sprosent);
		addInputField("Totalt: ", tot);
		
		
		
		addInputField("Fakturadato: ",CustomComponentFactory.createDateComboBox(fakturaDato));
		
		
		
		JScrollPane pane=new JScrollPane(CustomComponentFactory.createTextArea(txt));
		pane.setPreferredSize(new Dimension(150, 100));
		addInputField("Melding: ", pane);
		
		addCancelButton();
		
		// The action receives this dialog and reads date, text and amounts from it.
		addButton(new SluttFakturerAction(this));
	}
	
	
	public String getTxt()
	{
		// Returns the message text as a string; the holder starts as an empty string.
		return txt.getValue().toString();
	}

	/**
	 * Falls back to the current time when the combo holds no date.
	 */
	public Date getFakturaDato()
	{
		Date rd=(Date)fakturaDato.getValue();
		if(rd!=null)
		{
			return rd;
		}
		return new Date();
	}

	public BigDecimal getRemainingAmount() {
		return remainingAmount;
	}

	public BigDecimal getInnestaaende() {
		return innestaaende;
	}

	public BigDecimal getEarlierInvoicedAmount() {
		return earlierInvoicedAmount;
	}

	public BigDecimal getInvoicedWithoutInnestaaende() {
		return invoicedWithoutInnestaaende;
	}
	
	
}
