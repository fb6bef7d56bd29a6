/*
 * Declares a search object that takes its data either as ObjectData or as an Object array and
 * returns it as an Object array. It also accepts a data form, a component, a where list, main data
 * and a modifier string.
 */
package com.garrevex.olfi.view.interfaces;

import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.olfi.modules.dataForms.dataForm;

import java.awt.Component;
import java.util.List;

public interface ObjectSearch {

    public void setDataObject(ObjectData data);
    /**
     * Overload of the ObjectData setter; getDataObject returns the Object array form whichever
     * setter was used.
     */
    public void setDataObject(Object[] data);
    public Object[] getDataObject();
    public void setDataForm(dataForm param);
    public int getTableIndex();
    public void setComponent(Component c);
    public void setWhereList(List list);
    public void setMainData(ObjectData data);
    public String getModifier();
    public void setModifier(String property);
}
