/*
 * Manually exercises the generated handyman REST client: it fetches one employee and the order
 * list from a fixed server and prints selected fields to standard output. A single ApiClient,
 * carrying the base path and an apikey default header, is shared by both API objects.
 */
package com.garrevex.restclient.handyman;

import com.garrevex.restclient.handyman.api.EmployeeApi;
import com.garrevex.restclient.handyman.api.OrderApi;
import com.garrevex.restclient.handyman.invoker.ApiClient;
import com.garrevex.restclient.handyman.invoker.ApiException;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsEmployeesEmployee;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsOrderOrder;

import java.util.List;

public class Test {

	public static void main(String[] args) throws ApiException {
		EmployeeApi employeeApi = new EmployeeApi();
		ApiClient apiClient = new ApiClient();
		apiClient.setBasePath("http://203.0.113.10:8080");
		
		apiClient.addDefaultHeader("apikey", "YOUR_API_KEY");
		
		// The EmployeeApi was created before this client was configured, so the client is attached
		// here; OrderApi instead receives the same client through its constructor.
		employeeApi.setApiClient(apiClient);
		
		// The two nulls leave optional parameters unset; an ApiException from this call or the
		// next ends main.
		HandymanSyncEntitiesHandymanApiModelsEmployeesEmployee employee = employeeApi.employeeGetEmployee(1, null, null);
		String employeeName = employee.getEmployeeName();
		System.out.println(employeeName);
		
		OrderApi ordersApi = new OrderApi(apiClient);
		
		List<HandymanSyncEntitiesHandymanApiModelsOrderOrder> orders = ordersApi.orderGetOrders(null, null);
		for (HandymanSyncEntitiesHandymanApiModelsOrderOrder handymanSyncEntitiesHandymanApiModelsOrderOrder : orders) {
			System.out.println(handymanSyncEntitiesHandymanApiModelsOrderOrder.getDescription());
			System.out.println(handymanSyncEntitiesHandymanApiModelsOrderOrder.getBackOfficeId());
			System.out.println(handymanSyncEntitiesHandymanApiModelsOrderOrder.getInvoiceStatus());
			System.out.println(handymanSyncEntitiesHandymanApiModelsOrderOrder.getHsId());
			System.out.println(handymanSyncEntitiesHandymanApiModelsOrderOrder.getStatus());
		}
	}
}
