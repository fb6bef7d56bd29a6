/*
 * Lists every import job stored under IMPORTJOBCMSPATH, grouped into floor tabs by format group,
 * beside a DocumentViewer that opens a selected job. refresh rebuilds everything. It reloads the
 * job nodes, buckets them into formatGroups by group id, makes one CMSListTab per non-empty group,
 * and swaps a new split pane into tpanel in place of the old one. The form listens for CMS events
 * on nodes under the job path. Types 20 and 21 remember the affected job's group name so that tab
 * is reselected, then refresh. Type 2 closes the viewer and refreshes.
 */
package com.garrevex.olfi.modules.importer.ui.mainview;

import com.jgoodies.swing.util.UIFactory;
import com.jidesoft.pane.FloorTabbedPane;
import com.jidesoft.swing.JideButton;
import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.cms.gui.CMSListTab;
import com.garrevex.cms.listener.CmsEvent;
import com.garrevex.cms.listener.CmsEventInterface;
import com.garrevex.cms.viewer.DocumentViewer;
import com.garrevex.core.Workbench;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.actions.AbstractDeleteAction;
import com.garrevex.gui.components.WelcomePanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.importer.actions.CreateImportJobAction;
import com.garrevex.olfi.modules.importer.groups.ImportGroup;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.settings.ImportPropertyUtil;
import com.garrevex.olfi.modules.importer.storage.CmsImportStorage;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.DataFormatException;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;
import javax.swing.plaf.UIResource;

public class ImportViewer extends dataForm implements CmsEventInterface {

    /**
     * When no document is open, the viewer shows a welcome panel whose only action creates a new
     * import job.
     */
    private final DocumentViewer documentViewer = new DocumentViewer("Import Jobber", false, false) {

        @Override
        public Component buildClosedPanel() {
            return new WelcomePanel(
                    "Garrevex Importmodul",
                    "Importering av data fra eksterne kilder",
                    "I importmodulen finner du Garrevex sine importjobber.\n\n"
                            + "En import består av 2 separerte oppskrifter. En oppskrift på hvordan dataen skal behandles, og en oppskrift på hvor den skal hentes fra. "
                            + "Vi støtter i dag henting fra Filsystemet og FTP.",
                    GarrevexIcons.getIcon("images/32/import.png"),
                    new Action[] {
                       new CreateImportJobAction()
                    });
        }

    };
    /**
     * Replaced with a new pane on every refresh by initTabbedPane.
     */
    private FloorTabbedPane tabbedPane = null;
    private static final String IMPORTJOBCMSPATH = "/garrevexRoot/imports/jobs";
    /**
     * The split pane currently inside tpanel, kept so the next refresh can remove it before adding
     * its replacement.
     */
    private JComponent pane = null;
    private ImportGroup[] groups = null;
    /**
     * Group id to the job nodes filed under it, cleared and refilled by refresh. Tabs are built in
     * HashMap iteration order, so their order is not tied to group names.
     */
    private final Map<String, List<rep_nodeObject>> formatGroups = new HashMap<>();
    /**
     * Title of the tab to select when tabs are next added. It is compared with each tab title in
     * addTabPanel and set from onEvent.
     */
    private String defaultGroupName = null;

    public ImportViewer() {
        super("Import Jobber", "Import Jobber", true);
        // The first build happens before the listener is registered, so it does not depend on any
        // event arriving.
        this.refresh();
        UpdateManager.INSTANCE.jcrEvent.addMyEventListener(this);
    }

    /**
     * Clearing the text leaves only the action's icon on the toolbar button.
     */
    public void setJideButtonToolbarLook(JideButton button) {
        button.setButtonStyle(JideButton.TOOLBAR_STYLE);
        button.setText("");
    }

