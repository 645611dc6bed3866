/*
 * Robolectric tests that drive MainActivity and the separately launched PartenaireActivity,
 * WebViewActivity, ProjetActivity and CreditActivity, and check which page, intent or text each
 * tab or button produces. setUp starts StandInSite and Picasso's provider before MainActivity is
 * created, so both already exist when the activity starts. Tabs are switched with
 * TestSupport.select, and MainActivityTest.shown reads the fragment on screen. A WebViewFragment
 * is judged by the last URL its WebView shadow recorded, and each started intent is read back, one
 * at a time, from the starting activity's shadow.
 */
package fr.dordalin.www.sociosetoileclubbastiais;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.method.ScrollingMovementMethod;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ContributeFragment;
import unnamed.WebViewFragment;

/** The Contribuer, Sondages and Contact tabs, partners, project, credits and web pages. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Runs before setupActivity so the site and the provider exist before MainActivity is
        // created.
        TestSupport.host();
        main = Robolectric.setupActivity(MainActivity.class);
    }

    private static String loadedUrl(WebViewFragment page) {
        // The WebView shadow records each URL passed to loadUrl, so this reads what the page asked
        // for without any traffic; the fragment's root view must be the WebView itself or the cast
        // fails.
        return shadowOf((WebView) page.getView()).getLastLoadedUrl();
    }

    @Test
    public void aContribuerLinkPushesItsPageAndBackReturnsToTheTab() {
        TestSupport.select(main, R.id.menu_nav_contribuer);
        MainActivityTest.shown(main).getView().findViewById(R.id.btn_don).performClick();
        // The click commits a fragment transaction that runs later; executing pending transactions
        // now makes the pushed page the one shown before the assertion.
        main.getSupportFragmentManager().executePendingTransactions();
        assertEquals("https://www.supporters.example/faire-un-don/", loadedUrl((WebViewFragment) MainActivityTest.shown(main)));

        // Back pops the pushed page off the back stack, and that pop is also deferred, hence the
        // second executePendingTransactions.
        main.onBackPressed();
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(MainActivityTest.shown(main) instanceof ContributeFragment);
    }

    @Test
    public void theSondagesTabShowsThePollsPage() {
        TestSupport.select(main, R.id.menu_nav_sondages);
        assertEquals("https://www.supporters.example/liste-sondages/", loadedUrl((WebViewFragment) MainActivityTest.shown(main)));
    }

    @Test
    public void theContactButtonsStartTheirIntents() {
        TestSupport.select(main, R.id.menu_nav_contact);
        int[] buttons = {R.id.btn_instagram, R.id.btn_email, R.id.btn_phone};
        // Each expected string is the intent's package, a space, then its data URI. The Instagram
        // intent names the app's package, while mail and phone leave it unset, which concatenates
        // as "null".
        String[] expected = {"com.instagram.android https://www.instagram.com/supportersclub/",
                "null mailto:contact@supporters.example", "null tel:+33495000000"};
        for (int i = 0; i < buttons.length; i++) {
            MainActivityTest.shown(main).getView().findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent from its own button.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(expected[i], started.getPackage() + " " + started.getData());
        }

        // Where no Instagram app takes the intent, a browser opens the web page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities on, only intents that match a registered ResolveInfo can start.
        // This registers a browser for the plain ACTION_VIEW intent on the profile URL only.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/supportersclub/")), browser);
        main.onSocialClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        // A null package shows that the intent that started is the plain web one, not the one
        // aimed at the app.
        assertEquals("null https://www.instagram.com/supportersclub/", started.getPackage() + " " + started.getData());
    }

    @Test
    public void partnersAreListedInOrderAndTheSecondOpensItsSite() {
        PartenaireActivity partners = Robolectric.setupActivity(PartenaireActivity.class);
        RecyclerView list = partners.findViewById(R.id.partner_recycler_view);
        String[] names = {"Qwant", "Vito", "Studio Digital"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) TestSupport.row(list, i).findViewById(R.id.partner_name)).getText().toString());
        }
        // Row 1 is "Vito", so its click should start an intent for that partner's site.
        TestSupport.row(list, 1).performClick();
        Intent opened = shadowOf(partners).getNextStartedActivity();
        // The captured intent is handed to a fresh WebViewActivity, so whatever URL it carries is
        // what that activity's fragment loads.
        WebViewActivity site = Robolectric.buildActivity(WebViewActivity.class, opened).setup().get();
        // The fragment sits in android.R.id.content, the activity's root container, so no layout
        // id is needed to find it.
        WebViewFragment page = (WebViewFragment) site.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertEquals("http://www.vito-corse.com", loadedUrl(page));
    }

    @Test
    public void theProjectTextScrollsAndTheCreditsShow() {
        ProjetActivity projet = Robolectric.setupActivity(ProjetActivity.class);
        assertEquals(projet.getString(R.string.texte_projet), projet.projectText.getText().toString());
        // Without a ScrollingMovementMethod a plain TextView cannot scroll its long project text.
        assertTrue(projet.projectText.getMovementMethod() instanceof ScrollingMovementMethod);

        CreditActivity credits = Robolectric.setupActivity(CreditActivity.class);
        assertEquals(credits.getString(R.string.texte_credits),
                ((TextView) credits.findViewById(R.id.text_credits)).getText().toString());
    }
}
