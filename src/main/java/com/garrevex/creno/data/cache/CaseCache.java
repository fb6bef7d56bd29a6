/*
 * Keeps an in-memory list of cases, each paired with its rep_nodeObject, in two shared instances:
 * one for active cases and one for archived ones. loadCases refills the list from CrenoStorage.
 * For each active case with a nonzero id, it first adds new accounting payments, saves the case
 * and marks the posts. It then archives cases that meet the closing rule and leaves them out of
 * the list. Lookups scan the list in order. Registered listeners are told after loadCases and
 * addCase, but not after removals. Only loadCases is synchronized.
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
   * 30*24*60*60*1000 = 2,592,000,000, above the int maximum of 2,147,483,647, so the L suffix
   * keeps the product in long arithmetic.
   */
  private static final long msIn30Days = 30L*24*60*60*1000;
  public static final CaseCache ACTIVE_CASE_CACHE = new CaseCache(true);
  public static final CaseCache ARCHIVED_CASE_CACHE = new CaseCache(false);

  private final boolean active;

  private final List<Pair<CrenoCase, rep_nodeObject>> caseList = new ArrayList<>();
  private final WeakList weakList = new WeakList();

  public CaseCache(boolean active) {
    this.active = active;
  }

  /**
   * Loads all the cases, and applies payments to the cases
   * @param reporter
   */
  public synchronized void loadCases(CrenoCaseReport reporter) {
    if(active){
      // Gets a fresh list from storage, which is why it can be pruned with removeAll below before
      // replacing the cache contents.
      List<Pair<CrenoCase,rep_nodeObject>> currentCases = CrenoStorage.instance.getActiveCases();
      //Collected separately to avoid ConcurrentModification
      List<Pair<CrenoCase,rep_nodeObject>> archivedCases = new ArrayList<>();
      for(Pair<CrenoCase,rep_nodeObject> cCase:currentCases){
        // Cases with id 0 get no payment import and are never archived here, but they still stay
        // in the cache.
        if(cCase.getFirst().getCaseId() != 0){
          /*Adds all new payments to the case*/
          List<reskontroposterObject> posts = CrenoAccountingUtil.listNewPayments(cCase.getFirst());
          for (reskontroposterObject reskontro : posts) {
            if (reporter != null) {
              reporter.addMessage(cCase.getFirst(), "Fant ny betaling mot faktura: "+reskontro.getReferansenr());
            }
            CrenoTransferUtil.addPayment(cCase.getFirst(),reskontro);
          }
          /*Writes the changes to disk & marks the connected accounting records*/
          if(posts.size() > 0){
            CrenoStorage.instance.saveCrenoCase(cCase.getFirst());
            for (reskontroposterObject reskontro : posts) {
              CrenoAccountingUtil.markPostAsCrenoPost(cCase.getFirst(),reskontro);
            }
          }
          if(canCloseCase(cCase.getFirst())){
            if (reporter != null) {
              reporter.addMessage(cCase.getFirst(), "* Saken arkiveres");
            }
            CrenoStorage.instance.archiveCrenoCasePathToCase(cCase);
            archivedCases.add(cCase);
          }
        }
      }
      // The old contents are dropped, and the loaded list minus the archived entries becomes the
      // new cache.
      caseList.clear();
      currentCases.removeAll(archivedCases);
      caseList.addAll(currentCases);

    }else{
      caseList.clear();
      // Archived cases are reloaded as they are, with no payment import or closing check.
      caseList.addAll(CrenoStorage.instance.getArchivedCases());
    }
    fireCacheChanged();
  }
  
  public int getCacheSize(){
    return caseList.size();
  }
  
  /**
   * No duplicate check: adding a case with an id already present leaves two entries, and getCase
   * returns the first.
   */
  public void addCase(Pair<CrenoCase,rep_nodeObject> caseWithRefferer) {
    caseList.add(caseWithRefferer);
    fireCacheChanged();
  }
  
  public boolean removeCase(int crenoCaseId) {
    for(Pair<CrenoCase,rep_nodeObject> p:caseList){
      if(p.getFirst().getCaseId() == crenoCaseId){
        // Returning right after the remove ends the for-each loop before it steps again over the
        // changed list; only the first match is removed, and listeners are not notified.
        caseList.remove(p);
        return true;
      }
    }
    return false;
  }

  public boolean remove(Pair<CrenoCase,rep_nodeObject> caseEntry){
    return caseList.remove(caseEntry);
  }

  public Pair<CrenoCase,rep_nodeObject> getCase(int caseId) throws NotFoundException{
    for(Pair<CrenoCase,rep_nodeObject> crenoCase:caseList) {
      if(crenoCase.getFirst().getCaseId() == caseId){
        return crenoCase;
      }
    }
    throw new NotFoundException("crenoCaseId", "CrenoCase");
  }
  
  /**
   * Gets the case with the cached CrenoCase
   * @param id The invoice or payment id
   * @param onlyLookInNotAccepted if this is true, it will only find the case if it is still waiting for a receipt
   * @return the case containing the invoice or payment
   * @throws NotFoundException 
   */
  public Pair<CrenoCase,rep_nodeObject> getCaseFromInvoice(String id, boolean onlyLookInNotAccepted) throws NotFoundException{
    for(Pair<CrenoCase,rep_nodeObject> crenoCase:caseList) {
      // When onlyLookInNotAccepted is false, every case is searched; invoices are checked before
      // payments, and the first case in list order that matches wins.
      if(crenoCase.getFirst().getStatus() == CaseStatus.NOT_ACCEPTED || !onlyLookInNotAccepted){
        for(CrenoCaseInvoice trans:crenoCase.getFirst().getInvoice()){
          if(trans.getInvoiceId().equals(id)){
            return crenoCase;
          }
        }
        for(CrenoCasePayment payment:crenoCase.getFirst().getPayment()){
          if(payment.getPaymentId().equals(id)){
            return crenoCase;
          }
        }
      }
    }
    throw new NotFoundException("InvoiceId", "CrenoCase");
  }

  /**
   * Returns a reference to the internal list, not a copy.
   * @return the internal case list
   */
  public List<Pair<CrenoCase,rep_nodeObject>>getCaseListWithRefferer(){
    return caseList;
  }

  public List<CrenoCase> getCaseList(){
    // The list is new, but it holds the same CrenoCase objects as the cache.
    List<CrenoCase> tempList = new ArrayList<>(); //Cannot return caseList, should use immutable list
    for(Pair<CrenoCase,rep_nodeObject> p:caseList){
      tempList.add(p.getFirst());
    }
    return tempList;
  }
  
  public boolean addCacheListener(CacheListener listener) {
    return weakList.add(listener);
  }
  
  public boolean removeCacheListener(CacheListener listener) {
    return weakList.remove(listener);
  }

  /**
   * Listeners run on the calling thread, in WeakList iteration order; each entry is cast to
   * CacheListener.
   */
  public void fireCacheChanged(){
    for(Object listener:weakList){
      ((CacheListener)listener).cacheChanged();
    }
  }

  /**
   * Example: a case last updated 31 days ago with status FINISHED_PAYMENT_RECEIVED closes only if
   * the remaining principal is zero or less. With FINISHED_PAYMENT_NOT_RECEIVED it closes
   * outright, and with any other status it stays. A case updated 29 days ago never closes.
   */
  private static boolean canCloseCase(CrenoCase cCase){
    Date lastUpdate = cCase.getLastUpdate();
    if(System.currentTimeMillis() - msIn30Days > lastUpdate.getTime()){
      //Need to close case
      if(cCase.getStatus() == CaseStatus.FINISHED_PAYMENT_RECEIVED){
        BigDecimal remainingOwed = CrenoAccountingUtil.calcRemainingPrincipal(cCase);
        return remainingOwed.compareTo(BigDecimal.ZERO) <= 0;
      }
      return cCase.getStatus() == CaseStatus.FINISHED_PAYMENT_NOT_RECEIVED;
    }
    return false;
  }
}
