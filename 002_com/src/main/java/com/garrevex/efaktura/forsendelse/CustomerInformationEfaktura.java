package com.garrevex.efaktura.forsendelse;

public class CustomerInformationEfaktura {

}
