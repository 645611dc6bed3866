/*
 * Creates a WebView in code, without a layout, and loads the address found in the fragment's "url"
 * argument.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

/**
 * Shows the page at the "url" argument; links followed in it stay inside the app.
 */
public class WebViewFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(inflater.getContext());
        webView.setWebViewClient(new WebViewClient());
        // The arguments must hold the "url" string. The view is built again each time the
        // fragment's view is recreated, and the page is reloaded then.
        webView.loadUrl(getArguments().getString("url"));
        return webView;
    }
}
