/*
 * Builds the rows of a three-level customer hierarchy view for one hierarchy group. `populate`
 * runs the UNION query from `getSql3` through `jData` and turns each result row into a `ViewModel`
 * with `createViewModel`. That method copies the row's columns into the fields, builds "id-name"
 * labels, and makes two further lookups per row: the matching `kunde_hierarkiObject` and the group
 * object. The other static methods build related SQL strings: level 3 alone, level 1 alone, and
 * the direct children of one customer.
 */
package com.garrevex.olfi.modules.kunder.hierarki;

import com.garrevex.dataObjects.kunde_hierarkiObject;
import com.garrevex.dataObjects.kunde_hierarki_avtaleObject;
import com.garrevex.dataObjects.kunde_hierarki_avtale_linjeObject;
import com.garrevex.dataObjects.kunde_hierarki_gruppeObject;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;

import java.util.ArrayList;
import java.util.List;

/**
 * One displayed hierarchy node, with its own customer, its parent, the group's top-level customer,
 * and a level label in one of `over`, `hoved` or `under` according to its depth.
 */
public class ViewModel {

    /**
     * Depth of the node, taken from the NIVAA column: 1 for a top-level customer, 2 for its
     * children, 3 for grandchildren.
     */
    public int viewNivaa;
    public String kunde_hierarki_gruppe_id;
    public int kundeid;
    public int parent_kundeid;
    public String parentKundenavn;
    public kunde_hierarkiObject model;
    public kunde_hierarki_avtaleObject avtale;
    public String idName;//name med id
    /**
     * `createViewModel` does not set this or `rootKundenavn`; the root appears only combined in
     * `rootIdName`.
     */
    public int rootKundeid;
    public String rootKundenavn;
    public String rootIdName;
    public String kundenavn;
    public String parentIdName;
    /**
     * Number of `kunde_hierarki` rows whose PARENT_KUNDEID is this customer, counted across all
     * groups, not just this one.
     */
    public int childrenCount;
    /**
     * `createViewModel` does not set this or `avtale`, so they stay null unless a caller sets
     * them.
     */
    public kunde_hierarki_avtale_linjeObject avtale_linje;
    public kunde_hierarki_gruppeObject gruppe;
    /**
     * Level labels: `over` is set for every level 1 to 3, `hoved` only from level 2, and `under`
     * only at level 3; unset ones stay null.
     */
    public String over;
    public String hoved;
    public String under;

    /**
     * Ignores `userObject` and leaves every field at its default, the same as the no-argument
     * constructor.
     */
    public ViewModel(Object userObject) {

    }

    public ViewModel() {

    }

    /**
     * Returns one model per row of `getSql3(sel_id)`, in the order the query returns them, or an
     * empty list when the group has no rows.
     */
    static List<ViewModel> populate(String sel_id) {
        List<ViewModel> list = new ArrayList<>();
        // try-with-resources closes the `jData` connection even if a row fails to convert.
        try (jData data = new jData()) {
            data.query(getSql3(sel_id));
            // `gotoFirst` must succeed before the do-while loop, so an empty result skips the loop
            // instead of reading a missing row.
            if (data.gotoFirst()) {
                do {
                    ViewModel model = createViewModel(data);
                    list.add(model);
                } while (data.gotoNext());

            }

        }
        return list;
    }

