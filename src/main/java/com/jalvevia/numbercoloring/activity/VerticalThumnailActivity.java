package com.jalvevia.numbercoloring.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.jalvevia.superherocoloring.colorbynumber.R;

/**
 * Holds its RecyclerView in a static field, which is assigned from the most recently created
 * instance in onCreate and cleared in onDestroy, so it keeps no finished activity alive.
 */
public class VerticalThumnailActivity extends AppCompatActivity {
    public static RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vertical_thumnail);

        recyclerView=findViewById(R.id.rv_vertical);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        recyclerView=null;
    }
}
