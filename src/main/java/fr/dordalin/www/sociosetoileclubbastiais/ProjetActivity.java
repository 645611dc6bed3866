/*
 * Shows the project description page. onCreate inflates the layout and gives the text view a
 * ScrollingMovementMethod, so long text scrolls inside the TextView itself.
 */
package fr.dordalin.www.sociosetoileclubbastiais;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class ProjetActivity extends AppCompatActivity {

    public TextView projectText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_projet);

        projectText = findViewById(R.id.text_page_projet);
        projectText.setMovementMethod(new ScrollingMovementMethod());
    }
}
