/*
 * Shows the descriptions saved in one folder as RecyclerView rows and lets the user copy, share,
 * open, edit or delete each one. Each bound row wires its buttons to helper methods. These either
 * start an activity with the row's title and body, or change the descr_folder table through the
 * SQLiteDatabase passed in and then ask a hosting ShowDescFromFolderActivity to refresh. For
 * non-premium users the constructor preloads an AdMob and a MAX interstitial. A confirmed delete
 * shows whichever is ready, AdMob first, and each ad starts a new load after it is closed.
 */
package com.ixvoZa.descriptioncopy.Adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.textfield.TextInputEditText;
import com.ixvoZa.descriptioncopy.DB.DatabaseAccess;
import com.ixvoZa.descriptioncopy.Model.Model_Desc_From_Folder;
import com.ixvoZa.descriptioncopy.R;
import com.ixvoZa.descriptioncopy.UI.ClickDescriptionActivity;
import com.ixvoZa.descriptioncopy.UI.Prefs;
import com.ixvoZa.descriptioncopy.UI.ShowDescFromFolderActivity;

import java.util.ArrayList;

/**
 * Each adapter position maps one-to-one onto an entry of the list passed to the constructor.
 */
public class Adapter_Show_Desc_From_Folder extends RecyclerView.Adapter<Adapter_Show_Desc_From_Folder.Holder> {
    /**
     * Backing list; getItemCount returns its size and onBindViewHolder indexes it by position.
     */
    ArrayList<Model_Desc_From_Folder> model_desc_from_folders;
    /**
     * Used directly for the UPDATE and DELETE statements on descr_folder.
     */
    SQLiteDatabase sqLiteDatabase;
    Activity activity;
    Prefs prefs;
    Context context;
    /**
     * MAX interstitial; replaced by a new instance after it is hidden, or when it is not ready at
     * delete time.
     */
    MaxInterstitialAd interstitialAd;
    /**
     * AdMob interstitial; null until a load succeeds and set back to null when it is shown or a
     * load fails, so non-null means one is ready to show.
     */
    private InterstitialAd mInterstitialAdmobe;
    public Adapter_Show_Desc_From_Folder(ArrayList<Model_Desc_From_Folder> model_desc_from_folders, SQLiteDatabase sqLiteDatabase, Activity activity) {
        this.model_desc_from_folders = model_desc_from_folders;
        this.sqLiteDatabase = sqLiteDatabase;
        this.activity = activity;
        context=activity;
        prefs=new Prefs(activity);

        // A premium value of 0 means ads are used; any other value skips creating and loading both
        // ads, and the same check guards the ad code in delete_desc.
        if (prefs.getPremium()==0)
        {
            loadAdmobInterstital();
            interstitialAd=new MaxInterstitialAd("YOUR_MAX_AD_UNIT_ID",activity);
            interstitialAd.loadAd();
            // Only onAdHidden acts; the other callbacks are left empty.
            interstitialAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {

                }

                @Override
                public void onAdDisplayed(MaxAd ad) {

                }

                @Override
                public void onAdHidden(MaxAd ad) {

                    // After the ad is closed a new instance is created and loaded so a later
                    // delete has one to show.
                    interstitialAd=new MaxInterstitialAd("YOUR_MAX_AD_UNIT_ID",activity);
                    interstitialAd.loadAd();
                }

                @Override
                public void onAdClicked(MaxAd maxAd) {

                }

                @Override
                public void onAdLoadFailed(String s, MaxError maxError) {

                }

                @Override
                public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {

                }
            });
        }


    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_show_desc_from_folder, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // This model and position are captured by every click lambda below, so each button acts on
        // the row it was bound with.
        Model_Desc_From_Folder model_desc_from_folder = model_desc_from_folders.get(position);
        holder.txt_title.setText(model_desc_from_folder.getTitle());
        holder.txt_desc.setText(model_desc_from_folder.getBody());
        String currentDateTime = model_desc_from_folder.getDate();
        holder.date_time.setText(currentDateTime);


        holder.img_Delete.setOnClickListener(view -> delete_desc(model_desc_from_folder, position));
        holder.img_Edit.setOnClickListener(view -> show_dialog_update_desc(model_desc_from_folder, position));
        holder.img_Copy.setOnClickListener(view -> {
            ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // Only the body goes to the clipboard, under the label "Description"; title and date
            // are not copied.
            ClipData clipData = ClipData.newPlainText("Description", model_desc_from_folder.getBody());
            clipboardManager.setPrimaryClip(clipData);
            Toast.makeText(activity, "Description copied", Toast.LENGTH_SHORT).show();
        });

        holder.img_share.setOnClickListener(view -> share(model_desc_from_folder));

        // Tapping the body or the title (next listener) opens ClickDescriptionActivity with the
        // title under "title" and the body under "des".
        holder.txt_desc.setOnClickListener(v -> {
            String desc = model_desc_from_folder.getBody();
            String title = model_desc_from_folder.getTitle();
            Intent intent = new Intent(activity, ClickDescriptionActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("des", desc);
            activity.startActivity(intent);
        });

        holder.txt_title.setOnClickListener(v -> {
            String desc = model_desc_from_folder.getBody();
            String title = model_desc_from_folder.getTitle();
            Intent intent = new Intent(activity, ClickDescriptionActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("des", desc);
            activity.startActivity(intent);
        });
    }

    /**
     * Builds an edit dialog pre-filled with the row's date, title and body, and writes the edited
     * title and body back by ID.
     */
    private void show_dialog_update_desc(Model_Desc_From_Folder model, int position) {
        LayoutInflater li = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = li.inflate(R.layout.dialog_update_descri, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setView(view);
        // Not cancelable, so back and outside taps do nothing; only the close icon, the cancel
        // button or a successful update dismiss it.
        alertDialog.setCancelable(false);
        final TextView txt_date = view.findViewById(R.id.date);
        txt_date.setText(model.getDate());
        ImageView imageView_close = view.findViewById(R.id.close);
        imageView_close.setOnClickListener(v -> alertDialog.dismiss());

        Button cancel = view.findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(v -> alertDialog.dismiss());

        final EditText txt_title = view.findViewById(R.id.title);
        txt_title.setText(model.getTitle());
        final TextInputEditText txt_desc = view.findViewById(R.id.desc);
        txt_desc.setText(model.getBody());

        // A text field that capitalises sentences.
        txt_title.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        // Next on the title's keyboard moves to the body field, whose action is Done.
        txt_title.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        txt_desc.setImeOptions(EditorInfo.IME_ACTION_DONE);

        // update button
        Button btn_submit = view.findViewById(R.id.btn_update);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date is only redisplayed; the UPDATE below never changes the stored date.
                txt_date.setText(model.getDate());
                // Title is checked before body and only the first empty field is reported; nothing
                // is written in either case. Only a zero-length string is rejected, so
                // whitespace-only text passes.
                if (txt_title.getText().toString().isEmpty()) {
                    Toast.makeText(activity, "Please enter description title", Toast.LENGTH_SHORT).show();
                    txt_title.setError("Please enter description title");
                    txt_title.setFocusable(true);
                } else if (txt_desc.getText().toString().isEmpty()) {
                    Toast.makeText(activity, "Please enter description or past", Toast.LENGTH_SHORT).show();
                    txt_desc.setError("Please enter description, or past");
                    txt_desc.setFocusable(true);
                } else {

                    String Title = txt_title.getText().toString();
                    String desc = txt_desc.getText().toString();
                    DatabaseAccess databaseAccess = DatabaseAccess.getInstance(activity);
                    databaseAccess.open();
                    // Title, body and the row ID are bound as parameters, with the ID turned into
                    // a String, so the WHERE clause matches exactly this model's row.
                    sqLiteDatabase.execSQL("UPDATE descr_folder SET title = ?,  body = ?  WHERE ID = ?", new String[]{Title, desc, String.valueOf(model.getId())});
                    databaseAccess.close();
                    Toast.makeText(activity, "Description has been updated successfully", Toast.LENGTH_SHORT).show();
                    // The list is only refreshed when the host is ShowDescFromFolderActivity; any
                    // other host keeps showing the old text.
                    if (activity instanceof ShowDescFromFolderActivity) {
                        ShowDescFromFolderActivity show_desc_from_folder = (ShowDescFromFolderActivity) activity;
                        show_desc_from_folder.refresh(position);
                    }

                    // Dismissal happens only on success, so a validation error leaves the dialog
                    // open for correction.
                    alertDialog.dismiss();
                }
            }
        });

        alertDialog.show();
    }

    /**
     * Sends date, title and body as plain text through the system share chooser with a fixed
     * subject.
     */
    private void share(Model_Desc_From_Folder model_desc_from_folder) {
        String date = model_desc_from_folder.getDate();
        String title = model_desc_from_folder.getTitle();
        String desc = model_desc_from_folder.getBody();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // For example, date "D", title "Trip" and body "Hi" give "Date: D", "Subject: Trip", a
        // blank line, "My Description: Hi", then the app promotion line.
        String shareBody = "Date: " + date + "\nSubject: " + title + "\n\nMy Description: " + desc + "\n\n I am using this description app: " + "\nhttps://play.google.com/store/apps/details?id=com.ixvoZa.descriptioncopy";
        intent.putExtra(Intent.EXTRA_SUBJECT, "Share Description App");
        intent.putExtra(Intent.EXTRA_TEXT, shareBody);
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }

    /**
     * Asks for confirmation; on Yes the row is deleted by ID, the host list is refreshed, and for
     * non-premium users an interstitial is shown. On No the dialog is only dismissed.
     */
    private void delete_desc(Model_Desc_From_Folder model_desc_from_folder, int position) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
        builder.setTitle("Are you sure you want to delete ?");
        builder.setCancelable(true);
        builder.setPositiveButton("Yes", (dialog, which) -> {
            // The ID is bound as an Integer; execSQL accepts any Object bind arguments.
            sqLiteDatabase.execSQL("DELETE FROM descr_folder WHERE ID=?", new Integer[]{model_desc_from_folder.getId()});
            Toast.makeText(activity, "Description has been deleted successfully", Toast.LENGTH_LONG).show();

            if (activity instanceof ShowDescFromFolderActivity) {
                ShowDescFromFolderActivity show_desc_from_folder = (ShowDescFromFolderActivity) activity;
                // Passes the position before the deleted row, so deleting row 3 passes 2.
                show_desc_from_folder.refresh(position - 1);
            }
            if (prefs.getPremium()==0) {
                // AdMob is preferred; MAX is used only when no AdMob ad is loaded.
                if (mInterstitialAdmobe != null) {
                    mInterstitialAdmobe.show(activity);
                } else {
                    // When MAX is not ready, a new instance is created and loaded instead, so
                    // nothing is shown on this delete.
                    if (interstitialAd.isReady()) {
                        interstitialAd.showAd();
                    } else {
                        interstitialAd = new MaxInterstitialAd("YOUR_MAX_AD_UNIT_ID", activity);
                        interstitialAd.loadAd();

                    }
                    // A new AdMob load is requested only on this fallback path, so a later delete
                    // can use it.
                    loadAdmobInterstital();
                }

            }

        });

        builder.setNegativeButton("No", (DialogInterface dialog, int which) -> dialog.dismiss());

        android.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // The window exists only after show(), so the white background is set afterwards.
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.white);
    }


    @Override
    public int getItemCount() {
        return model_desc_from_folders.size();
    }

    /**
     * Looks up each row's text and button views once, when the row is inflated, so binding only
     * sets text and listeners.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        TextView date_time, txt_title, txt_desc;
        ImageView img_share, img_Edit, img_Delete, img_Copy;

        public Holder(@NonNull View itemView) {
            super(itemView);
            date_time = itemView.findViewById(R.id.date_time);
            txt_title = itemView.findViewById(R.id.title);
            txt_desc = itemView.findViewById(R.id.body);
            img_share = itemView.findViewById(R.id.share);
            img_Edit = itemView.findViewById(R.id.img_Edit);
            img_Copy = itemView.findViewById(R.id.img_Copy);
            img_Delete = itemView.findViewById(R.id.delete);

        }
    }
    /**
     * Requests an AdMob interstitial with the unit ID from a string resource. On success it stores
     * the ad and attaches callbacks; on failure it leaves the field null.
     */
    private void loadAdmobInterstital() {

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context, context.getString(R.string.intertitial_AD_ID), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        Log.e("AdLog","admobe_load");
                        mInterstitialAdmobe = interstitialAd;
                        mInterstitialAdmobe.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {

                                // Closing the ad starts the next load, so the field holds a fresh
                                // ad again once it finishes.
                                loadAdmobInterstital();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {

                            }

                            // Clearing the field when shown stops the same ad being shown twice;
                            // until the next load finishes, deletes fall back to MAX.
                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                mInterstitialAdmobe=null;
                            }
                        });

                    }
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Leaving the field null sends the next delete down the MAX path, which
                        // also retries this load.
                        mInterstitialAdmobe=null;

                    }
                });

    }
}
