// Stand-in for the Facebook SDK's access token: the token of the signed-in user, set by a
// successful sign-in and cleared by logOut.
package com.facebook;

import java.util.Date;

public final class AccessToken {
    private static AccessToken current;

    private final String token;
    private final Date expires;

    public AccessToken(String token, Date expires) {
        this.token = token;
        this.expires = expires;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    public String getToken() {
        return token;
    }

    public boolean isExpired() {
        return new Date().after(expires);
    }
}
