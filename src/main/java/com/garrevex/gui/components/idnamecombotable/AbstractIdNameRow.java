package com.garrevex.gui.components.idnamecombotable;

import com.garrevex.core.util.StringUtils;

/**
 * Abstrakt basis klasse for å komme med id og navn i combo tabell kan veldig
 * sterkt anbefales å implementere denne da sortering basert på getSource() object
 * som krever en Comparable blir da udefinert.
 *
 * @param <T>
 */
public abstract class AbstractIdNameRow<T> implements IdNameRow<T> {

    /**
     * Standard object kilde
     */
    protected T source;

    /**
     * Recently used rows sort ahead of all others.
     */
    private boolean recentlyUsed;

    public AbstractIdNameRow(T source) {
        this.source = source;
    }

    @Override
    public T getSource() {
        return source;
    }

    public void setRecentlyUsed(boolean recentlyUsed) {
        this.recentlyUsed = recentlyUsed;
    }

    /**
     * Setter kilde instansen
     *
     * @param source Objekt instance
     */
    public void setSource(T source) {
        this.source = source;
    }

    @Override
    public boolean isRecentlyUsed() {
        return recentlyUsed;
    }

    @SuppressWarnings("unchecked")
    @Override
    public int compareTo(IdNameRow o) {

        // A null source sorts after any non-null row, and a null argument sorts after this row.
        if (source == null && o == null) {
            return 0;
        }
        if (o == null) {
            return -1;
        }
        if (source == null) {
            return 1;
        }

        if (isRecentlyUsed()) {
            if (o.isRecentlyUsed()) {
                // When both rows are recently used they are ordered by id alone, skipping the
                // subclass comparison.
                return getId().compareTo(o.getId());
            } else {
                return -1;
            }
        } else if (o.isRecentlyUsed()) {
            return 1;
        }

        // Only reached when both rows have the same recently used flag.
        return compareToAbstractIdNameRow(o);
    }

    /**
     * Denne må implementeres i subklassen, dette er en ren sammenligning av
     * to klasser denne sammenligner selve source instansen.
     *
     * @param abstractIDNameRow
     * @return
     */
    protected abstract int compareToAbstractIdNameRow(IdNameRow<T> abstractIDNameRow);

    /**
     * Denne sammenligner string verdier som tall
     *
     * @param id
     * @param id2
     * @return
     */
    public static int compareStringAsInt(String id, String id2) {
        // Integer.MIN_VALUE marks an id that could not be read as a number.
        int intId1 = Integer.MIN_VALUE;
        int intId2 = Integer.MIN_VALUE;
        try {
            // The pattern also accepts an empty string, which is then passed to extractInt.
            if (id.matches("[0-9]*")) {
                intId1 = StringUtils.extractInt(id);
            }
        } catch (NumberFormatException e) {
        }

        try {
            if (id2.matches("[0-9]*")) {
                intId2 = StringUtils.extractInt(id2);
            }
        } catch (NumberFormatException e) {
        }

        if (intId1 != Integer.MIN_VALUE) {
            if (intId2 != Integer.MIN_VALUE) {
                // Subtraction can overflow for ids far apart in value, giving the wrong sign.
                return intId1 - intId2;
            }
            // A numeric id sorts after a non-numeric one, e.g. "12" against "A1" gives 1.
            return 1;
        }

        if (intId2 != Integer.MIN_VALUE) {
            return -1;
        }

        return id.compareTo(id2);
    }

    public static int compareToAsInt(IdNameRow firstInstance, IdNameRow secondInstance) {
        return compareStringAsInt(firstInstance.getId(), secondInstance.getId());
    }

    public static int compareToAsString(IdNameRow firstInstance, IdNameRow secondInstance) {
        return firstInstance.getId().compareTo(secondInstance.getId());
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Equality and hashCode both use only the id.
        if (!(obj instanceof AbstractIdNameRow)) {
            return false;
        }

        IdNameRow other = (IdNameRow) obj;
        if (other.getId() != null && getId() != null) {
            return other.getId().equals(getId());
        } else if (other.getId() == null && getId() == null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 19 * hash + (getId() != null ? getId().hashCode() : 0);
        return hash;
    }
}
