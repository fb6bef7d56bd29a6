package com.garrevex.web.client.invoice;

public class DimensionFloor extends BaseModel {

}
