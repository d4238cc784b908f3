package com.shop.elyonkoshop;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewClientImpl extends WebViewClient {
    private Activity activity = null;

    public WebViewClientImpl(Activity activity) {
        this.activity = activity;
    }

    // Keeps the shop's own pages in the WebView and hands other hosts to an external app
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.d("TAG", "shouldOverrideUrlLoading:  Base URL is ++--++  "+ Uri.parse(url).getHost());

            Log.d("TAG", "shouldOverrideUrlLoading:  called");
        Log.d("TAG", "shouldOverrideUrlLoading: URL  ============  "+url);
            // Only this exact host stays in the WebView. A subdomain goes to another app, as does
            // a URL with no host, since equals on null is false.
            if("storefront.example".equals(Uri.parse(url).getHost())){
                Log.d("TAG", "shouldOverrideUrlLoading:  storefront.example ------------- Called");
            return false;
            }

        Log.d("TAG", "shouldOverrideUrlLoading: Diffrent URL is called :( ");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No installed app handles the URI: the link is dropped and the page stays.
        }
        return true;
    }
}
