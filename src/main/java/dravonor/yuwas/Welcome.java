/*
 * Entry screen with two buttons: it inflates the welcome layout, then the member button starts
 * Login and the guest button starts GuestLogin. It keeps no state and never calls finish, so it
 * stays beneath whichever screen it starts.
 */
package dravonor.yuwas;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

/**
 * First screen after the splash: members go to Login, guests to GuestLogin.
 */
public class Welcome extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        // These lookups must come after setContentView, because until the layout is inflated the
        // buttons are not in the view hierarchy and findViewById returns null.
        Button btnmember = (Button) findViewById(R.id.buttonmember);
        Button btnguest = (Button) findViewById(R.id.buttonguest);
        btnmember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Welcome.this, Login.class));
            }
        });
        btnguest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Welcome.this, GuestLogin.class));
            }
        });
    }
}
