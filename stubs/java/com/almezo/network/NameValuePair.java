// Replacement of the maker's network library over Volley (com.almezo.network), written for this project from its callers.
package com.almezo.network;

import java.io.Serializable;

/**
 * One query or form parameter.
 */
public class NameValuePair implements Serializable {
    private final String name;
    private final String value;

    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
