/*
 * Options page that reads and writes Prilaren connection, logging and sync settings in the
 * configuration property store, and keeps one shared PrilarenClient built from them.
 * getViewComponents loads the stored values into new Swing fields and save writes them back.
 * destroyViewComponents drops the view, so a save made without a new view writes no settings. The
 * static client is created on first use by getPrilarenClient and cleared by save, so the next
 * request rebuilds it from the newly saved host, id and logging settings.
 */
package com.prilaren.ui.options;

import com.prilaren.ui.PrilarenSyncComponent;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;
import com.garrevex.prilaren.PrilarenClient;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Options page for the Prilaren connection, logging and sync flags; values are kept in the
 * property store under category "Prilaren".
 */
public class PrilarenOptionsPage implements GarrevexOptionsPage {

    public static final GarrevexOptionsCategory OPTIONS_CATEGORY = GarrevexOptionsCategory.PDA;
    public static final String NAME = "Prilaren";

    private static final String CATEGORY = "Prilaren";
    private static final String CLIENT_ID_KEY = "clientId";
    private static final String CONNCETION_STRING_KEY = "conncetionString";
    private static final String HOST_STRING_KEY = "host";
    private static final String USE_LOGGING_KEY = "useLogging";
    private static final String LOGGING_PATH_KEY = "loggingPath";
    private static final String PHASE_TYPE_KEY = "phaseType";

    /**
     * Shared by every instance and by the static accessors; null means the next getPrilarenClient
     * call builds a new one.
     */
    private static PrilarenClient client = null;

    private PrilarenOptionsView view;

    private JTextField clientId, connectionString, host;
    private JCheckBox useDepartmentFromUser, isAutoCreateNewCustomers,
            useXMLLogging, calcPrisIGarrevex, checklist, attachments, dimensions;
    /**
     * Created once with the page rather than per view, so the path field and its browse button
     * outlive getViewComponents and destroyViewComponents; the browse action reads this field each
     * time it runs.
     */
    private JTextField path = new JTextField();
    private JButton browse = new JButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/folder.png")) {

