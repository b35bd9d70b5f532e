/*
 * Shows saved descriptions as RecyclerView rows and carries out each row's actions: copy, share,
 * open in full, favourite toggle, edit and delete. The edit, favourite and delete actions write
 * straight to the `descr` table through the SQLiteDatabase handle given to the constructor. After
 * each write they call the owning DescriptionFragment's refresh so the rows are rebuilt from the
 * table. For non-premium users it also keeps an AdMob interstitial and an AppLovin MAX
 * interstitial loaded, and shows one of them after a confirmed delete.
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
import android.text.format.DateFormat;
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
import com.ixvoZa.descriptioncopy.Fragment.DescriptionFragment;
import com.ixvoZa.descriptioncopy.Model.Model_Desc;
import com.ixvoZa.descriptioncopy.R;
import com.ixvoZa.descriptioncopy.UI.ClickDescriptionActivity;
import com.ixvoZa.descriptioncopy.UI.Prefs;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Binds rows from a list it holds by reference. Row positions captured during binding index into
 * whichever list was current at that time.
 */
public class Adapter_Show_Desc extends RecyclerView.Adapter<Adapter_Show_Desc.Holder> {
    Context context;
    /**
     * Replaced wholesale by filterlist; it is never changed in place here.
     */
    ArrayList<Model_Desc> list;
    SQLiteDatabase sqLiteDatabase;
    DescriptionFragment descriptionFragment;
    /**
     * Read in the constructor and again after each delete, so a change to premium status takes
     * effect on the next delete without rebuilding the adapter.
     */
    Prefs prefs;
    /**
     * Holds an AdMob interstitial only between a successful load and the moment it is shown. It is
     * null before loading finishes, after a load failure and once the ad is on screen.
     */
    private InterstitialAd mInterstitialAdmobe;
    /**
     * Created only when the user is not premium, so any code that reads it must first pass the
     * same premium check.
     */
    MaxInterstitialAd interstitialAd;
    Activity activity;

