/*
 * Lists order status codes, each constant holding a fixed numeric id in statusid, rising from FAIL
 * at 150 to DELETED at 1000.
 */
package com.zentano;

public class ZentaNoUtils {

    public enum OrderStatus {
        FAIL(150),
        OPEN(200),
        ON_HOLD(250),
        REST_ORDER(270),
        PART_DELIVERED(290),
        PICKING(300),
        PRINTED(320),
        AUTO_ALLOCATED(330),
        PICKED(400),
        SENDT(450),
        PICKED_UP(500),
        TEST(600),
        DELETED(1000);

        private final int statusid;

        OrderStatus(int statusid) {
            this.statusid = statusid;
        }
    }
}
