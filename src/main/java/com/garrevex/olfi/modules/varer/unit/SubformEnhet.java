/*
 * Shows the units (v_enhetObject rows) of the item held in data in a tab, as a grid filtered on
 * the item's vareid and ordered by pak_nr, with actions to add, edit, delete and refresh units
 * from Nobb. doUpdate builds the grid and its actions the first time this tab is the selected one.
 * Later tab switches and vareid changes call doUpdate again, and it reloads the grid only when the
 * vareid differs from masterDBKey. Add and edit both open NobbEditPanel and return a generated
 * GTIN to IDBroker when the dialog's exit value is not 1.
 */
package com.garrevex.olfi.modules.varer.unit;

import com.jgoodies.binding.beans.Model;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideTabbedPane;
import com.selrivo.export.NobbExportUtil;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.v_enhetObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.IDBroker;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.user.ReadRightsPanel;
import com.garrevex.olfi.modules.user.SecurityUtils;
import com.garrevex.olfi.modules.varer.nobb.NobbEditPanel;
import com.garrevex.olfi.tool.forms_2;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Delskjema for enhetene til en vare, med oppretting, redigering, sletting
 * og oppdatering av enheter fra Nobb.
 */
public final class SubformEnhet extends dataForm
{
    /**
     * Null until build runs on the first doUpdate with this tab selected; the code that uses it
     * expects build to have run.
     */
    dataGrid grid;
    /**
     * Service of the parent item; its model and bean are cast to varerObject throughout.
     */
    DBService data;
    private JideTabbedPane tab;
    /**
     * Set after build, so the grid and its actions are created once.
     */
    private boolean init = false;
    /**
     * vareid the grid was last loaded for; doUpdate compares against it ignoring case.
     */
    private String masterDBKey = "";

