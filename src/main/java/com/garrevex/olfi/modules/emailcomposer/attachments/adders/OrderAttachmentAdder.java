/*
 * Offers the reports configured for an order's type as PDF attachments. getReportsToShow takes the
 * report menu for the order type and drops the entries listed in reportsToIgnore. isEnabled and
 * getAttachments both depend on that list being non-empty. getAttachments shows a checkbox dialog
 * of those reports, then renders each checked one through getAttachmentByName inside a progress
 * dialog.
 */
package com.garrevex.olfi.modules.emailcomposer.attachments.adders;

import com.jidesoft.swing.CheckBoxList;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.gui.dialog.IntegerStandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.emailcomposer.attachments.AttachmentAdder;
import com.garrevex.olfi.modules.emailcomposer.attachments.EmailAttachment;
import com.garrevex.olfi.modules.report.ReportEvents;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.utvalg.parameters;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.border.EmptyBorder;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

/**
 * Adder som sjekker statusen på hodet og gir opp de relevante rapportene som attachments.
 */
public class OrderAttachmentAdder implements AttachmentAdder {
	
	private hodeObject head;
	private boolean enabled = true;

	public OrderAttachmentAdder(hodeObject head) {
		this.head = head;
	}

	@Override
	public String getAttachmentCategoryName() {
		return "Ordrerapporter";
	}

	@Override
	public ImageIcon getAttachmentAdderIcon() {
		return GarrevexIcons.getIcon("images/16/edit.png");
	}

	@Override
	public boolean isEnabled() {
		// Recomputed on every call, so enablement follows the order's current type. An order whose
		// menu is null, or contains only ignored reports, disables this adder even when enabled is
		// true.
		if(enabled)
			return !getReportsToShow().isEmpty();
		return false;
	}
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	private List<String> getReportsToShow() {
		List<String> availableReports = new ArrayList<String>();
		// A null menu yields an empty list rather than an exception.
		String[] menuForStatus = ReportEvents.getMenuForStatus(head.getOrdretypeid());
		if(menuForStatus != null){
			for (String s : menuForStatus) {
				if(!reportsToIgnore.contains(s))
					availableReports.add(s);
			}
		}
		return availableReports;
	}

	/**
	 * Queues the named report filtered on this order's hodeid with empty parameters, renders it to
	 * PDF bytes, and names the file from the report name and order number. For example, report
	 * "faktura" on order 1234 gives "faktura_1234.pdf". On a JRException it shows an error box and
	 * returns null, which callers must skip.
	 */
	public EmailAttachment getAttachmentByName(String name){
		reportQue reportQueue = new reportQue();
		parameters reportParameters = new parameters();
		reportQueue.addReport(name, "hode.hodeid", head.getHodeid(), reportParameters);
		JasperPrint print = reportQueue.getReport();
		try {
			byte[] pdfFromReport = reportUtil.getPdfFromReport(print);
			return new EmailAttachment(name + "_" + head.getOrdrenr() + ".pdf", pdfFromReport);
		} catch (JRException ex) {
			MessageBox.createErrorMessageBox("Rapportfeil", "Kunne ikke generere rapport: " + name, ex, false).showDialog();
		}
		return null;
	}

	private static final List<String> reportsToIgnore = Arrays.asList(new String[]{
			reportUtil.winedi, reportUtil.tempus_0, reportUtil.tempus_1,
			reportUtil.wooCommerceUpdate, reportUtil.consignor, reportUtil.axia_frakt,
			reportUtil.pakkeetikett, reportUtil.sms_message
	});

	@Override
	public List<EmailAttachment> getAttachments() {
		
		//Show a dialog with available reports.
		final IntegerStandardDialog standardDialog = new IntegerStandardDialog("Velg rapport til ordre " + head.getOrdrenr() + " - " + head.getNavn(), "Huk av rapportene du ønsker å legge ved eposten", GarrevexIcons.getIcon("images/32/column-chart.png"));
		// Checked before the dialog is filled or shown, so when there is nothing to offer, no
		// dialog appears and an empty list is returned.
		List<String> availableReports = getReportsToShow();
		if(availableReports.isEmpty())
			return new ArrayList<EmailAttachment>(0);
		final CheckBoxList checkBoxList = new CheckBoxList(availableReports.toArray());
		checkBoxList.setClickInCheckBoxOnly(false);
		standardDialog.setView(checkBoxList);
		standardDialog.addAffirmativeButton(new AbstractAction("Legg til", GarrevexIcons.getIcon("images/16/document_add.png")){
			@Override
			public void actionPerformed(ActionEvent e) {
				// Exit value 1 marks the affirmative choice. The check after showDialogInCenter
				// relies on this value, so any other way of closing adds nothing.
				standardDialog.setExitValue(1);
				standardDialog.dispose();
			}
		});
		standardDialog.addDefaultAbortButton();
		standardDialog.getViewWrapper().setBorder(new EmptyBorder(20,20,20,20));
		standardDialog.getViewWrapper().setBackground(Color.white);
		standardDialog.getViewWrapper().setOpaque(true);
		
		standardDialog.setPreferredSize(new Dimension(420, 300));
		standardDialog.showDialogInCenter();
		
		final ArrayList<EmailAttachment> arrayList = new ArrayList<EmailAttachment>();
		
		if(standardDialog.getExitValue() == 1){
			final Object[] checkBoxListSelectedValues = checkBoxList.getCheckBoxListSelectedValues();
			
			// When no boxes are checked, the empty list is returned without opening the progress
			// dialog.
			if(checkBoxListSelectedValues == null || checkBoxListSelectedValues.length <= 0)
				return arrayList;
				
			final ZProgressDialog progress = MessageBox.createProgressBar("Genererer rapport");
			progress.addTask(new ProgressRunnable(progress) {
				@Override
				public void run() {
					for (Object o : checkBoxListSelectedValues) {
						String name = (String) o;
						
						// A failed report comes back null and is left out, so one bad report does
						// not stop the rest from being added.
						EmailAttachment attachmentByName = getAttachmentByName(name);
						if(attachmentByName != null)
							arrayList.add(attachmentByName);
					}
				}
			});
			progress.showDialog();
		}
		
		return arrayList;
	}
	
	
	
}
