/*
 * A tab view that shows an asset's document folder as a CMS tree table inside a scroll pane, with
 * the banner hidden. It builds the folder path from a fixed root plus the asset id, creates the
 * folder if the lookup returns null, and then shows the table. Any exception while doing this is
 * logged, and the view is left without content.
 */
package com.garrevex.olfi.modules.assets.ui.documentview;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.gui.components.view.TabbedBannerView;
import com.garrevex.gui.components.white.WhiteScroll;
import com.garrevex.olfi.modules.assets.ui.AssetModel;
import com.garrevex.olfi.tool.cmstreetable.CmsTreeTable;

import java.util.logging.Level;
import java.util.logging.Logger;

public class DocumentView extends TabbedBannerView
{

    private final AssetModel presentationModel;

    /**
     * Shows the document folder of the asset, creating it if missing.
     */
    public DocumentView(AssetModel presentationModel)
    {
        super("AssetView");
        getBannerPanel().setVisible(false);
        try
        {

            // For an asset id A1, the path is the assets folder followed by "/A1", so each asset
            // has its own folder.
            String path = "/garrevexRoot/garrevexClient/garrevexDocuments/assets/" + presentationModel.getAssetId();
            createPathIfNeeded(path);
            CmsTreeTable table = new CmsTreeTable(path, true);

            setView(new WhiteScroll(table));
        } catch (Exception ex)
        {
            Logger.getLogger(DocumentView.class.getName()).log(Level.SEVERE, null, ex);
        }

        // Assigned after the try block, so the final field is set even when building the table
        // threw.
        this.presentationModel = presentationModel;

    }

    /**
     * The folder is created only when the lookup by path returns null, so an existing folder is
     * reused and not created again.
     */
    private void createPathIfNeeded(String path)
    {
        if (CmsDbTools.getCmsFolderByPath(path) == null)
        {
            CmsDbTools.createFolderPath(path);
        }

    }
}
