/*
 * Hosts the bottom-navigation tabs in frame_layout and answers the callbacks of the fragments it
 * shows. A tab change clears the back stack and swaps in a new fragment with no history. Links and
 * Autres options either push a WebViewFragment, so Back returns to the tab, or start another
 * activity. Login runs through LoginActivity for a result, after which onActivityResult either
 * selects the Contribuer tab or notifies the Autres fragment. onResume subscribes the device to
 * the "global" messaging topic.
 */
package fr.dordalin.www.sociosetoileclubbastiais;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessaging;

import fr.dordalin.www.sociosetoileclubbastiais.Fragment.ActusFragment;
import fr.dordalin.www.sociosetoileclubbastiais.Fragment.AutresFragment;

import unnamed.ContactFragment;
import unnamed.ContributeFragment;
import unnamed.NetworkUtils;
import unnamed.Article;
import unnamed.WebViewFragment;

public class MainActivity extends AppCompatActivity implements ActusFragment.OnArticleSelectedListener,
        ContributeFragment.OnLinkClickListener, AutresFragment.OnOptionSelectedListener, ContactFragment.OnContactClickListener {

    /**
     * Kept as a field so onActivityResult can select a tab programmatically; it is bound in
     * onCreate.
     */
    public BottomNavigationView bottomNav;

    /**
     * Runs on every tab tap and also when setSelectedItemId is called. Popping the whole back
     * stack first drops any WebViewFragment pushed by showFragmentWithBackStack, so Back never
     * returns to another tab's pages. Returning false for an unknown item leaves the current
     * selection unchanged.
     */
    public BottomNavigationView.OnNavigationItemSelectedListener navListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
// on vide tous les fragments de la activité de la pile du back stack
            FragmentManager fragmentManager = MainActivity.this.getSupportFragmentManager();
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            Fragment fragment = null;
            // The tag lets findFragmentByTag locate the shown fragment later; onActivityResult
            // relies on "autresFragment".
            String tag = "";

            switch (item.getItemId()) {
                case R.id.menu_nav_actualites:
                    fragment = new ActusFragment();
                    tag = "actusFragment";
                    break;

                case R.id.menu_nav_contribuer:
                    fragment = new ContributeFragment();
                    tag = "contribuerFragment";
                    break;

                // Sondages has no fragment of its own. It reuses WebViewFragment with the page
                // address under the "url" argument, the same key onLinkClick and onOptionSelected
                // use.
                case R.id.menu_nav_sondages:
                    Bundle data = new Bundle();
                    data.putString("url", "https://www.supporters.example/liste-sondages/");
                    fragment = new WebViewFragment();
                    fragment.setArguments(data);
                    tag = "sondageFragment";
                    break;

                case R.id.menu_nav_autres:
                    fragment = new AutresFragment();
                    tag = "autresFragment";
                    break;

                case R.id.menu_nav_contact:
                    fragment = new ContactFragment();
                    tag = "contactFragment";
                    break;

                default:
                    return false;
            }

            showFragment(fragment, tag);

            return true;
        }
    };

    /**
     * Used for pages opened from inside a tab. The back-stack entry lets Back restore the replaced
     * fragment, and the tab listener pops these entries on the next tab change.
     */
    public void showFragmentWithBackStack(Fragment fragment, String tag) {
        FragmentTransaction fragmentTransaction =
                getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_layout, fragment, tag);
        fragmentTransaction.addToBackStack(tag);
        fragmentTransaction.commit();
    }

    /**
     * Replaces without a back-stack entry, so Back from a tab leaves the activity instead of
     * returning to the previous tab.
     */
    public void showFragment(Fragment fragment, String tag) {
        FragmentTransaction fragmentTransaction =
                this.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_layout, fragment, tag);
        fragmentTransaction.commit();
    }

    @Override
    public void onLinkClick(String url) {
        Fragment fragment = new WebViewFragment();
        Bundle data = new Bundle();
        data.putString("url", url);
        fragment.setArguments(data);

        String tag = "webViewFragment";

        showFragmentWithBackStack(fragment, tag);
    }

    /**
     * Maps the Autres menu codes. 1 starts LoginActivity for a result. 2 and 5 open fixed site
     * pages in a pushed WebViewFragment. 3, 4 and 6 start the project, partner and credit
     * activities. Any other code is ignored.
     */
    @Override
    public void onOptionSelected(int option) {
        Intent intent;
        Fragment fragment;
        Bundle data;
        String tag;
        switch (option) {
            case 1:
                intent = new Intent(this, LoginActivity.class);
                startActivityForResult(intent, REQUEST_LOGIN_CODE);
                break;
            case 2:
                fragment = new WebViewFragment();
                data = new Bundle();
                data.putString("url", "https://www.supporters.example/boutique/");
                fragment.setArguments(data);
                tag = "webViewFragment";
                showFragmentWithBackStack(fragment, tag);
                break;
            case 3:
                intent = new Intent(this, ProjetActivity.class);
                startActivity(intent);
                break;
            case 4:
                intent = new Intent(this, PartenaireActivity.class);
                startActivity(intent);
                break;
            case 5:
                fragment = new WebViewFragment();
                data = new Bundle();
                data.putString("url", "https://www.supporters.example/mentions-legales/");
                fragment.setArguments(data);
                tag = "webViewFragment";
                showFragmentWithBackStack(fragment, tag);
                break;
            case 6:
                intent = new Intent(this, CreditActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Request code shared by startActivityForResult and onActivityResult to recognise the login
     * screen's answer.
     */
    private static final int REQUEST_LOGIN_CODE = 1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // si ok du Activity LoginActivity
        if (requestCode == REQUEST_LOGIN_CODE && resultCode == RESULT_OK) {
            // The fragment is looked up by tag, so this branch acts only while an Autres fragment
            // is in the manager and its isLoggedIn() returns true. Otherwise the login result is
            // dropped.
            AutresFragment autresFragment = (AutresFragment) this.getSupportFragmentManager().findFragmentByTag("autresFragment");
            // si gestionnaire de l'autre fragment et que l'utilisateur est connecté
            if (autresFragment != null && autresFragment.isLoggedIn()) {
                // si l'utilisateur a demandé à être redirigé vers l'écran "Contribuer"
                if (data != null && data.getBooleanExtra("goToContribuer", false)) {
                      // Posting defers the tab switch until this callback has returned.
                      // setSelectedItemId then runs navListener, which clears the back stack and
                      // shows a new ContributeFragment.
                      new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            // on clique, en programmation, sur le menu "Contribuer"
                            bottomNav.setSelectedItemId(R.id.menu_nav_contribuer);
                        }
                    });

                } else {
                    autresFragment.onLoginSuccess();
                }
            }
        }
    }

    @Override
    public void onSocialClick() {
                // If no installed app handles the intent from NetworkUtils.createInstagramIntent,
                // startActivity throws ActivityNotFoundException and the profile page opens
                // through ACTION_VIEW instead.
                try {
            this.startActivity(NetworkUtils.createInstagramIntent());
        } catch (ActivityNotFoundException e) {
            this.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.instagram.com/supportersclub/")));
        }
    }

    @Override
    public void onEmailClick() {
            this.startActivity(NetworkUtils.createEmailIntent(getPackageManager()));
    }

    @Override
    public void onArticleSelected(Article newsItem) {
        // The Article travels as a Parcelable under "actus", the key FicheActusActivity reads.
        startActivity(new Intent(MainActivity.this, FicheActusActivity.class).putExtra("actus", newsItem));
    }

    @Override
    public void onPhoneClick() {
                this.startActivity(NetworkUtils.createPhoneIntent(getPackageManager()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // on affiche le fragment des actualités; on recreation the fragment manager restores the
        // shown tab's fragment itself
        if (savedInstanceState == null) {
            showFragment(new ActusFragment(),"actusFragment");
        }

        // The listener is registered after the first fragment is shown, so the initial
        // ActusFragment comes from showFragment directly, not from a tab event.
        bottomNav = findViewById(R.id.bottom_nav);
        bottomNav.setOnNavigationItemSelectedListener(navListener);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only once; subscribing again to the same topic leaves a single
        // subscription.
        FirebaseMessaging.getInstance().subscribeToTopic("global");

        FirebaseMessaging.getInstance().getToken()
                .addOnSuccessListener(new OnSuccessListener<String>() {
                    @Override
                    public void onSuccess(String token) {
                    }
                });
    }
}
