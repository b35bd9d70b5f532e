/*
 * Reads the two string extras from the starting intent and puts them in the title and description
 * views, once, on create. Nothing is loaded from storage.
 */
package com.ixvoZa.descriptioncopy.UI;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvoZa.descriptioncopy.R;

/**
 * Shows one description in full: the extras "title" and "des".
 */
public class ClickDescriptionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.click_description_activity);

        TextView txt_title = findViewById(R.id.title);
        TextView txt_desc = findViewById(R.id.desc);
        // A missing extra gives null, which TextView shows as empty text.
        txt_title.setText(getIntent().getStringExtra("title"));
        txt_desc.setText(getIntent().getStringExtra("des"));
    }
}