    /**
     * The Activity serves as both the context and the activity, and is used for toasts, dialogs,
     * the clipboard and starting other activities.
     */
    public Adapter_Show_Desc(ArrayList<Model_Desc> list, SQLiteDatabase sqLiteDatabase, Activity activity, DescriptionFragment descriptionFragment) {
        this.list = list;
        this.activity = activity;
        this.context = activity;
        this.descriptionFragment = descriptionFragment;
        this.sqLiteDatabase = sqLiteDatabase;
        prefs = new Prefs(activity);

        // A premium value of 0 means ads are enabled. Any other value skips all ad loading and
        // leaves both interstitial fields null.
        if (prefs.getPremium() == 0) {
            loadAdmobInterstital();
            interstitialAd = new MaxInterstitialAd("YOUR_MAX_AD_UNIT_ID", activity);
            interstitialAd.loadAd();
            // The listener is set after loadAd is called. Only onAdHidden does anything; the other
            // callbacks are left empty.
            interstitialAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {

                }

                @Override
                public void onAdDisplayed(MaxAd ad) {

                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    // A MAX interstitial is not reused after it is shown. Once the user closes
                    // one, a new instance is created and loaded so an ad is ready for the next
                    // delete.
                    interstitialAd = new MaxInterstitialAd("YOUR_MAX_AD_UNIT_ID", activity);
                    interstitialAd.loadAd();
                }

                @Override
                public void onAdClicked(MaxAd ad) {

                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {

                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {

                }
            });
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false lets RecyclerView attach the row itself. The parent is still used to
        // resolve the row layout's parameters.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_show_desc, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {

        // Both the row's model and its position are captured by the click lambdas below. A tap
        // therefore acts on the values from the most recent bind of this holder.
        final Model_Desc model_descs = list.get(position);
        holder.txtTitle.setText(model_descs.getTitle());
        holder.txtDescription.setText(model_descs.getBody());
        // The favourite flag is stored as the string "1" or "0". Any value other than "1" shows
        // the empty icon.
        if (model_descs.getFav().equals("1")) {

            holder.img_fav.setImageResource(R.drawable.favorite_fill);

        } else {

            holder.img_fav.setImageResource(R.drawable.favorite_empty);

        }

        String date = model_descs.getDate();
        holder.date_time.setText(date);

        // Deletion only happens after the user confirms in delete_desc.
        holder.img_Delete.setOnClickListener(view -> {
            delete_desc(model_descs, position);
        });


        holder.img_Edit.setOnClickListener(view -> show_dialog_update_desc(model_descs, position));


        holder.img_Copy.setOnClickListener(view -> {
            // The clip is labelled "Description" and holds only the body text, not the title or
            // date.
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Description", model_descs.getBody());
            clipboard.setPrimaryClip(clip);
            Toast.makeText(activity, "Description copied", Toast.LENGTH_SHORT).show();

        });

        holder.img_fav.setOnClickListener(view -> {

            // The stored flag is flipped from the value loaded with the row. The fragment then
            // reloads the rows, so the next tap reads the new value.
            if (model_descs.getFav().equals("1")) {

                sqLiteDatabase.execSQL("UPDATE descr SET fav = ? WHERE ID = ?", new String[]{"0", String.valueOf(model_descs.getId())});

                holder.img_fav.setImageResource(R.drawable.favorite_empty);

            } else {

                sqLiteDatabase.execSQL("UPDATE descr SET fav = ? WHERE ID = ?", new String[]{"1", String.valueOf(model_descs.getId())});

                holder.img_fav.setImageResource(R.drawable.favorite_fill);

            }

            descriptionFragment.refresh(position);

        });

        holder.img_share.setOnClickListener(view -> {
            share_desc(model_descs);
        });

        // The receiving activity must read the extras under the keys "title" and "des".
        holder.txtDescription.setOnClickListener(cView -> {

            String des = model_descs.getBody();
            String title = model_descs.getTitle();
            Intent i = new Intent(activity, ClickDescriptionActivity.class);
            i.putExtra("title", title);
            i.putExtra("des", des);
            activity.startActivity(i);
        });

    }


    /**
     * Looks up each row's child views once when the holder is created, so binding only sets text,
     * icons and listeners.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        TextView txtTitle, txtDescription, date_time;
        ImageView img_share, img_Edit, img_Copy, img_Delete, img_fav;

        public Holder(@NonNull View itemView) {
            super(itemView);
            date_time = itemView.findViewById(R.id.date_time);
            txtTitle = itemView.findViewById(R.id.title);
            txtDescription = itemView.findViewById(R.id.body);
            img_share = itemView.findViewById(R.id.share);
            img_Edit = itemView.findViewById(R.id.img_Edit);
            img_Copy = itemView.findViewById(R.id.img_Copy);
            img_Delete = itemView.findViewById(R.id.delete);
            img_fav = itemView.findViewById(R.id.fav);
        }
    }

    /**
     * Redraws every row because the whole list is swapped. The filtered list's indexes become the
     * positions used by the row actions.
     */
    public void filterlist(ArrayList<Model_Desc> filteredList) {
        list = filteredList;
        notifyDataSetChanged();
    }

    /**
     * Opens a dialog pre-filled with the row's title, body and stored date. Saving writes only the
     * title and body back to the row with this id.
     */
    private void show_dialog_update_desc(Model_Desc model_desc, int position) {

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_update_descri, null);
        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setView(view);
        // The dialog can only be closed with the close icon, the cancel button or a successful
        // save.
        alertDialog.setCancelable(false);

        ImageView close = view.findViewById(R.id.close);

        final TextView txt_date = view.findViewById(R.id.date);
        txt_date.setText(model_desc.getDate());

        close.setOnClickListener(view1 -> {
            alertDialog.dismiss();
        });

        Button btn_cancel = view.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(view12 -> {
            alertDialog.dismiss();
        });

        final EditText txt_title = view.findViewById(R.id.title);
        txt_title.setText(model_desc.getTitle());
        final TextInputEditText txt_desc = view.findViewById(R.id.desc);
        txt_desc.setText(model_desc.getBody());

        txt_title.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        txt_title.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        txt_desc.setImeOptions(EditorInfo.IME_ACTION_DONE);
        Button btn_add = view.findViewById(R.id.btn_update);
        btn_add.setOnClickListener(view13 -> {
            // Builds text such as "Monday, March 4, 2024 " from today's day name and date, and
            // shows it in the dialog's date field. The UPDATE statement below does not write this
            // value.
            CharSequence sequence = DateFormat.format("MMMM d, yyyy ", new Date().getTime());
            Calendar cal = Calendar.getInstance();
            String Days = cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
            txt_date.setText(Days + ", " + sequence);

            // The title is checked first, so when both fields are empty only the title error is
            // shown. Text made only of spaces passes this check.
            if (txt_title.getText().toString().isEmpty()) {

                Toast.makeText(activity, "Please enter description title", Toast.LENGTH_SHORT).show();
                txt_title.setError("Please enter description title");
                txt_title.setFocusable(true);


            } else if (txt_desc.getText().toString().isEmpty()) {

                Toast.makeText(activity, "Please enter description or past", Toast.LENGTH_SHORT).show();
                txt_desc.setError("Please enter description, or past");
                txt_desc.setFocusable(true);

            } else {

                String title = txt_title.getText().toString();
                String description = txt_desc.getText().toString();
                // The UPDATE runs on the adapter's own database handle. The DatabaseAccess
                // instance is only opened and closed around it.
                DatabaseAccess databaseAccess = DatabaseAccess.getInstance(activity);
                databaseAccess.open();
                sqLiteDatabase.execSQL("UPDATE descr SET title = ?,  body = ? WHERE ID = ?", new String[]{title, description, String.valueOf(model_desc.getId())});
                databaseAccess.close();
                Toast.makeText(activity, "Description has been added successfully", Toast.LENGTH_SHORT).show();
                // The list is refreshed before the dialog is dismissed, so the edited text is
                // visible as soon as the dialog goes away.
                descriptionFragment.refresh(position);
                alertDialog.dismiss();


            }


        });

        alertDialog.show();

    }


