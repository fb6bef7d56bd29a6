/*
 * Builds and persists the settings for exporting projects to Ixviria: the test or production
 * environment, one of three authentication modes, the OAuth client id, secret and scopes, the
 * password-grant username and password, personal access tokens, and three export flags.
 * getViewComponents builds three tabs and fills each field from the static getters. save writes
 * the field values back through the static setters, and each setter ends in putValue, which trims
 * the value before storing it. Accessors such as getClientId and getScopes check isTest on every
 * call and return the test or production value. The test button saves first, then runs an
 * authentication check in a progress dialog.
 */
package com.ixviria;

import com.garrevex.endpoint.EndpointService;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.components.remembering.RememberingTextField;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Options page for the Ixviria export. The static getters and setters read and write the
 * shared property store under CATEGORY, so other code can call them without an open page. View
 * fields exist only between getViewComponents and destroyViewComponents.
 */
@SuppressWarnings({"WeakerAccess", "unchecked"})
public class IxviriaOptionPage implements GarrevexOptionsPage {
    public static final GarrevexOptionsCategory OPTIONS_CATEGORY = GarrevexOptionsCategory.HOURS;
    public static final String NAME = "Ixviria";
    // All keys below are stored in this one category, and the key strings are the stored names, so
    // renaming a key makes its getter stop finding values that were saved earlier.
    private static final String CATEGORY = "Ixviria";
    private static final String TEST_KEY = "test";
    private static final String PRODUCTION_CLIENT_ID_KEY = "production-client-id";
    private static final String PRODUCTION_CLIENT_SECRET_KEY = "production-client-secret";
    private static final String TEST_CLIENT_ID_KEY = "test-client-id";
    private static final String TEST_CLIENT_SECRET_KEY = "test-client-secret";
    private static final String PRODUCTION_SCOPES_KEY = "production-scopes";
    private static final String TEST_SCOPES_KEY = "test-scopes";
    // A space-separated scope list, returned by the scope getters only as the store default when
    // no value is stored for the scopes key.
    private static final String DEFAULT_SCOPES = "projects:read projects:write employees:read employees:write contacts:read contacts:write";
    // Boolean flag that getAuthenticationMode reads only when no mode string is stored;
    // setUsePersonalAccessToken still writes it.
    private static final String USE_PERSONAL_ACCESS_TOKEN_KEY = "use-personal-access-token";
    private static final String AUTHENTICATION_MODE_KEY = "authentication-mode";
    // The three mode strings are the values stored under AUTHENTICATION_MODE_KEY;
    // getAuthenticationMode returns one of them unless a different non-empty string was stored.
    public static final String AUTHENTICATION_PERSONAL_ACCESS_TOKEN = "personal-access-token";
    public static final String AUTHENTICATION_CLIENT_CREDENTIALS = "client-credentials";
    public static final String AUTHENTICATION_PASSWORD_GRANT = "password-grant";
    private static final String PRODUCTION_PERSONAL_ACCESS_TOKEN_KEY = "production-personal-access-token";
    private static final String TEST_PERSONAL_ACCESS_TOKEN_KEY = "test-personal-access-token";
    private static final String PRODUCTION_OAUTH_USERNAME_KEY = "production-oauth-username";
    private static final String PRODUCTION_OAUTH_PASSWORD_KEY = "production-oauth-password";
    private static final String TEST_OAUTH_USERNAME_KEY = "test-oauth-username";
    private static final String TEST_OAUTH_PASSWORD_KEY = "test-oauth-password";
    private static final String INCLUDE_INACTIVE_KEY = "include-inactive-projects";
    private static final String ARCHIVE_COMPLETED_KEY = "archive-completed-projects";
    private static final String SYNC_MANAGER_KEY = "sync-project-manager";
    public static final ImageIcon IXVIRIA_28x28_ICON = GarrevexIcons.getIcon("com/ixviria/ixviria_28x28.png");
    public static final ImageIcon IXVIRIA_16x16_ICON = GarrevexIcons.getIcon("com/ixviria/ixviria_16x16.png");

