/*
 * Dimension subform for an order line. It uses the ordrelinjedimensjoner layout and adds search
 * lookups for section and activity, each filtered by the line's current project, and for activity
 * also by its section. setCurrentObject lets the caller point the form at another line.
 */
package com.garrevex.olfi.modules.ordre.subforms;

import com.garrevex.dataObjects.aktivitetObject;
import com.garrevex.dataObjects.avsnittObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.dataObjects.utils.whereStatement;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.forms_2;

import java.util.List;
import java.util.Vector;

public class subOrdreLinjeDimensjon extends dataForm
{
    public subOrdreLinjeDimensjon(ObjectData data)
    {
        super(forms_2.getForm(forms_2.form_ordrelinjedimensjoner), data, "Dimensjoner", "Dimensjoner", false);
        setPreferredSize(null);

        buildForeground();

        // The filter is given the prosjektid value model itself, not its current value, so it is
        // tied to the project selected on the line.
        List avsnittWhere = new Vector();
        avsnittWhere.add(new whereStatement("PROSJEKTID", data.getPresentation().getModel("prosjektid"), "="));
        addSearch("AVSNITTID", avsnittObject.class.getName(), data.getPresentation().getModel("avsnittid"), "avsnittid", avsnittWhere);

        // An activity needs both conditions, since it belongs to a section within a project.
        List aktivitetWhere = new Vector();
        aktivitetWhere.add(new whereStatement("PROSJEKTID", data.getPresentation().getModel("prosjektid"), "="));
        aktivitetWhere.add(new whereStatement("AVSNITTID", data.getPresentation().getModel("avsnittid"), "="));
        addSearch("AKTIVITETID", aktivitetObject.class.getName(), data.getPresentation().getModel("aktivitetid"), "aktivitetid", aktivitetWhere);
    }

    /**
     * Rebinds the form's data to the given line; the searches read from the same presentation
     * models.
     */
    public void setCurrentObject(linjeObject l)
    {
        data.setCurrentModel(l);
    }

    private void buildForeground()
    {
    }
}
