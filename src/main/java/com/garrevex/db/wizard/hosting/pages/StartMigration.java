/*
 * Migrates the local database to hosting in one press of Start. A backup into a temp .zbk file and
 * a RestoreToAws task given the same file are queued on one progress dialog. The restore's
 * connection comes from HostedCompanyService credentials, fetched after Sso gets the stored
 * company id, and is opened over TLS against a bundled JKS trust store. The helpers below match
 * local sellers to remote logins and count the enabled Userpanel rows to drive NEXT.
 */
package com.garrevex.db.wizard.hosting.pages;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.value.ValueHolder;
import com.jidesoft.dialog.ButtonEvent;
import com.jidesoft.wizard.WelcomeWizardPage;
import com.garrevex.backup.Backup;
import com.garrevex.backup.RestoreToAws;
import com.garrevex.client.UsersClient;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.cloud.Sso;
import com.garrevex.db.hosting.HostedCompanyService;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.mypage.MergeUtil;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.restclient.hosting.models.Credential;
import com.garrevex.web.client.users.UserDTO;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class StartMigration extends WelcomeWizardPage {

    /**
     * Stores only the reference to the shared row list.
     */
    public StartMigration(List<Userpanel> userpanels) {
        super("Migrering av data");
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
    List<Userpanel> userpanels = new ArrayList<>();

    @Override
    protected void initContentPane() {
        super.initContentPane();

        addText("Start prosessen med å migrere data.\n"
                + "Om du har mye data kan denne prosessen ta lang tid. Om mulig så start jobben etter abeidstid.\n"
                + "Trykk start for å fortsette");

        final JButton b = new JButton("Start");

        JPanel p = new JPanel(new BorderLayout());
        p.add(b, BorderLayout.WEST);

        addComponent(p);

        b.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {

                // A random UUID in the name gives each press of Start its own backup file path.
                File tempDirFile = FileUtil.getTempFile(UUID.randomUUID().toString() + ".zbk");

                ZProgressDialog dialog = MessageBox.createProgressBar(b, "Overfører data til Garrevex Hosting Database");
                dialog.getProgressTipLogViewController().showTabArea();

                // The override is empty, so this backup never adds a completion message to the
                // dialog; the check after showDialog therefore reflects the restore.
                Backup backup = new Backup(tempDirFile, new ProgressWorker[]{dialog}) {
                    @Override
                    public void addCompletionMessage(String completionMessage) {
                    }
                };

                dialog.addTask(backup);

                // Reads the same temp file the backup writes and overrides getConnection to reach
                // the hosted database.
                RestoreToAws rs = new RestoreToAws(tempDirFile, new ProgressWorker[]{dialog}) {
                    @Override
                    public Connection getConnection() {
                        try {
                            // The company id is set on Sso, as a decimal string, before the
                            // credentials are requested.
                            Sso.setCompanyid(Long.toString(FakturaWebOptions.getGarrevexWsCompanyId()));
                            Credential credentials = HostedCompanyService.getCredentials();

                            // Connection properties: the user and password come from the hosted
                            // credentials, and the trust store location, password and JKS type are
                            // set for the MySQL driver with useSSL on.
                            Properties properties = new Properties();
                            properties.put("user", credentials.getUserName());
                            properties.put("password", credentials.getPassword());
                            String KEY_STORE_TYPE = "JKS";
                            String DEFAULT_KEY_STORE_PASSWORD = "<truststore-password>";
                            // The TLS trust store comes from a bundled JKS resource. If the
                            // resource is missing, url1 is null and the resulting exception is
                            // caught and rethrown.
                            URL url1 = ResourceManager.getURL("com/garrevex/db/hosting/awsrds.jks");
                            properties.put("trustCertificateKeyStoreUrl", url1.toString());
                            properties.put("trustCertificateKeyStorePassword", DEFAULT_KEY_STORE_PASSWORD);
                            properties.put("trustCertificateKeyStoreType", KEY_STORE_TYPE);

                            properties.put("useSSL", "true");
                            Connection connection = DriverManager.getConnection("jdbc:mysql://" + credentials.getWritableConnectionUrl() + "/" + credentials.getDbName() + "", properties);
                            return connection;
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any failure is printed and rethrown, so the restore task fails with
                            // the cause instead of receiving no connection.
                            throw new IllegalStateException("Kunne ikke koble til hosting-databasen", e);
                        }
                    }

                };
                dialog.addTask(rs);

                // After showDialog returns, the button is disabled. The client is tagged as
                // finished only when the restore reported it migrated, which it does only when
                // the backup and the restore ran without an error or a cancel.
                dialog.showDialog();
                b.setEnabled(false);
                if (dialog.getCompletionMessage().length() != 0) {
                    MergeUtil.tagClientAsHostingMergeFinished();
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
     * Counts enabled rows, stores the count in ant, and enables NEXT only when the count is above
     * zero; two ticked rows out of five give ant = 2 with NEXT enabled.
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
     * Links each system user that is not yet a web user to a remote user whose login id equals its
     * email, ignoring case, and saves it. It returns every system user, linked or not.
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
                        // Remote users without a login id are skipped before the case-insensitive
                        // comparison.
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
     * Builds a selection row: a checkbox tied to the row's enabled flag (a change recounts rows),
     * the seller name, and an email field bound through a PresentationModel that is read-only once
     * the seller is a web user.
     */
    private Userpanel getUserpanel(final selgerObject s) {
        final Userpanel main = new Userpanel(new GridLayout(1, 3, 4, 4), s);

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

        if (s.getGarrevex_web_bruker()) {

            createTextField.setEditable(false);

        }

        main.add(createTextField);

        calculateAnt();
        return main;
    }
}
