/*
 * Supplies the active stock counts, as given, as the rows of an ItemCountTable named
 * VaretellingAktivTabell.
 */
package com.garrevex.olfi.modules.varer.varetelling.gui;

import com.garrevex.olfi.modules.varer.varetelling.objects.ItemCount;

import java.util.List;

public class ItemCountActiveTable extends ItemCountTable {

    private final List<ItemCount> list;

    public ItemCountActiveTable(List<ItemCount> list) {
        super("VaretellingAktivTabell");
        this.list = list;
    }

    @Override
    public List<ItemCount> createRows() {
        return list;
    }

}
