package com.garrevex.client.bag;

public class LabelDTO extends BaseDTO {

}
