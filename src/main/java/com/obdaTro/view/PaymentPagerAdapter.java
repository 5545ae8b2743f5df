/*
 * Maps pager positions 0, 1 and 2 to new online-pay, saved-account and register fragments. The tab
 * count comes from the caller, and any position past 2 gets null from getItem, so the count must
 * not exceed three. getItem builds a new fragment on each call and leaves saving fragment state to
 * FragmentStatePagerAdapter.
 */
package com.obdaTro.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.login.view.RegisterFragment;

public class PaymentPagerAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;
    public PaymentPagerAdapter(FragmentManager fm, int numOfTabs) {
        super(fm);
        this.mNumOfTabs = numOfTabs;
    }
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                OnlineBillPayFragment onlineBillPayFragment = new OnlineBillPayFragment();
                return onlineBillPayFragment;
            case 1:
                AccountBillFragment accountBillFragment = new AccountBillFragment();
                return accountBillFragment;
            case 2:
                RegisterFragment registerFragment = new RegisterFragment();
                return registerFragment;

            default:
                return null;
        }
    }
    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
