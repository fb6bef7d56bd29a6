/*
 * Builds the dunning list from unpaid, customer-type ledger entries for customers flagged for
 * reminders. Entries are grouped per customer into Purre objects, and within each Purre by
 * counterpart number into PosterGroups. A fixed chain of passes then edits the shared PurreList in
 * place: it merges negative groups, computes reminder levels and flags, adds paused amounts, sums
 * totals, marks non-positive balances, sets departments, attaches customer and bank account, and
 * sets fees. The order matters because totals read the level and purres flags set earlier, and
 * fees read the customer's currency. Company settings come from Workbench.getFirma(), and the only
 * static state is the currency cache-miss counter.
 */
package com.garrevex.olfi.modules.purre;

import com.garrevex.core.Workbench;
import com.garrevex.core.util.DateUtil;
import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.dataObjects.valutaObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.ordre.utils.ValutaUtil;
import com.garrevex.olfi.modules.purre.lindorff.options.LindorffOptionsPage;
import com.garrevex.olfi.modules.purre.obj.PosterGroup;
import com.garrevex.olfi.modules.purre.obj.Purre;
import com.garrevex.olfi.modules.purre.obj.PurreDepartmentGroup;
import com.garrevex.olfi.modules.purre.obj.PurreList;
import com.garrevex.olfi.modules.purre.obj.ReskoWithInterestInfo;
import com.garrevex.svea.options.SveaOptionsController;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanComparator;
import org.apache.commons.collections.comparators.ComparableComparator;
import org.apache.commons.collections.comparators.ReverseComparator;

public class PurreFactory {

    /**
     * Counts currency lookups that missed the per-run factor cache. It is reset at the start of
     * getPurreObjects and printed at the end in developer mode, and it is shared by every caller
     * because it is static.
     */
    private static long devValutaCacheMisses;

    public PurreFactory() {
    }
    /**
     * Maps reminder levels to display text. Level -2 is set by fixIkkePurres and -1 by
     * fixNegativeTotal. Levels 8 and 9 are the collection levels that addReskontro keeps apart
     * from ordinary entries. Level 9 has no entry, so getLevelText(9) returns "9: UKJENT". The -2
     * text differs from the -1 text only by a trailing space.
     */
    public static Map<Integer, String> PURRE_LEVELS = new HashMap<Integer, String>() {{
        put(-2, "Ikke purres ");
        put(-1, "Ikke purres");
        put(0, "Betalingsanmodning");
        put(1, "Purring");
        put(2, "Inkassovarsel");
        put(3, "Ekstern inkasso");

        put(8, "Inkasso");
        put(50, "Lindorff");

    }};

    public static PurreDepartmentGroup getPurreDepartmentGroup() {
        return null;
    }

    /**
     * A customer id of 0 means no customer filter, so every customer flagged for reminders is
     * included.
     */
    public static PurreList getPurreObjects() {
        return getPurreObjects(0);
    }

    /**
     * Runs the whole pipeline for one customer, or for all customers when kundeid is 0. Each
     * step's time is printed only when the workbench is in developer mode.
     */
    public static PurreList getPurreObjects(int kundeid) {
        long totalStart = System.currentTimeMillis();
        boolean devLogging = Workbench.isDeveloperMode();
        // The counter is static, so it must be cleared on each run or the logged miss count would
        // accumulate across runs.
        resetDevPerfCounters();

        PurreList purre = new PurreList();

        DBService<reskontroposterObject> s = new DBService<reskontroposterObject>(reskontroposterObject.class);

        // Turns off paging so every open entry is returned, not just the first page.
        s.useLimit(false);
        // Only unpaid entries of ledger type 0 whose customer has purre = 1 are loaded.
        s.addPersistentWhere("betalt", "0", "=");
        s.addPersistentWhere("reskontrotype", "0", "=");
        s.addPersistentWhere("reskontronr in (select kundeid from kunde where purre = 1)");
        if (kundeid != 0) {
            s.addPersistentWhere("reskontronr", kundeid, "=");
        }
        long queryStart = System.currentTimeMillis();
        List<reskontroposterObject> m = s.getResult();
        logPurrePerformance(devLogging, "DB hentet ?pne poster", queryStart,
                "poster=" + m.size() + ", kundeid=" + kundeid);
        // When both flags are on, an ordinary entry joins an existing Purre only if that Purre's
        // first group has the same counterpart number. Otherwise it joins every non-collection
        // Purre of the customer.
        boolean isGroupingSvea = SveaOptionsController.isSvea() && SveaOptionsController.isGroupPosts();
        boolean lindorffInstalled = LindorffOptionsPage.isLindorffInstalled();
        // Index from customer number to that customer's Purres, filled by addReskontro. Each entry
        // finds its customer's Purres without scanning the whole list.
        Map<Integer, List<Purre>> purresByCustomer = new HashMap<Integer, List<Purre>>();

        long addReskontroStart = System.currentTimeMillis();
        for (reskontroposterObject ms : m) {
            addReskontro(purre, ms, isGroupingSvea, lindorffInstalled, purresByCustomer);
        }
        logPurrePerformance(devLogging, "Bygget purreobjekter", addReskontroStart,
                "purre=" + purre.getPurreList().size() + ", groupingSvea=" + isGroupingSvea);

        long fixNegativeGroupsStart = System.currentTimeMillis();
        // Runs before the status pass because merging changes group sums, due dates and days
        // overdue.
        fixNegativeGroups(purre); //Fix groups that are negative;
        logPurrePerformance(devLogging, "fixNegativeGroups", fixNegativeGroupsStart,
                "purre=" + purre.getPurreList().size());

        long setStatusStart = System.currentTimeMillis();
        setPurrestatusOnPurre(purre);
        logPurrePerformance(devLogging, "setPurrestatusOnPurre", setStatusStart, null);

        long fixIkkePurresStart = System.currentTimeMillis();
        // Stores each customer's paused amount, which calcTotals then adds to the outstanding
        // total.
        fixIkkePurres(purre);
        logPurrePerformance(devLogging, "fixIkkePurres", fixIkkePurresStart, null);

        long calcTotalsStart = System.currentTimeMillis();
        // calcTotals only adds to the existing totals, so it must run once, after levels and
        // purres flags are final.
        calcTotals(purre);
        logPurrePerformance(devLogging, "calcTotals", calcTotalsStart, null);

        long fixNegativeTotalStart = System.currentTimeMillis();
        // Reads the outstanding total, so it must follow calcTotals.
        fixNegativeTotal(purre);
        logPurrePerformance(devLogging, "fixNegativeTotal", fixNegativeTotalStart, null);

        long fixAvdelingStart = System.currentTimeMillis();
        fixAvdelingOnPurre(purre);
        logPurrePerformance(devLogging, "fixAvdelingOnPurre", fixAvdelingStart, null);

        long fixKunderStart = System.currentTimeMillis();
        // Drops Purres whose customer cannot be loaded. This runs before setGebyr, which reads the
        // customer's currency.
        fixKunderOnPurre(purre);
        logPurrePerformance(devLogging, "fixKunderOnPurre", fixKunderStart, "purre=" + purre.getPurreList().size());

        long setGebyrStart = System.currentTimeMillis();
        setGebyr(purre);
        logPurrePerformance(devLogging, "setGebyr", setGebyrStart, null);
        logPurreDetail(devLogging, "detalj valuta-cache", "cacheMisses=" + devValutaCacheMisses);
        logPurrePerformance(devLogging, "TOTAL getPurreObjects", totalStart,
                "purre=" + purre.getPurreList().size() + ", poster=" + m.size());
        return purre;
    }

