/*
 * Gathers the options for a woodwork storage details report and shows them beside a
 * WoodworkMerchandiseSelectionBuilder panel. The constructor wires Enter-key focus and links the
 * preview box to the package-list box. buildComponent lays the boxes and OK button out in a grid,
 * and the is-methods read each box's current selection.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.storagedetails;

import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.gui.utilities.UiUtils;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

public class StorageDetailsSelectionHelper {
    private final WoodworkMerchandiseSelectionBuilder builder = new WoodworkMerchandiseSelectionBuilder();
    private final RememberingCheckBox packageList = new RememberingCheckBox("WoodworkStoragePackageList", false, "Pakkeliste");
    private final RememberingCheckBox showPreview = new RememberingCheckBox("showWoodworkPreview", true, "Vis pakkeforhåndsvisning");
    private final RememberingCheckBox groupByStorage = new RememberingCheckBox("WoodworkStorageGroupByStorage", false, "Grupper på lager");
    private final RememberingCheckBox showM3 = new RememberingCheckBox("showM3WoodworkPackgeList", true, "Vis res M³");
    private final RememberingCheckBox showLminOrderAsPak = new RememberingCheckBox("showLminOrderAsPak", false, "Vis LM i ordre som PAK");
    private final JButton ok = new JButton();
    
    private int defaultFieldWidth = 75;
    
    public StorageDetailsSelectionHelper() {
        // Only these three boxes join the Enter-to-next-focus chain; the preview and LM-as-PAK
        // boxes are left out.
        UiUtils.enterNextFocus(new Component[]{packageList, groupByStorage, showM3});
        
        UiUtils.enterPressesWhenFocused(ok);
        UiUtils.addEnableOnSelect(packageList, new JComponent[]{showPreview});
    }
    
    public WoodworkMerchandiseSelectionBuilder getBuilder() {
        return builder;
    }
    
    public JButton getOk() {
        return ok;
    }
    
    public boolean isPackageList() {
        return packageList.isSelected();
    }
    
    /**
     * Reads the group-by-storage box, so true here means grouping by storage was chosen.
     */
    public boolean isStorageList() {
        return groupByStorage.isSelected();
    }
    
    public boolean isShowResM3() {
        return showM3.isSelected();
    }
    
    public boolean isShowLmInOrderAsPak() {
        return showLminOrderAsPak.isSelected();
    }
    
    public boolean isShowPreview() {
        return showPreview.isSelected();
    }
    
    /**
     * Each call builds new panels but reuses the same boxes and button, and a Swing component has
     * one parent at a time, so a second call moves them out of the first panel.
     */
    public JPanel buildComponent() {
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(builder.buildComponent(), BorderLayout.WEST);
        JPanel view = new JPanel(new BorderLayout());
        // Added with no constraint, so view takes the BorderLayout centre beside the builder
        // panel.
        panel.add(view);
        JPanel rules = new JPanel(new SpringLayout());
        view.add(rules, BorderLayout.WEST);
        
        rules.add(new JLabel(" "));
        rules.add(new JLabel(""));
        rules.add(new JLabel(""));
        rules.add(packageList);
        rules.add(showPreview);
        rules.add(showLminOrderAsPak);
        rules.add(groupByStorage);
        rules.add(new JLabel(""));
        rules.add(ok);
        // Nine components give 9 / 3 = 3 columns over 3 rows, filled in add order, so keep the
        // count a multiple of three.
        SpringUtilities.makeCompactGrid(rules, 3, rules.getComponentCount() / 3, 2, 2, 2, 2);
        
        return panel;
    }
}