    /**
     * Reads one result row from `data`'s current position and does not move the cursor. The column
     * names match the aliases used in every query builder below, so any of them can feed this
     * method.
     */
    public static ViewModel createViewModel(jData data) {
        ViewModel model = new ViewModel();
        // NIVAA is selected as a quoted literal such as '1', and this value decides which level
        // labels are filled in further down.
        int nivaa = data.getPropertyint("NIVAA");
        String kunde_navn = data.getPropertyNotNull("NAVN");
        model.setViewNivaa(nivaa);
        model.setKundeid(data.getPropertyint("KUNDEID"));
        model.setKundenavn(kunde_navn);
        model.setParentKundenavn(data.getPropertyNotNull("PARENT_KUNDENAVN"));
        model.setKunde_hierarki_gruppe_id(data.getPropertyNotNull("KUNDE_HIERARKI_GRUPPE_ID"));
        model.setParent_kundeid(data.getPropertyint("PARENT_KUNDEID"));
        // For example, parent 7 named "Beta" gives "7-Beta". At level 1 the queries make the
        // parent the customer itself, so this equals `idName`.
        model.setParentIdName(model.getParent_kundeid() + "-" + model.getParentKundenavn());
        model.setIdName(model.getKundeid() + "-" + model.getKundenavn());
        // Uses ROOT_KUNDEID and ROOT_NAVN straight from the row; the separate root fields are left
        // unset.
        model.setRootIdName(data.getPropertyint("ROOT_KUNDEID") + "-" + data.getPropertyNotNull("ROOT_NAVN"));
        // Uses the group id and customer id already stored in the model, so it must come after
        // both setters.
        String sql = "kunde_hierarki.KUNDE_HIERARKI_GRUPPE_ID='" + model.getKunde_hierarki_gruppe_id() + "' " +
                "and kunde_hierarki.KUNDEID=" + model.getKundeid();
        // The extra lookup fetches the stored hierarchy record for this customer in this group,
        // and it runs once for every row.
        model.setModel(EntityService.getFirst(kunde_hierarkiObject.class, sql));
        // Runs one more lookup per row by group id; every row from `getSql3` has the same id, so
        // each row repeats it.
        model.setGruppe(HierarkiUtils.getHierarkiGruppe(model.getKunde_hierarki_gruppe_id()));
        model.setChildrenCount(data.getPropertyint("CHILDREN_COUNT"));
        // For a level-1 row only `over` is set, using the customer's own name: a customer "Alfa"
        // gives "1-Alfa".
        if (nivaa == 1) {
            model.setOver("1-" + kunde_navn);
        }
        if (nivaa == 2) {
            model.setOver("1-" + data.getPropertyNotNull("PARENT_KUNDENAVN"));
            model.setHoved("2-" + kunde_navn);
        }
        // For a level-3 row each label names one step on the path: with root "Alfa", parent "Beta"
        // and customer "Gamma" this gives over "1-Alfa", hoved "2-Beta" and under "3-Gamma".
        if (nivaa == 3) {

            model.setOver("1-" + data.getPropertyNotNull("ROOT_NAVN"));
            model.setHoved("2-" + data.getPropertyNotNull("PARENT_KUNDENAVN"));
            model.setUnder("3-" + kunde_navn);
        }
        return model;
    }

    public String getKunde_hierarki_gruppe_id() {
        return kunde_hierarki_gruppe_id;
    }

    public void setKunde_hierarki_gruppe_id(String kunde_hierarki_gruppe_id) {
        this.kunde_hierarki_gruppe_id = kunde_hierarki_gruppe_id;
    }

    public int getKundeid() {
        return kundeid;
    }

    public void setKundeid(int kundeid) {
        this.kundeid = kundeid;
    }

    public int getParent_kundeid() {
        return parent_kundeid;
    }

    public void setParent_kundeid(int parent_kundeid) {
        this.parent_kundeid = parent_kundeid;
    }

    public kunde_hierarkiObject getModel() {
        return model;
    }

    public void setModel(kunde_hierarkiObject model) {
        this.model = model;
    }

    public int getViewNivaa() {
        return viewNivaa;
    }

    public void setViewNivaa(int viewNivaa) {
        this.viewNivaa = viewNivaa;
    }

    public int getRootKundeid() {
        return rootKundeid;
    }

    public void setRootKundeid(int rootKundeid) {
        this.rootKundeid = rootKundeid;
    }

    public String getRootKundenavn() {
        return rootKundenavn;
    }

    public void setRootKundenavn(String rootKundenavn) {
        this.rootKundenavn = rootKundenavn;
    }

    public String getParentKundenavn() {
        return parentKundenavn;
    }

    public void setParentKundenavn(String parentKundenavn) {
        this.parentKundenavn = parentKundenavn;
    }

    public String getKundenavn() {
        return kundenavn;
    }

    public void setKundenavn(String kundenavn) {
        this.kundenavn = kundenavn;
    }

    public String getRootIdName() {
        return rootIdName;
    }

    public void setRootIdName(String rootIdName) {
        this.rootIdName = rootIdName;
    }

    public String getParentIdName() {
        return parentIdName;
    }

    public void setParentIdName(String parentIdName) {
        this.parentIdName = parentIdName;
    }

    public kunde_hierarki_avtaleObject getAvtale() {
        return avtale;
    }

    public void setAvtale(kunde_hierarki_avtaleObject avtale) {
        this.avtale = avtale;
    }

    public kunde_hierarki_avtale_linjeObject getAvtale_linje() {
        return avtale_linje;
    }

    public void setAvtale_linje(kunde_hierarki_avtale_linjeObject avtale_linje) {
        this.avtale_linje = avtale_linje;
    }

