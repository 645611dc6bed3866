/*
 * Adapts a list of MenuEntry values to RecyclerView rows whose whole view is a single TextView.
 * Each bind reads the login state from the default SharedPreferences again, so the account row's
 * text changes only when that row is bound again.
 */
package unnamed;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import fr.dordalin.www.sociosetoileclubbastiais.R;

/**
 * Binds the Autres menu rows: each shows its icon and label, and a tap hands the entry's id to
 * onOptionClick. While a member is logged in, the account row (id 1) also shows that member.
 */
public class OtherItemsAdapter extends RecyclerView.Adapter<OtherItemsAdapter.MenuViewHolder> {

    private final List<MenuEntry> entries;
    private final OnMenuClickListener listener;

    public OtherItemsAdapter(List<MenuEntry> entries, OnMenuClickListener listener) {
        this.entries = entries;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MenuViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        final MenuEntry entry = entries.get(position);
        TextView labelView = holder.labelView;
        String label = entry.getLabel();
        // Worked example: for a logged-in member, the label gets a new line followed by "first
        // last - N° socio number", built from the saved keys. Any missing key reads as an empty
        // string.
        if (entry.getId() == 1 && NetworkUtils.getLoggedInUserId(labelView.getContext()) > 0) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(labelView.getContext());
            label = label + "\n" + preferences.getString("user_prenom", "") + " "
                    + preferences.getString("user_nom", "") + " - N° socio "
                    + preferences.getString("user_socio_number", "");
        }
        labelView.setText(label);
        // The icon goes left of the text at its intrinsic size; 0 on the other sides means no
        // drawable there.
        labelView.setCompoundDrawablesWithIntrinsicBounds(entry.getIconRes(), 0, 0, 0);
        // Holders are reused, so every bind sets a new listener, replacing the one left from the
        // row's earlier entry.
        labelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onOptionClick(entry.getId());
            }
        });
    }

    public static class MenuViewHolder extends RecyclerView.ViewHolder {
        public final TextView labelView;

        public MenuViewHolder(View view) {
            super(view);
            // The root of the fragment_item layout must be a TextView, or this cast throws.
            labelView = (TextView) view;
        }
    }
}
