/*
 * Turns a list of Partner values into rows of the item_partner layout. Child views are looked up
 * once per holder and reused across binds. A tap reports only a position, so the listener must
 * look the partner up in the same list, in the same order.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import fr.dordalin.www.sociosetoileclubbastiais.R;

/**
 * Binds the partner rows: logo, name, description and thanks; a tap hands the row's position to
 * onPartnerClick.
 */
public class PartnerAdapter extends RecyclerView.Adapter<PartnerAdapter.PartnerViewHolder> {

    private final List<Partner> partners;
    private final PartnerClickListener listener;

    public PartnerAdapter(List<Partner> partners, PartnerClickListener listener) {
        this.partners = partners;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return partners.size();
    }

    @Override
    public PartnerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PartnerViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_partner, parent, false));
    }

    @Override
    public void onBindViewHolder(final PartnerViewHolder holder, int position) {
        Partner partner = partners.get(position);
        holder.logoView.setImageResource(partner.getLogo());
        holder.nameView.setText(partner.getName());
        holder.descriptionView.setText(partner.getDescription());
        holder.thanksView.setText(partner.getThanks());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not captured at bind time, so it stays right
                // after rows move. It is NO_POSITION (−1) once the row has left the adapter.
                listener.onPartnerClick(holder.getAdapterPosition());
            }
        });
    }

    public static class PartnerViewHolder extends RecyclerView.ViewHolder {
        public final ImageView logoView;
        public final TextView nameView;
        public final TextView descriptionView;
        public final TextView thanksView;

        public PartnerViewHolder(View view) {
            super(view);
            // findViewById returns null if the layout lacks one of these ids, and the failure then
            // shows up only at bind.
            logoView = view.findViewById(R.id.partner_logo);
            nameView = view.findViewById(R.id.partner_name);
            descriptionView = view.findViewById(R.id.partner_description);
            thanksView = view.findViewById(R.id.partner_thanks);
        }
    }
}
