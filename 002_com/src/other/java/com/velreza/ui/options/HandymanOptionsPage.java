/*
 * Settings page for the handyman integration, which reads and writes client, logging, phase-type
 * and flag values in the property store under the "Handyman" category and builds REST clients from
 * remembered "velreza_*" values. getViewComponents creates the Swing controls from the stored
 * values and returns three titled panels. save writes them back only while a view exists, so a
 * save after destroyViewComponents writes nothing. The static getters let other code read the same
 * settings without opening the page. getApiClient puts together an ApiClient from a key, a base
 * path and the three timeout selectors, and main uses it to list orders, documents and checklists.
 */
package com.velreza.ui.options;

import com.garrevex.core.Workbench;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.components.remembering.RememberingIntegerSelector;
import com.garrevex.gui.components.remembering.RememberingTextField;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.handyman.wrapper.HandymanConnection;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;
import com.garrevex.restclient.handyman.api.EmployeeApi;
import com.garrevex.restclient.handyman.api.OrderApi;
import com.garrevex.restclient.handyman.invoker.ApiClient;
import com.garrevex.restclient.handyman.invoker.ApiException;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsEmployeesEmployee;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsOrderOrder;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsOrderOrderChecklistType;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsOrderOrderDocument;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The handman opertaions page
 */
