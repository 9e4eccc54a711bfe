/*
 * Shows the page at the "url" intent extra in a WebView, with JavaScript enabled and the
 * "description" extra as the heading. A progress dialog stays up until the first page finishes
 * loading or hits an SSL error. While the dialog shows, the WebView follows redirects; after it
 * closes, link navigation inside the page is blocked. The back arrow and the back key both close
 * the screen with the same slide animation.
 */
package com.GARVIRIO;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityVimeos extends AppCompatActivity
{
    private TextView txtHeading;
    private WebView mWebView;
    private ImageView imgBack;
    private ProgressDialog pd;
    private String url = "";
    private String description = "";
    private String type = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_vimeovideo);
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }
        // Any extra may be null. A null type makes the equals check below throw, and that catch
        // leaves the heading blank.
        try {
            Intent in = getIntent();
            url = in.getStringExtra("url");
            description = in.getStringExtra("description");
            type = in.getStringExtra("type");
        } catch (Exception e) {
            e.printStackTrace();
        }
        uiInitialize();
        try {
            // The heading is set only for the types "youtube", "vimeos" and "website"; any other
            // value leaves it unchanged.
            if (type.equals("youtube")) {
                txtHeading.setText(description);
            } else if (type.equals("vimeos")) {
                txtHeading.setText(description);

            } else if (type.equals("website")) {
                txtHeading.setText(description);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mWebView.getSettings().setLoadsImagesAutomatically(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // The dialog is indeterminate and not cancelable, so it blocks the screen until the client
        // below dismisses it.
        pd = ProgressDialog.show(this, "", "Loading", true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // links inside the page are not followed; redirects during the first load are followed
                return !(pd != null && pd.isShowing());
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // certificate errors are handled by the default WebViewClient behaviour
                super.onReceivedSslError(view, handler, error);
                // The default handling cancels the load, so onPageFinished may never run.
                // Dismissing here keeps the dialog from staying up.
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
            }
        });

        mWebView.loadUrl(url);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
            }
        });
    }

    private void uiInitialize() {
        this.txtHeading = findViewById(R.id.txtHeading);
        this.mWebView = findViewById(R.id.webView);
        this.imgBack = findViewById(R.id.imgBack);
    }
    @Override
    public void onBackPressed() {
        // Uses the same exit animation as the back arrow.
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }
}
