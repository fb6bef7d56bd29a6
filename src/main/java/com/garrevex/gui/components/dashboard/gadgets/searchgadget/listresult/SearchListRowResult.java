/*
 * Mutable bean that a search fills through its setters. The list shows it through toString and its
 * icon, and its interactor decides what happens when the user acts on it.
 */
package com.garrevex.gui.components.dashboard.gadgets.searchgadget.listresult;

import javax.swing.Icon;

/**
 * Et treff i listen til en søkegadget: id, ikon, navn, tilleggsinformasjon og handlingene for
 * treffet.
 */
public class SearchListRowResult {

    private String id;
    private Icon icon;
    private String descriptiveName;
    private String otherInfo;
    /**
     * If this is null the hit does nothing when opened, because both the default open action and
     * runInteraction skip a hit without an interactor.
     */
    private SearchResultInteraction resultInteractor;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    public void setDescriptiveName(String descriptiveName) {
        this.descriptiveName = descriptiveName;
    }

    public void setOtherInfo(String otherInfo) {
        this.otherInfo = otherInfo;
    }

    public SearchResultInteraction getResultInteractor() {
        return resultInteractor;
    }

    public void setResultInteractor(SearchResultInteraction resultInteractor) {
        this.resultInteractor = resultInteractor;
    }

    @Override
    public String toString() {
        // Extra information is added in parentheses only when it is set: a name "Oslo" with other
        // info "0150" gives "Oslo (0150)", and with no other info it gives just "Oslo".
        return otherInfo == null ? descriptiveName : descriptiveName + " (" + otherInfo + ")";
    }
}
