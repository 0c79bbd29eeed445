package com.jalveria.license.verification

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.jalveria.license.R

/**
 * Opens the official driving-licence verification page of the province in the "province" extra
 * (sindh, quetta or national) in a WebView; up and back close the screen.
 */
class ActivityWebViewVerifyLicense : AppCompatActivity() {

    var webView: WebView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view_verify_license)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        val (title, url) = when (intent.getStringExtra("province")) {
            "sindh" -> "Verify Sindh License" to "https://dls.gos.pk/online-verification.html"
            "quetta" -> "Verify Quetta License" to "https://balochistanpolice.gov.pk/driving-license-verification"
            else -> "Verify National License" to "https://dlims.nhmp.gov.pk/"
        }
        toolbar.title = title
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        webView = findViewById(R.id.webView)
        // The pages need JavaScript, and their links stay in this view rather than a browser.
        webView?.settings?.javaScriptEnabled = true
        webView?.webViewClient = WebViewClient()
        webView?.loadUrl(url)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
