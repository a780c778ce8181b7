/*
 * Displays a web page in a WebView, taking the address from the intent's "url" extra and the title
 * from the optional "menu" extra. JavaScript and DOM storage are turned on, and a progress bar is
 * shown while the page loads. The action bar's up arrow acts as back.
 */
package dravonor.yuwas;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * Shows the page of extra "url"; extra "menu", when given, is the title.
 */
public class CheckIn extends AppCompatActivity {
    private WebView webview;
    private ProgressBar pbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_in);
        String title = getIntent().getStringExtra("menu");
        if (title != null) {
            setTitle(title);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        webview = (WebView) findViewById(R.id.webView);
        pbar = (ProgressBar) findViewById(R.id.progressBar13);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        // With a plain WebViewClient set, links that are tapped load inside this view rather than
        // being handed to an outside browser.
        webview.setWebViewClient(new WebViewClient());
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Every progress update shows the bar, and only the value 100 hides it; for
                // example 40 shows it and 100 hides it.
                pbar.setVisibility(View.VISIBLE);
                if (progress == 100) {
                    pbar.setVisibility(View.GONE);
                }
            }
        });
        webview.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home id is the up arrow turned on in onCreate, and it is handled as a back press.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