    // The checkboxes are created with the page, not in getViewComponents, and
    // destroyViewComponents never nulls them, because save reads them without a null check.
    private RememberingCheckBox test = new RememberingCheckBox(TEST_KEY, false);
    private RememberingTextField productionClientId;
    private RememberingTextField productionClientSecret;
    private RememberingTextField testClientId;
    private RememberingTextField testClientSecret;
    private RememberingTextField productionScopes;
    private RememberingTextField testScopes;
    private RememberingCheckBox usePersonalAccessToken = new RememberingCheckBox(USE_PERSONAL_ACCESS_TOKEN_KEY, false);
    // The radio buttons exist only while the view is built, which is why
    // selectedAuthenticationMode null-checks each one.
    private JRadioButton personalAccessTokenAuthentication;
    private JRadioButton clientCredentialsAuthentication;
    private JRadioButton passwordGrantAuthentication;
    // Tokens and passwords use JPasswordField so their text is masked; save reads them through
    // getPassword and turns the char array into a String.
    private JPasswordField productionPersonalAccessToken;
    private JPasswordField testPersonalAccessToken;
    private RememberingTextField productionOAuthUsername;
    private JPasswordField productionOAuthPassword;
    private RememberingTextField testOAuthUsername;
    private JPasswordField testOAuthPassword;
    private RememberingCheckBox includeInactive = new RememberingCheckBox(INCLUDE_INACTIVE_KEY, false);
    private RememberingCheckBox archiveCompleted = new RememberingCheckBox(ARCHIVE_COMPLETED_KEY, false);
    // Defaults to checked, matching the true default in isSyncManager, so a new page and the
    // stored value agree before the first save.
    private RememberingCheckBox syncManager = new RememberingCheckBox(SYNC_MANAGER_KEY, true);

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public Icon getSmallIcon() {
        return IXVIRIA_16x16_ICON;
    }

    @Override
    public OptionsPageType getOptionsPageType() {
        return OptionsPageType.CLIENT_OPTIONS_PAGE;
    }

    @Override
    public String getTooltip() {
        return "Oppsett for eksport av prosjekter til Ixviria";
    }

