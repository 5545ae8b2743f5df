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
        setContentView(R.layout.activity_new_garlario);
        settingSpinners();
    }



    public void settingSpinners()
    {
        ArrayList<String> items = new ArrayList<>();
        String[] strings = new String[]{"Jhabua","Shajapur","Indore","Mandsaur","Neemuch",
                "Ratlam","Dhar","Barwani","Ujjain","Agar","Kargone","Burhanpur","Khandwa","Indore","Dewas"};
        for (int i = 0; i < strings.length; i++)
        {
            items.add(strings[i]);
        }

        MaterialSpinner materialSpinner = (MaterialSpinner) findViewById(R.id.spinner_circle);
        materialSpinner.setItems(items);
        materialSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                Snackbar.make(view, "Clicked " + item, Snackbar.LENGTH_LONG).show();
            }
        });

        MaterialSpinner materialSpinner2 = (MaterialSpinner) findViewById(R.id.spinner_division);
        materialSpinner2.setItems(items);
        materialSpinner2.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                Snackbar.make(view, "Clicked " + item, Snackbar.LENGTH_LONG).show();
            }
        });

        MaterialSpinner materialSpinner3 = (MaterialSpinner) findViewById(R.id.spinner_distribution);
        materialSpinner3.setItems(items);
        materialSpinner3.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                Snackbar.make(view, "Clicked " + item, Snackbar.LENGTH_LONG).show();
            }
        });

        MaterialSpinner materialSpinner4 = (MaterialSpinner) findViewById(R.id.spinner_connection_type);
        materialSpinner4.setItems(items);
        materialSpinner4.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                Snackbar.make(view, "Clicked " + item, Snackbar.LENGTH_LONG).show();
            }
        });

        MaterialSpinner materialSpinner5 = (MaterialSpinner) findViewById(R.id.spinner_purpose);
        materialSpinner5.setItems(items);
        materialSpinner5.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                Snackbar.make(view, "Clicked " + item, Snackbar.LENGTH_LONG).show();
            }
        });
    }
}
