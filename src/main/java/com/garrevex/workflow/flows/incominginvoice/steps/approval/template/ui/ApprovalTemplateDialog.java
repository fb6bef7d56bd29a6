/*
 * Dialog for building approval templates: the user moves users into the selected side of an
 * ApprovalUserSelector, then saves that selection under a name through an
 * IApprovalTemplateManager. Available users are fetched once in the constructor and reused for
 * every editor the dialog creates. currentEditor holds the selector now shown, and
 * currentEditingTemplate holds the node being edited, or null for a new template. Loading, saving
 * and deleting end by replacing the shown selector, and every template combo box stars the current
 * default through NodeRenderer.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval.template.ui;

import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.wf_att_userObject;
import com.garrevex.gui.actions.AbstractDeleteAction;
import com.garrevex.gui.actions.AbstractEditAction;
import com.garrevex.gui.actions.AbstractNewAction;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.workflow.flow.assignapproval.ApprovalUserSelector;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.template.ApprovalTemplateModel;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.template.IApprovalTemplateManager;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

public class ApprovalTemplateDialog extends StandardDialog {
    /**
     * Filled once from the manager in the constructor, so users the manager adds later are not
     * offered until a new dialog is made.
     */
    private final List<wf_att_userObject> approvalUsers = new ArrayList<>();
    private ApprovalUserSelector currentEditor = null;
    private rep_nodeObject currentEditingTemplate;
    private final IApprovalTemplateManager manager;

    public ApprovalTemplateDialog(IApprovalTemplateManager manager) throws IOException {
        this(null, manager);
    }

    public ApprovalTemplateDialog(Component parent, final IApprovalTemplateManager manager) throws IOException {
        super(parent, "Attestasjonsmal", "Flytt brukere til høyre for å bruke i mal", GarrevexIcons.getIcon("images/32/document_pinned.png"), true);
        this.manager = manager;
        approvalUsers.addAll(manager.getAvailableUsers());

        // Must run before any button can fire, since the save action reads currentEditor without a
        // null check.
        setNewTemplate();
        addHelpButton(new AbstractAction("Sett standard", GarrevexIcons.getIcon("images/16/star_yellow.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                chooseStandardTemplate();
            }
        });

        addHelpButton(new AbstractNewAction("Ny mal") {
            @Override
            public void actionPerformed(ActionEvent e) {
                setNewTemplate();
            }
        });

        addHelpButton(new AbstractEditAction("Endre mal") {
            @Override
            public void actionPerformed(ActionEvent e) {
                List<rep_nodeObject> allTemplateHolders = manager.getAllTemplateHolders();
                JComboBox jComboBox = new JComboBox(allTemplateHolders.toArray());
                jComboBox.setRenderer(new NodeRenderer(manager.getDefaultTemplateHolder()));
                jComboBox = InputBox.showInputBoxForComponent(ApprovalTemplateDialog.this, "Velg mal", "Velg mal å endre på", jComboBox);
                // A null box means the user cancelled, so nothing is loaded; otherwise the chosen
                // node's template replaces the current editor.
                if (jComboBox != null) {
                    rep_nodeObject selectedItem = (rep_nodeObject) jComboBox.getSelectedItem();
                    ApprovalTemplateModel template = manager.getTemplate(selectedItem);
                    loadTemplate(selectedItem, template);
                }
            }
        });

        addHelpButton(new AbstractDeleteAction("Slett mal") {
            @Override
            public void actionPerformed(ActionEvent e) {
                List<rep_nodeObject> allTemplateHolders = manager.getAllTemplateHolders();
                JComboBox jComboBox = new JComboBox(allTemplateHolders.toArray());
                jComboBox.setRenderer(new NodeRenderer(manager.getDefaultTemplateHolder()));
                jComboBox = InputBox.showInputBoxForComponent(ApprovalTemplateDialog.this, "Velg mal", "Velg mal å slette", jComboBox);
                if (jComboBox != null) {
                    rep_nodeObject selectedItem = (rep_nodeObject) jComboBox.getSelectedItem();
                    manager.deleteTemplate(selectedItem);
                    // After deletion the editor is reset to a blank template, so the deleted node
                    // is no longer the one being edited.
                    setNewTemplate();
                }
            }
        });

        addAffirmativeButton(new AbstractOkAction("Lagre mal") {
            @Override
            public void actionPerformed(ActionEvent e) {
                List<wf_att_userObject> voucherUsers = currentEditor.getVoucherUsers();
                // A template needs at least one user, so an empty selection stops here before any
                // name is asked.
                if (voucherUsers.isEmpty()) {
                    MessageBox.createMessageBox(ApprovalTemplateDialog.this, "Velg bruker", "En mal må ha minst en bruker!").showDialog();
                    return;
                }
                String defaultName;
                if (currentEditingTemplate != null) {
                    defaultName = currentEditingTemplate.getName();
                } else {
                    defaultName = "Min mal";
                }
                String showTextInputBoxSingleLine = InputBox.showTextInputBoxSingleLine(ApprovalTemplateDialog.this, "Malnavn", "Angi et navn på malen", null, defaultName);
                // A cancelled or empty name aborts the save and leaves the current editor as it
                // is.
                if (showTextInputBoxSingleLine != null && !showTextInputBoxSingleLine.isEmpty()) {
                    ApprovalTemplateModel approvalTemplateModel = new ApprovalTemplateModel();
                    approvalTemplateModel.getUsers().addAll(voucherUsers);
                    // An existing template is renamed on its node and overwritten in place. A new
                    // one gets a fresh node and becomes the default when none is set yet.
                    if (currentEditingTemplate != null) {
                        currentEditingTemplate.setName(showTextInputBoxSingleLine);
                        manager.saveTemplate(currentEditingTemplate, approvalTemplateModel);
                    } else {
                        rep_nodeObject saveNewTemplate = manager.saveNewTemplate(showTextInputBoxSingleLine, approvalTemplateModel);
                        if (manager.getDefaultTemplateHolder() == null) {
                            manager.setDefaultTemplate(saveNewTemplate);
                        }
                    }
                    setNewTemplate();
                }

            }
        });

        addDefaultAbortButton("Lukk");

        setPreferredSize(new Dimension(640, 480));
    }

    /**
     * Rebuilds the editor from a saved template by matching each saved user against the available
     * users on approval type and a non-null, equal selgerid. A matched user is preselected, using
     * the saved object rather than the available one. An unmatched user whose email equals its
     * selgerid is added to both the offered list and the selection; any other unmatched user is
     * dropped. For example, a saved user missing from the available users still appears selected
     * when its selgerid and email hold the same text, but disappears from the editor when they
     * differ.
     */
    private void loadTemplate(rep_nodeObject templateWrapper, final ApprovalTemplateModel template) {
        currentEditingTemplate = templateWrapper;
        List<wf_att_userObject> selectedUsers = new ArrayList<>();
        // A copy, so users added for this template do not leak into approvalUsers or into later
        // editors.
        List<wf_att_userObject> users = new ArrayList<>(approvalUsers);
        for (wf_att_userObject templateUser : template.getUsers()) {
            boolean usingSavedUser = false;
            for (wf_att_userObject garrevexExistingUser : approvalUsers) {
                if (garrevexExistingUser.getApprovaltype() == templateUser.getApprovaltype() && garrevexExistingUser.getSelgerid() != null && garrevexExistingUser.getSelgerid().equals(templateUser.getSelgerid())) {
                    selectedUsers.add(templateUser);
                    usingSavedUser = true;
                    break;
                }
            }
            if (usingSavedUser) {
                continue;
            }
            if (templateUser.getEmail() != null && templateUser.getEmail().equals(templateUser.getSelgerid())) {
                //Fakturaweb, legger til manuell bruker om den er et gyldig alternativ
                users.add(templateUser);
                selectedUsers.add(templateUser);
            }

        }
        ApprovalUserSelector approvalUserSelector = new ApprovalUserSelector(users, selectedUsers, new ArrayList<>());
        setView(approvalUserSelector);
        currentEditor = approvalUserSelector;
        revalidate();
        repaint();
    }

    /**
     * Starts an empty selection over all available users and clears currentEditingTemplate, so the
     * next save creates a new node.
     */
    private void setNewTemplate() {
        currentEditingTemplate = null;
        ApprovalUserSelector approvalUserSelector = new ApprovalUserSelector(approvalUsers, new ArrayList<>(), new ArrayList<>());
        setView(approvalUserSelector);
        currentEditor = approvalUserSelector;
        revalidate();
        repaint();
    }

    public void newTemplate() {
        setNewTemplate();
    }

    /**
     * Lets the user pick the default from all template nodes. With no templates the box has no
     * selected item, so null reaches setDefaultTemplate and the default is cleared.
     */
    private void chooseStandardTemplate() {
        List<rep_nodeObject> allTemplateHolders = manager.getAllTemplateHolders();
        JComboBox jComboBox = new JComboBox(allTemplateHolders.toArray());
        jComboBox.setRenderer(new NodeRenderer(manager.getDefaultTemplateHolder()));
        jComboBox = InputBox.showInputBoxForComponent(this, "Velg mal", "Velg standardmal", jComboBox);
        if (jComboBox != null) {
            rep_nodeObject selectedItem = (rep_nodeObject) jComboBox.getSelectedItem();
            manager.setDefaultTemplate(selectedItem);
        }
    }

    /**
     * Shows each template node by its name and stars the one whose node id equals that of the
     * default passed in. The default is read once, so the star reflects the state when the box was
     * built.
     */
    private static class NodeRenderer extends DefaultListCellRenderer {
        private final rep_nodeObject standardTemplate;

        public NodeRenderer(rep_nodeObject standardTemplate) {
            this.standardTemplate = standardTemplate;
        }
        
        @Override
        public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            // The renderer component is reused for every cell, so the icon is cleared first;
            // otherwise a star would carry over to later rows.
            setIcon(null);
            if (value != null && value instanceof rep_nodeObject) {
                rep_nodeObject node = (rep_nodeObject) value;
                setText(node.getName());
                if (standardTemplate != null && node.getNode_id().equals(standardTemplate.getNode_id())) {
                    setIcon(GarrevexIcons.getIcon("images/16/star_yellow.png"));
                }
            }
            return this;

        }
    }
}
