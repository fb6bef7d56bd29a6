/*
 * Keeps an in-memory list of cases, each paired with its node object, in two shared instances: one
 * for active cases and one for archived cases. loadCases rebuilds the list from storage. For the
 * active cache it first records new payments against each case, saves changed cases, and archives
 * finished ones so they are left out of the list. Lookups scan the list linearly by case id or by
 * invoice or payment id. Registered listeners are notified after a reload or an addCase call.
 */
package com.garrevex.creno.data.cache;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.util.Pair;
import com.garrevex.core.util.WeakList;
import com.garrevex.creno.data.CaseStatus;
import com.garrevex.creno.data.CrenoCase;
import com.garrevex.creno.data.CrenoCaseInvoice;
import com.garrevex.creno.data.CrenoCasePayment;
import com.garrevex.creno.data.report.CrenoCaseReport;
import com.garrevex.creno.storage.CrenoStorage;
import com.garrevex.creno.utils.CrenoAccountingUtil;
import com.garrevex.creno.utils.CrenoTransferUtil;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.reskontroposterObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CaseCache {

    /**
     * Computed as 30 * 24 * 60 * 1000 * 60 = 2,592,000,000 ms, which exceeds the int maximum of
     * 2,147,483,647, so the 30L literal keeps the product in long arithmetic.
     */
    private final static long MILLI_IN_30_DAYS = 30L * 24 * 60 * 1000 * 60;

    /**
     * The flag decides whether loadCases processes active cases from storage or simply reloads the
     * archived ones.
     */
    public final static CaseCache ACTIVE_CASE_CACHE = new CaseCache(true);
    public final static CaseCache ARCHIVED_CASE_CACHE = new CaseCache(false);

    private final boolean active;

    /**
     * getCaseListWithRefferer hands out this same list, so outside changes to it change the cache.
     */
    private final List<Pair<CrenoCase, rep_nodeObject>> caseList = new ArrayList<>();
    private final WeakList weakList = new WeakList();

    public CaseCache(boolean active) {
        this.active = active;
    }

    /**
     * The reporter may be null, in which case no messages are recorded.
     */
    public synchronized void loadCases(CrenoCaseReport reporter) {
        if (active) {
            List<Pair<CrenoCase, rep_nodeObject>> currentCases = CrenoStorage.instance.getActiveCases();
            List<Pair<CrenoCase, rep_nodeObject>> archivedCases = new ArrayList<>();

            for (Pair<CrenoCase, rep_nodeObject> cCase : currentCases) {
                // Cases with id 0 get no payment or archiving processing, but since they never
                // reach archivedCases they stay in the cache.
                if (cCase.getFirst().getCaseId() == 0) {
                    continue;
                }

                List<reskontroposterObject> posts = CrenoAccountingUtil.listNewPayments(cCase.getFirst());
                for (reskontroposterObject reskontro : posts) {
                    if (reporter != null) {
                        reporter.addMessage(cCase.getFirst(), "Fant ny betaling mot faktura: " + reskontro.getReferansenr());
                    }
                    CrenoTransferUtil.addPayment(cCase.getFirst(), reskontro);
                }

                // The case is saved only when new payments were added, and the posts are marked
                // after that. A save that throws is printed, and the marking still goes ahead.
                if (posts.size() > 0) {
                    try {
                        CrenoStorage.instance.saveCrenoCase(cCase.getFirst());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    for (reskontroposterObject reskontro : posts) {
                        CrenoAccountingUtil.markPostAsCrenoPost(cCase.getFirst(), reskontro);
                    }
                }

                if (canCloseCase(cCase.getFirst())) {
                    if (reporter != null) {
                        reporter.addMessage(cCase.getFirst(), "* Saken arkiveres");
                    }
                    try {
                        CrenoStorage.instance.archiveCrenoCasePathToCase(cCase);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Collected here rather than removed from currentCases, which is still being
                    // iterated. The removal happens after the loop.
                    archivedCases.add(cCase);
                }
            }

            // The old contents are replaced only after every case is processed. Any case that
            // passed canCloseCase is dropped, whether or not the archive call threw.
            caseList.clear();
            currentCases.removeAll(archivedCases);
            caseList.addAll(currentCases);
        } else {
            caseList.clear();
            caseList.addAll(CrenoStorage.instance.getArchivedCases());
        }

        fireCacheChanged();
    }

    public int getCacheSize() {
        return caseList.size();
    }

    public void addCase(Pair<CrenoCase, rep_nodeObject> caseWithRefferer) {
        caseList.add(caseWithRefferer);
        fireCacheChanged();
    }

    public boolean removeCase(int CrenoCaseId) {
        // Returning straight after the remove ends the loop, so the changed list is not iterated
        // further. Only the first match is removed, and no listeners are notified.
        for (Pair<CrenoCase, rep_nodeObject> p : caseList) {
            if (p.getFirst().getCaseId() == CrenoCaseId) {
                caseList.remove(p);
                return true;
            }
        }
        return false;
    }

    public boolean remove(Pair<CrenoCase, rep_nodeObject> o) {
        return caseList.remove(o);
    }

    public Pair<CrenoCase, rep_nodeObject> getCase(int caseId) throws NotFoundException {
        for (Pair<CrenoCase, rep_nodeObject> crenoCase : caseList) {
            if (crenoCase.getFirst().getCaseId() == caseId) {
                return crenoCase;
            }
        }

        throw new NotFoundException("crenoCaseId", "CrenoCase");
    }

    /**
     * The id is matched against both the invoice ids and the payment ids of each case. When
     * onlyLookInNotAccepted is set, cases whose status is not NOT_ACCEPTED are skipped.
     */
    public Pair<CrenoCase, rep_nodeObject> getCaseFromInvoice(String id, boolean onlyLookInNotAccepted) throws NotFoundException {
        for (Pair<CrenoCase, rep_nodeObject> crenoCase : caseList) {
            if (crenoCase.getFirst().getStatus() != CaseStatus.NOT_ACCEPTED && onlyLookInNotAccepted) {
                continue;
            }

            for (CrenoCaseInvoice trans : crenoCase.getFirst().getInvoice()) {
                if (trans.getInvoiceId().equals(id)) {
                    return crenoCase;
                }
            }

            for (CrenoCasePayment payment : crenoCase.getFirst().getPayment()) {
                if (payment.getPaymentId().equals(id)) {
                    return crenoCase;
                }
            }
        }

        throw new NotFoundException("InvoiceId", "CrenoCase");
    }

    public List<Pair<CrenoCase, rep_nodeObject>> getCaseListWithRefferer() {
        return caseList;
    }

    /**
     * Builds a fresh list of the cases without their node objects, so changing it does not affect
     * the cache.
     */
    public List<CrenoCase> getCaseList() {
        List<CrenoCase> tempList = new ArrayList<>();
        for (Pair<CrenoCase, rep_nodeObject> p : caseList) {
            tempList.add(p.getFirst());
        }

        return tempList;
    }

    public boolean addCacheListener(CacheListener o) {
        return weakList.add(o);
    }

    public boolean removeCacheListener(CacheListener object) {
        return weakList.remove(object);
    }

    public void fireCacheChanged() {
        for (Object listener : weakList) {
            ((CacheListener) listener).cacheChanged();
        }
    }

    // A case can be archived once it has been untouched for 30 days and is finished,
    // either fully paid or closed without payment.
    private static boolean canCloseCase(CrenoCase cCase) {
        Date lastUpdate = cCase.getLastUpdate();
        // True when lastUpdate is older than 30 days. With now at day 40, the cutoff is day 10, so
        // an update on day 9 passes and one on day 11 does not.
        if (System.currentTimeMillis() - MILLI_IN_30_DAYS > lastUpdate.getTime()) {
            if (cCase.getStatus() == CaseStatus.FINISHED_PAYMENT_RECEIVED) {
                BigDecimal remainingOwed = CrenoAccountingUtil.calcRemainingPrincipal(cCase);
                // Zero or negative remaining principal counts as paid, so an overpaid case can
                // also be closed.
                return remainingOwed.compareTo(new BigDecimal(0)) <= 0;
            } else {
                return (cCase.getStatus() == CaseStatus.FINISHED_PAYMENT_NOT_RECEIVED);
            }
        }

        return false;
    }

}
