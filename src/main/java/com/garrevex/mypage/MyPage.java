/*
 * Builds the start page shown after login. It holds a banner, a table of clients to open, and a
 * collapsible right-hand menu. The constructor first points the static fields in Constants at a
 * new Server configured as "Cloud"/"MariaDB", then assembles the components. The panels nest as
 * this panel, the overlay, the menu wrapper, and then contentPane, which holds the banner at the
 * top and the client table below it. Menu actions switch what the main window shows through the
 * shared UpdateManager.INSTANCE, for example by swapping in another panel or logging out.
 */
package com.garrevex.mypage;

import com.garrevex.core.license.LicenseManager;
import com.garrevex.core.license.ui.info.LicenseInformationDialog;
import com.garrevex.db.Server;
import com.garrevex.gui.components.ZBanner;
import com.garrevex.gui.components.buttonpanel.CollapsibleVerticalBar;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.menu.VerticalMenusWrapper;
import com.garrevex.mypage.dashboard.CloudClientsComponent;
import com.garrevex.olfi.domain.Constants;
import com.garrevex.olfi.modules.login.serveradmin.ServerAdmin;
import com.garrevex.olfi.modules.startpage.wizards.create.NewEmptyClientWizard;
import com.garrevex.olfi.modules.startpage.wizards.existing.NewExistingClientWizard;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.olfi.view.actions.OpenLoginPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class MyPage extends JPanel {

    private Server server;
    /**
     * Field initializers run in textual order. contentPane must exist before verticalMenusWrapper
     * is built around it, and that wrapper must exist before the overlay is built. Reordering
     * these three fields would pass null.
     */
    private final JPanel contentPane = new JPanel(new BorderLayout());
    private final VerticalMenusWrapper verticalMenusWrapper = new VerticalMenusWrapper(contentPane);

    private ZBanner banner;

    private final OverlayPanel overlay = new OverlayPanel(verticalMenusWrapper);

    public final Action editAction =
            new AbstractAction("Endre min info", GarrevexIcons.getIcon("images/16/edit.png")) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    throw new UnsupportedOperationException("Not supported yet.");
                }

            };

    /**
     * Creates the start page for the given user.
     * @param bruker user name shown in the banner
     */
    public MyPage(String bruker) {
		// With BorderLayout, the later add(overlay) without a constraint goes to CENTER, so the
		// overlay fills the whole page.
		super(new BorderLayout());
		 Server s = new Server();
                                s.setClientName("Cloud");
                                s.setDatabaseName("MariaDB");

        // These are static fields, so code that reads them later sees this server. klient gets the
        // database name set just above.
        Constants.server = s.getServerAddress();
        com.garrevex.olfi.domain.Constants.currentserver = s;
        com.garrevex.olfi.domain.Constants.klient = s.getDatabaseName();
        		// For a user "admin" the banner reads "Velkommen admin".
        		banner = new ZBanner("Velkommen " + bruker, GarrevexIcons.getIcon("images/logos/logo_64x64.png"));

        contentPane.add(banner, BorderLayout.NORTH);
        this.setPreferredSize(new Dimension(1024, 768));


                  // The overlay wraps the whole menu wrapper, so anything it shows can lie over
                  // the entire page.
                  add(overlay);
              JPanel wrapper = new JPanel( new BorderLayout());

CloudClientsComponent cloudClientsComponent = new CloudClientsComponent(server);
wrapper.add(cloudClientsComponent);
// No constraint is given, so the wrapper goes to CENTER of contentPane and the table fills the
// space under the banner.
contentPane.add(wrapper);

		  verticalMenusWrapper.getRightMenu().add(buildRightMenu());

    }

    /**
     * Builds two menu groups. "Rutiner" holds five actions: login panel, new client, existing
     * client, log out and license info. "Administrasjon" holds one action for server
     * administration.
     */
    private JComponent buildRightMenu() {
        CollapsibleVerticalBar panel = new CollapsibleVerticalBar() {
            @Override
            protected void paintComponent(Graphics g) {
                // super.paintComponent is not called, so the whole bar is filled with this single
                // colour instead of its default painting.
                g.setColor(new Color(189, 190, 176));
                g.fillRect(0, 0, getWidth(), getHeight());
            }
        };
        panel.addVerticalBarMenuGroup("Rutiner", GarrevexIcons.getIcon("images/logos/logo_32x32.png"),
                new Action[]{new OpenLoginPanel(),

                    new AbstractAction("Opprett ny klient.", GarrevexIcons.getIcon("images/16/data_new.png")) {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                       // Once showDialog returns, the main view is switched to the login form.
                       NewEmptyClientWizard.showDialog();
                        for (int i = 0; i < 5; i++) {
                            UpdateManager.INSTANCE.setCurrentView(forms_2.form_login);
                        }
                        }
                    }, new AbstractAction("Finn eksisterende klient", GarrevexIcons.getIcon("images/16/find.png")) {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                         NewExistingClientWizard.showDialog();
                        for (int i = 0; i < 5; i++) {
                            UpdateManager.INSTANCE.setCurrentView(forms_2.form_login);
                        }
                        }
                    },
                    new AbstractAction("Logg ut", GarrevexIcons.getIcon("images/16/user1.png")) {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            // Logs out and refreshes the model, then repaints and revalidates the
                            // main page so the change appears.
                            UpdateManager.INSTANCE.Logout();
                            UpdateManager.INSTANCE.updateModel();
                            UpdateManager.INSTANCE.getMainPage().repaint();
                            UpdateManager.INSTANCE.getMainPage().revalidate();
                        }
                    }, new AbstractAction("Lisensinfo", GarrevexIcons.getIcon("images/logos/logo_32x32.png")) {

                        @Override
                        public void actionPerformed(ActionEvent e) {
                            new LicenseInformationDialog(LicenseManager.getInstance().getCurrentLicense(), false).showDialogInCenter();
                        }
                    }


                });
        panel.addVerticalBarMenuGroup("Administrasjon", GarrevexIcons.getIcon("images/32/data_warning.png"),
                new Action[]{
                    new AbstractAction() {
                        {
                            // The no-argument AbstractAction constructor sets neither a name nor a
                            // tooltip, so the instance initializer adds both.
                            putValue(AbstractAction.SHORT_DESCRIPTION, "Administrer servere og klienter");
                            putValue(AbstractAction.NAME, "Servere");
                        }

                        @Override
                        public void actionPerformed(ActionEvent e) {
                            // The whole main page is replaced by ServerAdmin. revalidate is needed
                            // after removeAll/add so the layout is computed again for the new
                            // child.
                            UpdateManager.INSTANCE.getMainPage().removeAll();
                            UpdateManager.INSTANCE.getMainPage().add(new ServerAdmin(null));
                            UpdateManager.INSTANCE.getMainPage().repaint();
                            UpdateManager.INSTANCE.getMainPage().revalidate();
                        }
                    }
                });
        return panel;
    }


}
