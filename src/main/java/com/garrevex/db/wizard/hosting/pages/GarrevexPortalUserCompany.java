/*
 * Creates hosted access for the company and for the sellers picked in the shared Userpanel rows.
 * Pressing Start runs one progress task. It picks the application role with id 2, creates a remote
 * user for each enabled seller not yet marked as a web user, and saves the seller. It then runs
 * the "hosting_user" named query for each enabled seller and "hosting_company" once. NEXT stays
 * disabled until that task finishes without an exception. The getUsers, getUserpanel and
 * calculateAnt helpers match local sellers to remote logins, build selection rows and keep NEXT in
 * step with the number of enabled rows.
 */
package com.garrevex.db.wizard.hosting.pages;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.value.ValueHolder;
import com.jidesoft.dialog.ButtonEvent;
import com.jidesoft.wizard.WelcomeWizardPage;
import com.garrevex.client.UsersClient;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.jData;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.olfi.modules.fakturaweb.users.FakturawebUserService;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.olfi.services.fakturaweb.sync.FakturawebSyncIdCacher;
import com.garrevex.web.client.users.Features;
import com.garrevex.web.client.users.Role;
import com.garrevex.web.client.users.UserDTO;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class GarrevexPortalUserCompany extends WelcomeWizardPage {

    /**
     * Only the list reference is stored, so enabled flags changed on these rows elsewhere are the
     * ones the Start task reads.
     */
    public GarrevexPortalUserCompany(List<Userpanel> userpanels) {
        super("Oppretter hosting tilgang for firma og brukere");

        this.userpanels = userpanels;
    }

    @Override
    public void setupWizardButtons() {
        super.setupWizardButtons();

        fireButtonEvent(ButtonEvent.CHANGE_BUTTON_TEXT, "NEXT", "Neste");
        fireButtonEvent(ButtonEvent.CHANGE_BUTTON_TEXT, "BACK", "Tilbake");
        fireButtonEvent(ButtonEvent.CHANGE_BUTTON_TEXT, "CANCEL", "Avbryt");
        fireButtonEvent(ButtonEvent.CHANGE_BUTTON_TEXT, "FINISH", "Ferdig");

        fireButtonEvent(ButtonEvent.DISABLE_BUTTON, "NEXT", "Neste");
    }

    JPanel p = new JPanel();
    /**
     * The empty default is replaced by the constructor's list.
     */
    List<Userpanel> userpanels = new ArrayList<>();

    @Override
    protected void initContentPane() {
        super.initContentPane();

        addText("Start prosessen med å opprette tilgang for firma og brukere\n"
                + "Trykk start for å fortsette");

        final JButton b = new JButton("Start");

        JPanel p = new JPanel(new BorderLayout());
        p.add(b, BorderLayout.WEST);

        addComponent(p);

        b.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {

                // A one-element array lets the anonymous task report success, because a captured
                // local must be effectively final; the listener reads it after showDialog returns.
                final boolean[] ok = {false};
                ZProgressDialog createProgressBar = MessageBox.createProgressBar(b, "Oppretter brukere og tilganger");
                createProgressBar.addTask(new ProgressRunnable(new ProgressWorker[]{createProgressBar}) {

                    @Override
                    public void run() {

                        try {

                            UsersClient c = null;
                            Role roletouse = null;
                            List<Features> features = new ArrayList<>();

                            // Raw DBService used to save (lagre) sellers after they are linked to
                            // a remote user.
                            com.garrevex.db.DBService s = new com.garrevex.db.DBService<selgerObject>(selgerObject.class);

                            //TODO: Set up features

                            c = new UsersClient(SyncConUtils.getConnection());
                            // The loop keeps the last role whose id is 2; if none matches,
                            // roletouse stays null and is passed to createUser as it is.
                            List<Role> allApplicationRoles = c.getAllApplicationRoles();

                            for (Role allApplicationRole : allApplicationRoles) {
                                if (allApplicationRole.getRoleId() == 2) {
                                    roletouse = allApplicationRole;
                                }
                            }

                            for (Userpanel userpanel : userpanels) {
                                selgerObject selger = userpanel.selger;
                                // Disabled rows are skipped completely, including their
                                // hosting_user query.
                                if (userpanel.UserEnabled) {

                                    long userid = 0;
                                    // Only sellers not yet marked as web users get a remote user;
                                    // afterwards the flag, the login id (their email) and the
                                    // cached external key are set and saved, so a repeated run
                                    // skips them.
                                    if (selger.getGarrevex_web_bruker() == false) {
                                        userid = FakturawebUserService.createUser(selger.getEmail(), selger.getNavn(), "Invitasjon for tilgang til Garrevex klient", features, roletouse);

                                        // Remembers the remote user id as the external key for
                                        // this seller.
                                        FakturawebSyncIdCacher.getInstance().setExternalKey(selger, userid);
                                        selger.setGarrevex_web_bruker(true);
                                        selger.setGarrevex_web_brukerid(selger.getEmail());
                                        s.lagre(selger);

                                    }

                                    // Runs per enabled seller with active=1, the stored login id
                                    // and the company id as text; the finally block closes jData
                                    // even when the query throws.
                                    jData d = new jData();

                                    try {
                                        HashMap<String, String> params = new HashMap<>();
                                        params.put("active", "1");
                                        params.put("mailid", selger.getGarrevex_web_brukerid());
                                        params.put("comp", Long.toString(FakturaWebOptions.getGarrevexWsCompanyId()));
                                        d.queryUserNamedQuery("hosting_user", params);

                                    } finally {
                                        d.close();
                                    }

                                }
                            }

                            // The company-level query runs once, after every enabled seller has
                            // been handled.
                            jData d = new jData();

                            try {
                                HashMap<String, String> params = new HashMap<>();
                                params.put("active", "1");
                                params.put("comp", Long.toString(FakturaWebOptions.getGarrevexWsCompanyId()));
                                d.queryUserNamedQuery("hosting_company", params);

                            } finally {
                                d.close();
                            }

                        } catch (Exception e) {
                            // Any exception stops the whole task: the trace is printed, the dialog
                            // is told the run finished and gets the message, and return skips
                            // disabling Start and setting ok[0], so Start can be pressed again.
                            e.printStackTrace();
                            createProgressBar.progressBarFinished(true);

                            createProgressBar.addErrorMessage(e.getMessage());

                            return;
                        }
                        // On success Start is disabled, so the same users and queries cannot be
                        // run a second time from this page.
                        b.setEnabled(false);
                        ok[0] = true;
                    }
                });

                createProgressBar.showDialog();

                // NEXT is enabled once the dialog returns, only if the task succeeded.
                if (ok[0]) {
                    fireButtonEvent(ButtonEvent.ENABLE_BUTTON, "NEXT", "Neste");
                }

            }
        });
    }
    /**
     * Number of enabled rows at the last calculateAnt call.
     */
    private int ant = 0;

    /**
     * Counts enabled rows and enables NEXT only when at least one is enabled; for example, three
     * rows with two ticked give ant = 2 and NEXT enabled, and zero ticked rows disable it.
     */
    private void calculateAnt() {
        int i = 0;

        for (Userpanel userpanel : userpanels) {
            if (userpanel.isUserEnabled()) {
                i++;
            }
        }

        if (i != 0) {
            fireButtonEvent(ButtonEvent.ENABLE_BUTTON, "NEXT", "Neste");
        } else {
            fireButtonEvent(ButtonEvent.DISABLE_BUTTON, "NEXT", "Neste");
        }

        ant = i;

    }

    /**
     * Loads every remote user and every local seller. A system user not yet marked as a web user
     * is linked when some remote login id equals its email, ignoring case: the flag is set, the
     * remote login id is stored, and the seller is saved. The result holds every system user,
     * whether linked or not; non-system sellers are never returned.
     */
    private List<selgerObject> getUsers() throws Exception {
        List<selgerObject> ll = new ArrayList<>();
        UsersClient c = new UsersClient(SyncConUtils.getConnection());

        List<UserDTO> allUsers = c.getAllUsers();

        for (UserDTO allUser : allUsers) {
            System.out.println(allUser.getLoginId());
        }

        com.garrevex.db.DBService<selgerObject> s = new com.garrevex.db.DBService<selgerObject>(selgerObject.class);

        List<selgerObject> result = s.getResult();

        for (selgerObject object : result) {

            String email = object.getEmail();
            boolean garrevex_web_bruker = object.getGarrevex_web_bruker();
            if (garrevex_web_bruker == false) {
                if (object.getSystembruker()) {
                    //Forsøk å synke bruker
                    for (UserDTO allUser : allUsers) {
                        // Remote users without a login id are skipped, since equalsIgnoreCase is
                        // called on the login id.
                        if (allUser.getLoginId() != null) {
                            if (allUser.getLoginId().equalsIgnoreCase(email)) {

                                object.setGarrevex_web_bruker(true);
                                object.setGarrevex_web_brukerid(allUser.getLoginId());
                                s.lagre(object);

                            }
                        }
                    }

                }
            }

            if (object.getSystembruker()) {
                ll.add(object);
            }

        }

        return ll;

    }

    /**
     * Builds a one-row, three-column grid: a checkbox bound to the row's enabled flag, the
     * seller's name, and an email field bound to the seller's email property through a
     * PresentationModel.
     */
    private Userpanel getUserpanel(final selgerObject s) {
        final Userpanel main = new Userpanel(new GridLayout(1, 3, 4, 4), s);

        // Starts from the row's current flag (true for a new Userpanel); each change is copied
        // into the row and the count of enabled rows is redone.
        ValueHolder b2 = new ValueHolder(main.isUserEnabled());
        b2.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {

                main.setUserEnabled((Boolean) b2.getValue());
                calculateAnt();

            }
        });

        JCheckBox createCheckBox = CustomComponentFactory.createCheckBox(b2, "");
        main.add(createCheckBox);

        JLabel l = new JLabel(s.getNavn());

        main.add(l);

        PresentationModel b = new PresentationModel(s);
        JTextField createTextField = CustomComponentFactory.createTextField(b.getModel("email"), true);

        // Sellers already linked to a remote user get a read-only email field; all others can edit
        // it.
        if (s.getGarrevex_web_bruker()) {

            createTextField.setEditable(false);

        }

        main.add(createTextField);

        calculateAnt();
        return main;
    }
}
