package com.garrevex.client.partner;

public class GetVarerResponse {

}
