/*
 * Holds the state behind a panel-based form: a form object, a DynaBean, two data nodes and a map
 * of binding ValueModels keyed by id. Callers push values into bound fields through setValue,
 * which looks up the model by id and writes to it.
 */
package com.garrevex.zform.components;

import com.jgoodies.binding.value.ValueModel;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.zform.ZForm;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;

import org.apache.commons.beanutils.DynaBean;

public class ZRtForm extends JPanel {

    private DynaBean dynaBean = null;

    private ZForm form = null;
    private Map<String, ValueModel> ValueModels = new HashMap<String, ValueModel>();

    private rep_nodeObject data = null;
    private rep_nodeObject formdata = null;

    public rep_nodeObject getFormdata() {
        return formdata;
    }

    public void setFormdata(rep_nodeObject formdata) {
        this.formdata = formdata;
    }

    public rep_nodeObject getData() {
        return data;
    }

    public void setData(rep_nodeObject data) {
        this.data = data;
    }

    /**
     * The id must already be a key in the map; an unknown id makes get return null, and the call
     * then fails with a NullPointerException.
     */
    public void setValue(String id, Object o) {
        ValueModel valueModel = getValueModels().get(id);
        valueModel.setValue(o);
    }

    public Map<String, ValueModel> getValueModels() {
        return ValueModels;
    }

    /**
     * Stores the given map itself, so later changes the caller makes to it are seen here.
     */
    public void setValueModels(Map<String, ValueModel> valueModels) {
        ValueModels = valueModels;
    }

    public ZForm getForm() {
        return form;
    }

    public void setForm(ZForm form) {
        this.form = form;
    }

    public DynaBean getDynaBean() {
        return dynaBean;
    }

    public void setDynaBean(DynaBean dynaBean) {
        this.dynaBean = dynaBean;
    }

}