    public String getIdName() {
        return idName;
    }

    public void setIdName(String idName) {
        this.idName = idName;
    }

    public int getChildrenCount() {
        return childrenCount;
    }

    public void setChildrenCount(int childrenCount) {
        this.childrenCount = childrenCount;
    }

    public kunde_hierarki_gruppeObject getGruppe() {
        return gruppe;
    }

    public void setGruppe(kunde_hierarki_gruppeObject gruppe) {
        this.gruppe = gruppe;
    }

    public String getOver() {
        return over;
    }

    public void setOver(String over) {
        this.over = over;
    }

    public String getHoved() {
        return hoved;
    }

    public void setHoved(String hoved) {
        this.hoved = hoved;
    }

    public String getUnder() {
        return under;
    }

    public void setUnder(String under) {
        this.under = under;
    }

    /**
     * Builds the level-3 query only, which matches the third branch of `getSql3`. It returns
     * customers whose parent is a child of a top-level customer of group `id`. The group id is
     * inserted between single quotes exactly as given.
     */
    public static String getSql(String id) {
        return "SELECT\n" +
                "	'3' AS NIVAA,\n" +
                "	root.KUNDEID AS ROOT_KUNDEID,\n" +
                "	rootkunde.NAVN AS ROOT_NAVN,\n" +
                "	kunde.KUNDEID,\n" +
                "	kunde.NAVN,\n" +
                "	kunde2.KUNDEID AS PARENT_KUNDEID,\n" +
                "	kunde2.NAVN AS PARENT_KUNDENAVN,\n" +
                "	kunde_hierarki.KUNDE_HIERARKI_GRUPPE_ID, \n" +
                "        (select count(*) from kunde_hierarki where PARENT_KUNDEID=kunde.KUNDEID)AS CHILDREN_COUNT \n" +
                "FROM\n" +
                "	kunde_hierarki,\n" +
                "	kunde_hierarki AS root,\n" +
                "	kunde,\n" +
                "	kunde AS kunde2,\n" +
                "	kunde AS rootkunde \n" +
                "WHERE\n" +
                "	rootkunde.KUNDEID = root.KUNDEID \n" +
                "	AND root.PARENT_KUNDEID = 0 \n" +
                "	AND root.KUNDE_HIERARKI_GRUPPE_ID = '" + id + "' \n" +
                "	AND kunde2.KUNDEID = kunde_hierarki.PARENT_KUNDEID \n" +
                "	AND kunde_hierarki.KUNDEID = kunde.KUNDEID \n" +
                "	AND kunde_hierarki.KUNDE_HIERARKI_GRUPPE_ID = '" + id + "' \n" +
                "	AND kunde_hierarki.PARENT_KUNDEID IN (\n" +
                "	SELECT\n" +
                "		kundeid \n" +
                "	FROM\n" +
                "		kunde_hierarki \n" +
                "	WHERE\n" +
                "		kunde_hierarki.PARENT_KUNDEID IN ( SELECT KUNDEID FROM kunde_hierarki WHERE kunde_hierarki.PARENT_KUNDEID = 0 ) \n" +
                "		AND kunde_hierarki.KUNDE_HIERARKI_GRUPPE_ID = '" + id + "' \n" +
                "	)";
    }

    /**
     * Builds the level-1 query only: customers of group `id` with PARENT_KUNDEID 0. It is the same
     * as the first branch of `getSql3` without its GROUP BY. The parent columns point back at the
     * customer itself.
     */
    public static String getRoot(String id) {
        return ""
                + "SELECT\n"
                + "	'1' AS NIVAA,\n"
                + "	root.KUNDEID AS ROOT_KUNDEID,\n"
                + "	rootkunde.NAVN AS ROOT_NAVN,\n"
                + "	kunde.KUNDEID AS KUNDEID,\n"
                + "	kunde.NAVN AS NAVN,\n"
                + "	kunde.KUNDEID AS PARENT_KUNDEID,\n"
                + "	kunde2.NAVN AS PARENT_KUNDENAVN,\n"
                + "	kunde_hierarki.KUNDE_HIERARKI_GRUPPE_ID, \n"
                + "        (select count(*) from kunde_hierarki where PARENT_KUNDEID=kunde.KUNDEID)AS CHILDREN_COUNT \n"
                + "FROM\n"
                + "	kunde_hierarki,\n"
                + "	kunde_hierarki AS root,\n"
                + "	kunde,\n"
                + "	kunde AS kunde2,\n"
                + "	kunde AS rootkunde \n"
                + "WHERE\n"
                + "	rootkunde.KUNDEID = root.KUNDEID \n"
                + "	AND root.PARENT_KUNDEID = 0 \n"
                + "	AND root.KUNDE_HIERARKI_GRUPPE_ID = '" + id + "' \n"
                + "	AND kunde2.KUNDEID = kunde_hierarki.KUNDEID \n"
                + "	AND kunde_hierarki.KUNDEID = kunde.KUNDEID \n"
                + "	AND kunde_hierarki.PARENT_KUNDEID = 0 \n"
                + "	AND kunde_hierarki.KUNDE_HIERARKI_GRUPPE_ID = '" + id + "' \n";
    }