    /**
     * Replaces the NY, BASISENHET and NOBB placeholders of the form layout and registers the two
     * listeners that call doUpdate; the grid is not created here.
     */
    public SubformEnhet(DBService data, JideTabbedPane tab)
    {
        super(forms_2.getForm(forms_2.form_vareenhet), data, forms_2.form_vareenhet, forms_2.form_vareenhet, false);
        this.data = data;
        this.tab = tab;

        JideButton ny = new JideButton();
        ny.setButtonStyle(JideButton.TOOLBAR_STYLE);
        replaceComponent("NY", ny);
        ny.setFocusable(false);
        ny.setAction(new AbstractAction("Ny enhet")
        {
            {
                this.putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/document_new.png"));
            }

            @Override
            public void actionPerformed(ActionEvent e)
            {
                nyEnhet();
            }
        });

        // Label bound to the item's enhetsalg model.
        replaceComponent("BASISENHET", CustomComponentFactory.createJLabel(data.getPresentation().getModel("enhetsalg")));

        JideButton nobb = new JideButton();
        nobb.setButtonStyle(JideButton.TOOLBAR_STYLE);
        replaceComponent("NOBB", nobb);
        nobb.setFocusable(false);
        nobb.setAction(new AbstractAction("Oppdater fra Nobb")
        {
            {
                this.putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/refresh.png"));
            }

            @Override
            public void actionPerformed(ActionEvent e)
            {
                // Runs updateFromNobb as a task of an indeterminate progress dialog, then
                // refreshes the grid once showDialog returns, even if the Nobb update printed an
                // error.
                ZProgressDialog dialog = MessageBox.createProgressBar("Oppdaterer enheter fra Nobb");
                dialog.setIndeterminate(true);
                dialog.addTask(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        updateFromNobb();
                    }
                });
                dialog.showDialog();
                grid.refresh();
            }
        });
        // The Nobb button is shown only when Workbench.isNobb() is true.
        getJButton("NOBB").setVisible(Workbench.isNobb());

        // Every tab change calls doUpdate, which acts only when this form is the selected tab;
        // exceptions are discarded.
        tab.getModel().addChangeListener(new ChangeListener()
        {
            @Override
            public void stateChanged(ChangeEvent evt)
            {
                try
                {
                    doUpdate();
                }
                catch (Exception e)
                {
                }
            }
        });

        data.getPresentation().getModel("vareid").addValueChangeListener(new PropertyChangeListener()
        {
            @Override
            public void propertyChange(PropertyChangeEvent evt)
            {
                // Deferred with invokeLater, so doUpdate runs on the event thread after the
                // current change notification has finished.
                SwingUtilities.invokeLater(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        doUpdate();
                    }
                });
            }
        });
    }

    /**
     * Updates the units of the current item from Nobb; an IOException is printed and otherwise
     * ignored.
     */
    private void updateFromNobb()
    {
        try
        {
            NobbExportUtil.updateNobbEnehetOnVare((varerObject) data.getPresentation().getBean());
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Prepares a new active unit for the current item with the next pak_nr, then edits it in
     * NobbEditPanel. For example, 3 rows in the grid give pak_nr 4, and a null row list gives 1.
     * The grid is refreshed whatever the dialog's result.
     */
    private void nyEnhet()
    {
        DBService<v_enhetObject> s = new DBService<v_enhetObject>(v_enhetObject.class);
        s.ny();
        v_enhetObject model = s.getModel();
        model.setVareid(((varerObject) data.getModel()).getVareid());
        if (grid.t.getAllObjectsAsList() == null)
        {
            model.setPak_nr(1);
        }
        else
        {
            model.setPak_nr(grid.t.getAllObjectsAsList().size() + 1);
        }
        model.setAktiv(true);
        NobbEditPanel p = new NobbEditPanel((varerObject) data.getPresentation().getBean(), model)
        {

        };
        p.showDialogInCenter();
        // Et generert GTIN gis tilbake dersom dialogen ikke ble lagret
        if (p.getExitValue().intValue() != 1 && p.isGeneratedGTIN() && p.getGTIN() != 0)
        {
            IDBroker.getInstance().revertGTIN(p.getGTIN());
        }
        grid.refresh();
    }

    /**
     * Builds the grid once, then reloads it when this tab is showing and the item's vareid is
     * non-null and differs from masterDBKey. Switching from item A to item B reloads the grid,
     * while reopening the tab on A does not; any exception is swallowed.
     */
    private void doUpdate()
    {
        try
        {
            if (tab.getSelectedComponent() == this)
            {
                if (!init)
                {
                    build();
                    init = true;
                }
                if (((varerObject) data.getModel()).getVareid() != null && (masterDBKey == null || !masterDBKey.equalsIgnoreCase(((varerObject) data.getModel()).getVareid())))
                {
                    updateGrid();
                    masterDBKey = ((varerObject) data.getModel()).getVareid();
                }
            }
        }
        catch (Exception e)
        {
        }

        // Runs on every call, even when the tab is not selected: with security on, the form's
        // components are disabled when haveReadRights returns true for Vare and the user's
        // selgerid.
        if (Workbench.IsSecurityEnabled())
        {
            if (SecurityUtils.haveReadRights("Vare", Workbench.getUser().getSelgerid()))
            {
                ReadRightsPanel.setComponentsEnabled(this, false, null);
            }
        }
    }

    /**
     * Creates the unit grid in place of TABELL, with editing turned off in the table, an edit
     * action on the table and a Slett entry in its mouse menu.
     */
    private void build()
    {
        grid = new dataGrid(new DBService(v_enhetObject.class), false);
        grid.t.setEditable(false);
        this.replaceComponent("TABELL", grid);
        grid.t.setAction(new AbstractAction("Rediger enhet")
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                DBService s = new DBService<v_enhetObject>(v_enhetObject.class);
                // Looks up the selected unit by its dbkey through a new DBService and edits the
                // object returned.
                Model m = s.getObjectbyId(((v_enhetObject) grid.t.getSelectedObject()).getDbkey());

                NobbEditPanel p = new NobbEditPanel((varerObject) data.getPresentation().getBean(), (v_enhetObject) m);
                p.showDialogInCenter();
                if (p.getExitValue().intValue() != 1 && p.isGeneratedGTIN() && p.getGTIN() != 0)
                {
                    IDBroker.getInstance().revertGTIN(p.getGTIN());

                }
                grid.refresh();
            }
        });
        grid.t.getMouseMenu().addMouseMenu(new AbstractAction("Slett", GarrevexIcons.getIcon("images/16/garbage.png"))
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // All selected rows; the question shows their count, for example "slette 2
                // Enhet(er)".
                Model[] m = grid.t.getSelectedObjects();

                ZDialog dialog = MessageBox.createQuestionMessageBox("Bekreft sletting", "\u00d8nsker du \u00e5 slette " + m.length + " Enhet(er)?");
                dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/package_delete.png"));
                dialog.setDialogIcon(GarrevexIcons.getIcon("images/16/package_delete.png"));
                dialog.showDialog();
                // Only a YES answer deletes. Each selected unit is deleted by dbkey, one at a
                // time, and then the grid is refreshed once.
                if (dialog.getResult() == ZDialog.YES)
                {
                    DBService s = new DBService<v_enhetObject>(v_enhetObject.class);
                    for (Model model : m)
                    {
                        s.slett(((v_enhetObject) model).getDbkey());
                    }
                    grid.refresh();
                }
            }
        });

    }

    /**
     * Replaces any earlier persistent filter with vareid = current item, so rows of a previously
     * shown item do not stay in the grid, and orders by pak_nr. Errors, including a null grid
     * before build, are printed to standard output and not rethrown.
     */
    public void updateGrid()
    {
        try
        {
            grid.getObjectData().clearPersistentWhere();
            grid.getObjectData().addPersistentWhere("vareid", ((varerObject) data.getModel()).getVareid(), "=");
            grid.getObjectData().setOrderBy("pak_nr");
            grid.UpdateGrid();
        }
        catch (Exception e)
        {
            System.out.println("Feil i grid: " + e);
        }
    }
}
