/*
 * Builds a themed login form: a header with title and subtitle, a vertical stack of input rows
 * bound to ValueModels (or a server combo box for the "companychooser" entry), and a set of action
 * buttons. The constructor loads the shared font first, then builds the header and content; the
 * field section is built before the button section because the button section reads serverComboBox
 * and isCompanyChooser. While building, each text field is registered under its field name in
 * textFields, errors and subActions. Callers later use case-insensitive name lookups on those
 * lists to move focus or fill error and action labels.
 */
package com.garrevex.olfi.view.login;

import com.jgoodies.binding.adapter.Bindings;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.core.Workbench;
import com.garrevex.core.client.ServerUtil;
import com.garrevex.core.license.LicenseManager;
import com.garrevex.core.util.Pair;
import com.garrevex.db.Server;
import com.garrevex.db.components.ServerComboBox;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.mypage.CloudMergeWizard;
import com.garrevex.olfi.modules.startpage.wizards.create.NewEmptyClientWizard;
import com.garrevex.olfi.modules.startpage.wizards.existing.NewExistingClientWizard;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

public class LoginFormPanel extends JPanel {

    String header;
    String subtext;
    /**
     * Field name and model pairs in display order; a name equal to "companychooser" (any case)
     * becomes the server combo box instead of a text field.
     */
    List<Pair<String, ValueModel>> fields;
    /**
     * Action pairs; the String key is used for lookup (the password field's Enter handler searches
     * it for "Brukernavn"), while the button label comes from the action's NAME.
     */
    List<Pair<String, AbstractAction>> actions;
    /**
     * Filled in buildFieldSection; values are JTextFields, except the companychooser entry, which
     * holds the ServerComboBox.
     */
    List<Pair<String, JComponent>> textFields;
    /**
     * One error label per text field, keyed by field name; the company chooser gets none.
     */
    List<Pair<String, JLabel>> errors;
    List<Pair<String, JLabel>> subActions;
    /**
     * Stays null unless a field is named companychooser.
     */
    ServerComboBox serverComboBox = null;
    /**
     * Static, so the font is loaded once and shared by every panel instance.
     */
    private static Font txtfont = null;
    /**
     * Field initializers run before the constructor body, so this panel keeps the theme and
     * colours that were current when it was created.
     */
    private final LoginForm.LoginTheme theme = LoginForm.getCurrentTheme();
    private final Color borderColor = theme.getFieldBorderColor();
    private final Color borderColorActive = theme.getPrimaryColor();
    private final Color fontColor = theme.getTitleColor();
    private final Color helperColor = theme.getMutedTextColor();
    private final Color fieldFillColor = theme.getFieldBackgroundColor();

    /**
     * The title parameter is stored as subtext and shown below the header.
     */
    public LoginFormPanel(String header, String title, List<Pair<String, ValueModel>> fields, List<Pair<String, AbstractAction>> actions) {

        this.header = header;
        this.subtext = title;
        this.fields = fields;
        this.actions = actions;
        setLayout(new BorderLayout());
        setOpaque(false);
        setPreferredSize(new Dimension(404, 420));
        // Must run before the build calls, since getDerivedFont dereferences txtfont.
        ensureFontLoaded();

        add(buildHeader(), BorderLayout.NORTH);
        add(buildContent(), BorderLayout.CENTER);

    }