public class HandymanOptionsPage implements GarrevexOptionsPage
{
    // <editor-fold defaultstate="collapsed" desc="Variables" >
    /** Option category */
    public static final GarrevexOptionsCategory OPTIONS_CATEGORY = GarrevexOptionsCategory.PDA;
    /** Name used across the system */
    public static final String NAME = "Handman";
    /** The area */
    private static final String CATEGORY = "Handyman";
    /** the client id value */
    private static final String CLIENT_ID_KEY = "clientId";
    /** the connection string key */
    private static final String CONNCETION_STRING_KEY = "conncetionString";
    /** Use logging key */
    private static final String USE_LOGGING_KEY = "useLogging";
    /** logging path */
    private static final String LOGGING_PATH_KEY = "loggingPath";
    /** PhaseType */
    private static final String PHASE_TYPE_KEY = "phaseType";
    /** HandmanOptionsView */
    private HandymanOptionsView view;
    /** Client id field*/
    private JTextField clientId;
    /** Connection string field*/
    private JTextField connectionString;
    /** Department on order */
    private JCheckBox useDepartmentFromUser;
    /** Use ony reg users*/
    private JCheckBox isOnlyUseRegUsers;
    /** Use logging */
    private JCheckBox useXMLLogging;
    /** UseVeilPriceOnAllSuppliers */
    private JCheckBox useVeilPriceOnAllSuppliers;
    /** Logging path */
    private JTextField path = new JTextField();
    /** Select folder */
    private JButton browse = new JButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/folder.png"))
    {
        // Opens a directory chooser that starts at whatever is typed in the path field; the result
        // is written back only when the user approves, so cancelling keeps the old text.
        @Override
        public void actionPerformed(ActionEvent e)
        {
            // Select folder
            JFileChooser jFileChooser = new JFileChooser();
            // Only folders can be picked, because the logging path is a base folder that
            // getLoggingOutFolder and getLoggingInFolder extend with "out" and "in".
            jFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            // Set current path
            jFileChooser.setCurrentDirectory(new File(path.getText()));
            jFileChooser.setSelectedFile(new File(path.getText()));
            // The dialog is parented to the path field so it opens over the options page.
            if (jFileChooser.showOpenDialog(path) == JFileChooser.APPROVE_OPTION)
            {
                path.setText(jFileChooser.getSelectedFile().getAbsolutePath());
            }
        }
    });
    /** Phase type */
    private final JComboBox phaseType = new JComboBox(HandymanPhaseType.values());

    //For rest api
    private static ApiClient apiClient = null;

    /**
     * These three are created in the constructor as remembering components keyed
     * "velreza_ApiBasePath", "velreza_ApiKey" and "velreza_ApiDebugging"; save does not write
     * them, and the static getters reach the same values only through those keys.
     */
    JTextField apiBasePathField;
    JTextField apiKeyField;
    JCheckBox apiDebugging;

    /**
     * Static selectors keyed "velreza_*Timeout" with a default of 36000; they are shown only in
     * developer mode, but getApiClient reads them in every mode.
     */
    public static RememberingIntegerSelector apiConnectionTimeout = new RememberingIntegerSelector("velreza_apiConnectionTimeout", 36000);
    public static RememberingIntegerSelector apiReadTimeout = new RememberingIntegerSelector("velreza_apiReadTimeout", 36000);
    public static RememberingIntegerSelector apiWriteTimeout = new RememberingIntegerSelector("velreza_apiWriteTimeout", 36000);

    // </editor-fold>
    @Override
    public String getName()
    {
        return NAME;
    }

    @Override
    public Icon getSmallIcon()
    {
        return GarrevexIcons.getIcon("images/16/pda.png");
    }

    @Override
    public OptionsPageType getOptionsPageType()
    {
        return OptionsPageType.CLIENT_OPTIONS_PAGE;
    }

    @Override
    public String getTooltip()
    {
        return "Oppsett for Velreza handyman";
    }

    @Override
    public Pair<String, JComponent>[] getViewComponents()
    {
        // A fresh view and fresh controls are made on every call, each seeded from the property
        // store, so reopening the page shows the saved values rather than the earlier unsaved
        // edits.
        view = new HandymanOptionsView();
        clientId = new JTextField(getClientId());
        connectionString = new JTextField(getConnectionString());
        useDepartmentFromUser = new JCheckBox("Bruk avdeling fra ansatt på ordre", isUseDepartmentFromEmployee());
        isOnlyUseRegUsers = new JCheckBox("Synk timer bare for reg. brukere", isOnlyUseRegUsers());
        useVeilPriceOnAllSuppliers = new JCheckBox("Bruk veil.salgspris på alle grossister", isUseVeilPriceOnAllSuppliers());
        useXMLLogging = new JCheckBox("Bruk logging på denne maskinen", isUseLogging());
        // Add enable on selection
        path.setText(getLoggingPath());
        // Ties the enabled state of the path field and the browse button to the logging checkbox,
        // so a path can only be edited while logging is switched on.
        UiUtils.addEnableOnSelect(useXMLLogging, path, browse);
        // Set selected
        phaseType.setSelectedItem(getPhaseType());
        // Add
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);


        // The rest panel is built from fields created in the constructor, so it shows the values
        // remembered under the velreza_* keys rather than the property store.
        JPanel restPanel = new JPanel(new GridLayout(3, 2));
        restPanel.add(new JLabel("ApiBasePath"));
        restPanel.add(apiBasePathField);
        restPanel.add(new JLabel("ApiKey"));
        restPanel.add(apiKeyField);

        restPanel.add(new JLabel("Test"));
        restPanel.add(new JButton(new AbstractAction("Test connection")
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                try
                {
                    // Uses the text currently in the fields rather than saved values, so a
                    // connection can be tested before saving; this call also replaces the static
                    // apiClient.
                    EmployeeApi employeeApi = new EmployeeApi(HandymanOptionsPage.getApiClient(apiKeyField.getText(), apiBasePathField.getText(), apiDebugging.isSelected()));
                    // The employee count in the dialog is the size of the returned list, for
                    // example "antall ansatte registrert : 12" when twelve come back.
                    List<HandymanSyncEntitiesHandymanApiModelsEmployeesEmployee> employees = employeeApi.employeeGetEmployees(null, null);

                    MessageBox m = MessageBox.createDetailsMessageBox("velreZa Test API", "Test ok, antall ansatte registrert : " + employees.size(), "");
                    m.showDialog();
                }
                catch (ApiException ex)
                {
                    MessageBox m = MessageBox.createErrorMessageBox("velreZa test API feilet", ex.getMessage(), ex);
                    m.showDialog();
                    Logger.getLogger(HandymanOptionsPage.class.getName()).log(Level.SEVERE, null, ex);
                }
                catch (Exception ex)
                {
                    Logger.getLogger(HandymanOptionsPage.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }));

        // Outside developer mode this panel stays empty but is still returned, so its tab always
        // appears.
        JPanel timeoutPanel = new JPanel(new GridLayout(3, 2));

        if (Workbench.isDeveloperMode())
        {
            timeoutPanel.add(new JLabel("ConnectionTimeout"));
            timeoutPanel.add(apiConnectionTimeout);
            timeoutPanel.add(new JLabel("ReadTimeout"));
            timeoutPanel.add(apiReadTimeout);
            timeoutPanel.add(new JLabel("WriteTimeout"));
            timeoutPanel.add(apiWriteTimeout);
        }

        // The order here sets the order of the titled sections: connection view, REST settings,
        // then timeouts.
        return new Pair[]
        {
            new Pair("velreZa tilkobling", view),
            new Pair("Rest Config", restPanel),
            new Pair("Timeout i sekunder", timeoutPanel)
        };
    }

    @Override
    public void destroyViewComponents()
    {
        // Only these three are released; clearing view is what makes a later save skip writing,
        // while path, browse and phaseType are kept and reused on the next build.
        view = null;
        clientId = null;
        connectionString = null;
    }

    @Override
    public GarrevexOptionsCategory getCategory()
    {
        return OPTIONS_CATEGORY;
    }

    @Override
    public SaveResult save() throws SaveException
    {
        // Cleared even when no view exists, so any change to the REST settings takes effect on the
        // next getApiClient call.
        apiClient = null;
        
        if (this.view != null)
        {
            setClientId(clientId.getText());
            setConnectionString(connectionString.getText());
            // Use logging
            setUseLogging(useXMLLogging.isSelected());
            setPhaseType((HandymanPhaseType) phaseType.getSelectedItem());
            setUseDepartmentFromEmployee(useDepartmentFromUser.isSelected());
            setOnlyUseRegUsers(isOnlyUseRegUsers.isSelected());
            setUseVeilPriceOnAllSuppliers(useVeilPriceOnAllSuppliers.isSelected());

            // The logging path is stored only while logging is checked; unchecking it leaves the
            // previously stored path in place.
            if (useXMLLogging.isSelected())
            {
                setLoggingPath(path.getText());
            }
        }
        
        return SaveResult.OK;
    }

    // <editor-fold defaultstate="collapsed" desc="get and set methods" >    
    public static String getClientId()
    {
        // Client id, connection string and phase type use false for both leading flags, while the
        // logging and checkbox settings use true for the second; each getter must pass the same
        // flags as its setter to reach the same entry.
        return ConfigManager.getPropertyStore().getValue(false, false, CLIENT_ID_KEY, CATEGORY);
    }

    public static void setClientId(String clientId)
    {
        ConfigManager.getPropertyStore().putValue(false, false, CLIENT_ID_KEY, clientId, CATEGORY);
    }

    public static String getConnectionString()
    {
        return ConfigManager.getPropertyStore().getValue(false, false, CONNCETION_STRING_KEY, CATEGORY);
    }

    public static void setConnectionString(String connectionString)
    {
        ConfigManager.getPropertyStore().putValue(false, false, CONNCETION_STRING_KEY, connectionString, CATEGORY);
    }

    /**
     * Packs the stored client id and connection string into a new HandymanConnection, read fresh
     * from the store on each call.
     */
    public static HandymanConnection getHandymanConnectionData()
    {
        HandymanConnection handymanConnection = new HandymanConnection();
        handymanConnection.setClientId(getClientId());
        handymanConnection.setConnectionString(getConnectionString());
        return handymanConnection;
    }

    public static String getLoggingPath()
    {
        // Falls back to the user's home directory when nothing is stored, so a caller always gets
        // a path even before the first save.
        return ConfigManager.getPropertyStore().getValueNotNull(false, true, LOGGING_PATH_KEY, CATEGORY, System.getProperty("user.home"));
    }

    public static void setLoggingPath(String loggingPath)
    {
        ConfigManager.getPropertyStore().putValue(false, true, LOGGING_PATH_KEY, loggingPath, CATEGORY);
    }

    public static File getLoggingOutFolder()
    {
        // Resolves under the current logging path; a path of "/logs" gives "/logs/out", and
        // getLoggingInFolder gives "/logs/in".
        return new File(getLoggingPath(), "out");
    }

    public static File getLoggingInFolder()
    {
        return new File(getLoggingPath(), "in");
    }

    public static boolean isUseLogging()
    {
        return ConfigManager.getPropertyStore().getBoolean(false, true, USE_LOGGING_KEY, CATEGORY, false);
    }

    public static void setUseLogging(boolean useLogging)
    {
        ConfigManager.getPropertyStore().putBoolean(false, true, USE_LOGGING_KEY, useLogging, CATEGORY);
    }

    public static HandymanPhaseType getPhaseType()
    {
        // Defaults to DIMENSIONONE when no phase type has been stored; the cast assumes the stored
        // enum is a HandymanPhaseType.
        return (HandymanPhaseType) ConfigManager.getPropertyStore().getEnum(false, false, PHASE_TYPE_KEY, CATEGORY, HandymanPhaseType.DIMENSIONONE);
    }

    private void setPhaseType(HandymanPhaseType handymanPhaseType)
    {
        ConfigManager.getPropertyStore().putEnum(false, false, PHASE_TYPE_KEY, handymanPhaseType, CATEGORY);
    }

    public static boolean isUseDepartmentFromEmployee()
    {
        // The key is a literal repeated in the getter and the setter, so both must match exactly;
        // the same holds for "isOnlyUseRegUsers" and "UseVeilPriceOnAllSuppliers", which starts
        // with a capital letter.
        return ConfigManager.getPropertyStore().getBoolean(false, true, "useDepartmentFromEmployee", CATEGORY, false);
    }

    private void setUseDepartmentFromEmployee(boolean selected)
    {
        ConfigManager.getPropertyStore().putBoolean(false, true, "useDepartmentFromEmployee", selected, CATEGORY);
    }

    public static boolean isOnlyUseRegUsers()
    {
        return ConfigManager.getPropertyStore().getBoolean(false, true, "isOnlyUseRegUsers", CATEGORY, false);
    }

    public static void setOnlyUseRegUsers(boolean isOnlyUseRegUsers)
    {
        ConfigManager.getPropertyStore().putBoolean(false, true, "isOnlyUseRegUsers", isOnlyUseRegUsers, CATEGORY);
    }

    public static void setUseVeilPriceOnAllSuppliers(boolean selected)
    {
        ConfigManager.getPropertyStore().putBoolean(false, true, "UseVeilPriceOnAllSuppliers", selected, CATEGORY);
    }

    public static boolean isUseVeilPriceOnAllSuppliers()
    {
        return ConfigManager.getPropertyStore().getBoolean(false, true, "UseVeilPriceOnAllSuppliers", CATEGORY, false);
    }

    public static int getApiConnectionTimeout()
    {
        // Reads the static selector directly, so the value comes from the remembered selector and
        // not from the property store.
        return apiConnectionTimeout.getSelectedAmount();
    }

    public static int getApiReadTimeout()
    {
        return apiReadTimeout.getSelectedAmount();
    }

    public static int getApiWriteTimeout()
    {
        return apiWriteTimeout.getSelectedAmount();
    }

    public HandymanOptionsPage()
    {
        // Shows the two phase types with Norwegian labels; any enum value not listed in the switch
        // is shown as blank text.
        phaseType.setRenderer(new DefaultListCellRenderer()
        {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus)
            {
                JLabel l = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                String text = "";
                switch ((HandymanPhaseType) value)
                {
                    case DIMENSIONONE:
                        text = "Dimensjon 1";
                        break;
                    case SECTION:
                        text = "Avsnitt";
                        break;
                }
                l.setText(text);
                return l;
            }
        });
        // Defaults used the first time a key has no remembered value: a placeholder base URL, the
        // key "0" and debugging off.
        apiBasePathField = new RememberingTextField("velreza_ApiBasePath", "http://0.0.0.0:8080/");
        apiKeyField = new RememberingTextField("velreza_ApiKey", "0");
        apiDebugging = new RememberingCheckBox("velreza_ApiDebugging", false);
    }

    public static String getBasePath()
    {
        // Creates a throwaway component only to read the value remembered under the same key the
        // page's field uses.
        return new RememberingTextField("velreza_ApiBasePath").getText();
    }

    public static String getApiKey()
    {
        return new RememberingTextField("velreza_ApiKey").getText();
    }

    public static boolean getApiDebugging()
    {
        return new RememberingCheckBox("velreza_ApiDebugging").isSelected();
    }
    // </editor-fold>

    public static ApiClient getApiClient() throws Exception
    {

        // Reads the remembered key and base path but always passes false for debugging, so the
        // remembered debugging checkbox only affects the page's test button.
        return getApiClient(getApiKey(), getBasePath(), false);
    }

    public static ApiClient getApiClient(String apiKey, String basePath, boolean Debugging) throws Exception
    {
        // Both values must be non-null and non-empty; the default key "0" passes this check, so
        // only blank or missing values reach the error branch.
        if (apiKey != null && !apiKey.isEmpty() && basePath != null && !basePath.isEmpty())
        {
            System.out.println(basePath);
            apiClient = new ApiClient();
            // Dates are sent and parsed without a time zone, as local date-time text such as
            // "2020-01-31T14:05:00".
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            apiClient.setDateFormat(sdf);
            // The key travels as a default "apikey" header on every request this client makes.
            apiClient.addDefaultHeader("apikey", apiKey);
            apiClient.setBasePath(basePath);
            apiClient.setDebugging(Debugging);
            // The selector amounts are passed to the client unchanged; with the defaults each
            // timeout receives 36000.
            apiClient.setReadTimeout(getApiReadTimeout());
            apiClient.setConnectTimeout(getApiConnectionTimeout());
            apiClient.setWriteTimeout(getApiWriteTimeout());
            System.out.println("Timeout read:"+ getApiReadTimeout() +" connect:"+ getApiConnectionTimeout() +" write:"+getApiWriteTimeout());
            return apiClient;
        }
        else
        {
            // The error dialog is shown only on a client; on a server the exception is thrown
            // without it.
            if (!Workbench.isServer())
            {
                MessageBox m = MessageBox.createErrorMessageBox("Feil instillinger", "Du mangler oppsett av REST API for handyman/velreZa.  Gå til klientinstillinger-->PDA-->Handyman");
                m.showDialog();
            }
            throw new Exception("Du mangler oppsett av REST API for handyman/velreZa.  Gå til klientinstillinger-->PDA-->Handyman");
        }
    }

    /**
     * Manual run against a fixed address and key: it lists every order, then each order's
     * documents and checklists, printing the fields to standard output.
     */
    public static void main(String[] args) throws Exception
    {
        final OrderApi orderApi = new OrderApi(getApiClient("12345", "http://203.0.113.10:8080/", false));

        try
        {
            List<HandymanSyncEntitiesHandymanApiModelsOrderOrder> orderGetOrders = orderApi.orderGetOrders(null, null);
            for (HandymanSyncEntitiesHandymanApiModelsOrderOrder orderGetOrder : orderGetOrders)
            {
                System.out.println(orderGetOrder.getBackOfficeId());
                System.out.println(orderGetOrder.getInvoiceStatus());
                System.out.println(orderGetOrder.getHsId());
                System.out.println(orderGetOrder.getStatus());

                // The order's HsId is the number used for the two follow-up calls for that order.
                int orderNo = orderGetOrder.getHsId();
                // Each follow-up call has its own catch, so a failure for one order is logged and
                // the loop moves on to the next order.
                try
                {

                    List<HandymanSyncEntitiesHandymanApiModelsOrderOrderDocument> orderGetOrderDocuments = orderApi.orderGetOrderDocuments(orderNo, true, false, null, null);
                    for (HandymanSyncEntitiesHandymanApiModelsOrderOrderDocument d : orderGetOrderDocuments)
                    {
                        System.out.println(d.getName());
                        System.out.println(d.getFilePath());
                        System.out.println(d.getHsDocumentID());

                    }
                }
                catch (ApiException ex)
                {
                    Logger.getLogger(HandymanOptionsPage.class.getName()).log(Level.SEVERE, null, ex);
                }

                try
                {
                    List<HandymanSyncEntitiesHandymanApiModelsOrderOrderChecklistType> orderGetChecklists = orderApi.orderGetChecklists(orderNo, Boolean.TRUE, null, null);
                    for (HandymanSyncEntitiesHandymanApiModelsOrderOrderChecklistType orderGetChecklist : orderGetChecklists)
                    {
                        System.out.println(orderGetChecklist.getChecklistName());

                    }
                }
                catch (ApiException ex)
                {
                    Logger.getLogger(HandymanOptionsPage.class.getName()).log(Level.SEVERE, null, ex);
                }

            }

        }
        catch (ApiException ex)
        {
            Logger.getLogger(HandymanOptionsPage.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

}
