/*
 * Action that opens the WooCommerce order import dialog for a klargjoring form and then refreshes
 * that form's table.
 */
package com.garrevex.olfi.modules.woocommerce.actions;

import com.garrevex.olfi.modules.klargjoring.formKlargjoring;
import com.garrevex.olfi.modules.woocommerce.ui.WooCommerceComponent;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ImportWooCommerceAction extends AbstractAction {

    private final formKlargjoring form;

    public ImportWooCommerceAction(formKlargjoring form) {
        super("WooCommerce import");
        putValue(AbstractAction.SHORT_DESCRIPTION, "WooCommerce ordre import");
        this.form = form;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        WooCommerceComponent wooCommerceComponent = new WooCommerceComponent(form);
        wooCommerceComponent.showDialogInCenter();
        // Reloads the form's rows once showDialogInCenter() returns.
        form.refreshTable();
    }

}
