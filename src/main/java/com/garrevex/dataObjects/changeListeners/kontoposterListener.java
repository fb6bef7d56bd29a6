/*
 * Maintains ledger entries. Before an entry is saved, it applies the deviating-fiscal-year period
 * to it. It also makes sure the referenced account exists, creating a placeholder account if
 * needed. On load, and whenever belop changes, the signed amount is split into a debit and a
 * credit column. Any exception is printed and swallowed, so a failing step does not stop the
 * event.
 */
package com.garrevex.dataObjects.changeListeners;

import com.garrevex.dataObjects.kontoObject;
import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.db.DBService;
import com.garrevex.db.JDataProvider;
import com.garrevex.olfi.modules.regnskap.avvikende.AvvikendeRegnskapsaarUtil;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;

public class kontoposterListener extends Listener implements PropertyChangeListener
{
    public kontoposterListener(JDataProvider jDataObject)
    {
        super(jDataObject);
    }
    public kontoposterListener()
    {
    }    
    
    @Override
    public void propertyValueChange(PropertyChangeEvent evt) 
    {
        try
        {
            kontoposterObject k=(kontoposterObject)(evt.getSource());

            if (evt.getPropertyName().equalsIgnoreCase(evt_lagrer)) {//hvis lagrer

                // The period is set first, so it is already in place when the account check runs.
                AvvikendeRegnskapsaarUtil.setAvvikendePeriodeOnAllKontoposter(k);

                int id=k.getKontoid(); //vi skal sjekke om konto eksisterer
                DBService d=new DBService<>(kontoObject.class);
                d.hente(ModelObject.DATA_EQUAL, id+"");
                // A null dbkey after looking up the kontoid means no such account exists. In that
                // case an account with that id and the name "Auto opprettet" is saved, so the
                // entry never points to a missing account.
                if (((ObjectDataKey)d.getModel()).getDbkey()==null){ //hvis konto ikke finnes

                    kontoObject ks=new kontoObject();
                    ks.setKontoid(id);
                    ks.setNavn("Auto opprettet");
                    d.lagre(ks);
                }


            }
            if (evt.getPropertyName().equals("belop")||evt.getPropertyName().equalsIgnoreCase(evt_hentet)){ //hvis beløp endrer seg
                BigDecimal b=k.getBelop();
                BigDecimal c=new BigDecimal("0");
                // A negative amount goes to kreditbelop with its sign kept, and debit is set to 0.
                // Zero or a positive amount goes to debetbelop. For example, -250 gives credit
                // -250 and debit 0, while 0 gives 0 in both columns.
                if (b.compareTo(c)==-1){
                     k.setKreditbelop(b);
                     k.setDebetbelop(c);
                } else {
                     k.setKreditbelop(c);
                     k.setDebetbelop(b);
                }



            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    
}
