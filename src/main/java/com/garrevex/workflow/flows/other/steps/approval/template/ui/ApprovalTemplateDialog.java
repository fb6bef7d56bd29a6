/*
 * A modal dialog for building approval templates by moving users into an ApprovalUserSelector,
 * which is shown as the dialog's view. Its buttons set the default template, start a new one, load
 * an existing one, delete one, or save the current selection through the IApprovalTemplateManager
 * passed in. Two fields carry state between the buttons. currentEditingTemplate decides whether
 * saving overwrites an existing node or creates a new one. currentEditor holds the selector whose
 * chosen users get saved. After every save or delete, setNewTemplate runs, so the next save always
 * starts a fresh template.
 */
package com.garrevex.workflow.flows.other.steps.approval.template.ui;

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
import com.garrevex.workflow.flows.other.steps.approval.assignapproval.ApprovalUserSelector;
import com.garrevex.workflow.flows.other.steps.approval.template.ApprovalTemplateModel;
import com.garrevex.workflow.flows.other.steps.approval.template.IApprovalTemplateManager;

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
     * Filled once in the constructor from the manager and never refreshed; every new editor is
     * built from this list.
     */
    private final List<wf_att_userObject> approvalUsers = new ArrayList<>();
    /**
     * Replaced on each setNewTemplate or loadTemplate call; the save action reads the chosen users
     * from it.
     */
    private ApprovalUserSelector currentEditor = null;
    /**
     * Null means the next save creates a new node. Non-null means the save renames and overwrites
     * this node.
     */
    private rep_nodeObject currentEditingTemplate;

    private final IApprovalTemplateManager manager;
    public ApprovalTemplateDialog(IApprovalTemplateManager manager) throws IOException {
        this(null, manager);
    }

    public ApprovalTemplateDialog(Component parent, IApprovalTemplateManager manager) throws IOException {
        super(parent, "Attestasjonsmal", "Flytt brukere til høyre for å bruke i mal", GarrevexIcons.getIcon("images/32/document_pinned.png"), true);
        this.manager = manager;
        // The available users must be loaded before setNewTemplate, because the first editor is
        // built from them.
        approvalUsers.addAll(manager.getAvailableUsers());

        // This gives currentEditor a value before the save button can be pressed.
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
                // The template list and the default are fetched fresh each time, so changes made
                // in this dialog show up at once.
                List<rep_nodeObject> templates = manager.getAllTemplateHolders();
                JComboBox comboBox = new JComboBox(templates.toArray());
                comboBox.setRenderer(new NodeRenderer(manager.getDefaultTemplateHolder()));
                JComboBox choice = InputBox.showInputBoxForComponent(ApprovalTemplateDialog.this, "Velg mal", "Velg mal å endre på", comboBox);
                // A null result means the user cancelled the choice.
                if (choice != null){
                    rep_nodeObject selectedItem = (rep_nodeObject) choice.getSelectedItem();
                    ApprovalTemplateModel mdl = manager.getTemplate(selectedItem);
                    loadTemplate(selectedItem, mdl);
                }
            }
        });
        addHelpButton(new AbstractDeleteAction("Slett mal") {
            @Override
            public void actionPerformed(ActionEvent e) {
                List<rep_nodeObject> templates = manager.getAllTemplateHolders();
                JComboBox comboBox = new JComboBox(templates.toArray());
                comboBox.setRenderer(new NodeRenderer(manager.getDefaultTemplateHolder()));
                JComboBox choice = InputBox.showInputBoxForComponent(ApprovalTemplateDialog.this, "Velg mal", "Velg mal å slette", comboBox);
                if (choice != null){
                    rep_nodeObject selectedItem = (rep_nodeObject) choice.getSelectedItem();
                    manager.deleteTemplate(selectedItem);
                    // The editor is reset so that a later save cannot write to the deleted node.
                    setNewTemplate();
                }
            }
        });
        addAffirmativeButton(new AbstractOkAction("Lagre mal") {
            @Override
            public void actionPerformed(ActionEvent e) {
                List<wf_att_userObject> voucherUsers = currentEditor.getVoucherUsers();
                if (voucherUsers.isEmpty()){
                    MessageBox.createMessageBox(ApprovalTemplateDialog.this, "Velg bruker", "En mal må ha minst en bruker!").showDialog();
                } else {
                    final String defName;
                    if (currentEditingTemplate != null){
                        defName = currentEditingTemplate.getName();
                    } else {
                        defName = "Min mal";
                    }
                    String newName = InputBox.showTextInputBoxSingleLine(ApprovalTemplateDialog.this, "Malnavn", "Angi et navn på malen", null, defName);
                    // A null or empty name cancels the save without any message.
                    if (newName != null && !newName.isEmpty()){
                        ApprovalTemplateModel mdl = new ApprovalTemplateModel();
                        mdl.getUsers().addAll(voucherUsers);

                        if (currentEditingTemplate != null){
                            // The node is renamed before saving, so the new name is stored
                            // together with the new user list.
                            currentEditingTemplate.setName(newName);
                            manager.saveTemplate(currentEditingTemplate, mdl);
                        } else {
                            rep_nodeObject newTemplate = manager.saveNewTemplate(newName, mdl);
                            // The first template saved while no default exists becomes the
                            // default.
                            if (manager.getDefaultTemplateHolder() == null){
                                //Sett ny template som standard
                                manager.setDefaultTemplate(newTemplate);
                            }
                        }
                        setNewTemplate();
                    }
                }
            }
        });
        addDefaultAbortButton("Lukk");
        setPreferredSize(new Dimension(640, 480));
    }
    /**
     * Rebuilds the editor for an existing template. A template user counts as selected when an
     * available user has the same approval type and an equal, non-null selgerid, and the
     * template's own object is what goes into the selection. For example, take template users A, B
     * and C. A matches an available user. B has no match, but its email equals its selgerid. C has
     * no match and a different email. The selector then offers every available user plus B, with A
     * and B selected, and C is dropped.
     */
    private void loadTemplate(rep_nodeObject templateWrapper, ApprovalTemplateModel template){
        currentEditingTemplate = templateWrapper;
        List<wf_att_userObject> selectedUsers = new ArrayList<>();
        // A copy, so that adding email-only users does not change approvalUsers.
        List<wf_att_userObject> users = new ArrayList<>(approvalUsers);
        for (wf_att_userObject templateUser : template.getUsers()) {
            boolean exist = false;
            for (wf_att_userObject garrevexExistingUser : approvalUsers) {
                if (garrevexExistingUser.getApprovaltype() == templateUser.getApprovaltype()
                    && garrevexExistingUser.getSelgerid() != null
                    && garrevexExistingUser.getSelgerid().equals(templateUser.getSelgerid())){
                    selectedUsers.add(templateUser);
                    exist = true;
                    break;
                }
            }
            if (!exist && templateUser.getEmail() != null && templateUser.getEmail().equals(templateUser.getSelgerid())){
                // Malbruker finnes ikke blant tilgjengelige brukere, men er identifisert med e-post
                users.add(templateUser);
                selectedUsers.add(templateUser);
            }
        }
        ApprovalUserSelector editor = new ApprovalUserSelector(users, selectedUsers, new ArrayList<>());
        setView(editor);
        currentEditor = editor;
        // The view has just been swapped, so layout and painting must be refreshed for the new
        // editor to appear.
        revalidate();
        repaint();
    }
    /**
     * Clears currentEditingTemplate, so the next save creates a new template.
     */
    private void setNewTemplate(){
        currentEditingTemplate = null;
        // Offers every available user with none selected.
        ApprovalUserSelector editor = new ApprovalUserSelector(approvalUsers, new ArrayList<>(), new ArrayList<>());
        setView(editor);
        currentEditor = editor;
        revalidate();
        repaint();
    }
    public void newTemplate(){
        setNewTemplate();
    }

    /**
     * Lets the user mark one template as default. If the template list is empty, the combo box's
     * selected item is null, and the local manager treats null as clearing the default.
     */
    private void chooseStandardTemplate() {
        List<rep_nodeObject> templates = manager.getAllTemplateHolders();
        JComboBox comboBox = new JComboBox(templates.toArray());
        comboBox.setRenderer(new NodeRenderer(manager.getDefaultTemplateHolder()));
        JComboBox choice = InputBox.showInputBoxForComponent(ApprovalTemplateDialog.this, "Velg mal", "Velg standardmal", comboBox);
        if (choice != null){
            rep_nodeObject selectedItem = (rep_nodeObject) choice.getSelectedItem();
            manager.setDefaultTemplate(selectedItem);
        }
    }

    /**
     * Shows each template by its name and adds a star to the one whose node id equals the
     * default's id; a null default stars nothing.
     */
    private static class NodeRenderer extends DefaultListCellRenderer{
        private final rep_nodeObject standardTemplate;
        public NodeRenderer(rep_nodeObject standardTemplate) {
            this.standardTemplate = standardTemplate;
        }

        @Override
        public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            // The renderer component is reused for every cell, so the star is cleared first and
            // does not carry over to other rows.
            setIcon(null);
            if (value != null && (value instanceof rep_nodeObject )){
                rep_nodeObject node = (rep_nodeObject) value;
                setText(node.getName());
                if (standardTemplate != null && node.getNode_id().equals(standardTemplate.getNode_id())){
                    setIcon(GarrevexIcons.getIcon("images/16/star_yellow.png"));
                }
            }
            return this;
        }
    }

}