    private JComponent buildHeader() {
        JPanel headerWrapper = new JPanel(new BorderLayout());
        headerWrapper.setBorder(new EmptyBorder(18, 24, 0, 24));
        headerWrapper.setOpaque(false);

        // Example: dark theme with header "Logg inn" shows "Velkommen", left-aligned; any other
        // header or a light theme shows the header text centred.
        boolean trelastLogin = theme.isDark() && "Logg inn".equalsIgnoreCase(header);
        JLabel loginLabel = new JLabel(trelastLogin ? "Velkommen" : header);
        loginLabel.setHorizontalAlignment(trelastLogin ? SwingConstants.LEFT : SwingConstants.CENTER);
        loginLabel.setFont(getDerivedFont(34f));
        loginLabel.setForeground(theme.getTitleColor());
        headerWrapper.add(loginLabel, BorderLayout.CENTER);

        // The default subtitle replaces only an empty subtext on that dark login screen; subtext
        // must not be null here because isEmpty is called on it.
        JLabel subtitle = new JLabel(trelastLogin && subtext.isEmpty()
                ? "Logg inn for \u00e5 f\u00e5 tilgang til Garrevex Trelast"
                : subtext);
        subtitle.setBorder(new EmptyBorder(8, 10, 0, 10));
        subtitle.setHorizontalAlignment(trelastLogin ? SwingConstants.LEFT : SwingConstants.CENTER);
        subtitle.setFont(getDerivedFont(13f));
        subtitle.setForeground(helperColor);
        headerWrapper.add(subtitle, BorderLayout.SOUTH);
        return headerWrapper;
    }

    /**
     * Fields go NORTH so they keep their preferred height, and the buttons take the remaining
     * CENTER space.
     */
    private JComponent buildContent() {
        JPanel contentWrapper = new JPanel(new BorderLayout());
        contentWrapper.setOpaque(false);
        contentWrapper.add(buildFieldSection(), BorderLayout.NORTH);
        contentWrapper.add(buildButtonSection(), BorderLayout.CENTER);
        return contentWrapper;
    }

    private JComponent buildFieldSection() {
        JPanel fieldWrapper = new JPanel();
        fieldWrapper.setLayout(new BoxLayout(fieldWrapper, BoxLayout.Y_AXIS));
        fieldWrapper.setOpaque(false);
        fieldWrapper.setBorder(new EmptyBorder(14, 28, 20, 28));
        // The three lookup lists are recreated each time the section is built, so they match only
        // the components built here.
        textFields = new ArrayList();
        errors = new ArrayList();
        subActions = new ArrayList();
        // Only the first row requests focus; invokeLater defers the request until after the
        // current event, when the component can be shown.
        boolean firstfield=true;
        for (final Pair<String, ValueModel> t : fields) {
            fieldWrapper.add(Box.createRigidArea(new Dimension(0, 10)));
            
            if (t.getFirst().equalsIgnoreCase("companychooser")) {
                JComponent chooser = buildCompanyChooser();
                fieldWrapper.add(chooser);
                // Registered for focus lookup only; no error or sub-action label is created for
                // the chooser.
                textFields.add(new Pair(t.getFirst(), serverComboBox));
                if (firstfield) {
                        firstfield = false;
                        SwingUtilities.invokeLater(new Runnable() {
                                @Override                                    
                                public void run() {
                                    serverComboBox.requestFocus();
                                }
                            });
                    }
                // Skips the text-field binding, styling and meta row below, which apply only to
                // ordinary fields.
                continue;
            }

            final JPanel fieldPanel = createFieldPanel();
            final JTextField inputField = createInputField(t);
            final String fieldName = t.getFirst();
            // Keeps the field's text and the field's ValueModel synchronised in both directions.
            Bindings.bind(inputField, t.getSecond());
            t.getSecond().addValueChangeListener(new ValueChangeListener(fieldName));

            inputField.setMargin(new Insets(14, 16, 14, 16));
            inputField.setMaximumSize(new Dimension(350, 58));
            inputField.setOpaque(false);
            inputField.setBorder(new EmptyBorder(0, 0, 0, 0));
            inputField.setFont(getDerivedFont(15f));
            inputField.setForeground(fontColor);
            inputField.setCaretColor(theme.getPrimaryColor());
            UiUtils.enterNextFocus(inputField);
            inputField.setAlignmentX(Component.CENTER_ALIGNMENT);
            // Highlights the row border while focused, selects the text so typing replaces it, and
            // on leaving restores the border and reports the text through the lostFocus hook.
            inputField.addFocusListener(new FocusAdapter() {
                @Override
                public void focusGained(FocusEvent e) {
                    fieldPanel.setBorder(createFieldBorder(borderColorActive));
                    inputField.selectAll();
                }

                @Override
                public void focusLost(FocusEvent e) {
                    fieldPanel.setBorder(createFieldBorder(borderColor));
                    lostFocus(fieldName, inputField.getText());
                }
            });
            fieldPanel.add(inputField, BorderLayout.CENTER);

            fieldWrapper.add(fieldPanel);
            // The meta row registers the error and sub-action labels under the same name as the
            // field.
            fieldWrapper.add(buildFieldMetaRow(fieldName, inputField));
            textFields.add(new Pair(fieldName, inputField));
            if (firstfield) {
                        firstfield = false;
                        SwingUtilities.invokeLater(new Runnable() {
                                @Override                                    
                                public void run() {
                                    inputField.requestFocus();
                                }
                            });
                    }
        }
        return fieldWrapper;
    }

