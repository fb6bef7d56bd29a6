/*
 * The dialog's fields are an editable copy of one DbConnetionModel: setModel copies a model into
 * the fields and getModel builds a new model from them, so edits reach a model only when getModel
 * is called. Saving or deleting hands getModel's result to ImportUtils and then reloads the stored
 * list, which refills the fields from its first entry. Each run button reads the fields on the
 * event thread and runs its import as a task of a progress dialog. runOrderImport reads orders
 * from the shop database over JDBC, builds each as an EdiOrder, saves it through OrdreDAO and can
 * mark it as imported.
 */
package com.garrevex.olfi.services.mysql.importer;

import com.garrevex.core.client.converter.EanLineObject;
import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.ordre.OrdreDAO;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;

import javax.swing.AbstractAction;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.apache.commons.beanutils.BeanUtils;

/**
 * Import from a web shop database: the connection and the SQL that reads orders, products and
 * categories are kept as named connections; the buttons run the order, product and category
 * imports and the invoice and KID updates against the chosen connection.
 */
public class ImportSqlOrdre extends StandardDialog {

    /**
     * Combo box of stored connections; choosing one overwrites every field below with its values.
     */
    private final JComboBox connections = new JComboBox();
    private final JTextField name = new JTextField(30);
    private final JTextField url = new JTextField(30);
    private final JTextField user = new JTextField(30);
    private final JPasswordField password = new JPasswordField(30);
    private final JTextField driver = new JTextField(30);
    private final JTextField format = new JTextField(30);
    private final JTextField ordreType = new JTextField(30);
    private final JTextField sqllimit = new JTextField(30);
    private final JTextField vareidFrakt = new JTextField(30);
    private final JTextField vareidRabatt = new JTextField(30);
    private final JTextArea orderListSql = new JTextArea(3, 30);
    private final JTextArea orderHodeSql = new JTextArea(3, 30);
    private final JTextArea orderLinjeSql = new JTextArea(3, 30);
    private final JTextArea updateWeborderSql = new JTextArea(3, 30);
    private final JTextArea productSql = new JTextArea(3, 30);
    private final JTextArea categorySql = new JTextArea(3, 30);

