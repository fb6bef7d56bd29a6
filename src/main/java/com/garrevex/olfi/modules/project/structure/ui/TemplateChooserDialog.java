/*
 * Modal dialog that lets the user pick a stored project-structure template from a filterable list,
 * preview it as a fully expanded tree, rename or delete it from a popup menu, and apply it. The
 * constructor chosen sets the mode. Applied to a database project, it replaces the project's
 * stored structure and reloads the view from the database. Applied to a template structure, it
 * swaps that structure's sections and merchandise in place and saves it as a template. The list
 * field is filled only when the progress panel builds its content, so both OK actions check it
 * first.
 */
package com.garrevex.olfi.modules.project.structure.ui;

import com.jidesoft.tree.TreeUtils;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.exceptions.DuplicateEntryException;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.actions.AbstractDeleteAction;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.adapters.PopupTrigger;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.components.WelcomePanel;
import com.garrevex.gui.components.filter.ElementToStringConverter;
import com.garrevex.gui.components.filter.FilterList;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.components.white.WhitePanel;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.project.structure.ProjectStructure;
import com.garrevex.olfi.modules.project.structure.ProjectStructureDatabaseUtil;
import com.garrevex.olfi.modules.project.structure.ProjectStructureTemplateUtil;
import com.garrevex.olfi.modules.project.structure.exceptions.IdInUseException;
import com.garrevex.olfi.modules.project.util.ProjectComponent;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class TemplateChooserDialog extends StandardDialog {

    /**
     * Set inside initializeContent, so it stays null until the dialog content has been built.
     */
    private FilterList list;
    /**
     * Each constructor sets one of these from its argument and the other to null, and each OK
     * action reads only its own.
     */
    private final ProjectStructure project, structure;
    private final ProjectComponent detailedProject;
    private final ProjectStructureView view;

    /**
     * Database mode: project supplies the project object and id whose stored structure is
     * replaced, and detailedProject is used to load the template and to reload the result.
     */
    public TemplateChooserDialog (ProjectStructure project, ProjectComponent detailedProject, ProjectStructureView view) {
        super("Prosjektstruktur", "Hent opp prosjektstrukturmal", GarrevexIcons.getIcon("images/32/component_green.png"), true);

        this.project = project;
        this.detailedProject = detailedProject;
        this.view = view;
        structure = null;
        initView();
        addDefaultAbortButton();
        addAffirmativeButton(new AbstractOkAction("Bruk valgte mal") {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Does nothing until the list exists; with no selection an alert is shown by the
                // list and the dialog stays open.
                if (list != null) {
                    Object selectedValue = list.getList().getSelectedValue();
                    if (selectedValue != null) {
                        if (QuestionDialogHelper.showQuestionMessageBox("Bruk mal?",
                                "Dersom du bruker mal vil den n\u00e5v\u00e6rende strukturen slettes!\n\n" +
                                        "\u00d8nsker du virkelig \u00e5 bruke denne malen?")) {
                            // The template is fetched, then all stored structure is removed from
                            // the project, then the template is loaded into it. Duplicate or
                            // missing entries while loading only show a warning, and the view is
                            // still refreshed and the dialog closed. An IdInUseException from this
                            // block shows its own warning and closes the dialog without
                            // refreshing.
                            try {
                                rep_nodeObject node = (rep_nodeObject) selectedValue;
                                ProjectStructure templateForProject = ProjectStructureTemplateUtil.getTemplateForProject(project.getProjectObject(),
                                        node.getNode_id());
                                ProjectStructureDatabaseUtil.removeAllStructureFromProject(project.getProjectObject().getProsjektid(), project);

                                try {
                                    ProjectStructureDatabaseUtil.loadTemplateToProject(templateForProject, detailedProject, project.getProjectObject());
                                } catch (DuplicateEntryException ex) {
                                    MessageBox.createWarningMessageBox("Det oppstod en feil!", ex.getMessage(), ex).showDialog();
                                } catch (NotFoundException ex) {
                                    MessageBox.createWarningMessageBox("Det oppstod en feil!", ex.getMessage(), ex).showDialog();
                                }
                                System.out.println("hmmm");
                                // The view's new structure is read back from the database rather
                                // than taken from the template object, so it reflects what was
                                // stored.
                                view.setNewStructure(ProjectStructureDatabaseUtil.getProjectStructure(detailedProject.getProsjektObject()));
                                dispose();
                            } catch (IdInUseException ex) {
                                MessageBox.createWarningMessageBox("Kan ikke bruke mal", ex.getMessage(), ex).showDialog();
                                dispose();
                            }
                        } else dispose();
                    } else SimpleAlert.showAlert("Du må velge en mal i listen", list);
                }
            }
        });

    }

    /**
     * Template mode: no title or icon is passed, so the superclass no-argument constructor runs,
     * and the given structure is edited in place.
     */
    TemplateChooserDialog(ProjectStructure structure, ProjectStructureView view) {
        this.structure = structure;
        this.view = view;
        detailedProject = null;
        project = null;
        initView();

        addDefaultAbortButton();
        addAffirmativeButton(new AbstractOkAction("Bruk valgte mal") {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (list != null) {
                    Object selectedValue = list.getList().getSelectedValue();
                    if (selectedValue != null) {
                        if (QuestionDialogHelper.showQuestionMessageBox("Bruk mal?",
                                "Dersom du bruker mal vil den n\u00e5v\u00e6rende strukturen slettes!\n\n" +
                                        "\u00d8nsker du virkelig \u00e5 bruke denne malen?")) {
                            rep_nodeObject node = (rep_nodeObject) selectedValue;
                            // A null project object is passed, since this mode has no project to
                            // bind the template to.
                            ProjectStructure templateForProject = ProjectStructureTemplateUtil.getTemplateForProject(null, node.getNode_id());
                            // The existing structure's lists are cleared and refilled instead of
                            // replacing the object; the view is updated before the result is saved
                            // as a template.
                            structure.getSections().clear();
                            structure.getMerchandise().clear();
                            structure.getSections().addAll(templateForProject.getSections());
                            structure.getMerchandise().addAll(templateForProject.getMerchandise());
                            view.setNewStructure(structure);
                            ProjectStructureTemplateUtil.saveTemplate(structure);
                            dispose();
                        } else dispose();
                    } else SimpleAlert.showAlert("Du må velge en mal i listen", list);
                }
            }
        });
    }

    /**
     * Builds the content inside a ProgressPanel: a split pane with the template list on the left
     * and a preview panel on the right, which starts out showing a help panel.
     */
    private void initView () {
        ProgressPanel progressPanelImpl = new ProgressPanel() {
            @Override
            public Component initializeContent() {

                SplitPane splitPane = new SplitPane("TemplateChooserDialog");

                // This list is kept for the popup's delete action, which removes from it and
                // rebuilds the list data from it.
                List<rep_nodeObject> projectStructureTemplates = ProjectStructureTemplateUtil.getProjectStructureTemplates();
                list = new FilterList(projectStructureTemplates.toArray());
                // Gives the FilterList each template's description as its string form.
                list.setConverter(new ElementToStringConverter() {
                    @Override
                    public String convertElementToString(Object object) {
                        return ((rep_nodeObject)object).getDescription();
                    }
                });
                list.setPreferredSize(new Dimension(200, 200));

                final WhitePanel viewerWrapper = new WhitePanel(new BorderLayout());

                viewerWrapper.add(new WelcomePanel("Malliste", "Velg mal i listen til venstre","Du kan se en forhåndvisning av mal i dette panelet",
                        GarrevexIcons.getIcon("images/32/help2.png")));

                splitPane.add(list);
                splitPane.add(viewerWrapper);

                list.getList().setCellRenderer(new TemplateListCellRenderer());
                list.getList().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

                // Selecting the row under the pointer before PopupTrigger runs makes a right-click
                // menu act on the clicked row. locationToIndex gives -1 only for an empty list and
                // otherwise the nearest row, so a click below the last row selects the last one.
                list.getList().addMouseListener(new PopupTrigger(){
                    @Override
                    public void mousePressed(MouseEvent e) {
                        int locationToIndex = list.getList().locationToIndex(e.getPoint());
                        if  (locationToIndex > -1) {
                            list.getList().setSelectedIndex(locationToIndex);
                        }
                        super.mousePressed(e);
                    }

                    @Override
                    public void triggerPopup(MouseEvent e) {
                        // No popup is shown when nothing is selected.
                        Object selectedValue = list.getList().getSelectedValue();
                        if (selectedValue != null) {
                            final rep_nodeObject node = (rep_nodeObject)selectedValue;

                            JPopupMenu menu = new JPopupMenu();
                            menu.add(new AbstractAction("Endre navn") {
                                {putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/save_as.png"));}
                                @Override
                                public void actionPerformed(ActionEvent e) {
                                    // A cancelled box or empty text keeps the old name; otherwise
                                    // the description is saved through CmsDbTools and the list is
                                    // redrawn to show it.
                                    String showTextInputBoxSingleLine = InputBox.showTextInputBoxSingleLine("Døp om", "Velg nytt navn", node.getDescription());
                                    if (showTextInputBoxSingleLine != null && !showTextInputBoxSingleLine.isEmpty()) {
                                        node.setDescription(showTextInputBoxSingleLine);
                                        CmsDbTools.saveNode(node);
                                        list.updateUI();
                                    }
                                }
                            });
                            menu.add(new AbstractDeleteAction() {
                                @Override
                                public void actionPerformed(ActionEvent e) {
                                    // The template document is deleted, then removed from the kept
                                    // list, and the list data is reset from that list.
                                    CmsDbTools.deleteDocument(node);
                                    projectStructureTemplates.remove(node);
                                    list.setListData(projectStructureTemplates.toArray());
                                }
                            });
                            menu.show(list.getList(), e.getX(), e.getY());
                        }
                    }
                });

                list.getList().addListSelectionListener(new ListSelectionListener() {
                    @Override
                    public void valueChanged(ListSelectionEvent e) {
                        // The preview panel is emptied first so it holds one child: a tree of the
                        // selected template, or the help panel again when the selection is
                        // cleared.
                        Object selectedValue = list.getList().getSelectedValue();
                        viewerWrapper.removeAll();
                        if (selectedValue != null) {
                            viewerWrapper.add(new ProgressPanel() {
                                @Override
                                public Component initializeContent() {
                                    rep_nodeObject node = (rep_nodeObject)selectedValue;
                                    // The preview loads the template by node id with getTemplate,
                                    // builds the whole tree through ProjectTypeTreeNode and
                                    // expands every row.
                                    ProjectStructure templateForProject = ProjectStructureTemplateUtil.getTemplate(node.getNode_id());
                                    JTree jTree = new JTree(new ProjectTypeTreeNode(templateForProject));
                                    jTree.setCellRenderer(new ProjectStructureTreeCellRenderer());
                                    TreeUtils.expandAll(jTree);
                                    return new JScrollPane(jTree);
                                }
                            });
                        } else {
                            viewerWrapper.add(new WelcomePanel("Malliste", "Velg mal i listen til venstre","Du kan se en forh\u00e5ndvisning av mal i dette panelet",
                                    GarrevexIcons.getIcon("images/32/help2.png")));
                        }
                        // Refreshes the wrapper so the swapped child is shown.
                        viewerWrapper.updateUI();
                    }
                });

                return splitPane;
            }
        };
        progressPanelImpl.setPreferredSize(new Dimension(480, 272));
        setView(progressPanelImpl);
    }
}
