/*
 * Provides a client options page with one checkbox that controls the inventory change setting when
 * merchandise is adjusted. getViewComponents reads the stored InventorySettings, builds the
 * checkbox from it and puts it into the view. save writes the checkbox state back to the client
 * configuration, and destroyViewComponents drops the view, settings and checkbox. save only stores
 * something after getViewComponents has run and before destroyViewComponents clears the state.
 */
package com.garrevex.olfi.modules.varer.options;

import com.garrevex.config.ConfigUtil;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;

/**
 * Options page for the inventory change setting.
 *
 */
public class InventoryController implements GarrevexOptionsPage {
	
	/**
	 * Used both as the page name and as the title of the single view returned by
	 * getViewComponents.
	 */
	public static final String NAME = "Beholdningsendring";
    
    private InventorySettings settings;
    private JCheckBox inventoryChange;
    private InventoryView view;
    
    public String getName() {
        return NAME;
    }

    public Icon getSmallIcon() {
        return GarrevexIcons.getIcon("images/16/storage.png");
    }

    public String getTooltip() {
        return "Innstillinger for Beholdningsendring";
    }      
    
    /**
     * Reads the settings again on each call, so the checkbox always starts from the stored value.
     * The placeholder named "inventoryChange" in the view is replaced by the new checkbox.
     */
    public Pair<String, JComponent>[] getViewComponents() {
        view = new InventoryView();        
        
        settings = ConfigUtil.getClientConfig(false, false, InventorySettings.CONFIG_ID, InventorySettings.class);
        inventoryChange = new JCheckBox("Før beholdningsendring ved varejustering", settings.isInventoryChange());        
        
        GroupUtil.replaceComponent(view, "inventoryChange", inventoryChange);        
        return new Pair[]{new Pair(NAME, view)};                
    }

    public void destroyViewComponents() {
    	view = null;
    	settings = null;
    	inventoryChange = null;
    }

    public GarrevexOptionsCategory getCategory() {
        return GarrevexOptionsCategory.MERCHANDISE;
    }

    /**
     * If the view was never built or has been destroyed, settings is null, nothing is written, and
     * the result is still OK.
     */
    public SaveResult save() throws SaveException {
    	if (settings != null) {
    		settings.setInventoryChange(inventoryChange.isSelected());  
    		ConfigUtil.putClientConfig(settings, false, false, InventorySettings.CONFIG_ID);
        }
        return SaveResult.OK;
    }  

    public OptionsPageType getOptionsPageType()
    {
        return OptionsPageType.CLIENT_OPTIONS_PAGE;
    }
}