    // Each call creates new fields seeded from the stored values, so edits that were never saved
    // from an earlier view are not carried over.
    @Override
    public Pair<String, JComponent>[] getViewComponents() {
        productionClientId = createCredentialField(PRODUCTION_CLIENT_ID_KEY, getProductionClientId());
        productionClientSecret = createCredentialField(PRODUCTION_CLIENT_SECRET_KEY, getProductionClientSecret());
        testClientId = createCredentialField(TEST_CLIENT_ID_KEY, getTestClientId());
        testClientSecret = createCredentialField(TEST_CLIENT_SECRET_KEY, getTestClientSecret());
        productionScopes = createCredentialField(PRODUCTION_SCOPES_KEY, getProductionScopes());
        testScopes = createCredentialField(TEST_SCOPES_KEY, getTestScopes());
        productionPersonalAccessToken = createPersonalAccessTokenField(getProductionPersonalAccessToken());
        testPersonalAccessToken = createPersonalAccessTokenField(getTestPersonalAccessToken());
        productionOAuthUsername = createCredentialField(PRODUCTION_OAUTH_USERNAME_KEY, getProductionOAuthUsername());
        productionOAuthPassword = createPasswordField(getProductionOAuthPassword());
        testOAuthUsername = createCredentialField(TEST_OAUTH_USERNAME_KEY, getTestOAuthUsername());
        testOAuthPassword = createPasswordField(getTestOAuthPassword());

        JPanel connection = new JPanel();
        connection.setLayout(new BoxLayout(connection, BoxLayout.Y_AXIS));

        JPanel environmentPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        environmentPanel.setBorder(BorderFactory.createTitledBorder("Miljø"));
        environmentPanel.add(new JLabel("Bruk testmiljø"));
        environmentPanel.add(test);
        addConnectionPanel(connection, environmentPanel);

        personalAccessTokenAuthentication = new JRadioButton("Personal Access Token");
        clientCredentialsAuthentication = new JRadioButton("OAuth client credentials");
        passwordGrantAuthentication = new JRadioButton("OAuth Password Grant");
        ButtonGroup authenticationMode = new ButtonGroup();
        authenticationMode.add(personalAccessTokenAuthentication);
        authenticationMode.add(clientCredentialsAuthentication);
        authenticationMode.add(passwordGrantAuthentication);
        // This runs after all three buttons join the group, so the group keeps exactly one
        // selected; a stored mode the page does not recognise shows as client credentials.
        selectAuthenticationMode(getAuthenticationMode());

        JPanel authenticationPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        authenticationPanel.setBorder(BorderFactory.createTitledBorder("Autentiseringsmetode"));
        authenticationPanel.add(personalAccessTokenAuthentication);
        authenticationPanel.add(clientCredentialsAuthentication);
        authenticationPanel.add(passwordGrantAuthentication);
        addConnectionPanel(connection, authenticationPanel);

        // The row count must equal the number of addRow calls: 6 rows times 2 columns holds the 12
        // label and field components. An extra row pair would make GridLayout add columns and
        // break the label-to-field pairing.
        JPanel clientPanel = createConnectionGroup("OAuth-klient og scopes", 6);
        addRow(clientPanel, "Produksjon client_id", productionClientId);
        addRow(clientPanel, "Produksjon client_secret", productionClientSecret);
        addRow(clientPanel, "Produksjon OAuth scopes", productionScopes);
        addRow(clientPanel, "Test client_id", testClientId);
        addRow(clientPanel, "Test client_secret", testClientSecret);
        addRow(clientPanel, "Test OAuth scopes", testScopes);
        addConnectionPanel(connection, clientPanel);

        JPanel passwordGrantPanel = createConnectionGroup("OAuth Password Grant", 4);
        addRow(passwordGrantPanel, "Produksjon brukernavn", productionOAuthUsername);
        addRow(passwordGrantPanel, "Produksjon passord", productionOAuthPassword);
        addRow(passwordGrantPanel, "Test brukernavn", testOAuthUsername);
        addRow(passwordGrantPanel, "Test passord", testOAuthPassword);
        addConnectionPanel(connection, passwordGrantPanel);

        JPanel personalTokenPanel = createConnectionGroup("Personal Access Token", 2);
        addRow(personalTokenPanel, "Produksjon Personal Access Token", productionPersonalAccessToken);
        addRow(personalTokenPanel, "Test Personal Access Token", testPersonalAccessToken);
        addConnectionPanel(connection, personalTokenPanel);

        // 3 rows by 2 columns holds the three label and checkbox pairs, in that order.
        JPanel export = new JPanel(new GridLayout(3, 2));
        export.add(new JLabel("Ta med passive prosjekter"));
        export.add(includeInactive);
        export.add(new JLabel("Arkiver avsluttede prosjekter"));
        export.add(archiveCompleted);
        export.add(new JLabel("Koble prosjektleder mot ansatt external_id"));
        export.add(syncManager);

        // This local panel shadows the test checkbox field; the checkbox was already added to
        // environmentPanel above, so from here on the name test means the panel.
        JPanel test = new JPanel(new GridLayout(1, 1));
        test.add(new JButton(new AbstractAction("Test autentisering", GarrevexIcons.getIcon("images/16/transform.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // testAuthentication saves the page first, so the check runs against what is on
                // screen.
                testAuthentication();
            }
        }));

        // The raw Pair array is the reason for the class-level unchecked suppression; each pair
        // gives a tab title and its content.
        return new Pair[]{
                new Pair<>("Tilkobling", connection),
                new Pair<>("Eksport", export),
                new Pair<>("Test", test)
        };
    }

    // Two columns with a 5 pixel horizontal and 3 pixel vertical gap; callers pass rows equal to
    // the number of addRow calls they make.
    private static JPanel createConnectionGroup(String title, int rows) {
        JPanel panel = new JPanel(new GridLayout(rows, 2, 5, 3));
        panel.setBorder(BorderFactory.createTitledBorder(title));
        return panel;
    }

