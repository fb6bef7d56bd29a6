/*
 * Wraps account records as rows for an id/name selection table, with the account id as row id and
 * the account name as label. getRows makes one row per account and, given a supplier id, flags the
 * accounts that supplier has used as recently used, matching them to rows by id text.
 */
package com.garrevex.olfi.modules.regnskap.idnametable;

import com.garrevex.dataObjects.kontoObject;
import com.garrevex.gui.components.idnamecombotable.AbstractIdNameRow;
import com.garrevex.gui.components.idnamecombotable.IdNameRow;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.regnskap.util.AccountNumberUtil;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

public class AccountRow extends AbstractIdNameRow<kontoObject> {

    private static Icon icon = GarrevexIcons.getIcon("images/16/book_blue.png");

    public AccountRow(kontoObject konto) {
        super(konto);
    }

    @Override
    public String getId() {
        return Integer.toString(getSource().getKontoid());
    }

    @Override
    public String getName() {
        return getSource().getNavn();
    }

    public Icon getIcon() {
        return icon;
    }

    public static ArrayList<IdNameRow> getRows(List<kontoObject> konto, int leverandorId) {
        ArrayList<IdNameRow> rows = new ArrayList<IdNameRow>(konto.size());

        for (kontoObject l : konto) {
            rows.add(new AccountRow(l));
        }

        // A supplier id of 0 skips the usage lookup, so no row is flagged.
        if (leverandorId != 0) {
            for (AccountNumberUtil.AccountUse p : AccountNumberUtil.getUsedAccounts(leverandorId, false)) {
                markAsFavorite(rows, p.getAccountId());
            }
        }
        return rows;
    }

    /**
     * Flags only the first row whose id text equals the account id, then returns; an id with no
     * row is ignored. The cast holds because getRows fills the list with AccountRow objects only.
     */
    private static void markAsFavorite(List<IdNameRow> rows, int accountId) {
        for (IdNameRow a : rows) {
            if (a.getId().equals(Integer.toString(accountId))) {
                ((AccountRow) a).setRecentlyUsed(true);
                return;
            }
        }
    }

    protected int compareToAbstractIdNameRow(IdNameRow<kontoObject> o) {
        return compareToAsInt(this, o);
    }
}
