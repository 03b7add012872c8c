/*
 * Opens the document whose address comes in the "url" extra inside a WebView, under a toolbar
 * titled from the "title" extra and coloured with the stored event colour. The back arrow closes
 * the screen.
 */
package com.torritra.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torritra.R;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;

/**
 * Shows the contest's document (the url extra) in a WebView.
 */
public class ContestDocumentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contest_document);
        GeneralHelper generalHelper = new GeneralHelper(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        toolbar.setTitle(getIntent().getStringExtra("title"));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        WebView webDocument = (WebView) findViewById(R.id.webDocument);
        // With a WebViewClient set, links the page follows load inside this WebView rather than
        // being handed to another app.
        webDocument.setWebViewClient(new WebViewClient());
        webDocument.loadUrl(getIntent().getStringExtra("url"));
    }
}
