package com.garrevex.web.client.invoice;

public class Address extends BaseModel {

}
