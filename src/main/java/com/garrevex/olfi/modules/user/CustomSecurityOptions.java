/*
 * Lists extra rights that are not menu entries, each with a security id, a display title and an
 * optional parent id that RightsTreeMenu uses to place it in the rights tree.
 */
package com.garrevex.olfi.modules.user;

import com.garrevex.olfi.tool.forms_2;

public enum CustomSecurityOptions {
    DELETE_ORDER("1", "deleteOrder", "Slett ordre"),
    AGENCY_ADMIN(null, "agencyAdmin", "Byråadministrasjon"),
    BACKUP(null, forms_2.form_backup, "Ta sikkerhetskopi"),
    RESTORE(null, forms_2.form_restore, "Gjennopprett sikkerhetskop");

    private final String securityId;
    private final String title;
    private final String parentId;

    /**
     * Arguments come in the order parent id, security id, title; a null parent puts the entry at
     * the tree root.
     */
    private CustomSecurityOptions(String parentId, String securityId, String title) {
        this.parentId = parentId;
        this.securityId = securityId;
        this.title = title;
    }

    public String getSecurityId() {
        return securityId;
    }

    public String getTitle() {
        return title;
    }

    public String getParentId() {
        return parentId;
    }

}
