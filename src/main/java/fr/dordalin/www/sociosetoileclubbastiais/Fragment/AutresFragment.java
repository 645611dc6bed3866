package fr.dordalin.www.sociosetoileclubbastiais.Fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import fr.dordalin.www.sociosetoileclubbastiais.R;
import unnamed.MenuEntry;
import unnamed.NetworkUtils;
import unnamed.OnMenuClickListener;
import unnamed.OtherItemsAdapter;

/**
 * A fragment representing a list of Items.
 * <p/>
 * Activities containing this fragment MUST implement the {@link OnOptionSelectedListener}
 */
public class AutresFragment extends Fragment implements OnMenuClickListener {

    public int columnCount = 1;
    public OnOptionSelectedListener listener;
    public OtherItemsAdapter adapter;
    public List<MenuEntry> menuItems;
    public OnMenuClickListener clickListener;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public AutresFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnOptionSelectedListener) {
            listener = (OnOptionSelectedListener) context;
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
        menuItems = new ArrayList<>();
        // The ids 1 to 6 match the case labels in onOptionClick and follow the list order.
        menuItems.add(new MenuEntry(1, R.drawable.ic_fan_24dp, "U MO CONTU"));
        menuItems.add(new MenuEntry(2, R.drawable.ic_yard_24dp, "Boutique"));
        menuItems.add(new MenuEntry(3, R.drawable.ic_heart_24dp, "Associu"));
        menuItems.add(new MenuEntry(4, R.drawable.ic_handshake_24dp, "Partenarii"));
        menuItems.add(new MenuEntry(5, R.drawable.ic_lock_24dp, "Politique de confidentialité"));
        menuItems.add(new MenuEntry(6, R.drawable.ic_alarm_clock_24dp, "Crédits"));
        // This fragment receives the menu clicks itself and passes them to the activity through
        // onOptionClick.
        clickListener = this;
        adapter = new OtherItemsAdapter(menuItems, clickListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The adapter and layout manager are set only if the layout root is a RecyclerView.
        // Otherwise the view is returned without them.
        View view = inflater.inflate(R.layout.fragment_item_list, container, false);

        // Set the adapter
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            RecyclerView recyclerView = (RecyclerView) view;
            if (columnCount <= 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(context, columnCount));
            }
            recyclerView.setAdapter(adapter);
        }
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onOptionClick(int index) {
        // Option 1 is handled here only while attached and a member is logged in. Logged out, it
        // goes to the activity listener like options 2 to 6.
        switch (index) {
            case 1:
                if (getActivity() != null) {
                    int userId = NetworkUtils.getLoggedInUserId(getActivity());
                    if (userId > 0) {
                        //exécution de la déconnexion
                        Context context = getActivity().getApplicationContext();
                        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                        // clear() removes every key in the default preferences, not only login
                        // data. commit writes synchronously, so the refresh below sees the cleared
                        // values.
                        sp.edit().clear().commit();
                        adapter.notifyDataSetChanged();
                        Toast.makeText(getActivity(), "Déconnexion réussie !", Toast.LENGTH_LONG).show();
                        break;
                    }
                }
                // otherwise handled by the listener like the other options
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                // listener is null after onDetach, so this must only run while the fragment is
                // attached.
                listener.onOptionSelected(index);
                break;
        }
    }

    /**
     * Whether a member is logged in, as NetworkUtils.getLoggedInUserId tells it.
     */
    public boolean isLoggedIn() {
        return NetworkUtils.getLoggedInUserId(getActivity()) > 0;
    }

    /**
     * Rebinds every menu row so they reflect the state after login.
     */
    public void onLoginSuccess() {
        adapter.notifyDataSetChanged();
        Toast.makeText(getActivity(), "Connexion réussie !", Toast.LENGTH_SHORT).show();
    }


    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnOptionSelectedListener {
        void onOptionSelected(int idOption);
    }
}
