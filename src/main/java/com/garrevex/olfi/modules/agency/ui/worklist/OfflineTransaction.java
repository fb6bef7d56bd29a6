package com.garrevex.olfi.modules.agency.ui.worklist;

import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.agency.models.AgencyWorkListDisplayModel;
import com.garrevex.olfi.modules.agency.services.AgencyClientService;
import com.garrevex.olfi.modules.agency.services.AgencyHelper;
import com.garrevex.olfi.modules.agency.services.AgencyRemoteService;

import java.util.List;

/**
 * Makes clients ready for transactions that the office imports into them offline, that is without
 * the work list logged in to them: each client gets a database user of its own, which the import
 * logs in with, and the client is saved with it.
 */
class OfflineTransaction {

    static void prepareClientsForOfflineOfficeTransactions(List<AgencyWorkListDisplayModel> clients) {
        StringBuilder report = new StringBuilder();
        int prepared = 0;
        for (AgencyWorkListDisplayModel client : clients) {
            // Clients without a model are neither counted nor listed, so they appear nowhere in
            // the message.
            if (client.getModel() == null) {
                continue;
            }
            // Only a client that got its own database user is saved; the others are listed and
            // left unsaved.
            if (AgencyRemoteService.ensureUniqueDBUser(client.getModel().getClientModel())) {
                AgencyClientService.save(client.getModel().getClientModel());
                prepared++;
            } else {
                report.append(AgencyHelper.toHumanReadable(client)).append('\n');
            }
        }
        // An empty report means every client with a model was prepared. Example: five clients, one
        // without a model and one failing, gives three ready and one listed.
        if (report.length() == 0) {
            MessageBox.createMessageBox("Forbered offline import", prepared + " klienter er klare for offline import").showDialog();
        } else {
            MessageBox.createMessageBox("Forbered offline import", prepared + " klienter er klare for offline import. Følgende klienter fikk ikke egen databasebruker:\n\n" + report).showDialog();
        }
    }

}
