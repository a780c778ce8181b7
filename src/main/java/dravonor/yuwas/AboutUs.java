/*
 * Activity that only inflates the static about-us layout; it keeps no state and fetches nothing.
 */
package dravonor.yuwas;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class AboutUs extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
    }
}
