// Replacement of the maker's network library over Volley (com.almezo.network), written for this project from its callers.
package com.almezo.network;

/**
 * Owner of the request queue that a request is submitted to.
 */
public interface RequestHandler {
    NetworkHandle getRequestManager();
}
