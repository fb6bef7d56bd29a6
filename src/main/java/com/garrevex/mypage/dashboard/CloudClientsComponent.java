/*
 * Shows the clients a user can open as a grouped table and logs into the chosen one. The rows are
 * four fixed cloud entries followed by one entry per server from ServerUtil. The table's default
 * open action and its popup menu both run loginClodClient, and the popup also offers the merge
 * wizard. Login goes one of two ways. A cloud row sets the Workbench flags and the Sso company id,
 * then checks the server with a ping. Any other row logs in directly with its own user name and
 * password. Rows whose user name is "Cloud" are drawn with a blue background.
 */
package com.garrevex.mypage.dashboard;

import com.google.gson.Gson;
import com.jidesoft.converter.PasswordConverter;
import com.jidesoft.grid.CellStyle;
import com.garrevex.core.Workbench;
import com.garrevex.core.client.ServerUtil;
import com.garrevex.db.Server;
import com.garrevex.db.cloud.Sso;
import com.garrevex.db.cloud.jDataServer;
import com.garrevex.gui.dialog.utilities.ErrorDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.recipe.GarrevexTableLook;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.table.api.style.GarrevexTableCellStyler;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.mypage.CloudMergeWizard;
import com.garrevex.mypage.model.CloudClient;
import com.garrevex.olfi.modules.login.util.loginUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class CloudClientsComponent extends JPanel {

    private final GarrevexTable<CloudClient> table;
    private Server server;
    private final PasswordConverter passwordConverter = new PasswordConverter();
    /**
     * Works on the focused row only. With no focused row it shows an error box and does nothing
     * else.
     */
    AbstractAction loginClodClient = new AbstractAction("Velg", GarrevexIcons.getIcon("images/16/check.png")) {
        @Override
        public void actionPerformed(ActionEvent e) {
            CloudClient focusedRow = table.getRowManager().getFocusedRow();
            if (focusedRow != null) {

                // The server address "cloud" in any casing picks the cloud path; the other path
                // logs in with the row's own credentials.
                if (focusedRow.getServerAddress().equalsIgnoreCase("cloud")) {
                    // The password "beta" in any casing turns beta mode on. Any other password,
                    // null included, turns it off, so a beta choice does not carry over to the
                    // next cloud login.
                    if (focusedRow.getPassword() != null && focusedRow.getPassword().equalsIgnoreCase("beta")) {
                        Workbench.setBeta(true);
                    } else {
                        Workbench.setBeta(false);
                    }
                    Workbench.setCloud(true);
                    // Passes the row's company id.
                    Sso.setCompanyid(String.valueOf(focusedRow.getCompanyId()));
                    try {
                        // Only a ping result of exactly 1 continues. Any other value throws into
                        // the same catch as a failed call, so both cases show the communication
                        // error and return before login.
                        int ping = jDataServer.ping();
                        if (ping != 1) {
                            throw new Exception("Ukjent feil");
                        }
                    } catch (Exception es) {
                        ErrorDialogHelper.showErrorMessageBox("Kommunikasjonsfeil", "Har ikke kontakt med server", es, false);
                        return;
                    }
                    // Cloud rows log in with an empty user name and password.
                    loginUtil.login(focusedRow, "", "");
                } else {
                    // Both flags are reset so cloud or beta mode left over from an earlier cloud
                    // login does not affect the direct login.
                    Workbench.setCloud(false);
                    Workbench.setBeta(false);

                    loginUtil.login(focusedRow, focusedRow.getUserName(), focusedRow.getPassword());
                }

            } else {
                MessageBox.createErrorMessageBox("Velg en klient", "").showDialog();
            }

        }
    };

    AbstractAction mergeToCloudAction = new AbstractAction("Flytt til Garrevex+", GarrevexIcons.getIcon("images/16/garrevex_web.png")) {
        @Override
        public void actionPerformed(ActionEvent e) {
            CloudClient focusedRow = table.getRowManager().getFocusedRow();
            if (focusedRow != null) {
                // The wizard gets this component and the focused row.
                CloudMergeWizard.showWizard(CloudClientsComponent.this, focusedRow);
            } else {
                MessageBox.createErrorMessageBox("Velg en klient", "").showDialog();
            }
        }
    };

    AbstractAction abortLogin = new AbstractAction("Avbryt", GarrevexIcons.getIcon("images/16/close.gif")) {
        @Override
        public void actionPerformed(ActionEvent e) {

        }
    };

    public CloudClientsComponent(Server server) {
        this.server = server;
        setPreferredSize(new Dimension(400, 400));


        // The rows are read once, here. CloudClients.refresh builds a new component to load them
        // again.
        List<CloudClient> cloudClients = getCloudClientsForUser();
        GarrevexTablePersistableRecipe recipe = new GarrevexTablePersistableRecipe("CloudClients");
        recipe.getVisibleColumnsInOrder().addAll(Arrays.asList("serverAddress", "companyId", "clientName", "databaseName", "userName", "password", "databaseType", "logo"));
        // Grouping and sorting by serverAddress put rows that share an address together in one
        // group.
        recipe.getRowGroupingInOrder().add("serverAddress");
        recipe.setSortingColumn("serverAddress");
        this.table = GarrevexTableFactory.createTable(recipe, cloudClients, new CloudClient());
        this.table.getMainTable().getColumn("password").setCellRenderer(new TableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                // The value is shown through a JPasswordField, so the text is masked. For example,
                // "beta" shows four mask characters, and a null value becomes the text "null",
                // which also shows as four.
                return new JPasswordField(value + "");
            }
        });
        GarrevexTableCellStyler.CellStyleModifier<CloudClient> cellStyleModifier = new GarrevexTableCellStyler.CellStyleModifier<CloudClient>() {
            @Override
            public CellStyle modifyCellStyle(GarrevexTable<CloudClient> table, GarrevexTableCellStyler<CloudClient> styler,
                    CellStyle currentStyle, JTable jtable, int row, int column,
                    boolean paintRowStripe, CloudClient rowObject,
                    GarrevexTableLook recipe,
                    int actualRowIndex) {
                // Rows whose user name is "Cloud" in any casing get a new CellStyle built from the
                // current one with the background changed. All other rows keep the current style.
                if (rowObject != null && rowObject.getUserName().equalsIgnoreCase("Cloud")) {
                    CellStyle cellStyle = new CellStyle(currentStyle);
                    cellStyle.setBackground(new Color(0x26AEF5));
                    return cellStyle;
                }
                return currentStyle;
            }
        };
        this.table.getCellStyler().addCellStyleModifier(cellStyleModifier);
        // Opening a row from the table runs the same login action that the popup menu offers.
        this.table.getFunctionManager().setDefaultOpenAction(this.loginClodClient);
        this.table.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<CloudClient>() {
            @Override
            public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<CloudClient> selectionData) {
                menu.addSeparator();
                menu.add(loginClodClient);
                menu.add(mergeToCloudAction);
                menu.addSeparator();
            }
        });
        // BorderLayout makes the table view added below fill the component.
        this.setLayout(new BorderLayout());
        this.add(this.table.getView());
    }

    /**
     * The four fixed cloud rows share one try block, so if one of them throws, the fixed rows
     * after it are skipped. Each configured server has its own try block, so a failing server is
     * logged and only that row is lost. With three servers and no failures the list has seven
     * rows, and the configured servers appear with company id 0.
     */
    private List<CloudClient> getCloudClientsForUser() {
        List<Server> servers = ServerUtil.getServers();
        Gson gson = new Gson();
        List<CloudClient> list = new ArrayList<CloudClient>();
        Server s14 = new Server("cloud", "cloud", "cloud", "14");
        Server s200 = new Server("cloud", "cloud", "cloud", "200");
        Server s201 = new Server("cloud", "cloud", "cloud", "201");
        Server s1 = new Server("cloud", "cloud", "cloud", "1");
        try {
            list.add(new CloudClient(201, "Test companyid 201","111111111111", GarrevexIcons.getIcon("images/16/garrevex_web.png"),
                "Cloud", s201));
            list.add(new CloudClient(14, "Test companyid 200","111111111111", GarrevexIcons.getIcon("images/16/garrevex_web.png"),
                "Cloud", s200));
            list.add(new CloudClient(14, "Test companyid 14","111111111111", GarrevexIcons.getIcon("images/16/garrevex_web.png"),
                "Cloud", s14));
            list.add(new CloudClient(1, "Test companyid 1","555555555555", GarrevexIcons.getIcon("images/16/garrevex_web.png"),
                "Cloud", s1));
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CloudClientsComponent.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InvocationTargetException ex) {
            Logger.getLogger(CloudClientsComponent.class.getName()).log(Level.SEVERE, null, ex);
        }
        for (Server s : servers) {
            try {
                list.add(new CloudClient(0, s.getClientName(), s.getDatabaseName(), GarrevexIcons.getIcon("images/16/data_new.png"),
                        s.getDatabaseType().getTitle(), s));
            } catch (IllegalAccessException ex) {
                Logger.getLogger(CloudClientsComponent.class.getName()).log(Level.SEVERE, null, ex);
            } catch (InvocationTargetException ex) {
                Logger.getLogger(CloudClientsComponent.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return list;
    }


}
