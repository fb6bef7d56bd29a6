/*
 * Shows every portal user in a table with an editable enabled column and turns that checkbox into
 * grants or revocations of one feature through the module. Each row is a ModuleUser whose starting
 * flag comes from module.isParticipant. Toggling the flag fires a property change, which one
 * shared listener turns into activateParticipant or deActivateParticipant. On failure an error box
 * is shown and the flag is set back.
 */
package com.garrevex.olfi.modules.fakturaweb.ui.participant.module;

import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.fakturaweb.modules.FakturawebModule;
import com.garrevex.olfi.modules.fakturaweb.modules.UserActivationException;
import com.garrevex.web.client.users.Features;
import com.garrevex.web.client.users.UserDTO;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.JPanel;

public class FeatureUserComponent extends JPanel {

  private final FakturawebModule module;
  private final Features feature;

  private final List<UserDTO> allUsers;
  private final List<ModuleUser> users;

  public FeatureUserComponent(final FakturawebModule module, final Features feature, List<UserDTO> allUsers) throws UserActivationException {
    super(new BorderLayout());
    this.module = module;
    this.feature = feature;
    this.allUsers = allUsers;
    this.users = new ArrayList<>(allUsers.size());

    PropertyChangeListener propertyChangeListener = new PropertyChangeListener() {
      // Guards against the revert below: setEnabled on failure fires another change event, which
      // would otherwise call the module again with the opposite value.
      boolean pause = false;
      @Override
      public void propertyChange(PropertyChangeEvent evt) {
        if (pause) {
          return;
        }
        pause = true;
        try {
          ModuleUser user = (ModuleUser) evt.getSource();
          // The only change ModuleUser fires itself is enabled, whose new value is a Boolean.
          boolean b = (Boolean) evt.getNewValue();
          if (b) {
            try {
              module.activateParticipant(user, feature);
            } catch (UserActivationException ex) {
              MessageBox.createErrorMessageBox(FeatureUserComponent.this, "Feil", "Det oppstod en feil: " + ex.getMessage(), ex).showDialog();
              user.setEnabled(false);
            }
          } else {
            try {
              module.deActivateParticipant(user, feature);
            } catch (UserActivationException ex) {
              MessageBox.createErrorMessageBox(FeatureUserComponent.this, "Feil", "Det oppstod en feil: " + ex.getMessage(), ex).showDialog();
              user.setEnabled(true);
            }
          }
        } finally {
          pause = false;
        }
      }
    };
    // Sorts the caller's list in place, case-sensitively by login id, so the table rows follow
    // that order.
    Collections.sort(allUsers, new Comparator<UserDTO>(){
      @Override
      public int compare(UserDTO o1, UserDTO o2) {
        return o1.getLoginId().compareTo(o2.getLoginId());
      }
    });
    for (UserDTO d : allUsers) {
      ModuleUser moduleUser = new ModuleUser(d, module.isParticipant(d, feature));
      moduleUser.addPropertyChangeListener(propertyChangeListener);
      users.add(moduleUser);
    }
    GarrevexTablePersistableRecipe recipe = new GarrevexTablePersistableRecipe("moduleUsers");
    // Shows the enabled, loginId and name columns in that order; only enabled can be edited.
    recipe.getVisibleColumnsInOrder().addAll(Arrays.asList(new String[]{"enabled", "loginId", "name"}));
    recipe.getEditableColumns().add("enabled");
    GarrevexTable<ModuleUser> createTable = GarrevexTableFactory.createTable(recipe, users, new ModuleUser());
    add(createTable.getView());
  }

  public FakturawebModule getModule() {
    return module;
  }

}
