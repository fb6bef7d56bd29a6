/*
 * A controller for the notes tab that edits the asset's "notat" text and shows its rental history.
 * It wraps the AssetModel's edit copy of the asset in a JGoodies PresentationModel, so that the
 * text area writes into that object. It builds the components and hands them to GroupUtil to place
 * into the layout. save persists the edit copy through AssetDAO and then sets it as the model's
 * current asset.
 */
package com.garrevex.olfi.modules.assets.ui.notes;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.adapter.BasicComponentFactory;
import com.jgoodies.binding.value.AbstractValueModel;
import com.garrevex.dataObjects.anleggsregisterObject;
import com.garrevex.gui.components.white.WhiteScroll;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.modules.assets.dataobjects.AssetDAO;
import com.garrevex.olfi.modules.assets.ui.AssetModel;

class AssetNotesController
{

    private final AssetNotesLayout layout;
    private final AssetModel model;
    private final anleggsregisterObject editableAsset;
    private final PresentationModel pm;
    private WhiteScroll currentNote;
    private AssetHistoricNotesComponent historicNotes;

    public AssetNotesController(AssetNotesLayout layout, AssetModel model)
    {
        this.layout = layout;
        this.model = model;
        this.editableAsset = model.getAssetObjectForEdit();
        // The PresentationModel works on the edit copy itself, so text typed into the area changes
        // that object before save is called.
        pm = new PresentationModel(editableAsset);

        // The order matters: the value holder must exist before the text area binds to it, and the
        // components must exist before they are placed into the layout.
        initValueHolders();
        initComponents();
        replaceComponents();
    }

    private AbstractValueModel currentNoteVH;

    private void initValueHolders()
    {
        // "notat" must name a bean property of anleggsregisterObject for the binding to resolve.
        currentNoteVH = pm.getModel("notat");
    }

    private void initComponents()
    {
        // With commitOnFocusLost false, the text area writes each change straight to the bound
        // property.
        currentNote = new WhiteScroll(BasicComponentFactory.createTextArea(currentNoteVH, false));
        historicNotes = new AssetHistoricNotesComponent(model.getAssetId());
    }

    private void replaceComponents()
    {
        // This controller is passed as the source of the components, so this call must follow
        // initComponents.
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);
    }

    /**
     * The method returns true whenever AssetDAO.saveAsset returns normally; an exception from
     * saving propagates to the caller.
     */
    boolean save()
    {
        AssetDAO.saveAsset(editableAsset);
        // The model is updated only after the save call, so listeners see the saved object.
        model.setCurrentAssetObject(editableAsset);
        return true;
    }

}
