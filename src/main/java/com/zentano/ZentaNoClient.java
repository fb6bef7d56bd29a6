package com.zentano;

import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.varerObject;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.zentano.model.GetOrderModel;
import com.zentano.model.PostArticleModel;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * The connection to the Ongoing WMS REST API of one client: articles are sent, orders and stock
 * are read. The address is ZentaNoOptionPage.url followed by the client name.
 */
public class ZentaNoClient {

    /**
     * Body type of every PUT. The JSON text is sent as UTF-8.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final String clientName;
    private final int goodsOwnerId;
    private final String authHeader;
    private final OkHttpClient httpClient = new OkHttpClient();

    public ZentaNoClient(String clientName, int goodsOwnerId, String username, String password) {
        this.clientName = clientName;
        this.goodsOwnerId = goodsOwnerId;
        String credentials = username + ":" + password;
        // The header is built once per client from "username:password" in UTF-8 and Base64, so
        // "a:b" gives "Basic YTpi".
        this.authHeader = "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8));
    }

    private String baseUrl() {
        // clientName is appended with no separator, so the slash before it must come from
        // ZentaNoOptionPage.url.
        return ZentaNoOptionPage.url + clientName + "/api/v1/";
    }

    private String execute(Request.Builder request) throws IOException {
        Response response = httpClient.newCall(request.header("Authorization", authHeader).header("Accept", "application/json").build()).execute();
        // The body is read before the status check so that an error message can carry it. A
        // missing body counts as empty.
        String body = response.body() == null ? "" : response.body().string();
        if (!response.isSuccessful()) {
            // Any non-2xx status becomes an IOException, so callers treat HTTP errors and network
            // failures alike.
            throw new IOException("Ongoing WMS answered HTTP " + response.code() + ": " + body);
        }
        return body;
    }

    /**
     * Sends json with PUT to url and returns the answer; a failure is returned as its message.
     */
    public static String clientPutRequest(ZentaNoClient client, String url, String json) {
        try {
            return client.execute(new Request.Builder().url(url).put(RequestBody.create(JSON, json)));
        } catch (IOException ex) {
            ex.printStackTrace();
            // Only IOException is caught. A failed call returns text starting with "ERROR: ",
            // which is the only way callers can tell it from an answer.
            return "ERROR: " + ex.getMessage();
        }
    }

    /**
     * Creates or updates each merchandise as an article of the goods owner.
     */
    public static void putArticles(ZentaNoClient client, List<varerObject> varer) {
        Gson gson = new Gson();
        // One PUT per item. A failure is printed and the loop goes on, so the articles before it
        // stay sent.
        for (varerObject v : varer) {
            PostArticleModel a = new PostArticleModel();
            a.goodsOwnerId = client.goodsOwnerId;
            a.articleNumber = v.getVareid();
            a.articleName = v.getVarenavn();
            a.isStockArticle = true;
            System.out.println(clientPutRequest(client, client.baseUrl() + "articles", gson.toJson(a)));
        }
    }

    /**
     * The number of items in stock per article number; changedSince (UTC, may be null) limits the
     * list to articles changed after it. A failure gives an empty list.
     */
    public static List<Pair<String, BigDecimal>> getArticlesStockStatus(ZentaNoClient client, String changedSince) {
        List<Pair<String, BigDecimal>> result = new ArrayList<Pair<String, BigDecimal>>();
        try {
            StringBuilder url = new StringBuilder(client.baseUrl()).append("articles?goodsOwnerId=").append(client.goodsOwnerId);
            if (changedSince != null) {
                url.append("&articleItemsChangedFromUtc=").append(changedSince);
            }
            JsonArray articles = new JsonParser().parse(client.execute(new Request.Builder().url(url.toString()).get())).getAsJsonArray();
            for (JsonElement e : articles) {
                JsonObject article = e.getAsJsonObject();
                // A missing articleInfo or articleNumber throws here. The catch below then returns
                // the articles read so far, not an empty list.
                String number = article.getAsJsonObject("articleInfo").get("articleNumber").getAsString();
                JsonObject inventory = article.getAsJsonObject("inventoryInfo");
                // No inventoryInfo, or a JSON null numberOfItems, counts as zero stock. An absent
                // numberOfItems key throws instead.
                BigDecimal inStock = inventory == null || inventory.get("numberOfItems").isJsonNull() ? BigDecimal.ZERO : inventory.get("numberOfItems").getAsBigDecimal();
                result.add(new Pair<String, BigDecimal>(number, inStock));
            }
        } catch (IOException | RuntimeException ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * The orders of the goods owner whose status lies between statusFrom and statusTo, shipped in
     * the last searchHours hours (0: no time limit). A failure gives an empty list.
     */
    public static List<GetOrderModel> getOrders(ZentaNoClient client, int statusFrom, int statusTo, int searchHours) {
        try {
            StringBuilder url = new StringBuilder(client.baseUrl()).append("orders?goodsOwnerId=").append(client.goodsOwnerId)
                    .append("&orderStatusFrom=").append(statusFrom).append("&orderStatusTo=").append(statusTo);
            if (searchHours > 0) {
                // The long multiply avoids int overflow; 48 hours goes back 172800 seconds.
                // Instant writes the time in ISO-8601 UTC.
                url.append("&shippedTimeFrom=").append(java.time.Instant.now().minusSeconds(searchHours * 3600L));
            }
            String body = client.execute(new Request.Builder().url(url.toString()).get());
            return new Gson().fromJson(body, new TypeToken<List<GetOrderModel>>() {}.getType());
        } catch (IOException | RuntimeException ex) {
            ex.printStackTrace();
            return new ArrayList<GetOrderModel>();
        }
    }
}
