/*
 * A tab of the item form that shares the parent's DBService and shows the item's fixed prices, its
 * stock status and its supplier. When the presentation fires save or saveNew, the change is passed
 * to the Varepriser panel. The Varepriser callbacks open a price agreement or a cost form in the
 * master's main panel. The supplier label follows leverandorid, and its buttons open the supplier
 * forms. When lagerstyring is turned off, brukfifokost is set to 0.
 */
package com.garrevex.olfi.modules.varer.fastpris;

import com.jgoodies.swing.util.ActionLabel;
import com.jidesoft.swing.JideButton;
import com.garrevex.dataObjects.fastprisavtaleObject;
import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.lager.status.LagerStatusTabbedPane;
import com.garrevex.olfi.modules.varer.formVareLevEdit;
import com.garrevex.olfi.modules.varer.formVareLeverandor;
import com.garrevex.olfi.modules.varer.formVarer;
import com.garrevex.olfi.modules.varer.subformVaresalg;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.SwingWorker;

public final class SubformVarePriser extends dataForm {

    private LagerStatusTabbedPane status;
    private Varepriser varepriser = null;
    private ActionLabel leverandor;
    private dataForm master;

    /**
     * Returns two workers for the given item, the price panel's first and the stock status's
     * second. The constructor must have run so that both panels exist.
     */
    public List<SwingWorker> getSwingWorker(varerObject v) {
        List<SwingWorker> s = new ArrayList<SwingWorker>();
        SwingWorker swingWorker = varepriser.getSwingWorker(v);
        s.add(swingWorker);

        SwingWorker swingWorker1 = status.getSwingWorker(v);
        s.add(swingWorker1);

        return s;
    }

