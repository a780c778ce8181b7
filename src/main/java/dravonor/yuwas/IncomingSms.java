/*
 * Receives SMS broadcasts, turns each PDU in the "pdus" extra into an SmsMessage, and re-sends the
 * sender and body as a new broadcast with the ParamSMS action. The broadcast is limited to this
 * app's package so that listeners within the app can pick it up.
 */
package dravonor.yuwas;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.util.Log;

public class IncomingSms extends BroadcastReceiver {

    final SmsManager sms = SmsManager.getDefault();
    /**
     * The action and extra keys are public so that the listening side can match them.
     */
    public static   String ParamSMS="SMSSERVICE";
    public static String ParamSMSno="smsno";
    public static String ParamSMSmsg="smsmsg";


    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle intentExtras = intent.getExtras();
        if (intentExtras != null) {
            try{
                Object[] sms = (Object[]) intentExtras.get("pdus");
                // A message split into three PDUs produces three separate broadcasts, each
                // carrying only its own part.
                for (int i = 0; i < sms.length; ++i) {
                    SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) sms[i]);
                    String senderNum = smsMessage.getDisplayOriginatingAddress();
                    String message = smsMessage.getDisplayMessageBody();  // Here you get your message.
                    Log.i("SmsReceiver", "senderNum: "+ senderNum + "; message: " + message);
                    Intent it = new Intent(ParamSMS);
                    // setPackage limits delivery to receivers inside this app.
                    it.setPackage(context.getPackageName());
                    it.putExtra(ParamSMSno, senderNum);
                    it.putExtra(ParamSMSmsg, message );
                    context.sendBroadcast(it);
                }
            }catch(Exception e){
                // Any failure is only logged, including a missing "pdus" extra, which leaves sms
                // null.
                Log.e("SmsReceiver", "Exception smsReceiver" +e);
            }
        }

    }
}