        @Override
        public void actionPerformed(ActionEvent e) {
            JFileChooser jFileChooser = new JFileChooser();
            jFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            // The chooser starts in, and preselects, the folder currently typed in the path field;
            // only an approved choice overwrites the field, with the absolute path.
            jFileChooser.setCurrentDirectory(new File(path.getText()));
            jFileChooser.setSelectedFile(new File(path.getText()));
            if (jFileChooser.showOpenDialog(path) == JFileChooser.APPROVE_OPTION) {
                path.setText(jFileChooser.getSelectedFile().getAbsolutePath());
            }
        }
    });


    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public Icon getSmallIcon() {
        return GarrevexIcons.getIcon("images/16/prilaren.png");
    }

    @Override
    public OptionsPageType getOptionsPageType() {
        return OptionsPageType.CLIENT_OPTIONS_PAGE;
    }

    @Override
    public String getTooltip() {
        return "Oppsett for Prilaren";
    }

    /**
     * 2 paneler skal hentes.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Pair<String, JComponent>[] getViewComponents() {
        // Every call creates fresh fields filled from the stored values, so unsaved edits from an
        // earlier view are discarded.
        view = new PrilarenOptionsView();
        clientId = new JTextField(getClientId());
        connectionString = new JTextField(getConnectionString());
        host = new JTextField(getHost());
        useDepartmentFromUser = new JCheckBox("Bruk avdeling fra ansatt på ordre", isUseDepartmentFromEmployee());
        isAutoCreateNewCustomers = new JCheckBox("Autoopprett nye kunder", isAutoCreateNewCustomers());
        useXMLLogging = new JCheckBox("Bruk logging på denne maskinen", isUseLogging());
        calcPrisIGarrevex = new JCheckBox("Kalkuler priser i Garrevex.", isCalcPrisIGarrevex());
        attachments = new JCheckBox("Hent vedlegg/bilde", useAttachments());
        checklist = new JCheckBox("Hent sjekklister", useChecklist());
        dimensions = new JCheckBox("Bruk dimmensjoner i SC", useDimensions());

        path.setText(getLoggingPath());
        UiUtils.addEnableOnSelect(useXMLLogging, new JComponent[]{path, browse});

        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);
        // A GridLayout with a fixed two rows adds columns as needed. Three check boxes give two
        // rows of two columns, with attachments and checklist on the first row and dimensions on
        // the second.
        JPanel panel = new JPanel(new GridLayout(2, 1));
        panel.add(attachments);
        panel.add(checklist);
        panel.add(dimensions);
        // Two tabs are returned, connection and attachments; building the raw Pair array is what
        // the unchecked suppression covers.
        return new Pair[]{new Pair("Prilaren tilkobling", view), new Pair("Vedlegg", panel)};
    }

    @Override
    public void destroyViewComponents() {
        // Only some fields are cleared. save tests view alone, so once view is null it skips every
        // setter and only resets the client.
        view = null;
        clientId = null;
        connectionString = null;
        host = null;
        attachments = null;
        checklist = null;
        dimensions = null;
    }

    @Override
    public GarrevexOptionsCategory getCategory() {
        return OPTIONS_CATEGORY;
    }

    @Override
    public SaveResult save() throws SaveException {

        // Cleared even when no view is open, and before any value is written.
        client = null;
        if (view != null) {
            setClientId(clientId.getText());
            setConnectionString(connectionString.getText());
            setHost(host.getText());
            setUseLogging(useXMLLogging.isSelected());
            setCalcPrisIGarrevex(calcPrisIGarrevex.isSelected());
            setUseAttachments(attachments.isSelected());
            setUseChecklist(checklist.isSelected());
            // setUseDimensions calls getPrilarenClient, and the client was cleared above; it is
            // therefore rebuilt with the host and id already saved just before.
            setUseDimensions(dimensions.isSelected());
            setUseDepartmentFromEmployee(useDepartmentFromUser.isSelected());
            setAutoCreateNewCustomers(isAutoCreateNewCustomers.isSelected());
            // With logging unchecked the stored logging path is left as it was.
            if (useXMLLogging.isSelected()) {
                setLoggingPath(path.getText());
            }
        }
        return SaveResult.OK;
    }

    /**
     * Klient id.
     */
    public static String getClientId() {
        return ConfigManager.getPropertyStore().getValue(false, false, CLIENT_ID_KEY, CATEGORY);
    }

    public static void setClientId(String clientId) {
        ConfigManager.getPropertyStore().putValue(false, false, CLIENT_ID_KEY, clientId, CATEGORY);
    }

    /**
     * Connectionsstring for tilkoblingen.
     */
    public static String getConnectionString() {
        return ConfigManager.getPropertyStore().getValue(false, false, CONNCETION_STRING_KEY, CATEGORY);
    }

    public static void setConnectionString(String connectionString) {
        ConfigManager.getPropertyStore().putValue(false, false, CONNCETION_STRING_KEY, connectionString, CATEGORY);
    }

    /**
     * Hva er hosten for tilkoblingen.
     */
    public static String getHost() {
        // getValueNotNull is given a placeholder default; the null check below applies the same
        // placeholder if the store still returns null.
        String url = ConfigManager.getPropertyStore().getValueNotNull(false, false, HOST_STRING_KEY, CATEGORY, "http://... info fra devinco");
        if (url == null) {
            url = "http://... info fra devinco";
        }
        if (!url.trim().toLowerCase().startsWith("http://")
                && !url.trim().startsWith("https://")) {
            url = "http://" + url;
        }
        return url + "";
    }

    public static void setHost(String host) {
        ConfigManager.getPropertyStore().putValue(false, false, HOST_STRING_KEY, host, CATEGORY);
    }

    public static PrilarenClient getPrilarenClient() {
        // Lazily builds the shared client from the stored id, connection string, host and logging
        // settings, then sets all three HTTP timeouts.
        if (client == null) {
            System.out.println(getHost());
            client = new PrilarenClient(getClientId(), getConnectionString(), getHost(), isUseLogging(), getLoggingPath());
            //Setter timeout til 120 sekunder for connection, read og write.
            client.getHttpClient().setReadTimeout(120, TimeUnit.SECONDS);
            client.getHttpClient().setConnectTimeout(120, TimeUnit.SECONDS);
            client.getHttpClient().setWriteTimeout(120, TimeUnit.SECONDS);
            try{
                // Each new client asks the server whether dimensions are used and overwrites the
                // stored useDimensions flag with the answer. If that check throws, the stack trace
                // is printed, the old flag stays and the client is still returned. During save
                // this runs inside setUseDimensions, which afterwards stores the checked value
                // over it.
                boolean useDim = PrilarenSyncComponent.isUseDimensionInSc(client);
                ConfigManager.getPropertyStore().putBoolean(false, false, "useDimensions", useDim, "Prilaren");
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        return client;
    }

    /**
     * Pathen for logging.
     */
    public static String getLoggingPath() {
        // Defaults to the user's home directory when nothing is stored. The second store flag is
        // true here, in setLoggingPath and for useLogging, unlike the other keys.
        return ConfigManager.getPropertyStore().getValueNotNull(false, true, LOGGING_PATH_KEY, CATEGORY, System.getProperty("user.home"));
    }

    public static void setLoggingPath(String loggingPath) {
        ConfigManager.getPropertyStore().putValue(false, true, LOGGING_PATH_KEY, loggingPath, CATEGORY);
    }

    /**
     * These are the out and in subfolders of the logging path, e.g. a path of /var/log/p gives
     * /var/log/p/out; only the File objects are built here, and no directory is created.
     */
    public static File getLoggingOutFolder() {
        return new File(getLoggingPath(), "out");
    }

    public static File getLoggingInFolder() {
        return new File(getLoggingPath(), "in");
    }

    /**
     * Skal loggingen benyttes.
     */
    public static boolean isUseLogging() {
        return ConfigManager.getPropertyStore().getBoolean(false, true, USE_LOGGING_KEY, CATEGORY, false);
    }

    public static void setUseLogging(boolean useLogging) {
        ConfigManager.getPropertyStore().putBoolean(false, true, USE_LOGGING_KEY, useLogging, CATEGORY);
    }

    public static boolean isUseDepartmentFromEmployee() {
        return ConfigManager.getPropertyStore().getBoolean(false, false, "useDepartmentFromEmployee", CATEGORY, false);
    }

    private void setUseDepartmentFromEmployee(boolean selected) {
        ConfigManager.getPropertyStore().putBoolean(false, false, "useDepartmentFromEmployee", selected, CATEGORY);
    }

    public static boolean isAutoCreateNewCustomers() {
        return ConfigManager.getPropertyStore().getBoolean(false, false, "isAutoCreateNewCustomers", CATEGORY, false);
    }

    private void setAutoCreateNewCustomers(boolean selected) {
        ConfigManager.getPropertyStore().putBoolean(false, false, "isAutoCreateNewCustomers", selected, CATEGORY);
    }

    private void setCalcPrisIGarrevex(boolean selected) {
        ConfigManager.getPropertyStore().putBoolean(false, false, "isCalcPrisIGarrevex", selected, CATEGORY);
    }

    public static boolean isCalcPrisIGarrevex() {
        return ConfigManager.getPropertyStore().getBoolean(false, false, "isCalcPrisIGarrevex", CATEGORY, false);
    }

    private void setUseAttachments(boolean selected) {
        ConfigManager.getPropertyStore().putBoolean(false, false, "useAttachments", selected, CATEGORY);
    }

    public static boolean useAttachments() {
        // useAttachments and useChecklist default to true when unset; every other flag read here
        // defaults to false.
        return ConfigManager.getPropertyStore().getBoolean(false, false, "useAttachments", CATEGORY, true);
    }

    private void setUseChecklist(boolean selected) {
        ConfigManager.getPropertyStore().putBoolean(false, false, "useChecklist", selected, CATEGORY);
    }

    public static boolean useChecklist() {
        return ConfigManager.getPropertyStore().getBoolean(false, false, "useChecklist", CATEGORY, true);
    }

    public static boolean useDimensions() {
        boolean defaultValue = false;
        return ConfigManager.getPropertyStore().getBoolean(false, false, "useDimensions", CATEGORY, defaultValue);
    }

    public static void setUseDimensions(boolean selected) {
        // The server call comes first. If it, or building the client, throws, the stored flag is
        // set to false instead of the selected value, so a failed call leaves dimensions off.
        try {
            PrilarenSyncComponent.useDimensionOnHourAndProduct(getPrilarenClient(), selected);
            ConfigManager.getPropertyStore().putBoolean(false, false, "useDimensions", selected, CATEGORY);
        } catch (Exception e) {
            ConfigManager.getPropertyStore().putBoolean(false, false, "useDimensions", false, CATEGORY);
            e.printStackTrace();
        }
    }
}
