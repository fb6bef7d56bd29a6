/*
 * Detaches the selected hour rows from their order by clearing hodeid and ordrenr and saving each
 * row. It then rebuilds the form's current order: its hours are saved, order lines regenerated
 * with EnkelTimeGruppering and saved under the header id, change tracking reset, and the order
 * recalculated.
 */
package com.garrevex.olfi.modules.timer.form.timeregistrering.actions;

import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.timerObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.timer.form.timeregistrering.TimeRegistreringForm;
import com.garrevex.olfi.modules.timer.service.EnkelTimeGruppering;
import com.garrevex.olfi.modules.timer.util.TimerUtil;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;

/**
 * 
 * Knappen som brukes for å fjerne timesføringer tilkoblet ordren 
 */
public class ReleaseTime extends AbstractAction {

    private final TimeRegistreringForm parentForm;

    public ReleaseTime(TimeRegistreringForm parentForm) {
        putValue(NAME,  "Frigjør time");
        putValue(SHORT_DESCRIPTION, "Frigjør time fra denne ordren");
        putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/add.png"));

        this.parentForm = parentForm;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        List<Integer> hodeider = new ArrayList<>();
        DBService dbService = new DBService(timerObject.class);
        Model[] rows = parentForm.grid.t.getSelectedObjects();
        for (Model model : rows) {
            timerObject time = (timerObject) model;
            // Zero means no order link, the same value isEnabled tests.
            time.setHodeid(0);
            time.setOrdrenr(0);
            dbService.lagre(time);
        }
        // The grid is refreshed before the order is rebuilt.
        parentForm.grid.refresh();

        // Order matters: hours are saved, then lines are regenerated from them, saved under the
        // header id, marked unchanged, and only then is the order recalculated.
        parentForm.getOrdreDAO().getTimeService().save();
        TimerUtil.generateOrdrelinjer(parentForm.getOrdreDAO(),new EnkelTimeGruppering(parentForm.getOrdreDAO()));
        parentForm.getOrdreDAO().getOrdreLinjer().saveLinjer(parentForm.getOrdreDAO().getHodeModel().getHodeid());
        parentForm.getOrdreDAO().getPresentation().resetChanged();
        parentForm.getOrdreDAO().calculateOrdre();
    }

    /**
     * Disabled if any selected row already has hodeid 0. Otherwise enabled with the tooltip "Legg
     * til ordre"; a null selection also enables it.
     */
    @Override
    public boolean isEnabled() {
        Model[] rows = parentForm.grid.t.getSelectedObjects();
        if (rows != null) {
            for (Model model : rows) {
                timerObject time = (timerObject) model;
                if (time.getHodeid() == 0) {
                    return false;
                }
            }
        }
        putValue(SHORT_DESCRIPTION, "Legg til ordre");
        return true;
    }

}
