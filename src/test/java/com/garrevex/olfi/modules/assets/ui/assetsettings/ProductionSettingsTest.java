/*
 * Checks that the production settings controller refuses to save a rentable asset whose hours per
 * day lie outside the allowed range, and saves it once the value is back inside. It reads the
 * value straight from the asset wrapped by its presentation model.
 */
package com.garrevex.olfi.modules.assets.ui.assetsettings;

import com.garrevex.dataObjects.anleggsregisterObject;
import com.garrevex.olfi.modules.assets.dataobjects.AssetDAO;
import com.garrevex.testsupport.TestDatabase;
import com.jgoodies.binding.PresentationModel;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** A rentable asset's Produksjon tab: "Timer pr dag" is checked (0–24) before the asset is saved. */
class ProductionSettingsTest {

    @Test
    void hoursPerDayAreCheckedBeforeSaving() throws Exception {
        TestDatabase.ready();
        anleggsregisterObject a = AssetDAO.getNewAssetWithListeners();
        a.setUtleie(true);
        // The presentation model wraps this same asset object, so the hours set on a after this
        // line are what save() checks.
        ProductionSettingController c = new ProductionSettingController(new PresentationModel<>(a), new ProductionSettingsLayout());
        // 30 is above the 24-hour limit, so save() must return false and keep the asset unsaved.
        a.setProduksjontimerprdag(30);
        assertFalse(c.save());
        // 8 lies inside 0–24, so the same controller now saves.
        a.setProduksjontimerprdag(8);
        assertTrue(c.save());
    }
}
