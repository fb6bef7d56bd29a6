/*
 * Shows timerObject rows in a read-only grid and lets the user act on the selected rows. The
 * constructor builds the query and the grid, then places a button row below it. Every button and
 * the popup menu item read the selection through data.t. The export and history actions pass the
 * selection to ExportHL or ExportVL and then reload the grid, while the menu item saves each
 * selected row through its own DBService.
 */
package com.garrevex.olfi.modules.timer.form;

import com.jgoodies.binding.beans.Model;
import com.jidesoft.dialog.ButtonPanel;
import com.torrinex.enterprise.TorrinexEntOptionDialog;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.timerObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.timer.util.ExportHL;
import com.garrevex.olfi.modules.timer.util.ExportVL;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JMenuItem;

public class TimeListe extends dataForm
{
    /**
     * Assigned in the constructor; the action fields use it only when clicked, after it has been
     * set.
     */
    private dataGrid data;
    ButtonPanel _buttonPanel = null;

    public TimeListe()
    {
        super("Timeliste", "Timeliste");
        setPreferredSize(new Dimension(400, 400));
        DBService d = new DBService(timerObject.class);

        // This filter is placed on the DBService itself before the grid exists, separate from the
        // two filters added later through getUtvag().
        d.addPersistentWhere("journalid", "-1", "=");
        data = new dataGrid(d, true);
        data.setColumnProfile("TimeListe");
        data.setReadOnly(true);
        data.top.useUtvalg();

        // Removes any component the dataForm constructor may have added, so the form holds only
        // the grid and the button panel added below.
        removeAll();
        data.getUtvag().addDefaultWhere("journalid = 0");
        data.getUtvag().addDefaultWhere("godkjent = 1");

        add(data, BorderLayout.CENTER);
        // knappene

        _buttonPanel = new ButtonPanel();
        _buttonPanel.setSizeConstraint(ButtonPanel.NO_LESS_THAN);

        // alle, HL, PAYROLL and hist are instance field initializers, which run right after
        // super() and before this body, so they are already non-null here.
        JButton button = new JButton(alle);
        _buttonPanel.add(button, "ALTERNATIVE");

        button = new JButton(HL);
        _buttonPanel.add(button, "ALTERNATIVE");

        button = new JButton(PAYROLL);
        _buttonPanel.add(button, "ALTERNATIVE");
        
        // Opens the option dialog on the current grid selection; unlike the export actions, it
        // does not check for an empty selection first.
        button = new JButton(new AbstractAction("Torrinex Enterprises WS", GarrevexIcons.getIcon("images/16/media_play_green.png"))
        {
          @Override
          public void actionPerformed(ActionEvent e)
          {
            TorrinexEntOptionDialog torrinexEntOptionDialog = new TorrinexEntOptionDialog(data.t.getSelectedObjects());
            torrinexEntOptionDialog.setPreferredSize(new Dimension(600, 300));
            torrinexEntOptionDialog.showDialogInCenter();
          }
        });
        
        _buttonPanel.add(button, "HELP");
        // Til historikk

        button = new JButton(hist);
        _buttonPanel.add(button, "ALTERNATIVE");

        
        
        
        add(_buttonPanel, BorderLayout.PAGE_END);
        
        
        // This popup menu entry clears the fakturaweb_no_export flag on each selected row and
        // saves the row; the grid is not reloaded afterwards.
        JMenuItem menuItem = new JMenuItem("Enable synk");
        menuItem.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                Object[] selectedObjectsAsObject = data.t.getSelectedObjectsAsObject();
                for (Object object : selectedObjectsAsObject)
                {
                    // The cast assumes that every selected object is a timerObject, the class the
                    // grid's DBService was built for.
                    timerObject t = (timerObject) object;
                    t.setFakturaweb_no_export(false);
                    DBService s = new DBService(timerObject.class);
                    s.lagre(t);
                }
                
            }
        });
        data.t.getMouseMenu().addMouseMenu(menuItem);

    }

    /**
     * Export til H&L.
     */
    public Action HL = new AbstractAction("Eksporter til H&L")
    {
        @Override
        public void actionPerformed(ActionEvent evt)
        {
            Model[] m = data.t.getSelectedObjects();
            // A null or empty selection shows an error box instead of exporting; after an export,
            // the grid is reloaded so it shows the current data.
            if(m != null && m.length > 0)
            {
                ExportHL.ExportToHL(m);
                data.UpdateGrid();
            }
            else
                MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Ingen timer er valgt", "Du må velge timer før du kan eksportere dem").showDialog();
        }
       
    };

    /**
     * Export til Payroll.
     */
    public Action PAYROLL = new AbstractAction("Eksporter til Payroll")
    {
        @Override
        public void actionPerformed(ActionEvent evt)
        {
            Model[] m = data.t.getSelectedObjects();
            if(m != null && m.length > 0)
            {
                // Same flow as the HL action, but the selection goes to ExportVL.
                ExportVL.ExportToVL(m);
                data.UpdateGrid();
            }
            else
                MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Ingen timer er valgt", "Du må velge timer før du kan eksportere dem").showDialog();
        }
        
    };

    public Action alle = new AbstractAction("Velg alle")
    {
        @Override
        public void actionPerformed(ActionEvent evt)
        {
            // Selects every row in the grid, so a following export or history transfer acts on all
            // shown rows.
            data.t.selectAll();
        }
    };

    public Action hist = new AbstractAction("Overfør til historikk")
    {
        @Override
        public void actionPerformed(ActionEvent evt)
        {
            Model[] m = data.t.getSelectedObjects();
            if(m != null && m.length > 0)
            {
                // Passes the selection to ExportHL.tilHistorikk and reloads the grid; the error
                // text differs from the export actions only in its verb.
                ExportHL.tilHistorikk(m);
                data.UpdateGrid();
            }
            else
                MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Ingen timer er valgt", "Du må velge timer før du kan overføre dem").showDialog();
        }
    };
}
