/*
 * Checks each given name against the properties that BeanPropertyUtil reports for rep_nodeObject.
 * It throws InvalidPropertyException for the first name that matches none, and an empty array
 * passes.
 */
package com.garrevex.olfi.tool.cmstreetable;

import com.garrevex.beanproperty.BeanPropertyUtil;
import com.garrevex.beanproperty.InvalidPropertyException;
import com.garrevex.dataObjects.rep_nodeObject;

public class CmsTreeTableUtil {

    public static void validateFields(String[] propertyNames) throws InvalidPropertyException {
        allFields:
        for (String testName : propertyNames) {
            for (String field : BeanPropertyUtil.getFields(new rep_nodeObject())) {
                if (testName.equals(field)) {
                    continue allFields;
                }
            }
            throw new InvalidPropertyException(testName, rep_nodeObject.class);
        }
    }
}
