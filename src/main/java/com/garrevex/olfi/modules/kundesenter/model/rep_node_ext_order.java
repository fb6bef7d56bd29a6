/*
 * Extends rep_nodeObject with an order number, hodeid, invoice number and parent master id, and
 * declares a rep_node field. The full constructor sets the four ints and then copies the bean
 * properties of a given rep_nodeObject into this instance through BeanUtils. The no-argument
 * constructor leaves every field at its default.
 */
package com.garrevex.olfi.modules.kundesenter.model;

import com.garrevex.dataObjects.rep_nodeObject;

import java.lang.reflect.InvocationTargetException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.BeanUtils;

public class rep_node_ext_order extends rep_nodeObject {
        private int order_number;
        private int hodeid;
        private int invoice_number;
        private int parent_master_id;
        private rep_nodeObject rep_node;

        /**
         * All four ints stay 0 and rep_node stays null, and no properties are copied.
         */
        public rep_node_ext_order() {            
        }
        
        public rep_node_ext_order(int order_number, int hodeid, int invoice_number, int parent_master_id, rep_nodeObject rep_node) {
            this.order_number = order_number;
            this.hodeid = hodeid;
            this.invoice_number = invoice_number;
            this.parent_master_id = parent_master_id;
            
            
            // The copy runs after the four ints are set. A failure is logged at SEVERE and not
            // rethrown, so the caller gets an object with the ints set and only the properties
            // copied before the error.
            try {
                BeanUtils.copyProperties(this, rep_node);
            } catch (IllegalAccessException | InvocationTargetException ex) {
                Logger.getLogger(rep_node_ext_order.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        public int getOrder_number() {
            return order_number;
        }

        public void setOrder_number(int order_number) {
            this.order_number = order_number;
        }

        public int getHodeid() {
            return hodeid;
        }

        public void setHodeid(int hodeid) {
            this.hodeid = hodeid;
        }

        public int getInvoice_number() {
            return invoice_number;
        }

        public void setInvoice_number(int invoice_number) {
            this.invoice_number = invoice_number;
        }

        public int getParent_master_id() {
            return parent_master_id;
        }

        public void setParent_master_id(int parent_master_id) {
            this.parent_master_id = parent_master_id;
        }
}
