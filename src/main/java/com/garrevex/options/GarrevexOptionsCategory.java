/*
 * Defines a fixed set of option categories, each with a title, description, large icon and
 * visibility flag, and each holding two page lists, one for user options and one for client
 * options. addPage files each page under the category the page reports, in the list matching its
 * page type. save runs every page of one list and folds their results into the strongest outcome,
 * and findPageById looks a page up by name across all categories. Because each enum constant is a
 * single instance, these lists are shared state for the whole application.
 */
package com.garrevex.options;

import com.garrevex.core.Workbench;
import com.garrevex.gui.icons.GarrevexIcons;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

public enum GarrevexOptionsCategory {

    GENERAL("Generelt", "Generelle innstillinger og opplysninger", GarrevexIcons.getIcon("images/32/preferences.png"), true),
    AGENCY("Byrå", "innstillinger og oppsett knyttet til byråmodul", GarrevexIcons.getIcon("images/32/data_certificate.png"), true),
    SEARCH("Søk", "Diverse innstillinger og oppsett knyttet til søk", GarrevexIcons.getIcon("images/32/find.png"), true),
    ORDERS("Ordre", "Innstillinger for ordre", GarrevexIcons.getIcon("images/32/edit.png"), true),
    HOURS("Timer", "Innstillinger for timer", GarrevexIcons.getIcon("images/32/clock.png"), true),    
    PROJECT("Prosjekt", "Innstillinger for prosjekt", GarrevexIcons.getIcon("images/32/project.png"), true),    
    ASSETS("Anleggsmiddel", "Innstillinger for anleggsmidler", GarrevexIcons.getIcon("images/32/index.png"), true),
    POS("Kasse", "Innstillinger for Kasse", GarrevexIcons.getIcon("images/32/cashier_preferences.png"), true),
    SUBSCRIPTION("Abonnement", "Abonnement Oppsett", GarrevexIcons.getIcon("images/32/history2.png"), true),
    PURCHASE("Innkjøp", "Innstillinger for Innkjøp", GarrevexIcons.getIcon("images/32/shoppingcart_full.png"), true),
    ACCOUNTING("Regnskap", "Innstillinger for Regnskap / Dagbok", GarrevexIcons.getIcon("images/32/address_book.png"), true),
    CUSTOMER("Kunder", "Kunde og kundebehandlingsinnstillinger", GarrevexIcons.getIcon("images/32/businessmen.png"), true),
    MERCHANDISE("Vare", "Innstillinger for varer", GarrevexIcons.getIcon("images/32/package.png"), true),
    REPORTING("Rapporter", "Innstillinger for rapporter", GarrevexIcons.getIcon("images/32/column-chart.png"), true),
    APPROVAL("Attestasjon", "Innstillinger for attestasjoner", GarrevexIcons.getIcon("images/32/contract.png"), true),
    WORKFLOW("Dokumentflyt", "Innstillinger for dokumentflyt i systemet", GarrevexIcons.getIcon("images/32/folder_cubes.png"), true),
    ARCHIVE("Arkiv", "Innstillinger for arkiv", GarrevexIcons.getIcon("images/32/cabinet.png"), true),
    PDA("PDA", "Innstillinger for PDA/håndholdte tjenester", GarrevexIcons.getIcon("images/32/android32.png"), true),
    FAKTURAWEB("Nordvik Portal", "Innstillinger for synkronisering mot Nordvik Webportal.example™", GarrevexIcons.getIcon("images/32/garrevex_web.png"), true),
    INDIVID("Individ", "Innstillinger for individ/Service", GarrevexIcons.getIcon("images/32/individ.png"), true),
    /**
     * The developer category's visibility is read from developer mode once, when the enum class
     * initializes; setVisible can change it afterwards.
     */
    DEVELOPER("Utvikler", "Innstillinger for utviklere / konsulenter", GarrevexIcons.getIcon("images/logos/logo_32x32.png"), Workbench.isDeveloperMode());

