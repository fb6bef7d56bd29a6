package com.garrevex.tellerbinding;

public class BatchesBrandDetail {

}