    // The label goes in before the component, so the grid fills left to right with each label in
    // column one beside its field in column two.
    private static void addRow(JPanel panel, String labelName, JComponent component) {
        panel.add(new JLabel(labelName));
        panel.add(component);
    }

    // The vertical BoxLayout places children by their alignmentX, so every group is set to
    // LEFT_ALIGNMENT to keep their left edges lined up.
    private static void addConnectionPanel(JPanel connection, JPanel panel) {
        panel.setAlignmentX(Component.LEFT_ALIGNMENT);
        connection.add(panel);
    }

    // Password grant is checked first, then personal access token. Any other value, including an
    // empty string, selects client credentials.
    private void selectAuthenticationMode(String authenticationMode) {
        if (AUTHENTICATION_PASSWORD_GRANT.equals(authenticationMode)) {
            passwordGrantAuthentication.setSelected(true);
        } else if (AUTHENTICATION_PERSONAL_ACCESS_TOKEN.equals(authenticationMode)) {
            personalAccessTokenAuthentication.setSelected(true);
        } else {
            clientCredentialsAuthentication.setSelected(true);
        }
    }

    // Only components built in getViewComponents are dropped. After this, save skips every null
    // text field, so the stored credentials stay as they are.
    @Override
    public void destroyViewComponents() {
        productionClientId = null;
        productionClientSecret = null;
        testClientId = null;
        testClientSecret = null;
        productionScopes = null;
        testScopes = null;
        productionPersonalAccessToken = null;
        testPersonalAccessToken = null;
        productionOAuthUsername = null;
        productionOAuthPassword = null;
        testOAuthUsername = null;
        testOAuthPassword = null;
        personalAccessTokenAuthentication = null;
        clientCredentialsAuthentication = null;
        passwordGrantAuthentication = null;
    }

    @Override
    public GarrevexOptionsCategory getCategory() {
        return OPTIONS_CATEGORY;
    }

    // Each text field is saved only when it is non-null, so calling save with no open view leaves
    // the stored credentials alone. The environment flag, the mode and the export flags are
    // written every time. With no view, selectedAuthenticationMode yields client credentials, so
    // that mode gets stored.
    @Override
    public SaveResult save() throws SaveException {
        if (productionClientId != null) {
            setProductionClientId(productionClientId.getText());
        }
        if (productionClientSecret != null) {
            setProductionClientSecret(productionClientSecret.getText());
        }
        if (testClientId != null) {
            setTestClientId(testClientId.getText());
        }
        if (testClientSecret != null) {
            setTestClientSecret(testClientSecret.getText());
        }
        if (productionScopes != null) {
            setProductionScopes(productionScopes.getText());
        }
        if (testScopes != null) {
            setTestScopes(testScopes.getText());
        }
        if (productionOAuthUsername != null) {
            setProductionOAuthUsername(productionOAuthUsername.getText());
        }
        if (productionOAuthPassword != null) {
            setProductionOAuthPassword(new String(productionOAuthPassword.getPassword()));
        }
        if (testOAuthUsername != null) {
            setTestOAuthUsername(testOAuthUsername.getText());
        }
        if (testOAuthPassword != null) {
            setTestOAuthPassword(new String(testOAuthPassword.getPassword()));
        }
        if (productionPersonalAccessToken != null) {
            setProductionPersonalAccessToken(new String(productionPersonalAccessToken.getPassword()));
        }
        if (testPersonalAccessToken != null) {
            setTestPersonalAccessToken(new String(testPersonalAccessToken.getPassword()));
        }
        // The test name here still means the checkbox field, because the shadowing panel is local
        // to getViewComponents.
        setTest(test.isSelected());
        setAuthenticationMode(selectedAuthenticationMode());
        setIncludeInactive(includeInactive.isSelected());
        setArchiveCompleted(archiveCompleted.isSelected());
        setSyncManager(syncManager.isSelected());
        return SaveResult.OK;
    }

