/*
 * ItemCountTable whose rows are the list passed to its constructor, stored under configuration id
 * VaretellingPassivTabell.
 */
package com.garrevex.olfi.modules.varer.varetelling.gui;

import com.garrevex.olfi.modules.varer.varetelling.objects.ItemCount;

import java.util.List;

public class ItemCountPassiveTable extends ItemCountTable {

    private final List<ItemCount> list;

    public ItemCountPassiveTable(List<ItemCount> list) {
        super("VaretellingPassivTabell");
        this.list = list;



    }

    @Override
    public List<ItemCount> createRows() {
        return list;
    }
}
