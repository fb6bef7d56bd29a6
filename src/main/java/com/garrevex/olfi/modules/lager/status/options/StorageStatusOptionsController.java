/*
 * Provides the storage-status page of the options dialog, showing a checkbox tree of
 * storage-status rows next to five shared checkboxes. getViewComponents builds a fresh view and
 * tree around a clone of the stored configuration. Ticking a tree node writes into that clone, and
 * save() hands the clone to StorageStatusUtil for storing. destroyViewComponents drops the view,
 * tree and clone, so a page is only usable again after the next getViewComponents call. The static
 * helpers at the end let other code size its pane from the ordered-delivery-date checkbox.
 */
package com.garrevex.olfi.modules.lager.status.options;

import com.garrevex.core.util.Pair;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.components.scrollpane.ScrollPane;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.modules.lager.status.utils.StorageStatusUtil;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;

import java.awt.Color;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.border.LineBorder;

public class StorageStatusOptionsController implements GarrevexOptionsPage {

    public static final String name = "Lagerstatus";
    /**
     * Built by getViewComponents around the cloned settings; it has to exist before
     * replaceComponents puts it into the view.
     */
    private StorageStatusOptionsTree table;
    private StorageStatusOptionsView view;
    /**
     * Working copy edited by the tree; it is null until getViewComponents runs, after save and
     * after destroyViewComponents.
     */
    private StorageStatusConfiguration settings = null;
    
    /**
     * Static, so every controller instance and every caller of isExtendedView reads and changes
     * the same checkbox state.
     */
    public static RememberingCheckBox visEksterneLagerFromView = new RememberingCheckBox("LagerstatusVarerfifoView", true, false, false, false, "Vis eksternt lager");
    public static RememberingCheckBox visKunforGjeldendeLager = new RememberingCheckBox("visKunforGjeldendeLager", true, false, false, false, "Vis kun gjeldende lager");
    public static RememberingCheckBox visNextDeliveryDate = new RememberingCheckBox("visNextDeliveryDate", false, false, false, false, "Vis neste leveringsdato"); 
    public static RememberingCheckBox visNextOrdreDeliveryDate = new RememberingCheckBox("visNextOrdreDeliveryDate", false, false, false, false, "Vis nærmest ordre-leveringsdato"); 
    public static RememberingCheckBox showOnlySalgsLager = new RememberingCheckBox("showOnlySalgsLager", false, false, false, false, "Vis kun salgslager"); 
    
    
    @Override
    public String getName() {
        return name;
    }

    @Override
    public Icon getSmallIcon() {
        return GarrevexIcons.getIcon("images/16/ocr_preferences.png");
    }

    @Override
    public String getTooltip() {
        return "Innstillinger for tolkede verdier og OCR rutinen";
    }

    @Override
    public Pair<String, JComponent>[] getViewComponents() {
        view = new StorageStatusOptionsView();
        // The stored configuration is cloned so that edits in the tree stay off the stored object
        // until save() passes the clone on.
        StorageStatusConfiguration settings2 = StorageStatusUtil.getStorageStatusConfig();
        try {
            this.settings = (StorageStatusConfiguration) settings2.clone();
        } catch (CloneNotSupportedException ex) {
            ex.printStackTrace();
        }
        table = new StorageStatusOptionsTree(this.settings);
        // Needs view and table to be assigned already, which is why it runs only after both are
        // built.
        replaceComponents();
        
        Pair<String, JComponent> lView = new Pair<String, JComponent>("Lagerstatus view", visEksterneLagerFromView);
        Pair<String, JComponent> sView = new Pair<String, JComponent>("Lager ordre", visKunforGjeldendeLager);
        Pair<String, JComponent> levView = new Pair<String, JComponent>("Leveringsdato", visNextDeliveryDate);
        Pair<String, JComponent> levOrdreView = new Pair<String, JComponent>("Ordre leveringsdato", visNextOrdreDeliveryDate);
        Pair<String, JComponent> salgsLagerView = new Pair<String, JComponent>("Vis kun salgslager", showOnlySalgsLager);
        // Tab order is the view first, then external storage, current storage, delivery date,
        // sales storage only and ordered delivery date last, which differs from the order of the
        // fields.
        return new Pair[]{new Pair<String, JComponent>("Lagerstatus", view), lView, sView, levView, salgsLagerView, levOrdreView};
    }

    @Override
    public void destroyViewComponents() {
        view = null;
        settings = null;
        this.table = null;
    }

    private void replaceComponents() {
        ScrollPane tablePane = new ScrollPane(table);
        tablePane.setBorder(new LineBorder(Color.LIGHT_GRAY));
        // Puts the scrollable tree in place of the view's child named "tree".
        GroupUtil.replaceComponent(view, "tree", tablePane);
    }

    @Override
    public GarrevexOptionsCategory getCategory() {
        return GarrevexOptionsCategory.MERCHANDISE;
    }

    @Override
    public SaveResult save() throws SaveException {
        System.out.println("save");
        SaveResult res = SaveResult.OK;

        if (settings != null) {
            StorageStatusUtil.saveStorageStatusConfig(settings);
            // Clearing the clone makes a second save without a new getViewComponents call store
            // nothing, and still return OK.
            this.settings = null;
        }
        return res;
    }

    @Override
    public OptionsPageType getOptionsPageType() {
        return OptionsPageType.USER_OPTIONS_PAGE;
    }
    
    public static boolean isExtendedView(){
        return visNextOrdreDeliveryDate.isSelected();
    }
    
    public static int getExtendedLagerStatusPaneWidth(){
        // For example, 130 when the ordered-delivery-date checkbox is ticked and 0 when it is not.
        return isExtendedView() ? 130 : 0;
    }
}
