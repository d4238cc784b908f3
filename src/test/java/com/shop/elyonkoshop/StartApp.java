/*
 * Prints a text snapshot of MainActivity after its first page starts and finishes: whether the
 * splash, loading bar, footer and action bar show, the tab labels with the lit one in brackets,
 * and the options menu titles. It asserts nothing. It relies on MainActivityTest.tabs() and
 * LABELS, so each tab letter must line up with its label id by index.
 */
package com.shop.elyonkoshop;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start: Robolectric, its host, creates MainActivity and sets it going, its WebView reports
 * the first page as started and finished (nothing is fetched), and the screen is printed.
 * Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // The page URL launch loaded is passed back to both callbacks in start-then-finish order,
        // which hides the splash and shows the bars.
        client.onPageStarted(webView, webView.getUrl(), null);
        client.onPageFinished(webView, webView.getUrl());

        System.out.println("Page:          " + webView.getUrl());
        for (int id : new int[] {R.id.splashScreen, R.id.loadingBard, R.id.footer}) {
            // Each view's resource entry name plus a colon is padded to fourteen columns to line
            // up with the other rows.
            System.out.printf("%-14s %s%n", activity.getResources().getResourceEntryName(id) + ":",
                    activity.findViewById(id).getVisibility() == View.VISIBLE ? "shown" : "hidden");
        }
        System.out.println("Action bar:    " + (activity.getSupportActionBar().isShowing() ? "shown" : "hidden"));
        String tabs = MainActivityTest.tabs(activity);
        System.out.print("Tabs:         ");
        for (int i = 0; i < tabs.length(); i++) {
            TextView label = activity.findViewById(MainActivityTest.LABELS[i]);
            // The lit tab's label is wrapped in brackets; a tab reading G or '?' prints plain.
            System.out.print(" " + (tabs.charAt(i) == 'P' ? "[" + label.getText() + "]" : label.getText()));
        }
        MenuBuilder menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        System.out.print("\nMenu:         ");
        for (int i = 0; i < menu.size(); i++) {
            System.out.print(" " + menu.getItem(i).getTitle());
        }
        System.out.println();
    }
}
