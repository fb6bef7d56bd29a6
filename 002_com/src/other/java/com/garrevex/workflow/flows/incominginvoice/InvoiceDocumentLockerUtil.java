/*
 * Guards workflow documents against concurrent editing through ResourceLockerUtil, naming each
 * document's lock resource wf_document: followed by its id. A claim uses a fresh UUID as its lock
 * id and, on success, starts a ResourceLockerRunnable thread with the same ids and the caller's
 * watcher. The fuller claimDocument then reloads the document, and its invoice if one is given,
 * and copies the stored state onto the caller's objects. Callers keep the returned lock id to
 * release the lock later, while the message helpers look up current owners in the resourcelock
 * table.
 */
package com.garrevex.workflow.flows.incominginvoice;

import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_invoiceObject;
import com.garrevex.db.DBService;
import com.garrevex.db.ResourceLockerUtil;
import com.garrevex.db.jData;
import com.garrevex.gui.dialog.model.Dialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.awt.Window;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.PropertyUtils;

public class InvoiceDocumentLockerUtil {
    
    /**
     * Returns the holder of an unexpired lock as the user id, " - " and the looked-up seller name.
     * It returns null when no unexpired row exists or the query fails.
     */
    public static String getLockOwner(int documentId) {
        jData sql = new jData();
        try {
            String query = "select userid from resourcelock where resourcelockid = ? and expire > now()";
            Object[] params = new Object[]{createResourceIdForDocumentId(documentId)};
            ResultSet rs = sql.queryPreparedStatment(query, params);
            if(!rs.first()) {
                return null;
            } else {
                String string = rs.getString("userid");
                return string + (" - "+RecordNameUtil.getSelgerNavn(string));
            }
        } catch (SQLException ex) {
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
            return null;
        } finally {
            sql.close();
        }
    }