    public ImportSqlOrdre(Component owner) {
        super(owner, "SQL import", "Import av ordre, varer og varegrupper fra nettbutikk", GarrevexIcons.getIcon("images/32/edit.png"), true);

        // Zero rows and two columns: the grid grows one row per addField call, label on the left,
        // so the call order below is the order on screen.
        JPanel fields = new JPanel(new GridLayout(0, 2, 4, 4));
        addField(fields, "Tilkobling", connections);
        addField(fields, "Navn", name);
        addField(fields, "Url", url);
        addField(fields, "Bruker", user);
        addField(fields, "Passord", password);
        addField(fields, "JDBC driver", driver);
        addField(fields, "Format", format);
        addField(fields, "Ordretype", ordreType);
        addField(fields, "Maks antall rader", sqllimit);
        addField(fields, "Varenr frakt", vareidFrakt);
        addField(fields, "Varenr rabatt", vareidRabatt);
        // runOrderImport reads the columns EXTERNAL_ORDRENR and KUNDEID by name from this query's
        // rows, as ints.
        addField(fields, "Ordreliste (ORDRETYPE_NAVN, KUNDEID, EXTERNAL_ORDRENR)", new JScrollPane(orderListSql));
        addField(fields, "Ordrehode (? = EXTERNAL_ORDRENR)", new JScrollPane(orderHodeSql));
        addField(fields, "Ordrelinjer (? = EXTERNAL_ORDRENR)", new JScrollPane(orderLinjeSql));
        addField(fields, "Merk ordre importert (? = EXTERNAL_ORDRENR)", new JScrollPane(updateWeborderSql));
        addField(fields, "Varer", new JScrollPane(productSql));
        addField(fields, "Varegrupper", new JScrollPane(categorySql));

        JPanel connectionButtons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        connectionButtons.add(new JButton(new AbstractAction("Lagre tilkobling") {
            @Override
            public void actionPerformed(ActionEvent e) {
                // A non-numeric order type or row limit makes getModel throw before anything is
                // saved. After the reload the fields show the first stored connection, which need
                // not be the one just saved.
                ImportUtils.saveDbConnection(getModel());
                loadConnections();
            }
        }));
        connectionButtons.add(new JButton(new AbstractAction("Slett tilkobling") {
            @Override
            public void actionPerformed(ActionEvent e) {
                ImportUtils.deleteDbConnection(getModel());
                loadConnections();
            }
        }));

        JPanel view = new JPanel(new BorderLayout());
        view.add(new JScrollPane(fields), BorderLayout.CENTER);
        view.add(connectionButtons, BorderLayout.SOUTH);
        setView(view);

        // instanceof is false for null, so an empty selection leaves the fields as they are; any
        // real selection discards unsaved edits in the fields.
        connections.addActionListener(e -> {
            if (connections.getSelectedItem() instanceof DbConnetionModel) {
                setModel((DbConnetionModel) connections.getSelectedItem());
            }
        });
        loadConnections();
        // With nothing stored, the fields are filled from a fresh model, so the order type and row
        // limit fields hold numbers that getModel can parse.
        if (connections.getItemCount() == 0) {
            setModel(new DbConnetionModel());
        }

        // Each button only chooses which import to call; reading the fields, the number check and
        // the progress dialog are shared in RunAction.
        addOtherButton(new RunAction("Varegrupper") {
            @Override
            String run(DbConnetionModel model, ProgressRunnable progress) {
                return ImportSqlVareGrupper.runCategoryImport(model, progress);
            }
        });
        addOtherButton(new RunAction("Varer") {
            @Override
            String run(DbConnetionModel model, ProgressRunnable progress) {
                return ImportSqlVarer.runProductImport(model, progress);
            }
        });
        addOtherButton(new RunAction("Fakturastatus") {
            @Override
            String run(DbConnetionModel model, ProgressRunnable progress) {
                return ImportSqlInvoice.runInvoiceUpdate(model, progress);
            }
        });
        addOtherButton(new RunAction("KID") {
            @Override
            String run(DbConnetionModel model, ProgressRunnable progress) {
                return ImportSqlInvoice.runKIDUpdate(model, progress);
            }
        });
        addAffirmativeButton(new RunAction("Importer ordre") {
            @Override
            String run(DbConnetionModel model, ProgressRunnable progress) {
                return runOrderImport(model, progress);
            }
        });
        addDefaultAbortButton("Lukk");
    }

    private static void addField(JPanel panel, String label, Component c) {
        panel.add(new JLabel(label));
        panel.add(c);
    }

    /**
     * Rebuilds the combo box from the stored list on every call and selects the first entry. When
     * the list is empty the fields are not touched, so after deleting the last connection they
     * still show its values.
     */
    private void loadConnections() {
        DefaultComboBoxModel m = new DefaultComboBoxModel();
        for (DbConnetionModel c : ImportUtils.getDbConnectionList()) {
            m.addElement(c);
        }
        connections.setModel(m);
        if (m.getSize() > 0) {
            connections.setSelectedIndex(0);
            setModel((DbConnetionModel) m.getElementAt(0));
        }
    }

    /**
     * The two int settings are written with Integer.toString, so they always come back through
     * getModel's parseInt unless the user edits them.
     */
    private void setModel(DbConnetionModel m) {
        name.setText(m.getName());
        url.setText(m.getUrl());
        user.setText(m.getUser());
        password.setText(m.getPassword());
        driver.setText(m.getJDBC_DRIVER());
        format.setText(m.getFormat());
        ordreType.setText(Integer.toString(m.getImportedOrdreTypeId()));
        sqllimit.setText(Integer.toString(m.getSqllimit()));
        vareidFrakt.setText(m.getVareidFrakt());
        vareidRabatt.setText(m.getVareidRabatt());
        orderListSql.setText(m.getOrderListSql());
        orderHodeSql.setText(m.getOrderHodeSql());
        orderLinjeSql.setText(m.getOrderLinjeSql());
        updateWeborderSql.setText(m.getUpdateWeborderSql());
        productSql.setText(m.getProductSql());
        categorySql.setText(m.getCategorySql());
    }

