/*
 * Shows the child entries of a parcelled MenuPojo (extra "text") as a plain list of titles and
 * opens a tapped child's service address in CheckIn. The titles are built in the same order as
 * lstchild, so a list position indexes lstchild directly.
 */
package dravonor.yuwas;

import Model.MenuPojo;
import Model.child_menu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the children of the parcelled menu entry (extra "text"); a tap opens the child's page.
 */
public class Submenu extends AppCompatActivity {
    private List<child_menu> lstchild;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submenu);
        // The entry must come parcelled under "text"; its title becomes the screen title.
        MenuPojo menu = getIntent().getParcelableExtra("text");
        setTitle(menu.getTitle());

        // Kept as a field so that the click listener can map a tapped position back to the child
        // entry.
        lstchild = menu.getLstchild();
        List<String> titles = new ArrayList<>();
        for (child_menu child : lstchild) {
            titles.add(child.getTitle());
        }
        ListView listview = (ListView) findViewById(R.id.listview);
        // The built-in one-line layout shows one title per row.
        listview.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                child_menu child = lstchild.get(position);
                // The child's service address is the page that CheckIn loads, and its title
                // becomes CheckIn's title.
                startActivity(new Intent(Submenu.this, CheckIn.class)
                        .putExtra("url", child.getService_url()).putExtra("menu", child.getTitle()));
            }
        });
    }
}
