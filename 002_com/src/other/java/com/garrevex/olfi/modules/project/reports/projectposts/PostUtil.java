/*
 * Builds accounting posts for project reports by pairing ledger postings (kontoposter) on project
 * accounts with the subledger entries (reskontroposter) that share their booking year and voucher
 * number. The public entry points choose which projects to include and whether paid entries count,
 * then call createPosts. createPosts loads the postings for the period, then the subledger entries
 * that match them, and pairs the two through a map keyed by VoucherFinder. Each pair becomes one
 * AccountingPost, filled in with counterpart contact data, project data and the project's customer
 * from further queries.
 */
package com.garrevex.olfi.modules.project.reports.projectposts;

import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.project.reports.projectresult.ProjectResultRowBuilder;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.server.accounting.AccountingStatics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PostUtil {

    /**
     * Unpaid posts for every project whose prosjektleder equals responsibleId; supplier selects
     * the supplier subledger instead of the customer one.
     */
    public static List<AccountingPost> createOpenPostsForProjectLeader(int year, int month, String responsibleId, boolean supplier) {
        return createPosts(year, month, null, responsibleId, false, true, supplier);
    }

    public static List<AccountingPost> createOpenPostsForProject(int year, int month, String projectId, boolean supplier) {
        return createPosts(year, month, projectId, null, false, true, supplier);
    }

    /**
     * Returns both paid and unpaid posts for the single project.
     */
    public static List<AccountingPost> createAllPostsForProject(int year, int month, String projectId, boolean supplier) {
        return createPosts(year, month, projectId, null, true, true, supplier);
    }

    /**
     * With neither a project nor a responsible id, createPosts falls through to the all-projects
     * case.
     */
    public static List<AccountingPost> createOpenPosts(int year, int month, boolean supplier) {
        return createPosts(year, month, null, null, false, true, supplier);
    }

    /**
     * Projects are chosen in this order: projectId is added first, then any projects led by
     * responsibleId. Only when both are absent is every project with a non-empty project field
     * used. For example, a responsibleId that leads no projects and no projectId gives an empty
     * list at the check below, not all projects.
     */
    private static List<AccountingPost> createPosts(int year, int month, String projectId, String responsibleId, boolean includePayed, boolean includeNonPayed, boolean supplier) {

        // With both flags false no payment state can match, so the lookup is skipped.
        if (!includePayed && !includeNonPayed) {
            return new ArrayList<>();
        }
        
        boolean showAllProjects = false;

        List<String> projectsToShow = new ArrayList<>();

        if (projectId != null && !projectId.isEmpty()) {
            projectsToShow.add(projectId);
        }

        if (responsibleId != null && !responsibleId.isEmpty()) {
            jData sql = new jData();
            try {
                System.currentTimeMillis();
                // Single quotes are doubled so that an id containing a quote stays inside the SQL
                // string literal.
                String query = "select prosjektid from prosjekt where prosjektleder = '" + responsibleId.replace("'", "''") + "'";
                sql.query(query);
                if (sql.gotoFirst()) {
                    do {
                        projectsToShow.add(sql.getPropertyString("prosjektid"));
                    } while (sql.gotoNext());
                }
            } finally {
                sql.close();
            }
        } else if (projectsToShow.isEmpty()) {
            // This is reached only when no responsibleId was given, so a responsibleId that
            // matches nothing never widens the search to all projects.
            showAllProjects = true;
        }

        if (!showAllProjects && projectsToShow.isEmpty()) {
            return new ArrayList<>();
        }

        List<kontoposterObject> kontoPosts = getAllKontoPostsFromProjects(showAllProjects, projectsToShow, year, month);
        List<reskontroposterObject> reskontroPosts = getAllReskontroPosts(kontoPosts, includePayed, includeNonPayed, supplier);
        // The key is booking year plus voucher number; if two subledger entries share a key, the
        // later one in the result replaces the earlier.
        Map<VoucherFinder, reskontroposterObject> idToReskoMap = new HashMap<>();
        // Holds projects already loaded, so a project referenced by many postings is fetched once
        // per call.
        Map<String, prosjektObject> idToProjectMap = new HashMap<>();

        for (reskontroposterObject a : reskontroPosts) {
            idToReskoMap.put(new VoucherFinder(a.getForingsaar(), a.getBilagsnr()), a);
        }

        List<AccountingPost> posts = new ArrayList<>();

        for (kontoposterObject k : kontoPosts) {

            prosjektObject p = null;

            if (k.getProsjekt() != null && !k.getProsjekt().isEmpty()) {
                prosjektObject get = idToProjectMap.get(k.getProsjekt());
                if (get == null) {
                    DBService<prosjektObject> dbService = new DBService<>(prosjektObject.class);
                    get = dbService.getObjectbyId(k.getProsjekt());
                    idToProjectMap.put(k.getProsjekt(), get);
                }
                p = get;
            }
            // Postings without a matching subledger entry are dropped, so the paid or unpaid
            // filter applied to subledger entries also filters the postings.
            reskontroposterObject get = idToReskoMap.get(new VoucherFinder(k.getForingsaar(), k.getBilagsnr()));
            if (get != null) {
                posts.add(getAccountingPost(k, get, p));
            }
        }
        return posts;
    }

    /**
     * Starts from the posting and copies the subledger entry's id, amounts, complaint data and due
     * date. Each date-derived field sits in its own try block, so a missing date leaves only that
     * field unset and the rest of the post is still built.
     */
    private static AccountingPost getAccountingPost(kontoposterObject k, reskontroposterObject r, prosjektObject p) {
        AccountingPost accountingPost = new AccountingPost(k);
        accountingPost.setReskontroposterid(r.getReskontroposterid());
        accountingPost.setTotalAmount(r.getBelop());
        accountingPost.setComplaintAmount(r.getReklamasjon_belop());
        accountingPost.setComplaintText(r.getReklamasjon_notat());
        accountingPost.setDueDate(r.getForfallsdato());

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMM");

        try {
            accountingPost.setInvoiceDateMonthString(simpleDateFormat.format(r.getForingsdato()));
        } catch (Exception e) {
        }

        try {
            accountingPost.setDueDateMonthString(simpleDateFormat.format(r.getForfallsdato()));
        } catch (Exception e) {
        }

        try {
            // Overdue means the due date lies before the current moment; with no due date the call
            // throws and the field keeps its default.
            accountingPost.setOverdue(r.getForfallsdato().before(new Date()));
        } catch (Exception e) {
        }

        accountingPost.setPrereg(r.getPrereg());
        accountingPost.setSupplierOrCustomer(r.getReskontronr());

        // The subledger type decides whether the stored name comes from the supplier or the
        // customer field. It also decides which register supplies the current name, shown as
        // "number - name".
        if (r.getReskontrotype() == AccountingStatics.type_supplier) {
            accountingPost.setSupplier(true);
            accountingPost.setSupplierOrCustomerName(r.getLeverandornavn());
            accountingPost.setSupplierOrCustomerIdAndCurrentName(r.getReskontronr() + " - " + RecordNameUtil.getLeverandorNavn(r.getReskontronr()));
        } else {
            accountingPost.setSupplierOrCustomerName(r.getKundenavn());
            accountingPost.setSupplierOrCustomerIdAndCurrentName(r.getReskontronr() + " - " + RecordNameUtil.getKundenavn(r.getReskontronr()));
        }

        // Both helpers read the supplier flag and the counterpart number, so they must run after
        // those are set above.
        fillInEmailAndPhone(accountingPost);
        fillInContactPerson(accountingPost);

        if (p != null) {
            accountingPost.setResponsibleId(p.getAnsvarlig());
            accountingPost.setResponsibleName(RecordNameUtil.getSelgerNavn(p.getAnsvarlig()));
            fillHeadDataFromProject(accountingPost, p);
        }
        // The sign is inverted last, after the amount has been copied from the posting; a posting
        // amount of 100 ends as -100.
        accountingPost.setBelop(accountingPost.getBelop().negate()); //Flipper fortegn
        return accountingPost;
    }

    private static void fillInEmailAndPhone(AccountingPost accountingPost) {
        jData sql = new jData();
        try {

            // The table and id column follow the supplier flag, and only the first row is read.
            sql.query("select TELEFON, MOBIL, EMAIL from " + (accountingPost.isSupplier() ? "leverandor" : "kunde") + " "
                    + "where " + (accountingPost.isSupplier() ? "LEVERANDORID" : "KUNDEID") + " = " + accountingPost.getSupplierOrCustomer() + " limit 1");
            if (sql.gotoFirst()) {
                String phone = sql.getPropertyString("TELEFON");
                String mobile = sql.getPropertyString("MOBIL");
                String email = sql.getPropertyString("EMAIL");

                // An empty landline number falls back to the mobile number.
                if (phone == null || phone.isEmpty()) {
                    phone = mobile;
                }
                accountingPost.setSupplierOrCustomerPhone(phone);
                accountingPost.setSupplierOrCustomerEmail(email);
            }

        } finally {
            sql.close();
        }
    }

    private static void fillInContactPerson(AccountingPost accountingPost) {
        jData sql = new jData();
        try {

            // Rows come with the contact marked standard first. Only the first row read fills the
            // three contact fields.
            sql.query("select navn, telefon,mobilnr, email from kontaktpers where kundeid= " + accountingPost.getSupplierOrCustomer() + " order by standard desc");

            if (sql.gotoFirst()) {

                do {
                    String name = sql.getPropertyString("navn");
                    String phone = sql.getPropertyString("telefon");
                    String mobile = sql.getPropertyString("mobilnr");
                    String email = sql.getPropertyString("email");

                    if (phone == null || phone.isEmpty()) {
                        phone = mobile;
                    }
                    accountingPost.setSupplierOrCustomerContactPersonName(name);
                    accountingPost.setSupplierOrCustomerContactPersonPhone(phone);
                    accountingPost.setSupplierOrCustomerContactPersonEmail(email);
                    // Leaving after the first row makes the loop a single read of the top-ranked
                    // contact.
                    break;

                } while (sql.gotoNext());
            }
        } finally {
            sql.close();
        }
    }

    /**
     * Sets the project display fields, then takes the customer from the first head row with order
     * type 20000 and invoice type 'P' for this project. Without such a row the project customer
     * fields stay unset.
     */
    private static void fillHeadDataFromProject(AccountingPost accountingPost, prosjektObject p) {
        accountingPost.setProjectIdName(p.getProsjektid() + " - " + p.getNavn());
        accountingPost.setProjectTypeName(p.getProsjekttypenavn());
        accountingPost.setProjectTypeId(String.valueOf(p.getProsjekttypeid()));

        jData sql = new jData();
        try {

            sql.query("select kundeid from hode where hode.ORDRETYPEID=20000 and hode.FAKTURATYPE ='P' and hode.PROSJEKTID='" + String.valueOf(p.getProsjektid()).replace("'", "''") + "' limit 1");
            if (sql.gotoFirst()) {
                int customerId = sql.getPropertyint("kundeid");
                accountingPost.setProjectCustomer(customerId);
                accountingPost.setProjectCustomerName(RecordNameUtil.getKundenavn(customerId));
            }
        } finally {
            sql.close();
        }
    }

    /**
     * Builds one where clause: the subledger type, an optional payment filter, and an OR of one
     * criterion per distinct posting. The set removes postings that share year, voucher, update
     * number and reference. For example, includePayed true with includeNonPayed false adds "betalt
     * = 1", and both true add no payment filter.
     */
    private static List<reskontroposterObject> getAllReskontroPosts(List<kontoposterObject> allPosts, boolean includePayed, boolean includeNonPayed, boolean supplier) {
        Set<ProjectResultRowBuilder.ReskoSearchCriteria> searchCriteria = new HashSet<>();

        for (kontoposterObject k : allPosts) {
            searchCriteria.add(new ProjectResultRowBuilder.ReskoSearchCriteria(k.getForingsaar(), k.getBilagsnr(), k.getOppdateringsnr(), k.getReferansenr()));
        }

        DBService<reskontroposterObject> dbService = new DBService<>(reskontroposterObject.class);

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("reskontroposter.reskontrotype = ").append(supplier ? AccountingStatics.type_supplier : AccountingStatics.type_customer);
        if (includePayed != includeNonPayed) {
            stringBuilder.append(" and betalt = ").append(includePayed ? "1" : "0");
        }
        // Seeding the OR chain with 1=0 keeps the clause valid when there are no criteria, and it
        // then matches no rows.
        stringBuilder.append(" and (1=0\n ");
        for (ProjectResultRowBuilder.ReskoSearchCriteria r : searchCriteria) {
            stringBuilder.append("\t or ").append(r.generateQueryString(false)).append("\n");

        }
        stringBuilder.append(")");

        dbService.addPersistentWhere(stringBuilder.toString());
        List<reskontroposterObject> result = dbService.getResult(0, false);

        return result;
    }

    /**
     * First collects the ids of accounts flagged prosjekt or tvprosjekt, and returns an empty list
     * if there are none. It then builds the posting filter: the project condition, the account
     * list, an optional period, and the exclusion of art 5.
     */
    private static List<kontoposterObject> getAllKontoPostsFromProjects(boolean showAllProjects, List<String> projectsToShow, int year, int month) {

        Set<Integer> accountsToAskIn = new HashSet<>();

        jData sql = new jData();
        try {
            String query = "select kontoid from konto where prosjekt=1 or tvprosjekt = 1";

            long l = System.currentTimeMillis();

            sql.query(query);
            if (sql.gotoFirst()) {
                do {
                    int accounts = sql.getPropertyint("kontoid");
                    accountsToAskIn.add(accounts);
                } while (sql.gotoNext());
            }
        } finally {
            sql.close();
        }

        if (accountsToAskIn.isEmpty()) {
            return new ArrayList<>();
        }

        StringBuilder stringBuilder = new StringBuilder();

        if (showAllProjects) {
            // The all-projects case only requires a non-empty project field.
            stringBuilder.append("kontoposter.prosjekt <> ''");

        } else {

            stringBuilder.append("kontoposter.prosjekt in (");
            boolean first = true;
            for (String s : projectsToShow) {
                if (first) {
                    first = false;
                } else {
                    stringBuilder.append(",");
                }

                // Each project id is quoted with its single quotes doubled; the list is never
                // empty here, because createPosts returns early when there are no projects to
                // show.
                stringBuilder.append("'").append(String.valueOf(s).replace("'", "''")).append("'");
            }

            stringBuilder.append(")");
        }

        // The leading 0 means no comma handling is needed for the first account id.
        stringBuilder.append(" and kontoposter.kontoid in (0");

        for (int i : accountsToAskIn) {
            stringBuilder.append(",").append(i);
        }

        stringBuilder.append(")");

        // The month is applied only together with a positive year. Year 0 searches all periods,
        // and a positive year with month 0 searches the whole year.
        if (year > 0) {
            stringBuilder.append(" and foringsaar = ").append(year);
            if (month > 0) {
                stringBuilder.append(" and foringsperiode = ").append(month);
            }
        }
        stringBuilder.append(" and art <> 5");

        System.out.println("----kjører\n\nwhere " + stringBuilder + "\n\n");

        DBService<kontoposterObject> dbService = new DBService<>(kontoposterObject.class);

        dbService.addPersistentWhere(stringBuilder.toString());
        long l = System.currentTimeMillis();
        List<kontoposterObject> result = dbService.getResult(0, false);
        System.out.println("Det tok: " + (System.currentTimeMillis() - l) + " ms");

        return result;

    }

    public static void main(String[] args) {
        for (int x = 0; x < 100; x++) {
            System.out.println("");
            int min = 0;
            int max = 3;

            int serverToTry = min + (int) (Math.random() * ((max - min) + 1));
            for (int i = serverToTry; i < serverToTry + 3; i++) {
                int index = (i) % max;
                System.out.print(index);
                System.out.print(" ");
            }
        }

    }

}
