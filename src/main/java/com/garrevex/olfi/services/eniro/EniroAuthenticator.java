package com.garrevex.olfi.services.eniro;

import com.garrevex.core.config.ResourceManager;

import java.net.Authenticator;
import java.net.MalformedURLException;
import java.net.PasswordAuthentication;
import java.net.URL;

public class EniroAuthenticator extends Authenticator {

   @Override
   protected PasswordAuthentication getPasswordAuthentication() {
      // Only the 1880 servers named in resources get the credentials; other hosts and proxies get none.
      if (getRequestorType() != RequestorType.SERVER || !(isServer("tk18801881.url", getRequestingProtocol(), getRequestingHost(), getRequestingPort())
            || isServer("tk1880Regnskap.url", getRequestingProtocol(), getRequestingHost(), getRequestingPort()))) {
         return null;
      }
      // Credentials are read from resources on every challenge, so a missing "tk1880.pass" fails
      // with a null dereference.
      return new PasswordAuthentication(ResourceManager.getString("tk1880.user"),
            ResourceManager.getString("tk1880.pass").toCharArray());
   }

   /** True when the server that the resource key names has this protocol, host and port. */
   public static boolean isServer(String key, String protocol, String host, int port) {
      try {
         URL url = new URL(ResourceManager.getString(key));
         return url.getProtocol().equalsIgnoreCase(protocol) && url.getHost().equalsIgnoreCase(host)
               && (url.getPort() == -1 ? url.getDefaultPort() : url.getPort()) == port;
      } catch (MalformedURLException e) {
         return false;
      }
   }
}
