/*
 * Single-selection list of servers drawn with ServerRenderer; refreshItems stores the array and
 * default, then reapplies the model, renderer and selection.
 */
package com.garrevex.db.components;

import com.garrevex.db.Server;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JList;
import javax.swing.ListSelectionModel;

public class ServerList extends JList {

    private Server[] servers;
    private Server defaultServer;

    public ServerList(Server[] items, Server defaultServer) {
        refreshItems(items, defaultServer);
    }

    public ServerList(Server[] items) {
        this(items, null);
    }

    /**
     * Don't use this for serverlist.
     */
    public ServerList() {
        // Passes a null array, which leaves Swing's empty default model.
        this(null);
    }

    private void init() {
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        if (servers != null) {
            // DefaultComboBoxModel also implements ListModel, so it can back a JList.
            setModel(new DefaultComboBoxModel(this.servers));
        }
        setCellRenderer(new ServerRenderer());

        if (defaultServer != null) {
            // Selects the default and scrolls it into view; nothing changes if it is not in the
            // list.
            this.setSelectedValue(defaultServer, true);
        }

    }

    public void refreshItems(Server[] servers, Server defaultServer) {
        this.servers = servers;
        this.defaultServer = defaultServer;
        init();
    }

    @Override
    public Server getSelectedValue() {
        return (Server) super.getSelectedValue();
    }

}