    // Returns false when nothing is stored, so production is used until the test box is saved as
    // checked.
    public static boolean isTest() {
        return ConfigManager.getPropertyStore().getBoolean(false, true, TEST_KEY, CATEGORY, false);
    }

    public static void setTest(boolean value) {
        ConfigManager.getPropertyStore().putBoolean(false, true, TEST_KEY, value, CATEGORY);
    }

    // The endpoint key is chosen by isTest and then resolved by EndpointService.
    public static String getBaseUrl() {
        return EndpointService.getEndpoint(isTest() ? "ixviria.api.test" : "ixviria.api");
    }

    // isTest is read on each call, so changing the environment flag switches which stored id the
    // next call returns.
    public static String getClientId() {
        return isTest() ? getTestClientId() : getProductionClientId();
    }

    public static String getClientSecret() {
        return isTest() ? getTestClientSecret() : getProductionClientSecret();
    }

    public static boolean isUsePersonalAccessToken() {
        return AUTHENTICATION_PERSONAL_ACCESS_TOKEN.equals(getAuthenticationMode());
    }

    // Writes both the flag and the mode string. Passing false stores client credentials, so a
    // stored password-grant mode is overwritten.
    public static void setUsePersonalAccessToken(boolean value) {
        ConfigManager.getPropertyStore().putBoolean(false, true, USE_PERSONAL_ACCESS_TOKEN_KEY, value, CATEGORY);
        setAuthenticationMode(value ? AUTHENTICATION_PERSONAL_ACCESS_TOKEN : AUTHENTICATION_CLIENT_CREDENTIALS);
    }

    // A stored mode string wins whenever it is non-empty. Otherwise the boolean flag decides: flag
    // true gives personal access token, and flag false or unset gives client credentials. Since
    // putValue turns null into "", setAuthenticationMode(null) brings back the fallback.
    public static String getAuthenticationMode() {
        String configuredMode = getValue(AUTHENTICATION_MODE_KEY);
        if (!configuredMode.isEmpty()) {
            return configuredMode;
        }
        return ConfigManager.getPropertyStore().getBoolean(false, true, USE_PERSONAL_ACCESS_TOKEN_KEY, CATEGORY, false)
                ? AUTHENTICATION_PERSONAL_ACCESS_TOKEN
                : AUTHENTICATION_CLIENT_CREDENTIALS;
    }

    // Stored through putValue, so surrounding spaces are trimmed before the value is compared with
    // the mode constants.
    public static void setAuthenticationMode(String value) {
        putValue(AUTHENTICATION_MODE_KEY, value);
    }

    public static boolean isPasswordGrant() {
        return AUTHENTICATION_PASSWORD_GRANT.equals(getAuthenticationMode());
    }

    // Uses the same environment switch as the client id and token getters, so all the credentials
    // follow one isTest value.
    public static String getOAuthUsername() {
        return isTest() ? getTestOAuthUsername() : getProductionOAuthUsername();
    }

    public static String getOAuthPassword() {
        return isTest() ? getTestOAuthPassword() : getProductionOAuthPassword();
    }

    public static String getProductionOAuthUsername() {
        return getValue(PRODUCTION_OAUTH_USERNAME_KEY);
    }

    public static void setProductionOAuthUsername(String value) {
        putValue(PRODUCTION_OAUTH_USERNAME_KEY, value);
    }

    public static String getProductionOAuthPassword() {
        return getValue(PRODUCTION_OAUTH_PASSWORD_KEY);
    }

    public static void setProductionOAuthPassword(String value) {
        putValue(PRODUCTION_OAUTH_PASSWORD_KEY, value);
    }

    public static String getTestOAuthUsername() {
        return getValue(TEST_OAUTH_USERNAME_KEY);
    }

    public static void setTestOAuthUsername(String value) {
        putValue(TEST_OAUTH_USERNAME_KEY, value);
    }

