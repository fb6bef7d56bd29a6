/*
 * StandardDialog with an 800x600 preferred size showing the factory-built searchable DualList for
 * the caller's target-selection model. It has the same layout as RegisterSourcesForTargetDialog,
 * and the caller reads the resulting selection back from the model it passed in.
 */
package com.garrevex.olfi.modules.relationsmanager.ui.dialogs;

import com.jidesoft.list.DualList;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.olfi.modules.relationsmanager.model.DualListModelForSelectingTargets;
import com.garrevex.olfi.modules.relationsmanager.ui.RelationsDualListViewFactory;

import java.awt.Dimension;

import javax.swing.ImageIcon;

public class RegisterTargetsForSourceDialog extends StandardDialog {
    public RegisterTargetsForSourceDialog(String title, String subtitle, ImageIcon icon, DualListModelForSelectingTargets model){
        super(title, subtitle, icon);
        this.setPreferredSize(new Dimension(800, 600));
        // The list is bound to the passed model, not to a copy, so changes made in the dialog show
        // up in the caller's model object.
        DualList dualList = RelationsDualListViewFactory.getDualListForModel(model);
        this.setView(dualList);
        this.addDefaultAbortButton();
    }
}
