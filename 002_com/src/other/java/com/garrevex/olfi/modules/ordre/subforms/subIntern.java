/*
 * Builds the internal-order subform from the ORDREINTERN layout and swaps its named placeholders
 * for components bound to the shared presentation model of the given DBService. These include the
 * internal customer number with a customer search, read-only name fields, dimension, warehouse and
 * department pickers for both the source and the internal side, and two project/section/activity
 * choosers. A value listener on the internal customer number refreshes the shown name. When an
 * already set, nonzero customer number is changed, settKundeInternValues loads that customer and
 * rewrites department, project, section, activity and warehouse on the order head.
 */
package com.garrevex.olfi.modules.ordre.subforms;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.value.AbstractValueModel;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.search.sokObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.DBService;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.project.structure.ui.chooser.ActivityChooser;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JTextField;

@SuppressWarnings({"serial", "unused"})
public final class subIntern extends dataForm
{
    // Chooser bound to prosjektid/avsnittid/aktivitetid. It is kept so that replaceProjectField
    // can uninstall its listeners before building a new one.
    private ActivityChooser activityChooser;
    // Second chooser, bound to the _intern project, section and activity properties and managed by
    // replaceProjectFieldIntern.
    private ActivityChooser activityChooserIntern;
    final IdNameJDataComboTable avdeling_fra;
    // Integer field sharing the "kundeid_intern" value model with the customer search and the
    // change listener, so both typing and a search pick reach the listener.
    JTextField kundeid_intern;
    // Read-only display of the internal customer's name. The listener and settKundeInternValues
    // rewrite its text.
    JTextField kundeid_intern_name;
    final IdNameJDataComboTable lagerid_fra;