    public static String getTestOAuthPassword() {
        return getValue(TEST_OAUTH_PASSWORD_KEY);
    }

    public static void setTestOAuthPassword(String value) {
        putValue(TEST_OAUTH_PASSWORD_KEY, value);
    }

    // Reads the on-screen choice in the same order as selectAuthenticationMode: password grant,
    // then token. With no view or no button selected, it falls back to client credentials.
    private String selectedAuthenticationMode() {
        if (passwordGrantAuthentication != null && passwordGrantAuthentication.isSelected()) {
            return AUTHENTICATION_PASSWORD_GRANT;
        }
        if (personalAccessTokenAuthentication != null && personalAccessTokenAuthentication.isSelected()) {
            return AUTHENTICATION_PERSONAL_ACCESS_TOKEN;
        }
        return AUTHENTICATION_CLIENT_CREDENTIALS;
    }

    // Returns "" rather than null when no token is stored for the active environment, because
    // getValue defaults to "".
    public static String getPersonalAccessToken() {
        return isTest() ? getTestPersonalAccessToken() : getProductionPersonalAccessToken();
    }

    public static String getProductionPersonalAccessToken() {
        return getValue(PRODUCTION_PERSONAL_ACCESS_TOKEN_KEY);
    }

    public static void setProductionPersonalAccessToken(String value) {
        putValue(PRODUCTION_PERSONAL_ACCESS_TOKEN_KEY, value);
    }

    public static String getTestPersonalAccessToken() {
        return getValue(TEST_PERSONAL_ACCESS_TOKEN_KEY);
    }

    public static void setTestPersonalAccessToken(String value) {
        putValue(TEST_PERSONAL_ACCESS_TOKEN_KEY, value);
    }

    public static String getScopes() {
        return isTest() ? getTestScopes() : getProductionScopes();
    }

    // The default applies per environment, so a stored production list does not change what
    // getTestScopes returns.
    public static String getProductionScopes() {
        return getValue(PRODUCTION_SCOPES_KEY, DEFAULT_SCOPES);
    }

    public static void setProductionScopes(String value) {
        putValue(PRODUCTION_SCOPES_KEY, value);
    }

    public static String getTestScopes() {
        return getValue(TEST_SCOPES_KEY, DEFAULT_SCOPES);
    }

    public static void setTestScopes(String value) {
        putValue(TEST_SCOPES_KEY, value);
    }

    public static String getProductionClientId() {
        return getValue(PRODUCTION_CLIENT_ID_KEY);
    }

    public static void setProductionClientId(String value) {
        putValue(PRODUCTION_CLIENT_ID_KEY, value);
    }

    public static String getProductionClientSecret() {
        return getValue(PRODUCTION_CLIENT_SECRET_KEY);
    }

    public static void setProductionClientSecret(String value) {
        putValue(PRODUCTION_CLIENT_SECRET_KEY, value);
    }

    public static String getTestClientId() {
        return getValue(TEST_CLIENT_ID_KEY);
    }

    public static void setTestClientId(String value) {
        putValue(TEST_CLIENT_ID_KEY, value);
    }

    public static String getTestClientSecret() {
        return getValue(TEST_CLIENT_SECRET_KEY);
    }

    public static void setTestClientSecret(String value) {
        putValue(TEST_CLIENT_SECRET_KEY, value);
    }

    // The field is keyed by the same store key its setter writes; the boolean constructor flags
    // are passed as they stand.
    private static RememberingTextField createCredentialField(String key, String value) {
        RememberingTextField field = new RememberingTextField(key, value, false, false, false);
        return setFixedCredentialWidth(field);
    }

    // The value goes into a masked field 40 columns wide, with a tooltip noting the token is kept
    // locally.
    private static JPasswordField createPersonalAccessTokenField(String value) {
        JPasswordField field = new JPasswordField(value, 40);
        field.setToolTipText("Tokenet er lagret lokalt og vises ikke i klartekst.");
        return setFixedCredentialWidth(field);
    }

