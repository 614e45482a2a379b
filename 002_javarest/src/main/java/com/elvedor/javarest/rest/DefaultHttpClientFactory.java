/*
 * Default factory Client uses: each build() returns a new Apache HttpClient with default settings.
 */
package com.elvedor.javarest.rest;

import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;

public class DefaultHttpClientFactory implements HttpClientFactory {

    @Override
    public CloseableHttpClient build() {
        return HttpClients.createDefault();
    }
}
