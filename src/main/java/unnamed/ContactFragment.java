/*
 * Shows the contact layout and tells the hosting activity which of its three buttons was tapped,
 * through OnContactClickListener. The fragment builds no intent itself; the host decides what each
 * tap opens.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import fr.dordalin.www.sociosetoileclubbastiais.R;

/**
 * The Contact tab: one button each for Instagram, mail and phone, handled by the host.
 */
public class ContactFragment extends Fragment implements View.OnClickListener {

    public OnContactClickListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host activity does not implement the interface, this cast throws
        // ClassCastException when the fragment attaches.
        listener = (OnContactClickListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact, container, false);
        view.findViewById(R.id.btn_instagram).setOnClickListener(this);
        view.findViewById(R.id.btn_email).setOnClickListener(this);
        view.findViewById(R.id.btn_phone).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // One listener serves all three buttons, so the view id picks the callback; any other id
        // does nothing.
        int id = v.getId();
        if (id == R.id.btn_instagram) {
            listener.onSocialClick();
        } else if (id == R.id.btn_email) {
            listener.onEmailClick();
        } else if (id == R.id.btn_phone) {
            listener.onPhoneClick();
        }
    }

    public interface OnContactClickListener {
        void onSocialClick();

        void onEmailClick();

        void onPhoneClick();
    }
}
