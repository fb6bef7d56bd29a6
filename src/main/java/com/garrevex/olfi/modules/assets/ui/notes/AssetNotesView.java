/*
 * A tab view with the banner hidden that hosts the asset notes layout, with its controller, and a
 * save-and-close toolbar action. Pressing the action requests focus on the layout and then queues
 * the save on the event thread. When the controller's save returns true, the overlay owner closes
 * the overlay.
 */
package com.garrevex.olfi.modules.assets.ui.notes;

import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.view.TabbedBannerView;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.assets.ui.AssetModel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.SwingUtilities;

public class AssetNotesView extends TabbedBannerView
{

    private final AssetModel presentationModel;
    private final AssetNotesLayout layout = new AssetNotesLayout();
    private final AssetNotesController controller;
    private final Overlayable parent;

    public AssetNotesView(AssetModel presentationModel, Overlayable parent)
    {
        super("AssetDetailsView");
        this.presentationModel = presentationModel;
        this.parent = parent;
        getBannerPanel().setVisible(false);

        // The controller fills the layout with its components, so it is created before the layout
        // is set as the view.
        controller = new AssetNotesController(layout, presentationModel);
        addToolBarMenuGroup("SaveAndClose", new Action[]
        {
            new AbstractAction()
            {
                {
                    // An instance initializer sets the icon, which is the action's only visual,
                    // since no name is given.
                    putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/save_close.png"));
                }

                @Override
                public void actionPerformed(ActionEvent e)
                {
                    // get focus and run task later
                    layout.requestFocusInWindow();

                    // Deferring the save lets already queued events, including those from the
                    // focus request, run first, so a component that commits on losing focus has
                    // done so before saving.
                    SwingUtilities.invokeLater(new Runnable()
                    {

                        @Override
                        public void run()
                        {
                            // The controller's save returns true whenever it completes without
                            // throwing, so each successful save closes the overlay.
                            if (controller.save())
                            {
                                AssetNotesView.this.parent.closeOverlay();
                            }
                        }
                    });
                }
            }
        });

        setView(layout);

    }
}