    /**
     * Builds a new model on every call. The order type and row limit are trimmed before parsing,
     * so " 50 " gives 50, while an empty or non-numeric value throws NumberFormatException; the
     * password is copied out of the field's char array into a String.
     */
    private DbConnetionModel getModel() {
        DbConnetionModel m = new DbConnetionModel();
        m.setName(name.getText());
        m.setUrl(url.getText());
        m.setUser(user.getText());
        m.setPassword(new String(password.getPassword()));
        m.setJDBC_DRIVER(driver.getText());
        m.setFormat(format.getText());
        m.setImportedOrdreTypeId(Integer.parseInt(ordreType.getText().trim()));
        m.setSqllimit(Integer.parseInt(sqllimit.getText().trim()));
        m.setVareidFrakt(vareidFrakt.getText());
        m.setVareidRabatt(vareidRabatt.getText());
        m.setOrderListSql(orderListSql.getText());
        m.setOrderHodeSql(orderHodeSql.getText());
        m.setOrderLinjeSql(orderLinjeSql.getText());
        m.setUpdateWeborderSql(updateWeborderSql.getText());
        m.setProductSql(productSql.getText());
        m.setCategorySql(categorySql.getText());
        return m;
    }

    /**
     * Runs one import with progress and shows its log when done.
     */
    private abstract class RunAction extends AbstractAction {

        RunAction(String name) {
            super(name);
        }

        /**
         * Returns the import's log text; actionPerformed does not use the returned value.
         */
        abstract String run(DbConnetionModel model, ProgressRunnable progress);

        @Override
        public void actionPerformed(ActionEvent e) {
            // The model is read on the event thread before the progress dialog opens and kept
            // final so the task can capture it; a bad number shows an error and starts nothing.
            final DbConnetionModel model;
            try {
                model = getModel();
            } catch (NumberFormatException ex) {
                MessageBox.createErrorMessageBox("Feil", "Ordretype og maks antall rader må være tall").showDialog();
                return;
            }
            // The progress dialog is titled with the button's own text.
            ZProgressDialog dialog = MessageBox.createProgressBar(ImportSqlOrdre.this, (String) getValue(NAME));
            dialog.addTask(new ProgressRunnable(dialog) {
                @Override
                public void run() {
                    // The qualified call is needed: inside the ProgressRunnable a bare run would
                    // resolve to its own no-argument run(). this is the ProgressRunnable, passed
                    // in as the progress argument.
                    ImportSqlOrdre.RunAction.this.run(model, this);
                }
            });
            dialog.showDialog();
        }
    }

