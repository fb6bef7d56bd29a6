/*
 * Holds the merchandise selection builder, five option checkboxes and an OK button, and exposes
 * their state through boolean getters that StorageDetailsComponent reads on each build. The button
 * has no action here; its user sets one. Two layout methods place the same controls:
 * buildComponent uses a SpringLayout grid, and buildComponentForLagerList uses a GridBagLayout and
 * also ties some checkboxes to the package-list box.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.storagedetails;

import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.gui.utilities.UiUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

public class StorageDetailsSelectionHelper {

    /**
     * Supplies the field panel placed at WEST in both layouts.
     */
    private final WoodworkMerchandiseSelectionBuilder builder = new WoodworkMerchandiseSelectionBuilder();

    /**
     * Each checkbox is constructed with its own distinct string, a boolean and its visible label.
     */
    private final RememberingCheckBox packageList = new RememberingCheckBox("WoodworkStoragePackageList", false, "Pakkeliste");
    private final RememberingCheckBox showPreview = new RememberingCheckBox("showWoodworkPreview", true, "Vis pakkeforhåndsvisning");
    private final RememberingCheckBox groupByStorage = new RememberingCheckBox("WoodworkStorageGroupByStorage", false, "Grupper på lager");
    private final RememberingCheckBox showM3 = new RememberingCheckBox("showM3WoodworkPackgeList", true, "Vis res M³");
    private final RememberingCheckBox showLminOrderAsPak = new RememberingCheckBox("showLminOrderAsPak", false, "Vis LM i ordre som PAK");

    /**
     * Shared with StorageDetailsComponent, which gives it its action and disables it while a table
     * is built.
     */
    private final JButton ok = new JButton();

    private int defaultFieldWidth = 75;

    public StorageDetailsSelectionHelper() {
        // Links focus moves between these three checkboxes and makes Enter press ok while it has
        // focus; packageList is also linked to showPreview.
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
     * Reports the "Grupper på lager" box (groupByStorage).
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
     * The nine components fill a three-by-three grid row by row. The first row is spacer labels,
     * the second is packageList, showPreview and showLminOrderAsPak, and the third is
     * groupByStorage, showM3 and ok.
     */
    public JPanel buildComponent() {
        JPanel root = new JPanel(new BorderLayout());

        root.add(builder.buildComponent(), BorderLayout.WEST);

        JPanel wrapper = new JPanel(new BorderLayout());
        root.add(wrapper);

        JPanel options = new JPanel(new SpringLayout());
        wrapper.add(options, BorderLayout.WEST);
        options.add(new JLabel(" "));
        options.add(new JLabel());
        options.add(new JLabel());
        options.add(packageList);
        options.add(showPreview);
        options.add(showLminOrderAsPak);
        options.add(groupByStorage);
        options.add(showM3);
        options.add(ok);

        // Integer division: 9 components give 3, used as the column count while rows are fixed at
        // 3. Adding a component means keeping the count a multiple of three.
        int totalRows = options.getComponentCount() / 3;
        SpringUtilities.makeCompactGrid(options, 3, totalRows, 2, 2, 2, 2);

        return root;
    }

    /**
     * Ties packageList to showLminOrderAsPak and groupByStorage before laying out. Column 0 holds
     * packageList, showPreview and showM3, column 1 holds the other two boxes, and column 2 holds
     * ok.
     */
    public JPanel buildComponentForLagerList() {
        UiUtils.addDisableOnSelect(packageList, new JComponent[]{showLminOrderAsPak});
        UiUtils.addDisableOnSelect(packageList, new JComponent[]{groupByStorage});

        JPanel root = new JPanel(new BorderLayout());

        root.add(builder.buildComponent(), BorderLayout.WEST);

        JPanel options = new JPanel(new GridBagLayout());
        // The 25-pixel top inset on row 0 pushes both first-row boxes down by the same amount.
        options.add(packageList, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(25, 20, 0, 5), 0, 0));
        options.add(showPreview, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 20, 5, 5), 0, 0));
        options.add(showLminOrderAsPak, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(25, 10, 0, 5), 0, 0));
        options.add(groupByStorage, new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 5, 5), 0, 0));
        options.add(showM3, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 20, 5, 5), 0, 0));
        // ok spans rows 0 and 1 and is anchored SOUTHWEST, so it lines up with the bottom of the
        // second checkbox row.
        options.add(ok, new GridBagConstraints(2, 0, 1, 2, 0, 0, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(0, 15, 7, 5), 0, 0));

        JPanel wrapper = new JPanel(new BorderLayout());
        root.add(wrapper);

        wrapper.add(options, BorderLayout.WEST);

        return root;
    }
}