    /**
     * Sends a plain-text share through the system chooser. The subject is fixed, and the body
     * contains the row's date, title and description followed by a fixed promotional line.
     */
    private void share_desc(Model_Desc model_desc) {

        String date = model_desc.getDate();
        String title = model_desc.getTitle();
        String desc = model_desc.getBody();

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // The layout is a date line, a subject line, a blank line, then the description and the
        // promotional text.
        String ShareSub = "Date: " + date + "\nSubject: " + title + "\n\nMy Description: " + desc + "\n\n I am using this description app: \nhttps://play.google.com/store/apps/details?id=com.ixvoZa.descriptioncopy";
        share.putExtra(Intent.EXTRA_SUBJECT, "Share Description App");
        share.putExtra(Intent.EXTRA_TEXT, ShareSub);
        activity.startActivity(Intent.createChooser(share, "Share via"));

    }


    /**
     * Asks for confirmation first. Only the Yes button deletes the row, refreshes the list and may
     * show an interstitial.
     */
    private void delete_desc(Model_Desc model_descs, int position) {

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);

        builder.setTitle("Are you sure you want to delete ?");
        builder.setCancelable(true);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The row is matched by its id, which is bound as an Integer argument. If the id
                // matches no row, nothing is deleted, but the toast and refresh still run.
                sqLiteDatabase.execSQL("DELETE FROM descr WHERE ID=?", new Integer[]{model_descs.getId()});
                Toast.makeText(activity, "Description has been deleted successfully", Toast.LENGTH_LONG).show();
                // The fragment is passed the position before the deleted row. For example,
                // deleting the row at index 3 passes 2, and deleting the first row passes -1.
                descriptionFragment.refresh(position - 1);

                // AdMob is tried first. MAX is used only when no AdMob ad is loaded at this
                // moment, for example while one is still loading or after a load failed.
                if (prefs.getPremium() == 0) {
                    if (mInterstitialAdmobe != null) {
                        mInterstitialAdmobe.show(activity);
                    }

                    // for AppLovin Interstitial Ad
                    else {

                        // If no MAX ad is ready, none is shown this time. A new instance is loaded
                        // so one can be ready for a later delete.
                        if (interstitialAd.isReady()) {
                            interstitialAd.showAd();
                        } else {
                            interstitialAd = new MaxInterstitialAd("YOUR_MAX_AD_UNIT_ID", activity);
                            interstitialAd.loadAd();
                        }
                        // Starts another AdMob load because mInterstitialAdmobe was null on this
                        // path.
                        loadAdmobInterstital();


                    }
                }


            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

            }
        });
        android.app.AlertDialog dialog = builder.create();
        dialog.show();
        // The window exists only after the dialog is created. Its background is set after show()
        // so it applies to the dialog as displayed.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.white);
    }

    @Override
    public int getItemCount() {
        // Counts the list currently held, which after filterlist is the filtered list.
        return list.size();
    }


    /**
     * Loads asynchronously and returns at once. mInterstitialAdmobe is filled in later by the
     * callback, or left null on failure.
     */
    private void loadAdmobInterstital() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context, context.getString(R.string.intertitial_AD_ID), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAdmobe reference will be null until
                        // an ad is loaded.
                        Log.e("AdLog", "admobe_load");
                        // The full-screen callback is attached here, before the ad is shown.
                        // Without it, the reference would never be cleared and no new ad would be
                        // loaded after this one is dismissed.
                        mInterstitialAdmobe = interstitialAd;
                        mInterstitialAdmobe.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // A new load begins only after the shown ad is closed. Until it
                                // completes, deletes fall through to the MAX path.
                                loadAdmobInterstital();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Clearing the reference as soon as the ad appears keeps the same
                                // ad from being shown twice.
                                mInterstitialAdmobe = null;
                            }
                        });

                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // A failed load leaves the reference null. The next delete then uses MAX
                        // and calls this method again.
                        mInterstitialAdmobe = null;
                    }
                });
    }


}
