package com.garrevex.client.partner;

public class GetLeverandor {

}
