/*
 * Modal, undecorated popup that opens under a given component and lists reskontroposter rows
 * matching a reference number, so the user can pick one. initializePopup builds a data form bound
 * to the given dagbokObject. It fills a read-only table from a query and puts the table in the
 * form's POST slot. Enter in the table or the OK button passes the chosen row's id to
 * form.setReskposterid and hides the popup. Escape, or losing window focus while the help search
 * is not visible, hides it without a choice.
 */
package com.garrevex.olfi.modules.regnskap.gmlDagbok;

import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.tableView;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.forms_2;

import java.awt.BorderLayout;
import java.awt.Color;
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
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

public class refnrPopUpOld extends JDialog implements KeyListener {

	private Component mainComponent;

	private Color background;
	
	private dagbokObject m;

	private int type = 0;

	private formRegnskapbokforing form =null;
	
	private String refnr = "0";

	private int reskotype = 0;
	
	public refnrPopUpOld(JComponent c, Frame parent, dagbokObject m, int type, formRegnskapbokforing form, String refnr, int reskotype) {
		super(parent);
		mainComponent = c;
		this.form = form;
		this.m=m;

		this.type = type;
		setModal(true);

		setUndecorated(true);
		// refnr and reskotype must be assigned before initializePopup runs, because its query
		// filters on both.
		this.refnr = refnr;
		this.reskotype = reskotype;
		initializePopup(type);
	}

	public void showPopup() {

		Dimension sd = mainComponent.getSize();

			int width = 485;
			int height = 213;

		Point pt = mainComponent.getLocationOnScreen();

		int x = pt.x;
		// The top-left corner is placed at the component's bottom-left edge, so the popup drops
		// straight down from it.
		int y = pt.y + sd.height;

		setLocation(x, y);
		setSize(new Dimension(width, height));
		// setVisible on a modal dialog blocks until the dialog is hidden, so pack() below runs
		// only after the popup closes; while open it keeps the fixed 485 by 213 size.
		setVisible(true);
		pack();

	}

	tableView t = null;
	
	protected void initializePopup(int type) {

		DBService d = new DBService(dagbokObject.class);
		// Hides the popup when its window loses focus, unless the help module's search is showing.
		PSearchFocusListener lsn = new PSearchFocusListener(this);
		
		addWindowFocusListener(lsn);
		
		dataForm b = null;

			b = new dataForm(forms_2.getForm(forms_2.form_regnskap_refnrpopup), d, "", "", false);

		getContentPane().add(b, BorderLayout.CENTER);

		DBService data2 = new DBService(reskontroposterObject.class);
		// Only rows with betalt equal to 0 and the given reference number are listed.
		data2.addPersistentWhere("betalt", "0", "=");

		data2.addPersistentWhere("referansenr", "" + refnr, "=");
		// A reskotype of 10 drops the reskontrotype filter, so rows of every type with that
		// reference number are shown.
		if (reskotype != 10) {
			data2.addPersistentWhere("reskontrotype", ""+reskotype, "=");
		}
		
		try {
			t = new tableView(data2.getListFromModel());

			t.setEditable(false);
			t.setFormatString("referansenr,reskontronr,foringsdato,tekst,belop");
		}
		catch (Exception e) {
			
		}
		javax.swing.JScrollPane pane = new JScrollPane(t);
		pane.getViewport().setBackground(Color.white);

		b.replaceComponent("POST", pane);
		t.addKeyListener(this);
		// Selection mode, focus and first-row selection are applied on a later event, and the
		// nested call repeats focus and selection once more after that. With an empty result,
		// setRowSelectionInterval(0, 0) throws; the empty catch blocks swallow it and leave
		// nothing selected.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				try {
					t.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
					t.setCellSelectionEnabled(false);
					t.setRowSelectionAllowed(true);
					t.requestFocus();
					t.setRowSelectionInterval(0, 0);
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							try {
								t.requestFocus();
								t.setRowSelectionInterval(0, 0);
							}
							catch (Exception e) {
								
							}
						}
					});
				}
				catch (Exception e) {

				}
			}
		});
// Makes Enter trigger the OK button while it has focus. Its handler does the same as keyPressed
// below.
try{JButton bu = b.getJButton("OK");
		UiUtils.enterPressesWhenFocused(bu);
		bu.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// With no row selected, nothing is stored and the popup stays open.
				reskontroposterObject valgt = (reskontroposterObject) t.getSelectedObject();
				if (valgt == null) return;
				int u = valgt.getReskontroposterid();
				form.setReskposterid(u);
				hidePopup();
			}
		});}catch(Exception e){
		}
		// Binds the passed dagbokObject as the current model of the service the data form was
		// built on.
		d.setCurrentModel(m);

	}

	public Component getComboBox() {
		return mainComponent;
	}

	/**
	 * Registers Escape for the whole window, so it closes the popup from any focused child without
	 * storing a choice.
	 */
	protected JRootPane createRootPane() {
		JRootPane rootPane = new JRootPane();

		rootPane.registerKeyboardAction(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				hidePopup();
			}
		}, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

		return rootPane;
	}

	public void hidePopup() {
		setVisible(false);
	}

	@Override
	public void keyPressed(KeyEvent e) {
		// Mirrors the OK button: with no selected row nothing is stored and the popup stays open.
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			reskontroposterObject valgt = (reskontroposterObject) t.getSelectedObject();
			if (valgt == null) return;
			int u = valgt.getReskontroposterid();
			form.setReskposterid(u);
			hidePopup();
		}
	}

	@Override
	public void keyReleased(KeyEvent e) {
	}

	@Override
	public void keyTyped(KeyEvent e) {
	}

	private class PSearchFocusListener extends WindowAdapter {

		private refnrPopUpOld parent = null;

		public PSearchFocusListener(refnrPopUpOld p) {
			parent = p;
		}

		@Override
		public void windowLostFocus(WindowEvent ev) {
			if (!UpdateManager.INSTANCE.getHelpModule().isSearchVisible()) {
				parent.hidePopup();
			}
		}
	}

}
