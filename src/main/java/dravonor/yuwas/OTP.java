/*
 * Verifies a one-time code that the launching intent supplies as the extras id, otp and mobile.
 * While the screen is in the foreground, a receiver listens for a broadcast that carries an SMS
 * body and its sender, and copies one word of the text into the code field. The verify button
 * compares the field with the expected code on the device. On a match it saves type "G" in the
 * "MySelf" preferences and opens Dashboard. The resend button calls verifyOtp, which posts the
 * mobile number and the entered text to the register call and, on success, opens a new OTP screen
 * with the newly returned code.
 */
package dravonor.yuwas;

import Extras.NetConnectivity;
import Extras.ShowMessage;
import Extras.ShowToast;

import Interfaces.RetrofitService;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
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

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Call;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

public class OTP extends AppCompatActivity {
    private int userid;
    private String otp,mobile;
    private Button btnresendcode,btnverify;
    private EditText txtotp;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.otp);
        context = this;
        btnresendcode = (Button)findViewById(R.id.buttonsignin);
        btnverify = (Button)findViewById(R.id.buttonnext);
        txtotp = (EditText)findViewById(R.id.otp);
        // If the launcher sends no id, this defaults to 0.
        userid = getIntent().getIntExtra("id",0);
        // The launcher must supply otp, because the verify handler calls equals on it.
        otp = getIntent().getStringExtra("otp");
        mobile = getIntent().getStringExtra("mobile");
        btnresendcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resending reuses the registration call in verifyOtp, which answers with a new
                // code.
                verifyOtp();
            }
        });
        btnverify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is an exact string comparison with no trimming, so an entered code with
                // spaces around it does not match.
                if (otp.equals(txtotp.getText().toString()))
                {
                    SharedPreferences.Editor editor = getSharedPreferences("MySelf", MODE_PRIVATE).edit();
                    // MemberList reads this "type" value and sends it with its member request.
                    editor.putString("type","G");
                    // commit writes synchronously, so the value is stored before Dashboard starts.
                    editor.commit();
                    Intent intent = new Intent(context,Dashboard.class);
                    startActivity(intent);
                    // Finishing this screen means back from Dashboard does not return to code
                    // entry.
                    finish();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is registered in onResume and unregistered in onPause. The calls stay
        // paired, and the field is only updated while the screen is visible.
        context.registerReceiver(mMessageReceiver, new IntentFilter(IncomingSms.ParamSMS));
    }
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mMessageReceiver);
    }
    /**
     * The receiver is created once along with the activity, so register and unregister always get
     * the same instance.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String msg = intent.getStringExtra(IncomingSms.ParamSMSmsg);
                String no = intent.getStringExtra(IncomingSms.ParamSMSno);
                // Both extras must be present. Only a non-empty text whose sender ends with the
                // given suffix is used.
                if (msg.length() > 0 && no.endsWith("RICOBK")) {
                    try {
                        // The code is taken from the eleventh word of the SMS text
                        String[] value = msg.split(" ");
                        // If the text has fewer than eleven words, indexing throws. The empty
                        // catch swallows it and the field is left unchanged. Splitting on single
                        // spaces means a double space counts as an extra empty word and shifts the
                        // index.
                        String otpStr = value[10];
                        txtotp.setText(otpStr);
                    } catch (Exception e) {

                    }
                }
            }
        }
    };
    public void verifyOtp() {
            if (NetConnectivity.isOnline(context)) {
                try {
                    Retrofit retrofit = new Retrofit.Builder().baseUrl("http://www.members-portal.example/").addConverterFactory(GsonConverterFactory.create()).build();
                    // This token goes in the request body, together with the device type, so the
                    // server can link the number to this device.
                    String token = new MyFirebaseInstanceIDService().sendRegistrationToServer();
                    RetrofitService service = retrofit.create(RetrofitService.class);
                    JsonObject body = new JsonObject();
                    // The entered text is sent under "name", and mobile comes from the launching
                    // intent. The ""+ prefix turns a null mobile or token into the text "null"
                    // instead of throwing.
                    body.addProperty("name", ""+txtotp.getText().toString());
                    body.addProperty("mobile", ""+mobile);
                    body.addProperty("device_type", "Android");
                    body.addProperty("token", ""+token);
                    Log.e("gsm", body.toString());
                    Call<JsonObject> call = service.UserRegister(body);
                    call.enqueue(new retrofit.Callback<JsonObject>() {
                        @Override
                        public void onResponse(Response<JsonObject> response, Retrofit retrofit) {
                            try {
                                if (response.code() == 200) {
                                    Log.e("resp", response.body().toString());
                                    JSONObject responseJson = new JSONObject(response.body().toString());
                                    if (responseJson != null) {
                                        try {
                                            Log.e("Response", responseJson.toString());
                                            int status = responseJson.getInt("status");
                                            // A status of 0 means rejection and shows the server's
                                            // msg. Any other status counts as success and must
                                            // come with an id and an otp.
                                            if (status == 0) {
                                                ShowMessage.showBasic(context, responseJson.getString("msg"));
                                            } else {
                                                // This starts a new OTP screen with the fresh id and
                                                // code. The current screen is not finished, so it
                                                // stays on the back stack under the new one.
                                                Intent otpintent = new Intent(getApplicationContext(), OTP.class);
                                                otpintent.putExtra("id", responseJson.getInt("id"));
                                                otpintent.putExtra("mobile", mobile);
                                                otpintent.putExtra("otp", responseJson.getString("otp"));
                                                startActivity(otpintent);
                                            }
                                        } catch (JSONException e) {
                                            ShowToast.Show("Error " + e.getMessage());
                                            Log.i("Error", e.getMessage());
                                        }

                                    }
                                } else {
                                    Log.d("tag", "onResponse - Status : " + response.code());
                                    Gson gson = new Gson();
                                    TypeAdapter<JsonObject> adapter = gson.getAdapter(JsonObject.class);
                                    try {
                                        if (response.errorBody() != null) {
                                            // On a non-200 reply, the error body's "msg" is shown
                                            // when present; a read failure is only printed.
                                            JsonObject errorBodyResponse = adapter.fromJson(response.errorBody().string());
                                            if (errorBodyResponse.has("msg"))
                                                ShowMessage.showBasic(context, errorBodyResponse.get("msg").getAsString());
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
                        }
                    });
                } catch (Exception e) {
                    Log.e("error", "" + e.getMessage());
                }
            } else {
                ShowMessage.showBasic(context, getString(R.string.err_msg_network));
            }
        }
    }
