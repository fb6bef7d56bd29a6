/*
 * Reads the Handyman server's record count for each export register through the generated REST
 * API, one register after another. Each register's reader is a Callable handed to add, which
 * records a table row and a text line for it. A failing register is counted and shown without
 * stopping the rest. Result gathers the rows, the text and the success and failure counts.
 */
package com.selmevik.sync;

import com.garrevex.restclient.handyman.api.CustomerApi;
import com.garrevex.restclient.handyman.api.DepartmentsApi;
import com.garrevex.restclient.handyman.api.EmployeeApi;
import com.garrevex.restclient.handyman.api.GroupApi;
import com.garrevex.restclient.handyman.api.OrderApi;
import com.garrevex.restclient.handyman.api.SalaryCodeApi;
import com.garrevex.restclient.handyman.api.StoreApi;
import com.garrevex.restclient.handyman.api.SupplierApi;
import com.garrevex.restclient.handyman.invoker.ApiClient;
import com.garrevex.restclient.handyman.invoker.ApiException;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsGroupsGroup;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsSuppliersItem;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsSuppliersWholesaler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

public final class RestExportRegistryCounts {
    private RestExportRegistryCounts() {
    }

    /**
     * Registers are read in a fixed order, each with its own API object on the shared client, and
     * every list call passes null for both arguments.
     */
    public static Result read(ApiClient client) {
        Result result = new Result();
        add(result, "Avdelinger", new Callable<String>() {
            @Override
            public String call() throws Exception {
                return Integer.toString(count(new DepartmentsApi(client)
                        .departmentsGetDepartments(null, null)));
            }
        });
        add(result, "Kunder", new Callable<String>() {
            @Override
            public String call() throws Exception {
                return Integer.toString(count(new CustomerApi(client)
                        .customerGetCustomers(null, null)));
            }
        });
        add(result, "Lager", new Callable<String>() {
            @Override
            public String call() throws Exception {
                return Integer.toString(count(new StoreApi(client)
                        .storeGetStores(null, null)));
            }
        });
        add(result, "Lønnsarter", new Callable<String>() {
            @Override
            public String call() throws Exception {
                return Integer.toString(count(new SalaryCodeApi(client)
                        .salaryCodeGetAll(null, null)));
            }
        });
        add(result, "Stillinger", new Callable<String>() {
            @Override
            public String call() throws Exception {
                List<HandymanSyncEntitiesHandymanApiModelsGroupsGroup> groups =
                        new GroupApi(client).groupGetGroups(null, null);
                // count is called only to reject a null list; the figure reported is the number of
                // groups of type NUMBER_4. Example: 10 groups, 3 of them NUMBER_4, gives "3".
                count(groups);
                int positions = 0;
                for (HandymanSyncEntitiesHandymanApiModelsGroupsGroup group : groups) {
                    if (group != null && HandymanSyncEntitiesHandymanApiModelsGroupsGroup
                            .GroupTypeEnum.NUMBER_4.equals(group.getGroupType())) {
                        positions++;
                    }
                }
                return Integer.toString(positions);
            }
        });
        add(result, "Ansatte", new Callable<String>() {
            @Override
            public String call() throws Exception {
                return Integer.toString(count(new EmployeeApi(client)
                        .employeeGetEmployees(null, null)));
            }
        });
        add(result, "Varer", new Callable<String>() {
            @Override
            public String call() throws Exception {
                SupplierApi api = new SupplierApi(client);
                List<HandymanSyncEntitiesHandymanApiModelsSuppliersWholesaler> suppliers =
                        api.supplierGetSuppliers(null, null);
                count(suppliers);
                // A set of item numbers makes an item offered by several wholesalers count once in
                // the unique figure, while supplierItems counts every line.
                Set<String> itemNumbers = new HashSet<String>();
                int supplierItems = 0;
                for (HandymanSyncEntitiesHandymanApiModelsSuppliersWholesaler supplier :
                        suppliers) {
                    // A wholesaler without an id cannot be queried for items, so the whole
                    // register is marked failed.
                    if (supplier == null || supplier.getHsId() == null) {
                        throw new IllegalStateException("Grossist mangler Handyman-ID");
                    }
                    List<HandymanSyncEntitiesHandymanApiModelsSuppliersItem> items =
                            api.supplierGetItems(supplier.getHsId(), null, null);
                    supplierItems += count(items);
                    for (HandymanSyncEntitiesHandymanApiModelsSuppliersItem item : items) {
                        if (item == null || item.getItemNo() == null) {
                            throw new IllegalStateException("Vare mangler varenummer");
                        }
                        itemNumbers.add(item.getItemNo());
                    }
                }
                // Example: 2 wholesalers with 4 and 3 items sharing one item number give "6 unike
                // (7 grossistlinjer, 2 grossister)".
                return itemNumbers.size() + " unike (" + supplierItems
                        + " grossistlinjer, " + suppliers.size() + " grossister)";
            }
        });
        add(result, "Ordre", new Callable<String>() {
            @Override
            public String call() throws Exception {
                return Integer.toString(count(new OrderApi(client)
                        .orderGetOrders(null, null)));
            }
        });
        return result;
    }

    /**
     * A null list throws, which add records as a failure; an empty list counts as 0.
     */
    private static int count(List<?> rows) {
        if (rows == null) {
            throw new IllegalStateException("Serveren ga ingen liste");
        }
        return rows.size();
    }

    /**
     * Any Exception from the reader becomes a failed row, showing the HTTP code for ApiException
     * and the message otherwise. Example lines: "Kunder: 42" or "Kunder: Feil (HTTP 401)".
     */
    private static void add(Result result, String name, Callable<String> reader) {
        try {
            String value = reader.call();
            result.lines.append(name).append(": ").append(value).append('\n');
            result.rows.add(new String[]{name, value, "OK"});
            result.successes++;
        } catch (Exception ex) {
            result.failures++;
            result.lines.append(name).append(": Feil");
            if (ex instanceof ApiException) {
                result.lines.append(" (HTTP ").append(((ApiException) ex).getCode())
                        .append(')');
            } else if (ex.getMessage() != null) {
                result.lines.append(" (").append(ex.getMessage()).append(')');
            }
            result.lines.append('\n');
            result.rows.add(new String[]{name,
                    ex instanceof ApiException
                            ? "HTTP " + ((ApiException) ex).getCode()
                            : ex.getMessage(),
                    "Feil"});
        }
    }

    /**
     * Fields are filled only by add; the private constructor keeps creation inside this class.
     */
    public static final class Result {
        private final StringBuilder lines = new StringBuilder();
        private final List<String[]> rows = new ArrayList<>();
        private int successes;
        private int failures;

        /**
         * Returns a new outer array on each call, though the row arrays inside it are the same
         * objects.
         */
        public String[][] getRows() {
            return rows.toArray(new String[rows.size()][]);
        }

        private Result() {
        }

        public String getText() {
            // trim drops the trailing newline left by the last line.
            return lines.toString().trim();
        }

        public int getSuccesses() {
            return successes;
        }

        public int getFailures() {
            return failures;
        }
    }
}
