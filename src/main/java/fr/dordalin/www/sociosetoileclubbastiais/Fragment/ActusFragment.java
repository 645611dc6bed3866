/*
 * Lists recent news posts fetched from a wp-json REST endpoint. onAttach takes the host activity
 * as the selection listener. onCreate builds the empty article list and the adapter around it.
 * onCreateView sets up the RecyclerView and starts loadArticles only when a network connection is
 * reported. loadArticles shows a progress bar and queues a Volley GET; on success it refills the
 * shared list from the JSON and notifies the adapter, and on success or failure the list is shown
 * again. The adapter is created in onCreate with the listener field, so onAttach must already have
 * run.
 */
package fr.dordalin.www.sociosetoileclubbastiais.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import fr.dordalin.www.sociosetoileclubbastiais.R;
import unnamed.Article;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;
import unnamed.NetworkUtils;
import unnamed.RequestQueueProvider;
import com.android.volley.VolleyError;
import com.android.volley.Response;

/**
 * A fragment representing a list of Items.
 * <p/>
 * Activities containing this fragment MUST implement the {@link OnArticleSelectedListener}
 */
public class ActusFragment extends Fragment {

    /**
     * Owned here and shared with the adapter. It is cleared and refilled on each successful
     * response.
     */
    public List<Article> articles;
    /**
     * Set from the column-count argument. getInt gives 0 when the key is absent, and 0, like 1,
     * selects a single-column linear list.
     */
    public int columnCount = 1;
    public OnArticleSelectedListener listener;
    public ActusAdapter adapter;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public ActusFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws when the host does not implement the listener, so the fragment cannot run without
        // one.
        if (context instanceof OnArticleSelectedListener) {
            listener = (OnArticleSelectedListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            columnCount = getArguments().getInt("column-count");
        }
        articles = new ArrayList<>();
        // Relies on onAttach having set listener first. The adapter keeps the reference it
        // receives here.
        adapter = new ActusAdapter(articles, listener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_actus_list, container, false);
        Context context = view.getContext();
        recyclerView = view.findViewById(R.id.list);
        progressBar = view.findViewById(R.id.progressbar);

        if (columnCount <= 1) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(context, columnCount));
        }
        recyclerView.setAdapter(adapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(dividerItemDecoration);
        // No request is made without a connection. The list stays empty and only a toast explains
        // why.
        if (getActivity() != null && NetworkUtils.isConnected(getActivity())) {
            loadArticles();
        } else {
            Toast.makeText(getActivity(), "La connexion internet est requise pour charger les actus ! ", Toast.LENGTH_LONG).show();
        }

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * showLoading and showContent swap the progress bar and the list. Both need onCreateView to
     * have set the two views.
     */
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    public void showContent() {
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    public void loadArticles() {
        String url = "https://www.fanclub.example/wp-json/wp/v2/posts?per_page=20";
        // If getActivity() is null this stays 0, so the category exclusion below also applies in that case.
        int userId = 0;
        if (getActivity() != null) {
            userId = NetworkUtils.getLoggedInUserId(getActivity());
        }
        // Any id that is not positive counts as logged out, and the query then excludes category
        // 5.
        if (userId <= 0) {
            //Utilisateur hors connexion
            url = url + "&categories_exclude=5";
        }
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Cleared first so that a repeated load replaces the list rather than
                        // appending to it.
                        articles.clear();
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject article;
                            try {
                                article = response.getJSONObject(i);
                                // Parses the post's date field as a timestamp without a zone and
                                // reformats it as a long French date with weekday and month names.
                                DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
                                Date date = inputFormat.parse((String) article.get("date"));
                                SimpleDateFormat outputFormat = new SimpleDateFormat("EEEE d MMMM yyyy", Locale.FRANCE);
                                String dateAfter = outputFormat.format(date);
                                //numbers
                                JSONArray tabJson = article.optJSONArray("numbers");
                                int[] tab = new int[0];
                                if (tabJson != null) {
                                    tab = new int[tabJson.length()];
                                    for (int j = 0; j < tabJson.length(); j++) {
                                        tab[j] = tabJson.optInt(j);
                                    }
                                }
                                //construction de l'objet

                                Article item = new Article(article.getInt("id"),
                                        article.getString("title"), dateAfter, article.getString("excerpt"),
                                        article.getString("content"), article.getString("featured_image_url"), tab);
                                //Ajout à la liste
                                articles.add(item);
                                showContent();
                            } catch (JSONException | ParseException e) {
                                showContent();
                                e.printStackTrace();
                            }

                        }

                        // A single refresh is done after the loop, not one per article. The
                        // content is shown here too, for a response with no articles.
                        showContent();
                        adapter.notifyDataSetChanged();
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a failed request the list is left as it was: the previous articles
                        // stay visible, or none on a first load.
                        showContent();
                    }
                }
        );

        // The progress bar is shown before the request goes out, and every callback path above
        // switches back to the list.
        showLoading();
        RequestQueueProvider.getQueue(getActivity()).add(request);
    }


    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnArticleSelectedListener {
        /**
         * Called with the article held by the clicked row's holder.
         */
        void onArticleSelected(Article item);
    }
}
