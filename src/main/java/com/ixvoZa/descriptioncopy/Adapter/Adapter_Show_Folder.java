/*
 * Shows folder records as rows with each folder's title, and a tap on a row's image opens
 * ShowDescFromFolderActivity with the folder id as the extra "id". filterlist replaces the shown
 * list and redraws every row.
 */
package com.ixvoZa.descriptioncopy.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvoZa.descriptioncopy.Fragment.FolderFragment;
import com.ixvoZa.descriptioncopy.Model.Model_Folder;
import com.ixvoZa.descriptioncopy.R;
import com.ixvoZa.descriptioncopy.UI.ShowDescFromFolderActivity;

import java.util.ArrayList;

public class Adapter_Show_Folder extends RecyclerView.Adapter<Adapter_Show_Folder.Holder> {
    ArrayList<Model_Folder> list;
    Context context;

    FolderFragment folderFragment;
    SQLiteDatabase sqLiteDatabase;

    /**
     * Stores the given list, database, context and fragment, and loads nothing at construction;
     * context is the one used later to start the folder screen.
     */
    public Adapter_Show_Folder(ArrayList<Model_Folder> list, SQLiteDatabase sqLiteDatabase, Context context, FolderFragment folderFragment) {
        this.list = list;
        this.context = context;
        this.folderFragment = folderFragment;
        this.sqLiteDatabase = sqLiteDatabase;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_show_folder, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Model_Folder model_folder = list.get(position);
        holder.txtTitle.setText(model_folder.getTitle());

        // Only the image reacts to taps, not the title, and the id is read from the model captured
        // when this row was bound.
        holder.img.setOnClickListener(v -> {
            Intent intent = new Intent(context, ShowDescFromFolderActivity.class);
            intent.putExtra("id", model_folder.getId());
            context.startActivity(intent);
        });
    }

    /**
     * Looks up the title and image views once per inflated row, so that binding only sets text and
     * a listener.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        TextView txtTitle;
        ImageView img;



        public Holder(@NonNull View itemView) {
            super(itemView);

            txtTitle = itemView.findViewById(R.id.title);
            img = itemView.findViewById(R.id.img);

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Adopts the given list itself, with no copy, and redraws every row.
     */
    public void filterlist(ArrayList<Model_Folder> filterlist) {
        list =filterlist;
        notifyDataSetChanged();
    }

}
