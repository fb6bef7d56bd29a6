package com.garrevex.client.bag;

public class GetProduct {

}
