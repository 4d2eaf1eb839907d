/*
 * Fills the shared web view screen: the toolbar shows the privacy-policy title and a back icon
 * that leaves the screen, and the web view loads the url extra.
 */
package com.common.module.activity

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.privitra.customscreenrotation.R

/**
 * Shows the page named by the "url" extra in the shared web view layout.
 */
class PrivacyPolicyActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.comman_activity_webview_all)
        findViewById<AppCompatTextView>(R.id.tvToolbarTitle)!!.text = getString(R.string.privacy_policy)
        findViewById<AppCompatImageView>(R.id.ivEnd)!!.apply {
            setImageResource(R.drawable.ic_back)
            visibility = View.VISIBLE
            setOnClickListener { onBackPressed() }
        }
        findViewById<WebView>(R.id.wvAll)!!.apply {
            // A plain WebViewClient keeps followed links inside this web view.
            webViewClient = WebViewClient()
            // Without the extra, return leaves onCreate and the page stays blank.
            loadUrl(intent.getStringExtra("url") ?: return)
        }
    }
}
