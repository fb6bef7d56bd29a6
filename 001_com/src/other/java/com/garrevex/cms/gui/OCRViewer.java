/*
 * Opens a form that shows, in a read-only white scrollable text area, the OCR text stored for the
 * given node's id.
 */
package com.garrevex.cms.gui;

import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.olfi.services.ocr.OcrUtil;
import com.garrevex.olfi.view.forms.MainForm;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class OCRViewer extends MainForm {
	rep_nodeObject c = null;
	
	public OCRViewer(rep_nodeObject c) {
		super("OCR visning");
		this.c = c;
		build();
	}

	private void build() {

		JTextArea r = new JTextArea();
		r.setEditable(false);
		r.setBackground(Color.WHITE);
		// The text is read once, while the form is built, so a later change to the node's OCR text
		// is not shown in an open viewer.
		String txt = OcrUtil.getOCRText(c.getNode_id());
		r.setText(txt);
		JScrollPane p = new JScrollPane(r);
		add(p,BorderLayout.CENTER);
	}
}
