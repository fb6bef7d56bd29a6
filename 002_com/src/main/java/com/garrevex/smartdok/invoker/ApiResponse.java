package com.garrevex.smartdok.invoker;

public class ApiResponse<T> {

}
