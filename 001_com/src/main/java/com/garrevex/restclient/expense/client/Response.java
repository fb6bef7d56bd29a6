package com.garrevex.restclient.expense.client;

public class Response {

}
