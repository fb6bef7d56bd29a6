/*
 * Batch maintenance routines that rewrite stored prices on orders and items through DBService. Two
 * of them walk every order head with ordretypeid below 900 and load each head's lines with a new
 * DBService filtered on that hodeid. One refreshes line cost prices from vareUtil and saves all
 * changed lines together at the end. The other fills zero unit prices from the price agreement
 * lookup, recalculates line and head totals with OrdreUtils and saves per head.
 * setSalgsprisOnVarer re-saves every item whose salgspris is 0 while UpdateManager's pricechange
 * flag is false.
 */
package com.garrevex.olfi.modules.ordre;

import com.jgoodies.binding.beans.Model;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.varer.pris.prisObject;
import com.garrevex.olfi.modules.varer.pris.prisavtaleOppslag;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.tool.UpdateManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OrderTools {

    public static void setInnkjopsprisOnLinje() {

        DBService s = new DBService(hodeObject.class);

        s.addPersistentWhere("ordretypeid", "900", "<");
        Model[] m = s.getListFromModel();
        List<linjeObject> lagreliste = new ArrayList<linjeObject>();
        DBService ls = new DBService(linjeObject.class);
        for (Object o : m) {
            hodeObject h = (hodeObject) o;
            // A fresh service is used for each head, so only that head's hodeid condition applies.
            ls = new DBService(linjeObject.class);
            ls.addPersistentWhere("hodeid", h.getHodeid(), "=");
            Model[] ll = ls.getListFromModel();
            for (Object ox : ll) {

                linjeObject c = (linjeObject) ox;
                BigDecimal kost = vareUtil.getKostPris(c.getLeverandorid(), c.getVareid());

                // A zero lookup never overwrites a stored cost, and an equal value is skipped to
                // avoid needless saves. For example, with kostpris 10.00 and a lookup of 12.50 the
                // line is updated and queued, while a lookup of 0 leaves it untouched. compareTo
                // ignores scale, so 10.0 and 10.00 count as equal.
                if (kost.compareTo(BigDecimal.ZERO) != 0 && kost.compareTo(c.getKostpris()) != 0) {
                    c.setKostpris(kost);
                    lagreliste.add(c);
                }

            }

        }

        // All collected lines from every head are saved in one call through the last DBService
        // created. With no heads, this is the unfiltered one and the list is empty.
        ls.lagre(lagreliste);
    }

    public static void setSalgsprisOnVarer() {
        // The flag is cleared for the duration of the save and set back to true only after lagre
        // returns normally.
        UpdateManager.INSTANCE.pricechange = false;
        DBService<varerObject> s = new DBService<varerObject>(varerObject.class);

        s.addPersistentWhere("salgspris", "0", "=");
        // Turning off the limit fetches every matching item rather than a capped page.
        s.useLimit(false);
        List<varerObject> result = s.getResult();
        // The items are saved as fetched; nothing is set on them in this method.
        s.lagre(result);
        UpdateManager.INSTANCE.pricechange = true;
    }

    public static void setSalgsprisOnLinjeSomErnull() {
        DBService s = new DBService(hodeObject.class);

        s.addPersistentWhere("ordretypeid", "900", "<");
        Model[] m = s.getListFromModel();
        for (Object o : m) {
            hodeObject h = (hodeObject) o;
            DBService ls = new DBService(linjeObject.class);
            ls.addPersistentWhere("hodeid", h.getHodeid(), "=");
            Model[] ll = ls.getListFromModel();
            // l gathers every line of the head, changed or not, because the head totals below are
            // computed from all of them.
            ArrayList l = new ArrayList();
            List<linjeObject> lagreliste = new ArrayList<linjeObject>();
            for (Object ox : ll) {

                linjeObject c = (linjeObject) ox;
                l.add(c);
                // A line is repriced only when its unit price is zero (0.00 also matches), its
                // vareid is not the firm's time item number, and the item exists.
                if (c.getEnhetspris().compareTo(new BigDecimal("0")) == 0 && !Workbench.getFirma().getTimevarenr().equalsIgnoreCase(c.getVareid()) && vareUtil.vareExist(c.getVareid())) {
                    prisObject p = prisavtaleOppslag.getPris(c.getVareid(), h.getKundeid(), h.getPrisavtaleid());
                    c.setEnhetspris(p.getPris());
                    // Line sums are recalculated after the new unit price so the saved line stays
                    // consistent.
                    OrdreUtils.calcLinjeSummer(c);
                    lagreliste.add(c);
                }

            }
            ls.lagre(lagreliste);
            // Head totals are recomputed from all lines and the head is saved even when no line on
            // it changed.
            OrdreUtils.calcOrdreSummer(h, l);
            s.lagre(h);
        }
    }
}
