/*
 * Shows one news article that arrives in the launching intent as a Parcelable under "actus".
 * Picasso loads its image, and the title, the HTML summary and the HTML content go into their
 * views. The content is parsed with HtmlImageGetter as its image getter and gets clickable links;
 * the summary is parsed with no image getter. If the extra is absent, the views keep their
 * inflated state and only the toolbar's up button is set.
 */
package fr.dordalin.www.sociosetoileclubbastiais;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.squareup.picasso.Picasso;

import unnamed.HtmlImageGetter;
import unnamed.Article;

public class FicheActusActivity extends AppCompatActivity {

    public Article newsItem;
    public TextView summaryView;
    public TextView contentView;
    public ImageView imageView;
    public TextView titleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actualites_detail);

        summaryView = this.findViewById(R.id.texte_resume_actus);
        contentView = this.findViewById(R.id.texte_actus);
        imageView = this.findViewById(R.id.image_actus_fiche);
        titleView = this.findViewById(R.id.titre_actus);

        newsItem = null;

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar() is non-null here because setSupportActionBar was just given the
        // layout's toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if(getIntent() != null){
            newsItem = getIntent().getParcelableExtra("actus");
        }

        if(newsItem != null) {

            String imageUrl = newsItem.getImageUrl();
            // Both the literal text "null" and an empty string mean no image. They are replaced by
            // a fixed placeholder image address, so Picasso always receives a URL.
            if (imageUrl.equals("null") || imageUrl.isEmpty())
               imageUrl = "https://www.supporters.example/wp-content/uploads/2017/10/no-image-300x300.jpg";

        Picasso.get()
                .load(imageUrl)
                .into(imageView);

        titleView.setText(newsItem.getTitle());

            Spanned spanned;
            // The fromHtml overload that takes a mode flag exists only from API 24 (N). Older
            // releases take the legacy overload, and both branches parse the same two fields the
            // same way.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The getter is built around contentView, the view whose text it serves, and is
                // used for the content only.
                Html.ImageGetter imageGetter = new HtmlImageGetter(contentView, this);
                summaryView.setText(Html.fromHtml(newsItem.getSummary(), Html.FROM_HTML_MODE_COMPACT, null, null));
                spanned = Html.fromHtml(newsItem.getContent(), Html.FROM_HTML_MODE_COMPACT, imageGetter, null);
            } else {
                Html.ImageGetter imageGetter = new HtmlImageGetter(contentView, this);
                summaryView.setText(Html.fromHtml(newsItem.getSummary(), null, null));
                spanned = Html.fromHtml(newsItem.getContent(), imageGetter, null);
            }
            contentView.setText(spanned);

            // Without LinkMovementMethod the anchors in the content would be styled but would not
            // respond to taps.
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
