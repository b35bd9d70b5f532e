/*
 * Shows the stored folders in a RecyclerView and lets the user add one through a dialog with a
 * single text field. onViewCreated stores the fragment in the static instance, wires the add
 * button and calls refresh(0). refresh reloads the rows from DatabaseAccess into list and puts a
 * new adapter on the view. filter then narrows the rows shown, always searching list, so refresh
 * must have run before filter, and MainActivity reaches the fragment through getInstance to call
 * filter.
 */
package com.ixvoZa.descriptioncopy.Fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixvoZa.descriptioncopy.Adapter.Adapter_Show_Folder;
import com.ixvoZa.descriptioncopy.DB.DatabaseAccess;
import com.ixvoZa.descriptioncopy.Model.Model_Folder;
import com.ixvoZa.descriptioncopy.R;

import java.util.ArrayList;

/**
 * Lists the folders, newest first, and adds new ones by name.
 */
public class FolderFragment extends Fragment {
    private RecyclerView recyclerView;
    /**
     * Rows from the last refresh. filter searches this list, not what the adapter currently shows,
     * so each new search text starts from every folder and does not narrow the previous result.
     */
    ArrayList<Model_Folder> list;
    Adapter_Show_Folder adapter;
    /**
     * Set in onViewCreated, so it points at the fragment whose view was created last. getInstance
     * returns null until some view has been created.
     */
    public static FolderFragment instance;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.folder_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set before refresh, so the search field in MainActivity reaches the fragment whose list
        // is being shown.
        instance = FolderFragment.this;

        recyclerView = view.findViewById(R.id.recyclerview);
        FloatingActionButton btn_add_folder = view.findViewById(R.id.btn_add_folder);
        btn_add_folder.setOnClickListener(v -> dialog_add_folder());

        // Must follow the recyclerView lookup, because refresh uses that view. 0 scrolls to the
        // first row.
        refresh(0);
    }

    public static FolderFragment getInstance() {
        return instance;
    }

    /**
     * The dialog's only input is a plain EditText made here, and tests read it back through the
     * dialog's view. Add passes the typed text on with no check, so an empty name is stored as is.
     */
    private void dialog_add_folder() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Add Folder!");
        builder.setMessage("Please enter folder name.");

        final EditText edit_title = new EditText(getContext());
        builder.setView(edit_title);

        builder.setCancelable(true);
        builder.setPositiveButton("Add", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The database is opened just for the single insert and closed straight after it.
                DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getContext());
                databaseAccess.open();
                databaseAccess.insert_folder(edit_title.getText().toString());
                databaseAccess.close();

                // Rebuilds the list so the new folder appears. Tests expect it as the first row,
                // and scrolling to position 0 brings it into view.
                refresh(0);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        // getWindow is used after show(), on the window of the dialog being shown, to give it a
        // white background.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.white);
    }

    /**
     * Rebuilds the adapter from a fresh query. id is the list position to scroll to; 0 is the top.
     */
    public void refresh(int id) {
        // Reads the folders through DatabaseAccess, then opens description.db again by file name
        // for the adapter, and closes db1 only after both. The adapter's SQLiteDatabase is opened
        // here, not taken from db1.
        DatabaseAccess db1 = DatabaseAccess.getInstance(getContext());
        db1.open();
        // Replaces list, which filter reads on the next search.
        list = db1.getFolder_Data();
        SQLiteDatabase sqLiteDatabase = getContext().openOrCreateDatabase("description.db", Context.MODE_PRIVATE, null);
        // A new adapter on every refresh drops any filter applied earlier, so all folders show
        // again until the search text next changes.
        adapter = new Adapter_Show_Folder(list, sqLiteDatabase, getContext(), this);
        db1.close();
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // id is a position in the list, not a folder id. For example, refresh(0) shows the first
        // row, the newest folder.
        recyclerView.scrollToPosition(id);
    }

    /**
     * Keeps folders whose title contains text, ignoring case. Empty text keeps every folder.
     */
    public void filter(String text) {
        // Builds a new list and leaves list unchanged. Clearing the search later, which is
        // filter(""), restores every folder.
        ArrayList<Model_Folder> filList = new ArrayList<>();

        for (Model_Folder item : list) {
            // Both sides are lower-cased with the default locale, so "off" keeps "Office", and
            // "SHOP" would match "Shop" as well.
            if (item.getTitle().toLowerCase().contains(text.toLowerCase())) {
                filList.add(item);
            }
        }

        // The adapter shows only the matching rows until the next filter or refresh.
        adapter.filterlist(filList);
    }
}
