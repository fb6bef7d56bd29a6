/*
 * Has no fields, so Gson writes it as an empty JSON object.
 */
package com.garrevex.restclient.expense.models;

public class Search {

}
