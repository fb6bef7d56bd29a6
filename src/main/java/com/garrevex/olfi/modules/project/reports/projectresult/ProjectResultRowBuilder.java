/*
 * Builds a project result report from the ledger postings of one project up to an end period.
 * Postings are split into customer-ledger, supplier-ledger and plain account postings, then walked
 * through a three-level account hierarchy (type, category, group) that the constructor loads. For
 * each group, postings become one row per ledger party and account, or one row per account for
 * plain postings. populateLine accumulates each row's opening balance, period movement and closing
 * balance. Each set of rows gets a sum row from createSumRow, and the ProjectResultModel maps each
 * sum row to its detail rows and the postings behind them. Name lookups are cached across calls on
 * the same instance.
 */
package com.garrevex.olfi.modules.project.reports.projectresult;

import com.garrevex.dataObjects.kontoObject;
import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.kontosortObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.server.accounting.AccountingStatics;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.PropertyUtils;

public class ProjectResultRowBuilder {
    /**
     * Loads every kontosort and konto record once and builds the hierarchy that
     * getResultRowsForProject walks. Records with parent 0 are account types, their children are
     * categories, and the categories' children are groups. An account attaches to a group when its
     * rapportgruppeid equals the group's kontosortid. Only accounts reached this way land in
     * accountIdToAccountMap, so later null checks skip postings on any other account. The inner
     * scans repeat over the whole list for each match, so construction time grows quickly with the
     * number of kontosort rows.
     */
    public ProjectResultRowBuilder(){
        allAccountDetails = new DBService<kontosortObject>(kontosortObject.class).getResult();
        allAccounts=new DBService<kontoObject>(kontoObject.class).getResult();
        for (kontosortObject k : allAccountDetails) {
            if (k.getParent() == 0) {
                //oppretter kontoklasse
                List<kontosortObject> l = new ArrayList<kontosortObject>();
                // The list is put in the map before it is filled, so a type with no children is
                // still a key, with an empty list, and yields no rows.
                accountCategoriesForAccoutType.put(k, l);
                //henter kontogrupper for kontoklasse
                for (kontosortObject k2 : allAccountDetails) {
                    if (k2.getParent() == k.getKontosortid()) {
                        l.add(k2);
                        //oppretter kontogruppe
                        List<kontosortObject> l2 = new ArrayList<kontosortObject>();
                        accountGroupsForAccoutCategories.put(k2, l2);
                        //henter kontoer for kontogruppe
                        for (kontosortObject k3 : allAccountDetails) {
                            if (k3.getParent() == k2.getKontosortid()) {
                                l2.add(k3);
                                accountGroupIdToAccountGroupMapping.put(k3.getKontosortid(), k3);
                                List<kontoObject> l3 = new ArrayList<kontoObject>();
                                accountsForAccoutGroups.put(k3, l3);
                                for (kontoObject a : allAccounts) {
                                    if (a.getRapportgruppeid() == k3.getKontosortid()) {
                                        l3.add(a);
                                        // An account whose rapportgruppeid matched under two
                                        // groups would keep only the last put here.
                                        accountIdToAccountMap.put(a.getKontoid(), a);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }  
    }
    /**
     * Name caches keyed by ledger number. They live as long as the builder, so repeated report
     * calls reuse earlier lookups.
     */
    private final Map<Integer, String> customerNameMap = new HashMap();
    private final Map<Integer, String> supplierNameMap = new HashMap();
    private List<kontosortObject> allAccountDetails;
    private final Map<Integer, kontoObject> accountIdToAccountMap = new HashMap();
    private List<kontoObject> allAccounts;
    /**
     * Type to categories, category to groups and group to accounts together form the tree walked
     * by getResultRowsForProject.
     */
    private final Map<kontosortObject, List<kontosortObject>> accountCategoriesForAccoutType = new HashMap<>();
    private final Map<kontosortObject, List<kontosortObject>> accountGroupsForAccoutCategories = new HashMap<>();
    private final Map<kontosortObject, List<kontoObject>> accountsForAccoutGroups = new HashMap<>();
    private final Map<Integer, kontosortObject> accountGroupIdToAccountGroupMapping = new HashMap<>();
    
    /**
     * Produces the report model for one project between two periods. Postings are fetched up to
     * the end period with no lower bound, so postings before the start still count toward the
     * opening and closing balances. Customer and supplier ledger entries are matched to those
     * postings, and the remaining postings count as plain account postings. Each group of the
     * hierarchy is then filled from the three sources in that order.
     */
    public ProjectResultModel getResultRowsForProject(String projectId, int fromPeriode, int fromYear, int toPeriode, int toYear) {
        // Year and period are packed into one yyyyPP number so that a single integer comparison
        // orders them. For example, year 2023 with period 3 gives "2023"+"03" = 202303, and period
        // 12 gives 202312. Periods below 10 get a leading zero, so a negative period builds a
        // string that parseInt rejects.
        int startForing = Integer.parseInt(fromYear + (fromPeriode > 9 ? Integer.toString(fromPeriode) : "0" + fromPeriode));
        int endForing = Integer.parseInt(toYear + (toPeriode > 9 ? Integer.toString(toPeriode) : "0" + toPeriode));

        Map<reskontroposterObject, List<kontoposterObject>> reskoToKontoPostMap = new HashMap<>();
        /*now link all customer posts*/
        Map<Integer, List<kontoposterObject>> postsForCustomer = new HashMap<>();
        /*now link all supplier posts*/
        Map<Integer, List<kontoposterObject>> postsForSupplier = new HashMap<>();

        Map<kontoposterObject, reskontroposterObject> reskoForAccountPostMap = new HashMap<>();
        // The end bound goes into the SQL as text, and both this query and getAllReskoPosts
        // compare foring against it.
        String toDate = Integer.toString(endForing);
        DBService<kontoposterObject> accountService = new DBService<>(kontoposterObject.class);
        accountService.addPersistentWhere("foring <= " + toDate + " and kontoposter.prosjekt='" + escapeSql(projectId) + "'");
        List<kontoposterObject> allPosts = accountService.getResult();
        // Customer entries are ledger type 0 and supplier entries type 1, each limited to entries
        // joined to this project's postings up to the end period.
        List<reskontroposterObject> customerReskoPosts = getAllReskoPosts(toDate, projectId, true);
        System.out.println("henter opp kundeposter " + customerReskoPosts.size());
        List<reskontroposterObject> supplierReskoPosts = getAllReskoPosts(toDate, projectId, false);
        System.out.println("henter opp levposter " + supplierReskoPosts.size());

        // A posting that matches entries of both kinds lands in both collections.
        // getAllAccountPosts then keeps only the postings that are in neither.
        Collection<kontoposterObject> allCustomerPosts = filterOutNonReskoKontoPosts(customerReskoPosts, allPosts);
        Collection<kontoposterObject> allSupplierPosts = filterOutNonReskoKontoPosts(supplierReskoPosts, allPosts);
        Collection<kontoposterObject> allAccountPosts = getAllAccountPosts(allPosts, allCustomerPosts, allSupplierPosts);

        // Links each customer ledger entry to its postings by year, voucher number and reference
        // number, and collects those postings per customer number in postsForCustomer. Each
        // entry's reference number must be non-null, because equals is called on it.
        for (reskontroposterObject reskoPost : customerReskoPosts) {
            int year = reskoPost.getForingsaar();
            int voucherId = reskoPost.getBilagsnr();
            int type = reskoPost.getArt();
            String referansenr = reskoPost.getReferansenr();
            List<kontoposterObject> accountPostList = reskoToKontoPostMap.get(reskoPost);
            // One list per ledger entry, created on first sight. Entries with no matching posting
            // keep an empty list.
            if (accountPostList == null) {
                accountPostList = new ArrayList<>();
                reskoToKontoPostMap.put(reskoPost, accountPostList);
            }
            for (kontoposterObject accountPost : allCustomerPosts) {
                if (year == accountPost.getForingsaar() && voucherId == accountPost.getBilagsnr() && referansenr.equals(accountPost.getReferansenr())) {
                    accountPostList.add(accountPost);
                    reskoForAccountPostMap.put(accountPost, reskoPost);
                    List<kontoposterObject> get = postsForCustomer.get(reskoPost.getReskontronr());
                    if (get == null) {
                        get = new ArrayList<>();
                        postsForCustomer.put(reskoPost.getReskontronr(), get);
                    }
                    get.add(accountPost);
                }
            }
        }        
         // Same linking for supplier entries into postsForSupplier. Both loops write into the same
         // reskoToKontoPostMap and reskoForAccountPostMap.
         for (reskontroposterObject reskoPost : supplierReskoPosts) {
            int year = reskoPost.getForingsaar();
            int voucherId = reskoPost.getBilagsnr();
            int type = reskoPost.getArt();
            String referansenr = reskoPost.getReferansenr();
            List<kontoposterObject> accountPostList = reskoToKontoPostMap.get(reskoPost);
            if (accountPostList == null) {
                accountPostList = new ArrayList<>();
                reskoToKontoPostMap.put(reskoPost, accountPostList);
            }
            for (kontoposterObject accountPost : allSupplierPosts) {
                if (year == accountPost.getForingsaar() && voucherId == accountPost.getBilagsnr() && referansenr.equals(accountPost.getReferansenr())) {
                    accountPostList.add(accountPost);
                    reskoForAccountPostMap.put(accountPost, reskoPost);
                    List<kontoposterObject> get = postsForSupplier.get(reskoPost.getReskontronr());
                    if (get == null) {
                        get = new ArrayList<>();
                        postsForSupplier.put(reskoPost.getReskontronr(), get);
                    }
                    get.add(accountPost);
                }
            }
        }
        ProjectResultModel model = new ProjectResultModel();
        List<ProjectResultRow> allRows = new ArrayList();
        List<kontoposterObject> allPostsInUse = new ArrayList<>();
        // Iteration follows HashMap key order, so the order of sum rows in the model is not tied
        // to type, category or account ids.
        for (kontosortObject type : accountCategoriesForAccoutType.keySet()) {
            List<ProjectResultRow> rowsForType = new ArrayList<>();
            List<kontoposterObject> postsForType = new ArrayList<>();

            for (kontosortObject category : accountCategoriesForAccoutType.get(type)) {
                List<ProjectResultRow> rowsForCategory = new ArrayList<>();
                List<kontoposterObject> postsForCategory = new ArrayList<>();

                // Each group is filled in three passes: customer postings, supplier postings, then
                // plain account postings. The customer and supplier maps hold postings for every
                // group, so each pass keeps only the postings whose account belongs to the current
                // group.
                for (kontosortObject group : accountGroupsForAccoutCategories.get(category)) {
                    List<ProjectResultRow> rowsForReskoGroup = new ArrayList<>();
                    List<kontoposterObject> postsForReskoGroup = new ArrayList<>();
                    //legg til postene for kontogruppen
                    for (Integer i : postsForCustomer.keySet()) {
                        List<ProjectResultRow> rowsForResko = new ArrayList();
                        List<kontoposterObject> postsForResko = new ArrayList<>();
                        for (kontoposterObject k : postsForCustomer.get(i)) {
                            ProjectResultRow rowToModify = null;
                            // Linear search over this customer's rows, so the cost is quadratic in
                            // the number of accounts the customer touches.
                            for (ProjectResultRow r : rowsForResko) {
                                if (r.getAccountId() == k.getKontoid()) {
                                    rowToModify = r;
                                    break;
                                }
                            }
                            kontoObject o = accountIdToAccountMap.get(k.getKontoid());
                            //sikkerhetssjekk. postene skal ikke få konto som ikke er del av reskontroen
                            if (o == null || o.getRapportgruppeid() != group.getKontosortid() || !o.getResultatbalanse().equals("2")) {
                                continue;
                            }
                            postsForType.add(k);
                            postsForCategory.add(k);
                            postsForReskoGroup.add(k);
                            postsForResko.add(k);
                            if (rowToModify == null) {
                                rowToModify = new ProjectResultRow();
                                // This map lookup returns the same account checked above, so it is
                                // non-null here.
                                fillAccountData(rowToModify, type, category, group, accountIdToAccountMap.get(k.getKontoid()));
                                rowToModify.setReskontroId(i);
                                rowToModify.setReskontroName(getCustomerName(i));
                                rowToModify.setReskontroType("Kunde");
                                // Builds the display text, e.g. reskontro id 1001 gives "1001 - "
                                // followed by the customer name.
                                rowToModify.setReskontroIdAndName(rowToModify.getReskontroId() + " - " + rowToModify.getReskontroName());
                                rowsForResko.add(rowToModify);
                                rowsForReskoGroup.add(rowToModify);
                                rowsForCategory.add(rowToModify);
                                rowsForType.add(rowToModify);
                                allRows.add(rowToModify);
                                allPostsInUse.add(k);
                            }
                            // The amount is added after the row is registered, so a row's first
                            // posting is counted like every later one.
                            populateLine(rowToModify, k, startForing, endForing);
                        }
                        // A customer with no postings in this group adds no sum row. Otherwise one
                        // sum row is added per customer and group, mapped to that customer's
                        // account rows and the postings behind them.
                        if (rowsForResko.size() > 0) {
                            ProjectResultRow createSumRow = createSumRow(rowsForResko);
                            //add sum for reskontro
                            model.getReskontroRows().add(createSumRow);
                            model.getKontoRowsForReskontroRows().put(createSumRow, rowsForResko);
                            model.getAccountPostsForProjectResultRow().put(createSumRow, postsForResko);
                        }
                    }
                    // Same per-account merge for each supplier number, with the rows labelled as
                    // supplier rows.
                    for (Integer i : postsForSupplier.keySet()) {
                        List<ProjectResultRow> rowsForSupplier = new ArrayList<>();
                        List<kontoposterObject> postsForResko = new ArrayList<>();
                        for (kontoposterObject k : postsForSupplier.get(i)) {
                            ProjectResultRow rowToModify = null;
                            for (ProjectResultRow r : rowsForSupplier) {
                                if (r.getAccountId() == k.getKontoid()) {
                                    rowToModify = r;
                                    break;
                                }
                            }
                            kontoObject o = accountIdToAccountMap.get(k.getKontoid());

                            //sikkerhetssjekk. postene skal ikke få konto som ikke er del av reskontroen
                            if (o==null || o.getRapportgruppeid() != group.getKontosortid() || !o.getResultatbalanse().equals("2")) {
                                continue;
                            }
                            postsForType.add(k);
                            postsForCategory.add(k);
                            postsForReskoGroup.add(k);
                            postsForResko.add(k);
                            if (rowToModify == null) {
                                rowToModify = new ProjectResultRow();
                                fillAccountData(rowToModify, type, category, group, accountIdToAccountMap.get(k.getKontoid()));
                                rowToModify.setReskontroId(i);
                                rowToModify.setReskontroName(getSupplierName(i));
                                rowToModify.setReskontroType("Leverandører");
                                rowToModify.setReskontroIdAndName(rowToModify.getReskontroId() + " - " + rowToModify.getReskontroName());
                                rowsForSupplier.add(rowToModify);
                                rowsForReskoGroup.add(rowToModify);
                                rowsForCategory.add(rowToModify);
                                rowsForType.add(rowToModify);
                                allRows.add(rowToModify);
                                allPostsInUse.add(k);
                            }
                            populateLine(rowToModify, k, startForing, endForing);
                            // Postings with a positive wf_document_id also attach the first
                            // supplier entry with the same update number, year and voucher number.
                            // Unlike the linking above, the reference number is not compared here.
                            if (k.getWf_document_id()>0){
                                reskontroposterObject findReskoIdFromAccountPost = findReskoIdFromAccountPost(k,supplierReskoPosts);
                                if (findReskoIdFromAccountPost!=null){
                                    rowToModify.getReskoPosts().add(findReskoIdFromAccountPost);
                                }
                            }
                        }
                        if (rowsForSupplier.size() > 0) {
                            ProjectResultRow createSumRow = createSumRow(rowsForSupplier);
                            //add sum for reskontro
                            model.getReskontroRows().add(createSumRow);
                            model.getKontoRowsForReskontroRows().put(createSumRow, rowsForSupplier);
                            model.getAccountPostsForProjectResultRow().put(createSumRow, postsForResko);
                        }

                    }
                    //håndter kontoer som ikke er resko
                    List<ProjectResultRow> rowsForAccount = new ArrayList();
                    List<kontoposterObject> postsForResko = new ArrayList<>();
                    // Plain postings are merged by account. The account id doubles as the
                    // reskontro id and the account name as the reskontro name, so these rows fill
                    // the same columns as the ledger rows.
                    for (kontoposterObject k : allAccountPosts) {
                        ProjectResultRow rowToModify = null;
                        kontoObject get = accountIdToAccountMap.get(k.getKontoid());
                        // Postings on accounts outside this group are skipped before the row
                        // search, so rowsForAccount holds only this group's accounts.
                        if (get == null || get.getRapportgruppeid() != group.getKontosortid()) {
                            continue;
                        }
                        for (ProjectResultRow r : rowsForAccount) {
                            if (r.getAccountId() == k.getKontoid()) {
                                rowToModify = r;
                                break;
                            }
                        }
                        kontoObject o = accountIdToAccountMap.get(k.getKontoid());

                        //sikkerhetssjekk. postene skal ikke få konto som ikke er del av reskontroen
                        if (o.getRapportgruppeid() != group.getKontosortid() || !o.getResultatbalanse().equals("2")) {
                            continue;
                        }
                        postsForType.add(k);
                        postsForCategory.add(k);
                        postsForReskoGroup.add(k);
                        postsForResko.add(k);
                        if (rowToModify == null) {
                            rowToModify = new ProjectResultRow();
                            fillAccountData(rowToModify, type, category, group, get);
                            rowToModify.setReskontroId(k.getKontoid());
                            rowToModify.setReskontroName(getAccountName(k));
                            rowToModify.setReskontroType("Konto");
                            rowToModify.setReskontroIdAndName(rowToModify.getReskontroId() + " - " + rowToModify.getReskontroName());
                            rowsForAccount.add(rowToModify);
                            rowsForReskoGroup.add(rowToModify);
                            rowsForCategory.add(rowToModify);
                            rowsForType.add(rowToModify);
                            allRows.add(rowToModify);
                            allPostsInUse.add(k);
                        }
                        populateLine(rowToModify, k, startForing, endForing);
                    }
                    // Rows are merged per account above, so rowsForAccount has one row per account
                    // id. Each sum row below therefore covers a single account row.
                    if (rowsForAccount.size() > 0) {
                        // Collects distinct account ids in first-seen order. contains on a list
                        // makes this quadratic in the number of accounts.
                        List<Integer> u = new ArrayList<>();
                        for (ProjectResultRow projectResultRow : rowsForAccount) {
                            if (!u.contains(projectResultRow.getAccountId())) {
                                u.add(projectResultRow.getAccountId());
                            }
                        }
                        // Each account's rows are summed separately into their own sum row. The
                        // map entries point to the rows and posts of that account only.
                        for (Integer integer : u) {
                            List<ProjectResultRow> x = new ArrayList<>();
                            for (ProjectResultRow projectResultRow : rowsForAccount) {
                                if (projectResultRow.getAccountId() == integer) {
                                    x.add(projectResultRow);
                                }
                            }
                            ProjectResultRow createSumRow = createSumRow(x);
                            //add sum for reskontro
                            model.getReskontroRows().add(createSumRow);
                            List<kontoposterObject> postsForAccount = new ArrayList<>();
                            // Picks this account's postings out of postsForResko, which holds the
                            // postings of every plain account in the group.
                            for (kontoposterObject p : postsForResko) {
                                if (p.getKontoid() == integer) {
                                    postsForAccount.add(p);
                                }
                            }
                            model.getKontoRowsForReskontroRows().put(createSumRow, x);
                            model.getAccountPostsForProjectResultRow().put(createSumRow, postsForAccount);
                        }
                    }
                }
            }
        }
        // The model carries the sum rows, and detail rows reach it only through the maps keyed by
        // those sum rows.
        return model;
    }

    /**
     * Copies the id and name of each hierarchy level onto the row and builds an "id - name" text
     * for each. For example, group id 30 named Sales gives "30 - Sales".
     */
    private static void fillAccountData(ProjectResultRow rowToModify, kontosortObject type, kontosortObject category, kontosortObject group, kontoObject account) {
        rowToModify.setAccountTypeId(type.getKontosortid());
        rowToModify.setAccountTypeName(type.getNavn());
        rowToModify.setAccountTypeIdAndName(rowToModify.getAccountTypeId() + " - " + rowToModify.getAccountTypeName());
        rowToModify.setAccountCategoryId(category.getKontosortid());
        rowToModify.setAccountCategoryName(category.getNavn());
        rowToModify.setAccountCategoryIdAndName(rowToModify.getAccountCategoryId() + " - " + rowToModify.getAccountCategoryName());
        rowToModify.setAccountGroupId(group.getKontosortid());
        rowToModify.setAccountGroupName(group.getNavn());
        rowToModify.setAccountGroupIdAndName(rowToModify.getAccountGroupId() + " - " + rowToModify.getAccountGroupName());
        rowToModify.setAccountId(account.getKontoid());
        rowToModify.setAccountName(account.getNavn());
        rowToModify.setAccountIdAndName(rowToModify.getAccountId() + " - " + rowToModify.getAccountName());
    }

    /**
     * Keeps the postings that belong to some ledger entry, matched on voucher number, year and
     * reference number, and leaves out postings with art 5. Unlike the SQL in getAllReskoPosts,
     * this match does not compare the update number. The result is a HashSet, so a posting matched
     * by several entries appears once under kontoposterObject's equals. Cost is the number of
     * entries times the number of postings.
     */
    private Collection<kontoposterObject> filterOutNonReskoKontoPosts(List<reskontroposterObject> reskoPosts, List<kontoposterObject> allPosts) {
        Set<kontoposterObject> posts = new HashSet<>();
        for (reskontroposterObject r : reskoPosts) {
            for (kontoposterObject p : allPosts) {
                if (r.getBilagsnr() == p.getBilagsnr() && r.getForingsaar() == p.getForingsaar() && p.getArt() != 5 && r.getReferansenr().equals(p.getReferansenr())) {
                    posts.add(p);
                }
            }
        }
        return posts;
    }

    /**
     * Returns the postings of allPosts that are in neither collection, compared by reference with
     * ==. This works because both collections hold the same objects taken from allPosts. Postings
     * left out by the art 5 rule therefore end up here as plain account postings.
     */
    private Collection<kontoposterObject> getAllAccountPosts(Collection<kontoposterObject> allPosts, Collection<kontoposterObject> customerPosts, Collection<kontoposterObject> supplierPosts) {
        List<kontoposterObject> posts = new ArrayList<>();
        for (kontoposterObject r : allPosts) {
            boolean use = true;
            for (kontoposterObject p : customerPosts) {
                if (p == r) {
                    use = false;
                    break;
                }
            }
            if (!use) {
                continue;
            }
            for (kontoposterObject p : supplierPosts) {
                if (p == r) {
                    use = false;
                    break;
                }
            }
            if (!use) {
                continue;
            }
            posts.add(r);
        }
        return posts;
    }

    /**
     * Looks up a supplier name once per number and caches it. A null name is cached too, since
     * containsKey then returns true.
     */
    private String getSupplierName(int reskontronr) {
        if (!supplierNameMap.containsKey(reskontronr)) {
            supplierNameMap.put(reskontronr, RecordNameUtil.getLeverandorNavn(reskontronr));
        }
        return supplierNameMap.get(reskontronr);
    }

    private String getCustomerName(int reskontronr) {
        if (!customerNameMap.containsKey(reskontronr)) {
            customerNameMap.put(reskontronr, RecordNameUtil.getKundenavn(reskontronr));
        }
        return customerNameMap.get(reskontronr);
    }

    /**
     * Inclusive on both ends: with start 202303 and end 202306, foring 202303 and 202306 are in
     * the period and 202302 is not.
     */
    private boolean isPeriode(kontoposterObject k, int start, int end) {
        return k.getForing() >= start && k.getForing() <= end;
    }

    /**
     * Builds a total row by copying descriptive fields from the first row, then resetting ib,
     * thisPeriode and ub and summing them over all rows, skipping null amounts. The list must not
     * be empty because get(0) is read first, and the callers here pass only non-empty lists. For
     * example, rows with ub 100 and 250 give a sum ub of 350.
     */
    private ProjectResultRow createSumRow(List<ProjectResultRow> rowsToSum) {
        ProjectResultRow projectResultRow = new ProjectResultRow();
        try {
            // copyProperties copies every readable bean property, amounts included, so the amounts
            // are reset below before summing.
            PropertyUtils.copyProperties(projectResultRow, rowsToSum.get(0));
        } catch (Exception ex) {
            // If the copy fails, the error is logged and the sum row keeps whatever fields were
            // set, while still getting the summed amounts.
            Logger.getLogger(ProjectResultRowBuilder.class.getName()).log(Level.SEVERE, null, ex);
        }
        projectResultRow.setIb(BigDecimal.ZERO);
        projectResultRow.setThisPeriode(BigDecimal.ZERO);
        projectResultRow.setUb(BigDecimal.ZERO);

        for (ProjectResultRow r : rowsToSum) {
            BigDecimal ib = r.getIb();
            if (ib != null) {
                projectResultRow.setIb(projectResultRow.getIb().add(ib));
            }
            BigDecimal thisPeriode = r.getThisPeriode();
            if (thisPeriode != null) {
                projectResultRow.setThisPeriode(projectResultRow.getThisPeriode().add(thisPeriode));
            }

            BigDecimal getUb = r.getUb();
            if (getUb != null) {
                projectResultRow.setUb(projectResultRow.getUb().add(getUb));
            }
        }
        return projectResultRow;
    }

    /**
     * Books one posting into a row. An amount inside the period goes to thisPeriode, one before it
     * goes to ib, and either way it is added to ub. Example with start 202303 and end 202306: 100
     * at 202301 and 50 at 202304 give ib 100, thisPeriode 50 and ub 150. The row's three amounts
     * must already be non-null, because add is called on them directly.
     */
    private void populateLine(ProjectResultRow rowToModify, kontoposterObject k, int start, int end) {
        BigDecimal belop = k.getBelop();
        // A missing amount counts as zero, so the posting still passes through without changing
        // the totals.
        if (belop == null) {
            belop = BigDecimal.ZERO;
        }
        if (isPeriode(k, start, end)) {
            rowToModify.setThisPeriode(rowToModify.getThisPeriode().add(belop));
        } else {
            rowToModify.setIb(rowToModify.getIb().add(belop));
        }
        rowToModify.setUb(rowToModify.getUb().add(belop));
    }

    /**
     * Linear scan over all accounts. Returns "Ukjent" when no account has the posting's id.
     */
    private String getAccountName(kontoposterObject k) {
        for (kontoObject o : allAccounts) {
            if (o.getKontoid()==k.getKontoid()){
                return o.getNavn();
            }
        }
        return "Ukjent";
    }

    // Doubles single quotes so the value can be placed inside an SQL string literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Fetches ledger entries of one kind, type 0 for customers and 1 for suppliers, that join to
     * this project's postings up to toDate. The join is on voucher number, update number,
     * reference number and year. The join sits in an IN subquery, so each entry is returned once
     * even when several postings join to it.
     */
    private List<reskontroposterObject> getAllReskoPosts(String toDate, String project, boolean customer) {
        int type = 0;
        if (!customer) {
            type = 1;
        }

        DBService<reskontroposterObject> dbService = new DBService<reskontroposterObject>(reskontroposterObject.class);
        dbService.addPersistentWhere("reskontroposter.RESKONTROPOSTERID IN (\n"
                + "	SELECT\n"
                + "		reskontroposterid \n"
                + "	FROM\n"
                + "		reskontroposter,\n"
                + "		kontoposter \n"
                + "	WHERE\n"
                + "		kontoposter.foring <= " + toDate + "\n"
                + "		AND kontoposter.prosjekt = '" + escapeSql(project) + "' \n"
                + "		AND reskontroposter.BILAGSNR = kontoposter.BILAGSNR \n"
                + "		AND kontoposter.OPPDATERINGSNR = reskontroposter.OPPDATERINGSNR \n"
                + "		and reskontroposter.RESKONTROTYPE=" + type + "\n"
                + "		AND kontoposter.REFERANSENR = reskontroposter.REFERANSENR \n"
                + "	AND kontoposter.foringsaar = reskontroposter.foringsaar \n"
                + "	)");
        return dbService.getResult();
    }

    /**
     * Alternative lookup that builds an OR list with one clause per posting and takes the ledger
     * type from AccountingStatics.
     */
    private List<reskontroposterObject> getAllReskoPosts(List<kontoposterObject> allPosts, boolean customer) {
        Set<ReskoSearchCriteria> searchCriteria = new HashSet<>();
        for (kontoposterObject k : allPosts) {
            searchCriteria.add(new ReskoSearchCriteria(k.getForingsaar(), k.getBilagsnr(), k.getOppdateringsnr(), k.getReferansenr()));
        }
        StringBuilder where = new StringBuilder();
        where.append(" reskontroposter.RESKONTROTYPE=").append(customer ? AccountingStatics.type_customer : AccountingStatics.type_supplier);
        where.append(" and (1=0\n ");
        // The clause opened above starts with 1=0, so each criterion can be appended with "or",
        // and an empty posting list matches nothing.
        for (ReskoSearchCriteria r : searchCriteria) {
            where.append("\t or ").append(r.generateQueryString(true)).append("\n");
        }
        where.append(")");
        System.out.println("where: " + where);
        DBService<reskontroposterObject> dbService = new DBService<reskontroposterObject>(reskontroposterObject.class);
        dbService.addPersistentWhere(where.toString());
        System.out.println("henter opp");
        return dbService.getResult();
    }

    /**
     * Holds the four keys that tie a posting to a ledger entry and renders them as an SQL
     * condition on reskontroposter.
     */
    public static class ReskoSearchCriteria {

        private final int year;

        private final int voucherId;

        private final int oppdateringsnr;

        private final String referansenr;

        public ReskoSearchCriteria(int year, int voucherId, int oppdateringsnr, String referansenr) {
            this.year = year;
            this.voucherId = voucherId;
            this.oppdateringsnr = oppdateringsnr;
            this.referansenr = referansenr;
        }

        public int getYear() {
            return year;
        }

        public int getVoucherId() {
            return voucherId;
        }

        public String getReferansenr() {
            return referansenr;
        }

        /**
         * Example with year 2023, voucher 15, update number 7 and reference A'1. With the
         * reference it yields (reskontroposter.foringsaar=2023 and reskontroposter.bilagsnr=15 and
         * reskontroposter.OPPDATERINGSNR=7 and reskontroposter.referansenr='A''1'). Without it,
         * the reference part is left out.
         */
        public String generateQueryString(boolean withReference) {
            //todo foringsdato, her er vi trolig nødt til å sjekke i to perioder rundt bilagsnr
            if (withReference) {
                return "(reskontroposter.foringsaar=" + year + " and reskontroposter.bilagsnr=" + voucherId + " and reskontroposter.OPPDATERINGSNR=" + oppdateringsnr + " and reskontroposter.referansenr='" + escapeSql(referansenr) + "')";
            }
            //todo foringsdato, her er vi trolig nødt til å sjekke i to perioder rundt bilagsnr
            return "(reskontroposter.foringsaar=" + year + " and reskontroposter.bilagsnr=" + voucherId + " and reskontroposter.OPPDATERINGSNR=" + oppdateringsnr + ")";
        }

        @Override
        public String toString() {
            return "ReskoSearchCriteria{"
                    + "year=" + year
                    + ", voucherId=" + voucherId
                    + ", oppdateringsnr=" + oppdateringsnr
                    + ", referansenr=" + referansenr
                    + '}';
        }
    }
    /**
     * Queries the ledger entry for the posting's update number, year and voucher number, and
     * returns the id from the first result row. It returns 0 when there is no row or the query
     * throws SQLException. try-with-resources closes the jData handle on every path.
     */
    private int findReskoIdFromAccountPost(kontoposterObject k) {
        try {
            try ( jData sql = new jData()) {
                String query = "select RESKONTROPOSTERID from reskontroposter where OPPDATERINGSNR = ? and FORINGSAAR = ? and BILAGSNR = ?";
                Object params[] = {k.getOppdateringsnr(), k.getForingsaar(), k.getBilagsnr()};
                ResultSet rs = sql.queryPreparedStatment(query, params);
                if (rs.first()) {
                    return rs.getInt(1);
                } else {
                    return 0;
                }
            }
        } catch (SQLException ex) {
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
        }
        return 0;
    }
    
    /**
     * In-memory lookup that returns the first entry in the list with the same update number, year
     * and voucher number, or null if none matches. List order decides between several matches.
     */
    private reskontroposterObject findReskoIdFromAccountPost(kontoposterObject k,List<reskontroposterObject> supplierReskoPosts) {
        for (reskontroposterObject r : supplierReskoPosts) {
            if (k.getOppdateringsnr() == r.getOppdateringsnr()&&k.getForingsaar() == r.getForingsaar()&&k.getBilagsnr() == r.getBilagsnr()){
                return r;
            }
        }
        return null;
    }    
}
