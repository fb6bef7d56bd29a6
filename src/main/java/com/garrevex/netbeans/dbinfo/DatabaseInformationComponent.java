/*
 * Supplies the platform status line with one database status item, which is created once per
 * provider instance and returned on every request.
 */
package com.garrevex.netbeans.dbinfo;

import com.garrevex.olfi.view.statusbar.DbStatusBarItem;

import java.awt.Component;

import org.openide.awt.StatusLineElementProvider;

public class DatabaseInformationComponent implements StatusLineElementProvider {

    private final DbStatusBarItem dbinfo = new DbStatusBarItem();

    @Override
    public Component getStatusLineElement() {
        return dbinfo;
    }
}
