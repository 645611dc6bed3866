/*
 * Loads the news tab against StandInSite and checks what ActusFragment requests and shows. It
 * covers the query with and without a logged-in member, the titles, excerpt, date and images in
 * the list, the no-network and error cases, and the article screen opened from a row.
 */
package fr.dordalin.www.sociosetoileclubbastiais;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.NavUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import fr.dordalin.www.sociosetoileclubbastiais.Fragment.ActusFragment;
import site.StandInSite;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.host();
        // Reset so each test sees only the query its own activity sent; null means nothing was
        // requested.
        StandInSite.lastPostsQuery = null;
    }

    @After
    public void tearDown() {
        // Only the error test sets this property, and clearing it keeps later tests on the normal
        // data.
        System.clearProperty("site.data");
    }

    private static ActusFragment loadedNews() throws InterruptedException {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ActusFragment news = (ActusFragment) MainActivityTest.shown(activity);
        // The progress bar is hidden once loading ends, whether or not an answer came.
        TestSupport.await(() -> news.progressBar.getVisibility() == View.GONE);
        return news;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The size of the image Picasso put in the view, once it came. */
    private static String imageSize(ImageView view) throws InterruptedException {
        // Picasso loads off the main thread, so the view holds some other drawable until the
        // bitmap arrives.
        TestSupport.await(() -> view.getDrawable() instanceof BitmapDrawable);
        BitmapDrawable image = (BitmapDrawable) view.getDrawable();
        return image.getBitmap().getWidth() + "x" + image.getBitmap().getHeight();
    }

    @Test
    public void loggedOutTheNewsTabShowsThePublicPosts() throws Exception {
        ActusFragment news = loadedNews();
        // Logged out, the query also excludes one category; logged in, it does not.
        assertEquals("per_page=20&categories_exclude=5", StandInSite.lastPostsQuery);

        List<String> titles = new ArrayList<>();
        for (int i = 0; i < news.adapter.getItemCount(); i++) {
            titles.add(text(TestSupport.row(news.recyclerView, i), R.id.title));
        }
        // The post whose date does not parse is left out; the members' post is not sent.
        assertEquals(List.of("Victoire au stade", "Les nouveaux maillots", "Bienvenue aux nouveaux socios"), titles);

        View first = TestSupport.row(news.recyclerView, 0);
        assertEquals("Les socios étaient au rendez-vous.", text(first, R.id.excerpt).trim());
        // The date is shown in French as weekday, day, month and year.
        assertEquals("mardi 5 mars 2019", text(first, R.id.date));
        // 300x200 is the featured image's own size; 300x300 below is the size of the placeholder.
        assertEquals("300x200", imageSize(first.findViewById(R.id.article_mini)));
        // "null" and an empty featured_image_url both give the placeholder image.
        assertEquals("300x300", imageSize(TestSupport.row(news.recyclerView, 1).findViewById(R.id.article_mini)));
        assertEquals("300x300", imageSize(TestSupport.row(news.recyclerView, 2).findViewById(R.id.article_mini)));
    }

    @Test
    public void loggedInTheMembersPostsShow() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // commit writes at once, so the fragment already sees the member when the activity starts.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("user_id", 42).commit();
        ActusFragment news = loadedNews();
        assertEquals("per_page=20", StandInSite.lastPostsQuery);
        // Logged in, the members' post appears second in the list.
        assertEquals("Assemblée des socios", news.articles.get(1).getTitle());
    }

    @Test
    public void withoutNetworkNothingIsAskedAndAToastSaysWhy() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // With no active network, NetworkUtils.isConnected returns false, so the fragment shows
        // the toast and skips the request.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.setupActivity(MainActivity.class);
        assertEquals("La connexion internet est requise pour charger les actus ! ", ShadowToast.getTextOfLatestToast());
        // The pause gives any request time to reach the site before the test checks that none
        // came.
        Thread.sleep(300);
        assertNull(StandInSite.lastPostsQuery);
    }

    @Test
    public void whenTheSiteAnswersAnErrorTheListIsShownAgain() throws Exception {
        // Pointing the site at a missing folder makes it answer with an error.
        System.setProperty("site.data", "no-such-folder");
        ActusFragment news = loadedNews();
        assertEquals(View.VISIBLE, news.recyclerView.getVisibility());
        assertEquals(0, news.adapter.getItemCount());
    }

    @Test
    public void tappingARowOpensTheArticleAndUpReturnsToTheList() throws Exception {
        ActusFragment news = loadedNews();
        TestSupport.row(news.recyclerView, 0).performClick();
        // The row click starts FicheActusActivity, which Robolectric only records, so the test
        // builds it from that intent.
        Intent opened = shadowOf((MainActivity) news.getActivity()).getNextStartedActivity();
        FicheActusActivity article = Robolectric.buildActivity(FicheActusActivity.class, opened).setup().get();

        assertEquals("Victoire au stade", article.titleView.getText().toString());
        assertEquals("Les socios étaient au rendez-vous.", article.summaryView.getText().toString().trim());
        assertEquals("300x200", imageSize(article.imageView));
        assertTrue(article.contentView.getText().toString().startsWith("La tribune en fête"));
        // The inline image comes through HtmlImageGetter, whose drawable takes the bitmap's width
        // only after Picasso delivers it, so the test waits for width 200.
        TestSupport.await(() -> ((Spanned) article.contentView.getText())
                .getSpans(0, article.contentView.length(), ImageSpan.class)[0].getDrawable().getBounds().width() == 200);
        Spanned content = (Spanned) article.contentView.getText();
        assertEquals("https://www.supporters.example/galerie/", content.getSpans(0, content.length(), URLSpan.class)[0].getURL());
        // LinkMovementMethod is what makes the URLSpans in a TextView respond to taps.
        assertTrue(article.contentView.getMovementMethod() instanceof LinkMovementMethod);

        // Up is handled (the host then brings the list back): it goes to the parent, MainActivity.
        assertTrue(shadowOf(article).clickMenuItem(android.R.id.home));
        // The parent name is read from the activity's manifest entry.
        assertEquals(MainActivity.class.getName(), NavUtils.getParentActivityName(article));
    }
}