    /**
     * Keeps only groups whose department id equals avdeling, ignoring case, and then drops Purres
     * left without groups. A null list is left alone.
     */
    private static void filterAvdeling(PurreList p, String avdeling) {
        if (p.getPurreList() != null) {
            if (p.getPurreList().size() == 0) {
                return;
            }
            List<Purre> purreList = p.getPurreList();
            List<Purre> remove2 = new ArrayList<Purre>();
            for (Purre ps : purreList) {
                List<PosterGroup> remove = new ArrayList<PosterGroup>();
                List<PosterGroup> postergroup = ps.getPostergroupList().getPostergroup();
                for (PosterGroup posterGroup : postergroup) {
                    if (posterGroup.getAvdelingid() != null && posterGroup.getAvdelingid().equalsIgnoreCase(avdeling)) {
                        System.out.println("Riktig avdeling");
                    } else {
                        System.out.println("IKKE Riktig avdeling " + posterGroup.getAvdelingid());
                        remove.add(posterGroup);
                    }

                }

                // Groups are collected first and removed after the loop, because removing during a
                // for-each would throw ConcurrentModificationException.
                postergroup.removeAll(remove);
                if (postergroup.isEmpty()) {
                    remove2.add(ps);
                }

            }
            purreList.removeAll(remove2);
        }

    }

    /**
     * A single grouped query sums, per customer, the unpaid type-0 entries that are blocked from
     * reminders or carry a collection reference other than 'MANUAL'. Each sum is stored as the
     * paused total on every Purre of that customer. Each result row scans the whole Purre list.
     */
    private static void fixIkkePurres(PurreList p) {

        jData d = new jData();
        try {
            d.query("SELECT reskontronr, sum(belop) as belop  FROM reskontroposter where betalt=0 and (reskontroposter.SPERREPURRE=1 or   (reskontroposter.inkassoref is not null and reskontroposter.inkassoref <>'MANUAL') ) and reskontrotype=0 group by reskontronr");
            if (d.gotoFirst()) {
                do {
                    int kundeid = d.getPropertyint("reskontronr");
                    for (Purre object : p.getPurreList()) {
                        if (object.getKundeid() == kundeid) {
                            object.getTotaler().setTotalt_pause(d.getPropertyBigDecimalNotNull("belop"));
                            // Only Purres still at level 0 with no level text are relabelled.
                            // Empty text remains when the status pass found no positive, reminded
                            // group.
                            if (object.getLevel() == 0 && (object.getLeveltext() == null || object.getLeveltext().length() == 0)) {
                                object.setLevel(-2);
                                object.setLeveltext(PURRE_LEVELS.get(-2));
                            }
                        }
                    }
                } while (d.gotoNext());
            }
        } finally {
            // Runs in finally so the handle is closed even when the query or reading a row throws.
            d.close();
        }

    }

