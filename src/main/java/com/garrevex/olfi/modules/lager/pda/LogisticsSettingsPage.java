/*
 * Options page for the logistics app server: getViewComponents builds four titled component
 * groups, each pre-filled from the company record or the property store, and save writes them
 * back. The instance fields hold only the current view's components, so save depends on
 * getViewComponents having run and skips every write once destroyViewComponents has cleared
 * serverPassword. The static getters and setters read and write each setting under the group
 * "GarrevexLogistics" and can be called without an open page.
 */
package com.garrevex.olfi.modules.lager.pda;

import com.garrevex.config.PropertyStoreImplementation;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

/**
 * Options page for the logistics server: the password is kept on the company record, and the other
 * settings are kept in the property store under the group "GarrevexLogistics".
 */
public class LogisticsSettingsPage implements GarrevexOptionsPage{
    /**
     * Also the guard in save: it is non-null only between getViewComponents and
     * destroyViewComponents.
     */
    private JPasswordField serverPassword = null;
    /**
     * Rebuilt on every getViewComponents call; its placeholders are replaced by the components
     * built there.
     */
    private LogisticsSettingsGeneralLayout generalLayout;
    private JCheckBox useUserImages = null;
    private JCheckBox useProjectStructure = null;
    private JCheckBox usePartialDeliveryOnOrderPicking = null;
    private JCheckBox movePackageInOrderpicking = null;
    private JCheckBox trelast = null;
    private JTextField orderNewOrderType = null;
    private JTextField orderPickingOrderType = null;

    
    
    /**
     * Get a unique identifying string name for this page
     *
     * @return The name of the page
     */
    @Override
    public String getName() {
        return "Logistikk";
    }

    /**
     * The value which represents a small icon for this page
     *
     * @return The icon 16x16 px
     */
    @Override
    public Icon getSmallIcon() {
        return GarrevexIcons.getIcon("images/16/storageinto.png");
    }

    /**
     * The value which represents a short description of this page.
     *
     * @return The tooltip
     */
    @Override
    public String getTooltip() {
        return "Innstillinger for Logistikk app server";
    }

