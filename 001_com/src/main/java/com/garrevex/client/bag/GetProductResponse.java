package com.garrevex.client.bag;

public class GetProductResponse {

}
