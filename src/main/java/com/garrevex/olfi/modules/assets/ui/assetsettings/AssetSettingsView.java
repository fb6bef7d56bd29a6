/*
 * Builds a four-tab editor over one asset bean and saves the bean once every tab passes its check.
 * The constructor takes the bean from AssetModel.getAssetObjectForEdit and wraps it in a single
 * PresentationModel. It hands that same model to the basic, rent, production and deprecation
 * views, so all tabs read and write one shared bean. The toolbar save action asks each tab's
 * canSave in tab order. Only when all agree does it store the bean through AssetDAO, publish it
 * back to the AssetModel and close the parent overlay.
 */
package com.garrevex.olfi.modules.assets.ui.assetsettings;

import com.jgoodies.binding.PresentationModel;
import com.jidesoft.swing.JideTabbedPane;
import com.garrevex.dataObjects.anleggsregisterObject;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.view.TabbedBannerView;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.assets.dataobjects.AssetDAO;
import com.garrevex.olfi.modules.assets.ui.AssetModel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.SwingUtilities;

public class AssetSettingsView extends TabbedBannerView
{
    /**
     * Chooses which tab is selected when the view opens; there is no value for the production tab.
     */
    public enum SettingsType
    {
        BASIC_SETTINGS,
        RENT_SETTINGS,
        DEPRECATE_SETTINGS
    }
    private final AssetModel presentationModel;
    private final Overlayable parent;
    private final anleggsregisterObject assetObjectForEdit;
    /**
     * Shared by all four tab views, so a property bound on two tabs, such as anskaffelsesdato,
     * shows the same value on both.
     */
    private final PresentationModel editingPresentationModel;

    private final BasicSettingsView basic;
    private final RentSettingsView rent;
    private final ProductionSettingsView production;
    private final DeprecationAssetSettingsView deprecation;

    public AssetSettingsView(final AssetModel presentationModel, final Overlayable parent)
    {
        // Opens on the first tab.
        this(presentationModel, parent, SettingsType.BASIC_SETTINGS);
    }

    public AssetSettingsView(final AssetModel presentationModel, final Overlayable parent,
                             final SettingsType settingsToShow)
    {
        JideTabbedPane tabbedPane = new JideTabbedPane();
        this.presentationModel = presentationModel;
        this.parent = parent;
        assetObjectForEdit = presentationModel.getAssetObjectForEdit();
        editingPresentationModel = new PresentationModel(assetObjectForEdit);

        basic = new BasicSettingsView(editingPresentationModel);
        rent = new RentSettingsView(editingPresentationModel);
        deprecation = new DeprecationAssetSettingsView(editingPresentationModel);
        production = new ProductionSettingsView(editingPresentationModel);

        getBannerPanel().setVisible(false);
        addToolBarMenuGroup("SaveAndClose", new Action [] {new AbstractAction() {
            {
                putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/save_close.png"));

            }

            @Override
            public void actionPerformed(ActionEvent e) {
                // Focus moves away first and the checks run in a later event, so any field that
                // commits its text on focus loss has pushed the edit into the bean before canSave
                // reads it.
                requestFocusInWindow();
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        // Checks stop at the first tab that fails: that tab's alert is shown, its
                        // index is selected, and the later tabs are not checked at all. The
                        // indices 0 to 3 must stay in step with the addTab order below.
                        if (basic.canSave()) {
                            if (rent.canSave()) {
                                if (production.canSave()) {
                                    if (deprecation.canSave()) {
                                        // The bean is stored first, then handed to the model as
                                        // the current asset, then the overlay closes; the overlay
                                        // closes only when every check has passed.
                                        AssetDAO.saveAsset(assetObjectForEdit);
                                        presentationModel.setCurrentAssetObject(assetObjectForEdit);
                                        parent.closeOverlay();
                                    }
                                    else
                                    {
                                        SimpleAlert.showAlert("Feil i oppsett for avskrivning", tabbedPane);
                                        tabbedPane.setSelectedIndex(3);
                                    }
                                } else {
                                    SimpleAlert.showAlert("Feil i oppsett for produksjon", tabbedPane);
                                    tabbedPane.setSelectedIndex(2);
                                }
                            } else {
                                SimpleAlert.showAlert("Feil i oppsett for utleie", tabbedPane);
                                tabbedPane.setSelectedIndex(1);
                            }
                        } else {
                            SimpleAlert.showAlert("Feil i grunnoppsett", tabbedPane);
                            tabbedPane.setSelectedIndex(0);
                        }
                    }
                });
            }
        }});

        tabbedPane.addTab("Grunnoppsett", basic);
        tabbedPane.addTab("Utleie", rent);
        tabbedPane.addTab("Produksjon", production);
        tabbedPane.addTab("Avskrivning", deprecation);

        setView(tabbedPane);

        // BASIC_SETTINGS needs no branch because the first tab added is already selected.
        if (settingsToShow == SettingsType.RENT_SETTINGS)
            tabbedPane.setSelectedIndex(1);
        else if (settingsToShow == SettingsType.DEPRECATE_SETTINGS)
            tabbedPane.setSelectedIndex(3);
    }
}
