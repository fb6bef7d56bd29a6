/*
 * Pairs an account post with a repository node: the row copies the post's bean properties onto
 * itself, so it can be used as a kontoposterObject, and getDocument returns the node.
 */
package com.garrevex.olfi.modules.regnskap.voucherbrowser;

import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.rep_nodeObject;

import java.lang.reflect.InvocationTargetException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.PropertyUtils;

public class VoucherDocumentRow extends kontoposterObject {

    private final rep_nodeObject document;

    /**
     * Rows built this way have a null document.
     */
    public VoucherDocumentRow() {
        document = null;
    }

    public VoucherDocumentRow(rep_nodeObject document, kontoposterObject accountPost) {
        this.document = document;

        // patch on properties from account post
        try {
            // A failed copy is only logged, and the constructor still completes with the document
            // set.
            PropertyUtils.copyProperties(this, accountPost);
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException ex) {
            Logger.getLogger(VoucherDocumentRow.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public rep_nodeObject getDocument() {
        return document;
    }

}