    /**
     * Get the view components, you may use more than one component
     *
     * @return The grouped components each with title, the label is the name shown in the component tree
     */
    @Override
    public Pair<String, JComponent>[] getViewComponents() {
         // Every call builds new components, so save reads the ones from the latest call.
         generalLayout = new LogisticsSettingsGeneralLayout();
         // The password comes from the company record, not from the property store.
         serverPassword=new JPasswordField(Workbench.getFirma().getLogistikk_passord());
         useUserImages = new JCheckBox("Bruk brukerbilder", isUseUserImages());
         
          JToggleButton show = new JToggleButton(new AbstractAction("vis") {
              
                 @Override
                 public void actionPerformed(ActionEvent e) {
                     // An echo char of '\0' shows the text plainly. The field starts masked, so
                     // the first click reveals the password and the next click masks it again with
                     // '*'.
                     if(serverPassword.getEchoChar()=='\0'){
                         serverPassword.setEchoChar('*');
                         }
                     else serverPassword.setEchoChar('\0');
                     serverPassword.updateUI();
                 }
            
        });
         // These names must match the component names set in LogisticsSettingsGeneralLayout.
         GroupUtil.replaceComponent(generalLayout, "serverPassword", serverPassword);
         GroupUtil.replaceComponent(generalLayout, "useUserImages", useUserImages);
         GroupUtil.replaceComponent(generalLayout, "show", show);
         
         // A lone checkbox that becomes the whole Materialuttak group in the returned array.
         useProjectStructure = new JCheckBox("Ikke bruk avsnitt/aktivitet i materialuttak", isUseProjectStructureInMaterialWithdrawal());
         // GridLayout fills row by row, so each label is followed by its checkbox in the next
         // cell; the two rows hold the two pairs.
         JPanel trelastPanel = new JPanel(new GridLayout(2, 2));
         trelast = new JCheckBox("Bruk trelast på server", isTrelast());
         trelastPanel.add(new JLabel("Trelast"));
         trelastPanel.add(trelast);
         
         movePackageInOrderpicking = new JCheckBox("Tillat", isMovePackageInOrderpicking());
         trelastPanel.add(new JLabel("Trelast. Ordreplukk tillat pakkeopprettelse"));
         trelastPanel.add(movePackageInOrderpicking);
         
         
         
         // Three rows of label and control, added in the same label-then-control order.
         JPanel orderPickingPanel = new JPanel(new GridLayout(3, 2));
         
         
         usePartialDeliveryOnOrderPicking = new JCheckBox("Ikke dellevering ved ordreplukk(VMP)", isUsePartialDeliveryOnOrderPicking());
         orderPickingPanel.add(new JLabel("Ordreplukk VMP spesial"));
         orderPickingPanel.add(usePartialDeliveryOnOrderPicking);
         // Both order type fields show the stored text as it is; getValue takes no default here,
         // unlike the boolean settings.
         orderPickingOrderType = new JTextField(getOrderPickingOrderType());
         orderPickingPanel.add(new JLabel("Ordreplukk ordretype(r)"));
         orderPickingPanel.add(orderPickingOrderType);
         orderNewOrderType = new JTextField(getOrderNewOrderType());
         orderPickingPanel.add(new JLabel("Ny ordre ordretype"));
         orderPickingPanel.add(orderNewOrderType);
         
         // Neither UiUtils call is given useUserImages or the show toggle.
         UiUtils.enterNextFocus(new Component[]{ serverPassword, useProjectStructure, orderNewOrderType, orderPickingOrderType, usePartialDeliveryOnOrderPicking,
                                                          trelast, movePackageInOrderpicking
         });
         UiUtils.selectAllText(new Component[]{ serverPassword, useProjectStructure, useProjectStructure, orderNewOrderType, orderPickingOrderType, usePartialDeliveryOnOrderPicking,
                                                         trelast, movePackageInOrderpicking
         });
         
                           
        // Each pair's text is its group's title; trelastPanel and orderPickingPanel can be reached
        // only through this array, not through fields.
        return new Pair[]{new Pair("Generelt", generalLayout), new Pair("Materialuttak", useProjectStructure),
                          new Pair("Trelast (krever server nyere enn 20210401)", trelastPanel),
                          new Pair("Ordre (krever server nyere enn 20210401)", orderPickingPanel)};
    }
    
    /**
     * component will be set null and then GC'd after this method has been called.
     */
    @Override
    public void destroyViewComponents() {
       // Once serverPassword is null, save writes nothing until getViewComponents runs again.
       serverPassword=null;
       useProjectStructure = null;
       orderNewOrderType = null;
       orderPickingOrderType = null;
       usePartialDeliveryOnOrderPicking = null;
       movePackageInOrderpicking = null;
       trelast = null;
    }

    /**
     * Unique category name used for this page
     *
     * @return The category
     */
    @Override
    public GarrevexOptionsCategory getCategory() {
        return GarrevexOptionsCategory.PDA;
    }
    
    
    /**
     * Save the page: the server password on the company and the other settings in the property store.
     */
    @Override
    public SaveResult save() {        
        // Without a built view there is nothing to read, so every write, including the company
        // save, is skipped.
        if(serverPassword!=null ){ 
            // Surrounding spaces are trimmed, so " abc " is stored as "abc"; the two order type
            // texts below are stored untrimmed.
            Workbench.getFirma().setLogistikk_passord(serverPassword.getText().trim());
            // The company record is persisted through DBService before any property store write.
            new DBService<>(firmaObject.class).lagre(Workbench.getFirma());
            setUseUserImages(useUserImages.isSelected());
            setUseProjectStructureInMaterialWithdrawal(useProjectStructure.isSelected());
            setUsePartialDeliveryOnOrderPicking(usePartialDeliveryOnOrderPicking.isSelected());
            setOrderNewOrderType(orderNewOrderType.getText());
            setOrderPickingOrderType(orderPickingOrderType.getText());
            setTrelast(trelast.isSelected());
            setMovePackageInOrderpicking(movePackageInOrderpicking.isSelected());
        }
        
        
        // OK is returned whether or not anything was written.
        return SaveResult.OK;
    }

     @Override
     public OptionsPageType getOptionsPageType(){
     return OptionsPageType.CLIENT_OPTIONS_PAGE;
     }