    /**
     * Returns the new lock id on success, or null when the claim fails. The stored document must
     * still exist with the same archived flag and step as the caller's copy, and the invoice, when
     * given, must still exist; any failed check releases the lock before throwing.
     */
    public static String claimDocument(wf_documentObject document, wf_invoiceObject invoice, ResourceLockerUtil.LockMaintainer watcher) throws DocumentNoLongerAvailableException {
        String lockId = UUID.randomUUID().toString();
        if(claimDocument(lockId, document.getWf_document_id(), watcher)) {
            wf_documentObject dbDocument = (wf_documentObject) new DBService<wf_documentObject>(wf_documentObject.class).getObjectbyId(document.getWf_document_id());
            if(dbDocument == null) {
                releaseDocument(lockId, document.getWf_document_id());
                throw new DocumentNoLongerAvailableException("Dokumentet er slettet");
            }
            if(document.getArkivert() != dbDocument.getArkivert()) {
                releaseDocument(lockId, document.getWf_document_id());
                throw new DocumentNoLongerAvailableException("Dokumentet har byttet arkivert status!");
            }
            if(document.getWf_step_id() != dbDocument.getWf_step_id()) {
                releaseDocument(lockId, document.getWf_document_id());
                throw new DocumentNoLongerAvailableException("Dokumentet har byttet steg!");
            }
            if(invoice != null) {
                wf_invoiceObject dbInvoice = (wf_invoiceObject) new DBService<wf_invoiceObject>(wf_invoiceObject.class).getObjectbyId(invoice.getWf_invoice_id());
                if(dbInvoice == null) {
                    releaseDocument(lockId, document.getWf_document_id());
                    throw new DocumentNoLongerAvailableException("Dokumentet er slettet");
                }
                // Listeners are detached during the copy and reattached afterwards, so overwriting
                // the invoice with stored values does not reach them.
                PropertyChangeListener[] propertyChangeListeners = invoice.getPropertyChangeListeners();
                for(PropertyChangeListener l: propertyChangeListeners) {
                    invoice.removePropertyChangeListener(l);
                }
                try {
                    PropertyUtils.copyProperties(invoice, dbInvoice);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(InvoiceDocumentLockerUtil.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InvocationTargetException ex) {
                    Logger.getLogger(InvoiceDocumentLockerUtil.class.getName()).log(Level.SEVERE, null, ex);
                } catch (NoSuchMethodException ex) {
                    Logger.getLogger(InvoiceDocumentLockerUtil.class.getName()).log(Level.SEVERE, null, ex);
                }
                for(PropertyChangeListener l: propertyChangeListeners) {
                    invoice.addPropertyChangeListener(l);
                }
            }
            try {
                // The caller's document object is overwritten in place with the stored row; a copy
                // failure is only logged, and the lock id is still returned.
                PropertyUtils.copyProperties(document, dbDocument);
            } catch (IllegalAccessException ex) {
                Logger.getLogger(InvoiceDocumentLockerUtil.class.getName()).log(Level.SEVERE, null, ex);
            } catch (InvocationTargetException ex) {
                Logger.getLogger(InvoiceDocumentLockerUtil.class.getName()).log(Level.SEVERE, null, ex);
            } catch (NoSuchMethodException ex) {
                Logger.getLogger(InvoiceDocumentLockerUtil.class.getName()).log(Level.SEVERE, null, ex);
            }
            
            return lockId;
        } else {
            return null;
        }
    }
    
    /**
     * Claims the resource under the given lock id. The maintaining thread starts only when the
     * claim succeeds; a false result starts nothing.
     */
    public static boolean claimDocument(String lockUniqueId, int documentId, ResourceLockerUtil.LockMaintainer watcher) {
        String resourceId = createResourceIdForDocumentId(documentId);
        if(ResourceLockerUtil.claimResource(resourceId, lockUniqueId, 1L)) {
            new Thread(new ResourceLockerUtil.ResourceLockerRunnable(resourceId, lockUniqueId, 1, watcher)).start();
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Document 42 gives wf_document:42. Claim, release, force-free and owner lookup must all use
     * this same form.
     */
    private static String createResourceIdForDocumentId(int documentId) {
        return "wf_document:"+documentId;
    }

    public static void releaseDocument(String lockUniqueId, wf_documentObject document) {
        releaseDocument(lockUniqueId, document.getWf_document_id());
    }
    
    /**
     * Passes the lock id together with the resource id to freeResource.
     */
    public static void releaseDocument(String lockUniqueId, int documentId) {
        ResourceLockerUtil.freeResource(createResourceIdForDocumentId(documentId), lockUniqueId);
    }

    public static Dialog createLockedErrorMessage(int ...documentId){
        return createLockedErrorMessage(null, documentId);
    }
    
    /**
     * Needs at least one id, because the first is read without a check. Each id is followed by its
     * owner in parentheses, and an unlocked id shows as (null). For example, ids 4 and 9 give
     * Dokumentetene 4(owner), 9(owner), then er låst! and the plural explanation. Each id costs
     * one owner query.
     */
    public static String getLockErrorMessage(int ...documentId){
            StringBuilder message = new StringBuilder(400);
            boolean plural = documentId.length > 1;
            if(plural) {
                message.append("Dokumentetene ");
            } else {
                message.append("Dokumentet ");
            } 
            message.append(
                    documentId[0])
                       .append("(")
                       .append(getLockOwner(documentId[0]))
                       .append(")");
            if(plural) {
               for(int i = 1; i < documentId.length; i++) {
                    message.append(", ").append(documentId[i]).append("(")
                            .append(getLockOwner(documentId[i]))
                            .append(")");
                }
            }
            if(documentId.length > 0) {
                message.append(" ");
            }
            message.append(" er låst!");
            if(plural) {
                message.append("\nDette vil si andre har dokumentene oppe i editeringsmodus, eller bakgrunnsoppgave(r) jobber med dokumentene for øyeblikket.");
            } else {
                message.append("\nDette vil si en annen bruker har dokumentet oppe i editeringsmodus, eller en bakgrunnsoppgave jobber med dokumentet for øyeblikket.");
            }
            return message.toString();
    }

    /**
     * The title turns plural for more than one id, and the body comes from getLockErrorMessage.
     * The varargs overload passes a null parent window.
     */
    public static Dialog createLockedErrorMessage(Window parentWindow, int... documentId) {
        return MessageBox.createWarningMessageBox(parentWindow, 
                (documentId.length > 1?  "Dokumenter låst": "Dokument låst"), 
                getLockErrorMessage(documentId),
                (String)null);
    }
    
    /**
     * Frees the document's lock without a lock id, whoever holds it.
     */
    public static void forceFreeDocument(int documentId) {
        ResourceLockerUtil.forceFreeResource(createResourceIdForDocumentId(documentId));
    }
    
    /**
     * Thrown by claimDocument when the stored document is gone or no longer matches the caller's
     * copy, after the lock has been released.
     */
    public static class DocumentNoLongerAvailableException extends Exception {
        public DocumentNoLongerAvailableException() {
        }

        public DocumentNoLongerAvailableException(String message) {
            super(message);
        }

        public DocumentNoLongerAvailableException(String message, Throwable cause) {
            super(message, cause);
        }

        public DocumentNoLongerAvailableException(Throwable cause) {
            super(cause);
        }
    }
}
