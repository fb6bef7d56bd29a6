/*
 * Combo box of Server entries, shown as upper-cased client names, with JIDE type-to-search and an
 * optional preselected default. Every constructor ends in refreshItems, which stores the list and
 * default and reruns init, so later refreshes follow the same path.
 */
package com.garrevex.db.components;

import com.jidesoft.swing.SearchableUtils;
import com.garrevex.db.Server;

import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class ServerComboBox extends JComboBox {

    private List<Server> servers;
    private Server defaultServer;

    public ServerComboBox(Server[] items, Server defaultServer) {
        List<Server> servers = new ArrayList<>();
        for (Server server: items) {
            servers.add(server);
        }
        refreshItems(servers, defaultServer);
    }

    public ServerComboBox(Server[] items) {
        this(items,null);
    }

    public ServerComboBox(List<Server> items,Server defaultServer) {
        refreshItems(items,defaultServer);
    }
    
    public ServerComboBox(List<Server> items) {
        this(items,null);
    }

    public ServerComboBox() {
        // The cast chooses the list constructor; a null list leaves Swing's empty default model in
        // place.
        this((List<Server>)null);
    }

    private void init() {
        // A null list keeps whatever model is already set instead of clearing it.
        if (servers != null) {
            setModel(new DefaultComboBoxModel(this.servers.toArray(new Server[servers.size()])));
        }
        setRenderer(new ServerRenderer());

        if (defaultServer != null) {
            // Because the combo is not editable, Swing selects the default only if an equal entry
            // exists in the model.
            this.setSelectedItem(defaultServer);
        }
        
        SearchableUtils.installSearchable(this);


       
        
    }

    public void refreshItems(List<Server> servers,Server defaultServer) {
        this.servers = servers;
        this.defaultServer = defaultServer;
        init();
    }
    
    
    
    @Override
    public Server getSelectedItem() {
        // Entries are always Server objects, so the cast lets callers skip their own.
        return (Server)super.getSelectedItem();
    }
    
    
    

}
