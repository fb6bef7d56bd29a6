/*
 * Swing action labelled "Åpne" that reads the node selected in an AccountGroupTree and passes it
 * to the formRegnskapkontosort form through setNode.
 */
package com.garrevex.olfi.modules.regnskap.accountgrouptree.actions;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.olfi.modules.regnskap.accountgrouptree.AccountGroupTree;
import com.garrevex.olfi.modules.regnskap.accountgrouptree.AccountTreeNode;
import com.garrevex.olfi.modules.regnskap.forms.formRegnskapkontosort;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class OpenAccountGroupAction extends AbstractAction {

    private final formRegnskapkontosort form;
    private final AccountGroupTree tree;

    public OpenAccountGroupAction(formRegnskapkontosort form, AccountGroupTree tree) {
        // NAME is the action key Swing uses as the text of any button or menu item built from this
        // action.
        putValue(NAME, "Åpne");
        this.form = form;
        this.tree = tree;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            // If getSelectedNode throws NotFoundException, setNode is never reached and the form
            // keeps whatever node it had.
            AccountTreeNode node = tree.getSelectedNode();
            form.setNode(node);
        } catch (NotFoundException ex) {
            
        }
    }

}
