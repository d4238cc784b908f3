/*
 * Shows a web storefront in one WebView and keeps a footer of six tabs in step with the page that
 * is loaded. onCreate binds the views and hides the action bar and footer behind a splash image.
 * It then sets up the WebView and loads the home page, and the attached client shows that chrome
 * again when a page finishes. Each navigation start passes its URL to colorOnLoad, which greys
 * every tab and highlights the one whose URL matches exactly. Footer taps and the two menu items
 * call loadUrl directly, and footer taps also call setColor first, so a tapped tab is highlighted
 * twice: on the tap and again when loading starts.
 */
package com.shop.elyonkoshop;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.cardview.widget.CardView;
import androidx.navigation.ui.AppBarConfiguration;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    private AppBarConfiguration mAppBarConfiguration;
    /**
     * Shown while a page is loading and hidden when it finishes, both from the WebView client
     * below.
     */
    ProgressBar loadingBar;
    /**
     * Each tab has a clickable layout (LL), an icon (IV) and a label (TV); only the layouts get
     * click listeners, while icons and labels are only recoloured.
     */
    LinearLayout homeLL,chargingLL,myOrdersLL,cardsLL,cartLL,instantLL;
    WebView webView;
    ImageView splashScreen,homeIV,cardsIV,chargingIV,ordersIV,cartIV,instantIV;
    TextView homeTV,cardsTV,chargingTV,ordersTV,cartTV,instantTV;
    /**
     * Footer card, kept hidden until the first page has finished loading.
     */
    CardView footer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        loadingBar=findViewById(R.id.loadingBard);
        homeLL=findViewById(R.id.homeLayout);
        chargingLL=findViewById(R.id.chargingLayout);
        myOrdersLL=findViewById(R.id.ordersLayout);
        cardsLL=findViewById(R.id.cardsLayout);
        cartLL=findViewById(R.id.cartLayout);
        instantLL=findViewById(R.id.instantLayout);
        splashScreen=findViewById(R.id.splashScreen);
        footer=findViewById(R.id.footer);
        // The theme must supply an action bar, since the result is used without a null check here
        // and in onPageFinished.
        getSupportActionBar().hide();


        // The footer stays hidden together with the action bar, so only the splash image and
        // loading bar show until the first page finishes.
        footer.setVisibility(View.GONE);

        // The icons and labels must be bound before any page starts loading, because onPageStarted
        // calls colorOnLoad, which uses all twelve of them.
        homeIV=findViewById(R.id.homeIV);cardsIV=findViewById(R.id.cardsIV);chargingIV=findViewById(R.id.chargingIV);
        ordersIV=findViewById(R.id.ordersIV);cartIV=findViewById(R.id.cartIV);instantIV=findViewById(R.id.instantIV);
        homeTV=findViewById(R.id.homeTV);cardsTV=findViewById(R.id.cardsTV);chargingTV=findViewById(R.id.chargingTV);
        ordersTV=findViewById(R.id.ordersTV);cartTV=findViewById(R.id.cartTV);instantTV=findViewById(R.id.instantTV);
        homeLL.setOnClickListener(this);
        cardsLL.setOnClickListener(this);
        chargingLL.setOnClickListener(this);
        myOrdersLL.setOnClickListener(this);
        cartLL.setOnClickListener(this);
        instantLL.setOnClickListener(this);



        webView = findViewById(R.id.webView);

        // With a wide viewport and overview mode, a page's viewport meta tag is honoured, and a
        // page that has none is zoomed out to fit the screen width.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        // WebViewClientImpl keeps links on the store's own host inside the WebView and passes
        // other hosts to an external app; this subclass adds the loading-bar and splash callbacks
        // on top of that.
        webView.setWebViewClient(new WebViewClientImpl(this) {
            //Functions to Implement the progress Bar


            @Override
            public void onPageFinished(WebView view, String url) {

                // Runs after every page, not only the first; hiding and showing views that are
                // already in that state has no further effect.
                loadingBar.setVisibility(View.GONE);
                splashScreen.setVisibility(View.GONE);
                getSupportActionBar().show();
                footer.setVisibility(View.VISIBLE);


            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Fires for every navigation, including links followed inside the page, so the
                // footer highlight follows the URL and not only footer taps.
                loadingBar.setVisibility(View.VISIBLE);
                colorOnLoad(url);
                // Logs the WebView's current URL rather than the url parameter, so the two can
                // differ while a new load is starting.
                Log.e("Main", "onPageStarted: "+webView.getUrl() );




            }
        });

        //Loading URL

        webView.loadUrl("https://storefront.example/p/");


    }



    //Back key navigates back in the WebView
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Every back press is consumed here and goes to WebView history, so super.onKeyDown only
        // ever sees other keys.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            webView.goBack();

            return true;
        }

        return super.onKeyDown(keyCode, event);

    }
    @Override
    public void onClick(View v) {

        // The case labels must be compile-time constants, so this switch depends on the R.id
        // values being final.
        switch(v.getId()){
            case R.id.homeLayout:
                // setColor gives instant feedback; when the load starts, colorOnLoad recolours
                // from the actual URL, so a redirect to an unmatched URL leaves every tab grey.
                setColor(homeIV,homeTV);
                webView.loadUrl("https://storefront.example/p/");
                break;

            case R.id.cardsLayout:
                setColor(cardsIV,cardsTV);
                webView.loadUrl("https://storefront.example/%d8%a8%d8%b7%d8%a7%d9%82%d8%a7%d8%aa-%d8%a7%d9%84%d8%a7%d9%84%d8%b9%d8%a3%d8%a8/");

                break;
            case R.id.chargingLayout:
                setColor(chargingIV,chargingTV);
                webView.loadUrl("https://storefront.example/%d8%b4%d8%ad%d9%86-%d8%a7%d9%84%d8%a3%d9%84%d8%b9%d8%a7%d8%a8/");

                break;
            case R.id.ordersLayout:
                setColor(ordersIV,ordersTV);
                webView.loadUrl("https://storefront.example/my-account/orders/");

                break;
            case R.id.cartLayout:
                setColor(cartIV,cartTV);
                // The URL has no trailing slash, which matches one of the cart cases in
                // colorOnLoad.
                webView.loadUrl("https://storefront.example/cart");

                break;
            case R.id.instantLayout:
                setColor(instantIV,instantTV);
                webView.loadUrl("https://storefront.example/instant");

                break;
            default:
                break;
        }

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // setOptionalIconsVisible is only on the support MenuBuilder, so other Menu
        // implementations simply skip it and show their items without icons.
        if(menu instanceof MenuBuilder){
            MenuBuilder m = (MenuBuilder) menu;
            //noinspection RestrictedApi
            m.setOptionalIconsVisible(true);
        }
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // The result of super decides whether the menu is shown.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

       // Both items only change the page; no footer tab is highlighted up front, and colorOnLoad
       // clears all tabs unless the URL matches one.
       switch(item.getItemId()){
           case R.id.myAccount:
                webView.loadUrl("https://storefront.example/my-account/");
                break;
           case R.id.distributors:
                webView.loadUrl("https://storefront.example/distributors/");
                break;
           default:
               break;

       }
        // The result comes from super for every item, including the two handled above.
        return super.onOptionsItemSelected(item);
    }
    /**
     * First resets all six icons and labels to dark grey, then colours the chosen pair; the chosen
     * pair must come last, or the reset would overwrite it.
     */
    private void setColor(ImageView selectedIV,TextView selectedTV){
        homeIV.setColorFilter(getResources().getColor(R.color.darkGrey));
        cardsIV.setColorFilter(getResources().getColor(R.color.darkGrey));
        chargingIV.setColorFilter(getResources().getColor(R.color.darkGrey));
        ordersIV.setColorFilter(getResources().getColor(R.color.darkGrey));
        cartIV.setColorFilter(getResources().getColor(R.color.darkGrey));
        instantIV.setColorFilter(getResources().getColor(R.color.darkGrey));
        homeTV.setTextColor(getResources().getColor(R.color.darkGrey));
        cardsTV.setTextColor(getResources().getColor(R.color.darkGrey));
        chargingTV.setTextColor(getResources().getColor(R.color.darkGrey));
        ordersTV.setTextColor(getResources().getColor(R.color.darkGrey));
        cartTV.setTextColor(getResources().getColor(R.color.darkGrey));
        instantTV.setTextColor(getResources().getColor(R.color.darkGrey));
        selectedIV.setColorFilter(getResources().getColor(R.color.colorPrimary));
        selectedTV.setTextColor(getResources().getColor(R.color.colorPrimary));


    }
    /**
     * The highlight is chosen only by exact string equality on url, so a variant such as a cart
     * URL with a query string matches no case and leaves all six tabs grey. A switch on a String
     * throws NullPointerException for null, so url must be non-null.
     */
    private void colorOnLoad(String url){
        homeIV.setColorFilter(getResources().getColor(R.color.darkGrey));
        cardsIV.setColorFilter(getResources().getColor(R.color.darkGrey));
        chargingIV.setColorFilter(getResources().getColor(R.color.darkGrey));
        ordersIV.setColorFilter(getResources().getColor(R.color.darkGrey));
        cartIV.setColorFilter(getResources().getColor(R.color.darkGrey));
        instantIV.setColorFilter(getResources().getColor(R.color.darkGrey));
        homeTV.setTextColor(getResources().getColor(R.color.darkGrey));
        cardsTV.setTextColor(getResources().getColor(R.color.darkGrey));
        chargingTV.setTextColor(getResources().getColor(R.color.darkGrey));
        ordersTV.setTextColor(getResources().getColor(R.color.darkGrey));
        cartTV.setTextColor(getResources().getColor(R.color.darkGrey));
        instantTV.setTextColor(getResources().getColor(R.color.darkGrey));

        // Each case lists the URL forms it accepts; the http and https forms of a page both count
        // as the same tab.
        switch(url){
            case "http://storefront.example/p/":
            case "https://storefront.example/p/":
            {
                homeIV.setColorFilter(getResources().getColor(R.color.darkGrey));
                cardsIV.setColorFilter(getResources().getColor(R.color.darkGrey));
                chargingIV.setColorFilter(getResources().getColor(R.color.darkGrey));
                ordersIV.setColorFilter(getResources().getColor(R.color.darkGrey));
                cartIV.setColorFilter(getResources().getColor(R.color.darkGrey));
                homeTV.setTextColor(getResources().getColor(R.color.darkGrey));
                cardsTV.setTextColor(getResources().getColor(R.color.darkGrey));
                chargingTV.setTextColor(getResources().getColor(R.color.darkGrey));
                ordersTV.setTextColor(getResources().getColor(R.color.darkGrey));
                cartTV.setTextColor(getResources().getColor(R.color.darkGrey));
                // These two highlight calls come after the grey calls in the block, so the home
                // tab ends up coloured.
                homeIV.setColorFilter(getResources().getColor(R.color.colorPrimary));
                homeTV.setTextColor(getResources().getColor(R.color.colorPrimary));

            }
            break;
            // Two forms of the cards page, with identical paths and only the scheme differing.
            case "https://storefront.example/%d8%a8%d8%b7%d8%a7%d9%82%d8%a7%d8%aa-%d8%a7%d9%84%d8%a7%d9%84%d8%b9%d8%a3%d8%a8/":
            case "http://storefront.example/%d8%a8%d8%b7%d8%a7%d9%82%d8%a7%d8%aa-%d8%a7%d9%84%d8%a7%d9%84%d8%b9%d8%a3%d8%a8/":
            {

                homeIV.setColorFilter(getResources().getColor(R.color.darkGrey));
                cardsIV.setColorFilter(getResources().getColor(R.color.darkGrey));
                chargingIV.setColorFilter(getResources().getColor(R.color.darkGrey));
                ordersIV.setColorFilter(getResources().getColor(R.color.darkGrey));
                cartIV.setColorFilter(getResources().getColor(R.color.darkGrey));
                homeTV.setTextColor(getResources().getColor(R.color.darkGrey));
                cardsTV.setTextColor(getResources().getColor(R.color.darkGrey));
                chargingTV.setTextColor(getResources().getColor(R.color.darkGrey));
                ordersTV.setTextColor(getResources().getColor(R.color.darkGrey));
                cartTV.setTextColor(getResources().getColor(R.color.darkGrey));
                // As in the home case, the highlight comes last so it wins over the grey calls
                // above it.
                cardsIV.setColorFilter(getResources().getColor(R.color.colorPrimary));
                cardsTV.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
            break;
            // Two forms of the charging page, with identical paths and only the scheme differing.
            case "https://storefront.example/%d8%b4%d8%ad%d9%86-%d8%a7%d9%84%d8%a3%d9%84%d8%b9%d8%a7%d8%a8/":
            case "http://storefront.example/%d8%b4%d8%ad%d9%86-%d8%a7%d9%84%d8%a3%d9%84%d8%b9%d8%a7%d8%a8/":
            {
                homeIV.setColorFilter(getResources().getColor(R.color.darkGrey));
                cardsIV.setColorFilter(getResources().getColor(R.color.darkGrey));
                chargingIV.setColorFilter(getResources().getColor(R.color.darkGrey));
                ordersIV.setColorFilter(getResources().getColor(R.color.darkGrey));
                cartIV.setColorFilter(getResources().getColor(R.color.darkGrey));
                homeTV.setTextColor(getResources().getColor(R.color.darkGrey));
                cardsTV.setTextColor(getResources().getColor(R.color.darkGrey));
                chargingTV.setTextColor(getResources().getColor(R.color.darkGrey));
                ordersTV.setTextColor(getResources().getColor(R.color.darkGrey));
                cartTV.setTextColor(getResources().getColor(R.color.darkGrey));
                chargingIV.setColorFilter(getResources().getColor(R.color.colorPrimary));
                chargingTV.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
            break;
            // Orders page in either scheme; the URL must end with a slash to match.
            case "https://storefront.example/my-account/orders/":
            case "http://storefront.example/my-account/orders/":

            {
                homeIV.setColorFilter(getResources().getColor(R.color.darkGrey));
                cardsIV.setColorFilter(getResources().getColor(R.color.darkGrey));
                chargingIV.setColorFilter(getResources().getColor(R.color.darkGrey));
                ordersIV.setColorFilter(getResources().getColor(R.color.darkGrey));
                cartIV.setColorFilter(getResources().getColor(R.color.darkGrey));
                homeTV.setTextColor(getResources().getColor(R.color.darkGrey));
                cardsTV.setTextColor(getResources().getColor(R.color.darkGrey));
                chargingTV.setTextColor(getResources().getColor(R.color.darkGrey));
                ordersTV.setTextColor(getResources().getColor(R.color.darkGrey));
                cartTV.setTextColor(getResources().getColor(R.color.darkGrey));
                ordersIV.setColorFilter(getResources().getColor(R.color.colorPrimary));
                ordersTV.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
            break;
            // Cart matches with https with or without a trailing slash, and with http without one.
            case "https://storefront.example/cart":
            case "http://storefront.example/cart":
            case "https://storefront.example/cart/":
            {
                homeIV.setColorFilter(getResources().getColor(R.color.darkGrey));
                cardsIV.setColorFilter(getResources().getColor(R.color.darkGrey));
                chargingIV.setColorFilter(getResources().getColor(R.color.darkGrey));
                ordersIV.setColorFilter(getResources().getColor(R.color.darkGrey));
                cartIV.setColorFilter(getResources().getColor(R.color.darkGrey));
                homeTV.setTextColor(getResources().getColor(R.color.darkGrey));
                cardsTV.setTextColor(getResources().getColor(R.color.darkGrey));
                chargingTV.setTextColor(getResources().getColor(R.color.darkGrey));
                ordersTV.setTextColor(getResources().getColor(R.color.darkGrey));
                cartTV.setTextColor(getResources().getColor(R.color.darkGrey));
                cartIV.setColorFilter(getResources().getColor(R.color.colorPrimary));
                cartTV.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
            break;
            // Instant matches with https with or without a trailing slash, and with http with one.
            case "https://storefront.example/instant/":
            case "https://storefront.example/instant":
            case "http://storefront.example/instant/":
            {
                // Unlike the other cases, there is no grey block here; the reset at the top of the
                // method has already greyed the other tabs.
                instantIV.setColorFilter(getResources().getColor(R.color.colorPrimary));
                instantTV.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
            break;

        }
    }

}
