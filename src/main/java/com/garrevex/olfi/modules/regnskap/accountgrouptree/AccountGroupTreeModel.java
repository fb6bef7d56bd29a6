/*
 * Tree model whose root is an AccountTreeNode with id "0" named "Kontogrupper"; building that root
 * loads all groups whose parent is 0.
 */
package com.garrevex.olfi.modules.regnskap.accountgrouptree;

import javax.swing.tree.DefaultTreeModel;

public class AccountGroupTreeModel extends DefaultTreeModel {
    public AccountGroupTreeModel() {
        super(new AccountTreeNode("0", "Kontogrupper"));
    }
}
