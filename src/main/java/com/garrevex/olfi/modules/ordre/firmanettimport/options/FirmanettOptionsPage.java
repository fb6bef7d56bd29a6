/*
 * Builds and saves the Firmanett settings page in the ORDERS options category: a user name, a
 * password, an order status and two MalStore templates, one of kind "varer" and one of kind
 * "kunde". getViewComponents reads each stored value through the static getters and preselects it
 * in fresh Swing inputs. save writes the inputs back through the static setters, but only while a
 * layout exists, so it has effect only after getViewComponents and before destroyViewComponents.
 * All values are kept as strings under the "Firmanett" category of ConfigManager's property store,
 * and the static accessors work without a page instance.
 */
package com.garrevex.olfi.modules.ordre.firmanettimport.options;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.modules.dataForms.MalStore;
import com.garrevex.olfi.modules.dataForms.MalStore.MalObject;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;

import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class FirmanettOptionsPage implements GarrevexOptionsPage {

    public static final String NAME = "Firmanett innstillinger";
    
    private static final String CONFIG_CATEGORY = "Firmanett";
    private static final String USER_PROPERTY_NAME = "firmanettUser";
    private static final String PASSWORD_PROPERTY_NAME = "transferToUsedNotApprovedAtReception";
    private static final String MERCHANDISE_TEMPLATE_PROPERTY_NAME = "merchandiseTemplate";
    private static final String CUSTOMER_TEMPLATE_PROPERTY_NAME = "customerTemplate";
    private static final String ORDERSTATUS_TEMPLATE_PROPERTY_NAME = "orderStatus";
    
    private JTextField input_User;
    private JPasswordField input_Password;
    private JComboBox input_MerchandiseTemplate;
    private JComboBox input_CustomerTemplate;
    private OrderStatusCombo input_Orderstatus;
    
    /**
     * Non-null only between getViewComponents and destroyViewComponents; save uses it as the sign
     * that the inputs exist.
     */
    private FirmanettOptionsPageLayout layout;
    
    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public Icon getSmallIcon() {
        return GarrevexIcons.getIcon("images/16/edit.png");
    }

    @Override
    public String getTooltip() {
        return "Innstillinger for synkornisering av ordre fra firmanett webshop";
    }

    @Override
    public Pair<String, JComponent>[] getViewComponents() {
        layout = new FirmanettOptionsPageLayout();
        
        input_User = new JTextField(getUser());
        input_Password = new JPasswordField(getPassword());
        
        // orderstatus
        input_Orderstatus = new OrderStatusCombo();
        int orderStatus = getOrderStatus();
        // Index 0 is set first because selectOrderStatus leaves the selection unchanged when no
        // loaded status has the stored id, so a stored 0 or an id missing from the list shows the
        // first status.
        input_Orderstatus.setSelectedIndex(0);
        input_Orderstatus.selectOrderStatus(orderStatus);

        input_MerchandiseTemplate = MalStore.getNewMalCombo(false, "varer");
        try{
            // A missing or non-numeric stored id reads as 0; if MalStore then throws
            // NotFoundException, the first entry is selected instead.
            int merchandiseTemplateId = getMerchandiseTemplateId();
            MalObject template = FirmanettOptionsPage.getMerchandiseTemplateFromId(merchandiseTemplateId);
            
            input_MerchandiseTemplate.setSelectedItem(template);
        }catch(NotFoundException ex){
            input_MerchandiseTemplate.setSelectedIndex(0);
        }
        
        input_CustomerTemplate = MalStore.getNewMalCombo(false, "kunde");
        try{
            int merchandiseTemplateId = getCustomerTemplateId();
            MalObject template = FirmanettOptionsPage.getCustomerTemplateFromId(merchandiseTemplateId);
            
            input_CustomerTemplate.setSelectedItem(template);
        }catch(NotFoundException ex){
            try{
                // setSelectedIndex(0) throws IllegalArgumentException on a combo with no items;
                // the catch lets the page still be built with nothing selected.
                input_CustomerTemplate.setSelectedIndex(0);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        
        // Runs only after every input field has been assigned, so whatever GroupUtil reads from
        // this page is already built.
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);
        
        return new Pair[]{new Pair("Firmanett", layout)};
    }

    @Override
    public GarrevexOptionsCategory getCategory() {
        return GarrevexOptionsCategory.ORDERS;
    }

    @Override
    public SaveResult save() {
        // Without a layout there are no inputs to read, so nothing is written and OK is still
        // returned.
        if(layout != null){
            setUser(input_User.getText());
            setPassword(input_Password.getText());
            
            //status
            setOrderstatus(input_Orderstatus.getSelectedOrderStatus());
 
            MalObject mo = (MalObject)input_MerchandiseTemplate.getSelectedItem();
            setMerchandiseTemplateId(mo.getMalid());
            
            // The customer template is written only when one is selected, so an empty selection
            // keeps the previously stored id.
            mo = (MalObject)input_CustomerTemplate.getSelectedItem();
            if(mo != null){
                setCustomerTemplateId(mo.getMalid());
            }
            
            return SaveResult.OK;
        }
        
        return SaveResult.OK;
    }

    @Override
    public OptionsPageType getOptionsPageType() {
        return OptionsPageType.CLIENT_OPTIONS_PAGE;
    }

    @Override
    public void destroyViewComponents() {
        // Clearing layout turns later save calls into no-ops until getViewComponents runs again.
        layout = null;
        input_Password = null;
        input_User = null;
    }

    public static String getUser() {
        return ConfigManager.getPropertyStore().getValue(false, false, USER_PROPERTY_NAME, CONFIG_CATEGORY);
    }
    
    public static void setUser(String user) {
        ConfigManager.getPropertyStore().putValue(false, false, USER_PROPERTY_NAME, user, CONFIG_CATEGORY);
    }
    
    public static String getPassword() {
        return ConfigManager.getPropertyStore().getValue(false, false, PASSWORD_PROPERTY_NAME, CONFIG_CATEGORY);
    }
    
    public static void setPassword(String password) {
        ConfigManager.getPropertyStore().putValue(false, false, PASSWORD_PROPERTY_NAME, password, CONFIG_CATEGORY);
    }
    public static void setOrderstatus(int orderStatus) {
        ConfigManager.getPropertyStore().putValue(false, false, ORDERSTATUS_TEMPLATE_PROPERTY_NAME, Integer.toString(orderStatus), CONFIG_CATEGORY);
    }
    /**
     * Integer.parseInt throws NumberFormatException on null or non-numeric text, so a missing or
     * damaged value reads as 0; a stored "12" gives 12.
     */
    public static int getOrderStatus() {
        try {
            return Integer.parseInt(ConfigManager.getPropertyStore().getValue(false, false, ORDERSTATUS_TEMPLATE_PROPERTY_NAME, CONFIG_CATEGORY));
        }catch (NumberFormatException e){
            return 0;
        }
    }
    
    
    public static void setMerchandiseTemplateId(int malid) {
        ConfigManager.getPropertyStore().putValue(false, false, MERCHANDISE_TEMPLATE_PROPERTY_NAME, Integer.toString(malid), CONFIG_CATEGORY);
    }
    /**
     * Same parsing rule as getOrderStatus: an absent or non-numeric value gives 0.
     */
    public static int getMerchandiseTemplateId() {
        try {
            return Integer.parseInt(ConfigManager.getPropertyStore().getValue(false, false, MERCHANDISE_TEMPLATE_PROPERTY_NAME, CONFIG_CATEGORY));
        }catch (NumberFormatException e){
            return 0;
        }
    }

    /**
     * Resolves the template for the id currently held in the property store, under kind "varer",
     * and passes MalStore's NotFoundException on to the caller.
     */
    public static MalObject getMerchandiseTemplateFromId(int templateId) throws NotFoundException {
        int merchandiseTemplateId = getMerchandiseTemplateId();
        return MalStore.getTemplate(merchandiseTemplateId, "varer");
    }

    public static void setCustomerTemplateId(int malid) {
        ConfigManager.getPropertyStore().putValue(false, false, CUSTOMER_TEMPLATE_PROPERTY_NAME, Integer.toString(malid), CONFIG_CATEGORY);
    }
    public static int getCustomerTemplateId() {
        try {
            return Integer.parseInt(ConfigManager.getPropertyStore().getValue(false, false, CUSTOMER_TEMPLATE_PROPERTY_NAME, CONFIG_CATEGORY));
        }catch (NumberFormatException e){
            return 0;
        }
    }

    /**
     * Same lookup as getMerchandiseTemplateFromId, using the stored customer id and kind "kunde".
     */
    public static MalObject getCustomerTemplateFromId(int templateId) throws NotFoundException {
        int customerTemplateId = getCustomerTemplateId();
        return MalStore.getTemplate(customerTemplateId, "kunde");
    }
    
    
}
