/*
 * Computes figures over ledger posts: the earliest due date, summed amounts and complaint amounts,
 * and the open balance of each invoice for one supplier and counter-post number. The balance
 * method loads the posts and their linked telepay rows, and splits the posts into invoices
 * (negative amount) and payments. It links payments to invoices by reference number, then by KID,
 * and adds pending telepay rows. It then deducts payments from each invoice, records any
 * overpayment, and spreads those surpluses over the still-open invoices by due date; the
 * positive-balance method filters that result.
 */
package com.garrevex.olfi.modules.remittering.ny.faturaweb.fileremit;

import com.garrevex.core.util.maps.SetMap;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.dataObjects.telepayObject;
import com.garrevex.db.EntityService;
import com.garrevex.olfi.modules.remittering.RemitteringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RemitUtilNy {
    
    /**
     * Takes the smallest non-null due date; at least one post must have one, since Optional.get
     * throws NoSuchElementException on an empty result.
     */
    public static Date getEarliestDueDate(List<reskontroposterObject> reskoPost) {
        return reskoPost.parallelStream()
                    .map((u) -> u.getForfallsdato())
                    .filter((u) -> u != null)
                    .min(Date::compareTo).get();
    }
    
    /**
     * Sums the non-null amounts, giving zero for an empty list.
     */
    public static BigDecimal getTotalAmount(List<reskontroposterObject> reskoPost) {
        return reskoPost.parallelStream().map(reskontroposterObject::getBelop)
                    .filter((u) -> u != null)
                    .reduce(BigDecimal.ZERO, BigDecimal::add);
    }
    
    /**
     * Same summing as getTotalAmount, over complaint amounts.
     */
    public static BigDecimal getTotalComplaintAmount(List<reskontroposterObject> reskoPost) {
        return reskoPost.parallelStream().map(reskontroposterObject::getReklamasjon_belop)
                    .filter((u) -> u != null)
                    .reduce(BigDecimal.ZERO, BigDecimal::add);
    }
    
    /**
     * Maps every invoice post found to its remaining balance. Above zero is still owed and zero is
     * settled. Below zero means more was paid than the invoice asked, even if that surplus was
     * later spread to other invoices.
     */
    public static Map<reskontroposterObject, BigDecimal> getInvoiceBalanceForMotpostnr(int supplier, String motpostnr) {
        
        List<reskontroposterObject> invoices = new ArrayList<>();
        
        SetMap<reskontroposterObject, reskontroposterObject> payments = new SetMap<>();
        
        SetMap<reskontroposterObject, telepayObject> paymentsWaiting = new SetMap<>();
        
        List<reskontroposterObject> unmatchedPayments = new ArrayList<>();
        
        Map<reskontroposterObject, BigDecimal> balance = new HashMap<>();
        
        
        // Single quotes in the counter-post number are doubled so it stays inside the SQL string
        // literal; String.valueOf turns null into the text "null".
        List<reskontroposterObject> unmatchedPosts = EntityService.getAll(reskontroposterObject.class,
                    "reskontroposter.RESKONTRONR = " + supplier + " and reskontroposter.MOTPOSTNR = '" +
                                String.valueOf(motpostnr).replace("'", "''") + "'");
        
        // Fetches the telepay rows whose RESKONTROPOSTERID matches the key of any loaded post.
        List<telepayObject> allTelepays = EntityService.getAll(telepayObject.class, "telepay.RESKONTROPOSTERID",
                    unmatchedPosts, new EntityService.DBKeyKeyExtractor());
        
        // Posts with a negative amount are invoices and are moved out, so only payment posts
        // remain in unmatchedPosts; every amount must be non-null here.
        for(Iterator<reskontroposterObject> iterator = unmatchedPosts.iterator();iterator.hasNext();) {
            reskontroposterObject k = iterator.next();
            
            if(k.getBelop().signum() < 0) {
                invoices.add(k);
                iterator.remove();
            }
        }
        
        for(Iterator<reskontroposterObject> iterator = unmatchedPosts.iterator();iterator.hasNext();) {
            reskontroposterObject k = iterator.next();
            // A reference-number match wins, and the KID is tried only when no invoice shares the
            // reference number. A linked payment is removed, so only unlinked payments stay in the
            // list.
            if(k.getReferansenr() != null && !k.getReferansenr().isEmpty()) {
                reskontroposterObject findPostByRefNr = findPostByRefNr(invoices, k.getReferansenr());
                if(findPostByRefNr != null) {
                    payments.add(findPostByRefNr, k);
                    iterator.remove();
                    continue;
                }
            }
            
            if(k.getKid() != null && !k.getKid().isEmpty()) {
                reskontroposterObject kidPost = findPostByKid(invoices, k.getKid());
                if(kidPost != null) {
                    payments.add(kidPost, k);
                    iterator.remove();
                }
            }
        }
        
        unmatchedPayments.addAll(unmatchedPosts);
        unmatchedPosts = null;
        
        for(telepayObject t : allTelepays) {
            // Only telepay rows whose status is neither proposal nor paid count as pending
            // payments. Each must belong to one of the invoices, because get() throws
            // NoSuchElementException when none has its post id.
            if(t.getStatus() != RemitteringUtils.STATUS_FORSLAG && t.getStatus() != RemitteringUtils.STATUS_BETALT) {
                reskontroposterObject get = invoices.parallelStream()
                        .filter((u) -> u.getReskontroposterid() == t.getReskontroposterid()).findFirst().get();
                paymentsWaiting.add(get, t);
            }
        }
        
        allTelepays.clear();
        
        List<reskontroposterObject> postsWithBalance = new ArrayList<>();
        
        SetMap<Date, Object> remaningByDate = new SetMap<>();
        
        Map<Object, BigDecimal> balanceOfPayment = new HashMap<>();
        
        for(reskontroposterObject r : invoices) {
            
            // The open amount starts as the invoice amount made positive, less the complaint
            // amount, which must be non-null. For example, -1000 with a complaint of 100 gives
            // 900.
            BigDecimal bal = r.getBelop().negate();
            
            BigDecimal reklamasjon_belop = r.getReklamasjon_belop();
            bal = bal.subtract(reklamasjon_belop);
            
            Set<reskontroposterObject> paymentLists = payments.get(r);
            if(paymentLists != null) {
                for(reskontroposterObject p : paymentLists) {
                                        
                    BigDecimal belop = p.getBelop();
                    // Any part of a payment beyond what the invoice still owes is kept as that
                    // payment's surplus, grouped by booking date. For example, 900 owed and a
                    // payment of 1000 gives a surplus of 100 and a balance of -100. A further
                    // payment of 50 is then all surplus, since a negative balance counts as zero
                    // owed.
                    BigDecimal subtract = belop.subtract(bal.max(BigDecimal.ZERO));
                    if(subtract.signum() > 0) {
                        balanceOfPayment.put(p, subtract);
                        remaningByDate.add(p.getForingsdato(), p);
                    }
                    bal = bal.subtract(p.getBelop());
                }
            }
            
            Set<telepayObject> waitingList = paymentsWaiting.get(r);
            if(waitingList != null) {
                for(telepayObject p : waitingList) {
                    // Telepay amounts are negated so they are handled like posted payments; their
                    // surplus is grouped by due date instead.
                    BigDecimal belop = p.getBelop().negate();
                    BigDecimal subtract = belop.subtract(bal.max(BigDecimal.ZERO));
                    if(subtract.signum() > 0) {
                        balanceOfPayment.put(p, subtract);
                        remaningByDate.add(p.getForfallsdato(), p);
                    }
                    bal = bal.subtract(p.getBelop().negate());
                }
            }
            
            balance.put(r, bal);
            if(bal.signum() > 0) {
                postsWithBalance.add(r);
            }
        }
        
        // Open invoices are served earliest due date first, so each of them needs a non-null due
        // date for the comparator.
        Collections.sort(postsWithBalance, new Comparator<reskontroposterObject>() {
            
            @Override
            public int compare(reskontroposterObject o1, reskontroposterObject o2) {
                return o1.getForfallsdato().compareTo(o2.getForfallsdato());
            }
        });
        
        List<Date> keySet = new ArrayList<>(remaningByDate.keySet());
        
        Collections.sort(keySet);
        
        // Spread overpaid amounts over the open invoices, earliest due date and earliest payment first
        POSTLOOP: for(reskontroposterObject p : postsWithBalance) {
            BigDecimal balanceOfInvoice = balance.get(p);
            
            // Each open invoice takes surplus from the earliest dates first and moves on to the
            // next invoice once it reaches zero; a used-up surplus is set to zero and skipped
            // later. For example, an invoice owing 200 and a surplus of 250 leave the invoice at 0
            // and 50 of surplus for the next invoice.
            for(Date d : keySet) {
                Set<Object> get = remaningByDate.get(d);
                for(Object o : get) {
                    BigDecimal pb = balanceOfPayment.get(o);
                    if(pb.signum() != 0) {
                        BigDecimal subtract = balanceOfInvoice.subtract(pb);
                        
                        if(subtract.signum() > 0) {
                            balance.put(p, subtract);
                            balanceOfPayment.put(o, BigDecimal.ZERO);
                            balanceOfInvoice = subtract;
                        } else if(subtract.signum() < 0) {
                            balance.put(p, BigDecimal.ZERO);
                            balanceOfPayment.put(o, pb.subtract(balanceOfInvoice));
                            balanceOfInvoice = BigDecimal.ZERO;
                            continue POSTLOOP;
                        } else {
                            balance.put(p, BigDecimal.ZERO);
                            balanceOfPayment.put(o, BigDecimal.ZERO);
                            continue POSTLOOP;
                        }
                    }
                }
            }
        }
        return balance;
    }
    
    /**
     * Keeps only the entries from getInvoiceBalanceForMotpostnr whose balance is above zero, that
     * is, the invoices still owed.
     */
    public static Map<reskontroposterObject, BigDecimal> getInvoicesWithPositiveBalanceForMotpostNr(int supplierId,
                String motpostnr) {
        
        Map<reskontroposterObject, BigDecimal> postsToPay = new HashMap<>();
        
        Map<reskontroposterObject, BigDecimal> balance = getInvoiceBalanceForMotpostnr(supplierId, motpostnr);
        
        for(Map.Entry<reskontroposterObject, BigDecimal> entrySet : balance.entrySet()) {
            reskontroposterObject key = entrySet.getKey();
            BigDecimal value = entrySet.getValue();
            if(value.signum() > 0) {
                postsToPay.put(key, value);
            }
        }
        
        return postsToPay;
    }
    
    /**
     * Returns the first invoice in list order with an equal reference number, or null when none
     * matches; the catch turns the NoSuchElementException from get() into that null.
     */
    private static reskontroposterObject findPostByRefNr(List<reskontroposterObject> invoices, String referansenr) {
        try {
            return invoices.parallelStream().filter((u) -> (referansenr.equals(u.getReferansenr()))).findFirst().get();
        } catch(Exception e) {
            return null;
        }
    }
    
    /**
     * Same lookup by KID, using orElse(null) for the no-match case.
     */
    private static reskontroposterObject findPostByKid(List<reskontroposterObject> invoices, String kid) {
        return invoices.parallelStream().filter((u) -> kid.equals(u.getKid())).findFirst().orElse(null);
    }
    
    
    
}