    /**
     * Sets each group's department from its entries, skipping null, empty and "0" values. Each
     * match overwrites the previous one, so the last valid entry wins: departments "2", "0", "5"
     * give the group "5".
     */
    private static void fixAvdelingOnPurre(PurreList p) {

        if (p.getPurreList() != null) {
            if (p.getPurreList().size() == 0) {
                return;
            }
            for (Purre ps : p.getPurreList()) {
                List<PosterGroup> postergroup = ps.getPostergroupList().getPostergroup();
                for (PosterGroup posterGroup : postergroup) {
                    List<ReskoWithInterestInfo> resontroposterobjectList = posterGroup.getPoster().getResontroposterobjectList();
                    for (ReskoWithInterestInfo reskoWithInterestInfo : resontroposterobjectList) {
                        String avdeling = reskoWithInterestInfo.getAvdeling();
                        if (avdeling != null && avdeling.length() != 0 && !avdeling.equalsIgnoreCase("0")) {
                            posterGroup.setAvdelingid(avdeling);
                        }
                    }
                }

            }
        }
    }

    /**
     * Loads all customers of the list in one query, using a comma list such as "12,40" for
     * customers 12 and 40. It then enriches each customer's Purres with the customer object and a
     * bank account, and removes Purres whose customer was not found.
     */
    private static void fixKunderOnPurre(PurreList p) {
        if (p.getPurreList() != null) {
            if (p.getPurreList().size() == 0) {
                return;
            }
            boolean devLogging = Workbench.isDeveloperMode();
            long totalStart = System.currentTimeMillis();
            // A customer with several Purres appears several times in the list, which the IN
            // clause accepts.
            String kunder = "";
            for (Purre ps : p.getPurreList()) {
                if (kunder.length() == 0) {
                    kunder = ps.getKundeid() + "";
                } else {
                    kunder = kunder + "," + ps.getKundeid() + "";
                }
            }
            @SuppressWarnings("rawtypes")
            DBService s = new DBService(kundeObject.class);
            s.useLimit(false);
            s.addPersistentWhere("kunde.kundeid in (" + kunder + ")");
            long customerLoadStart = System.currentTimeMillis();
            ModelList l = s.getAll(false);
            logPurrePerformance(devLogging, "fixKunderOnPurre - hent kunder", customerLoadStart,
                    "purre=" + p.getPurreList().size());

            @SuppressWarnings("unchecked")
            List<Object> ll = l.getLinjer();
            // Grouping by customer makes the address copy and the bank account lookup happen once
            // per customer instead of once per Purre.
            Map<Integer, List<Purre>> purresByKundeId = new HashMap<Integer, List<Purre>>();
            for (Purre purre : p.getPurreList()) {
                List<Purre> purres = purresByKundeId.get(purre.getKundeid());
                if (purres == null) {
                    purres = new ArrayList<Purre>();
                    purresByKundeId.put(purre.getKundeid(), purres);
                }
                purres.add(purre);
            }

            Map<Integer, kundeObject> kunderById = new HashMap<Integer, kundeObject>();
            for (Object r : ll) {
                if (r instanceof kundeObject) {
                    kundeObject k = (kundeObject) r;
                    kunderById.put(k.getKundeid(), k);
                }
            }
            // The company's invoice account is the fallback for customers without their own
            // account. Without a company it stays null, so such customers get no account.
            bankkontoObject defaultBankkonto = null;
            if (Workbench.getFirma() != null) {
                DBService accountService = new DBService<bankkontoObject>(bankkontoObject.class);
                accountService.hente(ModelObject.DATA_EQUAL, Workbench.getFirma().getBankkontoidfaktura());
                defaultBankkonto = (bankkontoObject) accountService.getModel();
            }
            Map<Integer, bankkontoObject> bankkontoByKundeId = new HashMap<Integer, bankkontoObject>();
            int matchedCustomers = 0;
            int bankAccountLookups = 0;
            int fallbackBankAccounts = 0;
            long customerMatchStart = System.currentTimeMillis();
            for (Map.Entry<Integer, List<Purre>> entry : purresByKundeId.entrySet()) {
                try {
                    Integer kundeId = entry.getKey();
                    List<Purre> purres = entry.getValue();
                    kundeObject k = kunderById.get(kundeId.intValue());
                    if (k == null) {
                        continue;
                    }
                    if (k.getPadresse1() != null && k.getPadresse1().length() != 0 && k.getPpostnrid() != null && k.getPpostnrid().length() != 0) {
                        k.setAdresse1(k.getPadresse1());
                        k.setAdresse2(k.getPadresse2());
                        k.setAdresse3(k.getPadresse3());
                        k.setPostnrid(k.getPpostnrid());
                        k.setPoststed(k.getPpoststed());
                    }
                    bankkontoObject bankkonto = bankkontoByKundeId.get(kundeId.intValue());
                    if (bankkonto == null) {
                        bankAccountLookups++;
                        DBService bankkontoDbService = new DBService<bankkontoObject>(bankkontoObject.class);
                        bankkontoObject name = (bankkontoObject) bankkontoDbService.getObjectbyId(KundeUtils.getBankkontoId(kundeId));
                        // A result with a null dbkey counts as not found, and the company default
                        // is used instead.
                        if (name != null && name.getDbkey() != null) {
                            bankkonto = name;
                        } else {
                            bankkonto = defaultBankkonto;
                        }
                        bankkontoByKundeId.put(kundeId.intValue(), bankkonto);
                    }
                    for (Purre ps : purres) {
                        matchedCustomers++;
                        ps.setKundeobject(k);
                        // The default is recognised by identity only to count fallbacks for the
                        // log.
                        if (bankkonto == defaultBankkonto) {
                            fallbackBankAccounts++;
                        }
                        ps.setBankkonto(bankkonto);
                    }

                } catch (Exception es) {
                    es.printStackTrace();
                }
            }
            logPurrePerformance(devLogging, "fixKunderOnPurre - match/berik", customerMatchStart,
                    "kundeobj=" + kunderById.size()
                    + ", matches=" + matchedCustomers
                    + ", bankkontoOppslag=" + bankAccountLookups
                    + ", fallbackBankkonto=" + fallbackBankAccounts);
            // Iterates over a copy so removing from the live list cannot break the iteration.
            List<Purre> ls = new ArrayList<Purre>();
            ls.addAll(p.getPurreList());
            for (Purre ps : ls) {
                if (ps.getKundeobject() == null) {
                    p.getPurreList().remove(ps);
                }
            }
            logPurrePerformance(devLogging, "fixKunderOnPurre - fjern uten kunde", totalStart,
                    "igjen=" + p.getPurreList().size());
        }

    }
    /**
     * Prints the milliseconds elapsed since startTime for a step, with details appended when
     * non-empty. It prints nothing unless enabled.
     */
    private static void logPurrePerformance(boolean enabled, String step, long startTime, String details) {
        if (!enabled) {
            return;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (details != null && details.length() > 0) {
            System.out.println("[PurreFactory] " + step + " tok " + elapsed + " ms. " + details);
        } else {
            System.out.println("[PurreFactory] " + step + " tok " + elapsed + " ms.");
        }
    }

    private static void logPurreDetail(boolean enabled, String step, String details) {
        if (!enabled) {
            return;
        }
        System.out.println("[PurreFactory] " + step + ": " + details);
    }

    /**
     * For each Purre, a group whose sum is not positive, unless at level 8 or 9, is reset to level
     * 0 with no fee and no reminder. Groups are then sorted by days overdue, descending, and
     * walked in that order. A later group whose sum, or the current group's sum, is negative is
     * merged into an earlier group and left out of the kept list. Any merge sets x, and the whole
     * pass repeats until one pass merges nothing.
     */
    private static void fixNegativeGroups(PurreList p) {
        boolean x = false;
        try {
            for (Purre ps : p.getPurreList()) {
                PosterGroup g = null;
                List<PosterGroup> newlist = new ArrayList<PosterGroup>();
                List<PosterGroup> sorted = ps.getPostergroupList().getPostergroup();
                for (PosterGroup ss : sorted) {
                    // compareTo(ZERO) != 1 means the sum is zero or negative.
                    if (ss.getSumtotal().compareTo(BigDecimal.ZERO) != 1 && ss.getLevel() != 8 && ss.getLevel() != 9) {
                        ss.setAntgebyr(0);
                        ss.setAntlevel(0);
                        ss.setDager_forfalt(0);
                        ss.setPurres(0);
                        ss.setLevel(0);
                    }
                }

                // The comparator reads the dager_forfalt property and reverses natural order, so
                // the most overdue group comes first.
                BeanComparator beanComparator = new BeanComparator("dager_forfalt", new ReverseComparator(new ComparableComparator()));
                Collections.sort(sorted, beanComparator);
                for (PosterGroup ss : sorted) {

                    if (g == null) {
                        g = ss;
                        newlist.add(ss);
                    } else if ((ss.getSumtotal().compareTo(BigDecimal.ZERO) == -1 || g.getSumtotal().compareTo(BigDecimal.ZERO) == -1) && ss.getLevel() != 8) {
                        // A negative group is merged into a preceding group
                        x = true;

                        boolean subFunc = false;
                        if (!newlist.isEmpty()) {
                            Collections.sort(newlist, beanComparator);

                            // The merge target is the most overdue kept group, used only when its
                            // sum is positive and that sum plus the current group's sum is
                            // positive. Otherwise the entries go into the current group g.
                            BigDecimal sor = newlist.get(0).getSumtotal();
                            if (sor.compareTo(BigDecimal.ZERO) == 1) {
                                BigDecimal totalDiff = sor.add(g.getSumtotal());

                                if (totalDiff.compareTo(BigDecimal.ZERO) == 1) {
                                    for (reskontroposterObject r : ss.getPoster().getResontroposterobjectList()) {
                                        // Example: A (40 days overdue, 500) and B (10 days, -200).
                                        // A is kept, and 500 + 500 > 0, so B's entries are copied
                                        // into A. A's sum becomes 300, B is dropped, and the
                                        // repeat pass finds nothing to merge.
                                        newlist.get(0).getPoster().addReskontroposterObject(createPurreResko(r));
                                    }
                                    subFunc = true;
                                    fixGroup(newlist.get(0));
                                }

                            }

                        } 
                        if (!subFunc) {
                            g.getPoster().getResontroposterobjectList().addAll(ss.getPoster().getResontroposterobjectList());
                            fixGroup(g);
                        }

                    } else {
                        g = ss;

                        newlist.add(ss);
                    }
                }
                for (PosterGroup pg : newlist) {
                }
                // Replaces the Purre's groups with the kept ones, so merged groups disappear.
                ps.getPostergroupList().setPostergroup(newlist);
            }
        } catch (Exception e) {
        }
        if (x) {
            fixNegativeGroups(p);
        }

    }

    /**
     * A Purre whose outstanding total is zero or negative is set to level -1, and it and each of
     * its groups are marked as not to be reminded.
     */
    private static void fixNegativeTotal(PurreList p) {
        for (Purre ps : p.getPurreList()) {
            if (ps.getTotaler().getTotalt_utesaaende().compareTo(BigDecimal.ZERO) != 1) {
                ps.setLevel(-1);
                ps.setPurres(0);
                ps.setLeveltext(PURRE_LEVELS.get(ps.getLevel()));

                for (PosterGroup pg : ps.getPostergroupList().getPostergroup()) {
                    pg.setPurres(0);
                }
            }
        }
    }

    /**
     * Adds to each Purre's existing totals without resetting them, so a second call on the same
     * list doubles them.
     */
    public static void calcTotals(PurreList p) {
        for (Purre ps : p.getPurreList()) {
            calcTotals(ps);
        }
    }

    /**
     * Every group counts toward outstanding. Groups with purres == 1 also count toward the
     * reminded totals, in base and currency amounts. Groups with days overdue > 0 count as
     * overdue, others as not overdue. The paused amount is added to outstanding last. Example:
     * groups 300 (overdue, reminded) and -50 (not overdue) with 100 paused give outstanding 350,
     * reminded 300, overdue 300 and not overdue -50.
     */
    public static void calcTotals(Purre p) {
        for (PosterGroup pg : p.getPostergroupList().getPostergroup()) {

            p.getTotaler().setTotalt_utesaaende(p.getTotaler().getTotalt_utesaaende().add(pg.getSumtotal()));
            if (pg.getPurres() == 1) {
                p.getTotaler().setTotalt_purres(p.getTotaler().getTotalt_purres().add(pg.getSumtotal()));
                p.getTotaler().setTotalt_purres_valuta(p.getTotaler().getTotalt_purres_valuta().add(pg.getSumtotal_valuta()));
            }

            if (pg.getDager_forfalt() > 0) {
                p.getTotaler().setTotalt_forfalt(p.getTotaler().getTotalt_forfalt().add(pg.getSumtotal()));
            } else {
                p.getTotaler().setTotalt_ikkeforfalt(p.getTotaler().getTotalt_ikkeforfalt().add(pg.getSumtotal()));
            }
        }
        p.getTotaler().setTotalt_utesaaende(p.getTotaler().getTotalt_utesaaende().add(p.getTotaler().getTotalt_pause()));

    }

    /**
     * A collection entry, at level 8 or 9, joins a customer's Purre only when that Purre's first
     * group has the same level and counterpart number. A level-8 entry also joins one whose first
     * group has another level, a negative sum and the same counterpart number. Ordinary entries
     * skip Purres at level 8 or 9. An entry is added to each matching Purre. With no match, a new
     * Purre is created, unless the customer number is 0.
     */
    private static void addReskontro(PurreList p, reskontroposterObject o, boolean isGroupingSvea, boolean lindorffInstalled, Map<Integer, List<Purre>> purresByCustomer) {
        boolean found = false;

        List<Purre> customerPurres = purresByCustomer.get(o.getReskontronr());

        //if inkasso
        if (o.getPurrenivaa() == 8 || o.getPurrenivaa() == 9) {  //inkasso purres aldri sammen med andre

            if (customerPurres != null) {
                for (Purre ps : customerPurres) {
                    if (ps.getPostergroupList().getPostergroup().get(0).getLevel() == o.getPurrenivaa() && ps.getPostergroupList().getPostergroup().get(0).getMotpostnr().equalsIgnoreCase(o.getMotpostnr())) {
                        addReskontro(ps, o, lindorffInstalled);
                        found = true;
                    }
                    // An exception in this extra check is ignored, and the loop goes on to the
                    // next Purre.
                    try {
                        if (o.getPurrenivaa() == 8 && ps.getPostergroupList().getPostergroup().get(0).getLevel() != o.getPurrenivaa() && ps.getPostergroupList().getPostergroup().get(0).getSumtotal().compareTo(BigDecimal.ZERO) == -1 && ps.getPostergroupList().getPostergroup().get(0).getMotpostnr().equalsIgnoreCase(o.getMotpostnr())) {
                            addReskontro(ps, o, lindorffInstalled);
                            found = true;
                        }
                    } catch (Exception e) {

                    }

                }
            }
        } else {
            if (customerPurres != null) {
                for (Purre ps : customerPurres) {
                    if (ps.getLevel() == 8 || ps.getLevel() == 9) {

                    } else {

                        if (isGroupingSvea) {
                            if (ps.getPostergroupList().getPostergroup().get(0).getMotpostnr().equalsIgnoreCase(o.getMotpostnr())) {
                                addReskontro(ps, o, lindorffInstalled);
                                found = true;
                            }
                        } else {
                            addReskontro(ps, o, lindorffInstalled);
                            found = true;
                        }

                    }
                }
            }
        }
        if (!found) {
            if (o.getReskontronr() != 0) {
                Purre pr = new Purre();
                p.addPurre(pr);
                pr.setKundeid(o.getReskontronr());
                addReskontro(pr, o, lindorffInstalled);
                //Put on inkasso 
                if (o.getPurrenivaa() == 8 || o.getPurrenivaa() == 9) {
                    // A new Purre started by a collection entry takes that entry's level.
                    pr.setLevel(o.getPurrenivaa());
                }
                if (customerPurres == null) {
                    customerPurres = new ArrayList<Purre>();
                    purresByCustomer.put(o.getReskontronr(), customerPurres);
                }
                customerPurres.add(pr);
            }
        }

    }

    /**
     * Adds the entry to every group with the same counterpart number, ignoring case. Blocked
     * entries are skipped. When lindorffInstalled is set, entries with a non-empty collection
     * reference are skipped too. The group is recalculated even when nothing was added. The
     * Purre's due date and reference are overwritten by each entry, so the last entry processed
     * wins.
     */
    private static void addReskontro(Purre p, reskontroposterObject o, boolean lindorffInstalled) {
        boolean found = false;
        for (PosterGroup g : p.getPostergroupList().getPostergroup()) {
            String motpostnr = g.getMotpostnr();
            if (o.getMotpostnr().equalsIgnoreCase(motpostnr)) {
                if (lindorffInstalled) {
                    //Hvis Lindorff installert, skal denne vente med purring

                    if (!o.getSperrepurre() && (o.getInkassoref() == null || o.getInkassoref().isEmpty())) {
                        g.getPoster().addReskontroposterObject(createPurreResko(o));
                    }

                } else {
                    if (!o.getSperrepurre()) {
                        g.getPoster().addReskontroposterObject(createPurreResko(o));
                    }
                }

                fixGroup(g);
                found = true;
            }
        }
        if (!found) {
            p.getPostergroupList().addPosterGroup(getNewGroup(o, lindorffInstalled));
        }

        p.setForfallsdato(o.getForfallsdato());
        p.setRefnummer(o.getReferansenr());
    }

    /**
     * Creates a group for the entry's counterpart number even when the entry itself is excluded.
     * Such a group has no entries and a zero sum.
     */
    private static PosterGroup getNewGroup(reskontroposterObject o, boolean lindorffInstalled) {
        PosterGroup g = new PosterGroup();
        g.setMotpostnr(o.getMotpostnr());

        if (lindorffInstalled) {
            //Hvis Lindorff installert, skal denne vente med purring

            if (!o.getSperrepurre() && (o.getInkassoref() == null || o.getInkassoref().isEmpty())) {
                g.getPoster().addReskontroposterObject(createPurreResko(o));
            }

        } else {
            if (!o.getSperrepurre()) {
                g.getPoster().addReskontroposterObject(createPurreResko(o));
            }
        }
        fixGroup(g);
        return g;
    }

    /**
     * Recomputes the group's sums from scratch over its entries, sorted by due date ascending. A
     * positive entry whose due date is earlier than the group's moves the group due date back to
     * it. Whenever the running sum falls to zero or below, the due date resets to now and the
     * reminder flag and days overdue are cleared. After the loop, days overdue is derived from the
     * due date, and the level is recomputed.
     */
    private static void fixGroup(PosterGroup g) {

        g.setSumtotal(BigDecimal.ZERO);
        g.setSumtotal_valuta(BigDecimal.ZERO);
        Date d = new Date();
        List<ReskoWithInterestInfo> sorted = g.getPoster().getResontroposterobjectList();
        BeanComparator beanComparator = new BeanComparator("forfallsdato");
        Collections.sort(sorted, beanComparator);

        for (reskontroposterObject r : sorted) {
            g.setSumtotal(g.getSumtotal().add(r.getBelop()));

            g.setSumtotal_valuta(g.getSumtotal_valuta().add(r.getValutabelop()));

            if (r.getForfallsdato().before(g.getForfallsdato()) && r.getBelop().compareTo(BigDecimal.ZERO) == 1) {
                g.setForfallsdato(r.getForfallsdato());
            }

            // Example: +200 due 30 days ago sets the due date. -300 due 20 days ago brings the sum
            // to -100 and resets the due date to now. +150 due 10 days ago is earlier than now, so
            // the group ends up due 10 days ago with a sum of 50.
            if (g.getSumtotal().compareTo(BigDecimal.ZERO) != 1) {
                g.setDager_forfalt(0);
                g.setForfallsdato(new Date());
                g.setPurres(0);
            }
        }

        // Uses d, captured before the loop, rather than a new time, so the day count is measured
        // against the start of the calculation.
        g.setDager_forfalt(DateUtil.calculateDifference(g.getForfallsdato(), d));

        setPurrestatusOnPurre(g);
    }

    private static void setPurrestatusOnPurre(PurreList p) {
        for (Purre ps : p.getPurreList()) {
            setPurrestatusOnPurre(ps);
        }
    }

    public static String getLevelText(int level) {
        String value = PURRE_LEVELS.get(level);

        if (value != null) {
            return value;
        }

        return level + ": UKJENT";
    }

    /**
     * First recomputes every group. It then picks, among groups with a positive sum and purres ==
     * 1, the one with the highest level, breaking ties by the higher level count and otherwise
     * keeping the first. The Purre takes that level and text, and keeps its old ones when no group
     * qualifies. The Purre is flagged if any group is flagged. Its new due date is today plus the
     * company's payment term, so a company must be set.
     */
    private static void setPurrestatusOnPurre(Purre p) {
        p.setPurres(0);
        for (PosterGroup pg : p.getPostergroupList().getPostergroup()) {
            setPurrestatusOnPurre(pg);
        }
        PosterGroup ps = null;
        for (PosterGroup pg : p.getPostergroupList().getPostergroup()) {

            if (pg.getSumtotal().compareTo(BigDecimal.ZERO) == 1 && pg.getPurres() == 1) {
                if (ps == null) {
                    ps = pg;
                } else if (ps.getLevel() <= pg.getLevel()) {
                    if (ps.getLevel() < pg.getLevel()) {
                        // Example: groups (level 1, count 2), (level 2, count 1) and (level 2,
                        // count 3) give level 2 from the third group.
                        ps = pg;
                    } else if (ps.getAntlevel() < pg.getAntlevel()) {
                        ps = pg;
                    }
                }
            }
            if (ps != null) {
                p.setLevel(ps.getLevel());
                p.setLeveltext(getLevelText(ps.getLevel()));
            }
        }

        for (PosterGroup pg : p.getPostergroupList().getPostergroup()) {

            if (pg.getPurres() == 1) {
                p.setPurres(1);
            }

        }
        p.setForfallsdato(DateUtil.addDays(new Date(), Workbench.getFirma().getPurrebetalingsbet()));
    }

    /**
     * Walks the entries in list order, keeping a running total. Each positive entry that is due
     * for a reminder sets the flag and gets its next level from getNivaa. Its count is 1 when the
     * level changes and the stored count plus 1 otherwise. The group keeps the highest level, and
     * its count only grows, and only from entries at or above the current level. Whenever the
     * running total is zero or below, level, count and flag reset. The flag is written only if the
     * stored group sum, already computed by fixGroup, is not negative.
     */
    private static void setPurrestatusOnPurre(PosterGroup p) {
        int level = 0;
        int antall = 0;
        boolean purres = false;
        BigDecimal total = BigDecimal.ZERO;
        for (reskontroposterObject r : p.getPoster().getResontroposterobjectList()) {
            total = total.add(r.getBelop());

            if (r.getBelop().compareTo(BigDecimal.ZERO) == 1) {
                r.getPurreantgebyr();
                r.getPurreantnivaa();
                r.getPurrenivaa();
                r.getPurretdato();

                int nivaa = r.getPurrenivaa();
                int nyttnivaa = r.getPurrenivaa();
                int ant = 0;
                if (harForfalt(r)) {
                    purres = true;
                    nyttnivaa = getNivaa(r);

                    if (nivaa != nyttnivaa) {
                        ant = 1;
                    } else {
                        ant = r.getPurreantnivaa() + 1;
                    }
                }

                if (level <= nyttnivaa) {
                    level = nyttnivaa;
                    if (antall < ant) {
                        // Example: if the first entry yields level 1 with count 3 and the next
                        // yields level 2 with count 1, the group ends at level 2 with count 3.
                        antall = ant;
                    }
                }
            }
            if (total.compareTo(BigDecimal.ZERO) != 1) {
                level = 0;
                antall = 0;
                purres = false;
            }

        }
        if (purres && p.getSumtotal().compareTo(BigDecimal.ZERO) != -1) {
            p.setPurres(1);
        }

        p.setLevel(level);
        p.setAntlevel(antall);
    }

    /**
     * An entry due in the future is never due for a reminder. The payment term defaults to 14 days
     * when the company value is 0. A never-reminded entry (level 0, count 0) is due once the day
     * difference since its due date reaches the company's grace days. Any other entry is due when
     * the days since its last reminder, minus the payment term, reach the grace days. Example:
     * term 14, grace 3, last reminder 20 days back gives 6, so it is due; 15 days back gives 1, so
     * it is not.
     */
    private static boolean harForfalt(reskontroposterObject r) {

        if (r.getForfallsdato().after(new Date())) {
            return false;
        }
        int betbet = 14;
        if (Workbench.getFirma().getPurrebetalingsbet() != 0) {
            betbet = Workbench.getFirma().getPurrebetalingsbet();
        }

        int dager3 = DateUtil.calculateDifference(r.getForfallsdato(), new Date()) - Workbench.getFirma().getPurrelopedager();
        int dager1 = DateUtil.calculateDifference(r.getPurretdato(), new Date()) - betbet;
        if (r.getPurrenivaa() == 0 && dager3 >= 0 && r.getPurreantnivaa() == 0) {
            return true;
        }
        if ((r.getPurrenivaa() == 0 && r.getPurreantnivaa() == 0) || dager1 < Workbench.getFirma().getPurrelopedager()) {

            return false;
        }
        return true;

    }

    /**
     * Advances an entry's level by the company's per-level switches and count limits. At level 0
     * it stays at 0 while level 0 is enabled and under its limit. Otherwise it moves to level 1 or
     * 2 with the count reset, or returns 99 when neither is enabled. A disabled level 0 moves to
     * 1, keeping its count. At level 1 the limit moves it to 2, or keeps it at 1 if level 2 is
     * disabled. A disabled level 1 jumps to 2 with the count reset. At level 2 the limit, or a
     * disabled level 2, gives 3. Any other level is returned unchanged.
     */
    private static int getNivaa(reskontroposterObject r) {
        int nivaa = r.getPurrenivaa();
        int antiNivaa = r.getPurreantnivaa();

        if (nivaa == 0) {
            if (Workbench.getFirma().getPurrenivaa0()) {
                if (antiNivaa < Workbench.getFirma().getPurreantnivaa0()) {
                    return 0;
                } else {
                    if (Workbench.getFirma().getPurrenivaa1()) {
                        nivaa = 1;
                        antiNivaa = 0;
                    } else if (Workbench.getFirma().getPurrenivaa2()) {
                        nivaa = 2;
                        antiNivaa = 0;
                    } else {
                        return 99;
                    }
                }
            } else {
                nivaa = 1;
            }
        }

        if (nivaa == 1) {
            if (Workbench.getFirma().getPurrenivaa1()) {
                if (antiNivaa >= Workbench.getFirma().getPurreantnivaa1()) {
                    if (Workbench.getFirma().getPurrenivaa2()) {
                        return 2;
                    } else {
                        return 1;
                    }

                } else {
                    nivaa = 1;
                }
            } else {
                nivaa = 2;
                antiNivaa = 0;
            }
        }

        if (nivaa == 2) {
            if (Workbench.getFirma().getPurrenivaa2()) {
                if (antiNivaa >= Workbench.getFirma().getPurreantnivaa2()) {
                    return 3;
                }
                return 2;
            }
            return 3;

        }

        return nivaa;
    }

    /**
     * Shares one factor map across the list, so each currency is loaded at most once per run.
     */
    public static void setGebyr(PurreList p) {
        Map<String, BigDecimal> valutaFaktorById = new HashMap<String, BigDecimal>();
        for (Purre pr : p.getPurreList()) {
            setGebyr(pr, valutaFaktorById);
        }
    }

    public static void setGebyr(Purre p) {
        setGebyr(p, new HashMap<String, BigDecimal>());
    }

    /**
     * Level 0 clears the fee and the first group's fee count. Level 1 charges the level-1 fee when
     * one is configured. At level 2, a first group that already had 1 or 2 fees gets the
     * cumulative fee: level-1 fee 50 plus level-2 fee 70 gives 120. Otherwise only the level-2 fee
     * is charged. Other levels keep their fee amount. The first group is always read, so the Purre
     * must have at least one group.
     */
    private static void setGebyr(Purre p, Map<String, BigDecimal> valutaFaktorById) {
        System.currentTimeMillis();
        if (p.getLevel() == 0) {
            p.getGebyr().setBelop(BigDecimal.ZERO);
            p.getGebyr().setBelop_valuta(BigDecimal.ZERO);
            p.getPostergroupList().getPostergroup().get(0).setAntgebyr(0);
        } else if (p.getLevel() == 1) {
            if (Workbench.getFirma().getPurregebyrnivaa1() != null) {
                try {
                    p.getPostergroupList().getPostergroup().get(0).setAntgebyr(1);
                    p.getGebyr().setBelop(Workbench.getFirma().getPurregebyrnivaa1());
                } catch (Exception ex) {
                }
            }
        } else if (p.getLevel() == 2) {
            if (p.getPostergroupList().getPostergroup().get(0).getAntgebyr() == 1 || p.getPostergroupList().getPostergroup().get(0).getAntgebyr() == 2) {
                try {
                    p.getPostergroupList().getPostergroup().get(0).setAntgebyr(2);
                    p.getGebyr().setBelop(Workbench.getFirma().getPurregebyrnivaa1().add(Workbench.getFirma().getPurregebyrnivaa2()));

                } catch (Exception e) {
                }
            } else {
                try {
                    BigDecimal purregebyrnivaa2 = Workbench.getFirma().getPurregebyrnivaa2();
                    p.getGebyr().setBelop(purregebyrnivaa2);
                } catch (Exception e) {
                }
            }
        }
        // Converts the fee to the customer's currency. Any failure, such as no customer or an
        // unknown currency, leaves the currency fee equal to the base fee.
        try {
            String valutaid = p.getKundeobject().getValutaid();
            BigDecimal valutaAmount = getValutaAmountCached(p.getGebyr().getBelop(), valutaid, valutaFaktorById);
            p.getGebyr().setBelop_valuta(valutaAmount);
        } catch (Exception e) {
            p.getGebyr().setBelop_valuta(p.getGebyr().getBelop());
        }
    }

    private static void resetDevPerfCounters() {
        devValutaCacheMisses = 0L;
    }

    private static ReskoWithInterestInfo createPurreResko(reskontroposterObject resko) {
        return new ReskoWithInterestInfo(resko, false);
    }

    /**
     * A null or empty currency id returns the amount unchanged. On a cache miss, the currency is
     * loaded, its factor is built by ValutaUtil from the unit type and rate, and the factor is
     * cached under the id. An unknown currency throws. The result is the amount divided by the
     * factor, rounded half-up to 2 decimals: 120 with factor 10 gives 12.00.
     */
    private static BigDecimal getValutaAmountCached(BigDecimal nokAmount, String valutaid, Map<String, BigDecimal> valutaFaktorById) throws Exception {
        if (valutaid == null || valutaid.length() == 0) {
            return nokAmount;
        }
        BigDecimal valutaFaktor = valutaFaktorById.get(valutaid);
        if (valutaFaktor == null) {
            devValutaCacheMisses++;
            @SuppressWarnings("unchecked")
            DBService<valutaObject> s = new DBService<valutaObject>(valutaObject.class);
            valutaObject objectbyId = s.getObjectbyId(valutaid);
            if (objectbyId == null || objectbyId.getDbkey() == null) {
                throw new Exception("Finner ikke valuta " + valutaid);
            }
            BigDecimal kurs = objectbyId.getKurs();
            valutaFaktor = ValutaUtil.getValutaFaktor(objectbyId.getEnhettype(), kurs);
            valutaFaktorById.put(valutaid, valutaFaktor);
        }
        return nokAmount.divide(valutaFaktor, 2, BigDecimal.ROUND_HALF_UP);

    }
}
