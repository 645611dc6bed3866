/*
 * Shows a static credits screen. onCreate only inflates the credit layout, with no data or other
 * logic.
 */
package fr.dordalin.www.sociosetoileclubbastiais;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class CreditActivity extends AppCompatActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit);
    }
}
