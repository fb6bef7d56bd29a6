/*
 * Guards workflow documents against concurrent editing by claiming a database-backed lock keyed on
 * the document id, then checks that the caller's in-memory copy still matches the stored row.
 * claimDocument takes the lock through ResourceLockerUtil and starts a thread running a
 * ResourceLockerRunnable for it. It then reloads the document and the optional invoice, and either
 * copies the stored values into the caller's objects or releases the lock and throws. The returned
 * lock id must be passed back to releaseDocument. getLockOwner and the message builders read the
 * resourcelock table to tell users who holds a lock.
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
        * Returns "userid - seller name" for the current holder. It returns null when no row with
        * an unexpired lock exists or when the query fails; only rows whose expire lies after the
        * database's now() count.
        */
       public static String getLockOwner(int documentId) {
        jData sql = new jData();
        try {
            String esqlLock = "select userid from resourcelock where resourcelockid = ? and expire > now()";

            Object[] preparedDataSort = new Object[]{
                createResourceIdForDocumentId(documentId)
            };

            ResultSet rs = sql.queryPreparedStatment(esqlLock, preparedDataSort);

            if (!rs.first()) {
                // ikke låst
                return null;
            }

            String userId = rs.getString("userid");
            return userId +" - "+ RecordNameUtil.getSelgerNavn(userId);
        } catch (SQLException ex) {
            // SQL errors are logged and reported as unlocked (null); the finally block closes the
            // connection on every path, including the early return.
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
            return null;
        } finally {
            sql.close();
        }
    }

    /**
     * Claims the lock under a fresh random UUID and, if the claim succeeds, reloads the document.
     * A deleted row, a changed arkivert value or a changed step releases the lock before throwing,
     * so no lock is kept on a stale document. Returns the lock id, or null when the claim fails.
     */
    public static String claimDocument(wf_documentObject document, wf_invoiceObject invoice, ResourceLockerUtil.LockMaintainer watcher) throws DocumentNoLongerAvailableException {
        String lockId = UUID.randomUUID().toString();
        if (claimDocument(lockId, document.getWf_document_id(), watcher)) {

            wf_documentObject dbDocument = new DBService<>(wf_documentObject.class).getObjectbyId(document.getWf_document_id());
            if (dbDocument == null) {
                releaseDocument(lockId, document.getWf_document_id());
                throw new DocumentNoLongerAvailableException("Dokumentet er slettet");
            }
            if (document.getArkivert() != dbDocument.getArkivert()) {
                releaseDocument(lockId, document.getWf_document_id());
                throw new DocumentNoLongerAvailableException("Dokumentet har byttet arkivert status!");
            }
            if (document.getWf_step_id() != dbDocument.getWf_step_id()) {
                releaseDocument(lockId, document.getWf_document_id());
                throw new DocumentNoLongerAvailableException("Dokumentet har byttet steg!");
            }

            if (invoice != null) {

                wf_invoiceObject dbInvoice = new DBService<>(wf_invoiceObject.class).getObjectbyId(invoice.getWf_invoice_id());

                if (dbInvoice == null) {
                    releaseDocument(lockId, document.getWf_document_id());
                    throw new DocumentNoLongerAvailableException("Dokumentet er slettet");
                }

                // Listeners are detached before copying so that the setters called by
                // PropertyUtils.copyProperties do not notify them field by field; the same array
                // is reattached afterwards.
                PropertyChangeListener[] propertyChangeListeners = invoice.getPropertyChangeListeners();
                for (PropertyChangeListener l : propertyChangeListeners) {
                    invoice.removePropertyChangeListener(l);
                }

                // Copy failures are only logged, so the lock is still returned even if the invoice
                // was not fully refreshed.
                try {
                    PropertyUtils.copyProperties(invoice, dbInvoice);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(InvoiceDocumentLockerUtil.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InvocationTargetException ex) {
                    Logger.getLogger(InvoiceDocumentLockerUtil.class.getName()).log(Level.SEVERE, null, ex);
                } catch (NoSuchMethodException ex) {
                    Logger.getLogger(InvoiceDocumentLockerUtil.class.getName()).log(Level.SEVERE, null, ex);
                }

                for (PropertyChangeListener l : propertyChangeListeners) {
                    invoice.addPropertyChangeListener(l);
                }
            }

            // The document is refreshed from the stored row without detaching its listeners,
            // unlike the invoice above.
            try {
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
     * Tries to take the lock with the value 1 passed to ResourceLockerUtil. On success it starts a
     * new thread running ResourceLockerRunnable with the same resource id, lock id and watcher,
     * and returns true; otherwise it returns false without starting a thread.
     */
    public static boolean claimDocument(String lockUniqueId, int documentId, ResourceLockerUtil.LockMaintainer watcher) {
        String resourceId = createResourceIdForDocumentId(documentId);
        if (ResourceLockerUtil.claimResource(resourceId, lockUniqueId, 1L)) {
            ResourceLockerUtil.ResourceLockerRunnable resourceLockerRunnable = new ResourceLockerUtil.ResourceLockerRunnable(resourceId, lockUniqueId, 1, watcher);
            new Thread(resourceLockerRunnable).start();
            return true;
        }
        return false;
    }

    /**
     * Every lock operation in this class keys on this string; for example, document 42 gives
     * "wf_document:42". Claim, release, owner lookup and forced release therefore all address the
     * same resourcelock row.
     */
    private static String createResourceIdForDocumentId(int documentId) {
        return "wf_document:" + documentId;
    }

    public static void releaseDocument(String lockUniqueId, wf_documentObject document) {
        releaseDocument(lockUniqueId, document.getWf_document_id());
    }

    /**
     * Frees the lock by resource id together with the lock id that claimDocument returned.
     */
    public static void releaseDocument(String lockUniqueId, int documentId) {
        ResourceLockerUtil.freeResource(createResourceIdForDocumentId(documentId), lockUniqueId);
    }

    public static Dialog createLockedErrorMessage(int... documentId) {
        return createLockedErrorMessage(null, "", documentId);
    }

    /**
     * Reads documentId[0] unconditionally, so at least one id is required. Each id is followed by
     * its owner in parentheses, so ids 5 and 7 give "Dokumentetene 5(u1 - name), 7(u1 - name)"
     * before the locked text. An id whose lock expired meanwhile shows (null), because
     * getLockOwner returns null. Each id costs one query.
     */
    public static String getLockErrorMessage(int... documentId) {
        final StringBuilder message = new StringBuilder(400);
        final boolean plural = documentId.length > 1;

        if (plural) {
            message.append("Dokumentetene ");
        } else {
            message.append("Dokumentet ");
        }

        message.append(documentId[0]).append("(").append(getLockOwner(documentId[0])).append(")");

        if (plural) {
            for (int i = 1; i < documentId.length; i++) {
                message.append(", ").append(documentId[i]).append("(").append(getLockOwner(documentId[i])).append(")");
            }
        }

        if (documentId.length > 0) {
            message.append(" ");
        }

        message.append(" er låst!");
        if (plural) {
            message.append("\nDette vil si andre har dokumentene oppe i editeringsmodus, eller bakgrunnsoppgave(r) jobber med dokumentene for øyeblikket.");
        } else {
            message.append("\nDette vil si en annen bruker har dokumentet oppe i editeringsmodus, eller en bakgrunnsoppgave jobber med dokumentet for øyeblikket.");
        }

        return message.toString();
    }

    /**
     * Builds the title from info, a blank line and the singular or plural label, then trims it, so
     * empty info leaves just "Dokument låst". info must not be null because it is trimmed.
     */
    public static Dialog createLockedErrorMessage(Window parentWindow, String info, int... documentId) {
        return MessageBox.createWarningMessageBox(parentWindow, (info.trim() + "\n\n" + (documentId.length > 1 ? "Dokumenter låst" : "Dokument låst")).trim(), getLockErrorMessage(documentId), (String) null);
    }

    /**
     * Calls forceFreeResource with only the resource id; no lock id is passed or checked here,
     * unlike releaseDocument.
     */
    public static void forceFreeDocument(int documentId) {
        ResourceLockerUtil.forceFreeResource(createResourceIdForDocumentId(documentId));
    }

    /**
     * Thrown by claimDocument after it has released its own lock; the message gives the reason the
     * stored document no longer matches the caller's copy.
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
