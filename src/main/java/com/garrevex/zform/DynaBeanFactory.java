/*
 * Builds a commons-beanutils DynaBean that carries the values of a ZForm's fields, in two passes
 * over the same groups and fields. The first pass turns each field component into a typed property
 * named by the field id, and a chain of type tests picks String, Boolean, BigDecimal, Integer or
 * Date. The bean class is then built and one instance created. The second pass copies each field's
 * value into its property, cast to the type chosen in the first pass, so both chains must keep the
 * same branches in the same order.
 */
package com.garrevex.zform;

import com.garrevex.zform.components.BigDecimalField;
import com.garrevex.zform.components.BooleanField;
import com.garrevex.zform.components.ComboBox;
import com.garrevex.zform.components.DateField;
import com.garrevex.zform.components.IntField;
import com.garrevex.zform.components.TextAreaField;
import com.garrevex.zform.components.TextField;
import com.garrevex.zform.components.ZField;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.beanutils.BasicDynaClass;
import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaClass;
import org.apache.commons.beanutils.DynaProperty;

public class DynaBeanFactory {

    /**
     * An empty form, or one whose fields all match no branch, gives a bean class with no
     * properties. The declared exceptions can only come from creating the instance.
     */
    public static DynaBean getDynaBean(ZForm form) throws IllegalAccessException, InstantiationException {
        List< DynaProperty> dyna = new ArrayList();
        List<ZGroup> zgroups = form.getZgroups();
        for (ZGroup zGroup : zgroups) {
            List<ZField> zfields = zGroup.getZfields();
            for (ZField zField : zfields) {
                Class fieldClass = zField.getClass();
                // isAssignableFrom is tested on the component class, so a field matches when
                // its class is TextField or a subclass of it. Order matters: the first
                // matching branch decides the property type.
                if (TextField.class.isAssignableFrom(fieldClass)) {
                    DynaProperty property = new DynaProperty(zField.getId(), String.class);
                    dyna.add(property);

                } else if (BooleanField.class.isAssignableFrom(fieldClass)) {
                    DynaProperty property = new DynaProperty(zField.getId(), Boolean.class);
                    dyna.add(property);

                } else if (BigDecimalField.class.isAssignableFrom(fieldClass)) {
                    DynaProperty property = new DynaProperty(zField.getId(), BigDecimal.class);
                    dyna.add(property);

                } else if (IntField.class.isAssignableFrom(fieldClass)) {
                    DynaProperty property = new DynaProperty(zField.getId(), Integer.class);
                    dyna.add(property);

                } else if (DateField.class.isAssignableFrom(fieldClass)) {
                    DynaProperty property = new DynaProperty(zField.getId(), Date.class);
                    dyna.add(property);

                } else if (TextAreaField.class.isAssignableFrom(fieldClass)) {
                    DynaProperty property = new DynaProperty(zField.getId(), String.class);
                    dyna.add(property);

                } else if (ComboBox.class.isAssignableFrom(fieldClass)) {
                    DynaProperty property = new DynaProperty(zField.getId(), String.class);
                    dyna.add(property);
                } else {
                    // A field of an unknown component class gets no property and only a stderr
                    // line, so the bean has no entry for its id.
                    System.err.println("Ukjent class type in dynabean" + fieldClass.getName());
                }

            }
        }
        // Passing null as the bean class lets BasicDynaClass fall back to its default bean
        // implementation. The form name becomes the DynaClass name.
        DynaClass dynaClass = new BasicDynaClass(form.getName(), null, dyna.toArray(new DynaProperty[dyna.size()]));
        DynaBean newInstance = dynaClass.newInstance();
        for (ZGroup zGroup : zgroups) {
            List<ZField> zfields = zGroup.getZfields();
            for (ZField zField : zfields) {
                Class fieldClass = zField.getClass();
                // Each cast throws ClassCastException out of the method if the field holds a value
                // of another type. A null value passes the cast and is stored as null.
                if (TextField.class.isAssignableFrom(fieldClass)) {
                    newInstance.set(zField.getId(), (String) zField.getValue());

                } else if (BooleanField.class.isAssignableFrom(fieldClass)) {

                    newInstance.set(zField.getId(), (Boolean) zField.getValue());

                } else if (BigDecimalField.class.isAssignableFrom(fieldClass)) {

                    newInstance.set(zField.getId(), (BigDecimal) zField.getValue());

                } else if (IntField.class.isAssignableFrom(fieldClass)) {

                    newInstance.set(zField.getId(), (Integer) zField.getValue());

                } else if (DateField.class.isAssignableFrom(fieldClass)) {
                    // The value starts as the current time, so if the cast fails the catch keeps
                    // that time as the property value. A null value casts without error and is
                    // stored as null.
                    Date value = new Date();
                    try {
                        value = (Date) zField.getValue();
                    } catch (Exception e) {
                        e.printStackTrace();
                        System.out.println("Klarte ikke parse Date  returnerer " + value);
                    }
                    newInstance.set(zField.getId(), value);

                } else if (TextAreaField.class.isAssignableFrom(fieldClass)) {

                    newInstance.set(zField.getId(), (String) zField.getValue());

                } else if (ComboBox.class.isAssignableFrom(fieldClass)) {

                    newInstance.set(zField.getId(), (String) zField.getValue());

                } else {
                    // These fields got no property in the first pass, so nothing is set for them
                    // here.
                    System.err.println("Ukjent class type in dynabean");
                }

            }

        }
        return newInstance;

    }
}
