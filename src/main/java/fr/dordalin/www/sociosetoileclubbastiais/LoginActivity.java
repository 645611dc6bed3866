/*
 * Collects an email and a password, checks them locally, then posts them as form fields to the
 * site's mobile login endpoint through the shared Volley queue. attemptLogin either focuses an
 * error field or shows the spinner and calls authenticate. On success the response listener stores
 * the returned profile in the default SharedPreferences and finishes with RESULT_OK. The screen
 * can also finish with RESULT_CANCELED, or with RESULT_OK plus a goToContribuer extra, which
 * MainActivity.onActivityResult checks. showProgress swaps the form and the spinner while a
 * request is pending.
 */
package fr.dordalin.www.sociosetoileclubbastiais;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import unnamed.RequestQueueProvider;
import com.android.volley.VolleyError;
import com.android.volley.Response;

/**
 * A login screen that offers login via email/password.
 */
public class LoginActivity extends AppCompatActivity {

    /**
     * A dummy authentication store containing known user names and passwords.
     */
    public static final String[] sampleAccounts = new String[]{
            "foo@example.com:hello",
            "bar@example.com:world"
    };

    /**
     * Bound in onCreate. attemptLogin and showProgress read these fields, so neither may run
     * before onCreate.
     */
    public AutoCompleteTextView emailField;
    public EditText passwordField;
    public View progressView;
    public View formView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        emailField = findViewById(R.id.email);
        passwordField = findViewById(R.id.password);
        final Button logButton = findViewById(R.id.log_in_btn);
        final Button linkToContribuer = findViewById(R.id.btn_contribuer);
        final Button annuler = findViewById(R.id.btn_cancel);

        logButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptLogin();
            }
        });

        // Cancel finishes without a result intent, and MainActivity.onActivityResult acts only on
        // RESULT_OK, so nothing further happens.
        annuler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.this.setResult(RESULT_CANCELED);
                LoginActivity.this.finish();
            }
        });

        // Leaves without logging in but still returns RESULT_OK. The goToContribuer extra asks
        // MainActivity to select the Contribuer tab, which it does only when the Autres fragment
        // reports a logged-in user.
        linkToContribuer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent result = new Intent();
                result.putExtra("goToContribuer", true);
                LoginActivity.this.setResult(RESULT_OK, result);
                LoginActivity.this.finish();
            }
        });

        formView = findViewById(R.id.login_form);
        progressView = findViewById(R.id.login_progress);
    }

    /**
     * Checks the form, then either marks the errors or starts the network login. The password rule
     * applies only to a non-empty password. The email check runs after the password check, so when
     * both fail focusView ends on the email field.
     */
    public final void attemptLogin() {

        // Reset errors.
        emailField.setError(null);
        passwordField.setError(null);

        // Store values at the time of the login attempt.
        String email = emailField.getText().toString();
        String password = passwordField.getText().toString();
        View focusView = null;
        boolean cancel = false;
        // Check for a valid password, if the user entered one.
        if (!TextUtils.isEmpty(password) && !isPasswordValid(password)) {
            passwordField.setError(getString(R.string.error_invalid_password));
            focusView = passwordField;
            cancel = true;
        }
        // Check for a valid email address.
        if (TextUtils.isEmpty(email)) {
            emailField.setError(getString(R.string.error_field_required));
            focusView = emailField;
            cancel = true;
        } else if (!isEmailValid(email)) {
            emailField.setError(getString(R.string.error_invalid_email));
            focusView = emailField;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            // Show a progress spinner, and kick off a background task to
            // perform the user login attempt.
            showProgress(true);
            // The email is trimmed here but was validated untrimmed, so surrounding spaces pass
            // the check and are stripped before sending. The password is sent unchanged.
            authenticate(emailField.getText().toString().trim(), passwordField.getText().toString());
        }
    }

    public final boolean isEmailValid(String email) {
        return email.contains("@");
    }

    /**
     * Accepts two or more characters: "ab" passes, "a" fails.
     */
    public final boolean isPasswordValid(String password) {
        return password.length() > 1;
    }

    /**
     * Builds a POST StringRequest and hands it to the shared request queue; nothing is queued when
     * getBaseContext() is null. Volley delivers both listeners on the main thread, so they can
     * change views and finish the activity directly.
     */
    public void authenticate(final String email, final String password) {
        if (getBaseContext() != null) {
            try {
                // post parameters
                JSONObject postparams = new JSONObject();
                postparams.put("log", email);
                postparams.put("pwd", password);

                // création de la requête
                StringRequest loginRequest = new StringRequest(Request.Method.POST,
                        "https://www.supporters.example/mobile/wp_login.php",
                        new Response.Listener<String>() {
                            // Expects a JSON object with an integer id and last_name, first_name
                            // and user_email strings. A missing key or a non-JSON body throws
                            // JSONException. The handler then hides the spinner and shows a toast
                            // without finishing, so the user can retry.
                            @Override
                            public void onResponse(final String response) {
                                try {
                                    JSONObject data = new JSONObject(response);
                                    int userId = data.getInt("id");

                                    String userSocioNumber = "10000"; // par défaut un numéro de socio bidon
                                    if (data.has("nbsocios") && !data.getString("nbsocios").isEmpty()) {
                                        userSocioNumber = data.getString("nbsocios");
                                    }

                                    // commit() writes synchronously, so every profile value is
                                    // stored before setResult and finish run and before the
                                    // caller's onActivityResult can read them.
                                    SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                    defaultSharedPreferences.edit().putInt("user_id", userId).commit();
                                    defaultSharedPreferences.edit().putString("user_nom", data.getString("last_name")).commit();
                                    defaultSharedPreferences.edit().putString("user_prenom", data.getString("first_name")).commit();
                                    defaultSharedPreferences.edit().putString("user_mail", data.getString("user_email")).commit();
                                    defaultSharedPreferences.edit().putString("user_socio_number", userSocioNumber).commit();

                                    showProgress(false);
                                    // RESULT_OK without an intent means MainActivity sees null
                                    // data and calls the Autres fragment's onLoginSuccess instead
                                    // of switching tabs.
                                    setResult(RESULT_OK);
                                    LoginActivity.this.finish();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    showProgress(false);
                                    Toast.makeText(LoginActivity.this.getBaseContext(), "Une erreur est survenue, veuillez réesayer ultérieurement. Si le problème persiste envoyer un mail à contact@supporters.example avec votre N° socio", Toast.LENGTH_LONG).show();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Network failures and HTTP error statuses arrive here. The form
                                // comes back and the user stays on the login screen.
                                showProgress(false);
                                Toast.makeText(LoginActivity.this.getBaseContext(), "Une erreur est survenue, veuillez réesayer ultérieurement. Si le problème persiste envoyer un mail à contact@supporters.example avec votre N° socio", Toast.LENGTH_LONG).show();
                            }
                        }
                ) {
                    // Volley calls this to build the POST body and encodes the map as form fields
                    // log and pwd.
                    @Override
                    public Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<>();
                        params.put("log", email);
                        params.put("pwd", password);
                        return params;
                    }
                };
                // on ajoute la requête dans la file d'attente
                RequestQueueProvider.getInstance(getApplicationContext()).addToRequestQueue(loginRequest);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Shows the progress UI and hides the login form.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public final void showProgress(final boolean show) {
        // Fade the login form and the progress spinner with ViewPropertyAnimator.
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
        // Fades the form and the spinner in opposite directions over the system short animation
        // time. Visibility is applied at once and again in each onAnimationEnd. setListener
        // replaces any earlier listener on that view's animator, so after rapid show and hide
        // calls the last call's state is the one that sticks.
        formView.setVisibility(show ? View.GONE : View.VISIBLE);
        formView
                .animate()
                .setDuration(shortAnimTime)
                .alpha(show ? 0 : 1)
                .setListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        formView.setVisibility(show ? View.GONE : View.VISIBLE);
                    }
                });

        progressView.setVisibility(show ? View.VISIBLE : View.GONE);
        progressView
                .animate()
                .setDuration(shortAnimTime)
                .alpha(show ? 1 : 0)
                .setListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        progressView.setVisibility(show ? View.VISIBLE : View.GONE);
                    }
                });
    }

}
