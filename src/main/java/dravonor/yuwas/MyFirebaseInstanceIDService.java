package dravonor.yuwas;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    /**
     * @return the device's push token, sent to the server at login and registration
     */
    public String sendRegistrationToServer() {
        return FirebaseInstanceId.getInstance().getToken();
    }
}
