/*
 * Dialog that wraps a FeatureUserComponent for one feature, titled with the label from
 * SelectUsersForFeatureAction.getHumanName and offering only a close button. Changes take effect
 * as each checkbox is toggled in the component, so closing the dialog has nothing left to apply.
 */
package com.garrevex.olfi.modules.fakturaweb.ui.participant.module;

import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.fakturaweb.modules.FakturawebModule;
import com.garrevex.olfi.modules.fakturaweb.modules.UserActivationException;
import com.garrevex.web.client.users.Features;
import com.garrevex.web.client.users.UserDTO;

import java.awt.Component;
import java.awt.Dimension;
import java.util.List;

public class FeatureUsersDialog extends StandardDialog {
  private final FakturawebModule module;
  private final Features feature;
  private final List<UserDTO> allUsers;

  public FeatureUsersDialog(FakturawebModule module, Features feature, List<UserDTO> allUsers) throws UserActivationException {
    // Variant with no owner component.
    this(null, module, feature, allUsers);
  }
  public FeatureUsersDialog(Component owner, FakturawebModule module, Features feature, List<UserDTO> allUsers) throws UserActivationException {
    super(owner, "Aktiver " + SelectUsersForFeatureAction.getHumanName(feature) + " for Garrevex Portal brukere", null, GarrevexIcons.getIcon("images/32/garrevex_web.png"), true);
    this.module = module;
    this.feature = feature;
    this.allUsers = allUsers;
    
    addDefaultAbortButton("Lukk");
    // The component is built here, so a UserActivationException it throws leaves this constructor.
    setView(new FeatureUserComponent(module, feature, allUsers));
    setPreferredSize(new Dimension(640, 480));
  }
}
