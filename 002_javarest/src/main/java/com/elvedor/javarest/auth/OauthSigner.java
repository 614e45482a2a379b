/*
 * Wraps a Signpost commons-http OAuth consumer, built once from a key and secret, and signs Apache
 * HttpRequest objects in place. Any of the three Signpost signing failures is turned into the
 * SDK's unchecked ElvedorSDKException.
 */
package com.elvedor.javarest.auth;

import com.elvedor.javarest.exception.ElvedorSDKException;

import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;
import oauth.signpost.exception.OAuthCommunicationException;
import oauth.signpost.exception.OAuthExpectationFailedException;
import oauth.signpost.exception.OAuthMessageSignerException;

import org.apache.http.HttpRequest;

/**
 * Provides OAuth 1 request signing functionality.
 * <p/>
 */

public class OauthSigner {
    private final CommonsHttpOAuthConsumer commonsHttpOAuthConsumer;

    public OauthSigner(final String key, final String secret) {
        commonsHttpOAuthConsumer = new CommonsHttpOAuthConsumer(key, secret);
    }

    /*
    @params - request to be signed.
    @return request with oauth header inserted.
    */
    public HttpRequest sign(final HttpRequest request) throws ElvedorSDKException {
        try {
            // The consumer adds the OAuth header to the given request object itself, so the value
            // returned is the same instance passed in.
            commonsHttpOAuthConsumer.sign(request);
        } catch (OAuthMessageSignerException | OAuthExpectationFailedException | OAuthCommunicationException e) {
            throw new ElvedorSDKException(e);
        }
        return request;
    }
}
