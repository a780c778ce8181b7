/*
 * Lets a user request a password reset. The entered username is percent-encoded into a Volley GET
 * address, the reply's "message" is shown as a toast, and a "status" of "yes" opens Login. One
 * request queue is created in onCreate and stopped in onDestroy.
 */
package dravonor.yuwas;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPassword extends AppCompatActivity {
    private EditText txtUsername;
    private TextView btnLogin;
    private Button btnGetPassword;
    private RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        queue = Volley.newRequestQueue(getApplicationContext());

        txtUsername = (EditText) findViewById(R.id.username);
        btnLogin = (TextView) findViewById(R.id.loginPage);
        btnGetPassword = (Button) findViewById(R.id.buttonGetPassword);

        btnGetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uri.encode percent-encodes the username, so a space becomes "%20" and a slash
                // "%2F", which keeps it a single path segment.
                String url     =  "http://www.community.example/json/forget_password/"+Uri.encode(txtUsername.getText().toString());
                StringRequest request =new StringRequest(Request.Method.GET, url, new
                        Response.Listener<String>() {

                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject success   =  new JSONObject(response);

                                    // Both keys are required; if either is missing, the
                                    // JSONException is printed and no toast appears.
                                    String status      = success.getString("status");
                                    String message     = success.getString("message");

                                    Toast.makeText(getApplicationContext(),message, Toast.LENGTH_LONG).show();

                                    // Any status other than "yes" keeps the user here to try
                                    // again; Login is started without finishing this screen.
                                    if(status.equals("yes"))
                                    {
                                        Intent i=new Intent(ForgotPassword.this,Login.class);
                                        startActivity(i);
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network or HTTP errors show a fixed message, and the error's details are
                        // not read.
                        Toast.makeText(getApplicationContext(),"Something went wrong please try after some time", Toast.LENGTH_LONG).show();
                    }
                });
                queue.add(request);
            }
        });

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens Login without finishing, so back returns to this screen.
                Intent i=new Intent(ForgotPassword.this,Login.class);
                startActivity(i);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue at teardown halts its dispatch threads, so queued requests are not
        // processed further.
        queue.stop();
    }
}
