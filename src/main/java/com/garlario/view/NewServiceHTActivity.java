/*
 * Sets up a form screen whose five dropdown spinners are all filled from one fixed list of place
 * names. Picking an item in any spinner shows a Snackbar naming that item. onCreate inflates the
 * layout before settingSpinners runs, because every spinner is found by id in that layout.
 */
package com.garlario.view;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.galrovo.R;

import java.util.ArrayList;

public class NewServiceHTActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before settingSpinners is called, because findViewById only
        // searches the inflated view hierarchy; called the other way round, every lookup would
        // return null.
        setContentView(R.layout.activity_new_garlario);
        settingSpinners();
    }



    /**
     * Builds one list and passes that same list object to each of the five spinners, then gives
     * each spinner its own selection listener. All five listeners behave the same way.
     */
    public void settingSpinners()
    {
        ArrayList<String> items = new ArrayList<>();
        String[] strings = new String[]{"Jhabua","Shajapur","Indore","Mandsaur","Neemuch",
                "Ratlam","Dhar","Barwani","Ujjain","Agar","Kargone","Burhanpur","Khandwa","Indore","Dewas"};
        // The array is copied in order, so a spinner position i shows strings[i]; for example,
        // position 2 is "Indore".
        for (int i = 0; i < strings.length; i++)
        {
            items.add(strings[i]);
        }

        // The cast assumes the view with this id is a MaterialSpinner. If the layout has no such
        // id, findViewById returns null and the next call throws a NullPointerException.
        MaterialSpinner circleSpinner = (MaterialSpinner) findViewById(R.id.spinner_circle);
        circleSpinner.setItems(items);
        circleSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                // The Snackbar is anchored to the spinner that fired the event and shows the
                // selected text for the long duration.
                Snackbar.make(view, "Clicked " + item, Snackbar.LENGTH_LONG).show();
            }
        });

        MaterialSpinner divisionSpinner = (MaterialSpinner) findViewById(R.id.spinner_division);
        divisionSpinner.setItems(items);
        divisionSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                Snackbar.make(view, "Clicked " + item, Snackbar.LENGTH_LONG).show();
            }
        });

        MaterialSpinner distributionSpinner = (MaterialSpinner) findViewById(R.id.spinner_distribution);
        distributionSpinner.setItems(items);
        distributionSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                Snackbar.make(view, "Clicked " + item, Snackbar.LENGTH_LONG).show();
            }
        });

        MaterialSpinner connectionTypeSpinner = (MaterialSpinner) findViewById(R.id.spinner_connection_type);
        connectionTypeSpinner.setItems(items);
        connectionTypeSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                Snackbar.make(view, "Clicked " + item, Snackbar.LENGTH_LONG).show();
            }
        });

        MaterialSpinner purposeSpinner = (MaterialSpinner) findViewById(R.id.spinner_purpose);
        purposeSpinner.setItems(items);
        purposeSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                Snackbar.make(view, "Clicked " + item, Snackbar.LENGTH_LONG).show();
            }
        });
    }
}
