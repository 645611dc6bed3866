/*
 * Hosts a WebViewFragment as the whole content of the screen and passes the starting intent's
 * "url" extra on as the fragment's "url" argument.
 */
package fr.dordalin.www.sociosetoileclubbastiais;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import unnamed.WebViewFragment;

/**
 * Shows the page at the "url" extra in a WebViewFragment.
 */
public class WebViewActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs only on a fresh start, because after recreation the fragment manager restores
        // the earlier fragment and its arguments by itself.
        if (savedInstanceState == null) {
            Fragment fragment = new WebViewFragment();
            Bundle data = new Bundle();
            data.putString("url", getIntent().getStringExtra("url"));
            fragment.setArguments(data);
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }
}
