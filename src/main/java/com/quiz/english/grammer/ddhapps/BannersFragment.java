/*
 * Shows one banner tile whose label, icon and tap target depend on its position: 0 opens WordsHub,
 * 1 opens Thought_of_the_day, 2 opens Word_of_the_day, and 3 opens Word_of_the_Qusetion under the
 * given title. onCreateView reads the position and title from the arguments when they are present
 * and otherwise keeps the field values.
 */
package com.quiz.english.grammer.ddhapps;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.softlabsindia.custom.PoppinsMedium;
import com.softlabsindia.custom.Word_of_the_day;

public class BannersFragment extends Fragment {
    /**
     * Defaults to 0, so a fragment made with the empty constructor and no arguments shows the
     * Words Hub tile.
     */
    int postion=0;
    String title,img_is;
    LinearLayout llts;

    public BannersFragment() {
        // Required empty public constructor
    }

    /**
     * The values are also kept in the arguments, so a fragment the system recreates through the
     * empty constructor shows the same banner.
     */
    public BannersFragment(int i, String img, String ttl) {
        postion = i;
        title = ttl;
        img_is = img;
        Bundle args = new Bundle();
        args.putInt("postion", i);
        args.putString("title", ttl);
        args.putString("img_is", img);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Bundle.getInt returns 0 for a missing key, which also selects the Words Hub tile.
        if (getArguments() != null) {
            postion = getArguments().getInt("postion");
            title = getArguments().getString("title");
            img_is = getArguments().getString("img_is");
        }
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_banners, container, false);
        PoppinsMedium name_ttls = (PoppinsMedium) v.findViewById(R.id.name_ttls);
        ImageView logo = (ImageView) v.findViewById(R.id.logo);
        llts = (LinearLayout) v.findViewById(R.id.llts);
        // Position 0 keeps the logo from the layout and sets only the label; a position outside 0
        // to 3 gets neither a label nor a click listener.
        if (postion == 0) {
            name_ttls.setText("Words Hub");
            llts.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), WordsHub.class);
                    startActivity(intent);
                }
            });
        } else if (postion == 1) {
            name_ttls.setText("Thought of the day");
            logo.setImageResource(R.drawable.thought_of_the_day);
            llts.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), Thought_of_the_day.class);
                    startActivity(intent);
                }
            });
        } else if (postion == 2) {
            name_ttls.setText("Word of the day");
            logo.setImageResource(R.drawable.new_learn_word_of_the_day);
            llts.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), Word_of_the_day.class);
                    startActivity(intent);
                }
            });
        } else if (postion == 3) {
            // Only this tile uses the title argument; the other tiles have fixed labels.
            name_ttls.setText(title);
            logo.setImageResource(R.drawable.quizes);
            llts.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), Word_of_the_Qusetion.class);
                    startActivity(intent);
                }
            });
        }
        return v;
    }
}
