/*
 * An undecorated modal dialog, placed directly under a given component, that lists the
 * varelevObject rows matching one linjeObject's vareid and writes the chosen row's leverandorid
 * back into that line. Its content is a dataForm from forms_2.form_leverandorpopup whose POST
 * component is replaced by a read-only table. A choice is made with the OK button or with Enter in
 * the table. Escape, or losing window focus while the help search is not visible, hides the dialog
 * and leaves the line unchanged.
 */
package com.garrevex.olfi.modules.innkjop;

import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.varelevObject;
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

public class leverandorPopup extends JDialog implements KeyListener {
	private Component mainComponent;
	private linjeObject linje = null;
	
	public leverandorPopup(JComponent component, Frame parent, linjeObject o) {
		super(parent);
		mainComponent = component;
		setModal(true);
		setUndecorated(true);
		// The line is stored before initializePopup, which reads its vareid for the query.
		linje = o;
		initializePopup();
	}
	
	/**
	 * Show the search popup near the main component
	 */
	public void showPopup() {
		Dimension sd = mainComponent.getSize();
		
		int width = 385;
		int height = 213;
		
		// The popup's top-left corner is placed at the component's bottom-left on screen: a
		// component at (100, 200) that is 25 high gives (100, 225). getLocationOnScreen requires
		// the component to be showing.
		Point pt = mainComponent.getLocationOnScreen();
		int x = (int)pt.getX();
		int y = (int)pt.getY() + sd.height;
		
		
		setLocation(x, y);
		setSize(new Dimension(width, height));
		// Because the dialog is modal, setVisible blocks until hidePopup, so pack runs only after
		// the popup has been hidden.
		setVisible(true);
		pack();
	}
	
	/**
	 * Stays null if loading the rows throws, because that exception is swallowed.
	 */
	tableView table = null;
    
    protected void initializePopup() {
    	final DBService service = new DBService<linjeObject>(linjeObject.class);
    	
    	//Add focus listener
    	PSearchFocusListener focusListener = new PSearchFocusListener(this);
    	addWindowFocusListener(focusListener);
    	dataForm form = null;
    	
        
		form = new dataForm(forms_2.getForm(forms_2.form_leverandorpopup), service, "", "", false);
    	
    	this.getContentPane().add(form, BorderLayout.CENTER);
    	
    	DBService varelevService = new DBService<varelevObject>(varelevObject.class);
		varelevService.addPersistentWhere("vareid", "'" + linje.getVareid() + "'", "=");
    	
		try {
			table = new tableView(varelevService.getListFromModel());
			table.setEditable(false);
			table.setFormatString("leverandorid,leverandornavn,kost,inntakskost");
		} catch (Exception e) {}
    	
    	
		JScrollPane pane = new JScrollPane(table);
		pane.getViewport().setBackground(Color.white);
		
		form.replaceComponent("POST", pane);
		table.addKeyListener(this);
		
		// Selection and focus are set on the event thread after pending events, then once more in
		// a second queued run. On an empty table setRowSelectionInterval throws, and the catch
		// leaves nothing selected.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {
					table.getSelectionModel().setSelectionMode(
							ListSelectionModel.SINGLE_INTERVAL_SELECTION);
					table.setCellSelectionEnabled(false);
					table.setRowSelectionAllowed(true);
					table.requestFocus();
					table.setRowSelectionInterval(0, 0);
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							try {
								table.requestFocus();
								table.setRowSelectionInterval(0, 0);
							} catch (Exception e) {}
						}
					});
				} catch (Exception e) {}
			}
		});
		
		try {
			JButton okButton = form.getJButton("OK");
			UiUtils.enterPressesWhenFocused(okButton);
			okButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					try {
						// With no row selected the lookup fails inside the try, the line keeps its
						// value and the popup still hides.
						int leverandorId = ((varelevObject)table.getSelectedObject()).getLeverandorid();
						linje.setLeverandorid(leverandorId);
					} catch (Exception ex) {}
					hidePopup();
				}
			});
		} catch (Exception e) {}
		service.setCurrentModel(this.linje);
    	
    }
    
    /**
     * @return the combo box for this popup
     */
    public Component getComboBox() {
    	return mainComponent;
    }
    
    protected JRootPane createRootPane() {

        // JDialog calls createRootPane while it is being constructed, so the Escape binding is in
        // place before the constructor body runs.
        JRootPane rootPane = new JRootPane();
        rootPane.registerKeyboardAction(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                hidePopup();
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                JComponent.WHEN_IN_FOCUSED_WINDOW);
        return rootPane;
    }
    
    public void hidePopup() {
    	setVisible(false);
    }
    
    /**
     * Hides the popup when it loses focus, unless the search help is visible.
     */
    private class PSearchFocusListener extends WindowAdapter {
    	
    	private leverandorPopup parent = null;
    	public PSearchFocusListener(leverandorPopup p) {
    		parent = p;
    	}

        public void windowLostFocus(WindowEvent ev) {
            if (!UpdateManager.INSTANCE.getHelpModule().isSearchVisible()) {
            	parent.hidePopup();
            }
        }
    }


	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			// This is the same assignment as the OK button but without a catch, so with no row
			// selected the exception leaves keyPressed and the popup stays open.
			int leverandorId = ((varelevObject)table.getSelectedObject()).getLeverandorid();
			linje.setLeverandorid(leverandorId);
			hidePopup();
		}
	}

	public void keyTyped(KeyEvent e) {}
	
	public void keyReleased(KeyEvent e) {}
}