    public subIntern(final DBService data)
    {
        // The layout file defines placeholders named in upper case, such as KUNDEID_INTERN; each
        // replaceComponent call below puts a bound component in place of one of them.
        // setPreferredSize(null) returns sizing to the layout's computed preferred size.
        super("forms/ORDREINTERN.jfrm", data, "internordre", "internordre", false);
        setPreferredSize(null);

        // Setter opp kundeid
        PresentationModel presentationModel = data.getPresentation();
        AbstractValueModel model = presentationModel.getModel("kundeid_intern");
        kundeid_intern = CustomComponentFactory.createIntegerField(model);

        // Attaches a customer lookup over kundeObject to the field; a chosen customer is written
        // into the same model.
        sokObject.addSearch(new DBService(kundeObject.class), kundeid_intern, "kunde", model, null, null, true);

        model.addValueChangeListener(new PropertyChangeListener()
        {
            @Override
            public void propertyChange(PropertyChangeEvent evt)
            {
                System.err.println("evt : " + evt.getNewValue());
                // The name is read back from the order head rather than from the event value. This
                // relies on the model having already stored the new number.
                if(evt.getNewValue() != null)
                {
                    kundeid_intern_name.setText(RecordNameUtil.getKundenavn(((hodeObject) data.getModel()).getKundeid_intern()));
                }
                // Customer defaults are applied only when a previous, nonzero number is replaced.
                // For example, going from 0 to 1234 only updates the name, while changing 1234 to
                // 5678 also calls settKundeInternValues(5678).
                if(evt.getOldValue() != null)
                {
                    if(evt.getNewValue() != evt.getOldValue())
                    {
                        // The values are converted through their text form, so both Integer and
                        // String model values parse to the same int.
                        String newValue = evt.getNewValue() + "";
                        int oldInt = Integer.parseInt(evt.getOldValue().toString());

                        if(oldInt != 0)
                        {
                            settKundeInternValues(Integer.parseInt(newValue));
                        }
                    }
                }
            }
        });

        UiUtils.enterNextFocus(kundeid_intern);
        // Initial name for the number already stored on the order head.
        kundeid_intern_name = new JTextField(RecordNameUtil.getKundenavn(((hodeObject) data.getModel()).getKundeid_intern()));
        kundeid_intern_name.setEditable(false);

        // Shows the order's own customer as "id-name", for example "1234-Name". It is neither
        // focusable nor editable, so Enter-key focus traversal skips it.
        JTextField idName = new JTextField(((hodeObject) data.getModel()).getKundeid() + "-" + ((hodeObject) data.getModel()).getNavn());
        idName.setFocusable(false);
        idName.setEditable(false);


        // The pickers list rows of dimensjon1 and dimensjon2 filtered by "PASSIV = 0" and write
        // the chosen id into dimensjon1id and dimensjon2id. Enter moves focus from the first to
        // the second.
        IdNameJDataComboTable dim1 = new IdNameJDataComboTable("DIMENSJON1ID", "NAVN", "dimensjon1", "PASSIV = 0", true, GarrevexIcons.getIcon("images/16/pin_green.png"), "", false, data.getPresentation().getModel("dimensjon1id"));
        IdNameJDataComboTable dim2 = new IdNameJDataComboTable("DIMENSJON2ID", "NAVN", "dimensjon2", "PASSIV = 0", true, GarrevexIcons.getIcon("images/16/pin_yellow.png"), "", false, data.getPresentation().getModel("dimensjon2id"));
        UiUtils.enterNextFocus(new Component[]{dim1, dim2});
        replaceComponent("DIMENSJON1ID", dim1);
        replaceComponent("DIMENSJON2ID", dim2);

        // Same tables and filter, but bound to the _intern properties and placed in the _INTERN
        // placeholders.
        IdNameJDataComboTable dim11 = new IdNameJDataComboTable("DIMENSJON1ID", "NAVN", "dimensjon1", "PASSIV = 0", true, GarrevexIcons.getIcon("images/16/pin_green.png"), "", false, data.getPresentation().getModel("dimensjon1id_intern"));
        IdNameJDataComboTable dim21 = new IdNameJDataComboTable("DIMENSJON2ID", "NAVN", "dimensjon2", "PASSIV = 0", true, GarrevexIcons.getIcon("images/16/pin_yellow.png"), "", false, data.getPresentation().getModel("dimensjon2id_intern"));
        UiUtils.enterNextFocus(new Component[]{dim11, dim21});
        replaceComponent("DIMENSJON1ID_INTERN", dim11);
        replaceComponent("DIMENSJON2ID_INTERN", dim21);

        // lagerid_fra and avdeling_fra are kept as fields; their internal counterparts are only
        // local.
        lagerid_fra = new IdNameJDataComboTable("LAGERID", "NAVN", "lager", null, true, GarrevexIcons.getIcon("images/16/storage.png"), "", true, data.getPresentation().getModel("lagerid"));
        IdNameJDataComboTable lager_intern = new IdNameJDataComboTable("LAGERID", "NAVN", "lager", null, true, GarrevexIcons.getIcon("images/16/storage.png"), "", true, data.getPresentation().getModel("lagerid_intern"));
        UiUtils.enterNextFocus(new Component[]{lagerid_fra, lager_intern});

        avdeling_fra = new IdNameJDataComboTable("AVDELINGID", "NAVN", "avdeling", null, true, GarrevexIcons.getIcon("images/16/paragraph.png"), "", false, data.getPresentation().getModel("avdelingid"));
        IdNameJDataComboTable avdeling_intern = new IdNameJDataComboTable("AVDELINGID", "NAVN", "avdeling", null, true, GarrevexIcons.getIcon("images/16/paragraph.png"), "", false, data.getPresentation().getModel("avdelingid_intern"));
        UiUtils.enterNextFocus(new Component[]{avdeling_fra, avdeling_intern});


        this.getJTextField("NAVN").setEditable(false);

        replaceComponent("KUNDEID_INTERN", kundeid_intern);
        replaceComponent("KUNDEID_INTERN_NAVN", kundeid_intern_name);
        replaceComponent("KUNDEID_NAVN", idName);
        replaceComponent("LAGERID", lagerid_fra);
        replaceComponent("LAGERID_INTERN", lager_intern);
        replaceComponent("AVDELINGID", avdeling_fra);
        replaceComponent("AVDELINGID_INTERN", avdeling_intern);

        // Each chooser replaces three placeholders and chains their focus: project, then section,
        // then activity.
        replaceProjectField();
        replaceProjectFieldIntern();

        // Initial focus goes to the internal customer number, with its text selected so typing
        // replaces it.
        kundeid_intern.selectAll();
        kundeid_intern.requestFocusInWindow();
    }

