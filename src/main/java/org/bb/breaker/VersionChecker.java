package org.bb.breaker;

import android.os.AsyncTask;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class VersionChecker extends AsyncTask<String, String, String> {

    private String mNewVersion = "";

    /**
     * Reads the Play Store page and keeps the text of the last sibling of the last element whose
     * own text contains "Current Version". Returns "" when nothing matches or the request fails.
     * The timeout is 30 seconds.
     * System property versionChecker.url can name another page.
     */
    @Override
    protected String doInBackground(String... params) {
        try {
	    Document doc = Jsoup.connect(
                System.getProperty("versionChecker.url", "https://play.google.com/store/apps/details?id=org.bb.breaker&hl=en"))
                    .timeout(30000)
                    .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1" +
                            ".6) Gecko/20070725 Firefox/2.0.0.6")
                    .referrer("http://www.google.com").get();
            if (doc!=null) {
                Elements Versions = doc.getElementsContainingOwnText("Current Version");
                for (Element Version : Versions) {
                    if (Version.siblingElements()!=null) {
                        Elements sibElemets = Version.siblingElements();
                        for (Element sibElemet : sibElemets) {
                            mNewVersion = sibElemet.text();
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mNewVersion;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
    }
}