    public final JComponent buildToolbar() {
        final JPanel toolbar = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));


        JideButton b;
        toolbar.add(b = new JideButton(new CreateImportJobAction()));
        setJideButtonToolbarLook(b);
        b.setFocusable(false);

        toolbar.setBackground(Color.white);
        return toolbar;
    }

    /**
     * Falls back to the raw id when the group has no "name" property, so a tab title is the id in
     * that case.
     */
    private String translateGroupIdToName(String groupId) {
        String name = ImportPropertyUtil.getGroupValue(groupId, "name");

        return name == null ? groupId : name;
    }

    /**
     * Appends to the list for groupId, creating the list on the first job. A null id is a legal
     * HashMap key, so jobs with no group share one list.
     */
    private void addJob(rep_nodeObject j, String groupId) {
        if (formatGroups.containsKey(groupId)) formatGroups.get(groupId).add(j);
        else {
            List<rep_nodeObject> jobs = new ArrayList<>();
            jobs.add(j);

            formatGroups.put(groupId, jobs);
        }
    }

    /**
     * The group id is looked up again from the first job in each list, which addJob filed under
     * that same id. Empty lists are skipped, so no empty tabs appear.
     */
    private Tab[] buildGroupTrees() {
        // create tabs
        List<Tab> tabs = new ArrayList<>();

        for (List<rep_nodeObject> group : formatGroups.values()) {
            if (group.size() > 0) {
                // find group name
                String groupName = translateGroupIdToName(
                        CmsImportStorage.instance.getGroupIdFromImportJob(group.get(0).getNode_id()));

                final CMSListTab tab = new CMSListTab(group);

                // create open default action
                tab.setDefaultOpenAction(new AbstractAction("Åpne", GarrevexIcons.getIcon("images/16/document_view.png")) {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // A NotFoundException from the selection or the open is swallowed, so the
                        // action then does nothing.
                        try {
                            rep_nodeObject node = tab.getSelectedObject();
                            documentViewer.openDocument(node);
                        } catch (NotFoundException ex) {

                        }
                    }
                });
                tab.setAddDefaultOpenMouseListener(true);
                tab.setAddDefaultOpenKeyListener(true);

                tab.setDefaultDeleteAction(new AbstractDeleteAction("Slett") {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // The tabs are rebuilt after a successful delete. If a NotFoundException
                        // occurs, neither the delete result nor a refresh follows.
                        try {
                            rep_nodeObject node = tab.getSelectedObject();
                            CmsUtil.deleteDocument(node);
                            ImportViewer.this.refresh();
                        } catch (NotFoundException ex) {

                        }
                    }
                });



                tabs.add(new Tab(
                        groupName,
                        GarrevexIcons.getIcon("images/16/books.png"),
                        tab));
            }
        }
        // Yields an empty array when there are no jobs, so refresh adds no tabs.
        return tabs.toArray(new Tab[tabs.size()]);
    }

    /**
     * Any exception is printed and swallowed. A failure after the old pane was removed leaves
     * tpanel empty until the next successful refresh.
     */
    public void refresh() {
        try {
            // The old pane must go first, or tpanel would hold both the stale and the new split
            // pane.
            if (pane != null) tpanel.remove(pane);

            // reset
            tabbedPane = initTabbedPane();

            // Clearing prevents deleted jobs, or jobs whose group changed, from lingering in old
            // buckets.
            formatGroups.clear();

            // group every job by the format group it belongs to
            Collection<rep_nodeObject> jobs =
                    CmsDbTools.getChildDocuments(IMPORTJOBCMSPATH);

            for (rep_nodeObject r : jobs) {
                // Each job's group id comes from storage by node id, not from the node itself.
                addJob(r,CmsImportStorage.instance.getGroupIdFromImportJob(r.getNode_id()));
            }

            // create new tabs
            for (Tab t : buildGroupTrees()) {
                addTabPanel(t);
            }

            // add toolbar
            JPanel toolbarWrapper = new JPanel(new BorderLayout());
            toolbarWrapper.add(buildToolbar(), BorderLayout.NORTH);
            toolbarWrapper.add(tabbedPane);
            toolbarWrapper.setBackground(Color.white);
            toolbarWrapper.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, Color.gray));

            pane = UIFactory.createStrippedSplitPane(JSplitPane.HORIZONTAL_SPLIT, toolbarWrapper, documentViewer, 0.1);
            pane.setBackground(Color.white);

            tpanel.add(pane);
            tpanel.updateUI();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds a tab's title, icon and component until addTabPanel adds them. The component is also
     * named after the title.
     */
    private class Tab {

        private final Icon icon;
        private final String title;
        private final JComponent component;

        public Tab(String title, Icon icon, JComponent component) {
            this.title = title;
            this.icon = icon;
            this.component = component;

            component.setName(title);
        }

        public Icon getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public JComponent getComponent() {
            return component;
        }
    }

    /**
     * Header button for each floor tab, in toolbox style with left-aligned text and an opaque
     * background.
     */
    private class FloorButton extends JideButton implements UIResource {

        public FloorButton(Action a) {
            super(a);
            setButtonStyle(JideButton.TOOLBOX_STYLE);
            setHorizontalAlignment(SwingConstants.LEFT);
            setOpaque(true);
        }
    }

    /**
     * The override makes every tab header a FloorButton instead of the pane's default button.
     */
    private FloorTabbedPane initTabbedPane() {
        FloorTabbedPane pane = new FloorTabbedPane() {

            protected AbstractButton createButton(Action action) {
                return new FloorButton(action);
            }
        };

        pane.setPreferredSize(new Dimension(200, 600));
        pane.setBackground(Color.white);
        pane.setSteps(1);

        return pane;
    }

    /**
     * The title doubles as the tab's tooltip. If the title equals defaultGroupName, that tab
     * becomes the selected one.
     */
    private void addTabPanel(Tab tabPanel) {
        tabbedPane.addTab(
                tabPanel.getTitle(),
                tabPanel.getIcon(),
                tabPanel.getComponent(),
                tabPanel.getTitle());

        // add border
        tabPanel.getComponent().setBorder(BorderFactory.createMatteBorder(1, 0, 1, 0, Color.gray));

        if (tabPanel.getTitle().equals(defaultGroupName)) tabbedPane.setSelectedComponent(tabPanel.getComponent());
        int index = tabbedPane.getTabCount();
        // The mnemonic is the first digit of the 1-based tab position. Tabs one to nine get '1' to
        // '9', and the tenth gets '1' again because only charAt(0) of "10" is used.
        tabbedPane.setMnemonicAt(index - 1, ("" + index).charAt(0));
    }

    public String getDefaultGroupName() {
        return defaultGroupName;
    }

    public void setDefaultGroupName(String defaultGroupName) {
        this.defaultGroupName = defaultGroupName;
    }

    public ImportGroup[] getGroups() {
        return groups;
    }

    public void setGroups(ImportGroup[] groups) {
        this.groups = groups;
    }

    @Override
    public void onEvent(CmsEvent event) {

        // Only node sources whose path begins with the job path are handled here. The null and
        // instanceof checks guard the casts.
        if ((event.getType() == 21 || event.getType() == 20)
                && event.getSource() != null
                && event.getSource() instanceof rep_nodeObject
                && ((rep_nodeObject) event.getSource()).getPath() != null
                && ((rep_nodeObject) event.getSource()).getPath().startsWith(IMPORTJOBCMSPATH)) {
            try {
                // The job is read back to find its format's group. A DataFormatException shows a
                // corrupt-data box and skips the refresh.
                ImportJob j = CmsUtil.getObjectFromCms((rep_nodeObject) event.getSource(), ImportJob.class);

                String groupId = ImportPropertyUtil.getFormatValue(
                        j.getFormat().getId(), "group");

                // If the group has no "name" property this sets null, while tab titles fall back
                // to the id, so no tab gets preselected.
                this.setDefaultGroupName(ImportPropertyUtil.getGroupValue(
                        groupId,
                        "name"));

                refresh();

                // Only type 21 also opens the node. This happens after refresh, so it lands in the
                // rebuilt layout.
                if (event.getType() == 21) {
                    documentViewer.openDocument((rep_nodeObject) event.getSource());
                }

                updateUI();

            } catch (DataFormatException ex) {
                MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Korrupt data", "Dataen er korrupt!", ex, false).showDialog();
            }
        }

        // For type 2 the viewer is closed before rebuilding. defaultGroupName keeps its previous
        // value.
        if (event.getType() == 2
                && event.getSource() != null
                && event.getSource() instanceof rep_nodeObject
                && ((rep_nodeObject) event.getSource()).getPath() != null
                && ((rep_nodeObject) event.getSource()).getPath().startsWith(IMPORTJOBCMSPATH)) {

            documentViewer.closeViewer();

            refresh();
            updateUI();
        }
    }
}
