/*
 * Shows the onlineapps_fragment layout, inflated without attaching it to the container so the
 * fragment manager can add it. change copies a message and a version string into the text and vers
 * views.
 */
package com.galrovo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class OnlineApplicationFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.onlineapps_fragment, container, false);

        return view;
    }

    TextView text, vers;

    public void change(String mText, String mVersion) {
        text.setText(mText);
        vers.setText(mVersion);
    }
}
