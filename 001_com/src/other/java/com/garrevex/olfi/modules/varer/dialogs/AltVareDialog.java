/*
 * Shows a read-only grid of the alternative items linked to an order line's item through
 * varer_alt, leaving out passive ones, and lets the user pick one. The grid is built while the
 * content panel is created. Once the dialog is shown, the first row is selected, or the dialog
 * closes itself at once if there are no rows. OK or Enter stores the selected item id and sets
 * result 0. Cancel or Escape sets result -1, and the caller then reads the chosen id through
 * getVareid.
 */
package com.garrevex.olfi.modules.varer.dialogs;

import com.jidesoft.dialog.BannerPanel;
import com.jidesoft.dialog.ButtonPanel;
import com.jidesoft.dialog.StandardDialog;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class AltVareDialog  extends StandardDialog{
	linjeObject linje = null;
	/**
	 * Only chooses the banner text, which differs when the original item has been made passive.
	 */
	private final boolean passiv;

	public AltVareDialog(linjeObject linje, boolean passiv) {
		super(UpdateManager.mainFrame(), "Alternativ vare");
		this.linje=linje;
		this.passiv = passiv;

	}
	@Override
	public JComponent createBannerPanel() {
	
		if (passiv)
			return new BannerPanel("Alternativ vare for "+linje.getVareid(),"Varen er blitt satt passiv. Velg en alternativ vare eller trykk esc for å bruke varen.", GarrevexIcons.getIcon("images/32/package_into.png"));
		else
			return new BannerPanel("Alternativ vare for "+linje.getVareid(),"Velg en alternativ vare eller trykk esc for å bruke varen.", GarrevexIcons.getIcon("images/32/package_into.png"));
			
	}
	
	@Override
	public JComponent createContentPanel() {
		// The grid must exist before setInitFocusedComponent reads grid.t, and setVisible later
		// relies on it being non-null.
		buildGrid();
		setInitFocusedComponent(grid.t);
		return grid;
	}
	
	@Override
	public ButtonPanel createButtonPanel() {
		ButtonPanel buttonPanel = new ButtonPanel();
		JButton okButton = new JButton();
		JButton cancelButton = new JButton();
		okButton.setName("OK");
		cancelButton.setName("CANCEL");
		buttonPanel.addButton(okButton, ButtonPanel.AFFIRMATIVE_BUTTON);
		buttonPanel.addButton(cancelButton, ButtonPanel.CANCEL_BUTTON);
		
		okButton.setAction(new AbstractAction(UIManager.getString("OptionPane.okButtonText")) {
			public void actionPerformed(ActionEvent e) {
				lagreOK();
			}
		});
		cancelButton.setAction(new AbstractAction(UIManager.getString("OptionPane.cancelButtonText")) {
			public void actionPerformed(ActionEvent e) {
				// Result -1 tells the caller to keep the original item; getVareid stays null.
				setDialogResult(-1);
				setVisible(false);
				dispose();
			}
		});
		
		setDefaultCancelAction(cancelButton.getAction());
		setDefaultAction(okButton.getAction());
		getRootPane().setDefaultButton(okButton);
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
	
		
		return buttonPanel;
	}
	
	/**
	 * The persistent where clauses set on this service decide which rows the grid shows;
	 * updateGrid rewrites them.
	 */
	private DBService vareliste = new DBService<>(varerObject.class);
	private dataGrid grid = null;
	
	/**
	 * Stays null unless lagreOK runs with a row selected.
	 */
	private String vareid = null;

	private dataGrid buildGrid() {

		grid = new dataGrid(vareliste, false);
		grid.setReadOnly(true);
		updateGrid(linje.getVareid());
		grid.t.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		grid.t.addKeyListener(new KeyAdapter() {

			public void keyPressed(KeyEvent evt) {
				try {
					if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
						setDialogResult(-1);
						setVisible(false);
						dispose();
					}
					if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
						lagreOK();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				// Escape and Enter are handled first; the event is then passed on to the adapter's
				// default handling.
				super.keyPressed(evt);
			}

		});

		return grid;
	}
	private void lagreOK() {
		varerObject v = (varerObject) grid.t.getSelectedObject();

		// With no selected row, OK and Enter do nothing and the dialog stays open.
		if (v != null) {
			vareid = v.getVareid();
			setDialogResult(0);
			setVisible(false);
			dispose();
		}
	}

	

	private void updateGrid(String vnr) {

		if (vnr == null) {
			// Both conditions can never hold at once, so the grid loads no rows; setVisible then
			// closes the dialog with result -1.
			vareliste.addPersistentWhere("vareid is null and vareid='2'");
			grid.UpdateGrid();
			return;
		} 
			// Clearing first keeps filters from an earlier call from piling up with the new ones.
			vareliste.clearPersistentWhere();
			// Single quotes in the id are doubled, so O'B becomes O''B inside the literal; the
			// subselect turns rows keyed by this id into their VAREIDALT values.
			vareliste.addPersistentWhere("vareid in (select distinct VAREIDALT  from varer_alt where  VAREID = '" + vnr.replace("'", "''") + "')");
			vareliste.addPersistentWhere("passivkode", "0", "=");
			grid.UpdateGrid();
	}

	@Override
	public void setVisible(boolean b) {
		 if (b) {
		  // Queued on the event thread so the row check runs after the dialog has been shown.
		  SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				if (grid.t.getRowCount() != 0) {
					grid.t.setRowSelectionAllowed(true);
					grid.t.requestFocus();
					grid.t.setRowSelectionInterval(0, 0);
	
				} else {

					// An empty list ends the dialog the same way as Escape, so the caller just
					// keeps the original item.
					setDialogResult(-1);
					setVisible(false);
					dispose();
					
				}
			}
		  });
		 } 
		 super.setVisible(b);
	  }
	public void setVareid(String vareid) {
		this.vareid = vareid;
	}
	public String getVareid() {
		return vareid;
	}

}
