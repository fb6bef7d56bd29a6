/*
 * Company object prefilled at construction by copying all bean properties from the workbench's
 * current company; reflection failures are ignored silently.
 */
package com.garrevex.core;

import com.garrevex.dataObjects.firmaObject;

import java.lang.reflect.InvocationTargetException;

import org.apache.commons.beanutils.BeanUtils;

public class FirmaData extends firmaObject {
    
    public FirmaData() {
        super();
        try {
            BeanUtils.copyProperties(this, Workbench.getFirma());
        } catch (InvocationTargetException ex) {
        } catch (IllegalAccessException ex) {}
    }
}
