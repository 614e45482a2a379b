package com.elvedor.javarest.rest;

import org.apache.http.impl.client.CloseableHttpClient;

/**
 * Lets callers supply their own HTTP client through Client's second constructor. Client closes
 * each client that build() returns once its request ends.
 */
public interface HttpClientFactory {

    CloseableHttpClient build();
}
