/*
 * Opens a URL with an ACTION_VIEW intent from the current AppActivity. Returns true once an
 * activity is started, and false when there is no activity or no app can handle the URL.
 */
package org.bb.breaker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class UrlOpenHelper {

    @SuppressWarnings("unused")
    public static boolean openUrl(String url) {
        Activity activity = AppActivity.getActivity();
        if (activity != null) {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try
            {
                activity.startActivity(i);
            } catch (ActivityNotFoundException e) {
                Log.w("OpenURL", "Android Market is not installed");
                return false;
            }
            return true;
        }
        return false;
    }
}
