/*
 * Shows a report browser: a filterable tree of report entries on the left of a split pane and, on
 * the right, a view for whichever entry is selected. buildUI builds the tree from
 * ReportMenuModelBuilder nodes, wraps it in a QuickTreeFilterField whose display model the JTree
 * shows, and wires the toolbar, selection, popup and key listeners; the refresh button simply runs
 * buildUI again. A selection goes through show, which picks a showData overload by the node's user
 * object type, and each view change replaces the contents of viewWrapper. Tree edits (new or
 * deleted report groups, and favorites changes that arrive as global events) are made on the
 * underlying DefaultTreeModel, with expansion state saved and restored around each structure
 * notification.
 */
package com.garrevex.olfi.modules.report;

import com.jidesoft.swing.SearchableUtils;
import com.jidesoft.tree.FilterableTreeModel;
import com.jidesoft.tree.QuickTreeFilterField;
import com.jidesoft.tree.TreeUtils;
import com.garrevex.core.Workbench;
import com.garrevex.core.eventqueue.GlobalEvent;
import com.garrevex.core.eventqueue.GlobalEventHandler;
import com.garrevex.core.eventqueue.GlobalEventListener;
import com.garrevex.core.license.LicenseManager;
import com.garrevex.core.patterns.AbstractMultipleEventStorer;
import com.garrevex.dataObjects.momsposterObject;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.adapters.PopupTrigger;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.components.buttonpanel.ToolBar;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.components.scrollpane.ScrollPane;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.regnskap.mva.rapport.TerminReport;
import com.garrevex.olfi.modules.report.group.GroupEditorGui;
import com.garrevex.olfi.modules.report.group.GroupViewerGui;
import com.garrevex.olfi.modules.report.group.ReportGroup;
import com.garrevex.olfi.modules.report.group.ReportGroupUtil;
import com.garrevex.olfi.modules.report.xlrapporten.XLRapportenReportOrderingPage;
import com.garrevex.olfi.modules.report.xlrapporten.XLRapportenReportPage;
import com.garrevex.olfi.modules.user.SecurityUtils;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.favorites.FavoritesItem;
import com.garrevex.olfi.view.forms.ReportWelcome;
import com.garrevex.pivot.PivotMainPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.text.Position;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Registers itself as a global event listener, so favorites changes made elsewhere refresh the
 * favorites branch of this tree.
 */
public class DefaultReportView extends OverlayPanel implements GlobalEventListener{

    
    /**
     * Event commands checked in globalEvent; either one triggers a rebuild of the favorites
     * branch.
     */
    public static final String ADD_FAVORITE_GLOBAL_EVENT_COMMAND="addFavorite";
    public static final String REMOVE_FAVORITE_GLOBAL_EVENT_COMMAND="removeFavorite";
    /**
     * The split pane handed to the superclass and reached again through getContentPane; its first
     * component holds the tree and its second holds viewWrapper.
     */
    private final SplitPane root;
    
    private Action newReportGroupAction;
    /**
     * Right-hand host for the current view; each show path clears it and adds one component. It is
     * created once, so it survives reruns of buildUI.
     */
    protected final JPanel viewWrapper = new JPanel(new BorderLayout());
    /**
     * tree, rootNode, favoriteNode and treeModel are reassigned on every buildUI run; the
     * listeners read these fields when they fire, so after a refresh they act on the new tree and
     * model.
     */
    private JTree tree;
    private DefaultMutableTreeNode rootNode;
    private DefaultMutableTreeNode favoriteNode;
    private DefaultTreeModel treeModel;
    
    /**
     * Registration happens here and not in buildUI, so refreshes do not register duplicate
     * listeners. The cast relies on getContentPane returning the SplitPane passed to super.
     */
    public DefaultReportView() {
        super(new SplitPane(JSplitPane.HORIZONTAL_SPLIT));
        GlobalEventHandler.getInstance().addGlobalEventListener(this);
        this.root=(SplitPane) getContentPane();
        this.viewWrapper.setPreferredSize(new Dimension(640,480));
        buildUI();
    }

