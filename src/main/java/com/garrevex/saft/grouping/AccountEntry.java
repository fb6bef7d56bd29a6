/*
 * Holds one row of an account grouping list (account id, grouping code and name), as parsed by
 * SaftGroupingUtil. It is a mutable bean, and its equality and hash cover all three fields.
 */
package com.garrevex.saft.grouping;

import java.util.Objects;

public class AccountEntry {
    private String kontoId;
    private String groupingCode;
    private String navn;

    /**
     * Leaves all three fields null, which equals and hashCode accept through Objects.
     */
    public AccountEntry() {
    }

    public AccountEntry(String kontoId, String groupingCode, String navn) {
        this.kontoId = kontoId;
        this.groupingCode = groupingCode;
        this.navn = navn;
    }

    public String getKontoId() {
        return kontoId;
    }

    public void setKontoId(String kontoId) {
        this.kontoId = kontoId;
    }

    public String getGroupingCode() {
        return groupingCode;
    }

    public void setGroupingCode(String groupingCode) {
        this.groupingCode = groupingCode;
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        this.navn = navn;
    }

    @Override
    public String toString() {
        return "AccountEntry{kontoId='" + kontoId + "', groupingCode='" + groupingCode + "', navn='" + navn + "'}";
    }

    /**
     * Two entries are equal only when all three fields match, so the same account id with a
     * different name stays distinct. Changing a field after the entry is in a hash-based set
     * changes its hash.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AccountEntry)) return false;
        AccountEntry that = (AccountEntry) o;
        return Objects.equals(kontoId, that.kontoId) &&
                Objects.equals(groupingCode, that.groupingCode) &&
                Objects.equals(navn, that.navn);
    }

    @Override
    public int hashCode() {
        return Objects.hash(kontoId, groupingCode, navn);
    }
}
