/*
 * Extends purreObject with lazily loaded links to its kundeObject and reskontroposterObject. The
 * constructor copies the bean properties of the given purreObject into this instance. Each getter
 * then queries once through DBService by the copied id and caches the result. The setters let a
 * caller supply an already loaded object and skip the query, and both getters reuse the db field.
 */
package com.garrevex.dataObjects.extensions;

import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.purreObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.db.DBService;

import java.lang.reflect.InvocationTargetException;

import org.apache.commons.beanutils.BeanUtils;

public class Purre extends purreObject {
    private kundeObject customer = null;
    private reskontroposterObject reskontro = null;
    private DBService db;

    public Purre(purreObject  purre) {
        try {
            // If copying fails with either checked exception, the trace is printed and
            // construction still completes.
            BeanUtils.copyProperties(this, purre);
        }catch (IllegalAccessException ex) {
            ex.printStackTrace();
        }catch (InvocationTargetException ex) {
            ex.printStackTrace();
        }
    }

    public kundeObject getCustomer() {
        if (customer == null) {
            db = new DBService<>(kundeObject.class);
            db.hente(ModelObject.DATA_EQUAL,getKundeid());    
            try {
                // If getModel throws, customer stays null, so the next call queries again.
                customer = (kundeObject)db.getModel();
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        return customer;
    }

    public void setCustomer(kundeObject customer) {
        this.customer = customer;
    }

    public reskontroposterObject getReskontro() {
        if (reskontro ==null) {
            db = new DBService<>(reskontroposterObject.class);
            db.hente(ModelObject.DATA_EQUAL,getReskontroposterid());    
            try {
                reskontro = (reskontroposterObject)db.getModel();
            }catch (Exception e) {
                e.printStackTrace();
            }
        } 
            return reskontro;
    }

    public void setReskontro(reskontroposterObject reskontro) {
        this.reskontro = reskontro;
    }
}
