/*
 * Feeds an autocomplete text field with suggestions fetched over HTTP for whatever the user has
 * typed. The filter's worker thread runs the nested IVRSData task, which sends the typed text as a
 * GET query parameter, parses the JSON array reply and turns each object's label into an
 * IVRSModel. publishResults then swaps that list in as the adapter's whole data, and getCount,
 * getItem and getView all read it rather than the ArrayAdapter's own item store. Nothing is merged
 * or cached between queries, since each filter pass replaces the list outright.
 */
package com.draviTec.view;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.draviTec.model.IVRSModel;
import com.galrovo.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AutocompleteAdapter extends ArrayAdapter<IVRSModel> implements Filterable {

    /**
     * Replaced, not appended to, by each usable filter result. getCount, getItem and getView read
     * only this list.
     */
    private ArrayList<IVRSModel> mIVRS;
    /**
     * The encoded query is appended straight after the trailing term= parameter.
     */
    private String IVRS_URL = "https://demo.hackerkernel.com/jqueryui_autocomplete_dropdown_with_php_and_json/country.php?term=";

    public AutocompleteAdapter(Context context, int resource) {
        super(context, resource);
        mIVRS = new ArrayList<IVRSModel>();
    }

    /**
     * Reports the size of mIVRS, not of the base adapter's own items.
     */
    @Override
    public int getCount() {
        return mIVRS.size();
    }

    @Override
    public IVRSModel getItem(int position) {
        return mIVRS.get(position);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // A null constraint leaves values null and count 0. publishResults then keeps the
                // current list but invalidates the data set.
                if (constraint != null) {
                    ArrayList<IVRSModel> ivrsList = null;
                    try {
                        String query = constraint.toString();
                        // performFiltering runs on a worker thread, so blocking on get() waits for
                        // the lookup without freezing the UI. publishResults puts the result in
                        // place of the whole list, on the UI thread.
                        ivrsList = new IVRSData().execute(query).get();
                    } catch (Exception e) {
                        Log.d("HUS","EXCEPTION "+e);
                    }
                    // The lookup yields null when the request failed
                    if (ivrsList == null) {
                        ivrsList = new ArrayList<IVRSModel>();
                    }
                    filterResults.values = ivrsList;
                    filterResults.count = ivrsList.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Any non-null list replaces mIVRS, including the empty list built for a failed
                // request, which clears the suggestions.
                if (filterResults != null && filterResults.values != null) {
                    mIVRS = (ArrayList<IVRSModel>) filterResults.values;
                }
                // A count of 0 invalidates the data set. Any hit notifies a change so the rows are
                // redrawn from the new list.
                if (filterResults != null && filterResults.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }

            }
        };
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View customView = inflater.inflate(R.layout.auto_complete_layout, parent, false);

        // position indexes mIVRS, so it must stay within getCount().
        IVRSModel singleModelItem = mIVRS.get(position);
        TextView tvCountryName = (TextView) customView.findViewById(R.id.countryName);
        // Each row shows only the suggestion text, in the countryName view.
        tvCountryName.setText(singleModelItem.getIvrs());
        return customView;
    }


    /**
     * Runs one lookup. The first parameter is the typed text, and the result is the parsed list,
     * or null on any failure.
     */
    private class IVRSData extends AsyncTask<String, Void, ArrayList<IVRSModel>> {

        @Override
        protected ArrayList<IVRSModel> doInBackground(String... params) {
            try {
                // Encodes the query as UTF-8 form data before appending it; for example, "new
                // york" becomes "new+york".
                URL url = new URL(IVRS_URL +
                        URLEncoder.encode(params[0], "UTF-8"));
                Log.d("HUS","JSON RESPONSE URL "+url);

                HttpURLConnection conn = (HttpURLConnection)
                        url.openConnection();
                conn.setRequestMethod("GET");
                InputStream in = conn.getInputStream();

                BufferedReader reader = new BufferedReader(new
                        InputStreamReader(in));
                StringBuilder jsonResults = new StringBuilder();
                String line;
                // Reads the whole body line by line and puts back the newline that readLine
                // strips.
                while ((line = reader.readLine()) != null) {
                    jsonResults.append(line);
                    jsonResults.append("\n");
                }

                ArrayList<IVRSModel> ivrsList = new ArrayList<IVRSModel>();

                //Create JSON Object from response
                JSONArray jsnArr = new JSONArray(jsonResults.toString());
                for (int i = 0; i < jsnArr.length(); i++) {
                    // A reply of [{"label":"India"}] yields one IVRSModel whose getIvrs() is
                    // "India". An object without label makes getString throw, which drops the
                    // whole list.
                    JSONObject jsonobj = jsnArr.getJSONObject(i);
                    IVRSModel autoCompleteModel = new IVRSModel();
                    autoCompleteModel.setIvrs(jsonobj.getString("label"));
                    ivrsList.add(autoCompleteModel);
                }
                return ivrsList;
            } catch (Exception e) {
                Log.d("HUS","EXCEPTION "+e);
                return null;
            }
        }
    }
}