    /**
     * Builds a query for the direct children of `kundeid` within group `id`. NIVAA is labelled
     * with the caller's `nivaa`, so the caller must pass the depth those children have.
     */
    public static String getRoot2(String id, int kundeid, int nivaa) {
        String qry = ""
                + "SELECT\n"
                + "	'" + nivaa + "' AS NIVAA,\n"
                + "	root.KUNDEID AS ROOT_KUNDEID,\n"
                + "	rootkunde.NAVN AS ROOT_NAVN,\n"
                + "	kunde.KUNDEID AS KUNDEID,\n"
                + "	kunde.NAVN AS NAVN,\n"
                + "	kunde2.KUNDEID AS PARENT_KUNDEID,\n"
                + "	kunde2.NAVN AS PARENT_KUNDENAVN,\n"
                + "	kunde_hierarki.KUNDE_HIERARKI_GRUPPE_ID, \n"
                + "        (select count(*) from kunde_hierarki where PARENT_KUNDEID=kunde.KUNDEID)AS CHILDREN_COUNT \n"
                + "FROM\n"
                + "	kunde_hierarki,\n"
                + "	kunde_hierarki AS root,\n"
                + "	kunde,\n"
                + "	kunde AS kunde2,\n"
                + "	kunde AS rootkunde \n"
                + "WHERE\n"
                + "	root.PARENT_KUNDEID = 0 \n"
                + "	AND root.KUNDE_HIERARKI_GRUPPE_ID = '" + id + "' \n"
                + "	AND rootkunde.KUNDEID = root.KUNDEID \n"
                + "	AND kunde2.KUNDEID = kunde_hierarki.PARENT_KUNDEID \n"
                + "	AND kunde_hierarki.KUNDEID = kunde.KUNDEID \n"
                + "	AND kunde_hierarki.KUNDE_HIERARKI_GRUPPE_ID = '" + id + "' \n"
                        + "	AND kunde_hierarki.PARENT_KUNDEID =" + kundeid;
        // Writes the finished SQL text to standard output on every call.
        System.out.println(qry);
        return qry;

    }

