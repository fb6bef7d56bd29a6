/*
 * Copies one order head to every customer in an array, after asking the user whether to carry over
 * the source order's attachments and notes. It first checks whether the source has attachments and
 * any row in the melding table. It then shows the question that fits what exists. Next, for each
 * customer, it makes a fresh copy with OrdreUtils.kopierOrdre, reloads that copy through OrdreDAO,
 * points it at the customer and date, resets several flags and saves it. An optional
 * ZProgressDialog gets one status line per customer.
 */
package com.garrevex.olfi.modules.ordre.copyorder;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.db.jData;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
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
	 * Overload without progress reporting; it delegates with a null dialog, so no status text is
	 * set.
	 */
	public static void copyOrders(kundeObject kundeOrdre[], hodeObject orderToCopy, Date orderDate, String salesPerson, String department, boolean useSalesPersonFromCustomer, boolean useSalesPersonFromDepartment, int orderTypeStatus) {
		copyOrders(kundeOrdre, orderToCopy, orderDate, salesPerson, department, useSalesPersonFromCustomer, useSalesPersonFromDepartment, orderTypeStatus, null);
	}
	
	public static void copyOrders(kundeObject kundeOrdre[], hodeObject orderToCopy, Date orderDate, String salesPerson, String department, boolean useSalesPersonFromCustomer, boolean useSalesPersonFromDepartment, int orderTypeStatus, ZProgressDialog dialog) {
    	int headIdToCopy = orderToCopy.getHodeid();

    	// Attachments are offered only when the source head has at least one.
    	boolean copyAttachments = AttachmentUtil.getAttachmentsForHead(headIdToCopy).isEmpty() == false;
    	boolean copyMessages = false;

    	// If this query throws, copyMessages stays false, so notes are neither offered nor copied.
    	try (jData sql = new jData()) {
			String query = "select 1 from melding where hodeid = ?";
			Object[] params = { headIdToCopy };
			
			ResultSet rs = sql.queryPreparedStatment(query, params);
			copyMessages = rs.first();
		} catch (SQLException ex) {
			Logger.getLogger("sql").log(Level.SEVERE, null, ex);
		}
    	
    	// With both present, the exit value carries the choice as bits: 1 means notes, 2 means
    	// attachments, 3 means both. setExitValue(0) makes 0 the result unless one of the three
    	// buttons replaces it.
    	if (copyAttachments && copyMessages) {
    		StandardDialog<Integer> createQuestionDialogTemplate = QuestionDialogHelper.createQuestionDialogTemplate(Workbench.getMainFrame(), "Inkluder vedlegg og notater?", null, "Ordren inneholder både notater og vedlegg\n\nØnsker du å inkludere disse?");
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
	    	
	    	// Decodes the bits: 3 gives notes and attachments, 2 gives attachments only, 1 gives
	    	// notes only, and 0 gives neither.
	    	copyMessages = createQuestionDialogTemplate.getExitValue() % 2 == 1;
	    	copyAttachments = createQuestionDialogTemplate.getExitValue() >= 2;
    	}
    	else if (copyAttachments) {
    		copyAttachments = QuestionDialogHelper.showQuestionMessageBox("Inkluder vedlegg", "Ordren inneholder vedlegg, ønsker du å inkludere disse?");
    	}
    	else if (copyMessages) {
    		copyMessages = QuestionDialogHelper.showQuestionMessageBox("Inkluder notater", "Ordren inneholder notater, ønsker du å inkludere disse?");
    	}
    	
		// The choices above are made once and apply to every customer; an empty array still shows
		// the question but copies nothing.
		for (kundeObject k:kundeOrdre) {
			if (dialog != null) {
				dialog.setProgressText("Kopierer ordre til kunde " + k.getNavn() + " (" + k.getKundeid() + ")");
			}
			
			// Each customer gets its own new head, copied from the same source.
			int hodeid = OrdreUtils.kopierOrdre(orderToCopy, orderTypeStatus, copyAttachments, copyMessages);
			
            OrdreDAO d = new OrdreDAO();
            // Reloads the new copy by the head id that kopierOrdre returned, so the fields below
            // change the copy and not the source.
            d.hente(4, hodeid);
            d.getHodeModel().setKundeid(k.getKundeid());
            d.getHodeModel().setOrdredato(orderDate);
            // When a flag is true, that field keeps whatever value kopierOrdre gave the copy;
            // otherwise the caller's value is written, which may be null.
            if (useSalesPersonFromCustomer == false)
	            d.getHodeModel().setSelgerid(salesPerson);
            if (useSalesPersonFromDepartment == false)
	            d.getHodeModel().setAvdelingid(department);
            // Clears print-stop and both sync flags and zeroes the foreign reference, so the copy
            // does not keep these states from the source.
            d.getHodeModel().setStopprint(false);
            d.getHodeModel().setSynkes(false);
            d.getHodeModel().setSynket(false);
            d.getHodeModel().setFremmedref(0);
            d.lagre(d.getModel());
		}
	}

}
