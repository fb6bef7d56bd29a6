/*
 * Fills null bean properties of a model with type-based defaults through reflection and can save
 * the model afterwards. A property is found by matching its name, ignoring case, against the
 * public get and set methods. The getter decides whether a fix is needed, and the setter receives
 * either values the caller gives or defaults built from its parameter types. The model is saved
 * only when a setter call succeeded and saving was asked for.
 */
package com.garrevex.olfi.services.fakturaweb;

import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.dataObjects.utils.GarrevexModel;
import com.garrevex.db.EntityService;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Fixer som setter inn standardverdier i felter som er null
 */
public class FakturawebNullDataFixer {

    /***
     * Setter inn null-verdiene som er angitt her med standardverdi
     * dersom den ikke er angitt
     * @param model
     * @param save
     * @param fields 
     */
    public static void setValueNotNull(GarrevexModel model, boolean save , String ... fields){
        // Passes a null array, so each field gets the defaults derived from its setter's parameter
        // types.
        for (String field : fields) {
            setValueNotNull(model, field, save, (Object[]) null);
        }
    }

    public static void setValueNotNull(GarrevexModel model, String fieldName , boolean save, Object ... defaultValue){
        Class<? extends GarrevexModel> aClass = model.getClass();
        boolean needFix = false;
        boolean modified = false;
        // Example: fieldName "banknavn" matches getBanknavn or GETBANKNAVN. The first matching
        // method that invokes without error decides needFix; a failing match is logged and the
        // search goes on.
        for (Method m : aClass.getMethods()) {
            if(m.getName().equalsIgnoreCase("get"+fieldName)){
                try {
                    Object invoke = m.invoke(model);
                    needFix = invoke == null;
                    break;
                } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException ex) {
                    Logger.getLogger(FakturawebNullDataFixer.class.getName()).log(Level.WARNING, null, ex);
                }
            }
        }

        if(needFix){
            for (Method m : aClass.getMethods()) {
                if(m.getName().equalsIgnoreCase("set"+fieldName)){
                    try {
                        Object[] def = defaultValue;
                        Class<?>[] parameterTypes = m.getParameterTypes();
                        // Caller values are used only when their count equals the setter's
                        // parameter count. Otherwise, for example with a null array or with two
                        // values for a one-argument setter, the defaults are built.
                        if(def == null || def.length != parameterTypes.length){
                            def = findDefaltValueFor(parameterTypes);
                        }
                        // If some parameter type has no default, the array is too short and invoke
                        // throws IllegalArgumentException. The exception is logged and modified
                        // stays false, so nothing is saved.
                        m.invoke(model, def);
                        modified = true;
                        break;

                    } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException ex) {
                        Logger.getLogger(FakturawebNullDataFixer.class.getName()).log(Level.SEVERE, null, ex);

                    }
                }
            }
        }

        // Saving needs both the save flag and a successful setter call, so an unchanged model is
        // never written.
        if(save && modified){
            EntityService.save(model);
        }
    }

    /**
     * Builds one value per parameter type, in order, and skips types it has no rule for. The
     * checks use isAssignableFrom, so a parameter declared as Object or Number also gets 0,
     * because the Integer rule comes first. Example: a setter taking (String, int) receives
     * ["N/A", 0]; date types get the current time, BigDecimal gets zero, and booleans get false.
     */
    private static Object[] findDefaltValueFor(Class<?>[] parameterTypes) {
        List<Object> values = new ArrayList<>();
        for (Class c : parameterTypes) {

            if(c.isAssignableFrom(Integer.class) || c.isAssignableFrom(int.class)){
                values.add(0);
            }else if(c.isAssignableFrom(Date.class)){
                values.add(new Date());
            }else if(c.isAssignableFrom(java.sql.Date.class)){
                values.add(new java.sql.Date(System.currentTimeMillis()));
            }else if(c.isAssignableFrom(Timestamp.class)){
                values.add(new Timestamp(System.currentTimeMillis()));
            }else if(c.isAssignableFrom(String.class)){
                values.add("N/A");
            }else if(c.isAssignableFrom(BigDecimal.class)){
                values.add(BigDecimal.ZERO);
            }else if(c.isAssignableFrom(Boolean.class) || c.isAssignableFrom(boolean.class)){
                values.add(false);
            }
        }
        return values.toArray();
    }

  
    /**
     * Demonstration run: prints banknavn of a fresh bank account object, fills it if null with
     * saving enabled, and prints it again.
     */
    public static void main(String[] args) {
        bankkontoObject bankkontoObject = new bankkontoObject();
        System.out.println(bankkontoObject.getBanknavn());
        setValueNotNull(bankkontoObject, "banknavn", true);
        System.out.println(bankkontoObject.getBanknavn());
    }
}
