/*
 * Wraps a ziriuslogObject as a table row with an extra codeName, a readable name for its code. The
 * copy constructor copies the bean properties from the source, then resolves the name from
 * EventCodes first and TransactionCodes second. It keeps the raw code when neither knows it.
 * fromList applies this to each element in order.
 */
package com.garrevex.pos.journal;

import com.garrevex.dataObjects.ziriuslogObject;
import com.garrevex.pos.saftcodes.EventCodes;
import com.garrevex.pos.saftcodes.TransactionCodes;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.PropertyUtils;

public class JournalRow extends ziriuslogObject {

    private String codeName;

    static List<JournalRow> fromList(List<ziriuslogObject> list) {
        List<JournalRow> elements = new ArrayList<>();
        for (ziriuslogObject l : list) {
            elements.add(new JournalRow(l));
        }

        return elements;
    }

    public JournalRow() {

    }

    public JournalRow(ziriuslogObject src) {
        try {
            // A failed copy is only logged; the row is still built and codeName is still set from
            // the source's code.
            PropertyUtils.copyProperties(this, src);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(JournalRow.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InvocationTargetException ex) {
            Logger.getLogger(JournalRow.class.getName()).log(Level.SEVERE, null, ex);
        } catch (NoSuchMethodException ex) {
            Logger.getLogger(JournalRow.class.getName()).log(Level.SEVERE, null, ex);
        }
        this.codeName = src.getCode();
        // EventCodes is checked first, so its translated name wins when both enums know the same
        // code.
        EventCodes find = EventCodes.find(src.getCode());
        if (find != null) {
            this.codeName = find.getTranslatedName();
        } else {
            // se om jeg finner den noe annet sted
            TransactionCodes find2 = TransactionCodes.find(src.getCode());
            if (find2 != null) {
                this.codeName = find2.getTranslatedName();
            }
        }
    }

    /**
     * @return the codeName
     */
    public String getCodeName() {
        return codeName;
    }

    /**
     * @param codeName the codeName to set
     */
    public void setCodeName(String codeName) {
        this.codeName = codeName;
    }

}
