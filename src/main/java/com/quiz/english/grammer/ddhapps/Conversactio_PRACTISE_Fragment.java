/*
 * Shows one practice conversation: a list of speaker lines, the two speaker names and a play
 * button for its audio clip. onCreateView builds the list adapter and, when online, starts
 * LoadConversation for the chapter and wires one shared MediaPlayer. The background task reads the
 * clip URL, names and lines, then on the UI thread fills the shared list and shows the names or a
 * no-data label. A tap prepares the clip asynchronously, and the prepared, completion and error
 * listeners start it or reset it and update the button image through hide_show. Pausing stops and
 * resets any clip that is playing.
 */
package com.quiz.english.grammer.ddhapps;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.softlabsindia.custom.Appfunctions;
import com.softlabsindia.custom.PoppinsMedium;
import com.softlabsindia.custom.PoppinsRegular;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Conversactio_PRACTISE_Fragment extends Fragment {
    List<CONVERSATION_READ> list = new ArrayList<CONVERSATION_READ>();
    Appfunctions app_func;
    Custlistview adpts;
    ImageView play_sound;
    String sound_url = null;
    PoppinsRegular no_data;
    PoppinsRegular user1,user2;
    /**
     * One player serves every tap; each listener returns it to idle with reset so that
     * setDataSource can be called again.
     */
    MediaPlayer player = new MediaPlayer();

    /**
     * Only chapterID is used, as the convID in the request URL.
     */
    String examid,modualid,chapterID,get_title;

    String type_is;

    /**
     * When the fragment is created through this constructor, the ids stay null.
     */
    public Conversactio_PRACTISE_Fragment(){

    }
    public Conversactio_PRACTISE_Fragment(String examid, String modualid, String chapterID, String get_title){
        this.examid = examid;
        this.modualid=modualid;
        this.chapterID=chapterID;
        this.get_title=get_title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_conversactio__practise_, container, false);

        app_func = new Appfunctions();
        ListView lv = v.findViewById(R.id.list);
        play_sound = v.findViewById(R.id.play_sound);
        no_data = v.findViewById(R.id.no_data);
        user1 = v.findViewById(R.id.user_i);
        user2 = v.findViewById(R.id.user_2);

        adpts = new Custlistview(Conversactio_PRACTISE_Fragment.this.getActivity(), list);
        lv.setAdapter(adpts);



        // With chapterID "12" this gives BASE_URL +
        // "conversation-Practise-API.php?convID=12&statusID=1".
        String urls = new Webapis().BASE_URL + "conversation-Practise-API.php?convID=" + chapterID + "&statusID=1";

        if (app_func.isNetworkAvailable(getActivity())) {
            new LoadConversation().execute(urls);


            // sound_url stays null until the background task has parsed it, so earlier taps do
            // nothing.
            play_sound.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sound_url != null) {
                        playSong(sound_url);
                        hide_show();
                    }
                }
            });

            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // After completion isPlaying is false, so hide_show restores the play icon
                    // before the player is reset.
                    hide_show();
                    player.reset();
                }
            });
            // The clip is prepared off the UI thread and starts once ready, unless the screen was
            // paused meanwhile; then the player goes back to idle for the next tap.
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (isResumed()) {
                        player.start();
                    } else {
                        player.reset();
                    }
                    hide_show();
                }
            });
            // A failed stream (or a tap while the clip plays) puts the player in its error state;
            // it is reset to idle so that the next tap plays again.
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    player.reset();
                    hide_show();
                    return true;
                }
            });


        } else {
            internet_error();
        }

        return v;
    }



    /**
     * Playback is prepared asynchronously and started by the OnPreparedListener. A call the player
     * refuses in its current state is ignored here; a stream error reaches the OnErrorListener.
     */
    private void playSong(String sound_url) {
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(sound_url);
            player.prepareAsync();
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopped before the reset, so the player is left idle and plays again on the next tap.
        if (player.isPlaying()) {
            player.stop();
            player.reset();
        }
    }



    /**
     * Right after a tap the clip is still preparing, so the play icon stays until onPrepared
     * starts playback and calls this again to show the animated loading image.
     */
    public void hide_show() {
        if (player.isPlaying()) {
            Glide.with(getActivity()).load(R.drawable.con_loading).placeholder(R.drawable.loading).error(R.drawable.img_loading_ok).into(play_sound);
        } else {
            play_sound.setImageResource(R.drawable.play_view);
        }
    }


    /**
     * Holds the fragment's list by reference, so clearing and refilling that list in
     * onPostExecute, then notifying, updates the rows.
     */
    private class Custlistview extends BaseAdapter {
        List<CONVERSATION_READ> list = new ArrayList<CONVERSATION_READ>();
        Context ctx;
        LayoutInflater inflater;

        public Custlistview(FragmentActivity activity, List<CONVERSATION_READ> list) {
            this.ctx = activity;
            this.list = list;
            this.inflater = LayoutInflater.from(ctx);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row view is inflated on every call; the recycled view is not reused.
            convertView = inflater.inflate(R.layout.convers_detail_llts, null);

            PoppinsMedium ttls = convertView.findViewById(R.id.ttls);

            CONVERSATION_READ mod = list.get(position);
            // Name and text are joined by two spaces, so "A" and "Hello" show as "A  Hello".
            String userText_is = mod.getUserNAME() +"  "+ mod.getUserTEXT();
            ttls.setText(userText_is);

            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    public class LoadConversation extends AsyncTask<String, String, String> {
        List<CONVERSATION_READ> rows = new ArrayList<>();
        String jsonData = "";
        String user1_is,user2_is;
        Response responses = null;
        ProgressDialog dialog;
        String title = "";

        public LoadConversation() {
            // The dialog is built on the fragment's activity, so the task must be created while
            // the fragment is attached.
            dialog = new ProgressDialog(Conversactio_PRACTISE_Fragment.this.getActivity());
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("please wait..");
            dialog.show();
            no_data.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... strings) {
            Log.d("strings", "" + strings[0]);
            try {
                OkHttpClient client = new OkHttpClient();
                Request.Builder builder = new Request.Builder();
                responses = client.newCall(builder.url(strings[0]).build()).execute();
                jsonData = responses.body().string();

                JSONObject Jobject = new JSONObject(jsonData);
                // sound_url is written on the background thread and read by the play listener on
                // the UI thread.
                sound_url = Jobject.getString("mp3_fileID");
                user1_is = Jobject.getString("user_1");
                user2_is = Jobject.getString("user_2");
                JSONArray Jarray = Jobject.getJSONArray("CONVERSATION_PRACTISE");
                for (int i = 0; i < Jarray.length(); i++) {
                    JSONObject object = Jarray.getJSONObject(i);
                    // "ID" is required though its value is unused. A missing ID throws
                    // JSONException and ends parsing, and rows added before it are kept.
                    object.getString("ID");
                    String userNAME = object.getString("userNAME");
                    String userTEXT = object.getString("userTEXT");
                    // title ends as the last line's text. It stays empty when there are no lines
                    // or the request fails, and onPostExecute then shows no_data.
                    title = userTEXT;
                    CONVERSATION_READ mod = new CONVERSATION_READ(userNAME, userTEXT);
                    rows.add(mod);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return title;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss();
            // The rows read in the background replace the adapter's list here, on the UI thread.
            list.clear();
            list.addAll(rows);
            adpts.notifyDataSetChanged();
            // Non-empty text means at least one line was parsed, so the names are shown and the
            // play listener is bound again.
            if (!title.equalsIgnoreCase("")) {
                no_data.setVisibility(View.GONE);
                user1.setText(user1_is);
                user2.setText(user2_is);
                play_sound.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (sound_url != null) {
                            playSong(sound_url);
                            hide_show();
                        }
                    }
                });
            } else {
                no_data.setVisibility(View.VISIBLE);
            }
        }
    }

    public class CONVERSATION_READ {
        String userNAME;
        String userTEXT;

        public String getUserNAME() {
            return userNAME;
        }

        public void setUserNAME(String userNAME) {
            this.userNAME = userNAME;
        }

        public String getUserTEXT() {
            return userTEXT;
        }

        public void setUserTEXT(String userTEXT) {
            this.userTEXT = userTEXT;
        }

        public CONVERSATION_READ(String userNAME, String userTEXT) {
            this.userNAME = userNAME;
            this.userTEXT = userTEXT;
        }
    }

    /**
     * The dialog cannot be cancelled, and Exit finishes the whole host activity, not just this
     * fragment.
     */
    private void internet_error() {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setCancelable(false);
        alert.setTitle("Alert !");
        alert.setMessage("Internet connection not available");
        alert.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Conversactio_PRACTISE_Fragment.this.getActivity().finish();
            }
        });

        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }

}
