/*
 * Builds a dashboard gadget that lists who holds the accountant role for the client of the given
 * work-list model, shown in a rights table, with a plain text label as fallback when the work-list
 * model holds no inner model.
 */
package com.garrevex.olfi.modules.agency.ui.clientview.gadgets.accountants;

import com.garrevex.gui.components.dashboard2.gadgets.lazy.LazyGadget;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.agency.models.AgencyWorkListDisplayModel;
import com.garrevex.olfi.modules.agency.roles.AccountantRole;
import com.garrevex.olfi.modules.agency.roles.ClientTargetType;
import com.garrevex.role.roles.RoleTarget;
import com.garrevex.role.ui.RightsTableComponent;

import java.awt.Component;

import javax.swing.JLabel;

public class AccountantsGadget extends LazyGadget {

    private final AgencyWorkListDisplayModel model;

    public AccountantsGadget(AgencyWorkListDisplayModel model) {
                super("Regnskapsførere",
                                "Liste over regnskapsførere for klienten",
                                GarrevexIcons.getIcon("images/32/server.png"),
                                GarrevexIcons.getIcon("images/16/server.png"));
                this.model = model;
    }

    @Override
    public Component createContentPane() {
        // The null check guards the chained client lookup below; without an inner model the pane
        // shows a label instead of throwing.
        if (model.getModel() != null) {
            // The client is wrapped as a RoleTarget of the client target type, so the rights table
            // is limited to AccountantRole grants on this one client.
            RoleTarget roleTarget = ClientTargetType.getInstance().createRoleTarget(model.getModel().getClientModel().getClient());
            return new RightsTableComponent(AccountantRole.getInstance(), 
                            ClientTargetType.getInstance(), 
                            roleTarget);
        } else {
            return new JLabel("Noe er galt");
        }
    }
}