    /**
     * Builds or rebuilds everything: the node tree, filter field, JTree, toolbars and listeners,
     * then swaps them into the split pane after root.removeAll. Because the refresh action calls
     * it again, each run creates fresh toolbars, actions and listeners rather than adding to the
     * old ones.
     */
    private void buildUI() {
        JPanel northWrapper=new JPanel(new BorderLayout());
        ToolBar leftToolbar = new ToolBar();
        northWrapper.add(leftToolbar, BorderLayout.WEST);
        ToolBar rightToolbar = new ToolBar();
        northWrapper.add(rightToolbar, BorderLayout.EAST);
        // The root label is a plain String and the root is hidden by setRootVisible(false), so its
        // children appear as top-level sections in the order added: favorites, groups, the report
        // nodes, then the optional period, year and XL entries.
        rootNode = new DefaultMutableTreeNode("Utskrifter");
        favoriteNode = ReportMenuModelBuilder.createFavoritesNode();
        rootNode.add(favoriteNode);
        // childNode is the report group section; the new-group and delete handlers below capture
        // it and add or remove group nodes directly under it.
        final DefaultMutableTreeNode childNode = ReportMenuModelBuilder.createGroupNode();
        rootNode.add(childNode);
        List<DefaultMutableTreeNode> reports = ReportMenuModelBuilder.createReportNodes(true,Workbench.isTrelast());
        for (DefaultMutableTreeNode d : reports) {
            rootNode.add(d);
        }
        // Period and year sections need the report_Terminrapporter right and are added only when
        // they have at least one child, so an empty section never appears.
        if(SecurityUtils.haveUserRights("report_Terminrapporter",Workbench.getUser())){
            DefaultMutableTreeNode rapportTreeNodePeriodLabel = ReportMenuModelBuilder.createPeriodeReportNode();
            if(rapportTreeNodePeriodLabel.getChildCount()>0){
                rootNode.add(rapportTreeNodePeriodLabel);
            }
            DefaultMutableTreeNode rapportTreeNodeYearLabel = ReportMenuModelBuilder.createYearReportNode();
            if(rapportTreeNodeYearLabel.getChildCount()>0){
                rootNode.add(rapportTreeNodeYearLabel);
            }
        }
        // The XL entry is a single leaf, added only for users with the report_Excelrapporten
        // right.
        if(SecurityUtils.haveUserRights("report_Excelrapporten",Workbench.getUser())){
            rootNode.add(new DefaultMutableTreeNode(new ReportMenuModelBuilder.XLRapportenReport()));
        }
        treeModel = new DefaultTreeModel(rootNode);
        // The filter matches on the same text the renderer shows, via getTextForNode, so what the
        // user types is compared with the visible labels.
        QuickTreeFilterField field = new QuickTreeFilterField(treeModel) {
            protected String convertElementToString(Object o) {
                return DefaultReportView.this.getTextForNode((DefaultMutableTreeNode) o);
            }
        };
        
        // Parents may match on their own label, a matched parent keeps all its children, and
        // setHideEmptyParentNode further down hides parents left without matches.
        field.setMatchesLeafNodeOnly(false);
        field.setKeepAllChildren(true);
        
        // The JTree shows the filter's display model, not treeModel; structural edits are made on
        // treeModel and notified there.
        tree = new JTree(field.getDisplayTreeModel()) {
            @Override
            public TreePath getNextMatch(String prefix, int startingRow, Position.Bias bias) {
                return null; //to disable search
            }

        };
        // Opens a dialog with a GroupEditorGui for a fresh ReportGroup; the group node is added to
        // the tree only when Lagre runs.
        newReportGroupAction = new AbstractAction("", reportUtil.getReportIcon("Grupper")) {
            {
                putValue(Action.SHORT_DESCRIPTION, "Ny Rapportgruppe");
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                final StandardDialog standardDialog = new StandardDialog(DefaultReportView.this, "Ny rapportgruppe", null, GarrevexIcons.getIcon("images/32/column-chart.png"), true);
                final ReportGroup reportGroup = new ReportGroup();
                final AbstractButton addDefaultAbortButton = standardDialog.addDefaultAbortButton("Avbryt");
                final AbstractButton addAffirmativeButton = standardDialog.addAffirmativeButton(new AbstractOkAction("Lagre") {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // The node work is deferred with invokeLater, so it runs after the current
                        // button event has finished.
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                ReportMenuModelBuilder.GroupReport groupReport = new ReportMenuModelBuilder.GroupReport(reportGroup);
                                DefaultMutableTreeNode defaultMutableTreeNode = new DefaultMutableTreeNode(groupReport);
                                // nodeStructureChanged makes the tree forget expansion below
                                // childNode, so the expansion state is saved first and restored
                                // afterwards; without this, open sections would collapse.
                                childNode.add(defaultMutableTreeNode);
                                Enumeration<TreePath> saveExpansionStateByTreePath = TreeUtils.saveExpansionStateByTreePath(tree);
                                treeModel.nodeStructureChanged(childNode);
                                TreeUtils.loadExpansionStateByTreePath(tree, saveExpansionStateByTreePath);
                                // The new group is shown at once, and the dialog is closed only
                                // after the tree has been updated.
                                showData(defaultMutableTreeNode, groupReport);
                                standardDialog.dispose();
                            }
                        });
                    }
                });
                // Saving or deleting in the editor is routed to the dialog buttons: lagret clicks
                // Lagre, so the node is added as above; deleteReportGroup clicks Avbryt, since the
                // new group is not yet in the tree and the dialog just closes.
                GroupEditorGui groupEditorGui = new GroupEditorGui(reportGroup) {
                    @Override
                    public void lagret(ReportGroup rg) {
                        addAffirmativeButton.doClick();
                    }

                    @Override
                    public void deleteReportGroup(ReportGroup rg) {
                        addDefaultAbortButton.doClick();
                    }
                };
                standardDialog.setView(groupEditorGui);
                standardDialog.showDialogInCenter();
            }
        };
        rightToolbar.add(newReportGroupAction);
        // The admin buttons switch the application view by name through UpdateManager; nothing in
        // this panel changes.
        rightToolbar.add(new AbstractAction("", GarrevexIcons.getIcon("images/16/preferences.png")) {
            {
                putValue(Action.SHORT_DESCRIPTION, "Rapport-administrasjon");
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                UpdateManager.INSTANCE.setCurrentView("Rapport administrasjon");
            }
        });
        rightToolbar.add(new AbstractAction("", GarrevexIcons.getIcon("images/16/form_red.png")) {
            {
                putValue(Action.SHORT_DESCRIPTION, "Blankett-administrasjon");
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                UpdateManager.INSTANCE.setCurrentView("Blankett");
            }
        });
        rightToolbar.add(new AbstractAction("", GarrevexIcons.getIcon("images/16/refresh.png")) {
            {
                putValue(Action.SHORT_DESCRIPTION, "Frisk opp");
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                // Refresh rebuilds the whole tree from ReportMenuModelBuilder and resets the view
                // to the welcome panel, so the current selection, filter text and open view are
                // lost.
                buildUI();
                
            }
        });
        // Links the filter field with the tree it filters.
        field.setTree(tree);
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        tree.setCellRenderer(new Renderer());
        SearchableUtils.installSearchable(tree);
        tree.addTreeSelectionListener(new TreeSelectionListener() {
            // Selection changes are fed into this storer instead of being handled directly; its
            // save reads the tree's current selection, not the event, so whatever is selected when
            // save runs is the node shown.
            final AbstractMultipleEventStorer abstractMultipleEventStorer = new AbstractMultipleEventStorer(200, 50) {
                @Override
                public void save() {
                    final DefaultMutableTreeNode v = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
                    // With no selection, nothing new is shown and the previous view stays.
                    if (v != null) {
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                show(v);
                            }
                        });
                    }
                }

            };

            @Override
            public void valueChanged(TreeSelectionEvent e) {
                abstractMultipleEventStorer.saveEventReceived();
            }
        });
        // Single selection keeps getLastSelectedPathComponent equal to the one node the user
        // chose.
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        // Every section starts expanded.
        TreeUtils.expandAll(tree);
        field.setHintText("Skriv her for å filtrere");
        field.setHideEmptyParentNode(true);
        field.getTextField().addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                // The down arrow in the filter text moves focus into the tree, so results can be
                // walked with the keyboard.
                if (e.getKeyCode() == KeyEvent.VK_DOWN) {
                    tree.requestFocusInWindow();
                }
            }
        });
        tree.addMouseListener(new PopupTrigger() {
            public void triggerPopup(MouseEvent e) {
                // The popup appears only over a node, and that node is selected first so the view
                // and the menu refer to the same group.
                TreePath pathForLocation = tree.getPathForLocation(e.getX(), e.getY());
                if (pathForLocation != null) {
                    tree.setSelectionPath(pathForLocation);
                    final DefaultMutableTreeNode o = (DefaultMutableTreeNode) pathForLocation.getLastPathComponent();
                    // Only report group nodes get a menu; other nodes get no popup.
                    if (o != null && (o.getUserObject() instanceof ReportMenuModelBuilder.GroupReport)) {
                        JPopupMenu jPopupMenu = new JPopupMenu();
                        jPopupMenu.add(new AbstractAction("Slett", GarrevexIcons.getIcon("images/16/garbage.png")) {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                // The deletion is persisted by group id before the node is
                                // removed; childNode is then re-notified with expansion saved and
                                // restored, and the view falls back to the welcome panel.
                                ReportGroupUtil.deleteReportGroup(((ReportMenuModelBuilder.GroupReport) o.getUserObject()).getGroup().getId());
                                o.removeFromParent();
                                Enumeration<TreePath> saveExpansionStateByTreePath = TreeUtils.saveExpansionStateByTreePath(tree);
                                treeModel.nodeStructureChanged(childNode);
                                TreeUtils.loadExpansionStateByTreePath(tree, saveExpansionStateByTreePath);
                                showWelcomePanel();
                            }
                        });
                        jPopupMenu.show(tree, e.getX(), e.getY());
                    }
                }
            }
        });
        ToolBar fieldWrapperForBorder=new ToolBar();
        fieldWrapperForBorder.setLayout(new BorderLayout());
        fieldWrapperForBorder.add(field);
        northWrapper.add(fieldWrapperForBorder);
        JPanel wrapper=new JPanel(new BorderLayout());
        wrapper.add(northWrapper, BorderLayout.NORTH);
        wrapper.add(new ScrollPane(tree));
        // Clearing root first makes a rerun replace the old tree panel and view host instead of
        // appending new ones.
        root.removeAll();
        root.add(wrapper);
        root.add(viewWrapper);
        // Every build starts with the welcome panel in the view area.
        showWelcomePanel();
        root.setInitalDividerLocations(new int[]{250});
        root.revalidate();
        root.repaint();      
    }

    /**
     * Searches from the root; the matching rules are those of the overload below.
     */
    public DefaultMutableTreeNode findNodeByUserObject(final Object equals) {
        return findNodeByUserObject(rootNode, equals);        
    }
    
    /**
     * Depth-first search in child order that returns the first leaf whose user object the probe
     * equals, or null. The probe's equals is called, not the node's, which lets callers pass an
     * object with a custom equals, as setReportGroupObject does. Only leaves are compared, so a
     * parent's own user object is never tested, though a childless section counts as a leaf. A
     * null probe throws NullPointerException at the first leaf.
     */
    public DefaultMutableTreeNode findNodeByUserObject(DefaultMutableTreeNode parent, final Object equals) {
        Enumeration children = parent.children();
        while (children.hasMoreElements()) {
            final DefaultMutableTreeNode node = (DefaultMutableTreeNode) children.nextElement();
            if (node.isLeaf()) {
                if (equals.equals(node.getUserObject())) {
                    return node;
                }
            } else {
                DefaultMutableTreeNode findNodeByUserObject = findNodeByUserObject(node, equals);
                if(findNodeByUserObject!=null){
                    return findNodeByUserObject;
                }
            }
        }
        return null;
    }

    /**
     * Label text used by both the renderer and the filter field. Each known user object type has
     * its own rule; any other type falls back to its class name, and a null user object throws
     * NullPointerException at that fallback.
     */
    protected String getTextForNode(final DefaultMutableTreeNode node) {
        if (node.getUserObject() instanceof ReportMenuModelBuilder.Report) {
            final ReportMenuModelBuilder.Report r = (ReportMenuModelBuilder.Report) node.getUserObject();
            return r.getReportName();
        } else if (node.getUserObject() instanceof ReportMenuModelBuilder.YearReport) {
            return Integer.toString(((ReportMenuModelBuilder.YearReport) node.getUserObject()).getYear());
        } else if (node.getUserObject() instanceof momsposterObject) {
            final momsposterObject m = (momsposterObject) node.getUserObject();
            
            StringBuilder termName = new StringBuilder();

            // A teller of 0 marks a regular term: termin 3 gives "Termin 3"; with teller 2 it
            // gives "E-Termin 3 (2)".
            if (m.getTeller() != 0) {
                termName.append("E-Termin ");
                termName.append(m.getTermin()).append(" (");
                termName.append(m.getTeller()).append(")");
            } else {
                termName.append("Termin ");
                termName.append(m.getTermin());
            }            
            return termName.toString();
        } else if (node.getUserObject() instanceof ReportMenuModelBuilder.XLRapportenReport) {            
            return "XL-rapporten";
        } else if (node.getUserObject() instanceof ReportMenuModelBuilder.GroupReport) {
            final ReportMenuModelBuilder.GroupReport r = (ReportMenuModelBuilder.GroupReport) node.getUserObject();
            return r.getGroup().getName();
        } else if (node.getUserObject() instanceof ReportMenuModelBuilder.PivotReport) {
            final ReportMenuModelBuilder.PivotReport r = (ReportMenuModelBuilder.PivotReport) node.getUserObject();
            String name= r.getNode().getName();
            // Strips the last extension: "salg.pivot" shows as "salg" and "a.b.c" as "a.b"; a name
            // with no dot, or with only a leading dot such as ".pivot", stays whole because
            // lastIndexOf must be above 0.
            int lastIndexOf = name.lastIndexOf(".");
            if(lastIndexOf>0){
                return name.substring(0, lastIndexOf);
            }else{
                return name;
            }
        } else if (node.getUserObject() instanceof FavoritesItem) {
            final FavoritesItem r = (FavoritesItem) node.getUserObject();
            return r.getName();
        } else if (node.getUserObject() instanceof String) {
            return node.getUserObject().toString();
        }
        return node.getUserObject().getClass().getName();
    }

    /**
     * Sets the label text first, then an icon for each type; a Report also gets its report id as
     * tooltip and a GroupReport its description. Types with no branch here keep the icon the
     * default renderer set.
     */
    protected void renderNode(JLabel l, final DefaultMutableTreeNode v) {
        l.setText(getTextForNode(v));
        if (v.getUserObject() instanceof ReportMenuModelBuilder.Report) {
            final ReportMenuModelBuilder.Report r = (ReportMenuModelBuilder.Report) v.getUserObject();
            l.setIcon(reportUtil.getReportIcon(r.getReportType()));
            l.setToolTipText(r.getReportId());
        } else {
            if (v.getUserObject() instanceof ReportMenuModelBuilder.YearReport) {
                l.setIcon(reportUtil.getReportIcon("Grupper"));
            } else if (v.getUserObject() instanceof momsposterObject) {
                l.setIcon(reportUtil.getReportIcon("Grupper"));
            } else if (v.getUserObject() instanceof ReportMenuModelBuilder.XLRapportenReport) {
                l.setIcon(GarrevexIcons.getExternalFileTypeIcon("xlsx", false));
            } else if (v.getUserObject() instanceof ReportMenuModelBuilder.GroupReport) {
                final ReportMenuModelBuilder.GroupReport r = (ReportMenuModelBuilder.GroupReport) v.getUserObject();
                l.setIcon(reportUtil.getReportIcon("Grupper"));
                l.setToolTipText(r.getGroup().getDescription());
            } else if ((v.getUserObject() instanceof FavoritesItem)) {
                l.setIcon(GarrevexIcons.getIcon("images/16/star_yellow.png"));
            } else if ((v.getUserObject() instanceof ReportMenuModelBuilder.PivotReport)) {
                l.setIcon(reportUtil.getReportIcon("PIVOT"));
            }
        }
    }

    public class Renderer extends DefaultTreeCellRenderer {

        @Override
        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
            // The superclass sets the selection colours and default icons; renderNode then
            // overrides the text and icon.
            JLabel l = (JLabel) super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
            final DefaultMutableTreeNode v = (DefaultMutableTreeNode) value;
            renderNode(l, v);
            return l;
        }

    }

    /**
     * Dispatches on the user object's runtime type; a GroupReport also passes its node so the
     * viewer can edit or remove it. Null and unknown types fall back to the welcome panel, the
     * unknown case after printing its class name.
     */
    protected void show(final DefaultMutableTreeNode selectedNode) {
        final Object u = selectedNode.getUserObject();
        if (u == null) {
            showWelcomePanel();
        } else if (u instanceof ReportMenuModelBuilder.Report) {
            showData((ReportMenuModelBuilder.Report) u);
        } else if (u instanceof ReportMenuModelBuilder.YearReport) {
            showData((ReportMenuModelBuilder.YearReport) u);
        } else if (u instanceof ReportMenuModelBuilder.PivotReport) {
            showData((ReportMenuModelBuilder.PivotReport) u);
        } else if (u instanceof ReportMenuModelBuilder.XLRapportenReport) {
            showData((ReportMenuModelBuilder.XLRapportenReport) u);
        } else if (u instanceof momsposterObject) {
            showData((momsposterObject) u);
        } else if (u instanceof ReportMenuModelBuilder.GroupReport) {
            showData(selectedNode, (ReportMenuModelBuilder.GroupReport) u);
        } else if (u instanceof FavoritesItem) {
            showData((FavoritesItem) u);

        } else {
            System.out.println("unsupported type: " + u.getClass().getName());
            showWelcomePanel();
        }
    }

    /**
     * The welcome panel can open a report by id or a report group; its callbacks reuse the same
     * show paths as the tree.
     */
    public void showWelcomePanel() {
        viewWrapper.removeAll();
        viewWrapper.add(new ReportWelcome() {
            @Override
            public void setReport(String id) {
                // Only the id is filled in; showData(Report) reads nothing else from it.
                showData(new ReportMenuModelBuilder.Report(id, null, null));
            }

            @Override
            public void setReportGroupObject(final ReportGroup id) {
                // The anonymous probe equals any GroupReport whose group id equals the requested
                // group's id, so the tree node is found without needing a matching GroupReport
                // instance.
                DefaultMutableTreeNode findNodeByUserObject = findNodeByUserObject(new Object() {
                    @Override
                    public boolean equals(Object obj) {
                        if (obj instanceof ReportMenuModelBuilder.GroupReport) {
                            return ((ReportMenuModelBuilder.GroupReport) obj).getGroup().getId() == id.getId();
                        }
                        return false;
                    }
                    
                });
                if(findNodeByUserObject!=null){
                    showData(findNodeByUserObject, (ReportMenuModelBuilder.GroupReport) findNodeByUserObject.getUserObject());
                }else{
                    // When no node matches, the new-group dialog is opened instead; the action
                    // does not use its event, so null is passed.
                    newReportGroupAction.actionPerformed(null);
                }
            }
        });
        viewWrapper.revalidate();
        viewWrapper.repaint();
    }

    /**
     * Each showData overload follows one pattern: clear viewWrapper, add one view, then revalidate
     * to lay it out and repaint so the old view's pixels are cleared.
     */
    public void showData(ReportMenuModelBuilder.Report r) {
        viewWrapper.removeAll();
        // The report is fetched by id through reportUtil each time it is shown.
        viewWrapper.add(new ReportPanel(reportUtil.getReportObject(r.getReportId())));
        viewWrapper.revalidate();
        viewWrapper.repaint();
    }

    public void showData(ReportMenuModelBuilder.YearReport r) {
        viewWrapper.removeAll();
        viewWrapper.add(new TerminReport(r.getYear()));
        viewWrapper.revalidate();
        viewWrapper.repaint();
    }

    public void showData(ReportMenuModelBuilder.PivotReport r) {
        viewWrapper.removeAll();
        viewWrapper.add(new PivotMainPanel(r.getNode()));
        viewWrapper.revalidate();
        viewWrapper.repaint();
    }

    /**
     * A license for either product code shows the report page; otherwise the ordering page is
     * shown in its place.
     */
    public void showData(ReportMenuModelBuilder.XLRapportenReport r) {
        viewWrapper.removeAll();
        if(LicenseManager.isProductBought(LicenseManager.getInstance().getCurrentLicense(), "30020") || LicenseManager.isProductBought(LicenseManager.getInstance().getCurrentLicense(), "30021")){
            viewWrapper.add(new XLRapportenReportPage());
        }else{
            viewWrapper.add(new XLRapportenReportOrderingPage());
        }        
        viewWrapper.revalidate();
        viewWrapper.repaint();
    }

    public void showData(momsposterObject r) {
        viewWrapper.removeAll();
        // Term nodes and year nodes both open TerminReport, built here from the whole
        // momsposterObject and in the year overload from the year alone.
        viewWrapper.add(new TerminReport(r));
        viewWrapper.revalidate();
        viewWrapper.repaint();
    }

    public void showData(FavoritesItem r) {
        viewWrapper.removeAll();
        // A favorite opens like a report, with its key used as the report id.
        viewWrapper.add(new ReportPanel(reportUtil.getReportObject(r.getKey())));
        viewWrapper.revalidate();
        viewWrapper.repaint();
    }

    /**
     * Shows a group's viewer, whose edit swaps in an editor within the same host. selectedNode is
     * kept so the tree node can be updated or removed from inside the editor callbacks.
     */
    public void showData(final DefaultMutableTreeNode selectedNode, final ReportMenuModelBuilder.GroupReport r) {
        viewWrapper.removeAll();
        viewWrapper.add(new GroupViewerGui(r.getGroup()) {
            @Override
            public void edit(ReportGroup rg) {
                viewWrapper.removeAll();
                viewWrapper.add(new GroupEditorGui(rg) {
                    @Override
                    public void lagret(ReportGroup rg) {
                        // The viewer is rebuilt with the saved group, and r, the user object held
                        // by the tree node, is pointed at it too, so the tree label and later
                        // selections use the saved group.
                        showData(selectedNode, new ReportMenuModelBuilder.GroupReport(rg));
                        r.setGroup(rg);
                    }

                    @Override
                    public void deleteReportGroup(ReportGroup rg) {
                        // The id is read from the node's current user object, and the group is
                        // deleted before the tree is touched.
                        ReportGroupUtil.deleteReportGroup(((ReportMenuModelBuilder.GroupReport) selectedNode.getUserObject()).getGroup().getId());
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                // The parent is read before removeFromParent, which detaches the
                                // node from it; that parent is then notified through the actual
                                // model beneath the tree's filter model, with expansion state
                                // saved and restored.
                                TreeNode parent = selectedNode.getParent();
                                selectedNode.removeFromParent();
                                Enumeration<TreePath> saveExpansionStateByTreePath = TreeUtils.saveExpansionStateByTreePath(tree);
                                FilterableTreeModel actualModel = (FilterableTreeModel) tree.getModel();
                                ((DefaultTreeModel) actualModel.getActualModel()).nodeStructureChanged(parent);
                                TreeUtils.loadExpansionStateByTreePath(tree, saveExpansionStateByTreePath);
                                showWelcomePanel();
                            }
                        });
                    }
                });
                viewWrapper.revalidate();
                viewWrapper.repaint();
            }
        });
        viewWrapper.revalidate();
        viewWrapper.repaint();
    }

    /**
     * Runs for every global event; only the two favorite commands are acted on.
     */
    @Override
    public void globalEvent(GlobalEvent event) {
        if(ADD_FAVORITE_GLOBAL_EVENT_COMMAND.equals(event.getEventCommand()) || REMOVE_FAVORITE_GLOBAL_EVENT_COMMAND.equals(event.getEventCommand())){
            // invokeLater runs the rebuild on the Swing event thread, where tree model changes
            // belong.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    // The favorites branch is emptied and refilled from scratch, so additions and
                    // removals are handled the same way; reload then tells the tree that this
                    // subtree changed, with expansion saved and restored around it.
                    favoriteNode.removeAllChildren();;
                    ReportMenuModelBuilder.populateFavoritesNode(favoriteNode);
                    Enumeration<TreePath> saveExpansionStateByTreePath = TreeUtils.saveExpansionStateByTreePath(tree);
                    treeModel.reload(favoriteNode);
                    TreeUtils.loadExpansionStateByTreePath(tree, saveExpansionStateByTreePath);
                }
            });       
        }
    }
}
