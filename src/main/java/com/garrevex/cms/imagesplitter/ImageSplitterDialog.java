/*
 * An abstract dialog that builds an ImageSplitterModel from the page images, shows it in an
 * ImageSplitterView, and on OK passes the model's grouped pages to splitPages for a subclass to
 * handle.
 */
package com.garrevex.cms.imagesplitter;

import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.util.List;

public abstract class ImageSplitterDialog extends StandardDialog {
    public ImageSplitterDialog(final BufferedImage[] pages, boolean reorderMode, int suggestedNumberOfDocuments) {

        // reorderMode picks both the title and the sort or split icon, and the OK button reuses
        // the same icon.
        super((reorderMode ? "Endre siderekkef\u00f8lge" : "Nye dokumenter"), null,(reorderMode ? GarrevexIcons.getIcon("images/16/sort_descending.png") : GarrevexIcons.getIcon("images/16/split.png")));
        getBanner().setVisible(false);
        final ImageSplitterModel imageSplitterModel = new ImageSplitterModel(pages, reorderMode, suggestedNumberOfDocuments);
        final ImageSplitterView imageSplitterView = new ImageSplitterView(imageSplitterModel);
        setView(imageSplitterView);
        addAffirmativeButton(new AbstractOkAction(
                "Ok",(reorderMode ? GarrevexIcons.getIcon("images/16/sort_descending.png") : GarrevexIcons.getIcon("images/16/split.png") )
                ) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Holds only non-empty documents, ordered by ascending document id.
                List<List<BufferedImage>> newDocuments = imageSplitterModel.getNewDocuments();
                splitPages(newDocuments);
            }
        });
        addDefaultAbortButton();
        // Size and location are stored under this key and restored the next time the dialog opens.
        setRememberWindowPreferences("ImageSplitterDialog");
        setRememberSize(true);
        setRememberLocation(true);
        setPreferredSize(new Dimension(800,600));

    }

    /**
     * Receives one list per resulting document, each holding its pages in page order.
     */
    public abstract void splitPages(List<List<BufferedImage>> newDocuments);
}
