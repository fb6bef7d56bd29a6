/*
 * Matches telepay rows to reskontroposter rows and works out how much of each invoice is still
 * open. findReskoForTelepay finds one post for a telepay through a chain of database lookups built
 * from the telepay's fields. getInvoiceBalanceForMotpostnr takes a caller-supplied group of posts
 * and telepays, splits the posts into invoices and payments, nets each invoice against its
 * payments, pending telepays and reklamasjon_belop, then spreads any overpayment onto the
 * earliest-due invoices still open; getInvoicesWithBalanceForMotpostNr filters that result to
 * non-zero balances. The remaining methods are small lookups and sums over post lists or the
 * database.
 */
package com.garrevex.olfi.modules.remittering.ny.faturaweb;

import com.garrevex.core.util.maps.SetMap;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.dataObjects.telepayObject;
import com.garrevex.db.EntityService;
import com.garrevex.db.SqlUtil;
import com.garrevex.olfi.modules.remittering.RemitteringUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class SuggestedPostsHelper {
    /**
     * Simply finds the earliest due date for a given list of post.
     */
    public static Date getEarliestDueDate(List<reskontroposterObject> reskoPost) {
        // Posts without a due date are skipped; if no post has one, or the list is empty, get()
        // throws NoSuchElementException.
        return reskoPost.parallelStream()
                .map(u -> u.getForfallsdato())
                .filter(u -> u != null)
                .min(Date::compareTo)
                .get();
    }

    /**
     * Sums reklamasjon_belop over the posts, skipping nulls; an empty list or all-null amounts
     * give BigDecimal.ZERO, the identity passed to reduce.
     */
    public static BigDecimal getTotalComplaintAmount(List<reskontroposterObject> reskoPost) {
        return reskoPost.parallelStream()
                .map(reskontroposterObject::getReklamasjon_belop)
                .filter(u -> u != null)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    // Escapes single quotes for use inside an SQL string literal.
    private static String sqlString(String value) {
        // String.valueOf turns null into the text "null" before quotes are doubled; ab'c becomes
        // ab''c.
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Tries four lookups in turn and returns the first hit: the post id stored on the telepay,
     * then posts with RESKONTROTYPE 1 for the telepay's supplier whose REFERANSENR equals the
     * invoice number, then those whose KID equals the telepay KID, then those whose BELOP lies
     * within one unit of the telepay amount. Returns null when all four miss.
     */
    public static reskontroposterObject findReskoForTelepay(telepayObject t) {

        // An id of 0 or less counts as not set, so the searches below run instead.
        if (t.getReskontroposterid() > 0) {
            return EntityService.get(reskontroposterObject.class, t.getReskontroposterid());
        }

        List<reskontroposterObject> allByInvoiceNo = EntityService.getAll(reskontroposterObject.class,
                "reskontroposter.RESKONTROTYPE=1 and reskontroposter.RESKONTRONR=" + t.getLeverandorid()
                        + " and reskontroposter.REFERANSENR ='" + sqlString(t.getFakturanr()) + "'");

        reskontroposterObject s1 = selectCorrectPost(allByInvoiceNo, t);
        if (s1 != null) {
            return s1;
        }

        List<reskontroposterObject> allByKid = EntityService.getAll(reskontroposterObject.class,
                "reskontroposter.RESKONTROTYPE=1 and reskontroposter.RESKONTRONR=" + t.getLeverandorid()
                        + " and reskontroposter.KID ='" + sqlString(t.getKid()) + "'");

        reskontroposterObject s2 = selectCorrectPost(allByKid, t);
        if (s2 != null) {
            return s2;
        }

        // SQL between is inclusive: a telepay of 100.00 searches BELOP from 99.00 to 101.00.
        BigDecimal belop = t.getBelop();
        BigDecimal min = belop.subtract(BigDecimal.ONE);
        BigDecimal max = belop.add(BigDecimal.ONE);
        List<reskontroposterObject> allByBelop = EntityService.getAll(reskontroposterObject.class,
                "reskontroposter.RESKONTROTYPE=1 and reskontroposter.RESKONTRONR=" + t.getLeverandorid()
                        + " and reskontroposter.BELOP between " + min + " and " + max);

        reskontroposterObject s3 = selectCorrectPost(allByBelop, t);
        if (s3 != null) {
            return s3;
        }

        return null;
    }

    /**
     * Returns the first row in the order the query gave them, or null for an empty list.
     */
    private static reskontroposterObject selectCorrectPost(List<reskontroposterObject> all, telepayObject t) {
        if (all.isEmpty()) {
            return null;
        }

        return all.get(0);
        // TODO: Add better check...
    }

    /**
     * Both list arguments are changed: posts with negative belop are removed from bb, and bb2 is
     * cleared once its telepays are attached, so callers should not rely on either list
     * afterwards. The returned map holds an entry for every invoice, zero balances included.
     */
    public static Map<reskontroposterObject, BigDecimal> getInvoiceBalanceForMotpostnr(int supplier, String motpostnr,
            List<reskontroposterObject> bb, List<telepayObject> bb2) {

        List<reskontroposterObject> invoices = new ArrayList<>();

        SetMap<reskontroposterObject, reskontroposterObject> payments = new SetMap<>();
        SetMap<reskontroposterObject, telepayObject> paymentsWaiting = new SetMap<>();

        Map<reskontroposterObject, BigDecimal> balance = new HashMap<reskontroposterObject, BigDecimal>();

        List<reskontroposterObject> unmatchedPosts = bb;
        List<telepayObject> allTelepays = bb2;

        // Posts with a negative belop are the invoices; whatever stays in the list is handled as
        // payment posts.
        Iterator<reskontroposterObject> iterator = unmatchedPosts.iterator();
        while (iterator.hasNext()) {
            reskontroposterObject k = iterator.next();
            if (k.getBelop().signum() < 0) {
                invoices.add(k);
                iterator.remove();
            }
        }

        // Is this the correct approach? Or should we assume one invoice
        // pr. motpostnr.
        if (invoices.size() > 0) {
            // With at least one invoice, all remaining posts are linked as payments to the first
            // invoice only; with none, every post becomes an invoice and no payments are linked.
            payments.addAll(invoices.get(0), unmatchedPosts);
        } else {
            invoices.addAll(unmatchedPosts);
        }
        unmatchedPosts = null;

        // Telepays with status STATUS_FORSLAG, STATUS_BETALT or STATUS_HISTORIKK are skipped; any
        // other one is attached as a pending payment to the invoice with the same
        // reskontroposterid, and is left out if no invoice matches.
        for (telepayObject t : allTelepays) {
            if (t.getStatus() == RemitteringUtils.STATUS_FORSLAG || t.getStatus() == RemitteringUtils.STATUS_BETALT
                    || t.getStatus() == RemitteringUtils.STATUS_HISTORIKK) {
                continue;
            }

            Optional<reskontroposterObject> findFirst = invoices.parallelStream()
                    .filter(u -> u.getReskontroposterid() == t.getReskontroposterid()).findFirst();
            if (findFirst.isPresent()) {
                paymentsWaiting.add(findFirst.get(), t);
            }
        }

        allTelepays.clear();

        List<reskontroposterObject> postsWithBalance = new ArrayList<>();

        SetMap<Date, Object> remaningByDate = new SetMap<>();
        Map<Object, BigDecimal> balanceOfPayment = new HashMap<>();

        for (reskontroposterObject r : invoices) {

            // For a rate of 1 or 0 the currency amount is overwritten with belop on the post
            // object itself, so the caller's post changes too.
            if (r.getValutakurs().compareTo(BigDecimal.ONE) == 0 || r.getValutakurs().compareTo(BigDecimal.ZERO) == 0) {
                r.setValutabelop(r.getBelop());
            }

            // First, we apply the actual belop of the invoice
            BigDecimal invoiceAmount;
            // The open amount takes the opposite sign of belop: an invoice with belop -1000 and
            // valutabelop 1000 starts at +1000.
            if (r.getBelop().signum() > 0) {
                invoiceAmount = r.getValutabelop().abs().negate();
            } else {
                invoiceAmount = r.getValutabelop().abs();
            }
            BigDecimal bal = invoiceAmount;

            // Then we subtract the reklamasjon_belop from it
            BigDecimal reklamasjon_belop = r.getReklamasjon_belop();
            bal = bal.subtract(reklamasjon_belop);

            Set<reskontroposterObject> paymentLists = payments.get(r);
            if (paymentLists != null) {
                for (reskontroposterObject p : paymentLists) {
                    // Payment posts count positive unless their own belop is negative.
                    BigDecimal belop = p.getValutabelop().abs();
                    if (p.getBelop().signum() < 0) {
                        belop = belop.negate();
                    }

                    // Whatever this payment exceeds the still open balance by is saved as surplus,
                    // keyed by its booking date, to be spread later.
                    BigDecimal subtract = belop.subtract(bal.max(BigDecimal.ZERO));

                    // Example: an open balance of 1000 and a payment of 1200 give a surplus of 200
                    // stored for that payment, and bal becomes -200. A payment arriving once bal
                    // is already 0 or below counts in full as surplus.
                    if (subtract.signum() > 0) {
                        balanceOfPayment.put(p, subtract);
                        remaningByDate.add(p.getForingsdato(), p);
                    }

                    bal = bal.subtract(belop);
                }
            }

            Set<telepayObject> waitingList = paymentsWaiting.get(r);
            if (waitingList != null) {
                for (telepayObject p : waitingList) {

                    // Unlike payment posts, a waiting telepay is negated when its belop is
                    // positive.
                    BigDecimal belop = p.getValutabelop().abs();
                    if (p.getBelop().signum() > 0) {
                        belop = belop.negate();
                    }

                    // Gross up the amount by the cash discount percentage
                    try {
                        if (p.getKontantrabattbelop() != null
                                && p.getKontantrabattbelop().compareTo(BigDecimal.ZERO) != 0) {
                            // Gross-up is belop / (100 - kontantrabattpros) * 100, rounded to two
                            // decimals: 980 at 2 percent gives 980 / 98 * 100 = 1000.00.
                            BigDecimal num = new BigDecimal(100).subtract(p.getKontantrabattpros());
                            // This has to be rounded off.
                            belop = belop.divide(num, 10, RoundingMode.HALF_UP)
                                    .multiply(new BigDecimal(100))
                                    .setScale(2, RoundingMode.HALF_UP);
                        }
                    } catch (Exception e) {
                        // A failure here, such as a divisor of zero at 100 percent or a null
                        // percentage, is only printed, and the amount is used without gross-up.
                        e.printStackTrace();
                    }

                    BigDecimal subtract = belop.subtract(bal.max(BigDecimal.ZERO));

                    if (subtract.signum() > 0) {
                        balanceOfPayment.put(p, subtract);
                        // Telepay surplus is keyed by due date, while post surplus uses the
                        // booking date; both share one date map.
                        remaningByDate.add(p.getForfallsdato(), p);
                    }

                    bal = bal.subtract(belop);
                }
            }

            // Every invoice gets an entry; only those with a non-zero balance take part in
            // spreading the surplus below.
            balance.put(r, bal);
            if (bal.signum() != 0) {
                postsWithBalance.add(r);
            }
        }

        // Sorting by due date makes the surplus settle the earliest-due invoices first.
        Collections.sort(postsWithBalance, new Comparator<reskontroposterObject>() {
            @Override
            public int compare(reskontroposterObject o1, reskontroposterObject o2) {
                return o1.getForfallsdato().compareTo(o2.getForfallsdato());
            }
        });

        // Surplus is used in ascending date order; within one date, the set's own iteration order
        // decides.
        List<Date> keySet = new ArrayList<Date>(remaningByDate.keySet());
        Collections.sort(keySet);

        // Spread leftover payment amounts over the invoices with balance, earliest first
        l1: for (reskontroposterObject p : postsWithBalance) {
            BigDecimal balanceOfInvoice = balance.get(p);

            for (Date d : keySet) {
                Set get = remaningByDate.get(d);
                for (Object o : get) {

                    BigDecimal pb = balanceOfPayment.get(o);
                    // Surplus already used up by an earlier invoice is skipped.
                    if (pb.signum() == 0) {
                        continue;
                    }

                    // Example: invoice balance 300 with surpluses of 200 and then 150: the first
                    // is used up, leaving 100 on the invoice; the second covers it, so the invoice
                    // becomes 0, that surplus keeps 150 - 100 = 50, and the loop moves to the next
                    // invoice.
                    BigDecimal subtract = balanceOfInvoice.subtract(pb);
                    if (subtract.signum() > 0) {
                        balance.put(p, subtract);
                        balanceOfPayment.put(o, BigDecimal.ZERO);
                        balanceOfInvoice = subtract;
                    } else if (subtract.signum() < 0) {
                        balance.put(p, BigDecimal.ZERO);
                        balanceOfPayment.put(o, pb.subtract(balanceOfInvoice.max(BigDecimal.ZERO)));
                        balanceOfInvoice = BigDecimal.ZERO;
                        continue l1;
                    } else {
                        balance.put(p, BigDecimal.ZERO);
                        balanceOfPayment.put(o, BigDecimal.ZERO);
                        continue l1;
                    }
                }
            }
        }

        return balance;

    }

    /**
     * Same computation with the same changes to bb and bb2, keeping only invoices whose balance is
     * not zero.
     */
    public static Map<reskontroposterObject, BigDecimal> getInvoicesWithBalanceForMotpostNr(int supplierId,
            String motpostnr, List<reskontroposterObject> bb, List<telepayObject> bb2) {
        Map<reskontroposterObject, BigDecimal> postsToPay = new HashMap<reskontroposterObject, BigDecimal>();

        Map<reskontroposterObject, BigDecimal> balance = getInvoiceBalanceForMotpostnr(supplierId, motpostnr, bb, bb2);

        for (Map.Entry<reskontroposterObject, BigDecimal> entrySet : balance.entrySet()) {
            reskontroposterObject key = entrySet.getKey();
            BigDecimal value = entrySet.getValue();

            if (value.signum() != 0) {
                postsToPay.put(key, value);
            }
        }

        return postsToPay;
    }

    /**
     * Helper function, finds the first reskontropost that matches the reference
     * number.
     */
    private static reskontroposterObject findPostByRefNr(List<reskontroposterObject> invoices, String referansenr) {
        // findFirst keeps list order even on a parallel stream, so the earliest matching post is
        // returned; a null referansenr throws NullPointerException.
        Optional<reskontroposterObject> findFirst = invoices.parallelStream()
                .filter(u -> referansenr.equals(u.getReferansenr()))
                .findFirst();

        if (findFirst.isPresent()) {
            return findFirst.get();
        }

        return null;
    }

    /**
     * Helper function, finds the first reskontropost that matches the KID.
     */
    private static reskontroposterObject findPostByKid(List<reskontroposterObject> invoices, String kid) {

        // Works like findPostByRefNr but compares KID; a null kid throws NullPointerException.
        Optional<reskontroposterObject> get = invoices.parallelStream()
                .filter(u -> kid.equals(u.getKid()))
                .findFirst();

        if (get.isPresent()) {
            return get.get();
        }

        return null;
    }

    public static List<telepayObject> getWaitingTelepayPostsForReskoPost(reskontroposterObject r) {
        // Returns the telepay rows tied to this post whose STATUS is 1, in whatever order the
        // query yields.
        return EntityService.getAll(telepayObject.class,
                "telepay.RESKONTROPOSTERID = " + r.getReskontroposterid() + " and STATUS = 1");
    }

    // TODO: move this somewhere else, no reason to make this part of the logic
    public static int ensureNoZeroValutaBelopInResko() {
        // Covers the whole reskontroposter table, not one supplier: every row with valutabelop 0
        // or null gets abs(belop). The balance calculation takes every amount from valutabelop, so
        // a zero left there would count as nothing.
        return SqlUtil.execUpdate(
                "update reskontroposter set valutabelop = abs(belop) where valutabelop = 0 or valutabelop is null");
    }
}
