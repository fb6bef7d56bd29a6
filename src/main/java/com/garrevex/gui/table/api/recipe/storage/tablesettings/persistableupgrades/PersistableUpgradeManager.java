/*
 * Upgrades a persisted table recipe in place: when the recipe has version -1 and its temporary
 * store lacks the "doNotUpgradeSums" key, every BigDecimal and decimal field of the template
 * object's class is marked summable through GarrevexTableHelper. The whole table is then saved so
 * the change outlives the session.
 */
package com.garrevex.gui.table.api.recipe.storage.tablesettings.persistableupgrades;

import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.TablePersistance;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.table.helper.GarrevexTableHelper;

public class PersistableUpgradeManager
{
    public static void upgradeRecipe(GarrevexTable garrevexTable, GarrevexTablePersistableRecipe persistableRecipe, Object templateObject)
    {
        boolean needToPersist = false;
        // Both conditions must hold; the temporary-store key lets a caller skip the sum upgrade
        // for a version -1 recipe.
        if (persistableRecipe.getVersion() == -1 && !persistableRecipe.getTemporaryStore().containsKey("doNotUpgradeSums"))
        {
            boolean changed = makeAllDecimalsSummable(persistableRecipe, templateObject);
            needToPersist = changed || needToPersist;
        }
        if(needToPersist)
            TablePersistance.saveTable(garrevexTable);
    }
    
    private static boolean makeAllDecimalsSummable(GarrevexTablePersistableRecipe persistableRecipe, Object templateObject)
    {
        GarrevexTableHelper.setAllBigDecimalFieldsSummable(persistableRecipe, templateObject.getClass());
        GarrevexTableHelper.setAllDecimalFieldsSummable(persistableRecipe, templateObject.getClass());

        // Returns true unconditionally, so the table is saved every time the upgrade branch runs.
        return true;
    }
    
}
