/*
 * Enumerates three groupings of batch lists, each pairing a provider with a display title and an
 * icon. Callers pick a constant, read its title and icon, and call getProvider().getBatches() to
 * obtain the list. Every provider builds a new DBService for batchObject on each call and returns
 * its getResult, so the three constants differ only in title and icon.
 */
package com.garrevex.olfi.modules.varer.batch.gui;

import com.garrevex.dataObjects.batchObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.icons.GarrevexIcons;

import java.util.List;

import javax.swing.ImageIcon;

public enum BatchGroupings {

    ONGOING(new BatchProvider() {

        @Override
        public List<batchObject> getBatches() {
            DBService<batchObject> dbService = new DBService<batchObject>(batchObject.class);
            return dbService.getResult();
        }
    }, "Batch", GarrevexIcons.getIcon("images/16/check.png")),
    FINISHED(new BatchProvider() {

        @Override
        public List<batchObject> getBatches() {
            DBService<batchObject> dbService = new DBService<batchObject>(batchObject.class);
            return dbService.getResult();
        }
    }, "Avsluttede", GarrevexIcons.getIcon("images/16/check_red.png")),
    ALL(new BatchProvider() {

        @Override
        public List<batchObject> getBatches() {
            DBService<batchObject> dbService = new DBService<batchObject>(batchObject.class);
            return dbService.getResult();
        }
    }, "Alle", GarrevexIcons.getIcon("images/16/column-chart.png"));

    private final BatchProvider provider;
    private final String title;

    private final ImageIcon icon;

    private BatchGroupings(BatchProvider provider, String title, ImageIcon icon) {
        this.provider = provider;
        this.title = title;
        this.icon = icon;
    }

    public BatchProvider getProvider() {
        return provider;
    }

    public String getTitle() {
        return title;
    }

    public ImageIcon getIcon() {
        return icon;
    }

    /**
     * Single-method source of batches, implemented inline by each enum constant.
     */
    public static interface BatchProvider {

        public List<batchObject> getBatches();
    }

}
