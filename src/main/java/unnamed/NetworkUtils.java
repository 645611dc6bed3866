/*
 * Static helpers shared by the screens: a connectivity check, the logged-in member read from the
 * default SharedPreferences, and ready-made intents for the club's Instagram account, mail address
 * and phone number. Callers start these intents; nothing here starts one.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;

import fr.dordalin.www.sociosetoileclubbastiais.R;

public class NetworkUtils {

    /**
     * Whether the device has a connected network.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, and that case counts as not
        // connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * The logged-in member's id, as LoginActivity saves it under "user_id"; 0 when nobody is
     * logged in.
     */
    public static int getLoggedInUserId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("user_id", 0);
    }

    /**
     * The club's Instagram account in the Instagram app; MainActivity opens the web page when no
     * app takes it.
     */
    public static Intent createInstagramIntent() {
        // setPackage limits the intent to the Instagram app; if that app is missing, starting the
        // intent throws ActivityNotFoundException.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/supportersclub/"))
                .setPackage("com.instagram.android");
    }

    public static Intent createEmailIntent(PackageManager packageManager) {
        // ACTION_SENDTO with a mailto URI lets only mail apps answer.
        return new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:contact@supporters.example"));
    }

    /**
     * Dials the club's number, the app's string resource club_phone.
     */
    public static Intent createPhoneIntent(PackageManager packageManager) {
        try {
            // Reads the string through the package manager's resources for this package name.
            // NameNotFoundException is turned into an unchecked IllegalStateException, so callers
            // need no try block.
            String phone = packageManager.getResourcesForApplication("fr.dordalin.www.sociosetoileclubbastiais")
                    .getString(R.string.club_phone);
            return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
