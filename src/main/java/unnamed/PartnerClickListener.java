/*
 * PartnerAdapter calls this with the adapter position of the tapped row.
 */
package unnamed;

public interface PartnerClickListener {
    void onPartnerClick(int position);
}
