/*
 * Supplies the home fragment's view by inflating fragment_home without attaching it, since the
 * fragment machinery adds the returned view itself.
 */
package com.dalravik.practise.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalravik.practise.R;

import app.parcel.BaseFragment;

public class HomeFragment extends BaseFragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
