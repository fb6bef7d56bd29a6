/*
 * Supports account records. When an unsaved new account receives its first kontoid, it copies the
 * settings of the nearest lower existing account. Once the account is loaded, it enforces that
 * each dimension flag and its tv counterpart are never both true. The inherited hentet and ny
 * flags, set by the loading, loaded and new events, decide which of these two paths can run.
 */
package com.garrevex.dataObjects.changeListeners;

import com.garrevex.dataObjects.kontoObject;
import com.garrevex.db.JDataProvider;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.apache.commons.beanutils.BeanUtils;

public class kontoListener extends Listener implements PropertyChangeListener    
{
    boolean oppdater=true;
    public kontoListener(JDataProvider jDataObject)
    {
        super(jDataObject);
    }
    public kontoListener()
    {
    }    
    
    @Override
    public void propertyValueChange(PropertyChangeEvent evt) {

        String pname=evt.getPropertyName();
        kontoObject konto=(kontoObject)(evt.getSource());
        if (evt.getPropertyName().equalsIgnoreCase(evt_henter)) {
            hentet=false;
        }
        if (evt.getPropertyName().equalsIgnoreCase(evt_hentet)) {
            hentet=true;

        }
        if (evt.getPropertyName().equalsIgnoreCase(evt_ny)) {
            ny=true;

        }

        // The copy applies only to an account without a dbkey, only on a kontoid change, and only
        // after the new event has set ny.
        if (konto.getDbkey()==null&&pname.equalsIgnoreCase("kontoid")&&ny){
            System.out.println("Kjører her... "+ny+" "+konto.getKontoid()+" "+(Integer)(evt.getOldValue()));
            // An old value of 0 marks the first id assignment, so a later renumbering of the same
            // record does not copy again.
            if (((Integer)evt.getOldValue())==0) {
                int k=(konto.getKontoid());
                jData d=new jData();

                try {
                    // This finds the highest existing kontoid below the new one. For example, with
                    // accounts 3000 and 3100, a new 3050 copies from 3000; if no lower account
                    // exists, nothing is copied.
                    d.query("select kontoid from konto where kontoid < "+k+" order by kontoid desc limit 1 ");

                    if (d.gotoFirst()) {
                        int ids=d.getPropertyint("kontoid");
                        kontoObject ko=regnskapUtil.getKontoById(ids);
                        try {
                            // The template is edited before copying, so konto takes the new id k
                            // and has opprettetav cleared instead of inheriting the template's
                            // values.
                            ko.setOpprettetav(null); //nullstill opprettet
                            ko.setKontoid(k); //bytter id
                            //kopiere data...
                            BeanUtils.copyProperties(konto, ko);
                            konto.setDbkey(null);//halv nullstilling
                            konto.setNavn("");

                        } catch (Exception ex) {
                            //ikke noe å bekymre seg
                        }
                    }


                } finally {
                    d.close();
                }
            }//slutt id er 0

        }//ny konto

        if (hentet) {
            // The kontonavn collection in RecordNameUtil is cleared on every event once the
            // account is loaded, not only on name changes.
            RecordNameUtil.kontonavn.clear();
            // Each pair, such as avdeling and tvavdeling, is kept mutually exclusive. Setting one
            // to true forces the other to false, while setting it to false leaves the other alone.
            if (pname.equalsIgnoreCase("tvavdeling")&&konto.getTvavdeling()) {
                konto.setAvdeling(false);
            }
            if (pname.equalsIgnoreCase("avdeling")&&konto.getAvdeling()) {
                konto.setTvavdeling(false);
            }
            
            if (pname.equalsIgnoreCase("tvprosjekt")&&konto.getTvprosjekt()) {
                konto.setProsjekt(false);
            }
            if (pname.equalsIgnoreCase("prosjekt")&&konto.getProsjekt()) {
                konto.setTvprosjekt(false);
            }
            
            if (pname.equalsIgnoreCase("tvdimensjon1")&&konto.getTvdimensjon1()) {
                konto.setDimensjon1(false);
            }
            if (pname.equalsIgnoreCase("dimensjon1")&&konto.getDimensjon1()) {
                konto.setTvdimensjon1(false);
            }

            if (pname.equalsIgnoreCase("tvdimensjon2")&&konto.getTvdimensjon2()) {
                konto.setDimensjon2(false);
            }
            if (pname.equalsIgnoreCase("dimensjon2")&&konto.getDimensjon2()) {
                konto.setTvdimensjon2(false);
            }
            
            
        }
    }
    
}
