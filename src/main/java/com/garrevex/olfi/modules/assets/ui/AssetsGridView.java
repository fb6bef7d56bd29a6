/*
 * Presents the asset module as one tabbed form with four grids (active assets, assets available
 * for rent, rented-out assets, closed assets) plus an overlay area where single-asset dashboards
 * and the rental view open. Each showAsset overload builds an AssetModel and hands it to the
 * AssetModel overload, which opens an AssetDashboardView as an overlay. The form registers itself
 * as its own overlay listener, so closing any overlay reloads all four grids. Activation, the
 * rental view and each import action also reload them. The import actions are added to the
 * vertical bar menu after the tabs are created.
 */
package com.garrevex.olfi.modules.assets.ui;

import com.garrevex.dataObjects.anleggsregisterObject;
import com.garrevex.dataObjects.anleggsregisterutleieObject;
import com.garrevex.gui.components.overlay.OverlayListener;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.assets.ui.assetview.AssetDashboardView;
import com.garrevex.olfi.modules.assets.ui.rent.AssetsInStorageTable;
import com.garrevex.olfi.modules.assets.ui.rent.AssetsRentedOutTable;
import com.garrevex.olfi.modules.assets.ui.rent.RentAssetsView;
import com.garrevex.olfi.modules.dataForms.TabbedDataForm;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.menu.ImportMenuBuilder;
import com.garrevex.olfi.modules.importer.menu.ImportMenuBuilderCallback;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;

/**
 * Main grid view for assets and for rented assets
 */
public class AssetsGridView extends TabbedDataForm implements OverlayListener 
{
    /**
     * The four grid tabs are created once per view and refreshed in place; refreshGrids and the
     * import wrapper action both reload all of them.
     */
    private final ActiveAssetsTable activeAssetsTable;
    private final PassiveAssetsTable passiveAssetsTable;
    private final AssetsInStorageTable forRent;
    private final AssetsRentedOutTable rentedOut;
    
    public AssetsGridView()
    {
        super("AssetsMainView", "Anleggsmidler", "Utleie og avskriving av anleggsmidler", GarrevexIcons.getIcon("images/32/index.png"));
        // Each table receives this view so its open actions can call back into showAsset; the
        // tables must exist before init, because init adds them as tabs.
        this.activeAssetsTable = new ActiveAssetsTable(this);
        this.passiveAssetsTable = new PassiveAssetsTable(this);
        this.forRent = new AssetsInStorageTable(this);
        this.rentedOut= new AssetsRentedOutTable(this);
        init();
        // Registering itself as overlay listener is what makes overlayClosed reload the grids
        // whenever a dashboard or rental overlay is closed.
        addOverlayListener(this);
    }

    public AssetsGridView(String assetIdToOpen)
    {
        // Runs the full setup first, so the tabs and listener exist before the dashboard for the
        // given asset is opened on top of them.
        this();
        showAsset(assetIdToOpen);
    }
    
    private void init()
    {
        addTab("Aktive anleggsmidler", GarrevexIcons.getIcon("images/16/index.png"), activeAssetsTable);
        addTab("Til Utleie", GarrevexIcons.getIcon("images/16/storage.png"), forRent);
        addTab("Utleid", GarrevexIcons.getIcon("images/16/handshake.png"), rentedOut);
        addTab("Avsluttede anleggsmidler", GarrevexIcons.getIcon("images/16/garbage.png"), passiveAssetsTable);
        addImportMenu();
    }

    /**
     * Builds the model from the asset id alone; how the asset's data is then found is left to
     * AssetModel.
     */
    public void showAsset(String assetId)
    {
        AssetModel assetModel = new AssetModel(assetId);
        showAsset(assetModel);
    }
    
    public void showAsset(final anleggsregisterObject anleggregisterObject)
    {
        AssetModel assetModel = new AssetModel(anleggregisterObject);
        showAsset(assetModel);
    }    
    
    /**
     * A rental record is opened by the asset it refers to, so the dashboard shows the asset itself
     * rather than the rental.
     */
    public void showAsset(final anleggsregisterutleieObject anleggregisterObject)
    {
        AssetModel assetModel = new AssetModel(anleggregisterObject.getAnleggsregisterid());
        showAsset(assetModel);
    }    
    
    public void showAsset(AssetModel assetModel)
    {
        // The overlay title is "Anleggsmiddel " + the presentation value "anleggsregisterid" + "
        // (" + asset id + ") " + the presentation value "navn"; for example the values 17, "17"
        // and "Truck" give "Anleggsmiddel 17 (17) Truck".
        showOverlay(new AssetDashboardView(assetModel), "Anleggsmiddel " + assetModel.getAssetPresentationModel().getValue("anleggsregisterid") + " (" + assetModel.getAssetId() + ") " + assetModel.getAssetPresentationModel().getValue("navn"));
    }

    public void showRent(List<anleggsregisterObject> rentList)
    {
        RentAssetsView view = new RentAssetsView(this, rentList);
        showOverlay(view, "Utleie");
        // The grids are reloaded as soon as the rental overlay is shown; closing it later reloads
        // them again through overlayClosed.
        refreshGrids();
    }
    
    public void showAssetList()
    {
        // The grids are reloaded before the overlay is closed, so the list is current when it
        // becomes visible again.
        refreshGrids();
        closeOverlay();
    }
    
    @Override
    public void activate() 
    {
        // Every activation of the form reloads all four grids, not only the first one.
        super.activate();
        refreshGrids();
    }
    
    public void refreshGrids()
    {
        activeAssetsTable.refresh();
        passiveAssetsTable.refresh();
        forRent.refresh();
        rentedOut.refresh();
    }
    
    @Override
    public void overlayClosed(JComponent closedComponent) 
    {
        // Any overlay closing, whatever component it held, triggers a full reload, because its
        // contents may have changed assets or rentals.
        refreshGrids();
    }
    
    @Override
    public void overlayOpened(JComponent openedComponent) 
    {
    }    

    private void addImportMenu() 
    {
        // The "Rutiner" group is added with an icon and no actions of its own, ahead of the
        // "Import" groups added for each import job.
        addVerticalBarMenuGroup("Rutiner", GarrevexIcons.getIcon("images/32/wrench.png"));
        ImportMenuBuilder.buildMenu("anleggsmiddel", new ImportMenuBuilderCallback() 
        {
            @Override
            public void addImportAction(final Action action, final ImportJob job) 
            {
                // The builder calls back once per import job for "anleggsmiddel"; each call adds
                // its own "Import" group holding a wrapper action named after the job.
                addVerticalBarMenuGroup("Import",
                                        GarrevexIcons.getIcon("images/32/import.png"),
                                        new AbstractAction(job.getName()) 
                                        {
                                            {
                                                // The instance initializer sets the tooltip from the
                                                // job description when the wrapper action is
                                                // created.
                                                putValue(SHORT_DESCRIPTION, job.getDescription());
                                            }
                    
                                            @Override
                                            public void actionPerformed(ActionEvent e) 
                                            {
                                                // The import action runs first and the four tables
                                                // are reloaded afterwards, so the grids show what
                                                // the import wrote.
                                                action.actionPerformed(e);
                                                activeAssetsTable.refresh();
                                                passiveAssetsTable.refresh();
                                                forRent.refresh();
                                                rentedOut.refresh();
                                            }
                                        });
            }
        });        
    } 
}
