/*
 * Shows one item's title, detail text and image, picked by position from a list of items.
 * newInstance stores the list and the position in the fragment's arguments, so they survive
 * fragment recreation, and onCreateView reads both back before filling the views.
 */
package com.quiz.english.grammer.ddhapps;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.velrilor.CurrentaffairsModal;
import com.softlabsindia.custom.Appfunctions;
import com.softlabsindia.custom.PoppinsLight;
import com.softlabsindia.custom.PoppinsSemiBold;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TabFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    List<CurrentaffairsModal.CurrentaffairsModalDataItems> list_items = new ArrayList<>();
    int position = 0;

    public static TabFragment newInstance(int position, List<CurrentaffairsModal.CurrentaffairsModalDataItems> list_items) {
        TabFragment fragment = new TabFragment();
        Bundle args = new Bundle();
        // The cast requires the list passed in to be Serializable, such as an ArrayList; other
        // List types throw ClassCastException here.
        args.putSerializable(ARG_PARAM1, (Serializable) list_items);
        args.putInt(ARG_PARAM2, position);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_tab, container, false);

        list_items = (List<CurrentaffairsModal.CurrentaffairsModalDataItems>) getArguments().getSerializable(ARG_PARAM1);
        ImageView imgs = (ImageView) view.findViewById(R.id.imgs);

        PoppinsSemiBold ttls = (PoppinsSemiBold) view.findViewById(R.id.ttls);
        PoppinsLight details = (PoppinsLight) view.findViewById(R.id.details);

        // The position must lie within the list: with 3 items, positions 0 to 2 work, and 3 throws
        // IndexOutOfBoundsException at the get call below.
        position = getArguments().getInt(ARG_PARAM2);
        Log.d("positionposition", String.valueOf(position));

        ttls.setText(list_items.get(position).title);
        details.setText(list_items.get(position).detail);

        Appfunctions func = new Appfunctions();
        func.picaso_simple(imgs, list_items.get(position).image, R.drawable.vocab_light_icns, R.drawable.vocab_light_icns);

        return view;
    }
}
