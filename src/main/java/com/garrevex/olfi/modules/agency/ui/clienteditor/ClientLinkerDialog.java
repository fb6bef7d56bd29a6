/*
 * Copies a client's database login, project and order fields into a ClientLinkerModel and shows
 * them in a ClientLinkerComponent built on that model. On OK, save writes the model back into the
 * client's models and saves them. The model is filled before the component is made, so the
 * component opens with the stored values. The exit value starts false and becomes true only after
 * validation and save have run.
 */
package com.garrevex.olfi.modules.agency.ui.clienteditor;

import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.byraa_klient_dbObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.db.EntityService;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.agency.models.AgencyClientModel;
import com.garrevex.olfi.modules.agency.models.AgencyWorkListDisplayModel;
import com.garrevex.olfi.modules.agency.models.BasicClientModel;
import com.garrevex.olfi.modules.agency.services.AgencyClientService;
import com.garrevex.olfi.modules.agency.services.AgencyPasswordService;
import com.garrevex.olfi.modules.ordre.OrdreDAO;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Edits how a client is linked: its database and its project, group, type, customer, accountant,
 * responsible and template client. OK stores the changes and gives true; closing gives false.
 */
public class ClientLinkerDialog extends StandardDialog<Boolean> {

    private final AgencyWorkListDisplayModel client;
    private final ClientLinkerModel model = new ClientLinkerModel();
    private final ClientLinkerComponent component;

    public ClientLinkerDialog(Component owner, AgencyWorkListDisplayModel client) {
        super(owner, "Klientoppsett", client.getNavn(), GarrevexIcons.getIcon("images/32/businessmen.png"), true);
        this.client = client;
        // Must run before the component is built, because the component reads the model passed to
        // it.
        fillModel();
        component = new ClientLinkerComponent(model);
        setView(component);
        // Closing or aborting never reaches the OK handler, so the dialog then gives false.
        setExitValue(false);
        addAffirmativeButton(new AbstractOkAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // If validateAndBind returns false, the dialog stays open and nothing is saved.
                if (component.validateAndBind()) {
                    save();
                    setExitValue(true);
                    dispose();
                }
            }
        });
        addDefaultAbortButton();
    }

    private void fillModel() {
        AgencyClientModel agencyModel = client.getModel();
        byraa_klient_dbObject db = agencyModel.getClientModel().getDatabase();
        model.setSqlAddress(db.getIp_address());
        model.setSqlUser(db.getUsername());
        // A stored password that cannot be decrypted is logged as a warning and left out of the
        // model, and the dialog still opens. save later encrypts whatever password the model then
        // holds.
        try {
            model.setSqlPassword(AgencyPasswordService.decryptPassword(db.getPassword()));
        } catch (Exception ex) {
            Logger.getLogger(ClientLinkerDialog.class.getName()).log(Level.WARNING, "Could not read the stored password", ex);
        }
        model.setSqlDb(db.getDatabase_name());
        model.setNoAutoConnect(db.getNoautoconnect());
        model.setTemplateClientId(agencyModel.getClientModel().getClient().getMalid());
        prosjektObject project = agencyModel.getProject();
        // Without a project, only the id on the client record is copied, so name, group, type and
        // accountant keep the model's defaults.
        if (project != null) {
            model.setProjectId(project.getProsjektid());
            model.setProjectName(project.getNavn());
            model.setProjectGroup(project.getProsjektgruppeid());
            model.setProjectType(project.getProsjekttypeid());
            model.setAccountant(project.getProsjektleder());
        } else {
            model.setProjectId(agencyModel.getClientModel().getClient().getProsjektid());
        }
        hodeObject order = agencyModel.getOrder();
        // Without an order, customer and responsible stay unset in the model.
        if (order != null) {
            model.setCustomer(order.getKundeid());
            model.setResponsible(order.getSelgerid());
        }
    }

    /**
     * Writes the database link and the project back and saves the client; a project that does
     * not exist yet is made.
     */
    private void save() {
        AgencyClientModel agencyModel = client.getModel();
        BasicClientModel clientModel = agencyModel.getClientModel();
        AgencyClientService.populateDbInfo(clientModel.getDatabase(), model.getSqlAddress(), model.getSqlUser(),
                AgencyPasswordService.encryptPassword(model.getSqlPassword()), model.getSqlDb(), model.isNoAutoConnect());
        Pair<prosjektObject, OrdreDAO> project;
        // Whether the project exists is decided by the id in the model. An id typed in as a new
        // value therefore creates a new project under that id. The update and create calls take
        // customer, group and type in different argument orders.
        if (EntityService.exist(prosjektObject.class, model.getProjectId())) {
            project = AgencyClientService.updateClientProject(model.getProjectId(), model.getProjectName(), model.getAccountant(),
                    model.getResponsible(), model.getProjectGroup(), model.getProjectType(), model.getCustomer());
        } else {
            project = AgencyClientService.createProject(model.getProjectId(), model.getProjectName(), model.getAccountant(),
                    model.getResponsible(), model.getCustomer(), model.getProjectGroup(), model.getProjectType());
        }
        // The client takes its project id from the returned project, not from the model.
        clientModel.getClient().setProsjektid(project.getFirst().getProsjektid());
        clientModel.getClient().setMalid(model.getTemplateClientId());
        agencyModel.setProject(project.getFirst());
        // The order is replaced by the head model of the OrdreDAO returned with the project.
        agencyModel.setOrder(project.getSecond().getHodeModel());
        // Runs last, after the database link, project, template id and order have all been set on
        // the model.
        AgencyClientService.save(agencyModel);
    }

}
