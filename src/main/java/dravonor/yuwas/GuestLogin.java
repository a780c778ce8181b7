/*
 * Registers a guest from a name, email and mobile form, then moves on to OTP entry. The sign-in
 * button opens Login instead. The next button runs loginUser, which, when online, shows a progress
 * dialog and posts a JSON body through UserRegister. The body holds the three fields, the fixed
 * device type "Android" and a push token. A 200 response with status 0 shows the server's msg. Any
 * other status writes the returned id and the form values into Tbl_User, then starts OTP with the
 * mobile, id and otp. Non-200 responses show the error body's msg when it has one.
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
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Call;
import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

public class GuestLogin extends AppCompatActivity {


    private Button btnsignin,btnnext;
    private EditText txtmobile,txtmail,txtusrname;
    private Context context;
    private ProgressDialog dialog;
    /**
     * Holds the last parsed error body. It is written only in the non-200 branch.
     */
    private JsonObject registerResponse;
    /**
     * Row values for Tbl_User, given to insertData together with LoadTables.fieldUser().
     */
    private ArrayList<String> lst;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guest_login);
        getSupportActionBar().hide();
        context = this;

        btnsignin = (Button)findViewById(R.id.buttonsignin);
        btnnext = (Button)findViewById(R.id.buttonnext);

        txtusrname=(EditText)findViewById(R.id.username);
        txtmail=(EditText)findViewById(R.id.mail);
        txtmobile=(EditText)findViewById(R.id.mobile);



        btnsignin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               // No finish() follows, so this activity stays on the back stack under Login.
               startActivity(new Intent(getApplicationContext(), Login.class));
            }
        });
        btnnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginUser();

            }
        });

    }




    public void loginUser() {
        if (NetConnectivity.isOnline(context)) {
            dialog = ShowMessage.showProgress(context);
            try {
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl("http://www.members-api.example/")
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();

                // The token is fetched before the body is built. The ""+token below turns a null
                // token into the text "null".
                String token  = new MyFirebaseInstanceIDService().sendRegistrationToServer();

                RetrofitService service = retrofit.create(RetrofitService.class);

                JsonObject body = new JsonObject();
                // Fields are sent as typed, without validation, so empty inputs go out as empty
                // strings.
                body.addProperty("name", ""+txtusrname.getText().toString());
                body.addProperty("email", ""+txtmail.getText().toString());
                body.addProperty("mobile", ""+txtmobile.getText().toString());
                body.addProperty("device_type", "Android");
                body.addProperty("token", ""+token);

                Call<JsonObject> call  = service.UserRegister(body);

                call.enqueue(new Callback<JsonObject>() {

                    @Override
                    public void onResponse(Response<JsonObject> response, Retrofit retrofit) {
                        try {
                            // Closing the dialog first means it closes whether the body parses or
                            // not.
                            dialog.cancel();
                            if(response.code() == 200){

                                JSONObject result = new JSONObject(response.body().toString());
                                if(result != null) {
                                    try {


                                        // A missing "status" key throws JSONException, which shows
                                        // an error toast instead of proceeding.
                                        int status = result.getInt("status");

                                        if(status == 0){
                                            ShowMessage.showBasic(context, result.getString("msg"));
                                        }else{

                                            // Order is id, name, two empty entries, email, mobile.
                                            // For example, id 42 gives ["42", name, "", "", email,
                                            // mobile].
                                            lst = new ArrayList<String>();
                                            lst.add(""+result.getInt("id"));
                                            lst.add(txtusrname.getText().toString());
                                            lst.add("");
                                            lst.add("");
                                            lst.add(txtmail.getText().toString());
                                            lst.add(""+txtmobile.getText().toString());

                                            LoadTables loadTables = new LoadTables(context);
                                            loadTables.LoadAllTables(context);
                                            // The table is passed to deleteTable before the
                                            // insert, so any row from an earlier registration is
                                            // removed first.
                                            loadTables.deleteTable("Tbl_User");
                                            loadTables.insertData("Tbl_User", null, lst, LoadTables.fieldUser());
                                            // id and otp are read again here. A missing "otp"
                                            // throws after the row is already written, so OTP is
                                            // not started.
                                            startActivity(new Intent(getApplicationContext(), OTP.class).putExtra("mobile",txtmobile.getText().toString()).putExtra("id",result.getInt("id")).putExtra("otp",""+result.getString("otp")));
                                        }
                                    } catch (JSONException e) {
                                        ShowToast.Show("Error "+e.getMessage());
                                        Log.i("Error", e.getMessage());
                                    }


                                }


                            }

                            else {
                                Log.d("tag", "onResponse - Status : " + response.code());
                                Gson gson = new Gson();

                                TypeAdapter<JsonObject> adapter = gson.getAdapter(JsonObject.class);
                                try {
                                    if (response.errorBody() != null) {
                                        // The error body is read as a JSON object, and its "msg"
                                        // is shown only if that key exists.
                                        registerResponse = adapter.fromJson(response.errorBody()
                                                .string());

                                        if (registerResponse.has("msg"))
                                            ShowMessage.showBasic(context,registerResponse.get("msg").getAsString());
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();

                                }
                            }

                        }catch (JSONException e) {
                            e.printStackTrace();
                            dialog.cancel();
                        }


                    }

                    @Override
                    public void onFailure(Throwable arg0) {
                        // A network failure only closes the dialog. The form stays as filled, so
                        // the user can press next again.
                        dialog.cancel();
                    }
                });

            } catch (Exception e) {

                Log.e("error", "" + e.getMessage());
                // Covers failures while building Retrofit, fetching the token or enqueuing the
                // call. The dialog is already showing, so it is closed here.
                dialog.cancel();
            }
        } else {
            // When offline, no request is made and no dialog opens. Only the network error message
            // appears.
            ShowMessage.showBasic(context,getString(R.string.err_msg_network));
        }

    }



}
