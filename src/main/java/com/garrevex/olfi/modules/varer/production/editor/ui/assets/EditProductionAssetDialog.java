/*
 * Dialog for one production asset line that edits a clone of the line, so changes reach the
 * original only when SaveProductionAssetAction copies them back. The constructor clones the line
 * and wraps the clone in a PresentationModel. It then builds fields bound to the clone's
 * properties, places them into EditProductionAssetView and adds an OK button backed by
 * SaveProductionAssetAction. The getters give that action the original, the clone, the table and
 * the new-line flag.
 */
package com.garrevex.olfi.modules.varer.production.editor.ui.assets;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.dataObjects.anleggsregisterObject;
import com.garrevex.dataObjects.autosearch.AutoSearchUtil;
import com.garrevex.dataObjects.changeListeners.produksjonanleggListener;
import com.garrevex.dataObjects.produksjonanleggObject;
import com.garrevex.dataObjects.search.search2011.SearchUtil;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.modules.varer.production.editor.ui.assets.actions.SaveProductionAssetAction;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JTextField;

import org.apache.commons.beanutils.BeanUtils;

public class EditProductionAssetDialog extends StandardDialog {

    private final ProductionAssetTable table;
    /**
     * The object shown in the table; it is written only when the save action copies the edited
     * clone's properties onto it.
     */
    private final produksjonanleggObject line;
    
    private JTextField assetId;
    private JTextField assetName;
    private JTextField cost;
    private JTextField minutes;
    private JTextField totalCost;
    private JTextField description;

    private PresentationModel<produksjonanleggObject> presentationModel;
    private final EditProductionAssetView editProductionView = new EditProductionAssetView();
    /**
     * Working copy bound to the fields; it is the same object as line when cloning failed.
     */
    private produksjonanleggObject lineToEdit;
    private final boolean newLine;

    public EditProductionAssetDialog(ProductionAssetTable table, produksjonanleggObject line, boolean newLine) {
        super("Anleggsmiddelbruk", "Opprett detaljert produksjonsgang for denne produksjonen", GarrevexIcons.getIcon("images/32/index.png"));
        this.table = table;
        this.line = line;
        this.newLine = newLine;

        try {
            // cloneBean creates a new instance and copies the bean properties, so the fields get a
            // separate object to edit. The listener is attached with hentet set to true before any
            // field binding exists.
            this.lineToEdit = (produksjonanleggObject) BeanUtils.cloneBean(line);
            produksjonanleggListener listener = new produksjonanleggListener();
            listener.hentet = true;
            this.lineToEdit.addPropertyChangeListener(listener);
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.getLogger(EditProductionAssetDialog.class.getName()).log(Level.SEVERE, null, ex);
            // Fallback: the dialog then edits the original line directly, so field changes reach
            // the table's object before OK is pressed.
            this.lineToEdit = line;
        }
        presentationModel = new PresentationModel<produksjonanleggObject>(lineToEdit);

        // Must run after the presentation model exists and before the component replacement below,
        // which needs the fields already built.
        initComponents();

        // Fields are matched to the view's components by name
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(editProductionView, this);
        
        setView(editProductionView);
        addAffirmativeButton(new SaveProductionAssetAction(this));
        addDefaultAbortButton();
    }

    private void initComponents() {
        assetId = CustomComponentFactory.createTextField(presentationModel.getModel("anleggsregisterid"));
        // The asset id field gets both auto-search and explicit search, all bound to the same
        // anleggsregisterid property.
        AutoSearchUtil.installDefaultAutoSearch(assetId, new anleggsregisterObject(), presentationModel.getModel("anleggsregisterid"));
        SearchUtil.installSearch(assetId, presentationModel.getModel("anleggsregisterid"), "anleggsregisterid", "anleggsregister");
        assetName = CustomComponentFactory.createTextField(presentationModel.getModel("anleggsregisternavn"));
        // Name, cost and total cost are display-only: they are neither editable nor focusable, so
        // keyboard focus skips them.
        assetName.setEditable(false);
        assetName.setFocusable(false);
        cost = CustomComponentFactory.createBigDecimalField(presentationModel.getModel("kostpris"));
        cost.setEditable(false);
        cost.setFocusable(false);
        minutes = CustomComponentFactory.createBigDecimalField(presentationModel.getModel("antall_minutter"));
        totalCost = CustomComponentFactory.createBigDecimalField(presentationModel.getModel("sum_kostpris"));
        totalCost.setEditable(false);
        totalCost.setFocusable(false);
        description = CustomComponentFactory.createTextField(presentationModel.getModel("beskrivelse"));
    }

    public ProductionAssetTable getTable() {
        return table;
    }

    public produksjonanleggObject getLine() {
        return line;
    }

    public produksjonanleggObject getLineToEdit() {
        return lineToEdit;
    }

    public boolean isNewLine() {
        return newLine;
    }

   
}
