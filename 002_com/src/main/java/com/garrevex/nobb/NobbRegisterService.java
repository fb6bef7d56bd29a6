package com.garrevex.nobb;

public class NobbRegisterService {

}
