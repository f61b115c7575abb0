// Stands in for AgentWeb's WebViewClient (com.just.agentweb), which Maven Central doesn't serve: android.webkit's.
package com.just.agentweb;

/** The page callbacks a screen overrides (shouldOverrideUrlLoading, onPageStarted, ...), as android.webkit has them. */
public class WebViewClient extends android.webkit.WebViewClient {
}
