/*
 * Shows a menu entry's HTML content as styled text, taking the title from the optional "menu"
 * extra and the markup from the "content" extra.
 */
package dravonor.yuwas;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.widget.TextView;

/**
 * Shows the HTML content of a menu entry (extras "menu" title, "content").
 */
public class MenuDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_detail);
        String title = getIntent().getStringExtra("menu");
        if (title != null) {
            setTitle(title);
        }
        TextView txtcontent = (TextView) findViewById(R.id.txtcontent);
        // Html.fromHtml turns basic tags such as bold or paragraphs into text styling; this is a
        // TextView, not a web view.
        txtcontent.setText(Html.fromHtml(getIntent().getStringExtra("content")));
    }
}
