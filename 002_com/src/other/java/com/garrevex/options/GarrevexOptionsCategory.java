/*
 * Each constant is one category of the options dialog, holding two lists of pages: one for
 * per-user options and one for options shared by the client. Pages go into one list or the other
 * by their page type, through the static addPage or through addOptionsPage. findPageById searches
 * every category by page name. save runs every page in one list and folds their results into one
 * outcome. The page lists and the visible flag are mutable state on enum singletons, so every
 * dialog built from them sees the same pages until they are removed.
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
    FAKTURAWEB("Garrevex Portal", "Innstillinger for synkronisering mot Garrevex FakturaWeb.com™", GarrevexIcons.getIcon("images/32/garrevex_web.png"), true),
    INDIVID("Individ", "Innstillinger for individ/Service", GarrevexIcons.getIcon("images/32/individ.png"), true),
    /**
     * The developer category's visibility is read from developer mode once, when the enum is
     * initialised. After that only setVisible changes it.
     */
    DEVELOPER("Utvikler", "Innstillinger for utviklere / konsulenter", GarrevexIcons.getIcon("images/logos/logo_32x32.png"), Workbench.isDeveloperMode());
    private final String title;
    private final String description;
    private final ImageIcon largeIcon;
    /**
     * Not final: setVisible changes this for every user of the constant, and OptionsDialog and its
     * saver both check it.
     */
    private boolean visible;
    /**
     * User pages and client pages are kept apart so one dialog can show and save just one scope.
     * The page type chooses the list on add and on remove.
     */
    private final List<GarrevexOptionsPage> userPages = new ArrayList<GarrevexOptionsPage>();
    private final List<GarrevexOptionsPage> clientPages = new ArrayList<GarrevexOptionsPage>();

    private GarrevexOptionsCategory(String title, String description, ImageIcon largeIcon, boolean visible) {
        this.title = title;
        this.description = description;
        this.largeIcon = largeIcon;
        this.visible = visible;
    }

    /**
     * Every page in the selected list is saved, even after one of them has asked for a restart. A
     * SaveException from any page propagates at once and skips the pages after it. Example: pages
     * returning OK, RELOG and RESTART give RESTART.
     */
    public SaveResult save(boolean userOptions) throws SaveException {
        boolean resync = false;
        boolean relog = false;
        boolean restart = false;
        for (GarrevexOptionsPage garrevexOptionsPage : (userOptions ? userPages : clientPages)) {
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
        // Fixed precedence: restart beats relog, relog beats portal resync, and OK is returned
        // only when no page reported anything else.
        if (restart) {
            return SaveResult.RESTART;
        } else if (relog) {
            return SaveResult.RELOG;
        } else if (resync) {
            return SaveResult.OK_PORTAL_RESYNC_COMPANY;
        } else {
            return SaveResult.OK;
        }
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
     * Returns the live list field, so changes the caller makes alter this category's pages
     * directly.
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
     * Only USER_OPTIONS_PAGE is routed to the user list; any other type is looked up in the client
     * list. Returns false when the page is not present.
     */
    public boolean removeOptionsPage(GarrevexOptionsPage o) {
        if (o.getOptionsPageType() == OptionsPageType.USER_OPTIONS_PAGE) {
            return userPages.remove(o);
        }
        return clientPages.remove(o);
    }

    /**
     * ArrayList.add always returns true and accepts duplicates, so adding the same page twice
     * lists it twice.
     */
    public boolean addOptionsPage(GarrevexOptionsPage e) {
        if (e.getOptionsPageType() == OptionsPageType.USER_OPTIONS_PAGE) {
            return userPages.add(e);
        }
        return clientPages.add(e);
    }
    /**
     * Time of the previous addPage call, or of class initialisation for the first one. The logged
     * "Time taken" is therefore the time between registrations, not the cost of this add.
     */
    private static long debugging_start_add_page = System.currentTimeMillis();

    public static void addPage(GarrevexOptionsPage page) {
        page.getCategory().addOptionsPage(page);
        if (Workbench.isDeveloperMode()) {
            System.err.println("\t\t\tLegger inn: " + page.getName() + " (" + page.getClass().getSimpleName() + ") Time taken: " + (System.currentTimeMillis() - debugging_start_add_page) + " ms");
        }
        debugging_start_add_page = System.currentTimeMillis();
    }

    /**
     * Categories are searched in declaration order, client pages before user pages within each.
     * The first page whose name equals the id wins. Returns null when no page matches.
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
