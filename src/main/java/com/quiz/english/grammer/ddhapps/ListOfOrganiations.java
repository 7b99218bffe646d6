/*
 * Shows one reference list, chosen by the "type" string extra of the launching intent. onCreate
 * adds a non-selectable header and compares type, ignoring case, against fixed labels. It then
 * calls the matching loader, which reads a JSON asset, lets Gson map it onto a model whose data
 * field holds the rows, keeps those rows in one of the list fields and installs an adapter on
 * list_dash. The president list has its own adapter. Every other list shares ORG_LIST_ADOPTER,
 * which reads the same type field to choose a row layout and to cast each element. The type string
 * also becomes the screen title.
 */
package com.quiz.english.grammer.ddhapps;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velrilor.CountryModals;
import com.velrilor.MissIndiaModal;
import com.velrilor.MissWorldMOdal;
import com.velrilor.OLYHOSTCountries;
import com.velrilor.OlimpicHostCties;
import com.velrilor.OrgModal;
import com.velrilor.PresidentModal;
import com.velrilor.SportsModal;
import com.softlabsindia.custom.PoppinsRegular;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ListOfOrganiations extends SoftlabsBaseActivity {

    /**
     * Parsed rows for the president list; only the loader that type selects fills its list field,
     * so the other fields stay empty for this screen.
     */
    List<PresidentModal.PresidentModalData> data = new ArrayList<>();
    /**
     * Inside ORG_LIST_ADOPTER the name list refers to the adapter's own field, not this one.
     */
    List<OrgModal.OrgModalData> list = new ArrayList<>();
    List<CountryModals.CountryModalsDaata> country_list = new ArrayList<>();
    List<MissWorldMOdal.Missworld> missworld_list = new ArrayList<>();
    List<MissIndiaModal.MissIndia> miss_india_list = new ArrayList<>();

    /**
     * The Olympic host cities, Olympic host countries and sports lists are all parsed from
     * data/games.json, each through a different model class.
     */
    List<OlimpicHostCties.HostCties> olmic_host_cty_list = new ArrayList<>();
    List<OLYHOSTCountries.OLYHOSTCountriesData> olmic_host_country_list = new ArrayList<>();
    List<SportsModal.SportsModalData> sports_list = new ArrayList<>();

    ListView list_dash;
    /**
     * Replaced in onCreate by the intent extra; ORG_LIST_ADOPTER reads it on every getView call,
     * so its value and the loaded list must stay in agreement.
     */
    String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_list_of_organiations);

        list_dash = (ListView) findViewById(R.id.list_dash);
        LinearLayout close = (LinearLayout) findViewById(R.id.close);
        // Closing only finishes the activity, returning to the previous screen on the back stack.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        getSupportActionBar().hide();

        // Precondition: the launching intent carries extras with a "type" string, since
        // getExtras() is dereferenced directly.
        type = getIntent().getExtras().getString("type");

        // Inflated against list_dash with attachToRoot false, so the ListView's layout params
        // apply but the ListView itself does the attaching.
        ViewGroup headerView = (ViewGroup) getLayoutInflater().inflate(R.layout.header, list_dash, false);
        // Added before any loader calls setAdapter, which older ListView versions require;
        // isSelectable false keeps taps on the header from counting as item clicks.
        list_dash.addHeaderView(headerView, null, false);

        // The labels are all distinct, so at most one loader runs; if none matches, no adapter is
        // set and only the header shows.
        if (type.equalsIgnoreCase("President of the United States")) {
            loadJSONFromAsset();
        }
        if (type.equalsIgnoreCase("International Organizations")) {
            loadInternational_Organizations();
        }
        if (type.equalsIgnoreCase("Countries and its Independence Date")) {
            load_countries();
        }
        if (type.equalsIgnoreCase("Miss World from india")) {
            load_miss_world();
        }
        if (type.equalsIgnoreCase("Miss India Winners")) {
            load_miss_india();
        }
        if (type.equalsIgnoreCase("List of Olympic Host Cities")) {
            load_Olympic_Host_Cities();
        }
        if (type.equalsIgnoreCase("List of Olympic Host Countries")) {
            load_Olympic_Host_Country();
        }
        if (type.equalsIgnoreCase("Sports")) {
            load_Sports();
        }

        // The title shows the raw type string as passed, whichever branch matched.
        PoppinsRegular ttls = (PoppinsRegular) findViewById(R.id.ttls);
        ttls.setText(type);
    }

    /**
     * Reads data/games.json whole, decodes it as UTF-8 and maps it with Gson onto SportsModal,
     * keeping only its data list. On any exception it prints the trace and returns null before
     * touching the adapter, so the list shows only its header. Otherwise it installs
     * ORG_LIST_ADOPTER and returns the raw JSON, which onCreate ignores. The other loaders follow
     * the same steps with another asset and model.
     */
    public String load_Sports() {
        String json = null;
        try {
            InputStream is = getAssets().open("data/games.json");

            // Sized from available(), the number of bytes the stream reports as readable without
            // blocking.
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            // The charset is named explicitly rather than taken from the platform default.
            json = new String(buffer, "UTF-8");
            Gson gson = new GsonBuilder().create();
            // Gson fills SportsModal from the JSON keys; only its data list is kept as the rows.
            sports_list = gson.fromJson(json, SportsModal.class).data;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // The adapter is built only after a successful parse; its getView casts each element to
        // SportsModalData because type is "Sports".
        ORG_LIST_ADOPTER listadopter = new ORG_LIST_ADOPTER(this, sports_list);
        list_dash.setAdapter(listadopter);
        return json;
    }

    /**
     * Same asset as load_Sports, but mapped onto OLYHOSTCountries, whose data list becomes the
     * rows.
     */
    public String load_Olympic_Host_Country() {
        String json = null;
        try {
            InputStream is = getAssets().open("data/games.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");
            Gson gson = new GsonBuilder().create();
            olmic_host_country_list = gson.fromJson(json, OLYHOSTCountries.class).data;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        ORG_LIST_ADOPTER listadopter = new ORG_LIST_ADOPTER(this, olmic_host_country_list);
        list_dash.setAdapter(listadopter);
        return json;
    }

    /**
     * Same asset again, data/games.json, mapped onto OlimpicHostCties; each row shows city_country
     * and its year.
     */
    public String load_Olympic_Host_Cities() {
        String json = null;
        try {
            InputStream is = getAssets().open("data/games.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");
            Gson gson = new GsonBuilder().create();
            olmic_host_cty_list = gson.fromJson(json, OlimpicHostCties.class).data;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        ORG_LIST_ADOPTER listadopter = new ORG_LIST_ADOPTER(this, olmic_host_cty_list);
        list_dash.setAdapter(listadopter);
        return json;
    }

    /**
     * Reads data/miss_india.json into MissIndiaModal; ORG_LIST_ADOPTER gives these rows a fixed
     * icon drawable.
     */
    public String load_miss_india() {
        String json = null;
        try {
            InputStream is = getAssets().open("data/miss_india.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");
            Gson gson = new GsonBuilder().create();
            miss_india_list = gson.fromJson(json, MissIndiaModal.class).data;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        ORG_LIST_ADOPTER listadopter = new ORG_LIST_ADOPTER(this, miss_india_list);
        list_dash.setAdapter(listadopter);
        return json;
    }

    /**
     * Reads data/miss_india.json and maps it onto MissWorldMOdal; these rows use the missword_llts
     * layout, with an image loaded per entry.
     */
    public String load_miss_world() {
        String json = null;
        try {
            InputStream is = getAssets().open("data/miss_india.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");

            Gson gson = new GsonBuilder().create();
            missworld_list = gson.fromJson(json, MissWorldMOdal.class).data;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        ORG_LIST_ADOPTER listadopter = new ORG_LIST_ADOPTER(this, missworld_list);
        list_dash.setAdapter(listadopter);
        return json;
    }

    /**
     * Reads data/independents_of_countries.json into CountryModals; each row shows an entry's
     * title and its data field.
     */
    public String load_countries() {
        String json = null;
        try {
            InputStream is = getAssets().open("data/independents_of_countries.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");

            Gson gson = new GsonBuilder().create();
            country_list = gson.fromJson(json, CountryModals.class).data;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        ORG_LIST_ADOPTER listadopter = new ORG_LIST_ADOPTER(this, country_list);
        list_dash.setAdapter(listadopter);
        return json;
    }

    /**
     * Reads data/list_of_Organizations.json into OrgModal and keeps the rows in list; each row
     * shows a title and a location.
     */
    public String loadInternational_Organizations() {
        String json = null;
        try {
            InputStream is = getAssets().open("data/list_of_Organizations.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");

            Gson gson = new GsonBuilder().create();
            list = gson.fromJson(json, OrgModal.class).data;

            Log.d("pooppopop", String.valueOf(data.size()));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        ORG_LIST_ADOPTER listadopter = new ORG_LIST_ADOPTER(this, list);
        list_dash.setAdapter(listadopter);
        return json;
    }

    /**
     * Loads data/us_president_list.json into data and, unlike the other loaders, installs
     * PRESIDENT_LIST_ADOPTER, whose rows carry an image, office dates and a party.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getAssets().open("data/us_president_list.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");

            Gson gson = new GsonBuilder().create();
            data = gson.fromJson(json, PresidentModal.class).data;

            // If Gson left data null, data.size() throws here; the catch below turns that into a
            // null return with no adapter.
            Log.d("pooppopop", String.valueOf(data.size()));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        PRESIDENT_LIST_ADOPTER listadopter = new PRESIDENT_LIST_ADOPTER(this, data);
        list_dash.setAdapter(listadopter);
        return json;

    }

    /**
     * Adapter shared by every list except the presidents. It holds the rows as List<?> and decides
     * in getView, from the activity's type field, which model class each element is and which
     * layout to inflate.
     */
    private class ORG_LIST_ADOPTER extends BaseAdapter {
        Context ctx;
        LayoutInflater inflater;
        /**
         * Shadows the activity's list field within this class.
         */
        List<?> list;

        public ORG_LIST_ADOPTER(Activity context, List<?> list) {
            ctx = context;
            inflater = LayoutInflater.from(context);
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself rather than the row object; no code in this file calls
            // getItem.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Starts as the recycled view, so it is returned unchanged only when type matches no
            // branch; each matching branch inflates a fresh row and discards the recycled one.
            View row = view;
            if (type.equalsIgnoreCase("International Organizations")) {
                // Inflated with a null parent, so the row root's XML layout params are not
                // resolved against the ListView.
                row = inflater.inflate(R.layout.org_llts, null);
                TextView ttls = (TextView) row.findViewById(R.id.ttls);
                TextView location = (TextView) row.findViewById(R.id.location);
                // The cast holds because the same type value chose the loader that filled this
                // list with OrgModalData.
                OrgModal.OrgModalData data = (OrgModal.OrgModalData) list.get(i);
                ttls.setText(data.title);
                location.setText(data.location);
            }

            if (type.equalsIgnoreCase("Countries and its Independence Date")) {
                row = inflater.inflate(R.layout.countries_llts, null);
                TextView ttls = (TextView) row.findViewById(R.id.ttls);
                TextView location = (TextView) row.findViewById(R.id.location);
                CountryModals.CountryModalsDaata data = (CountryModals.CountryModalsDaata) list.get(i);
                ttls.setText(data.title);
                // For a country, the second line shows the model's data field.
                location.setText(data.data);
            }

            if (type.equalsIgnoreCase("Miss World from india")) {
                row = inflater.inflate(R.layout.missword_llts, null);
                ImageView icns = (ImageView) row.findViewById(R.id.icns);
                PoppinsRegular ttls = (PoppinsRegular) row.findViewById(R.id.ttls);
                TextView details = (TextView) row.findViewById(R.id.details);
                TextView party = (TextView) row.findViewById(R.id.party);
                MissWorldMOdal.Missworld missworld_each_list = (MissWorldMOdal.Missworld) list.get(i);
                ttls.setText(missworld_each_list.title);
                details.setText(missworld_each_list.detail);
                // Miss World entries have no party value, so that field of the layout is hidden.
                party.setVisibility(View.GONE);
                // Any exception from starting the image load is swallowed, and the row still shows
                // its text.
                try {
                    Picasso.get().load(missworld_each_list.image).transform(new CircleTransform()).into(icns);
                } catch (Exception e) {
                }
            }

            if (type.equalsIgnoreCase("Miss India Winners")) {
                row = inflater.inflate(R.layout.org_llts, null);
                TextView ttls = (TextView) row.findViewById(R.id.ttls);
                TextView location = (TextView) row.findViewById(R.id.location);
                ImageView icns = (ImageView) row.findViewById(R.id.icns);
                icns.setImageResource(R.drawable.miss_uni);
                MissIndiaModal.MissIndia missuniverse = (MissIndiaModal.MissIndia) list.get(i);
                ttls.setText(missuniverse.title);
                // Two labelled lines; for example, location "Kerala" and year "2010" give "State
                // Kerala" above "Year 2010".
                location.setText("State " + missuniverse.location + "\nYear " + missuniverse.year);
            }

            if (type.equalsIgnoreCase("List of Olympic Host Cities")) {
                row = inflater.inflate(R.layout.org_llts, null);
                TextView ttls = (TextView) row.findViewById(R.id.ttls);
                TextView location = (TextView) row.findViewById(R.id.location);
                ImageView icns = (ImageView) row.findViewById(R.id.icns);
                OlimpicHostCties.HostCties olimpicHostCties_each_list = (OlimpicHostCties.HostCties) list.get(i);
                ttls.setText(olimpicHostCties_each_list.city_country);
                location.setText("Year " + olimpicHostCties_each_list.year);
            }

            if (type.equalsIgnoreCase("List of Olympic Host Countries")) {
                row = inflater.inflate(R.layout.org_llts, null);
                TextView ttls = (TextView) row.findViewById(R.id.ttls);
                TextView location = (TextView) row.findViewById(R.id.location);
                ImageView icns = (ImageView) row.findViewById(R.id.icns);
                OLYHOSTCountries.OLYHOSTCountriesData OLYHOSTCountries_each_list = (OLYHOSTCountries.OLYHOSTCountriesData) list.get(i);
                ttls.setText(OLYHOSTCountries_each_list.Country);
                // Two labelled lines with a blank line between them; for example, "Summer Games=>
                // 1900", then an empty line, then "Winter Games=> 1924".
                location.setText("Summer Games=> " + OLYHOSTCountries_each_list.Summer_Games + "\n\nWinter Games=> " + OLYHOSTCountries_each_list.Winter_Games);
            }

            if (type.equalsIgnoreCase("Sports")) {
                row = inflater.inflate(R.layout.org_llts, null);
                TextView ttls = (TextView) row.findViewById(R.id.ttls);
                TextView location = (TextView) row.findViewById(R.id.location);
                ImageView icns = (ImageView) row.findViewById(R.id.icns);
               icns.setImageResource(R.drawable.sports);
                SportsModal.SportsModalData SportsModalData_each_list = (SportsModal.SportsModalData) list.get(i);
                ttls.setText(SportsModalData_each_list.Games);
                // The second text view shows the periodicity with a label in front.
                location.setText("Periodicity " + SportsModalData_each_list.Periodicity);
            }
            return row;
        }
    }

    /**
     * Adapter for the president list only; the element type is fixed, so getView needs neither a
     * cast nor a type check.
     */
    private class PRESIDENT_LIST_ADOPTER extends BaseAdapter {
        Context ctx;
        LayoutInflater inflater;
        List<PresidentModal.PresidentModalData> data;

        public PRESIDENT_LIST_ADOPTER(Activity context, List<PresidentModal.PresidentModalData> data) {
            ctx = context;
            inflater = LayoutInflater.from(context);
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View row;
            // Always inflates a new row and ignores the recycled view passed in.
            row = inflater.inflate(R.layout.president_llts, null);

            ImageView icns = (ImageView) row.findViewById(R.id.icns);
            PoppinsRegular ttls = (PoppinsRegular) row.findViewById(R.id.ttls);
            TextView details = (TextView) row.findViewById(R.id.details);
            TextView party = (TextView) row.findViewById(R.id.party);


            PresidentModal.PresidentModalData president_each_list = data.get(i);
            ttls.setText(president_each_list.president);
            // For example, took_office "1789" and left_office "1797" give "Took office 1789" on
            // one line and "Left office 1797" on the next.
            details.setText("Took office " + president_each_list.took_office + "\n" + "Left office " + president_each_list.left_office);
            party.setText(president_each_list.party + " party");

            // Picasso loads the image URL asynchronously, applies CircleTransform and sets the
            // result on the icon.
            Picasso.get().load(president_each_list.image).transform(new CircleTransform()).into(icns);
            return row;
        }
    }

}