    private final String title;
    private final String description;
    private final ImageIcon largeIcon;
    /**
     * Unlike the other fields it is not final, so setVisible can toggle visibility at runtime.
     */
    private boolean visible;
    private final List<GarrevexOptionsPage> userPages = new ArrayList<>();
    private final List<GarrevexOptionsPage> clientPages = new ArrayList<>();
    /**
     * Holds the time of the latest addPage call, starting from class initialization.
     */
    private static long debugging_start_add_page = System.currentTimeMillis();

    private GarrevexOptionsCategory(String title, String description, ImageIcon largeIcon, boolean visible) {
        this.title = title;
        this.description = description;
        this.largeIcon = largeIcon;
        this.visible = visible;
    }

    /**
     * Saves every page in the chosen list, then returns by priority: RESTART over RELOG over
     * OK_PORTAL_RESYNC_COMPANY over OK. For example, pages returning RELOG,
     * OK_PORTAL_RESYNC_COMPANY and RESTART give RESTART. An empty list, or pages returning only
     * other results, gives OK. Pages after a strong result are still saved, but an exception
     * thrown by a page's save ends the loop and skips later pages.
     */
    public SaveResult save(boolean userOptions) throws SaveException {
        boolean resync = false;
        boolean relog = false;
        boolean restart = false;
        for (GarrevexOptionsPage garrevexOptionsPage : userOptions ? userPages : clientPages) {
            SaveResult save = garrevexOptionsPage.save();
            if (save == SaveResult.RELOG) {
                System.err.println(garrevexOptionsPage.getName() + " krever relog");
                relog = true;
            } else if (save == SaveResult.RESTART) {
                System.err.println(garrevexOptionsPage.getName() + " krever restart");
                restart = true;
            } else if (save == SaveResult.OK_PORTAL_RESYNC_COMPANY) {
                resync = true;
            }
        }
        if (restart) {
            return SaveResult.RESTART;
        }
        if (relog) {
            return SaveResult.RELOG;
        }
        if (resync) {
            return SaveResult.OK_PORTAL_RESYNC_COMPANY;
        }
        return SaveResult.OK;
    }

    public ImageIcon getLargeIcon() {
        return largeIcon;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Returns the list itself, not a copy, so changes made by callers alter the category's pages.
     */
    public List<GarrevexOptionsPage> getPages(boolean user) {
        if (user) {
            return userPages;
        }
        return clientPages;
    }

    public void removeOptionsPages() {
        userPages.clear();
        clientPages.clear();
    }

    /**
     * Any page type other than USER_OPTIONS_PAGE counts as a client page, matching addOptionsPage.
     */
    public boolean removeOptionsPage(GarrevexOptionsPage o) {
        if (o.getOptionsPageType() == OptionsPageType.USER_OPTIONS_PAGE) {
            return userPages.remove(o);
        }
        return clientPages.remove(o);
    }

    /**
     * There is no duplicate check, so adding the same page twice lists it twice.
     */
    public boolean addOptionsPage(GarrevexOptionsPage e) {
        if (e.getOptionsPageType() == OptionsPageType.USER_OPTIONS_PAGE) {
            return userPages.add(e);
        }
        return clientPages.add(e);
    }

    /**
     * The target category comes from the page's own getCategory, not from a caller argument.
     */
    public static void addPage(GarrevexOptionsPage page) {
        page.getCategory().addOptionsPage(page);
        debugging_start_add_page = System.currentTimeMillis();
    }

    /**
     * Checks categories in declaration order and, within each, client pages before user pages. The
     * first page whose getName equals the id wins, and null means no page has that name.
     */
    public static GarrevexOptionsPage findPageById(String id) {
        for (GarrevexOptionsCategory z : GarrevexOptionsCategory.values()) {
            for (GarrevexOptionsPage p : z.getPages(false)) {
                if (p.getName().equals(id)) {
                    return p;
                }
            }
            for (GarrevexOptionsPage p : z.getPages(true)) {
                if (p.getName().equals(id)) {
                    return p;
                }
            }
        }
        return null;
    }
}
