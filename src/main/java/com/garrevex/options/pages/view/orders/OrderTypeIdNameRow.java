/*
 * Wraps an ordretypeObject as an id/name row for the combo table. The id is the object's int
 * ordretypeid turned into text and the name is its navn, with no icon. getAllOrdertypes builds one
 * row per object that DBService returns. Rows are compared by handing both id strings to
 * compareStringAsInt.
 */
package com.garrevex.options.pages.view.orders;

import com.garrevex.dataObjects.ordretypeObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.idnamecombotable.AbstractIdNameRow;
import com.garrevex.gui.components.idnamecombotable.IdNameRow;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

/**
 * Combo row for an order type, sorted by its numeric id.
 */
public class OrderTypeIdNameRow extends AbstractIdNameRow<ordretypeObject> {

    public OrderTypeIdNameRow(ordretypeObject source) {
        super(source);
    }

    /**
     * Every order type, one row each.
     */
    public static List<OrderTypeIdNameRow> getAllOrdertypes() {
        // Rows keep the order in which DBService returns the objects; nothing is sorted here.
        List<OrderTypeIdNameRow> rows = new ArrayList<>();
        DBService<ordretypeObject> db = new DBService<>(ordretypeObject.class);
        for (ordretypeObject o : db.getResult()) {
            rows.add(new OrderTypeIdNameRow(o));
        }
        return rows;
    }

    @Override
    protected int compareToAbstractIdNameRow(IdNameRow<ordretypeObject> o) {
        // A null row sorts after this one, because a negative result places this row first.
        if (o == null) {
            return -1;
        }
        return compareStringAsInt(getId(), o.getId());
    }

    @Override
    public String getId() {
        // The int id becomes text to fit the String id of the row type; compareToAbstractIdNameRow
        // passes this text to compareStringAsInt.
        return Integer.toString(source.getOrdretypeid());
    }

    @Override
    public String getName() {
        return source.getNavn();
    }

    @Override
    public Icon getIcon() {
        return null;
    }
}