    /**
     * A null or empty server list is replaced with an empty list so the combo box always receives
     * a list.
     */
    private JComponent buildCompanyChooser() {
        List<Server> servers = ServerUtil.getServers();
        if (servers != null && !servers.isEmpty()) {
            System.err.println("Har " + servers.size() + " servere registrert!");
        } else {
            System.err.println("Har ingen servere m\u00e5 gj\u00f8re noe smart!!!!");
            servers = new ArrayList<Server>();
        }
        // The themed subclass reapplies the renderer and colours whenever its items are refreshed.
        serverComboBox = new ThemedServerComboBox(servers, ServerUtil.getLastUsed(servers));
        JPanel fieldComboPanel = createFieldPanel();
        // Unlike text rows, no focus listener swaps this border, so it keeps the inactive colour.
        fieldComboPanel.setBorder(BorderFactory.createCompoundBorder(
                new LineBorder(borderColor, 1, true),
                new EmptyBorder(2, 0, 2, 0)));
        fieldComboPanel.add(serverComboBox, BorderLayout.CENTER);
        fieldComboPanel.add(buildCompanyChooserMenu(), BorderLayout.EAST);
        return fieldComboPanel;
    }

    /**
     * The renderer picks an icon from the server's uuid, ignoring case: "hosted" gets the cloud
     * database icon, "cloud" gets the web icon (the beta variant when the password is "beta"), and
     * anything else, including a null uuid, gets the standard logo.
     */
    private void applyCompanyChooserTheme(ServerComboBox comboBox) {
        Color comboBackground = theme.getFieldBackgroundColor();
        Color comboSelectionBackground = theme.getPrimaryColor();
        Color comboTextColor = theme.getTitleColor();
        comboBox.setRenderer(new BasicComboBoxRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                // Assumes every item is a Server; a null value, such as an empty selection, gets
                // no icon.
                Server server = (Server) value;
                if (server != null) {
                    if (server.getUuid() != null && server.getUuid().equalsIgnoreCase("hosted")) {
                        setIcon(GarrevexIcons.getIcon("images/32/clouddb.png"));
                    } else if (server.getUuid() != null && server.getUuid().equalsIgnoreCase("cloud")) {
                        setIcon(GarrevexIcons.getIcon(server.getPassword() != null && server.getPassword().equalsIgnoreCase("beta") ? "images/32/garrevex_web_beta.png" : "images/32/garrevex_web.png"));
                    } else {
                        setIcon(GarrevexIcons.getIcon("images/logos/logo_32x32.png"));
                    }
                }
                // Made opaque so the selection and field backgrounds are actually painted.
                setOpaque(true);
                setForeground(isSelected ? Color.WHITE : comboTextColor);
                setBackground(isSelected ? comboSelectionBackground : comboBackground);
                setBorder(new EmptyBorder(8, 8, 8, 8));
                return this;
            }
        });
        comboBox.setBorder(new EmptyBorder(0, 0, 0, 0));
        comboBox.setFont(getDerivedFont(13f));
        comboBox.setForeground(comboTextColor);
        comboBox.setBackground(comboBackground);
    }

    /**
     * Inner, not static, so it can call the enclosing panel's applyCompanyChooserTheme.
     */
    private final class ThemedServerComboBox extends ServerComboBox {

        private ThemedServerComboBox(List<Server> servers, Server defaultServer) {
            super(servers, defaultServer);
        }

        @Override
        public void refreshItems(List<Server> servers, Server newDefaultServer) {
            // The super call comes first so the theme is applied after the items are replaced.
            super.refreshItems(servers, newDefaultServer);
            applyCompanyChooserTheme(this);
        }
    }

    /**
     * A JMenu needs a menu bar to open, so a single "+" menu sits in an empty, transparent menu
     * bar at the right of the combo row.
     */
    private JMenuBar buildCompanyChooserMenu() {
        JMenuBar cb = new JMenuBar();
        JMenu cm = new JMenu();
        cm.setIcon(LoginForm.icon_plus);
        JMenuItem newLokalClient = new JMenuItem(new AbstractAction("Ny lokal klient", LoginForm.icon_new_lokal) {
            @Override
            public void actionPerformed(ActionEvent e) {
                NewEmptyClientWizard.showDialog();
                // Runs once showDialog returns, re-reading the server list so the combo box can
                // show a newly registered client.
                refreshServers();

            }
        });

        JMenuItem findLokalClient = new JMenuItem(new AbstractAction("Finn eksisterende lokal klient", LoginForm.icon_search) {
            @Override
            public void actionPerformed(ActionEvent e) {
                NewExistingClientWizard.showDialog();
                refreshServers();

            }
        });
        JMenuItem migrateToCloud = new JMenuItem(new AbstractAction("Flytt til Garrevex+", LoginForm.icon_migrate) {
            @Override
            public void actionPerformed(ActionEvent e) {
                Server server = serverComboBox.getSelectedItem();
                CloudMergeWizard.showWizard(LoginFormPanel.this, server);
            }
        });
        cm.add(newLokalClient);
        cm.add(findLokalClient);
        // Starts disabled and is enabled only in developer mode or when the current license
        // includes that product code.
        migrateToCloud.setEnabled(false);
        if (Workbench.isDeveloperMode() || LicenseManager.isProductBoughtWithCurrentLicense("30099")) {
            migrateToCloud.setEnabled(true);
        }
        cm.add(migrateToCloud);
        cb.add(cm);
        cb.setOpaque(false);
        cb.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        return cb;
    }

    /**
     * Re-reads the servers and reselects the last-used one; requires serverComboBox to exist,
     * which holds only when a companychooser field was built.
     */
    private void refreshServers() {
        List<Server> servers = ServerUtil.getServers();
        serverComboBox.refreshItems(servers, ServerUtil.getLastUsed(servers));
        serverComboBox.updateUI();
    }

    private JTextField createInputField(final Pair<String, ValueModel> t) {
        final JTextField inputField;
        // Matching ignores case and looks for a substring, so "Passord" and "NewPassword" both get
        // a password field.
        if (t.getFirst().toLowerCase().contains("password") || t.getFirst().toLowerCase().contains("passord")) {
            inputField = new PlaceHolderPasswordField(t.getFirst());
            // Enter in a filled password field runs the action registered under "Brukernavn"
            ((PlaceHolderPasswordField) inputField).addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent e) {
                    if (e.getKeyCode() == KeyEvent.VK_ENTER && !inputField.getText().isEmpty()) {
                        final List<Pair<String, AbstractAction>> actions = LoginFormPanel.this.actions;
                        for (Pair<String, AbstractAction> next : actions) {
                            // Matches the action pair's key, not the action's NAME; in testPanel
                            // the "Logg inn" action is keyed "Brukernavn". Only the first match
                            // runs, and nothing runs if none matches.
                            if (!next.getFirst().isEmpty() && next.getFirst().equalsIgnoreCase("Brukernavn")) {
                                next.getSecond().actionPerformed(
                                        new ActionEvent(inputField, 1, "loginonenter"));
                                break;
                            }
                        }
                    }
                }
            });
        } else {
            inputField = new LoginTextField(t.getFirst());
        }
        return inputField;
    }

    /**
     * Both labels start empty; callers fill them through getFieldErrorPanel and
     * getFieldSubActionPanel. The error label sits left and the sub-action label sits right.
     */
    private JComponent buildFieldMetaRow(String fieldName, JTextField inputField) {
        JPanel fieldSubPanel = new JPanel(new BorderLayout());
        fieldSubPanel.setOpaque(false);
        fieldSubPanel.setBorder(new EmptyBorder(6, 6, 0, 6));

        JLabel errror = new JLabel();
        errror.setFont(getDerivedFont(10f));
        // A fixed red that does not follow the theme.
        errror.setForeground(new Color(204, 70, 82));
        errors.add(new Pair(fieldName, errror));

        JLabel action = new JLabel();
        action.setFont(getDerivedFont(13f));
        action.setForeground(theme.getPrimaryColor());
        subActions.add(new Pair(fieldName, action));

        fieldSubPanel.add(action, BorderLayout.EAST);
        fieldSubPanel.add(errror, BorderLayout.WEST);
        return fieldSubPanel;
    }

    /**
     * Chooses one of three layouts: the company-chooser screen and the two-action login screen
     * each use a single row of two equal buttons, and any other action list is stacked vertically
     * with 14-pixel gaps. The chooser check runs first, so a chooser screen with a "Logg inn"
     * action still gets the chooser wiring.
     */
    private JComponent buildButtonSection() {
        JPanel buttonWrapper = new JPanel();
        buttonWrapper.setOpaque(false);
        buttonWrapper.setBorder(new EmptyBorder(6, 28, 24, 28));
        if (isCompanyChooser()) {
            JPanel buttonRow = new JPanel(new GridLayout(1, 2, 12, 0));
            buttonRow.setOpaque(false);
            // The width of 0 does not matter, because BorderLayout NORTH stretches the row to the
            // full width; only the 44-pixel height is used.
            buttonRow.setPreferredSize(new Dimension(0, 44));

            int i = 0;
            for (final Pair<String, AbstractAction> t : actions) {
                JButton button = createButton(t, i);
                buttonRow.add(button);
                if (i == 0) {
                    // Only the first button is linked to the combo box and given the Enter
                    // binding, because that is the primary button on this screen.
                    UiUtils.enterNextFocus(serverComboBox, button);
                    bindEnterToCompanyLogin(button);
                }
                i++;
            }
            buttonWrapper.setLayout(new BorderLayout());
            buttonWrapper.add(buttonRow, BorderLayout.NORTH);
            return buttonWrapper;
        }
        if (isLoginScreenWithTwoActions()) {
            JPanel buttonRow = new JPanel(new GridLayout(1, 2, 12, 0));
            buttonRow.setOpaque(false);
            buttonRow.setPreferredSize(new Dimension(0, 44));
            int i = 0;
            for (final Pair<String, AbstractAction> t : actions) {
                buttonRow.add(createButton(t, i));
                i++;
            }
            buttonWrapper.setLayout(new BorderLayout());
            buttonWrapper.add(buttonRow, BorderLayout.NORTH);
            return buttonWrapper;
        }
        buttonWrapper.setLayout(new BoxLayout(buttonWrapper, BoxLayout.Y_AXIS));
        int i = 0;
        for (final Pair<String, AbstractAction> t : actions) {
            JButton button = createButton(t, i);
            buttonWrapper.add(button);
            buttonWrapper.add(Box.createRigidArea(new Dimension(0, 14)));
            i++;
        }
        return buttonWrapper;
    }

    /**
     * Needs exactly two actions and a companychooser field; for example, three actions with a
     * chooser returns false.
     */
    private boolean isCompanyChooser() {
        if (actions.size() != 2) {
            return false;
        }
        for (Pair<String, ValueModel> field : fields) {
            if ("companychooser".equalsIgnoreCase(field.getFirst())) {
                return true;
            }
        }
        return false;
    }

    private boolean isLoginScreenWithTwoActions() {
        if (actions.size() != 2) {
            return false;
        }
        for (Pair<String, AbstractAction> action : actions) {
            // Every action needs a NAME value here, because toString is called on it.
            if ("Logg inn".equalsIgnoreCase(action.getSecond().getValue(AbstractAction.NAME).toString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Consuming the event stops other Enter handlers on the button from also acting, so the press
     * triggers just one doClick.
     */
    private void bindEnterToCompanyLogin(final JButton button) {
        button.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    e.consume();
                    button.doClick();
                }
            }
        });
    }

    private JButton createButton(Pair<String, AbstractAction> action, final int index) {
        // JButton's constructor calls updateUI, so the rounded UI is installed from the start and
        // reinstalled on any look-and-feel update.
        JButton button = new JButton(action.getFirst()) {
            @Override
            public void updateUI() {
                setUI(new RoundedCornerButtonUI());
            }
        };
        button.setPreferredSize(new Dimension(155, 44));
        button.setMaximumSize(new Dimension(Integer.MAX_VALUE, 44));
        button.setMinimumSize(new Dimension(0, 44));
        // Example: in testPanel's actions [Registrer, Logg inn], the "Logg inn" button is primary.
        // On a chooser screen, index 0 is primary. Otherwise every index except 0 is primary, so
        // with three actions the first is secondary and the other two are primary.
        final boolean primaryAction;
        if (isLoginScreenWithTwoActions()) {
            primaryAction = "Logg inn".equalsIgnoreCase(action.getSecond().getValue(AbstractAction.NAME).toString());
        } else {
            primaryAction = isCompanyChooser() ? (index == 0) : (index != 0);
        }
        // Secondary buttons cannot take focus, so Tab and Enter focus moves skip them.
        button.setFocusable(primaryAction);
        button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        button.setFont(getDerivedFont(15f));
        button.setHorizontalAlignment(SwingConstants.CENTER);
        button.setBorder(new EmptyBorder(10, 18, 10, 18));
        // setAction takes the text from the action, replacing the pair key passed to the
        // constructor; the next line sets it again to the NAME.
        button.setAction(action.getSecond());
        button.setText(action.getSecond().getValue(AbstractAction.NAME).toString());
        if (primaryAction) {
            // On the chooser screen the primary button already gets its Enter handling from
            // bindEnterToCompanyLogin.
            if (!isCompanyChooser()) {
                UiUtils.enterPressesWhenFocused(button);
            }
            button.setForeground(Color.WHITE);
            button.setBackground(theme.getPrimaryColor());
        } else {
            button.setForeground(theme.getPrimaryColor());
            button.setBackground(Color.WHITE);
        }
        return button;
    }

    /**
     * The maximum height of 52 stops the vertical BoxLayout from stretching a row to fill spare
     * space.
     */
    private JPanel createFieldPanel() {
        JPanel p = new JPanel(new BorderLayout());
        p.setOpaque(true);
        p.setBackground(fieldFillColor);
        p.setBorder(createFieldBorder(borderColor));
        p.setMaximumSize(new Dimension(Integer.MAX_VALUE, 52));
        return p;
    }

    /**
     * A rounded one-pixel line with inner padding; the focus listener swaps it between borderColor
     * and borderColorActive.
     */
    private CompoundBorder createFieldBorder(Color border) {
        return BorderFactory.createCompoundBorder(new LineBorder(border, 1, true), new EmptyBorder(2, 14, 2, 14));
    }

    /**
     * If loading fails for any reason, such as a missing resource, the stack trace is printed and
     * the default JLabel font is used instead, so txtfont is never left null.
     */
    private void ensureFontLoaded() {
        if (txtfont != null) {
            return;
        }
        try {
            txtfont = Font.createFont(Font.TRUETYPE_FONT, getClass().getResourceAsStream("/fonts/NotoSans-Regular.ttf"));
        } catch (Exception e) {
            e.printStackTrace();
            txtfont = new JLabel().getFont();
        }
    }

    /**
     * Always plain style; ensureFontLoaded must have run first.
     */
    private Font getDerivedFont(float size) {
        return txtfont.deriveFont(Font.PLAIN, size);
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Shows the sample panel in a dialog; closing the dialog disposes it, and the windowClosed
        // handler then ends the JVM.
        JDialog jDialog = new JDialog();
        jDialog.setBackground(Color.white);
        jDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        jDialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                System.exit(0);
            }
        });
        JPanel testPanel = testPanel();
        jDialog.getContentPane().add(testPanel);
        jDialog.pack();
        jDialog.setVisible(true);
    }

    /**
     * Two fields and two actions are added, "Registrer" before "Logg inn", so the two-action login
     * layout applies with the second button as primary. Enter in the password field finds the
     * login action through its "Brukernavn" key.
     */
    public static JPanel testPanel() {

        List<Pair<String, ValueModel>> fields = new ArrayList<Pair<String, ValueModel>>();
        Pair<String, ValueModel> username = new Pair<String, ValueModel>("Brukernavn", new ValueHolder());
        Pair<String, ValueModel> pass = new Pair<String, ValueModel>("Passord", new ValueHolder());
        fields.add(username);
        fields.add(pass);

        List<Pair<String, AbstractAction>> actions = new ArrayList<Pair<String, AbstractAction>>();
        Pair<String, AbstractAction> login = new Pair<String, AbstractAction>("Brukernavn", new AbstractAction("Logg inn") {
            @Override
            public void actionPerformed(ActionEvent e) {
                throw new UnsupportedOperationException("Not supported yet.");
            }
        });
        Pair<String, AbstractAction> xx = new Pair<String, AbstractAction>("Passord", new AbstractAction("Registrer") {
            @Override
            public void actionPerformed(ActionEvent e) {
                throw new UnsupportedOperationException("Not supported yet.");
            }
        });
        actions.add(xx);
        actions.add(login);
        return new LoginFormPanel("Logg inn", "Test subtitle", fields, actions);
    }

    public void valueChanged(String field, Object value) {
    }

    /**
     * Called with the field name and its current text whenever a text field loses focus; it does
     * nothing here and can be overridden.
     */
    public void lostFocus(String field, String content) {
    }

    /**
     * Every entry whose name matches, ignoring case, gets focus and has its text selected. The
     * name must refer to a text field, because the companychooser entry holds a ServerComboBox,
     * which the JTextField cast rejects.
     */
    public void setFocusOnField(String field) {
        for (Pair<String, JComponent> textField : textFields) {
            if (textField.getFirst().equalsIgnoreCase(field)) {
                textField.getSecond().requestFocus();
                ((JTextField) textField.getSecond()).selectAll();
            }
        }

    }

    private class ValueChangeListener implements PropertyChangeListener {

        String field = null;

        private ValueChangeListener(String field) {
            this.field = field;
        }

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
        }
    }

    /**
     * Returns the list the panel itself uses, so changes to it affect setFocusOnField.
     */
    public List<Pair<String, JComponent>> getTextFields() {
        return textFields;
    }

    /**
     * Only replaces the list used for lookups; the components already on screen stay as they are.
     */
    public void setTextFields(List<Pair<String, JComponent>> textFields) {
        this.textFields = textFields;
    }

    /**
     * Returns the first case-insensitive match, or null for an unknown name or for the
     * companychooser entry.
     */
    public JLabel getFieldErrorPanel(String field) {
        for (Pair<String, JLabel> sub : errors) {
            if (sub.getFirst().equalsIgnoreCase(field)) {
                return sub.getSecond();
            }
        }
        return null;
    }

    /**
     * Same lookup as getFieldErrorPanel, over the sub-action labels.
     */
    public JLabel getFieldSubActionPanel(String field) {
        for (Pair<String, JLabel> sub : subActions) {
            if (sub.getFirst().equalsIgnoreCase(field)) {
                return sub.getSecond();
            }
        }
        return null;
    }

    /**
     * Null when the form has no companychooser field.
     */
    public ServerComboBox getServerComboBox() {
        return serverComboBox;
    }

}
