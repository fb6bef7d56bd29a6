/*
 * Shows a license's main product name in a bold label and its modules in a table, then passes
 * itself and its layout to GroupUtil so the two field components are placed in
 * ProductInformationLayout. If the LicenseDetails, its module list or its main product is null,
 * the code falls back to an empty table or a fixed placeholder name.
 */
package com.garrevex.core.license.ui.info;

import com.garrevex.gui.components.ztable.BeanTable;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.license.models.LicenseDetails;
import com.garrevex.license.models.LicenseProduct;

import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;

public class ProductInformationController {

    private final LicenseDetails product;

    private JLabel name;
    private BeanTable<LicenseProduct> details;

    private final ProductInformationLayout layout = new ProductInformationLayout();

    public ProductInformationController(LicenseDetails product) {
        // Assigned before the table is built, because the table's initializeRows override reads it
        // through getProducts.
        this.product = product;

        name = new JLabel(getProductName());
        UiUtils.deriveAndSetFontStyle(Font.BOLD, name);
        details = new BeanTable<LicenseProduct>("licenseDetails", new LicenseProduct()) {
            @Override
            public List<LicenseProduct> initializeRows() {
                return getProducts();
            }
        };
        // Hides the column chooser actions in both the table and its filter pane, so users see
        // only the default column set.
        details.setShowTableColumnChooserAction(false);
        details.setShowFilterPaneColumnChooserAction(false);
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);
    }

    public JComponent getLayout() {
        return layout;
    }

    /**
     * Returns a fresh empty list when anything is null, so the table always gets a non-null row
     * list.
     */
    private List<LicenseProduct> getProducts() {
        if (product != null && product.getModules() != null) {
            return product.getModules();
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Falls back to a fixed placeholder when either the details or the main product is missing.
     */
    private String getProductName() {
        if (product != null && product.getMainProduct() != null) {
            return product.getMainProduct().getProductName();
        } else {
            return "Ukjent";
        }
    }
}
