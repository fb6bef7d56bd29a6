/*
 * Modal-style StandardDialog with a fixed 800x600 preferred size whose whole view is the
 * searchable DualList from RelationsDualListViewFactory for the given model. Its selection lives
 * in the model the caller passes in and keeps.
 */
package com.garrevex.olfi.modules.relationsmanager.ui.dialogs;

import com.jidesoft.list.DualList;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.olfi.modules.relationsmanager.model.DualListModelForSelectingTargets;
import com.garrevex.olfi.modules.relationsmanager.ui.RelationsDualListViewFactory;

import java.awt.Dimension;

import javax.swing.ImageIcon;

public class RegisterSourcesForTargetDialog extends StandardDialog {
    public RegisterSourcesForTargetDialog(String title, String subtitle, ImageIcon icon, DualListModelForSelectingTargets model){
        super(title, subtitle, icon);
        this.setPreferredSize(new Dimension(800, 600));
        // The factory attaches the list to the caller's model, so whatever the user moves between
        // the lists is read back from that same model object.
        DualList dualList = RelationsDualListViewFactory.getDualListForModel(model);
        this.setView(dualList);
        this.addDefaultAbortButton();
    }
}
