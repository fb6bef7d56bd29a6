/*
 * Manual check of the REST order endpoint: builds an API client from a fixed key and base path,
 * fetches the orders and prints five fields of each one to standard output.
 */
package com.velreza;

import com.velreza.ui.options.HandymanOptionsPage;
import com.garrevex.restclient.handyman.api.OrderApi;
import com.garrevex.restclient.handyman.invoker.ApiClient;
import com.garrevex.restclient.handyman.invoker.ApiException;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsOrderOrder;

import java.util.List;

public class TestRestApi {

    final static String apiKey = "YOUR_API_KEY"; //API key
    final static String basePath = "http://203.0.113.10:8080/"; //base path to reach API
    
    public static void main (final String[] args) throws ApiException,Exception {
        
        ApiClient apiClient = HandymanOptionsPage.getApiClient(apiKey,basePath,false);
        
        final OrderApi ordersApi = new OrderApi(apiClient);
        // Both filter arguments are passed as null.
        final List<HandymanSyncEntitiesHandymanApiModelsOrderOrder> orderList = ordersApi.orderGetOrders(null, null);
        for (HandymanSyncEntitiesHandymanApiModelsOrderOrder  order:orderList) {
           System.out.println(order.getDescription());
           System.out.println(order.getBackOfficeId());
           System.out.println(order.getInvoiceStatus());
           System.out.println(order.getHsId());
           System.out.println(order.getStatus());
           
        }
        
    }
}
