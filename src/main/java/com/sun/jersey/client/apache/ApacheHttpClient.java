/*
 * Builds a Jersey Client whose requests go through an ApacheHttpClientHandler wrapping a commons
 * HttpClient. Every constructor and create factory ends in the two-argument constructor. That
 * constructor takes the ClientConfig from the handler, then passes the handler's method processor
 * to the inherited inject call. The no-argument paths use a fresh DefaultApacheHttpClientConfig.
 */
package com.sun.jersey.client.apache;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.config.ClientConfig;
import com.sun.jersey.client.apache.config.DefaultApacheHttpClientConfig;
import com.sun.jersey.core.spi.component.ioc.IoCComponentProviderFactory;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;

public class ApacheHttpClient extends Client {
  private ApacheHttpClientHandler clientHandler;

  public ApacheHttpClient() {
    this(createDefaultClientHander(new DefaultApacheHttpClientConfig()));
  }

  public ApacheHttpClient(ApacheHttpClientHandler clientHandler) {
    this(clientHandler, null);
  }

  @Deprecated
  public ApacheHttpClient(ApacheHttpClientHandler clientHandler, ClientConfig config, IoCComponentProviderFactory componentProviderFactory) {
    // The config argument is not used here; the client takes its config from the handler instead.
    this(clientHandler, componentProviderFactory);
  }

  public ApacheHttpClient(ApacheHttpClientHandler clientHandler, IoCComponentProviderFactory componentProviderFactory) {
    super(clientHandler, clientHandler.getConfig(), componentProviderFactory);
    this.clientHandler = clientHandler;
    this.inject(clientHandler.getMethodProcessor());
  }

  public ApacheHttpClientHandler getClientHandler() {
    return this.clientHandler;
  }

  public static ApacheHttpClient create() {
    return create(new DefaultApacheHttpClientConfig());
  }

  public static ApacheHttpClient create(ClientConfig config) {
    return create(config, null);
  }

  public static ApacheHttpClient create(ClientConfig config, IoCComponentProviderFactory componentProviderFactory) {
    return new ApacheHttpClient(createDefaultClientHander(config), componentProviderFactory);
  }

  /**
   * Each call makes a new HttpClient, and the multi-threaded connection manager lets that one
   * HttpClient serve requests from several threads.
   */
  private static ApacheHttpClientHandler createDefaultClientHander(ClientConfig config) {
    HttpClient httpClient = new HttpClient(new MultiThreadedHttpConnectionManager());
    return new ApacheHttpClientHandler(httpClient, config);
  }
}
