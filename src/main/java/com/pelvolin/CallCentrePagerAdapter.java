/*
 * Supplies the call-centre pager pages: each requested position gets a new PDFCallCenterFragment
 * whose CENTRE_TYPE argument names the region. The page count is whatever the caller passes in.
 */
package com.pelvolin;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class CallCentrePagerAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;

    public CallCentrePagerAdapter(FragmentManager fm, int numOfTabs) {
        super(fm);
        this.mNumOfTabs = numOfTabs;
    }

    @Override
    public Fragment getItem(int position) {

        Bundle bundle=new Bundle();

        // Position 0 maps to INDORE and 1 to UJJAIN; any other position returns null, so numOfTabs
        // must not exceed 2.
        switch (position) {
            case 0:
                PDFCallCenterFragment pdfCallCenterFragment1 = new PDFCallCenterFragment();
                bundle.putString("CENTRE_TYPE","INDORE");
                pdfCallCenterFragment1.setArguments(bundle);
                return pdfCallCenterFragment1;
            case 1:
                PDFCallCenterFragment pdfCallCenterFragment2  = new PDFCallCenterFragment();
                bundle.putString("CENTRE_TYPE","UJJAIN");
                pdfCallCenterFragment2.setArguments(bundle);
                return pdfCallCenterFragment2;
            default:
                return null;
        }




    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