    /**
     * Same key and default as isUseUserImages, but read through a newly constructed
     * PropertyStoreImplementation instead of ConfigManager's store.
     */
    public static boolean isUseUserImagesWithoutConfigManager() {
        return Boolean.parseBoolean(new PropertyStoreImplementation().getValueNotNull(false, false, "useUserImages", "GarrevexLogistics", "true"));
    }
    
    public static boolean isUseUserImages() {
        // Boolean.parseBoolean is true only for the text "true" in any case, so a missing key
        // gives the default "true" and any other stored text reads as false.
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValueNotNull(false, false, "useUserImages", "GarrevexLogistics", "true"));
    }

    public static void setUseUserImages(boolean useUserImages) {
        // putValue takes key, value, then group, whereas getValueNotNull takes key, group, then
        // default; keep that order when adding settings.
        ConfigManager.getPropertyStore().putValue(false, false, "useUserImages", Boolean.toString(useUserImages), "GarrevexLogistics");
    }
    /**
     * Reads the same setting without ConfigManager, defaulting to false.
     */
    public static boolean isUseProjectStructureInMaterialWithdrawalWithoutConfigManager() {
        return Boolean.parseBoolean(new PropertyStoreImplementation().getValueNotNull(false, false, "useProjectStructureInMaterialWithdrawal", "GarrevexLogistics", "false"));
    }
    public static boolean isUseProjectStructureInMaterialWithdrawal() {
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValueNotNull(false, false, "useProjectStructureInMaterialWithdrawal", "GarrevexLogistics", "false"));
    }
    
    public static void setUseProjectStructureInMaterialWithdrawal(boolean useProjectStructureInMaterialWithdrawal) {
        ConfigManager.getPropertyStore().putValue(false, false, "useProjectStructureInMaterialWithdrawal", Boolean.toString(useProjectStructureInMaterialWithdrawal), "GarrevexLogistics");        
    }

    public static boolean isMovePackageInOrderpicking() {
        // Defaults to false when unset.
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValueNotNull(false, false, "movePackageInOrderpicking", "GarrevexLogistics", "false"));
    }

    public static void setMovePackageInOrderpicking(boolean move) {
        ConfigManager.getPropertyStore().putValue(false,false, "movePackageInOrderpicking", Boolean.toString(move), "GarrevexLogistics");
    }

    
    public static boolean isUsePartialDeliveryOnOrderPicking() {
        // Unlike movePackageInOrderpicking, this one defaults to true when unset.
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValueNotNull(false, false, "usePartialDeliveryOnOrderPicking", "GarrevexLogistics", "true"));
    }
    
    public static void setUsePartialDeliveryOnOrderPicking(boolean usePartdeliveryOnOrderPicking) {
        ConfigManager.getPropertyStore().putValue(false,false, "usePartialDeliveryOnOrderPicking", Boolean.toString(usePartdeliveryOnOrderPicking), "GarrevexLogistics");
    }
    
    public static boolean isTrelast() {
        // The setter stores Boolean.toString output, so setTrelast(true) writes "true", which
        // reads back as true.
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValueNotNull(false, false, "trelast", "GarrevexLogistics", "false"));
    }
    
    public static void setTrelast(boolean trelast) {
        ConfigManager.getPropertyStore().putValue(false,false, "trelast", Boolean.toString(trelast), "GarrevexLogistics");
    }
    
    public static String getOrderPickingOrderType() {
        // Uses getValue, which takes no default; the setter below stores the text unchanged.
        return ConfigManager.getPropertyStore().getValue(false, false, "orderPickingOrderType", "GarrevexLogistics");
    }
    
    public static void setOrderPickingOrderType(String ordretypes) {
        ConfigManager.getPropertyStore().putValue(false,false, "orderPickingOrderType", ordretypes, "GarrevexLogistics");
    }
    
    public static String getOrderNewOrderType() {
        return ConfigManager.getPropertyStore().getValue(false, false, "orderNewOrderType", "GarrevexLogistics");
    }
    
    public static void setOrderNewOrderType(String ordertype) {
        ConfigManager.getPropertyStore().putValue(false,false, "orderNewOrderType", ordertype, "GarrevexLogistics");
    }
}
