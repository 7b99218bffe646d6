/*
 * Shows a fixed list of ten identical rows under the title "Test Result". The adapter reports a
 * count of 10 and inflates test_result_llts_row for each position without binding any data, so
 * every row shows only what the layout itself contains.
 */
package com.quiz.english.grammer.ddhapps;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

public class Test_Result extends SoftlabsBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test__result);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ListView list = (ListView) findViewById(R.id.list);
        settitle("Test Result");
        TestResultAdopter ads=new TestResultAdopter(this);
        list.setAdapter(ads);
    }
    private class TestResultAdopter extends BaseAdapter
    {

        Context ctx;
        LayoutInflater inflater;
        public TestResultAdopter(Test_Result tr)
        {
            ctx=tr;
            inflater=LayoutInflater.from(ctx);
        }

        /**
         * getItem and getItemId both return the position itself, since no data backs the rows.
         */
        public Object getItem(int position) {
            return position;
        }


        public long getItemId(int position) {

            return position;
        }


        public View getView(int position, View convertView, ViewGroup parent) {

            // convertView is not recycled; each call inflates a new row with no parent.
            return inflater.inflate(R.layout.test_result_llts_row, null);
        }


        public int getCount() {
            return 10;
        }

    }
}
