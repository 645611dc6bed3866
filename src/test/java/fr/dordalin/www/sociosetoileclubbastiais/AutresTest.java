/*
 * Drives the Autres tab of a real MainActivity under Robolectric. It checks the menu labels and
 * where each row leads, the LoginActivity form and the answers it gets from the site, and logging
 * out from the account row. Login results are fed back to MainActivity by hand, and saved member
 * data is read straight from the default SharedPreferences.
 */
package fr.dordalin.www.sociosetoileclubbastiais;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import fr.dordalin.www.sociosetoileclubbastiais.Fragment.AutresFragment;

/** The Autres tab, member login and logout. */
@RunWith(RobolectricTestRunner.class)
public class AutresTest {

    private final SharedPreferences saved = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.host();
        main = Robolectric.setupActivity(MainActivity.class);
        TestSupport.select(main, R.id.menu_nav_autres);
    }

    private View menuRow(int position) {
        // The tab's fragment view is cast to RecyclerView, so the fragment's root view must be the
        // list itself.
        return TestSupport.row((RecyclerView) MainActivityTest.shown(main).getView(), position);
    }

    private String menuLabel(int position) {
        return ((TextView) menuRow(position)).getText().toString();
    }

    @Test
    public void theSixRowsEachOpenTheirScreen() {
        String[] labels = {"U MO CONTU", "Boutique", "Associu", "Partenarii", "Politique de confidentialité", "Crédits"};
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], menuLabel(i));
        }
        // opened[i] belongs to row i + 1, because row 0, the account row, starts LoginActivity for
        // a result and is tested separately. A String means a page shown in the app at that
        // address; a Class means an activity is started.
        Object[] opened = {"https://www.supporters.example/boutique/", ProjetActivity.class, PartenaireActivity.class,
                "https://www.supporters.example/mentions-legales/", CreditActivity.class};
        for (int i = 0; i < opened.length; i++) {
            menuRow(i + 1).performClick();
            if (opened[i] instanceof String) {
                main.getSupportFragmentManager().executePendingTransactions();
                Fragment page = main.getSupportFragmentManager().findFragmentByTag("webViewFragment");
                assertEquals(opened[i], page.getArguments().getString("url"));
                // Popping the page brings the menu back, so the next row can be found and clicked.
                main.getSupportFragmentManager().popBackStackImmediate();
            } else {
                // getNextStartedActivity also removes the intent from Robolectric's list, so each
                // check sees only the activity its own click started.
                assertEquals(((Class<?>) opened[i]).getName(),
                        shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            }
        }
    }

    /** Opens LoginActivity from the account row, as MainActivity starts it. */
    private LoginActivity openLogin() {
        menuRow(0).performClick();
        Intent login = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Robolectric does not start the next activity by itself, so the test builds it from the
        // same intent.
        return Robolectric.buildActivity(LoginActivity.class, login).setup().get();
    }

    private static void submit(LoginActivity login, String email, String password) {
        login.emailField.setText(email);
        login.passwordField.setText(password);
        login.findViewById(R.id.log_in_btn).performClick();
    }

    @Test
    public void aMemberLogsInAndTheAccountRowShowsThem() throws Exception {
        LoginActivity login = openLogin();
        submit(login, "socio@example.com", "forza");
        // The login answer comes from a network request, so the test waits for the activity to
        // finish instead of checking at once.
        TestSupport.await(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(42, saved.getInt("user_id", 0));
        assertEquals("Santini", saved.getString("user_nom", null));
        assertEquals("Petru", saved.getString("user_prenom", null));
        assertEquals("socio@example.com", saved.getString("user_mail", null));
        assertEquals("1234", saved.getString("user_socio_number", null));

        // Robolectric does not deliver the finished activity's result to MainActivity, so
        // receiveResult plays it in with RESULT_OK.
        shadowOf(main).receiveResult(new Intent(main, LoginActivity.class), Activity.RESULT_OK, null);
        assertEquals("Connexion réussie !", ShadowToast.getTextOfLatestToast());
        // The row shows the first and last name joined by a space, as OtherItemsAdapter builds it.
        assertTrue(menuLabel(0).contains("Petru Santini"));
    }

    @Test
    public void theFormChecksItsFieldsBeforeSending() {
        LoginActivity login = openLogin();
        // Each case holds an email, a password, the field that should carry the error and the
        // expected message. The three inputs are an empty email, an email without @, and a
        // one-letter password.
        String[][] cases = {{"", "forza", "email", login.getString(R.string.error_field_required)},
                {"socio.example.com", "forza", "email", login.getString(R.string.error_invalid_email)},
                {"socio@example.com", "f", "password", login.getString(R.string.error_invalid_password)}};
        for (String[] c : cases) {
            submit(login, c[0], c[1]);
            TextView field = c[2].equals("email") ? login.emailField : login.passwordField;
            assertEquals(c[3], String.valueOf(field.getError()));
            assertEquals(View.VISIBLE, login.formView.getVisibility());
        }
        assertFalse(login.isFinishing());
    }

    @Test
    public void anEmptySocioNumberKeepsTheDefault() throws Exception {
        LoginActivity login = openLogin();
        submit(login, "nouveau@example.com", "bastia");
        TestSupport.await(login::isFinishing);
        // As the test name says, this account has an empty socio number, so the saved value stays
        // the default.
        assertEquals("10000", saved.getString("user_socio_number", null));
    }

    @Test
    public void aWrongPasswordIsRefusedAndCancelSavesNothing() throws Exception {
        LoginActivity login = openLogin();
        submit(login, "socio@example.com", "mauvais");
        // A refused login shows the form again, and that is the sign the answer has arrived.
        TestSupport.await(() -> login.formView.getVisibility() == View.VISIBLE);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Une erreur est survenue"));
        assertFalse(saved.contains("user_id"));

        login.findViewById(R.id.btn_cancel).performClick();
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(login).getResultCode());
        assertFalse(saved.contains("user_id"));
    }

    @Test
    public void theAccountRowLogsAMemberOut() {
        // commit writes synchronously, so the preferences hold the member before the tab is
        // rebuilt.
        saved.edit().putInt("user_id", 42).putString("user_prenom", "Petru").putString("user_nom", "Santini").commit();
        // Leaving the tab and opening it again makes a new Autres fragment that reads the seeded
        // login.
        TestSupport.select(main, R.id.menu_nav_contact);
        TestSupport.select(main, R.id.menu_nav_autres);
        assertTrue(((AutresFragment) MainActivityTest.shown(main)).isLoggedIn());
        assertTrue(menuLabel(0).contains("Petru Santini"));

        // While a member is logged in, the account row logs out in place instead of opening
        // LoginActivity.
        menuRow(0).performClick();
        assertFalse(saved.contains("user_id"));
        assertEquals("Déconnexion réussie !", ShadowToast.getTextOfLatestToast());
        assertEquals("U MO CONTU", menuLabel(0));
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