    // Built like the token field, but with a password tooltip; it is used for both password-grant
    // passwords.
    private static JPasswordField createPasswordField(String value) {
        JPasswordField field = new JPasswordField(value, 40);
        field.setToolTipText("Passordet er lagret lokalt og vises ikke i klartekst.");
        return setFixedCredentialWidth(field);
    }

    // Generic so each caller gets back its own field type without a cast. setColumns runs first.
    // Only the width is then fixed at 350 pixels, and the height comes from the field's own
    // preferred size. The minimum of 150 lets a narrow window shrink the field.
    private static <T extends JTextField> T setFixedCredentialWidth(T field) {
        field.setColumns(40);
        field.setPreferredSize(new Dimension(350, field.getPreferredSize().height));
        field.setMinimumSize(new Dimension(150, field.getPreferredSize().height));
        return field;
    }

    // Defaults to "", so the string getters built on it return "" and not null.
    private static String getValue(String key) {
        return getValue(key, "");
    }

    private static String getValue(String key, String defaultValue) {
        // The default is handed to the store call, which returns it when the key has no value.
        return ConfigManager.getPropertyStore().getValueNotNull(false, true, key, CATEGORY, defaultValue);
    }

    // null is stored as "" and anything else is trimmed. For example " abc " is stored as "abc",
    // and spaces at either end of a password or token are dropped the same way.
    private static void putValue(String key, String value) {
        ConfigManager.getPropertyStore().putValue(false, true, key, value == null ? "" : value.trim(), CATEGORY);
    }

    // Unset means false: inactive projects are left out unless the box has been saved as checked.
    public static boolean isIncludeInactive() {
        return ConfigManager.getPropertyStore().getBoolean(false, true, INCLUDE_INACTIVE_KEY, CATEGORY, false);
    }

    public static void setIncludeInactive(boolean value) {
        ConfigManager.getPropertyStore().putBoolean(false, true, INCLUDE_INACTIVE_KEY, value, CATEGORY);
    }

    // Unset means false, matching the archiveCompleted checkbox default.
    public static boolean isArchiveCompleted() {
        return ConfigManager.getPropertyStore().getBoolean(false, true, ARCHIVE_COMPLETED_KEY, CATEGORY, false);
    }

    public static void setArchiveCompleted(boolean value) {
        ConfigManager.getPropertyStore().putBoolean(false, true, ARCHIVE_COMPLETED_KEY, value, CATEGORY);
    }

    // The only export flag whose unset default is true, matching the syncManager checkbox.
    public static boolean isSyncManager() {
        return ConfigManager.getPropertyStore().getBoolean(false, true, SYNC_MANAGER_KEY, CATEGORY, true);
    }

    public static void setSyncManager(boolean value) {
        ConfigManager.getPropertyStore().putBoolean(false, true, SYNC_MANAGER_KEY, value, CATEGORY);
    }

    // When save throws, its message is shown and the check is not started, so it never runs
    // against settings that failed to save.
    private void testAuthentication() {
        try {
            save();
        } catch (SaveException exception) {
            MessageBox.createMessageBox("Kunne ikke lagre oppsett", exception.getMessage()).showDialog();
            return;
        }
        ZProgressDialog dialog = MessageBox.createProgressBar("Tester autentisering mot Ixviria");
        dialog.setDialogIcon(IXVIRIA_28x28_ICON);
        dialog.setBannerIcon(IXVIRIA_28x28_ICON);
        // The task reports the string returned by the service as its completion message. Any
        // exception is caught and turned into a user message with IxviriaErrorMessages.forUser, so
        // a failure shows as an error in the dialog and does not escape the task.
        dialog.addTask(new ProgressRunnable(new ProgressWorker[]{dialog}) {
            @Override
            public void run() {
                try {
                    addCompletionMessage(IxviriaProjectExportService.testAuthentication());
                } catch (Exception exception) {
                    addErrorMessage(IxviriaErrorMessages.forUser(exception));
                }
            }
        });
        // Shown only after the task is added, so the dialog has its work when it opens.
        dialog.showDialog();
    }
}
