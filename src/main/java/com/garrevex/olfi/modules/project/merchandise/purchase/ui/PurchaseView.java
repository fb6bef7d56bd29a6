/*
 * Shows a project's purchase order heads in two tabs, one for active orders and one for history,
 * each with a summary header above a read-only grid. Both tabs are built inside the progress
 * panel's initializeContent, which clears the shared tabbed pane and rebuilds the tabs from fresh
 * database queries. Each tab queries the project's heads, loads them into a grid, and then passes
 * the loaded rows to a header controller that fills in dates, totals and a chart. Activating a
 * grid row prints the selected active orders, or shows a message on the history tab. refresh
 * resets the progress panel so the content can be built again.
 */
package com.garrevex.olfi.modules.project.merchandise.purchase.ui;

import com.jgoodies.binding.beans.Model;
import com.jidesoft.swing.JideTabbedPane;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.innkjopstathodeObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.components.view.BanneredOverlayMenuView;
import com.garrevex.gui.components.view.interfaces.Refreshable;
import com.garrevex.gui.components.white.WhitePanel;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.innkjop.actions.runnables.PrintPurchase;
import com.garrevex.olfi.modules.project.merchandise.purchase.actions.NewPurchaseAction;
import com.garrevex.olfi.modules.project.util.ProjectComponent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class PurchaseView extends BanneredOverlayMenuView implements Refreshable
{
    private final prosjektObject                      project;
    private final ProjectComponent                    projectComponent;
    /**
     * Shared by both tabs and cleared on every rebuild, so repeated loads do not stack duplicate
     * tabs.
     */
    final JideTabbedPane                              contentPane = new JideTabbedPane();
    private final ProgressPanel                       progressPanel = new ProgressPanel()
    {
        // All database queries for the view run from here. The constructor only installs this
        // panel as the view and does no loading itself.
        @Override
        public Component initializeContent()
        {
            // Removing everything first makes the rebuild repeatable; without it each rebuild
            // would append another pair of tabs.
            contentPane.removeAll();
            contentPane.add("Aktive", createView());
            contentPane.add("Historikk", createHistoryView());
            // Revalidate and repaint are needed because the pane's children change after it may
            // already be on screen.
            contentPane.revalidate();
            contentPane.repaint();
            return contentPane;
        }
    };
    
    public PurchaseView(final ProjectComponent details)
    {
        super("PurchaseView");
        projectComponent = details;
        project = details.getProsjektObject();
        getBannerPanel().setVisible(false);
        setView(progressPanel);
        
        // Passive projects get no features menu, so no new purchase can be started from this view
        // for them.
        if (!details.getProsjektObject().getPassiv())
        {
            addFeaturesMenu();
        }
    }
    
    public prosjektObject getProject()
    {
        return project;
    }
    
    public ProjectComponent getProjectComponent()
    {
        return projectComponent;
    }
    
    private JPanel createView()
    {
        
        final JPanel viewWrapper = new WhitePanel(new BorderLayout());
        final JPanel topWrapper = new ZPanel();
        final JPanel centerWrapper = new ZPanel();
        
        topWrapper.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.gray));
        centerWrapper.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.black));
        
        viewWrapper.add(topWrapper, BorderLayout.NORTH);
        viewWrapper.add(centerWrapper);
        
        // The active tab reads hodeObject heads, filtered to the current project.
        final DBService purchaseHeadService = new DBService(hodeObject.class);
        purchaseHeadService.addPersistentWhere("prosjektid", project.getProsjektid(), "=");
        // The two order type conditions are exclusive bounds, keeping only heads whose type id is
        // strictly above the first value and strictly below the second.
        purchaseHeadService.addPersistentWhere("ordretypeid", "10009", ">");
        purchaseHeadService.addPersistentWhere("ordretypeid", "10030", "<");
        // The limit is turned off so every matching head loads. The header total and chart are
        // computed from the loaded rows, so a capped result would understate them.
        purchaseHeadService.useLimit(false);
        
        dataGrid grid = new dataGrid(purchaseHeadService, false, "projectPurchaseViewGrid") {
            // Gives three database column names display labels, matched case-insensitively; any
            // other name is returned unchanged.
            @Override
            public String setColumnTranslation(String name)
            {
                if(name.equalsIgnoreCase("selgernavn"))
                    name = "Innkjøper";
                if(name.equalsIgnoreCase("kundenavn"))
                    name = "Leverandørnavn";
                if(name.equalsIgnoreCase("kunde.nr"))
                    name = "Leverandør.nr";
                return name;
            }
        };
        // Setup runs before UpdateGrid, so the condition it adds is part of the query that fills
        // the grid.
        setupDataGrid(grid, purchaseHeadService);
        grid.UpdateGrid();
        
        // The header is fed from the rows the grid actually loaded rather than from a second
        // query. A null result gives an empty list, and each row is cast to hodeObject to match
        // the service's class.
        final Model[] allObjects = grid.t.getAllObjects();
        List<hodeObject> heads = new ArrayList<hodeObject>();
        if(allObjects != null)
        {
            for(Model m : allObjects)
                heads.add((hodeObject)m);
        }

        final PurchaseViewHeaderLayout purchaseViewHeaderLayout = new PurchaseViewHeaderLayout();
        // No reference is kept; the controller works entirely through the components it places
        // into the layout.
        new PurchaseViewHeaderController(purchaseViewHeaderLayout, heads, project);
        topWrapper.add(purchaseViewHeaderLayout);
        centerWrapper.add(grid);
        
        return viewWrapper;
    }
    
    /**
     * Same structure as createView, but it reads innkjopstathodeObject rows for the project with
     * no order type filter and uses the history header controller.
     */
    private JPanel createHistoryView() {
        final JPanel viewWrapper = new WhitePanel(new BorderLayout());
        final JPanel topWrapper = new ZPanel();
        final JPanel centerWrapper = new ZPanel();
        
        topWrapper.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.gray));
        centerWrapper.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.black));
        
        viewWrapper.add(topWrapper, BorderLayout.NORTH);
        viewWrapper.add(centerWrapper);
        
        final DBService purchaseHeadService = new DBService(innkjopstathodeObject.class);
        purchaseHeadService.addPersistentWhere("prosjektid", project.getProsjektid(), "=");
        purchaseHeadService.useLimit(false);
        
        dataGrid grid = new dataGrid(purchaseHeadService, false, "projectPurchaseViewGrid") {
            @Override
            public String setColumnTranslation(String name)
            {
                if(name.equalsIgnoreCase("selgernavn"))
                    name = "Innkjøper";
                if(name.equalsIgnoreCase("kundenavn"))
                    name = "Leverandørnavn";
                if(name.equalsIgnoreCase("kunde.nr"))
                    name = "Leverandør.nr";
                return name;
            }
        };
        setupHistoryDataGrid(grid, purchaseHeadService);
        grid.UpdateGrid();
        
        final Model[] allObjects = grid.t.getAllObjects();
        List<innkjopstathodeObject> heads = new ArrayList<innkjopstathodeObject>();
        if(allObjects != null)
        {
            for(Model m : allObjects)
                heads.add((innkjopstathodeObject)m);
        }

        final PurchaseViewHeaderLayout purchaseViewHeaderLayout = new PurchaseViewHeaderLayout();
        new PurchaseHistoryViewHeaderController(purchaseViewHeaderLayout, heads, project);
        topWrapper.add(purchaseViewHeaderLayout);
        centerWrapper.add(grid);
        
        return viewWrapper;
    }
    
    /**
     * Only a finished panel is set back to not started, so a load still in progress is left alone.
     * An IllegalStateException from the panel is ignored, and the view keeps its current content.
     */
    @Override
    public void refresh()
    {
        try {
            if(progressPanel.isProgressFinished())
                progressPanel.setProgressStarted(false);
        }
        catch (IllegalStateException ex) {}
    }
    
    @Override
    public boolean isRefreshable()
    {
        return true;
    }
    
    private void addFeaturesMenu()
    {
        addVerticalBarMenuGroup("Rutiner", GarrevexIcons.getIcon("images/32/wrench.png"),
            new Action[] {
                new NewPurchaseAction(this)
            }
        );
    }
    
    /**
     * Adds the project condition before the grid's first load, makes the grid read-only, and sets
     * the row action to print the selected heads with type 1.
     */
    private void setupDataGrid(final dataGrid datagrid, final DBService purchaseHeadService)
    {
        purchaseHeadService.addPersistentWhere("prosjektid", project.getProsjektid(), "=");
        datagrid.setEditable(false);
        datagrid.t.setAction(new AbstractAction() {
            public void actionPerformed(ActionEvent e)
            {
                Model [] ob  = datagrid.t.getSelectedObjects();
                printInnkjopOrdre(ob, 1);
            }
        });
    }
    
    /**
     * History variant: same setup, but the row action goes to printInnkjopStatt instead of
     * printing.
     */
    private void setupHistoryDataGrid(dataGrid datagrid, DBService purchaseHeadService) {
        purchaseHeadService.addPersistentWhere("prosjektid", project.getProsjektid(), "=");
        datagrid.setEditable(false);
        datagrid.t.setAction(new AbstractAction() {
            public void actionPerformed(ActionEvent e)
            {
                Model [] ob  = datagrid.t.getSelectedObjects();
                printInnkjopStatt(ob, 1);
            }
        });
    }
    
    /**
     * Does nothing for an empty selection. Otherwise it runs PrintPurchase as a task inside a
     * cancellable progress dialog.
     */
    private void printInnkjopOrdre(Model [] selected, int type)
    {
        if(selected.length > 0){
            ZProgressDialog diag = MessageBox.createProgressBarCancel("Skriv ut");
            diag.addTask(new PrintPurchase(diag, selected, type));
            diag.showDialog();
        }
    }
    
    /**
     * Nothing is printed here. A non-empty selection only shows a message telling the user to
     * right-click to reach the documents.
     */
    private void printInnkjopStatt(Model [] selected, int type)
    {
        if(selected.length > 0){
            MessageBox.createMessageBox("Statistiske dokumenter", "Høyreklikk og velg dokumenter").showDialog();
        }
    }
}
