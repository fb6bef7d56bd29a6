/*
 * Opens a FieldPopUp at the mouse position when a popup trigger occurs. Both press and release are
 * checked because Swing platforms differ on which of the two carries the trigger. The event source
 * must be a JTextComponent for the cast to succeed.
 */
package com.garrevex.olfi.modules.dataForms;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.text.JTextComponent;

public class DataformMouseListener extends MouseAdapter{
	dataForm form;

	public DataformMouseListener(dataForm form) {
		super();
		this.form = form;
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		if (e.isPopupTrigger()) {
		    JTextComponent cv= (JTextComponent)(Component)e.getSource();
		    FieldPopUp p= new FieldPopUp(cv,form);
		    p.show(e.getComponent(), e.getX(), e.getY());
		  }
	};

	@Override
	public void mousePressed(MouseEvent e) {
		if (e.isPopupTrigger()) {
		    JTextComponent cv= (JTextComponent)(Component)e.getSource();
		    FieldPopUp p= new FieldPopUp(cv,form);
		    p.show(e.getComponent(), e.getX(), e.getY());
		  }
	};

}
