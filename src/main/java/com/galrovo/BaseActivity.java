/*
 * Abstract base activity whose onCreate and setContentView pass straight through to
 * AppCompatActivity and add no behaviour of their own.
 */
package com.galrovo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID){
        super.setContentView(layoutResID);
    }
}
