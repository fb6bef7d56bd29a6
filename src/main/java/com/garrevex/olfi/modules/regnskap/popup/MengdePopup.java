/*
 * Shows an undecorated modal popup just below a given component, used to edit the MENGDE field of
 * one journal object through a generated data form. The constructor runs initializePopup, which
 * builds the form, hands the object to the form's DBService and selects the field once queued
 * events have been processed. Enter, the Ok button, Escape and leaving the field each hide the
 * popup. The window losing focus also hides it, unless the help module's search is visible.
 * showPopup blocks in setVisible until the popup is hidden.
 */
package com.garrevex.olfi.modules.regnskap.popup;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.regnskap.gmlDagbok.formRegnskapbokforing;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.forms_2;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

public class MengdePopup extends JDialog {

	/**
	 * Component the popup is placed under; getComboBox also returns it.
	 */
	private Component mainComponent;
	private dagbokObject dagbokObject;
	/**
	 * Journal form; the copy keys in internalKeyListener read the first object of its grid.
	 */
	private formRegnskapbokforing form = null;

	public MengdePopup(JComponent c, Frame parent, dagbokObject m, formRegnskapbokforing form) {
		super(parent);
		setTitle("Dagbokpopup");
		mainComponent = c;
		dagbokObject = m;
		this.form = form;
		setModal(true);
		setUndecorated(true);
		initializePopup();
	}

	/**
	 * The popup opens at the anchor's left edge, directly below it. Example: an anchor at (100,
	 * 200) that is 25 high puts the popup's top-left corner at (100, 225). getLocationOnScreen
	 * needs the anchor to be showing.
	 */
	public void showPopup() {
		Dimension sd = mainComponent.getSize();
		int width = 267;
		int height = 57;
		Point pt = mainComponent.getLocationOnScreen();
		int x = pt.x;
		int y = pt.y + sd.height;
		setLocation(x, y);
		setSize(new Dimension(width, height));
		// The dialog is modal, so this call returns only once hidePopup has hidden it.
		setVisible(true);
		pack();
	}

	protected void initializePopup() {
		DBService d = new DBService(dagbokObject.class);
		PSearchFocusListener lsn = new PSearchFocusListener(this);
		addWindowFocusListener(lsn);
		dataForm dataForm1 = new dataForm(forms_2.getForm(forms_2.form_dagbokmengde), d, "", "", false);
		getContentPane().add(dataForm1, BorderLayout.CENTER);
		dataForm1.setDefaultFocus("MENGDE");

		// x and y are the same MENGDE field, and the casts expect the form to render it as a
		// JTextField.
		final JTextField x = (JTextField) dataForm1.getComponent("MENGDE");

		final JTextField y = (JTextField) dataForm1.getComponent("MENGDE");
		y.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				hidePopup();
			}
		});
		y.addFocusListener(new FocusAdapter() {

			@Override
			public void focusLost(FocusEvent e) {
				hidePopup();
			}
		});
		// Selecting all the text means typing replaces the old quantity; any failure here is
		// ignored.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {
					x.requestFocus(true);
					x.grabFocus();
					x.selectAll();
				} catch (Exception e) {

				}
			}
		});
		// Any failure while finding or wiring the OK button is ignored, and the popup can still be
		// closed with Enter, Escape or focus loss.
		try {
			final JButton bu = dataForm1.getJButton("OK");
			bu.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					hidePopup();
				}
			});
			UiUtils.enterPressesWhenFocused(bu);

		} catch (Exception e) {

		}
		d.setCurrentModel(dagbokObject);
	}

	public Component getComboBox() {
		return mainComponent;
	}

	/**
	 * JDialog calls this while it is being constructed, before initializePopup, so Escape hides
	 * the popup from anywhere in the window.
	 */
	protected JRootPane createRootPane() {
		JRootPane rootPane = new JRootPane();
		rootPane.registerKeyboardAction(new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				hidePopup();
			}
		}, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
		return rootPane;
	}

	public void hidePopup() {
		setVisible(false);
	}

	/**
	 * Hides the popup when the window loses focus, except while the help module's search is
	 * visible.
	 */
	private class PSearchFocusListener extends WindowAdapter {
		private MengdePopup parent = null;

		public PSearchFocusListener(MengdePopup p) {
			parent = p;
		}

		@Override
		public void windowLostFocus(WindowEvent ev) {
			if (!UpdateManager.INSTANCE.getHelpModule().isSearchVisible()) {
				parent.hidePopup();
			}
		}
	}

	/**
	 * Hides the popup, polls every 5 ms until the help search is no longer visible, then shows the
	 * popup again.
	 */
	class waitPaaSok extends Thread {
		public waitPaaSok() {
			super("SokWait");
		}

		public void run() {
			setVisible(false);
			while (UpdateManager.INSTANCE.getHelpModule().isSearchVisible()) {
				try {
					sleep(5);
				} catch (InterruptedException ex) {
				}
			}
			setVisible(true);
		}
	}

	/**
	 * verdi names the property being copied. On F6 or plus, that property's value on the grid's
	 * first object is written into dagbokObject, and focus is then requested back on the source
	 * component.
	 */
	private class internalKeyListener extends KeyAdapter {
		private String verdi = null;

		internalKeyListener(String verdi) {
			this.verdi = verdi;
		}

		@Override
		public void keyTyped(KeyEvent e) {
			char c = e.getKeyChar();
			int c2 = e.getKeyCode();
			if (c2 == KeyEvent.VK_X || c2 == KeyEvent.VK_DOWN || c == KeyEvent.VK_PLUS) {
				e.consume();
			}
			// '+' selects all text in the source, which must therefore be a JTextComponent.
			if (c == '+') {
				JTextComponent j = (JTextComponent) e.getSource();
				j.selectAll();
			}
		}

		@Override
		public void keyPressed(KeyEvent ek) {
			// Down arrow moves focus to the next component.
			if (ek.getKeyCode() == KeyEvent.VK_DOWN) {
				JComponent fg2 = (JComponent) ek.getSource();
				fg2.transferFocus();

			}

			if (ek.getKeyCode() == KeyEvent.VK_F6 || ek.getKeyCode() == KeyEvent.VK_PLUS) {
				try {
					if (form.formGrid.t.getObject(0) != null) {
						PresentationModel pm = new PresentationModel(form.formGrid.t.getObject(0));
						PresentationModel ps = new PresentationModel(dagbokObject);
						ps.getModel(verdi).setValue(pm.getModel(verdi).getValue());
					}

					final JComponent fg = (JComponent) ek.getSource();
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							try {
								fg.requestFocus();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

}
