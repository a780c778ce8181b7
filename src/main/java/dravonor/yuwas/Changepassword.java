/*
 * Sends a password change for the stored user to the server and closes the screen once the reply
 * reports success. A tap on the button calls changePassword, which first checks connectivity, then
 * builds a Retrofit client, posts a JSON body holding the user id, the new password and its
 * confirmation, and handles the reply in Retrofit's callback. For any 200 reply that parses, the
 * reply's message is shown, and the activity finishes only when the reply's status field equals 1.
 */
package dravonor.yuwas;

import Dbhelper.LoadTables;

import Extras.Keys;
import Extras.NetConnectivity;
import Extras.ShowMessage;

import Interfaces.RetrofitService;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Call;
import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Sends the stored member's new password and its confirmation; closes once the server takes it.
 */
public class Changepassword extends AppCompatActivity {
    private Context context;
    private EditText txtpass, txtcpass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepassword);
        setTitle("Change Password");
        // Kept as a field so the anonymous listener and the Retrofit callback can show messages
        // against this activity.
        context = this;
        txtpass = (EditText) findViewById(R.id.newpassword);
        txtcpass = (EditText) findViewById(R.id.confirmpassword);
        Button btnchange = (Button) findViewById(R.id.buttonchange);
        btnchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePassword();
            }
        });
    }

    public void changePassword() {
        // When offline, no request is built and only the network error message is shown.
        if (NetConnectivity.isOnline(context)) {
            try {
                RetrofitService service = new Retrofit.Builder()
                        .baseUrl("http://www.org-portal.example/")
                        .addConverterFactory(GsonConverterFactory.create())
                        .build().create(RetrofitService.class);
                // A LoadTables is built from this context right before its static getUserid() is
                // read.
                new LoadTables(context);
                JsonObject js = new JsonObject();
                // Concatenating with the empty string turns the id into text, so the property is
                // sent as a JSON string.
                js.addProperty(Keys.id, "" + LoadTables.getUserid());
                // Both fields are sent as typed, and this method does not compare them before
                // sending.
                js.addProperty(Keys.pass, txtpass.getText().toString());
                js.addProperty(Keys.cpass, txtcpass.getText().toString());
                Call<JsonObject> call = service.changePassword(js);
                call.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Response<JsonObject> response, Retrofit retrofit) {
                        try {
                            // Only a 200 reply is read; other codes leave the screen as it is with
                            // no message.
                            if (response.code() == 200) {
                                Log.e("resp", response.body().toString());
                                // The Gson body is re-parsed as an org.json object so that
                                // optString and getInt can be used on it.
                                JSONObject object = new JSONObject(response.body().toString());
                                // optString gives an empty text when the key is absent, so the
                                // message is still shown (blank) before the status is checked.
                                ShowMessage.showBasic(context, object.optString(Keys.responseMessage));
                                // A status of 0 keeps the screen open after the message; a missing
                                // status makes getInt throw, and the catch below handles it after
                                // the message has already been shown.
                                if (object.getInt(Keys.status) == 1) {
                                    finish();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                    }
                });
            } catch (Exception e) {
            }
        } else {
            ShowMessage.showBasic(context, getString(R.string.err_msg_network));
        }
    }
}
