package com.valrira.mmce.net;

/**
 * Holds the signed-in user's token for the calls that send it.
 */
public class TokenStore {
    private static final TokenStore TOKEN_STORE = new TokenStore();
    private String token = "";

    public static TokenStore getTokenStore() {
        return TOKEN_STORE;
    }

    public String getToken() {
        return token;
    }
}
