/*
 * Modal, undecorated dialog for editing a free-text description stored as an attachment row keyed
 * by register "FRITEXT", report type and form number. The constructor loads any existing text into
 * a data form, showPopup places the dialog under the anchor component and blocks until it closes,
 * and hidePopup writes the text back before hiding. The OK button, Escape and loss of window focus
 * all lead to hidePopup, so every close path saves the current text.
 */
package com.garrevex.olfi.modules.report;

import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.dataObjects.vedleggObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.tableView;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.forms_2;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

/**
 * Popup for fritekst
 *
 */
public class FritextPopUp extends JDialog implements KeyListener{
	private Component mainComponent = null;//komponent til å plassere i forhold til
	/**
	 * Stored as the row's id key in string form, e.g. 3 becomes "3"; the default 1 is always
	 * replaced by the constructor.
	 */
	private int blankettnr = 1;
	private String reporttype = null;
	/**
	 * Created by initializePopup and read by hidePopup as the text to save.
	 */
	public JTextArea ar = null;
	/**
	 * Konstruktør
	 * @param c
	 * @param parent
	 * @param blankettnr
	 * @param reporttype
	 */
	public FritextPopUp(JComponent c, Frame parent, int blankettnr, String reporttype) {
		super(parent);
		mainComponent = c;
		this.blankettnr = blankettnr;
		this.reporttype = reporttype;
		// Set before initializePopup builds the content; being modal is what makes showPopup block
		// its caller.
		setModal(true);
		setUndecorated(true);		
		initializePopup();
	}
	
	/**
	 * Plasserer popuppen
	 */
	public void showPopup() {
				
		// Example: an anchor at screen point (500,300) with height 20 puts the 385x230 dialog at
		// (360,320), 140 px left of the anchor and directly below it.
		Dimension sd = mainComponent.getSize();
		int width = 385;
		int height = 230;
		Point pt = mainComponent.getLocationOnScreen();
		// Computer our default x,y location for the box based on
		// where the text field is located on the screen.
		int x = pt.x - 140;
		int y = pt.y + sd.height;

		setLocation(x, y);
		setSize(new Dimension(width, height));
		// Blocks here until hidePopup hides the modal dialog.
		setVisible(true);
		pack();
	}
	
	tableView t = null;
	/**
	 * Initialiser popupen
	 */
	protected void initializePopup() {
		
		String info = null;
		// Uses the same three conditions as hidePopup so both address the same row; when no key is
		// found, info stays null and the text area starts without stored text.
		DBService d = new DBService(vedleggObject.class);
		d.addPersistentWhere("register", "FRITEXT", "=");
        d.addPersistentWhere("filnavn", "" + reporttype, "=");
        d.addPersistentWhere("id", "" + blankettnr, "=");
        d.hente(ModelObject.DATA_FIRST,"0");
        if (d.getDbkey() != null)
        	info = ((vedleggObject)d.getModel()).getBeskrivelse();
					
		//lytter som skjuler dialogen ved tap av fokus
		PSearchFocusListener lsn = new PSearchFocusListener(this);
		// Closing on focus loss also saves, since hidePopup always writes.
		this.addWindowFocusListener(lsn);
		
		dataForm b = null;
		// The form is built on the same DBService that was just queried.
		b = new dataForm(forms_2.getForm(forms_2.form_rapport_fritextpopup),d,"","",false);
		this.getContentPane().add(b,BorderLayout.CENTER);
		
		JLabel l = new JLabel("Rapport: "+ reporttype);
		// REPORT and BESKRIVELSE are placeholders in the form definition replaced by live
		// components.
		b.replaceComponent("REPORT", l);
		
		ar = new JTextArea(info);
		ar.setWrapStyleWord(true);
		JScrollPane p = new JScrollPane(ar);
		b.replaceComponent("BESKRIVELSE", p);

		
		// If the form has no OK button the exception is swallowed; Escape and focus loss still
		// close the dialog.
		try {
			JButton bu = b.getJButton("OK");
			UiUtils.enterPressesWhenFocused(bu);
			bu.addActionListener(new ActionListener() {
	            public void actionPerformed(ActionEvent e) {
					hidePopup();
				}
			});
		} catch (Exception e) {
		}
	}

	/**
	 * Henter komponenten popupen plasseres i forhold til
	 * @return Component
	 */
	public Component getComboBox() {return mainComponent;}

	/**
	 * Initialiser et rootpane
	 * @return JRootPane
	 */
	@Override
   protected JRootPane createRootPane() {

		JRootPane rootPane = new JRootPane();
		// JDialog calls createRootPane during its own construction, before this class's fields are
		// set, so the action only calls hidePopup later.
		rootPane.registerKeyboardAction(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						hidePopup();
					}
				}, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
				JComponent.WHEN_IN_FOCUSED_WINDOW);
		return rootPane;
	}

	/**
	 * Lagrer fritekst og skjuler denne popuppen
	 */
	public void hidePopup() {
		// Queries again instead of reusing the load-time service, then updates the found row or
		// creates one with all three keys set so the next lookup finds it.
		DBService d = new DBService(vedleggObject.class);
		d.addPersistentWhere("register", "FRITEXT", "=");
        d.addPersistentWhere("filnavn", "" + reporttype, "=");
        d.addPersistentWhere("id", "" + blankettnr, "=");
        d.hente(ModelObject.DATA_FIRST,"0");
        
        if (d.getDbkey() != null) {
        	((vedleggObject)d.getModel()).setBeskrivelse(ar.getText());
        	d.lagre(d.getModel());
        }
        else {
        	d.ny();
        	((vedleggObject)d.getModel()).setRegister("FRITEXT");
        	((vedleggObject)d.getModel()).setFilnavn(reporttype);
        	((vedleggObject)d.getModel()).setId(""+blankettnr);
        	((vedleggObject)d.getModel()).setBeskrivelse(ar.getText());
        	d.lagre(d.getModel());
        }
		setVisible(false);
	}

	/**
	 * Lytter som skjuler popupen når den mister fokus
	 *
	 */
	private class PSearchFocusListener extends WindowAdapter {
		private FritextPopUp parent = null;
		public PSearchFocusListener(FritextPopUp p) {
			parent = p;
		}
	    public void windowLostFocus(WindowEvent ev) {
	    	
	    	// While the help search is visible, focus loss is ignored so switching to it neither
	    	// saves nor closes the popup.
	    	if(!UpdateManager.INSTANCE.getHelpModule().isSearchVisible())
	    		parent.hidePopup();
	    }
	}

	@Override
	public void keyPressed(KeyEvent e) {
		// Enter saves and hides just like OK.
		if (e.getKeyCode() == KeyEvent.VK_ENTER)
			hidePopup();
	}

	@Override
	public void keyReleased(KeyEvent e) {
		
	}

	@Override
	public void keyTyped(KeyEvent e) {
		
	}

	
}