    /**
     * Creates one order per row of the order list (at most the row limit). The head and the lines
     * are read with the order's EXTERNAL_ORDRENR as parameter; their columns are set on the order
     * head and lines by name. Each imported order is marked with the update SQL, when there is one.
     */
    public static String runOrderImport(DbConnetionModel model, ProgressRunnable progress) {
        StringBuilder sb = new StringBuilder();
        int imported = 0;
        Connection conn = null;
        try {
            // Loads the driver class by name before connecting; a wrong class name throws here and
            // ends the run with nothing imported.
            Class.forName(model.getJDBC_DRIVER());
            progress.setIndeterminate(true);
            progress.setProgressText("Connecting to database...");
            conn = DriverManager.getConnection(model.getUrl(), model.getUser(), model.getPassword());

            Statement stmt = conn.createStatement();
            // Caps how many order rows are read; under JDBC a limit of 0 means no cap, and a
            // negative limit throws.
            stmt.setMaxRows(model.getSqllimit());
            ResultSet orders = stmt.executeQuery(model.getOrderListSql());
            while (orders.next()) {
                // getInt gives 0 for SQL NULL, so a row without a number is processed as order
                // number 0.
                int externalOrdrenr = orders.getInt("EXTERNAL_ORDRENR");
                int kundeid = orders.getInt("KUNDEID");
                progress.setProgressText("Ordre " + externalOrdrenr + " kunde " + kundeid);

                hodeObject hode = new hodeObject();
                PreparedStatement hodeStmt = conn.prepareStatement(model.getOrderHodeSql());
                hodeStmt.setInt(1, externalOrdrenr);
                ResultSet hodeRs = hodeStmt.executeQuery();
                // Only the first head row is used. With no head row the order is still built and
                // saved, with kundeid and fremmedref from the list row and every other head field
                // at its default.
                if (hodeRs.next()) {
                    copyColumns(hodeRs, hode);
                }
                hodeRs.close();
                hodeStmt.close();
                // Set after copyColumns so the list row's values win over head columns named
                // kundeid or fremmedref.
                hode.setKundeid(kundeid);
                hode.setFremmedref(externalOrdrenr);

                EdiOrder order = new EdiOrder(hode);
                PreparedStatement linjeStmt = conn.prepareStatement(model.getOrderLinjeSql());
                linjeStmt.setInt(1, externalOrdrenr);
                ResultSet linjeRs = linjeStmt.executeQuery();
                // Each line row becomes one order line; with no rows the order is saved without
                // lines.
                while (linjeRs.next()) {
                    EanLineObject line = new EanLineObject();
                    copyColumns(linjeRs, line);
                    order.addOrderLines(line);
                }
                linjeRs.close();
                linjeStmt.close();

                // A new DAO per order; the order type from the settings and the source "SQL" are
                // set on its head model before calculateOrdre and lagre, and the count and log
                // line follow only after lagre returns.
                OrdreDAO dao = new OrdreDAO();
                dao.setEdiOrder(order);
                dao.getHodeModel().setOrdretypeid(model.getImportedOrdreTypeId());
                dao.getHodeModel().setKilde("SQL");
                dao.calculateOrdre();
                dao.lagre(dao.getHodeModel());
                imported++;
                sb.append("\nImportert ordre ").append(externalOrdrenr);

                // The web order is marked only after it was saved here, on the same connection,
                // with the order number as parameter 1; null or blank update SQL skips the
                // marking.
                if (model.getUpdateWeborderSql() != null && !model.getUpdateWeborderSql().trim().isEmpty()) {
                    PreparedStatement update = conn.prepareStatement(model.getUpdateWeborderSql());
                    update.setInt(1, externalOrdrenr);
                    update.executeUpdate();
                    update.close();
                }
            }
            orders.close();
            stmt.close();
        } catch (Exception e) {
            e.printStackTrace();
            progress.addErrorMessage(e.getMessage());
        } finally {
            // The connection is closed on both success and failure; a failure to close is only
            // printed.
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The total is added in every case; three saved orders followed by a failure on the fourth
        // give three "Importert ordre" lines and "Importerte ordre : 3".
        sb.append("\nImporterte ordre : ").append(imported);
        progress.addCompletionMessage(sb.toString());
        return sb.toString();
    }

    /**
     * Sets each column whose lower-case name is a property of the target; other columns are left
     * out.
     */
    private static void copyColumns(ResultSet rs, Object target) throws Exception {
        // Columns are numbered from 1. The label, which is the alias when the query gives one, is
        // lower-cased, so a column KUNDEID sets property kundeid; BeanUtils converts the value to
        // the property's type.
        ResultSetMetaData meta = rs.getMetaData();
        for (int i = 1; i <= meta.getColumnCount(); i++) {
            Object value = rs.getObject(i);
            // A NULL value is skipped, so the target keeps whatever it had for that property.
            if (value == null) {
                continue;
            }
            try {
                BeanUtils.setProperty(target, meta.getColumnLabel(i).toLowerCase(), value);
            } catch (Exception e) {
                // Columns that do not fit a property are not part of the order.
            }
        }
    }
}
