/*
 * Swing panel for creating or editing one ReportGroup: its name, description, front-page flag and
 * list of report items. The constructor stores the group, builds the banner, form, table and
 * button panels, and only then copies the group's values into them, since `setValues` needs the
 * fields that the form step creates. The add, edit and delete buttons change the group's item list
 * in memory and rebuild the table from it each time. Name, description and flag are written back
 * only by the save action, which then persists the group through ReportGroupUtil and calls the
 * `lagret` hook. `lagret` and `deleteReportGroup` have empty bodies here, so they do nothing
 * unless a subclass overrides them.
 */
package com.garrevex.olfi.modules.report.group;

import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.gui.dialog.ZDialog;
import com.jeta.forms.components.panel.FormPanel;
import com.jidesoft.combobox.TreeComboBox;
import com.jidesoft.dialog.BannerPanel;
import com.garrevex.core.Workbench;
import com.garrevex.core.alerter.DialogCategory;
import com.garrevex.dataObjects.rapporterObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.actions.AbstractSaveAction;
import com.garrevex.gui.components.ZButtonPanel;
import com.garrevex.gui.components.buttonpanel.VerticalButtonPanel;
import com.garrevex.gui.dialog.ZInputDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.grid.tableView;
import com.garrevex.olfi.modules.report.ReportMenu;
import com.garrevex.olfi.modules.utvalg.UtvalgObject;
import com.garrevex.olfi.modules.utvalg.UtvalgUtil;
import com.garrevex.olfi.tool.xmltree.CNode;
import com.garrevex.olfi.tool.xmltree.NNode;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class GroupEditorGui extends JPanel {

    /**
     * Form components and the item table are filled in by getDetailsPanel. They stay null until
     * init has run that step.
     */
    JTextField navn;
    JTextArea besk;
    JCheckBox frontpage;
    tableView reportTable;
    /**
     * The group being edited; every action reads and mutates this same instance.
     */
    ReportGroup rg;
    Action addReport = new AbstractAction() {

        {
            putValue(NAME, "Legg til");
            putValue(SHORT_DESCRIPTION, "Legg til en ny rapport");
            putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/document_add.png"));
        }

        public void actionPerformed(ActionEvent evt) {
            newReport();
        }
    };
    /**
     * Opens the edit dialog only when a table row is selected; with nothing selected the click
     * does nothing.
     */
    Action alterReport = new AbstractAction() {

        {
            putValue(NAME, "Endre");
            putValue(SHORT_DESCRIPTION, "Endre rapport egenskaper");
            putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/edit.png"));
        }

        public void actionPerformed(ActionEvent evt) {
            if (reportTable.getSelectedObject() != null) {
                editReport();
            }
        }
    };
    /**
     * Has no selection check of its own, because delReport ignores a click with no selected row.
     */
    Action deleteReport = new AbstractAction() {

        {
            putValue(NAME, "Slett");
            putValue(SHORT_DESCRIPTION, "Slett rapport fra gruppen");
            putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/garbage.png"));
        }

        public void actionPerformed(ActionEvent evt) {
            delReport();
        }
    };

    public GroupEditorGui(ReportGroup rg) {
        this.rg = rg;
        init();
    }

    /**
     * Order matters: getMainPanel creates navn, besk, frontpage and reportTable, and setValues
     * dereferences all of them, so setValues must run last.
     */
    private void init() {
        setLayout(new BorderLayout());
        setBackground(Color.WHITE);
        add(getHeader(), BorderLayout.NORTH);
        add(getMainPanel(), BorderLayout.CENTER);
        buildEastButtonPanel();
        setValues();
    }

    private void setValues() {
        navn.setText(rg.getName());
        besk.setText(rg.getDescription());
        frontpage.setSelected(rg.isFrontpage());
        // The table is rebuilt from the group's own items, replacing the rows set up in
        // getDetailsPanel.
        UpdateGrid(
                ReportGroupUtil.convertToReportGroupGridItemArray(rg));
    }

    private JComponent getHeader() {
        BannerPanel headerPanel2 = null;
        // A group without a name is treated as new and gets the "new group" banner; any named
        // group gets the edit banner.
        if (rg.getName() == null) {
            headerPanel2 = new BannerPanel("Ny rapportgruppe");
        } else {
            headerPanel2 = new BannerPanel("Editer rapportgruppe");
        }
        headerPanel2.setFont(new Font("Tahoma", Font.PLAIN, 11));
        headerPanel2.setForeground(Color.WHITE);
        headerPanel2.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        headerPanel2.setGradientPaint(new Color(0, 0, 100), Color.WHITE, false);
        add(headerPanel2, BorderLayout.NORTH);
        return headerPanel2;
    }

    private JPanel getMainPanel() {
        JPanel p;
        p = new JPanel(new BorderLayout());
        p.setOpaque(false);
        p.add(getDetailsPanel(), BorderLayout.NORTH);
        p.add(getListPanel(), BorderLayout.CENTER);
        return p;
    }

    /**
     * The east panel holds the group-level actions, save and delete-group, as opposed to the
     * per-item buttons under the table.
     */
    private void buildEastButtonPanel() {
        ArrayList<Action> buttons = new ArrayList<Action>();
        buttons.add(new AbstractSaveAction(true) {

            public void actionPerformed(ActionEvent evt) {
                // An empty name blocks saving with an error box, and then nothing is copied into
                // the group or stored. Otherwise all three fields are copied into rg before
                // saveReportGroup runs, and lagret is called afterwards.
                if (navn.getText() != null && navn.getText().length() != 0) {
                    rg.setName(navn.getText());
                    rg.setFrontpage(frontpage.isSelected());
                    rg.setDescription(besk.getText());
                    ReportGroupUtil.saveReportGroup(rg);
                    lagret(rg);
                } else {
                    MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil ved lagring av rapportgruppe!",
                            "Du må skrive inn navn!").showDialog();
                }
            }
        });
        buttons.add(new AbstractAction() {

            {
                putValue(NAME, "Slett");
                putValue(SHORT_DESCRIPTION, "Slett hele rapportgruppen");
                putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/garbage.png"));
            }

            public void actionPerformed(ActionEvent evt) {
                // Passes the group to the deleteReportGroup hook, which is empty in this class.
                deleteReportGroup(rg);
            }
        });
        // VerticalButtonPanel takes an array, so the list is copied into one sized to match.
        Action[] list = new Action[buttons.size()];
        list = buttons.toArray(list);
        add(new VerticalButtonPanel(list, "Funksjoner"), BorderLayout.EAST);
    }

    private JPanel buildBottomPanel() {
        ZButtonPanel buttonPanel = new ZButtonPanel();
        buttonPanel.addAffirmativeButton(addReport);
        buttonPanel.addAffirmativeButton(alterReport);
        buttonPanel.addOtherButton(deleteReport);
        buttonPanel.setOppositeButtonOrder("FORWARD");
        return buttonPanel;
    }

    private JComponent getDetailsPanel() {
        // The component names "NAVN", "FS", "BESKRIVELSE", "RAPPORTER" and "BUTTONPANEL" must
        // exist in forms/GROUPDETAILS.jfrm, or these lookups and replacements fail.
        FormPanel p = new FormPanel("forms/GROUPDETAILS.jfrm");
        navn = (JTextField) p.getFormAccessor().getComponentByName("NAVN");
        frontpage = p.getCheckBox("FS");
        besk = new JTextArea();
        JScrollPane pane = new JScrollPane(besk);
        p.getFormAccessor().replaceBean("BESKRIVELSE", pane);
        // Sample row used to set up the table before the real items are loaded
        rapporterObject sampleReport = new rapporterObject();
        sampleReport.setNavn("testrapp");
        UtvalgObject sampleUtvalg = new UtvalgObject();
        sampleUtvalg.setName("UtvalgTest");
        ReportGroupItem sampleItem = new ReportGroupItem();
        ReportGroupGridItem[] gridItems = new ReportGroupGridItem[1];
        gridItems[0] = new ReportGroupGridItem(sampleReport, sampleUtvalg, sampleItem);
        try {
            reportTable = new tableView(gridItems, ReportGroupGridItem.class);
            // Only the reportname and selectname properties of ReportGroupGridItem are shown as
            // columns, and the table is read-only.
            reportTable.setFormatString("reportname,selectname");
            reportTable.setEditable(false);
            reportTable.format(false);
            JScrollPane sp = new JScrollPane(reportTable);
            sp.getViewport().setBackground(Color.WHITE);
            p.getFormAccessor().replaceBean("RAPPORTER", sp);
        } catch (Exception e) {
        }
        p.getFormAccessor().replaceBean("BUTTONPANEL", buildBottomPanel());
        return p;
    }

    public void lagret(ReportGroup rg) {
    }

    public void deleteReportGroup(ReportGroup rg) {
    }

    /**
     * Replaces all rows with `v` and reformats the columns; every change to the item list is shown
     * through this call.
     */
    public void UpdateGrid(ReportGroupGridItem[] v) {
        reportTable.updateTable(v);
        reportTable.format();
    }

    private JComponent getListPanel() {
        JPanel p = new JPanel(new BorderLayout());
        p.setOpaque(false);
        return p;
    }

    public void delReport() {
        // `gi` is the ReportGroupItem behind the grid row. Removing it from rg and rebuilding
        // keeps the table in step with the group.
        ReportGroupGridItem rggi = (ReportGroupGridItem) reportTable.getSelectedObject();
        if (rggi != null) {
            rg.removeReportGroupItem(rggi.gi);
            UpdateGrid(ReportGroupUtil.convertToReportGroupGridItemArray(rg));
        }
    }

    private void newReport() {
        JLabel txt = new JLabel(".");
        // Starts with one blank entry and disabled; it becomes usable only after a report with an
        // id is picked.
        final JComboBox utvalgBox = new JComboBox<String>(new String[]{"                          "});
        utvalgBox.setEditable(false);
        txt.setText("<html>Velg ønsket utvalg:</html>");
        utvalgBox.setEnabled(false);
        // Only leaf nodes of the report menu tree count as valid picks, so folders cannot be
        // chosen as reports.
        final TreeComboBox treeComboBox = new TreeComboBox(ReportMenu.getMenuTree(false, false, false, false).getModel()) {

            @Override
            protected boolean isValidSelection(TreePath path) {
                TreeNode treeNode = (TreeNode) path.getLastPathComponent();
                return treeNode.isLeaf();
            }
        };
        treeComboBox.setCellRenderer(new ReportMenu.ReportTreeRenderer());
        treeComboBox.setEditable(false);
        treeComboBox.addActionListener(new ActionListener() {

            // Runs on every pick. A node id loads that report from the database and refills the
            // selection list with the selections UtvalgUtil returns for it; a null list leaves the
            // box empty but enabled. A node without an id empties and disables the box.
            public void actionPerformed(ActionEvent e) {
                NNode node = (NNode) ((TreePath) treeComboBox.getSelectedItem()).getLastPathComponent();
                String id = ((CNode) node.getUserObject()).getId();
                if (id != null) {
                    utvalgBox.removeAllItems();
                    DBService dbService = new DBService(rapporterObject.class);
                    dbService.hente(ModelObject.DATA_EQUAL, id);
                    rapporterObject report = (rapporterObject) dbService.getModel();
                    Object[] utvalgList = UtvalgUtil.getUtvalgListForReport(report);
                    for (int index = 0; utvalgList != null && index < utvalgList.length; index++) {
                        utvalgBox.addItem(utvalgList[index]);
                    }
                    utvalgBox.setEnabled(true);
                } else {
                    utvalgBox.setEnabled(false);
                    utvalgBox.removeAllItems();
                }
            }
        });
        treeComboBox.setMinimumSize(new Dimension(256, 0));
        ZInputDialog dialog = InputBox.createInputBox("Ny rapport til gruppe");
        dialog.setTitleAndIcons("Ny rapport til gruppe", DialogCategory.INPUT.getHelpTitleText(),
                "images/16/column-chart.png", "images/32/column-chart.png");
        dialog.setColumnWidth(396);
        dialog.addInputField("Velg ønsket rapport", treeComboBox);
        dialog.addInputField("Velg ønsket utvalg", utvalgBox);
        dialog.showDialog();
        // 3 is the dialog's OK result
        if (dialog.getResult() == ZDialog.OK) {
            // Confirming without choosing a report adds nothing. Either way, the table is
            // refreshed at the end.
            if (treeComboBox.getSelectedItem() != null) {
                NNode node = (NNode) ((TreePath) treeComboBox.getSelectedItem()).getLastPathComponent();
                String id = ((CNode) node.getUserObject()).getId();
                UtvalgObject utvalg = (UtvalgObject) utvalgBox.getSelectedItem();
                ReportGroupItem item = new ReportGroupItem();
                // A new item always starts with one copy. The selection id is parsed only when
                // non-empty, for example "42" becomes 42, and a non-numeric id makes
                // Integer.parseInt throw.
                item.setCopies(1);
                item.setReportid(id);
                if (utvalg != null && utvalg.getId() != null && utvalg.getId().length() != 0) {
                    item.setUtvalgid(Integer.parseInt(utvalg.getId()));
                }
                rg.addReportGroupItem(item);
            }
        }
        UpdateGrid(ReportGroupUtil.convertToReportGroupGridItemArray(rg));
    }

    /**
     * Builds the same report and selection dialog as newReport, but it opens empty rather than
     * showing the selected item's current report or selection.
     */
    private void editReport() {
        JLabel txt = new JLabel(".");
        final JComboBox utvalgBox = new JComboBox<String>(new String[]{"                          "});
        utvalgBox.setEditable(false);
        txt.setText("<html>Velg ønsket utvalg:</html>");
        utvalgBox.setEnabled(false);
        final TreeComboBox treeComboBox = new TreeComboBox(ReportMenu.getMenuTree(false, false, false, false).getModel()) {

            @Override
            protected boolean isValidSelection(TreePath path) {
                TreeNode treeNode = (TreeNode) path.getLastPathComponent();
                return treeNode.isLeaf();
            }
        };
        treeComboBox.setCellRenderer(new ReportMenu.ReportTreeRenderer());
        treeComboBox.setEditable(false);
        treeComboBox.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                NNode node = (NNode) ((TreePath) treeComboBox.getSelectedItem()).getLastPathComponent();
                String id = ((CNode) node.getUserObject()).getId();
                if (id != null) {
                    utvalgBox.removeAllItems();
                    DBService dbService = new DBService(rapporterObject.class);
                    dbService.hente(ModelObject.DATA_EQUAL, id);
                    rapporterObject report = (rapporterObject) dbService.getModel();
                    Object[] utvalgList = UtvalgUtil.getUtvalgListForReport(report);
                    for (int index = 0; utvalgList != null && index < utvalgList.length; index++) {
                        utvalgBox.addItem(utvalgList[index]);
                    }
                    utvalgBox.setEnabled(true);
                } else {
                    utvalgBox.setEnabled(false);
                    utvalgBox.removeAllItems();
                }
            }
        });
        treeComboBox.setMinimumSize(new Dimension(256, 0));
        ZInputDialog dialog = InputBox.createInputBox("Editer rapport i gruppe");
        dialog.setTitleAndIcons("Editer rapport i gruppe", DialogCategory.INPUT.getHelpTitleText(),
                "images/16/edit.png", "images/32/edit.png");
        dialog.setColumnWidth(396);
        dialog.addInputField("Velg ønsket rapport", treeComboBox);
        dialog.addInputField("Velg ønsket utvalg", utvalgBox);
        dialog.showDialog();
        // 3 is the dialog's OK result; the edited item replaces the selected one
        if (dialog.getResult() == ZDialog.OK && treeComboBox.getSelectedItem() != null) {
            NNode node = (NNode) ((TreePath) treeComboBox.getSelectedItem()).getLastPathComponent();
            String id = ((CNode) node.getUserObject()).getId();
            UtvalgObject utvalg = (UtvalgObject) utvalgBox.getSelectedItem();
            // The replacement item is fully built before delReport runs. delReport removes
            // whatever row is selected at that moment and rebuilds the grid, and then the new item
            // is added to the group.
            ReportGroupItem item = new ReportGroupItem();
            item.setCopies(1);
            item.setReportid(id);
            if (utvalg != null && utvalg.getId() != null && utvalg.getId().length() != 0) {
                item.setUtvalgid(Integer.parseInt(utvalg.getId()));
            }
            delReport();
            rg.addReportGroupItem(item);
        }
        // Refreshes after the add, so the grid shows the new item; it also runs when the dialog is
        // cancelled.
        UpdateGrid(ReportGroupUtil.convertToReportGroupGridItemArray(rg));
    }
}
