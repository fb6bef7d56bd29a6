/*
 * Runs a one-off job. It puts Workbench in server mode, sets Constants.currentserver, starts a
 * connection pool registered with UpdateManager, and loads a firmaObject through
 * DBService.hente(0, null) into Workbench. The firma must be set before getOrders, which reads
 * company name and organization number from it. Each order with ordretypeid 325 is then moved to
 * 328.
 */
package com.garrevex.olfi.services.logistikk;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.db.BasicDbPool;
import com.garrevex.db.DBService;
import com.garrevex.db.Server;
import com.garrevex.olfi.domain.Constants;
import com.garrevex.olfi.services.logistikk.pojo.Order;
import com.garrevex.olfi.services.logistikk.pojo.OrderList;
import com.garrevex.olfi.tool.UpdateManager;

import java.util.List;

public class Test {

    public static void main(String[] args) {
        Workbench.setServer(true);
        Constants.currentserver = new Server("u11303", "devhost.example", "root", "DB_PASSWORD_PLACEHOLDER", "u11303");
        BasicDbPool dbpool = new BasicDbPool();
        UpdateManager.INSTANCE.setDbpool(dbpool);
        dbpool.init();

        DBService dbservice = new DBService(firmaObject.class);
        dbservice.hente(0, null);
        Workbench.setFirma((firmaObject) dbservice.getModel());

        OrderList orders = OrderExporter.getOrders("where hode.ordretypeid=325");
        List<Order> orderList = orders.getOrderList();
        for (Order order:orderList) {
            OrderExporter.moveOrder(order.getDeliverynumber(),328);
        }

    }
}
