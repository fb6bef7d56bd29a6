/*
 * Builds the rows of a project posts report: ledger posts on project accounts, each joined to its
 * reskontro entry by posting year and voucher number. Each row is enriched with counterpart
 * contact data, project data and stored notes. The public entry points only pick project scope and
 * payment state, then funnel into createPosts. createPosts resolves projects, loads ledger posts,
 * loads reskontro posts matching them, joins the two and builds each row in getAccountingPost.
 * Notes and statuses live in the ConfigManager property store, keyed by ledger and reskontro post
 * id, and a listener on each row saves note edits there.
 */
package com.garrevex.olfi.modules.project.reports.projectposts;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.project.reports.projectresult.ProjectResultRowBuilder;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.server.accounting.AccountingStatics;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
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
     * Unpaid posts only, across every project whose leader is responsibleId; returns an empty list
     * when that person leads no project.
     */
    public static List<AccountingPost> createOpenPostsForProjectLeader(int year, int month, String responsibleId, boolean supplier) {
        return createPosts(year, month, null, responsibleId, false, true, supplier);
    }

    /**
     * Unpaid posts of one project; re-invoiced posts are included.
     */
    public static List<AccountingPost> createOpenPostsForProject(int year, int month, String projectId, boolean supplier) {
        return createPosts(year, month, projectId, null, false, true, supplier);
    }

    /**
     * Both paid and unpaid posts of the project, re-invoiced ones included.
     */
    public static List<AccountingPost> createAllPostsForProject(int year, int month, String projectId, boolean supplier) {
        return createPosts(year, month, projectId, null, true, true, supplier);
    }

    /**
     * Lists all posts for the project, leaving out those already re-invoiced.
     */
    public static List<AccountingPost> createAllNotVidrefakturertPostsForProject(int year, int month, String projectId, boolean supplier) {
        return createPosts(year, month, projectId, null, true, true, supplier, false);
    }

    /**
     * Unpaid posts of every project: with neither a project nor a leader given, createPosts
     * matches any ledger post with a non-empty project.
     */
    public static List<AccountingPost> createOpenPosts(int year, int month, boolean supplier) {
        return createPosts(year, month, null, null, false, true, supplier);
    }

    /**
     * Defaults includeVidrefakturert to true, so re-invoiced posts are not filtered out.
     */
    private static List<AccountingPost> createPosts(int year, int month, String projectId, String responsibleId, boolean includePayed, boolean includeNonPayed, boolean supplier) {
        return createPosts(year, month, projectId, responsibleId, includePayed, includeNonPayed, supplier, true);
    }

    /**
     * A year of 0 or less drops the period filter, and month applies only with a positive year.
     * Both payment flags false returns an empty list before any query runs.
     */
    private static List<AccountingPost> createPosts(int year, int month, String projectId, String responsibleId, boolean includePayed, boolean includeNonPayed, boolean supplier, boolean includeVidrefakturert) {
        if (!includePayed && !includeNonPayed) {
            return new ArrayList<>();
        }
        boolean showAllProjects = false;
        List<String> projectsToShow = new ArrayList<>();

        // projectId and responsibleId combine: given both, the explicit project and all projects
        // the leader runs are queried together.
        if (projectId != null && !projectId.isEmpty()) {
            projectsToShow.add(projectId);
        }

        if (responsibleId != null && !responsibleId.isEmpty()) {
            jData sql = new jData();
            try {
                String query = "select prosjektid from prosjekt where prosjektleder = '" + escapeSql(responsibleId) + "'";
                System.currentTimeMillis();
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
            // All projects are shown only when no leader and no project are given; a leader with
            // no projects falls through to the empty result below.
            showAllProjects = true;
        }
        if (!showAllProjects && projectsToShow.isEmpty()) {
            //nothing to do!
            return new ArrayList<>();
        }
        List<kontoposterObject> kontoPosts = getAllKontoPostsFromProjects(showAllProjects, projectsToShow, year, month, includeVidrefakturert);

        // Reskontro posts are narrowed here by counterpart type and payment state, and ledger
        // posts without a surviving match drop out in the loop below.
        List<reskontroposterObject> reskontroPosts = getAllReskontroPosts(kontoPosts, includePayed, includeNonPayed, supplier);

        // Keyed by posting year and voucher number; entries whose keys compare equal overwrite
        // each other, so the last one read wins.
        Map<VoucherFinder, reskontroposterObject> idToReskoMap = new HashMap<>();
        Map<String, prosjektObject> idToProjectMap = new HashMap<>();
        for (reskontroposterObject reskontroPost : reskontroPosts) {
            idToReskoMap.put(new VoucherFinder(reskontroPost.getForingsaar(), reskontroPost.getBilagsnr()), reskontroPost);
        }

        List<AccountingPost> posts = new ArrayList<>();

        // One listener instance serves every post in the result. On a reportNote change, it stores
        // the new text under the ledger id of the post that raised the event, and it prints every
        // property name it receives.
        PropertyChangeListener propertyChangeListener = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                System.out.println(evt.getPropertyName());
                if ("reportNote".equals(evt.getPropertyName())) {
                    AccountingPost r = (AccountingPost) evt.getSource();
                    setReportNote(r, (String) evt.getNewValue());
                }
            }
        };
        for (kontoposterObject k : kontoPosts) {
            prosjektObject p = null;
            if (k.getProsjekt() != null && !k.getProsjekt().isEmpty()) {
                // Projects are cached for the duration of this call, so each one is fetched once
                // even when many ledger posts share it.
                prosjektObject get = idToProjectMap.get(k.getProsjekt());
                if (get == null) {
                    DBService<prosjektObject> dbService = new DBService<>(prosjektObject.class);
                    get = dbService.getObjectbyId(k.getProsjekt());
                    idToProjectMap.put(k.getProsjekt(), get);
                }
                p = get;
            }

            // Ledger posts with no reskontro match of the requested type and payment state are
            // skipped here.
            reskontroposterObject get = idToReskoMap.get(new VoucherFinder(k.getForingsaar(), k.getBilagsnr()));
            if (get != null) {
                AccountingPost post = getAccountingPost(k, get, p);
                // The stored note and status are loaded before the listener is added, so this
                // initial setReportNote does not write the loaded value back to the store.
                post.setReportNote(getReportNote(post));
                post.setReportReskontroStatus(getReportReskontroStatus(post.getReskontroposterid()));

                //need listener for when the reportNote is changed:
                post.addPropertyChangeListener(propertyChangeListener);
                System.out.println("Adder notat og listener for getKontoposterid : " + post.getKontoposterid());
                posts.add(post);

            }

        }
        return posts;

    }

    /**
     * Starts from a copy of the ledger post and then fills in reskontro data. Order matters:
     * fillInEmailAndPhone reads the supplier flag and number set above it, and the sign reversal
     * works on the copied ledger belop. For example, a copied belop of 250.00 becomes -250.00,
     * while totalAmount keeps the reskontro belop as stored.
     */
    private static AccountingPost getAccountingPost(kontoposterObject k, reskontroposterObject r, prosjektObject p) {
        AccountingPost accountingPost = new AccountingPost(k);
        accountingPost.setReskontroposterid(r.getReskontroposterid());
        accountingPost.setTotalAmount(r.getBelop());
        accountingPost.setComplaintAmount(r.getReklamasjon_belop());
        accountingPost.setComplaintText(r.getReklamasjon_notat());
        accountingPost.setDueDate(r.getForfallsdato());

        // A null posting or due date makes format or before throw. Each call is caught on its own,
        // so one missing date does not skip the other fields.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMM");
        try {
            accountingPost.setInvoiceDateMonthString(simpleDateFormat.format(r.getForingsdato()));
        } catch (Exception e) {
            //do nothing
        }
        try {
            accountingPost.setDueDateMonthString(simpleDateFormat.format(r.getForfallsdato()));
        } catch (Exception e) {
            //do nothing
        }
        try {
            // Compared with the current time, so the flag reflects the moment the report is built.
            accountingPost.setOverdue(r.getForfallsdato().before(new Date()));
        } catch (Exception e) {
            //do nothing
        }
        accountingPost.setPrereg(r.getPrereg());
        accountingPost.setSupplierOrCustomer(r.getReskontronr());
        // Any reskontro type other than type_supplier is handled as a customer, for both the
        // stored name and the current-name lookup.
        if (r.getReskontrotype() == AccountingStatics.type_supplier) {
            accountingPost.setSupplier(true);
            accountingPost.setSupplierOrCustomerName(r.getLeverandornavn());
            accountingPost.setSupplierOrCustomerIdAndCurrentName(r.getReskontronr() + " - " + RecordNameUtil.getLeverandorNavn(r.getReskontronr()));

        } else {
            accountingPost.setSupplierOrCustomerName(r.getKundenavn());
            accountingPost.setSupplierOrCustomerIdAndCurrentName(r.getReskontronr() + " - " + RecordNameUtil.getKundenavn(r.getReskontronr()));

        }

        fillInEmailAndPhone(accountingPost);

        fillInContactPerson(accountingPost);

        if (p != null) {
            accountingPost.setResponsibleId(p.getAnsvarlig());
            accountingPost.setResponsibleName(RecordNameUtil.getSelgerNavn(p.getAnsvarlig()));

            fillHeadDataFromProject(accountingPost, p);
        }

        //reverse the sign of the amount
        accountingPost.setBelop(accountingPost.getBelop().negate());
        accountingPost.setPayed(r.getBetalt());

        return accountingPost;
    }

    /**
     * Reads phone, mobile and email from the supplier or customer table, depending on isSupplier,
     * taking only the first row. With no row, the fields stay null.
     */
    private static void fillInEmailAndPhone(AccountingPost accountingPost) {
        jData sql = new jData();
        try {
            sql.query(
                    "select TELEFON, MOBIL, EMAIL from "
                    + (accountingPost.isSupplier() ? "leverandor" : "kunde")
                    + " where "
                    + (accountingPost.isSupplier() ? "LEVERANDORID" : "KUNDEID")
                    + " = " + accountingPost.getSupplierOrCustomer()
                    + " limit 1");
            if (sql.gotoFirst()) {
                String phone = sql.getPropertyString("TELEFON");
                String mobile = sql.getPropertyString("MOBIL");
                String email = sql.getPropertyString("EMAIL");
                // The mobile number replaces a null or empty main phone.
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
            // This always queries kundeid, even for suppliers. Only the first row read, the
            // standard contact, fills the contact fields.
            sql.query("select navn, telefon,mobilnr, email from kontaktpers where kundeid= " + accountingPost.getSupplierOrCustomer() + " order by standard desc");
            if (sql.gotoFirst()) {
                do {
                    String name = sql.getPropertyString("navn");
                    String phone = sql.getPropertyString("telefon");
                    String mobile = sql.getPropertyString("mobilnr");
                    String email = sql.getPropertyString("email");
                    // Same mobile fallback as for the counterpart's own phone.
                    if (phone == null || phone.isEmpty()) {
                        phone = mobile;
                    }
                    accountingPost.setSupplierOrCustomerContactPersonName(name);
                    accountingPost.setSupplierOrCustomerContactPersonPhone(phone);
                    accountingPost.setSupplierOrCustomerContactPersonEmail(email);
                    break;

                } while (sql.gotoNext());
            }
        } finally {
            sql.close();
        }
    }

    /**
     * Fills the project display fields from the loaded project. It then takes the customer id from
     * the first order-head row with ORDRETYPEID 20000, FAKTURATYPE 'P' and this project id. With
     * no such row, projectCustomer stays 0 and its name stays null.
     */
    private static void fillHeadDataFromProject(AccountingPost accountingPost, prosjektObject p) {
        accountingPost.setProjectIdName(p.getProsjektid() + " - " + p.getNavn());
        accountingPost.setProjectTypeName(p.getProsjekttypenavn());
        accountingPost.setProjectTypeId(String.valueOf(p.getProsjekttypeid()));

        jData sql = new jData();
        try {
            sql.query("select kundeid from hode where hode.ORDRETYPEID=20000 "
                    + "and hode.FAKTURATYPE ='P' and hode.PROSJEKTID='"
                    + escapeSql(p.getProsjektid()) + "' limit 1");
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
     * Turns each ledger post's year, voucher, update number and reference into a criterion, kept
     * in a set so that equal criteria add one clause. betalt is filtered only when exactly one
     * payment flag is set. Criteria are ORed inside "(1=0 ...)", so an empty ledger list matches
     * nothing, and two posts give "(1=0 or c1 or c2)".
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

        stringBuilder.append(" and (1=0\n ");
        for (ProjectResultRowBuilder.ReskoSearchCriteria r : searchCriteria) {
            stringBuilder.append("\t or ").append(r.generateQueryString(false)).append("\n");
        }
        stringBuilder.append(")");
        dbService.addPersistentWhere(stringBuilder.toString());
        return dbService.getResult(0, false);
    }

    private static List<kontoposterObject> getAllKontoPostsFromProjects(boolean showAllProjects, List<String> projectsToShow, int year, int month) {
        return getAllKontoPostsFromProjects(showAllProjects, projectsToShow, year, month, true);
    }

    /**
     * Works in two steps: it collects every account flagged prosjekt or tvprosjekt, returning an
     * empty list when there are none, then queries ledger posts on those accounts. The account
     * list starts with 0, so the in-clause is never empty; accounts 3000 and 4000 give "kontoid in
     * (0,3000,4000)" in set order.
     */
    private static List<kontoposterObject> getAllKontoPostsFromProjects(boolean showAllProjects, List<String> projectsToShow, int year, int month, boolean includeVidrefakturert) {
        Set<Integer> accountsToAskIn = new HashSet<>();

        jData sql = new jData();
        try {
            String query = "select kontoid from konto where prosjekt=1 or tvprosjekt = 1";
            System.currentTimeMillis();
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
        // All projects means any ledger post whose project is not the empty string. Otherwise ids
        // are escaped, quoted and comma-joined, so P1 and P2 give "prosjekt in ('P1','P2')".
        if (showAllProjects) {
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
                stringBuilder.append("'").append(escapeSql(s)).append("'");
            }
            stringBuilder.append(")");
        }
        // Re-invoiced posts are excluded only when asked; the overload without this flag keeps
        // them.
        if (!includeVidrefakturert) {
            stringBuilder.append(" and kontoposter.vidrefakturert = 0");
        }

        stringBuilder.append(" and kontoposter.kontoid in (0");
        for (int i : accountsToAskIn) {
            stringBuilder.append(",").append(i);
        }
        stringBuilder.append(")");

        // A year of 0 or less means all years, and a month of 0 or less means the whole year.
        if (year > 0) {
            stringBuilder.append(" and foringsaar = ").append(year);
            if (month > 0) {
                stringBuilder.append(" and foringsperiode = ").append(month);
            }
        }
        stringBuilder.append(" and art <> 5");
        System.out.println("----kjører\n\n"
                + "where " + stringBuilder + "\n\n");

        DBService<kontoposterObject> dbService = new DBService<>(kontoposterObject.class);
        dbService.addPersistentWhere(stringBuilder.toString());
        long l = System.currentTimeMillis();
        List<kontoposterObject> result = dbService.getResult(0, false);
        System.out.println("Det tok: " + (System.currentTimeMillis() - l) + " ms");
        return result;

    }

    /**
     * Standalone routine that touches none of the report code. It prints 100 lines, each holding
     * three indices taken modulo 3 from a random start between 0 and 3. A start of 2 prints "2 0
     * 1", and a start of 3 prints "0 1 2".
     */
    public static void main(String[] args) {

        for (int x = 0; x < 100; x++) {
            System.out.println("");
            int min = 0;
            int max = 3;
            int serverToTry = min + (int) (Math.random() * ((max - min) + 1));
            for (int i = serverToTry; i < serverToTry + 3; i++) {
                int index = i % max;
                System.out.print(index);
                System.out.print(" ");

            }

        }
    }

    // Escapes a value for use inside a single-quoted SQL string literal
    private static String escapeSql(String value) {
        if (value == null) {
            return null;
        }
        // Each single quote becomes two quotes and each backslash becomes two backslashes, so a'b
        // turns into a''b.
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    private static String getReportNote(AccountingPost ap) {
        // Notes are stored per ledger post id under the AccountingPostOverview group, so each
        // ledger row keeps its own note.
        return ConfigManager.getPropertyStore().getValue(false, false, "AccountingPostRowNote" + ap.getKontoposterid(), "AccountingPostOverview");
    }

    private static void setReportNote(AccountingPost ap, String newValue) {
        System.out.println("saver notat : " + newValue);
        ConfigManager.getPropertyStore().putValue(false, false, "AccountingPostRowNote" + ap.getKontoposterid(), newValue, "AccountingPostOverview");
    }

    public static String getReportReskontroStatus(int reskontroposterid) {
        // Keyed by reskontro post id rather than ledger id, so every ledger row joined to the same
        // reskontro entry shares one status.
        return ConfigManager.getPropertyStore().getValue(false, false, "AccountingPostRowReskontroStatus" + reskontroposterid, "AccountingPostOverview");
    }

    public static void setReportReskontroStatus(int reskontroposterid, String newValue) {
        // Writes under the same key that getReportReskontroStatus reads. It updates no
        // AccountingPost, so a row already built keeps its old status until it is rebuilt or set
        // directly.
        System.out.println("saver status : " + newValue);
        ConfigManager.getPropertyStore().putValue(false, false, "AccountingPostRowReskontroStatus" + reskontroposterid, newValue, "AccountingPostOverview");
    }

}
