/*
 * Edits kontosortObject groups next to an AccountGroupTree. Picking a tree node filters the form
 * to that kontosortid and moves to the first match, and a new record gets the selected node's id
 * as its parent. Saving rebuilds the whole tree after the current Swing event. Deleting reloads
 * the selected node's parent and refills the PARENT combo with top-level groups. When the
 * configured company id is non-zero, a toolbar sync button refreshes the data once a sync
 * completes.
 */
package com.garrevex.olfi.modules.regnskap.forms;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.kontoObject;
import com.garrevex.dataObjects.kontosortObject;
import com.garrevex.dataObjects.search.sokObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.olfi.modules.combo.comboUnit;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.olfi.modules.fakturaweb.ui.SyncModuleAction;
import com.garrevex.olfi.modules.fakturaweb.ui.SyncRegisterAction;
import com.garrevex.olfi.modules.regnskap.accountgrouptree.AccountGroupTree;
import com.garrevex.olfi.modules.regnskap.accountgrouptree.AccountTreeNode;
import com.garrevex.olfi.modules.regnskap.accountgrouptree.actions.OpenAccountGroupAction;
import com.garrevex.olfi.services.fakturaweb.sync.SyncReceipt;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.KontoGruppeSyncHandlerProvider;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.olfi.view.forms.TopMenu;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;

public final class formRegnskapkontosort extends dataForm implements PropertyChangeListener {

    private AccountGroupTree accountGroupTree;

    public formRegnskapkontosort() {
        super(forms_2.getForm(forms_2.form_kontosort), new DBService<kontosortObject>(kontosortObject.class), forms_2.form_kontosort, forms_2.form_kontosort);
        data.getPresentation().addPropertyChangeListener(this);
        // PARENTNAVN shows the name of the group whose kontosortid equals this record's parent,
        // and it is read-only.
        putDataField("SELECT navn FROM kontosort WHERE kontosortid=?", "PARENTNAVN", "parent", false);
        ((JTextField) getComponent("PARENTNAVN")).setEditable(false);

        zCombo typeCombo = new zCombo(data.getPresentation().getModel("type"));

        // The combo stores the strings "1" and "0" in the type model; Balanse is added first, so
        // it is listed first.
        comboUnit resultat = new comboUnit("1", "Resultat");
        comboUnit balanse = new comboUnit("0", "Balanse");

        typeCombo.addUnit(balanse);
        typeCombo.addUnit(resultat);

        replaceComponent("TYPE", typeCombo);

        setParentId(forms_2.form_mainregnskap);

        createAndReplaceTree();

        sokObject.addSearch(data, getComponent("KONTOFRA"), kontoObject.class.getName(), data.getPresentation().getModel("kontofra"));
        sokObject.addSearch(data, getComponent("KONTOTIL"), kontoObject.class.getName(), data.getPresentation().getModel("kontotil"));

        if (FakturaWebOptions.getGarrevexWsCompanyId() != 0) {
            SyncRegisterAction syncRegisterAction = new com.garrevex.olfi.modules.fakturaweb.ui.SyncRegisterAction(
                    KontoGruppeSyncHandlerProvider.getInstance(),
                    new SyncModuleAction.SyncCompletedCallback() {

                        public void syncCompleted(SyncReceipt operationReceipt) {
                            // The completion callback hands updatedata() to the event thread with
                            // invokeLater instead of calling it directly.
                            SwingUtilities.invokeLater(new Runnable() {

                                public void run() {
                                    updatedata();
                                }
                            });

                        }

                        public void beforeReport(SyncReceipt operationReceipt, ZProgressDialog progressDialog) {
                        }
                    });
            // Appended after the existing toolbar buttons.
            topMenu.addToolBarButton(syncRegisterAction, topMenu.getButtonCount());
        }

        forste();
    }

    /**
     * Builds a new tree and swaps it into TREE; a single click, or the default key handling, opens
     * the node through OpenAccountGroupAction.
     */
    private void createAndReplaceTree() {
        accountGroupTree = new AccountGroupTree();

        accountGroupTree.setDefaultOpenAction(new OpenAccountGroupAction(this, accountGroupTree));
        accountGroupTree.setAddDefaultOpenMouseListener(true);
        accountGroupTree.setAddDefaultOpenKeyListener(true);
        accountGroupTree.setDefaultOpenMouseListenerClickCount(1);

        replaceComponent("TREE", accountGroupTree);
    }

    public void setNode(AccountTreeNode node) {
        // The node's user object is the kontosortid held as a String.
        String userObject = (String) node.getUserObject();
        setNode(userObject);
    }

    private void setNode(String nodeInfo) {
        // A node with id "0" leaves the current filter and record unchanged.
        if (nodeInfo.equals("0")) {
            return;
        }

        // The old condition is cleared first, so filters do not pile up; the id is put between
        // single quotes in the condition.
        data.clearWhere();

        data.addWhere("kontosortid", "'" + nodeInfo + "'", "=");

        forste();
    }

    public void menuAction(String id) {
        // The base class handles the action first; save then also calls lagre() and schedules a
        // tree rebuild.
        super.menuAction(id);
        if (id.equals(TopMenu.menuButton_save)) {
            lagre();
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    createAndReplaceTree();
                }
            });
        }
        if (id.equals(TopMenu.menuButton_delete)) {
                // After a delete, the parent node is reloaded and the PARENT combo is refilled
                // with groups where parent = 0, shown with "Kontogrupper" as the null entry.
                SwingUtilities.invokeLater(new Runnable() {

                    public void run() {
                        updateSelectedAccountGroupTreeNodeParent();
                        putIntCombo("select kontosortid, navn from kontosort WHERE parent = 0 order by kontosortid", "PARENT", "parent", true, null, kontosortObject.class);
                        ((zCombo) getComponent("PARENT")).setNullValue("Kontogrupper");
                    }
                });
        }
    }

    /**
     * With no node selected, the NotFoundException is printed; a node without a parent causes no
     * reload.
     */
    private void updateSelectedAccountGroupTreeNodeParent() {
        try {
            AccountTreeNode node = accountGroupTree.getSelectedNode();
            TreeNode parent = node.getParent();
            if (parent != null) {
                AccountTreeNode parentNode = (AccountTreeNode) parent;
                updateAccountGroupTreeNode(parentNode);
            }
        } catch (NotFoundException ex) {
            ex.printStackTrace();
        }
    }

    private void updateSelectedAccountGroupTreeNode() {
        try {
            AccountTreeNode node = accountGroupTree.getSelectedNode();
            updateAccountGroupTreeNode(node);
        } catch (NotFoundException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Takes the name from the form's current model, clears the node's children and marks them
     * undefined, then reloadNode redraws the node.
     */
    private void updateAccountGroupTreeNode(AccountTreeNode node) {
        node.setNavn(((kontosortObject) data.getModel()).getNavn());
        node.removeAllChildren();
        node.setAreChildrenDefined(false);
        node.setSiste(false);
        accountGroupTree.reloadNode(node);
    }

    /**
     * On "new", the parent model is set to the selected node's id as an Integer; with no node
     * selected, this is logged and parent stays unset, and a non-numeric id would throw
     * NumberFormatException.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().equals("new")) {
            try {
                AccountTreeNode treeNode = accountGroupTree.getSelectedNode();
                String info = (String) treeNode.getUserObject();
                data.getPresentation().getModel("parent").setValue(new Integer(info));
            } catch (NotFoundException ex) {
                Logger.getLogger(formRegnskapkontosort.class.getName()).log(Level.SEVERE, null, ex);
            }

        }
    }

    private void readStdValues() {
    }
}
