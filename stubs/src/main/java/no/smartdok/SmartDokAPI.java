/*
 * Stand-in for no.smartdok.SmartDokAPI, the service class of the generated SmartDok SOAP client,
 * which no registry serves. The SmartDok server is outside this machine's reach: the ports it
 * hands out fail every call with a javax.xml.ws.WebServiceException, as a JAX-WS client does when
 * the service cannot be reached (the callers catch it as a failed synchronisation).
 */
package no.smartdok;

import java.lang.reflect.Proxy;

import javax.xml.ws.WebServiceException;
import javax.xml.ws.handler.HandlerResolver;

public class SmartDokAPI {

    public SmartDokAPI() {
    }

    public SmartDokAPISoap getSmartDokAPISoap() {
        return unreachablePort();
    }

    public SmartDokAPISoap getSmartDokAPISoap12() {
        return unreachablePort();
    }

    /** The ports never reach the server, so no handler runs. */
    public void setHandlerResolver(HandlerResolver handlerResolver) {
    }

    private static SmartDokAPISoap unreachablePort() {
        return (SmartDokAPISoap) Proxy.newProxyInstance(SmartDokAPISoap.class.getClassLoader(),
                new Class<?>[]{SmartDokAPISoap.class}, (proxy, method, args) -> {
                    // Object methods answer locally so the port can be logged or compared; every
                    // service operation throws.
                    if (method.getDeclaringClass() == Object.class) {
                        switch (method.getName()) {
                            case "equals":
                                return proxy == args[0];
                            case "hashCode":
                                return System.identityHashCode(proxy);
                            default:
                                return "SmartDokAPISoap (unreachable)";
                        }
                    }
                    throw new WebServiceException("The SmartDok service cannot be reached from here (" + method.getName() + ")");
                });
    }
}