    // Levels 1, 2 and 3 of the hierarchy combined with UNION
    public static String getSql3(String id) {
        // The level-1 branch groups by KUNDE_HIERARKI_GRUPPE_ID, and its WHERE clause already
        // fixes that column to `id`, so it gives at most one row. In level 2, the inner list of
        // top-level customers is not filtered by group. Level 3 limits parents to children of
        // top-level customers inside group `id`. UNION, unlike UNION ALL, also removes duplicate
        // rows.
        return ""
                + "SELECT\n"
                + "	'1' AS NIVAA,\n"
                + "	root.KUNDEID AS ROOT_KUNDEID,\n"
                + "	rootkunde.NAVN AS ROOT_NAVN,\n"
                + "	kunde.KUNDEID AS KUNDEID,\n"
                + "	kunde.NAVN,\n"
                + "	kunde.KUNDEID AS PARENT_KUNDEID,\n"
                + "	kunde2.NAVN AS PARENT_KUNDENAVN,\n"
                + "	kunde_hierarki.KUNDE_HIERARKI_GRUPPE_ID, \n"
                + "        (select count(*) from kunde_hierarki where PARENT_KUNDEID=kunde.KUNDEID)AS CHILDREN_COUNT \n"
                + "FROM\n"
                + "	kunde_hierarki,\n"
                + "	kunde_hierarki AS root,\n"
                + "	kunde,\n"
                + "	kunde AS kunde2,\n"
                + "	kunde AS rootkunde \n"
                + "WHERE\n"
                + "	rootkunde.KUNDEID = root.KUNDEID \n"
                + "	AND root.PARENT_KUNDEID = 0 \n"
                + "	AND root.KUNDE_HIERARKI_GRUPPE_ID = '" + id + "' \n"
                + "	AND kunde2.KUNDEID = kunde_hierarki.KUNDEID \n"
                + "	AND kunde_hierarki.KUNDEID = kunde.KUNDEID \n"
                + "	AND kunde_hierarki.PARENT_KUNDEID = 0 \n"
                + "	AND kunde_hierarki.KUNDE_HIERARKI_GRUPPE_ID = '" + id + "' \n"
                + "GROUP BY\n"
                + "	KUNDE_HIERARKI_GRUPPE_ID UNION\n"
                + "SELECT\n"
                + "	'2' AS NIVAA,\n"
                + "	root.KUNDEID AS ROOT_KUNDEID,\n"
                + "	rootkunde.NAVN AS ROOT_NAVN,\n"
                + "	kunde.KUNDEID,\n"
                + "	kunde.NAVN,\n"
                + "	kunde2.KUNDEID AS PARENT_KUNDEID,\n"
                + "	kunde2.NAVN AS PARENT_KUNDENAVN,\n"
                + "	kunde_hierarki.KUNDE_HIERARKI_GRUPPE_ID, \n"
                + "        (select count(*) from kunde_hierarki where PARENT_KUNDEID=kunde.KUNDEID)AS CHILDREN_COUNT \n"
                + "FROM\n"
                + "	kunde_hierarki,\n"
                + "	kunde_hierarki AS root,\n"
                + "	kunde,\n"
                + "	kunde AS kunde2,\n"
                + "	kunde AS rootkunde \n"
                + "WHERE\n"
                + "	root.PARENT_KUNDEID = 0 \n"
                + "	AND root.KUNDE_HIERARKI_GRUPPE_ID = '" + id + "' \n"
                + "	AND rootkunde.KUNDEID = root.KUNDEID \n"
                + "	AND kunde2.KUNDEID = kunde_hierarki.PARENT_KUNDEID \n"
                + "	AND kunde_hierarki.KUNDEID = kunde.KUNDEID \n"
                + "	AND kunde_hierarki.KUNDE_HIERARKI_GRUPPE_ID = '" + id + "' \n"
                + "	AND kunde_hierarki.PARENT_KUNDEID IN ( SELECT kunde_hierarki.KUNDEID FROM kunde_hierarki WHERE PARENT_KUNDEID = 0 ) UNION\n"
                + "SELECT\n"
                + "	'3' AS NIVAA,\n"
                + "	root.KUNDEID AS ROOT_KUNDEID,\n"
                + "	rootkunde.NAVN AS ROOT_NAVN,\n"
                + "	kunde.KUNDEID,\n"
                + "	kunde.NAVN,\n"
                + "	kunde2.KUNDEID AS PARENT_KUNDEID,\n"
                + "	kunde2.NAVN AS PARENT_KUNDENAVN,\n"
                + "	kunde_hierarki.KUNDE_HIERARKI_GRUPPE_ID, \n"
                + "        (select count(*) from kunde_hierarki where PARENT_KUNDEID=kunde.KUNDEID)AS CHILDREN_COUNT \n"
                + "FROM\n"
                + "	kunde_hierarki,\n"
                + "	kunde_hierarki AS root,\n"
                + "	kunde,\n"
                + "	kunde AS kunde2,\n"
                + "	kunde AS rootkunde \n"
                + "WHERE\n"
                + "	rootkunde.KUNDEID = root.KUNDEID \n"
                + "	AND root.PARENT_KUNDEID = 0 \n"
                + "	AND root.KUNDE_HIERARKI_GRUPPE_ID = '" + id + "' \n"
                + "	AND kunde2.KUNDEID = kunde_hierarki.PARENT_KUNDEID \n"
                + "	AND kunde_hierarki.KUNDEID = kunde.KUNDEID \n"
                + "	AND kunde_hierarki.KUNDE_HIERARKI_GRUPPE_ID = '" + id + "' \n"
                + "	AND kunde_hierarki.PARENT_KUNDEID IN (\n"
                + "	SELECT\n"
                + "		kundeid \n"
                + "	FROM\n"
                + "		kunde_hierarki \n"
                + "	WHERE\n"
                + "		kunde_hierarki.PARENT_KUNDEID IN ( SELECT KUNDEID FROM kunde_hierarki WHERE kunde_hierarki.PARENT_KUNDEID = 0 ) \n"
                + "		AND kunde_hierarki.KUNDE_HIERARKI_GRUPPE_ID = '" + id + "' \n"
                + "	) ";
    }

}
