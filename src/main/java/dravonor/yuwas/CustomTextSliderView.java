package dravonor.yuwas;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

/**
 * A slide of the dashboard's slider: the event picture with its description below.
 */
public class CustomTextSliderView extends BaseSliderView {

    /**
     * @param id the event id the slide stands for (FragDashboard also keeps it in the bundle)
     */
    public CustomTextSliderView(Context context, String id) {
        super(context);
    }

    @Override
    public View getView() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.custom_slider, null);
        ImageView target = (ImageView) v.findViewById(R.id.slider_image);
        TextView description = (TextView) v.findViewById(R.id.description);
        description.setText(getDescription());
        bindEventAndShow(v, target);
        return v;
    }
}
