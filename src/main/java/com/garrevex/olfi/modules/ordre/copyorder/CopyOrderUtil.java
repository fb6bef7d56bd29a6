/*
 * Copies one order head to several customers, after checking whether the source order has
 * attachments or notes and asking the user which of them to carry over. Each copy is made by
 * OrdreUtils.kopierOrdreMedKredittsperre, and a returned id of 0 counts as a failure. Otherwise
 * the new order is reloaded through OrdreDAO, given the chosen order date and optionally a new
 * salesperson and department, has several flags reset, and is saved. The optional progress dialog
 * is updated per customer, and the failed customers are reported together in one message after the
 * loop.
 */
package com.garrevex.olfi.modules.ordre.copyorder;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.db.jData;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.orderattachment.AttachmentUtil;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;

import java.awt.event.ActionEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;

public class CopyOrderUtil {


	/**
	 * Same as the full overload with no progress dialog; the null makes the loop skip all progress
	 * text.
	 */
	public static void copyOrders(kundeObject[] kunder, hodeObject hode, Date orderDate, String newSalesPersonId, String newDepartmentId, boolean keepSalesPerson, boolean keepDepartment, int status) {
		copyOrders(kunder, hode, orderDate, newSalesPersonId, newDepartmentId, keepSalesPerson, keepDepartment, status, null);
	}


	/**
	 * When keepSalesPerson or keepDepartment is true, the matching new id is ignored; status is
	 * passed unchanged to every copy call.
	 */
	public static void copyOrders(kundeObject[] kunder, hodeObject hode, Date orderDate, String newSalesPersonId, String newDepartmentId, boolean keepSalesPerson, boolean keepDepartment, int status, ZProgressDialog progress) {

		int hodeidToCopy = hode.getHodeid();
		boolean inkluderNotat = false; 
		// Attachments are looked up before any prompt, so a head without attachments never offers
		// them.
		boolean inkluderVedlegg = !AttachmentUtil.getAttachmentsForHead(hodeidToCopy).isEmpty();

		try(jData sql = new jData()) {
			String query = "select 1 from melding where hodeid = ?";
			Object[] params = new Object[] { hodeidToCopy };

			ResultSet rs = sql.queryPreparedStatment(query, params);
			// first() is true when at least one melding row exists for the head; if the query
			// throws, the error is logged and notes stay excluded.
			inkluderNotat = rs.first();
		} catch (SQLException ex) {
			Logger.getLogger("sql").log(Level.SEVERE, null, ex);
		}


		//spør brukeren om å inkludere notater og/eller vedlegg eller ikke
		if(inkluderVedlegg && inkluderNotat) {
			StandardDialog<Integer> createQuestionDialogTemplate = QuestionDialogHelper.createQuestionDialogTemplate(Workbench.getMainFrame(), "Inkluder vedlegg og notater?", null, "Ordren inneholder både notater og vedlegg\n\nØnsker du å inkludere disse?");

			// The exit value starts at 0 and is raised only by the three buttons below, so any
			// other way out means neither is included.
			createQuestionDialogTemplate.setExitValue(0);
			createQuestionDialogTemplate.addAffirmativeButton(new AbstractAction("Inkluder alt") {
				@Override
				public void actionPerformed(ActionEvent e) {
					createQuestionDialogTemplate.setExitValue(3);
					createQuestionDialogTemplate.dispose();
				}
			});
			createQuestionDialogTemplate.addAffirmativeButton(new AbstractAction("Bare vedlegg") {
				@Override
				public void actionPerformed(ActionEvent e) {
					createQuestionDialogTemplate.setExitValue(2);
					createQuestionDialogTemplate.dispose();
				}
			});
			createQuestionDialogTemplate.addAffirmativeButton(new AbstractAction("Bare notat") {
				@Override
				public void actionPerformed(ActionEvent e) {
					createQuestionDialogTemplate.setExitValue(1);
					createQuestionDialogTemplate.dispose();
				}
			});
			createQuestionDialogTemplate.addDefaultAbortButton("Ingen");
			createQuestionDialogTemplate.showDialogInCenter();

			// The exit values work as two bits, 1 for notes and 2 for attachments: 3 gives 3 % 2
			// == 1 and 3 >= 2, so both; 2 gives attachments only; 1 gives notes only; 0 gives
			// neither.
			inkluderNotat = (createQuestionDialogTemplate.getExitValue() % 2) == 1;
			inkluderVedlegg = createQuestionDialogTemplate.getExitValue() >= 2;

		} else if(inkluderVedlegg) {
			// With only one kind present a yes/no box is enough, and the other flag is already
			// false.
			inkluderVedlegg = QuestionDialogHelper.showQuestionMessageBox("Inkluder vedlegg", "Ordren inneholder vedlegg, ønsker du å inkludere disse?");
		} else if(inkluderNotat) {
			inkluderNotat = QuestionDialogHelper.showQuestionMessageBox("Inkluder notater", "Ordren inneholder notater, ønsker du å inkludere disse?");
		}


		//kopier ordren
		StringBuilder b = new StringBuilder();
		int numSuccess = 0;
		for(kundeObject kunde : kunder) {
			if(progress != null) {
				progress.setProgressText("Kopierer ordre til kunde "+kunde.getNavn()+" ("+kunde.getKundeid()+")");
			}
			
			// Every customer gets a copy with the same flags, and a result of 0 is treated as a
			// failed copy.
			int hodeid = OrdreUtils.kopierOrdreMedKredittsperre(hode, status, inkluderVedlegg, inkluderNotat, false, kunde.getKundeid());

			if(hodeid == 0) {
				// Failed customers are collected as "id - name" lines for the summary after the
				// loop.
				b.append(kunde.getKundeid()).append(" - ").append(kunde.getNavn()).append("\n");
			} else {
				numSuccess++;

				//sett de feltene som evt kan ha endret seg
				OrdreDAO d = new OrdreDAO();
				// The new order is reloaded by its id so the fields set below replace the values
				// copied from the source head before saving.
				d.hente(ModelObject.DATA_EQUAL, hodeid);
				d.getHodeModel().setOrdredato(orderDate);

				if(!keepSalesPerson) {
					d.getHodeModel().setSelgerid(newSalesPersonId);					
				}

				if(!keepDepartment) {
					d.getHodeModel().setAvdelingid(newDepartmentId);	
				}
				
				// These flags and fremmedref are reset on every copy, whatever the source head
				// held.
				d.getHodeModel().setStopprint(false);
				d.getHodeModel().setSynkes(false);
				d.getHodeModel().setSynket(false);
				d.getHodeModel().setFremmedref(0);

				d.lagre(d.getModel());
			}
		}


		// The summary appears only if at least one copy failed; when every copy succeeds no
		// message is shown.
		if(b.length()>0) {
			MessageBox.createMessageBox("Kopiering av ordre", "Opprettet "+numSuccess+" ordre. Kunne ikke kopiere til:\n"+b).showDialog();
		}

	}
}
