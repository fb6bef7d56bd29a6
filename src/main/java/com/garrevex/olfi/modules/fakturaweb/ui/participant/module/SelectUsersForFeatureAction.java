/*
 * Action that opens the per-feature user dialog. When triggered, it runs
 * FakturawebUserService.autoMap, fetches all users from the portal with a UsersClient over the
 * sync connection, and shows a FeatureUsersDialog centred. Any exception on that path, including
 * one from building the dialog, is reported in an error box instead of propagating.
 */
package com.garrevex.olfi.modules.fakturaweb.ui.participant.module;

import com.garrevex.client.UsersClient;
import com.garrevex.client.security.ConnectionInformation;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.fakturaweb.modules.FakturawebModule;
import com.garrevex.olfi.modules.fakturaweb.users.FakturawebUserService;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.web.client.users.Features;
import com.garrevex.web.client.users.UserDTO;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JComponent;

public class SelectUsersForFeatureAction extends AbstractAction {

  private final JComponent featureButtonPanel;
  private final FakturawebModule module;
  private final Features feature;

  /**
   * Maps a feature to its Norwegian label for dialog titles and action names; any constant not
   * listed falls back to its toString.
   */
  public static String getHumanName(Features feature) {
    switch (feature) {
      case ATTESTATION:
        return "Attestasjon";
      case INBOUND_INVOICE:
        return "Ing. Bilag";
      case OUTBOUND_INVOICE:
        return "Faktura";
      case PAYMENT_APPROVAL:
        return "Utbetaling";
      case REPORTS:
        return "Rapporter";
      case SALARY_SYSTEM:
        return "Lønn";
      case TIME_TRACKER:
        return "Timeføring";
      default:
        return feature.toString();
    }
  }

  public SelectUsersForFeatureAction(JComponent owner, FakturawebModule module, Features feature) {
    // The action's name is 'Rettighet: ' plus the label, e.g. 'Rettighet: Faktura' for
    // OUTBOUND_INVOICE.
    super("Rettighet: " + getHumanName(feature), GarrevexIcons.getIcon("images/16/user1_preferences.png"));
    this.featureButtonPanel = owner;
    this.module = module;
    this.feature = feature;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    try {
      FakturawebUserService.autoMap();
      ConnectionInformation connection = SyncConUtils.getConnection();
      UsersClient c = new UsersClient(connection);
      List<UserDTO> allUsers = c.getAllUsers();      
      new FeatureUsersDialog(featureButtonPanel, module, feature, allUsers).showDialogInCenter();
    } catch (Exception ex) {
      MessageBox.createErrorMessageBox(featureButtonPanel, "Feil", "Det oppstod en feil under kommunikasjon med Garrevex Portal:\n\n" + ex.getMessage(), ex).showDialog();
    }
  }
}
