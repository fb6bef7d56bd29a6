/*
 * Wizard page that lists system users as rows, each with a checkbox, a name and an email field,
 * and enables NEXT only while at least one row is checked. getUsers loads portal users through
 * UsersClient and local selgerObject records through DBService. It marks each local system user
 * whose email matches a portal login id, ignoring case, as a web user and saves it, then returns
 * all system users. Rows are built from that list the first time the content pane is built.
 * calculateAnt recounts the checked rows after every checkbox change.
 */
package com.garrevex.db.wizard.hosting.pages;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.value.ValueHolder;
import com.jidesoft.dialog.ButtonEvent;
import com.jidesoft.wizard.WelcomeWizardPage;
import com.garrevex.client.UsersClient;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.DBService;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.web.client.users.UserDTO;

import java.awt.GridLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class GarrevexPortalUserPage extends WelcomeWizardPage{
    
    /**
     * The list is kept by reference. Rows built here are added to the caller's list, and a
     * non-empty list means the users are never reloaded.
     */
    public GarrevexPortalUserPage(List<Userpanel> userpanels) {
        super("Aktivere tilgang for brukere");
        this.userpanels = userpanels;
    }

    @Override
    public void setupWizardButtons()
    {
        super.setupWizardButtons();
        this.fireButtonEvent(ButtonEvent.CHANGE_BUTTON_TEXT, "NEXT", "Neste");
        this.fireButtonEvent(ButtonEvent.CHANGE_BUTTON_TEXT, "BACK", "Tilbake");
        this.fireButtonEvent(ButtonEvent.CHANGE_BUTTON_TEXT, "CANCEL", "Avbryt");
        this.fireButtonEvent(ButtonEvent.CHANGE_BUTTON_TEXT, "FINISH", "Ferdig");
        // NEXT starts disabled. calculateAnt enables it once a row is checked.
        fireButtonEvent(ButtonEvent.DISABLE_BUTTON, "NEXT", "Neste");
    }
    
    JPanel p = new JPanel();
    /**
     * The constructor replaces this initial list with the caller's list.
     */
    List<Userpanel> userpanels = new ArrayList<Userpanel>();
    
    @Override
    protected void initContentPane()
    {
        super.initContentPane();
        addText("Velg hvilke brukere som skal ha tilgang til klienten");
        // Rows are built only once, so revisiting the page keeps the existing rows and their
        // checkbox states; they are shown each time the content pane is built.
        try {
            if(userpanels.isEmpty()) {
                List<selgerObject> users = getUsers();
                for (selgerObject user : users) {
                    userpanels.add(getUserpanel(user));
                }
            }
            // There is one grid row per user. With no users the row count is 0, which GridLayout
            // accepts because the column count is 1.
            JPanel userPanel = new JPanel(new GridLayout(userpanels.size(), 1, 4, 4));
            for (Userpanel userpanel : userpanels) {
                userPanel.add(userpanel);
            }
            JScrollPane scroll = new JScrollPane(userPanel);
            scroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            scroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
            addComponent(scroll);
        } catch(Exception ex) {
            Logger.getLogger(GarrevexPortalUserPage.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        // Deferred so the recount runs after the current event. NEXT then matches the checkbox
        // states of rows kept from an earlier visit.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                calculateAnt();
            }
        });
        
    }
    
    private int ant = 0;
    
    /**
     * Counts the checked rows and toggles NEXT. For example, three rows with two checked gives 2
     * and enables NEXT, while zero checked disables it.
     */
    private void calculateAnt() {
        int count = 0;
        for (Userpanel userpanel : userpanels) {
            if (userpanel.isUserEnabled()) {
                count++;
            }
        }
        if (count != 0) {
            fireButtonEvent(ButtonEvent.ENABLE_BUTTON, "NEXT", "Neste");
        } else {
            fireButtonEvent(ButtonEvent.DISABLE_BUTTON, "NEXT", "Neste");
        }
        this.ant = count;
    }

    private List<selgerObject> getUsers() throws Exception {
        List<selgerObject> selected = new ArrayList<>();
        UsersClient client = new UsersClient(SyncConUtils.getConnection());
        List<UserDTO> allUsers = client.getAllUsers();
        for (UserDTO allUser : allUsers) {
            System.out.println(allUser.getLoginId());
        }
        DBService<selgerObject> service = new DBService<>(selgerObject.class);
        List<selgerObject> result = service.getResult();
        for (selgerObject object : result) {
            String email = object.getEmail();
            boolean garrevex_web_bruker = object.getGarrevex_web_bruker();
            // Only system users not yet marked as web users are matched. Each matching portal
            // login sets the flag and login id and saves the record.
            if(!garrevex_web_bruker) {
                if(object.getSystembruker()) {
                    for (UserDTO allUser : allUsers) {
                        // Portal users without a login id are skipped, so equalsIgnoreCase is
                        // never called on null.
                        if(allUser.getLoginId()!=null) {
                            if(allUser.getLoginId().equalsIgnoreCase(email)) {
                                object.setGarrevex_web_bruker(true);
                                object.setGarrevex_web_brukerid(allUser.getLoginId());
                                service.lagre(object);
                            }
                        }
                    }
                }
            }
            // System users are returned whether or not they were linked above. Users that are not
            // system users are left out.
            if (object.getSystembruker()) {
                selected.add(object);
            }
        }
        return selected;
    }

    private Userpanel getUserpanel(selgerObject seller) {
        final Userpanel main = new Userpanel(new GridLayout(1,3,4,4),seller);
        // Starts with the row's current enabled state. The listener copies each checkbox change
        // into the row and recounts.
        final ValueHolder enabledHolder = new ValueHolder(main.isUserEnabled());
        enabledHolder.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                main.setUserEnabled(((Boolean)enabledHolder.getValue()));
                calculateAnt();
            }
        });
        JCheckBox createCheckBox = CustomComponentFactory.createCheckBox(enabledHolder, "");
        main.add(createCheckBox);
        JLabel nameLabel = new JLabel(seller.getNavn());
        main.add(nameLabel);
        PresentationModel model = new PresentationModel(seller);
        JTextField createTextField = CustomComponentFactory.createTextField(model.getModel("email"), true);
        // Users already linked as web users keep their email read-only. Other users can edit it
        // through the presentation model bound to the seller.
        if(seller.getGarrevex_web_bruker()) {
            createTextField.setEditable(false);
        }
        main.add(createTextField);
        // Runs once per row while rows are built, so NEXT tracks the checked count as rows are
        // added.
        calculateAnt();
        return main;
    }

}
