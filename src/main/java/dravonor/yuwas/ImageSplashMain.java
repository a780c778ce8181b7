/*
 * First splash screen in the chain. It uses the same permission check and request logic as
 * ImageSplash, then after two seconds opens ImageSplash instead of Welcome and finishes itself.
 * ImageSplash then checks again: if storage was granted here, it skips its own request and only
 * waits its two seconds. A grant on both screens therefore gives about four seconds before Welcome
 * appears. onDestroy cancels a timer that is still pending.
 */
package dravonor.yuwas;

import Extras.AndroidUtils;
import Extras.ShowToast;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

import java.util.Timer;
import java.util.TimerTask;

public class ImageSplashMain extends AppCompatActivity {


        /**
         * Storage comes first because only index 0 is checked before requesting, and only
         * grantResults[0] is read afterwards.
         */
        String[] permit = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};
        /**
         * Request code 0; a result carrying any other code is ignored.
         */
        Integer request = 0;
        Timer timer;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getSupportActionBar().hide();
            setContentView(R.layout.activity_image_splace_main);

            if (AndroidUtils.isMarshMallow())
            {
                if (ActivityCompat.checkSelfPermission(getApplicationContext(), permit[0])
                        == PackageManager.PERMISSION_GRANTED) {
                    GoToSplash();
                } else if (ActivityCompat.checkSelfPermission(getApplicationContext(), permit[0])
                        == PackageManager.PERMISSION_DENIED) {
                    requestpermission();

                } else {
                    requestpermission();
                }
            }
            else
            {
                GoToSplash();
            }




        }

        public  void requestpermission()
        {
            ActivityCompat.requestPermissions(ImageSplashMain.this, permit, request);
        }
        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode == request.intValue())
            {

                // An empty grantResults, as when the request is interrupted, takes the denial
                // branch.
                if (grantResults.length > 0 && grantResults[0]==PackageManager.PERMISSION_GRANTED)
                {
                    GoToSplash();
                }
                else if (grantResults.length == 0 || grantResults[0]==PackageManager.PERMISSION_DENIED)
                {
                    // Even after denial, the chain moves on to ImageSplash, which will ask again.
                    ShowToast.Show("Unfortunately, you have denied permission, hence process cannot go further.");
                    try {
                        GoToSplash();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

            }

        }
        private void GoToSplash() {

            // A new Timer is created each time, and its task cancels it after starting ImageSplash
            // and finishing this activity.
            timer = new Timer();
            timer.schedule(new TimerTask() {

                @Override
                public void run() {

                    startActivity(new Intent(getApplicationContext(), ImageSplash.class));
                    finish();
                    timer.cancel();

                }		}, 2000);

        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            // Stays null if the activity is destroyed before any permission answer arrives.
            if (timer != null) {
                timer.cancel();
            }
        }

}
