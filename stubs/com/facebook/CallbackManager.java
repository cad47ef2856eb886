// Stand-in for the Facebook SDK's CallbackManager: takes the sign-in screen's result.
// RESULT_OK with "access_token" (and "expires", epoch millis) signs in; RESULT_CANCELED cancels;
// anything else is an error.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Date;

public final class CallbackManager {
    public static final class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    private FacebookCallback<LoginResult> loginCallback;

    public void registerLoginCallback(FacebookCallback<LoginResult> callback) {
        loginCallback = callback;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LoginManager.LOGIN_REQUEST_CODE || loginCallback == null) {
            return false;
        }
        String token = data == null ? null : data.getStringExtra("access_token");
        if (resultCode == Activity.RESULT_OK && token != null) {
            AccessToken accessToken = new AccessToken(token, new Date(data.getLongExtra("expires", Long.MAX_VALUE)));
            AccessToken.setCurrentAccessToken(accessToken);
            loginCallback.onSuccess(new LoginResult(accessToken));
        } else if (resultCode == Activity.RESULT_CANCELED) {
            loginCallback.onCancel();
        } else {
            loginCallback.onError(new FacebookException("sign-in failed with result " + resultCode));
        }
        return true;
    }
}
