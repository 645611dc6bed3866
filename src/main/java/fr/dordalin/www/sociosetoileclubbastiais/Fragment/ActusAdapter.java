/*
 * Shows news articles in a RecyclerView, one row per article, each inflated from fragment_actus.
 * Each row renders the title and excerpt from HTML, shows the date text as given, and loads an
 * image with Picasso. The adapter reads the list it was constructed with directly, so the owning
 * fragment fills that same list and calls notifyDataSetChanged to refresh the rows. A row click
 * hands the article last bound to that row's holder to the selection listener, if one is set.
 */
package fr.dordalin.www.sociosetoileclubbastiais.Fragment;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import fr.dordalin.www.sociosetoileclubbastiais.R;
import unnamed.Article;

public class ActusAdapter extends RecyclerView.Adapter<ActusAdapter.ArticleViewHolder> {

    /**
     * This is the same list object the caller passes in, not a copy, so changes the caller makes
     * show up after a notify call.
     */
    public final List<Article> items;
    public final ActusFragment.OnArticleSelectedListener listener;

    public ActusAdapter(List<Article> items,
                        ActusFragment.OnArticleSelectedListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final ArticleViewHolder holder, int position) {

        // Kept on the holder so that a click reports the article bound most recently, since
        // recycled holders are rebound to other positions.
        holder.article = items.get(position);
        holder.titleView.setText(Html.fromHtml(items.get(position).getTitle()));
        holder.excerptView.setText(Html.fromHtml(items.get(position).getExcerpt()));
        holder.dateView.setText(items.get(position).getDate());


        String url;
        // An empty URL or the literal text null falls back to a fixed placeholder image. The
        // org.json getString call used to build articles turns a JSON null into that text.
        if (items.get(position).getImageUrl().equals("null") || (items.get(position).getImageUrl().isEmpty())) {
            url = "https://www.fanclub.example/wp-content/uploads/2017/10/no-image-300x300.jpg";
        } else {
            url = items.get(position).getImageUrl();
        }

        Picasso.get()
                .load(url)
                .into(holder.imageView);


        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be null, and then the click does nothing.
                if (listener != null) {
                    listener.onArticleSelected(holder.article);
                }
            }
        });

    }

    @Override
    public ArticleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_actus, parent, false);
        return new ArticleViewHolder(view);
    }


    public class ArticleViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final TextView titleView;
        public final TextView excerptView;
        public final TextView dateView;
        public ImageView imageView;
        public Article article;


        public ArticleViewHolder(View view) {
            super(view);
            rootView = view;
            titleView = view.findViewById(R.id.title);
            excerptView = view.findViewById(R.id.excerpt);
            dateView = view.findViewById(R.id.date);
            imageView = view.findViewById(R.id.article_mini);

        }

        @Override
        public String toString() {
            return super.toString() + " '" + excerptView.getText() + "'";
        }
    }
}
