/*
 * Shows the contribute layout and wires two buttons so that each one, when tapped, passes a fixed
 * page address to the host through OnLinkClickListener.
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
 * The Contribuer tab: each button hands its page's URL to the host's onLinkClick.
 */
public class ContributeFragment extends Fragment {

    public OnLinkClickListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnLinkClickListener, or this cast throws
        // ClassCastException on attach.
        listener = (OnLinkClickListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contribute, container, false);
        link(view, R.id.btn_adherer, "https://www.supporters.example/adherer/");
        link(view, R.id.btn_don, "https://www.supporters.example/faire-un-don/");
        return view;
    }

    /**
     * Each call makes its own click listener that captures the URL. The listener field is read
     * only at tap time, so the tap goes to whichever host attached last.
     */
    private void link(View view, int buttonId, final String url) {
        view.findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLinkClick(url);
            }
        });
    }

    public interface OnLinkClickListener {
        void onLinkClick(String url);
    }
}