    @SuppressWarnings("static-access")
    public SubformVarePriser(formVarer mast, DBService dbData) {
        // Uses the dbData passed in as its own data, so this tab and the item form work on the
        // same record.
        super("forms/VARE_SALGFASTPRIS.jfrm", dbData, "priser", "priser", false);

        this.master = mast;

        // Property names are compared ignoring case. Only save and saveNew pass prices to
        // Varepriser.
        this.data.getPresentation().addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equalsIgnoreCase("save") || evt.getPropertyName().equalsIgnoreCase("saveNew")) {
                    save();
                }
            }
        });

        /**
         * Varestatus
         */
        status = new LagerStatusTabbedPane(mast);
        ZPanel pVS = new ZPanel(new BorderLayout());
        pVS.add(status, BorderLayout.WEST);
        this.replaceComponent("VARESTATUS", pVS);

        Gridformat = "bredde";

        // Applies the current lagerstyring value once before listening, so an item that loads with
        // it off also gets brukfifokost reset.
        lagerstyring(data.getPresentation().getModel("lagerstyring").booleanValue());

        data.getPresentation().getModel("lagerstyring").addPropertyChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // Acts only on a real change of value.
                if (!evt.getNewValue().equals(evt.getOldValue())) {
                    Boolean value = (Boolean) evt.getNewValue();
                    boolean enabled = value.booleanValue();
                    lagerstyring(enabled);
                }
            }
        });
        data.getPresentation().getModel("vareid").addPropertyChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
            }
        });

        data.getPresentation().getModel("vareid").addPropertyChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
            }
        });


        // Built from the model current at construction time.
        varepriser = new Varepriser((varerObject) data.getModel()) {

            @Override
            public void openAvtale(fastprisavtaleObject o) {

                // Opens the agreement in its own form, filtered to its id and moved to its first
                // record, with the master item form as its superform.
                FastprisAvtale of = new FastprisAvtale();
                of.data.addPersistentWhere("fastprisavtaleid", o.getFastprisavtaleid(), "=");
                of.activate();
                of.forste();
                dataForm x = SubformVarePriser.this.master;

                of.setSuperForm(x, null);
                x.getMainForm().setNewMainPanel(null, of);
            }

            @Override
            public void openKost() {
                // Opens the sales form on the same DBService, primed with the current item's
                // vareid and leverandorid before it is activated.
                subformVaresalg salg = new subformVaresalg(SubformVarePriser.this.master, (DBService) SubformVarePriser.this.getDBService());
                dataForm x = SubformVarePriser.this.master;
                salg.setSuperForm(x, null);
                salg.vareidEvent(((varerObject) (((DBService) SubformVarePriser.this.getDBService()).getModel())).getVareid());
                salg.leverandorEvent(((varerObject) (((DBService) SubformVarePriser.this.getDBService()).getModel())).getLeverandorid());
                salg.activate();
                x.getMainForm().setNewMainPanel(null, salg);

            }
        };

        // Clicking the supplier label runs the same edit as the edit button.
        leverandor = new ActionLabel(action);

        replaceComponent("PRISER", varepriser);

        // Supplier label on the left; on the right, the edit button followed by the supplier-list
        // button.
        ZPanel p = new ZPanel();
        p.add(leverandor, BorderLayout.WEST);

        ZPanel bb = new ZPanel();
        ZPanel bb2 = new ZPanel();

        p.add(bb, BorderLayout.EAST);

        bb.add(getNewEditButton(endreLeverandor), BorderLayout.CENTER);
        bb.add(bb2, BorderLayout.EAST);
        bb2.add(getNewEditButton(leverandorGrid), BorderLayout.CENTER);


        replaceComponent("LEVERANDOR", p);

        // Label text is the id, a space and the name, with "Ukjent" when the name is missing or
        // empty. Supplier 12 with no name shows "12 Ukjent". The text is set only when
        // leverandorid changes.
        data.getPresentation().getModel("leverandorid").addPropertyChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                varerObject o = (varerObject) data.getModel();
                String navn = o.getLeverandornavn();
                if (navn == null || navn.length() == 0) {
                    navn = "Ukjent";
                }
                leverandor.setText(o.getLeverandorid() + " " + navn);
            }
        });

    }

    public void save() {
        varepriser.save();
    }

    public dataForm getmainFormx() {
        return this;
    }

    /**
     * Turning lagerstyring off forces brukfifokost to 0; turning it on leaves brukfifokost as it
     * is.
     */
    private void lagerstyring(boolean enabled) {
        if (!enabled) {
            data.getPresentation().getModel("brukfifokost").setValue(0);
        }
    }
    public Action endreLeverandor = new AbstractAction("") {

        {
            putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/edit.png"));
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            endreLeverandor();
        }
    };
    public Action leverandorGrid = new AbstractAction("") {

        {
            putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/table.png"));
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            endreLeverandorGrid();
        }
    };
    public Action action = new AbstractAction("Åpne leverandor") {

        {
            putValue(SHORT_DESCRIPTION, "Åpne leverandor");
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            endreLeverandor();
        }
    };

    /**
     * Shows the supplier list for the shared item data in the master's main form.
     */
    private void endreLeverandorGrid() {
        formVareLeverandor of = new formVareLeverandor((DBService) data, null);
        of.setSuperForm(master.getMainForm(), null);
        master.getMainForm().setNewMainPanel(null, of);
    }

    private void endreLeverandor() {
        // The override writes the chosen supplier id back into the current item's model.
        formVareLevEdit of = new formVareLevEdit((DBService) data) {

            @Override
            public void setLevPaaVare(int id) {
                ((varerObject) (SubformVarePriser.this.getDBService().getModel())).setLeverandorid(id);
            }
        };
        ((DBService) of.data).addPersistentWhere("vareid", ((varerObject) (((DBService) data).getModel())).getVareid(), "=");
        ((DBService) of.data).addPersistentWhere("leverandorid", ((varerObject) (((DBService) data).getModel())).getLeverandorid() + "", "=");

        // Here the superform is the master's main form, not the master itself as in openAvtale.
        // The form is placed first, then activated and moved to its first record.
        of.setSuperForm(master.getMainForm(), null);
        master.getMainForm().setNewMainPanel(null, of);
        of.activate();
        of.forste();

    }

    /**
     * The shared DBService that the Varepriser callbacks and the supplier forms read from.
     */
    @Override
    public ObjectData getDBService() {
        return data;
    }

    /**
     * Icon-only flat button; the text is cleared so only the action's icon shows.
     */
    private JButton getNewEditButton(Action a) {
        JideButton button = new JideButton(a);
        button.setText(null);
        button.setButtonStyle(JideButton.FLAT_STYLE);
        return button;
    }
}
