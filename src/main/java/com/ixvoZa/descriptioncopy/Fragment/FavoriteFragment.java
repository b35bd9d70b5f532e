/*
 * Shows only the descriptions flagged as favourites (fav '1') in a RecyclerView and filters them
 * by title. onViewCreated records the fragment in the static instance and loads the favourite rows
 * into list for filtering. It then builds the adapter from a second read. refresh reloads list and
 * replaces the adapter, and filter matches against list.
 */
package com.ixvoZa.descriptioncopy.Fragment;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvoZa.descriptioncopy.Adapter.Adapter_Show_Fav_Desc;
import com.ixvoZa.descriptioncopy.DB.DatabaseAccess;
import com.ixvoZa.descriptioncopy.Model.Model_Desc;
import com.ixvoZa.descriptioncopy.R;

import java.util.ArrayList;

public class FavoriteFragment extends Fragment {
    private RecyclerView recyclerView;
    ArrayList<Model_Desc> list;
    Adapter_Show_Fav_Desc adapter;
    /**
     * Set in onViewCreated and returned by getInstance; it is null until a view has been created.
     */
    public static FavoriteFragment instance;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.favorite_fragement, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        instance = FavoriteFragment.this;

        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getContext());
        databaseAccess.open();
        // Source list for filter(). refresh reloads it with the adapter it shows.
        list = databaseAccess.getFav_Descr_Data();

        recyclerView = view.findViewById(R.id.recyclerview);
        showList();
    }

    public static FavoriteFragment getInstance() {
        return instance;
    }

    /**
     * The adapter receives the favourite rows plus a raw handle on description.db, the same file
     * name the helper uses.
     */
    private void showList() {
        DatabaseAccess db1 = DatabaseAccess.getInstance(getContext());
        db1.open();
        SQLiteDatabase sqLiteDatabase = getContext().openOrCreateDatabase("description.db", Context.MODE_PRIVATE, null);
        adapter = new Adapter_Show_Fav_Desc(db1.getFav_Descr_Data(), sqLiteDatabase, getActivity(), this);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

    }


   /**
    * Rebuilds from the current favourite rows, so a description whose flag changed elsewhere
    * appears or drops out. scrollToPosition(id) then moves to that adapter position, where 0 is
    * the favourite with the largest ID.
    */
   public void refresh(int id) {
        DatabaseAccess db1 = DatabaseAccess.getInstance(getContext());
        db1.open();
        SQLiteDatabase sqLiteDatabase = getContext().openOrCreateDatabase("description.db", Context.MODE_PRIVATE, null);
        list = db1.getFav_Descr_Data();
        adapter=new Adapter_Show_Fav_Desc(list, sqLiteDatabase, getActivity(), this);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        recyclerView.scrollToPosition(id);
    }


    /**
     * Case-insensitive title match against list, the full favourite set. An empty text keeps every
     * favourite, and list itself is left unchanged.
     */
    public void filter(String text) {
        ArrayList<Model_Desc> filList = new ArrayList<>();

        for (Model_Desc item : list) {
            if (item.getTitle().toLowerCase().contains(text.toLowerCase())) {
                filList.add(item);
            }
        }

        adapter.filterlist(filList);
    }


}
