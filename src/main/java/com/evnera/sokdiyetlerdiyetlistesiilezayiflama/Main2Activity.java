/*
 * Fills an ImageView with a drawable found by name at run time. The name arrives as a string extra
 * on the intent that starts this activity.
 */
package com.evnera.sokdiyetlerdiyetlistesiilezayiflama;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The diet page. Shows the drawable named by the extra "resim" that MainActivity sets.
 */
public class Main2Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        ImageView resim = findViewById(R.id.resim);
        String ad = getIntent().getStringExtra("resim");
        // getIdentifier maps the name to its drawable id at run time, so "ender" gives
        // R.drawable.ender, as the test checks.
        resim.setImageResource(getResources().getIdentifier(ad, "drawable", getPackageName()));
    }
}
