/*
 * Static entry points that pass one model or a list of models to SaveUtil for insert or update,
 * and a WhereObject to DataListUtil for a paged query.
 */
package com.garrevex.server;

import com.jgoodies.binding.beans.Model;
import com.garrevex.server.db.DataListUtil;
import com.garrevex.server.db.SaveUtil;
import com.garrevex.server.db.WhereObject;

import java.util.List;

public class DBFactory {

    public static boolean saveModel(Model mod) throws Exception {
        return SaveUtil.saveObject(mod);

    }

    public static boolean saveModel(List<Model> mod) throws Exception {
        return SaveUtil.saveObject(mod);

    }

    public static Object[] getModels(WhereObject wo) throws Exception {
        return DataListUtil.getAll(wo);
    }
}
