/*
 * Adapts a trelast_soneObject to the IdNameRow form the combo tables use. The id is sone_id as
 * text, the name is navn and the icon is a fixed storage image. A row counts as active when
 * getPassiv is false, and rows order by their numeric id.
 */
package com.garrevex.olfi.modules.lager.ui.storagelocation;

import com.garrevex.dataObjects.trelast_soneObject;
import com.garrevex.gui.components.idnamecombotable.AbstractIdNameRow;
import com.garrevex.gui.components.idnamecombotable.IdNameRow;
import com.garrevex.gui.icons.GarrevexIcons;

import javax.swing.Icon;

public class Trelast_SoneRow extends AbstractIdNameRow<trelast_soneObject> {

    public Trelast_SoneRow(trelast_soneObject source) {
        super(source);
    }

    /**
     * A null other sorts after this row. Otherwise both ids are parsed and subtracted, so 3
     * against 7 gives -4 and 3 comes first.
     */
    protected int compareToAbstractIdNameRow(IdNameRow<trelast_soneObject> o) {
        if (o == null) {
            return -1;
        }
        final int otherID = Integer.parseInt(o.getId());
        final int thisID = Integer.parseInt(getId());

        return thisID - otherID;
    }

    @Override
    public String getId() {
        return Integer.toString(source.getSone_id());
    }

    @Override
    public String getName() {
        return source.getNavn();
    }

    public Icon getIcon() {
        return GarrevexIcons.getIcon("images/16/storage.png");
    }

    public boolean isActiveRow() {
        return !source.getPassiv();
    }
}
