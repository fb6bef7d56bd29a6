/*
 * Defines three production-line groupings, each pairing a data provider with a display title and
 * an icon. Each provider runs a DBService query for linjeObject rows filtered on a different
 * hode.ordretypeid value. It then marks each returned line as serial-number controlled or not
 * through vareUtil before returning the list. ProduksjonWelcomeTable takes the provider from a
 * grouping to fill its table and uses the title in its export title.
 */
package com.garrevex.olfi.modules.varer.production.gui;

import com.garrevex.dataObjects.linjeObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.util.List;

import javax.swing.ImageIcon;

public enum ProduksjonGroupings {

    SUGGESTION(new ProduksjonProvider() {

        @Override
        public List<linjeObject> getProduksjonslinjer() {

            DBService<linjeObject> dbService = new DBService<>(linjeObject.class);
            // Unlike ONGOING and HISTORY, this filter has no linje.synlig=1 condition, so lines
            // are returned whatever their visibility flag.
            dbService.addPersistentWhere("hode.ordretypeid=10005");

            List<linjeObject> result = dbService.getResult();
            // There is one isSerienrStyrt lookup per returned line; an empty result skips the loop
            // and returns an empty list.
            for (linjeObject l : result) {
                l.setSerienrstyrt(vareUtil.isSerienrStyrt(l.getVareid()));
            }

            return result;
        }
    }, "Forslag", GarrevexIcons.getIcon("images/16/check_yellow.png")),
    ONGOING(new ProduksjonProvider() {

        @Override
        public List<linjeObject> getProduksjonslinjer() {

            DBService<linjeObject> dbService = new DBService<>(linjeObject.class);
            dbService.addPersistentWhere("linje.synlig=1 and hode.ordretypeid=10006");

            List<linjeObject> result = dbService.getResult();
            for (linjeObject l : result) {
                l.setSerienrstyrt(vareUtil.isSerienrStyrt(l.getVareid()));
            }

            return result;
        }
    }, "Under arbeid", GarrevexIcons.getIcon("images/16/check.png")),
    HISTORY(new ProduksjonProvider() {

        @Override
        public List<linjeObject> getProduksjonslinjer() {

            DBService<linjeObject> dbService = new DBService<>(linjeObject.class);
            dbService.addPersistentWhere("linje.synlig=1 and hode.ordretypeid=10007");

            List<linjeObject> result = dbService.getResult();
            for (linjeObject l : result) {
                l.setSerienrstyrt(vareUtil.isSerienrStyrt(l.getVareid()));
            }

            return result;
        }
    }, "Historikk", GarrevexIcons.getIcon("images/16/column-chart.png"));

    /**
     * Each constant holds its own anonymous provider instance, which has no equals override, so
     * comparing providers with equals tells which grouping they belong to.
     */
    private final ProduksjonProvider provider;

    private final String title;

    private final ImageIcon icon;

    private ProduksjonGroupings(ProduksjonProvider provider, String title, ImageIcon icon) {
        this.provider = provider;

        this.title = title;

        this.icon = icon;
    }

    public ProduksjonProvider getProvider() {
        return provider;
    }

    public String getTitle() {
        return title;
    }

    public ImageIcon getIcon() {
        return icon;
    }

    public interface ProduksjonProvider {

        /**
         * @return the production lines belonging to this grouping
         */
        public List<linjeObject> getProduksjonslinjer();
    }
}
