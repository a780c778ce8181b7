/*
 * Shows a Caldroid month calendar that opens on the current month. The events are fetched from the
 * server and kept in the static EventListModel.date_collection_arr. Each event's date is marked
 * with a background color. Picking a date lists the titles stored for it. Both lookups depend on
 * the same yyyy-MM-dd text, produced and parsed by one formatter.
 */
package dravonor.yuwas;

import Extras.NetConnectivity;
import Extras.ShowMessage;

import Interfaces.RetrofitService;

import Model.EventListModel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Call;
import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * A month calendar with every event date marked; choosing a date lists that day's events.
 */
public class CalendarData extends AppCompatActivity {
    /**
     * Used to format the picked date and to parse server dates, so both sides must use this
     * pattern for matches. SimpleDateFormat is not thread-safe, so it must only be used from one
     * thread.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private Context context;
    private CaldroidFragment caldroidFragment;
    private TextView txtevents;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_data);
        setTitle("Calendar");
        context = this;
        txtevents = (TextView) findViewById(R.id.txtevents);

        caldroidFragment = new CaldroidFragment();
        Calendar cal = Calendar.getInstance();
        Bundle args = new Bundle();
        // Calendar.MONTH counts from 0, while Caldroid's MONTH argument counts from 1.
        args.putInt(CaldroidFragment.MONTH, cal.get(Calendar.MONTH) + 1);
        args.putInt(CaldroidFragment.YEAR, cal.get(Calendar.YEAR));
        caldroidFragment.setArguments(args);
        caldroidFragment.setCaldroidListener(new CaldroidListener() {
            @Override
            public void onSelectDate(Date date, View view) {
                // The picked Date is turned into text, so events match by exact string equality
                // with their stored date.
                showEvents(format.format(date));
            }
        });
        // The fetch starts right after the commit, so results may arrive before the fragment has a
        // view; parseResponse allows for that.
        getSupportFragmentManager().beginTransaction().replace(R.id.calendar_container, caldroidFragment).commit();
        getEvents();
    }

    /** Lists the titles of the events dated day (yyyy-MM-dd). */
    private void showEvents(String day) {
        StringBuilder sb = new StringBuilder();
        for (EventListModel model : EventListModel.date_collection_arr) {
            // The comparison is exact, so a server date with a time part never matches. Two
            // matching events show as two lines.
            if (day.equals(model.getTxteventtime())) {
                sb.append(sb.length() > 0 ? "\n" : "").append(model.getTxteventtitle());
            }
        }
        txtevents.setText(sb.length() > 0 ? sb.toString() : "No events on " + day);
    }

    private void getEvents() {
        // When offline, nothing is fetched and only a message appears, so the calendar stays
        // unmarked.
        if (NetConnectivity.isOnline(context)) {
            try {
                RetrofitService service = new Retrofit.Builder()
                        .baseUrl("http://www.portal.example/")
                        .addConverterFactory(GsonConverterFactory.create())
                        .build().create(RetrofitService.class);
                Call<JsonObject> call = service.getAllEvents();
                call.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Response<JsonObject> response, Retrofit retrofit) {
                        try {
                            // Only a 200 response is parsed; any other code leaves the list and
                            // the marks unchanged.
                            if (response.code() == 200) {
                                Log.e("resp", response.body().toString());
                                // The body is serialised and parsed again with org.json, and its
                                // "data" array is read.
                                parseResponse(new JSONObject(response.body().toString()).getJSONArray("data"));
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

    private void parseResponse(JSONArray data) throws JSONException {
        // Cleared first so that a reload does not duplicate events. A JSONException partway
        // through leaves only the events read up to that point.
        EventListModel.date_collection_arr.clear();
        for (int i = 0; i < data.length(); i++) {
            JSONObject obj = data.getJSONObject(i);
            EventListModel model = new EventListModel();
            // Each entry must have id, title and date, or getInt and getString throw
            // JSONException.
            model.setEventid(obj.getInt("id"));
            model.setTxteventtitle(obj.getString("title"));
            model.setTxteventtime(obj.getString("date"));
            EventListModel.date_collection_arr.add(model);
            try {
                // A date that does not parse leaves the event in the list but unmarked on the
                // calendar.
                caldroidFragment.setBackgroundDrawableForDate(new ColorDrawable(Color.parseColor("#3F51B5")),
                        format.parse(obj.getString("date")));
            } catch (ParseException e) {
            }
        }
        // Before the calendar has its view, the marks are drawn when it is created.
        if (caldroidFragment.getView() != null) {
            caldroidFragment.refreshView();
        }
    }
}
