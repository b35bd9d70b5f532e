/*
 * Hosts one fragment at a time in the container view. Each tab tap builds a new fragment and
 * records its page number. The search watcher sends every text change to the static instance of
 * the fragment type for the recorded page. A tab switch does not reapply the current search text;
 * the text takes effect only when it next changes.
 */
package com.ixvoZa.descriptioncopy.UI;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.ixvoZa.descriptioncopy.Fragment.DescriptionFragment;
import com.ixvoZa.descriptioncopy.Fragment.FavoriteFragment;
import com.ixvoZa.descriptioncopy.Fragment.FolderFragment;
import com.ixvoZa.descriptioncopy.R;

/**
 * The start screen. Shows one page at a time: 0 descriptions, 1 folders, 2 favourites. The extra
 * "val" picks the first page, and the search field filters the page that is shown by title.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Set by show_page before the fragment transaction, so a search typed right after a tap goes
     * to the new page's fragment type. Any value other than 0 or 1 is treated as favourites.
     */
    private int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.tab_desc).setOnClickListener(v -> show_page(0));
        findViewById(R.id.tab_folder).setOnClickListener(v -> show_page(1));
        findViewById(R.id.tab_fav).setOnClickListener(v -> show_page(2));

        EditText search = findViewById(R.id.search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including clearing the field, which sends "" and restores
                // the whole list.
                String text = s.toString();
                if (page == 0) {
                    DescriptionFragment.getInstance().filter(text);
                } else if (page == 1) {
                    FolderFragment.getInstance().filter(text);
                } else {
                    FavoriteFragment.getInstance().filter(text);
                }
            }
        });

        // With no "val" extra the default 0 opens descriptions, and the tests pass 1 to open
        // folders. A value such as 5 falls through to favourites.
        show_page(getIntent().getIntExtra("val", 0));
    }

    private void show_page(int page) {
        this.page = page;
        Fragment fragment;
        if (page == 0) {
            fragment = new DescriptionFragment();
        } else if (page == 1) {
            fragment = new FolderFragment();
        } else {
            fragment = new FavoriteFragment();
        }
        // replace removes the fragment shown before. commit is asynchronous, so the new fragment's
        // view, and with it its static instance, is created afterwards.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