    // Builds a chooser for the order's project, section and activity, limited to rows matching
    // "tilbud = 0 and passiv = 0". The previous chooser's listeners are removed first so that it
    // no longer reacts to the shared models.
    private void replaceProjectField()
    {
        if(activityChooser != null)
        {
            activityChooser.uninstallListeners();
        }
        activityChooser = new ActivityChooser(
                "prosjektid",
                "avsnittid",
                "aktivitetid",
                data.getPresentation(),
                "tilbud = 0 and passiv = 0", null, null);
        replaceComponent("PROSJEKTID", activityChooser.getProjects());
        replaceComponent("AVSNITTID", activityChooser.getSections());
        replaceComponent("AKTIVITETID", activityChooser.getActivities());
        UiUtils.enterNextFocus(new Component[]{activityChooser.getProjects(), activityChooser.getSections(), activityChooser.getActivities()});
    }

    // Same as replaceProjectField, but for the _intern properties and placeholders, with the same
    // row filter.
    private void replaceProjectFieldIntern()
    {
        if(activityChooserIntern != null)
        {
            activityChooserIntern.uninstallListeners();
        }
        activityChooserIntern = new ActivityChooser(
                "prosjektid_intern",
                "avsnittid_intern",
                "aktivitetid_intern",
                data.getPresentation(),
                "tilbud = 0 and passiv = 0", null, null);
        replaceComponent("PROSJEKTID_INTERN", activityChooserIntern.getProjects());
        replaceComponent("AVSNITTID_INTERN", activityChooserIntern.getSections());
        replaceComponent("AKTIVITETID_INTERN", activityChooserIntern.getActivities());
        UiUtils.enterNextFocus(new Component[]{activityChooserIntern.getProjects(), activityChooserIntern.getSections(), activityChooserIntern.getActivities()});
    }

    // Looks up the customer. If none is found, nothing changes. Otherwise it shows the customer's
    // name and first blanks department, project, section and activity on the order head, so values
    // left from the previous customer do not survive. It then copies in the customer's warehouse,
    // department and project where these are set.
    private void settKundeInternValues(int kundeid)
    {
        kundeObject kunde = KundeUtils.getKunde(kundeid);

        if(kunde != null)
        {
            System.out.println("kundeid_intern: " + kunde.getKundeid());
            kundeid_intern_name.setText(kunde.getNavn());

            ((hodeObject) data.getModel()).setAvdelingid("");
            ((hodeObject) data.getModel()).setProsjektid("");
            ((hodeObject) data.getModel()).setAvsnittid("");
            ((hodeObject) data.getModel()).setAktivitetid("");

            // A warehouse id of 0 or less leaves the order's current warehouse as it is.
            // Department and project are copied only when non-null, and otherwise stay blank from
            // the reset above.
            if(kunde.getLagerid() > 0)
            {
                ((hodeObject) data.getModel()).setLagerid(kunde.getLagerid());
                System.out.println("setter getLagerid fra kunde : " + kunde.getLagerid());
            }
            if(kunde.getAvdelingid() != null)
            {
                ((hodeObject) data.getModel()).setAvdelingid(kunde.getAvdelingid());
                System.out.println("setter getAvdelingid fra kunde : " + kunde.getAvdelingid());
            }
            if(kunde.getProsjektid() != null)
            {
                ((hodeObject) data.getModel()).setProsjektid(kunde.getProsjektid());
                System.out.println("setter getProsjektid fra kunde : " + kunde.getProsjektid());
            }
            // Focus returns to the number field with its text selected, ready for the next entry.
            kundeid_intern.selectAll();
            kundeid_intern.requestFocusInWindow();

        }
    }
}
