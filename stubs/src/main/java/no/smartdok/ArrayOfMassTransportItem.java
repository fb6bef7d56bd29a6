/*
 * Stand-in for no.smartdok.ArrayOfMassTransportItem, a data type of the generated SmartDok SOAP
 * client, which no registry serves. A list of mass transports.
 */
package no.smartdok;

import java.util.ArrayList;
import java.util.List;

public class ArrayOfMassTransportItem {
    private List<MassTransportItem> massTransportItem;

    /** The live list (never null). */
    public List<MassTransportItem> getMassTransportItem() {
        if (massTransportItem == null) {
            massTransportItem = new ArrayList<>();
        }
        return massTransportItem;
    }
}
