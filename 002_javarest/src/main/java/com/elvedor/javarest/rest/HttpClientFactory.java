package com.elvedor.javarest.rest;

import org.apache.http.impl.client.CloseableHttpClient;

/**
 * Lets callers supply their own HTTP client through Client's second constructor.
 */
public interface HttpClientFactory {

    CloseableHttpClient build();
}
