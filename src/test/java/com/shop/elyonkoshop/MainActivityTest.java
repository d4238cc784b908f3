/*
 * Drives MainActivity under Robolectric and checks its visible state after each event. The tests
 * call the WebView client's onPageStarted and onPageFinished by hand, click footer layouts, and
 * feed it key events and menu items. They read the results back from the shadow WebView and the
 * shadow activity. start() builds a fresh activity before every test, so no state carries between
 * tests. tabs() turns the six footer icon and label colours into a six-letter string, so one
 * assertion covers the whole footer; StartApp reuses tabs() and LABELS.
 */
package com.shop.elyonkoshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** What the app does, through MainActivity as Robolectric starts it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * HOME is also PAGES[0] and is the exact string launch must load, since the assertions compare
     * URLs with string equality.
     */
    static final String HOME = "https://storefront.example/p/";
    /** The six tab pages, in footer order, as onClick loads them. */
    static final String[] PAGES = {HOME,
            "https://storefront.example/%d8%a8%d8%b7%d8%a7%d9%82%d8%a7%d8%aa-%d8%a7%d9%84%d8%a7%d9%84%d8%b9%d8%a3%d8%a8/",
            "https://storefront.example/%d8%b4%d8%ad%d9%86-%d8%a7%d9%84%d8%a3%d9%84%d8%b9%d8%a7%d8%a8/",
            "https://storefront.example/my-account/orders/",
            "https://storefront.example/cart",
            "https://storefront.example/instant"};
    /**
     * LAYOUTS, ICONS and LABELS are parallel to PAGES: index i names the click target, icon and
     * label of the tab that loads PAGES[i], so all four arrays must keep the same order and
     * length.
     */
    static final int[] LAYOUTS = {R.id.homeLayout, R.id.cardsLayout, R.id.chargingLayout,
            R.id.ordersLayout, R.id.cartLayout, R.id.instantLayout};
    static final int[] ICONS = {R.id.homeIV, R.id.cardsIV, R.id.chargingIV, R.id.ordersIV, R.id.cartIV, R.id.instantIV};
    static final int[] LABELS = {R.id.homeTV, R.id.cardsTV, R.id.chargingTV, R.id.ordersTV, R.id.cartTV, R.id.instantTV};

    /**
     * start() sets these anew before every test; client is the WebViewClient the activity
     * installed, taken from the shadow so its callbacks can be called directly.
     */
    private MainActivity activity;
    private WebView webView;
    private WebViewClient client;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        webView = activity.findViewById(R.id.webView);
        client = shadowOf(webView).getWebViewClient();
    }

    /** The footer's tabs as one letter each: P for icon and label in colorPrimary, G for both darkGrey. */
    static String tabs(MainActivity activity) {
        int primary = activity.getResources().getColor(R.color.colorPrimary);
        int grey = activity.getResources().getColor(R.color.darkGrey);
        StringBuilder tabs = new StringBuilder();
        for (int i = 0; i < ICONS.length; i++) {
            // Primary is tested first, so a tab matching both colours reads P; a tab in neither
            // colour reads '?', which fails any assertion built only of P and G, e.g. a lit cart
            // gives GGGGPG.
            tabs.append(tinted(activity, i, primary) ? 'P' : tinted(activity, i, grey) ? 'G' : '?');
        }
        return tabs.toString();
    }

    private static boolean tinted(MainActivity activity, int tab, int color) {
        ImageView icon = activity.findViewById(ICONS[tab]);
        TextView label = activity.findViewById(LABELS[tab]);
        // A tab counts as a colour only when the label text and the icon filter both match; the
        // filter is compared by equals against a newly built SRC_ATOP one, so a filter in another
        // mode does not count.
        return label.getCurrentTextColor() == color
                && new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP).equals(icon.getColorFilter());
    }

    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private void pageStarts(String url) {
        webView.loadUrl(url);
        // loadUrl fires no client callback here, so onPageStarted is called by hand to make the
        // activity react as it would to a real page start.
        client.onPageStarted(webView, url, null);
    }

    @Test
    public void launchShowsSplashAndLoadsHome() {
        assertTrue(shown(R.id.splashScreen));
        assertFalse(activity.getSupportActionBar().isShowing());
        assertFalse(shown(R.id.footer));
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.getSettings().getLoadWithOverviewMode());
        assertTrue(webView.getSettings().getUseWideViewPort());
        assertTrue(client instanceof WebViewClientImpl);
        assertEquals(HOME, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void pageStartShowsLoadingBarAndHighlightsItsTab() {
        // The first page is finished before the next one starts, so the checks below see a later
        // page start rather than the launch.
        client.onPageFinished(webView, HOME);
        pageStarts(PAGES[4]);
        assertTrue(shown(R.id.loadingBard));
        // PAGES[4] is the fifth entry, matching cartLayout, hence P in fifth place.
        assertEquals("GGGGPG", tabs(activity));
        // A link followed in the page starts before the WebView reports it as its URL.
        client.onPageStarted(webView, PAGES[1], null);
        assertEquals("GPGGGG", tabs(activity));
    }

    @Test
    public void pageFinishHidesSplashAndShowsBars() {
        pageStarts(HOME);
        client.onPageFinished(webView, HOME);
        assertFalse(shown(R.id.loadingBard));
        assertFalse(shown(R.id.splashScreen));
        assertTrue(activity.getSupportActionBar().isShowing());
        assertTrue(shown(R.id.footer));
    }

    @Test
    public void eachTabHighlightsItselfAloneAndLoadsItsPage() {
        // Going from the last tab down means every click after the first moves the highlight to a
        // new tab, so a stale P left behind would show; for i = 2 the expected string is "GG" +
        // "P" + "GGG".
        for (int i = LAYOUTS.length - 1; i >= 0; i--) {
            activity.findViewById(LAYOUTS[i]).performClick();
            assertEquals("GGGGGG".substring(0, i) + "P" + "GGGGGG".substring(i + 1), tabs(activity));
            assertEquals(PAGES[i], shadowOf(webView).getLastLoadedUrl());
        }
    }

    @Test
    public void backKeyGoesBackInTheWebViewAndOtherKeysGoOn() {
        // Two history entries give goBack a page to return to.
        shadowOf(webView).pushEntryToHistory(HOME);
        shadowOf(webView).pushEntryToHistory(PAGES[4]);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(HOME, webView.getUrl());
        assertFalse(activity.isFinishing());
        // Any key other than back must return false so the key is handled further on.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
    }

    @Test
    public void optionsMenuLoadsItsPagesAndGreysTheTabs() {
        MenuBuilder menu = new MenuBuilder(activity);
        assertTrue(activity.onCreateOptionsMenu(menu));
        assertEquals(2, menu.size());
        String[] urls = {"https://storefront.example/my-account/", "https://storefront.example/distributors/"};
        int[] items = {R.id.myAccount, R.id.distributors};
        for (int i = 0; i < items.length; i++) {
            MenuItemImpl item = (MenuItemImpl) menu.findItem(items[i]);
            assertTrue(item.shouldShowIcon() && item.getIcon() != null);
            // Clicking the cart tab first lights a tab, so the all-grey result below proves that
            // the menu page's start clears the highlight.
            activity.findViewById(R.id.cartLayout).performClick();
            activity.onOptionsItemSelected(item);
            assertEquals(urls[i], shadowOf(webView).getLastLoadedUrl());
            // The menu URLs match no tab, so their page start must leave every tab grey.
            client.onPageStarted(webView, urls[i], null);
            assertEquals("GGGGGG", tabs(activity));
        }
    }

    @Test
    public void shopLinksStayAndOtherLinksGoToAnotherApp() {
        // Returning false lets the WebView load a shop URL itself, and no activity is started.
        assertFalse(client.shouldOverrideUrlLoading(webView, PAGES[4]));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://maps.example/shop"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://maps.example/shop"), intent.getData());
        // With no installed app for the link, it is dropped and the app goes on.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(webView, "market://details?id=shop"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    // The rules that behaviour rests on.

    @Test
    public void eachListedSpellingHighlightsItsTabAndOthersLeaveAllGrey() {
        // Only listed spellings light a tab: HOME over http lights the first, cart with or without
        // a trailing slash lights the fifth, while HOME with a query or the account page leaves
        // all grey; the message argument names the failing URL.
        String[] urls = {PAGES[0], "http://storefront.example/p/", PAGES[1], PAGES[2], PAGES[3], PAGES[4],
                "https://storefront.example/cart/", PAGES[5], HOME + "?ref=1", "https://storefront.example/my-account/"};
        String[] expected = {"PGGGGG", "PGGGGG", "GPGGGG", "GGPGGG", "GGGPGG", "GGGGPG",
                "GGGGPG", "GGGGGP", "GGGGGG", "GGGGGG"};
        for (int i = 0; i < urls.length; i++) {
            pageStarts(urls[i]);
            assertEquals(urls[i], expected[i], tabs(activity));
        }
    }

    @Test
    public void subdomainsAndHostlessLinksGoToAnotherApp() {
        // Host matching is exact, so the www subdomain leaves the app like any foreign link, and
        // so does a tel: URI, which has no host.
        for (String url : new String[] {"https://www.storefront.example/p/", "tel:123456"}) {
            assertTrue(url, client.shouldOverrideUrlLoading(webView, url));
            assertEquals(Uri.parse(url), shadowOf(activity).getNextStartedActivity().getData());
        }
    }
}
