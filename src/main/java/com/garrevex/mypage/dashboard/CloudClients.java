/*
 * A dashboard panel that shows one CloudClientsComponent. Because that component loads its rows
 * only when it is built, refresh throws it away and builds a new one.
 */
package com.garrevex.mypage.dashboard;

import com.garrevex.db.Server;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.view.interfaces.Refreshable;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class CloudClients extends JPanel implements Refreshable{

    private final Server server;

    public CloudClients (Overlayable panel, Server server) {
        super(new BorderLayout());
        this.server = server;
        CloudClientsComponent cloudClientsComponent = new CloudClientsComponent(server);
        this.add(cloudClientsComponent);
    }





    @Override
    public void refresh() {
        // removeAll comes first so that only one table is present. revalidate and repaint then lay
        // out and draw the new child.
        removeAll();
        CloudClientsComponent cloudClientsComponent = new CloudClientsComponent(server);
        this.add(cloudClientsComponent);
        this.revalidate();
        this.repaint();
    }

    @Override
    public boolean isRefreshable() {
        return true;
    }

}
