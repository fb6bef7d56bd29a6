/*
 * Provides a user options page for search settings. It builds a color picker, two checkboxes and a
 * height selector, each pre-filled from a global "Search" config value, and on save writes the
 * widgets' current values back through the static setters. Those static getters and setters are
 * the storage layer: each value is kept as a string, and the getter supplies a default when the
 * value is unset. save stores nothing until getViewComponents has built the widgets, and after
 * destroyViewComponents clears combo it stores nothing again.
 */
package com.garrevex.developertools;

import com.jidesoft.combobox.ColorExComboBox;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.constants.ColorConstants;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;

import java.awt.Color;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;

public class Search2011OptionsPage implements GarrevexOptionsPage
{

    /**
     * combo serves as the marker that the view exists: save checks only this field before reading
     * the other three widgets.
     */
    private ColorExComboBox combo;
    private JCheckBox showBetaSearch;
    private JCheckBox fillWidth;
    private JComboBox height;
    
    @Override
    public String getName()
    {
        return "S\u00f8k 3.0";
    }

    @Override
    public Icon getSmallIcon()
    {
       return GarrevexIcons.getIcon("images/16/find.png");
    }

    @Override
    public OptionsPageType getOptionsPageType()
    {
       return OptionsPageType.USER_OPTIONS_PAGE;
    }

    @Override
    public String getTooltip()
    {
        return "S\u00f8kevalg for 3.0";
    }

    @Override
    public Pair<String, JComponent>[] getViewComponents()
    {

        combo = new ColorExComboBox();
        combo.setAllowDefaultColor(false);
        combo.setAllowMoreColors(true);
        // The current stored color is shown; default and custom-color choices are configured
        // before the value is set.
        combo.setSelectedColor(getSearchIndicatorColor());
        
        showBetaSearch = new JCheckBox("Vis beta s\u00f8k for versjon 3.0 (IKKE ANBEFALT)", isUseBetaSearch());
        fillWidth = new JCheckBox("Fyll hele bredden", isFillEntireWidth());
        
        height = new JComboBox(SearchDialogHeightEnum.values());
        // The stored height is matched to a preset by exact double equality, which works because
        // the value round-trips unchanged through Double.toString and parseDouble. If nothing
        // matches, for example a stored 0.5, the combo keeps its first item SMALL, and a later
        // save would write 0.35.
        double searchDialogHeight = getSearchDialogHeight();
        for(SearchDialogHeightEnum e : SearchDialogHeightEnum.values())
        {
            if(e.getHeight() == searchDialogHeight)
            {
                height.setSelectedItem(e);
                break;
            }
        }
        
        return new Pair[] { new Pair("Feltindikator", combo), new Pair("Fyll bredde", fillWidth), new Pair("H\u00f8yde", height), new Pair("Beta s\u00f8k", showBetaSearch) };
    }

    @Override
    public void destroyViewComponents()
    {
        combo = null;
    }

    @Override
    public GarrevexOptionsCategory getCategory()
    {
        return GarrevexOptionsCategory.SEARCH;
    }

    @Override
    public SaveResult save() throws SaveException
    {         
        if(combo != null)
        {
            setSearchIndicatorColor(combo.getSelectedColor());
            setUseBetaSearch(showBetaSearch.isSelected());
            setFillEntireWidth(fillWidth.isSelected());
            // The combo holds only enum values, so the cast holds; the preset's numeric height is
            // what gets stored.
            setSearchDialogHeight(((SearchDialogHeightEnum)height.getSelectedItem()).getHeight());
        }
        
        return SaveResult.OK;
    }
    
    /**
     * Three fixed height presets, each pairing a display label with the numeric value stored as
     * searchDialogHeight.
     */
    public static enum SearchDialogHeightEnum
    {
        SMALL("Kort", 0.35), NORMAL("Normal", 0.45), TALL("H\u00f8y", 0.55);
        
        private final String visualText;
        private final double height;
        
        SearchDialogHeightEnum(String visualText, double height)
        {
            this.visualText = visualText;
            this.height = height;
        }

        public String getVisualText()
        {
            return visualText;
        }

        public double getHeight()
        {
            return height;
        }
        
        /**
         * JComboBox shows items through toString, so this makes the height list display the label
         * rather than the constant name.
         */
        @Override
        public String toString()
        {
            return visualText;
        }
    }
    
    public static Color getSearchIndicatorColor()
    {
       // The color is stored as the decimal string of getRGB, the default being the odd table row
       // color. new Color(int) ignores the alpha byte, so the color read back is always opaque.
       // Opaque white, for example, is stored as "-1", which parseInt reads back fine.
       String globalValue = ConfigManager.getPropertyStore().getGlobalValue("searchColorIndicator", "Search", Integer.toString(ColorConstants.TABLE_ROW_ODD_BACKGROUND_COLOR.getRGB()));
        return new Color(Integer.parseInt(globalValue));
    }
    
    public static void setSearchIndicatorColor(Color color)
    {
        ConfigManager.getPropertyStore().putGlobalValue("searchColorIndicator", Integer.toString(color.getRGB()), "Search");
    }

    public static boolean isUseBetaSearch()
    {
        // parseBoolean gives true only for "true" in any letter case; any other stored text reads
        // as false.
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getGlobalValue("useBetaSearch", "Search", "false"));        
    }

    public static void setUseBetaSearch(boolean useBetaSearch)
    {
        ConfigManager.getPropertyStore().putGlobalValue("useBetaSearch", Boolean.toString(useBetaSearch), "Search");
    }
    
    public static void setSearchDialogHeight(double height)
    {
        ConfigManager.getPropertyStore().putGlobalValue("searchDialogHeight", Double.toString(height), "Search");
    }
    
    public static double getSearchDialogHeight()
    {
        // The default is built by string concatenation from NORMAL, giving "0.45" when the key is
        // unset.
        return Double.parseDouble(ConfigManager.getPropertyStore().getGlobalValue("searchDialogHeight", "Search", SearchDialogHeightEnum.NORMAL.getHeight()+""));
    }
    
    public static boolean isFillEntireWidth()
    {
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getGlobalValue("fillWidth", "Search", "false"));        
    }
    
    public static void setFillEntireWidth(boolean useBetaSearch)
    {
        ConfigManager.getPropertyStore().putGlobalValue("fillWidth", Boolean.toString(useBetaSearch), "Search");
    }
}
