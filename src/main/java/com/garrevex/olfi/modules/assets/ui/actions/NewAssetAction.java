/*
 * Starts the creation of a new asset by showing an AssetSettingsView for an empty AssetModel in an
 * overlay of the parent. A one-time overlay listener is registered before the overlay is shown;
 * when the overlay closes, the listener removes itself and, if the model now has an asset id, asks
 * whether to open the new asset and, if so, opens its dashboard through the grid view. The same
 * model object is shared between the settings view and the listener, which is how the listener
 * learns the new id.
 */
package com.garrevex.olfi.modules.assets.ui.actions;

import com.garrevex.gui.components.overlay.OverlayListener;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.assets.ui.ActiveAssetsTable;
import com.garrevex.olfi.modules.assets.ui.AssetModel;
import com.garrevex.olfi.modules.assets.ui.AssetsGridView;
import com.garrevex.olfi.modules.assets.ui.assetsettings.AssetSettingsView;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;

public class NewAssetAction extends AbstractAction
{
    private final ActiveAssetsTable table;
    private final Overlayable parent;
    private final AssetsGridView view;
    
    public NewAssetAction(final ActiveAssetsTable table, final Overlayable parent, final AssetsGridView view)
    {
        this.table = table;
        this.parent = parent;
        this.view = view;
        init();
    }

    @Override
    public void actionPerformed(ActionEvent e) 
    {
        // The cast to String picks the id-based constructor; with a null id the model starts as a
        // new, unsaved asset.
        final AssetModel assetModel = new AssetModel((String) null);
        AssetSettingsView detailsView = new AssetSettingsView(assetModel, parent);
        // A new listener is made on each click, so each creation has its own listener holding its
        // own model.
        OverlayListener overlayListener = new OverlayListener()
        {
            @Override
            public void overlayClosed(JComponent closedComponent) 
            {
                // The listener deregisters on the first close, so it reacts to this overlay only
                // and not to later overlays of the same parent.
                parent.removeOverlayListener(this);
                // The id is still null when the settings view was closed without the asset being
                // stored, and then no question is asked.
                if (assetModel.getAssetId() != null)
                {
                    // The key "NewAssetActionOpenWhenCreated" is the name under which a remembered
                    // answer to this question is kept.
                    if (QuestionDialogHelper.showQuestionMessageBoxAndAllowRememberingOfAnswer("Åpne middel", "Ønsker du å åpne middelet for detaljvisning?", "NewAssetActionOpenWhenCreated"))
                    {
                        view.showAsset(assetModel);
                    }
                }
            }
            
            @Override
            public void overlayOpened(JComponent openedComponent) 
            {
            }
        };
        // Registered before showOverlay so the listener is already in place when the settings
        // overlay is closed.
        parent.addOverlayListener(overlayListener);
        parent.showOverlay(detailsView, "Opprett anleggsmiddel");
    }
    
    private void init() 
    {
        putValue(AbstractAction.NAME, "Nytt anleggsmiddel");
        putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getIcon("images/16/document_new.png"));
        putValue(AbstractAction.SHORT_DESCRIPTION, "Opprett nytt anleggsmiddel");
        putValue(AbstractAction.MNEMONIC_KEY, KeyEvent.VK_N);
    }    
}
