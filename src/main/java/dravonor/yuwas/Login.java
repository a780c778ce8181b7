/*
 * Sign-in screen. The sign-in button posts the typed username and password, the device type
 * "Android" and a token from MyFirebaseInstanceIDService to checkLogin via Retrofit. A progress
 * dialog stays up until a callback or catch block cancels it. On success, "type" is set to "M" in
 * the MySelf preferences, Dashboard is started, the user's fields are written to Tbl_User through
 * LoadTables, and the screen finishes. The forgot-password text opens ForgotPassword.
 */
package dravonor.yuwas;

import Dbhelper.LoadTables;

import Extras.NetConnectivity;
import Extras.ShowMessage;
import Extras.ShowToast;

import Interfaces.RetrofitService;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Call;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

public class Login extends AppCompatActivity {
    private Button btnlogin;
    private EditText txtusername,txtpassword;

    private Context context;
    /**
     * Holds the last error body parsed from a non-200 response.
     */
    private JsonObject registerResponse;
    private ProgressDialog dialog;
    private TextView frgtPassword;
    /**
     * Filled with id, name, code, password, email and mobile in that fixed order, then passed
     * together with LoadTables.fieldUser() to insertData.
     */
    private ArrayList<String> lst;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getSupportActionBar().hide();
        context=this;

        frgtPassword=(TextView)findViewById(R.id.forgotpass);
        btnlogin=(Button)findViewById(R.id.buttonsignin);
        txtusername=(EditText)findViewById(R.id.username);
        txtpassword=(EditText)findViewById(R.id.password);

       btnlogin.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {

               loginUser();
           }
       });
        frgtPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Login.this,ForgotPassword.class);
                startActivity(intent);
            }
        });
    }
    /**
     * Sends the credentials only when online; otherwise it shows a network error and no dialog is
     * opened.
     */
    public  void loginUser()
    {
        if (NetConnectivity.isOnline(context)) {
            // Opened before the request, so every later exit path (response, failure or setup
            // exception) cancels it.
            dialog= ShowMessage.showProgress(context);
            try {
                Retrofit retrofit=new Retrofit.Builder()
                        .baseUrl("http://www.events-portal.example/")
                        .addConverterFactory( GsonConverterFactory.create() )
                        .build();
                String token = new MyFirebaseInstanceIDService().sendRegistrationToServer();

                RetrofitService apiService =retrofit.create(RetrofitService.class);


                JsonObject body = new JsonObject();
                body.addProperty("username", "" + txtusername.getText().toString());
                body.addProperty("password", "" + txtpassword.getText().toString());
                body.addProperty("device_type", "Android");
                // String concatenation turns a null token into the text "null" rather than
                // omitting the property.
                body.addProperty("token", "" + token);
                Call<JsonObject> jsonObjectCall = apiService.checkLogin(body);

                jsonObjectCall.enqueue(new retrofit.Callback<JsonObject>() {
                    @Override
                    public void onResponse(Response<JsonObject> response, Retrofit retrofit) {
                        try {
                            // Cancelled first, so the dialog closes whichever branch follows.
                            dialog.cancel();
                            if (response.code() == 200) {
                                JSONObject object = new JSONObject(response.body().toString());
                                if (object != null) {
                                    try {
                                        // Only 0 means rejection, shown with the server's "msg";
                                        // any other value is taken as a successful login.
                                        if (object.getInt("status") == 0)
                                        {
                                            ShowMessage.showBasic(context, object.getString("msg"));
                                            Log.e("loginerror","error");
                                        }
                                        else
                                        {
                                            Log.e("logindata","get data");

                                            SharedPreferences pref = getSharedPreferences("MySelf", MODE_PRIVATE);
                                            SharedPreferences.Editor editor = pref.edit();
                                            editor.putString("type","M");
                                            // commit writes synchronously, so "type" is stored
                                            // before Dashboard is launched.
                                            editor.commit();
                                            // Dashboard is started before the response fields are
                                            // read. If a key such as "mobile" is missing, the
                                            // JSONException skips the table write and finish, but
                                            // the preference is already saved and Dashboard is
                                            // already launched.
                                            startActivity( new Intent(getApplicationContext(), Dashboard.class));
                                            lst=new ArrayList<>();
                                            // Numbers are stored as text, e.g. id 17 becomes "17".
                                            lst.add(""+object.getInt("id"));
                                            lst.add(""+object.getString("name"));
                                            lst.add(""+object.getString("code"));
                                            lst.add(object.getString("password"));
                                            lst.add(object.getString("email"));
                                            lst.add(object.getString("mobile"));


                                            LoadTables loadTables = new LoadTables(context);
                                            loadTables.LoadAllTables(context);
                                            loadTables.deleteTable("Tbl_User");
                                            loadTables.insertData("Tbl_User",null ,lst, LoadTables.fieldUser());
                                            finish();

                                        }
                                    } catch (JSONException e) {
                                        // A missing or mistyped key shows its message as a toast.
                                        ShowToast.Show("Error " + e.getMessage());
                                        Log.i("Error", e.getMessage());

                                    }
                                }
                            } else {
                                // Covers every status other than 200. Only a non-null error body
                                // with a "msg" key produces a visible message.
                                Log.d("responsecode", "onResponse - Status : " + response.code());
                                TypeAdapter<JsonObject> errorBodyAdapter = new Gson().getAdapter(JsonObject.class);
                                try {
                                    if (response.errorBody() != null) {
                                        registerResponse = errorBodyAdapter.fromJson(response.errorBody().string());
                                        if (registerResponse.has("msg"))
                                            ShowMessage.showBasic(context, registerResponse.get("msg").getAsString());
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // Network or conversion failures close the dialog and are logged with the
                        // throwable.
                        dialog.cancel();
                        Log.e("nijthay", t.getMessage(), t);

                    }
                });

            } catch (Exception e) {
                Log.e("error", "" + e.getMessage());
                // Also closes the dialog if building or enqueuing the call throws.
                dialog.cancel();
            }
        } else
        {
            ShowMessage.showBasic(context, getString(R.string.err_msg_network));
        }
    }
}
