/*
 * A read-only form that shows the OCR text CmsDbTools returns for one node. The text is loaded
 * once, in the constructor, into a white text area inside a scroll pane.
 */
package com.garrevex.cms.gui;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.olfi.view.forms.MainForm;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class OCRViewer extends MainForm  {

	rep_nodeObject c = null;

	public OCRViewer(rep_nodeObject c){
		super("OCR visning");
		this.c = c;
		build();
	}

	private void build(){
		JTextArea textArea = new JTextArea();
		textArea.setEditable(false);
		textArea.setBackground(Color.WHITE);
		String txt = CmsDbTools.getOCRFromDocument(this.c);
		textArea.setText(txt);
		JScrollPane scrollPane = new JScrollPane(textArea);
		this.add(scrollPane,BorderLayout.CENTER);
	}
}
