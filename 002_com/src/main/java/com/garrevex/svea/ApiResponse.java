package com.garrevex.svea;

public class ApiResponse<T> {

}
