/*
 * Static entry point that passes model saves to SaveUtil.saveObject and filtered loads to
 * DataListUtil.getAll, returning their results and exceptions unchanged.
 */
package com.garrevex.server;

import com.jgoodies.binding.beans.Model;
import com.garrevex.server.db.DataListUtil;
import com.garrevex.server.db.SaveUtil;
import com.garrevex.server.db.WhereObject;

public class DBFactory {

    public static boolean saveModel(Model model) throws Exception {
        return SaveUtil.saveObject(model);
    }

    public static Object[] getModels(WhereObject wo) throws Exception {
        return DataListUtil.getAll(wo);
    }

}
