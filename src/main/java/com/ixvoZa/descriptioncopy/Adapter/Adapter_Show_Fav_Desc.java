/*
 * Binds a list of description records to rows that show title, body, date and a favorite icon, and
 * wires each row's icons to copy, share, edit, delete, toggle favorite or open the full text.
 * Edits, deletes and favorite toggles write straight to the descr table through the SQLiteDatabase
 * handed in by the caller, then call FavoriteFragment.refresh with a row position, so this adapter
 * never edits its own list after a write. When the premium flag is 0, the constructor preloads a
 * Google Mobile Ads interstitial and an AppLovin MAX interstitial, and a confirmed delete shows
 * whichever is ready, trying the Google one first.
 */
package com.ixvoZa.descriptioncopy.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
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
import com.ixvoZa.descriptioncopy.Fragment.FavoriteFragment;
import com.ixvoZa.descriptioncopy.Model.Model_Desc;
import com.ixvoZa.descriptioncopy.R;
import com.ixvoZa.descriptioncopy.UI.ClickDescriptionActivity;
import com.ixvoZa.descriptioncopy.UI.Prefs;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Adapter_Show_Fav_Desc extends RecyclerView.Adapter<Adapter_Show_Fav_Desc.Holder> {
    /**
     * Rows being shown; filterlist swaps this reference, and every position captured by a listener
     * indexes into whatever list was current at bind time.
     */
    ArrayList<Model_Desc> list;
    /**
     * Holds the same object as activity; it is kept only to read the Google ad unit string
     * resource.
     */
    Context context;
    Activity activity;

    FavoriteFragment favoriteFragment;
    SQLiteDatabase sqLiteDatabase;
    /**
     * Created only when the premium flag is 0, so it stays null for premium users; the delete path
     * reads it only under the same check.
     */
    MaxInterstitialAd interstitialAd;
    Prefs prefs;
    /**
     * A Google interstitial ready to show, or null while loading, after a failed load, or once one
     * has been shown.
     */
    private InterstitialAd mInterstitialAdmobe;

    public Adapter_Show_Fav_Desc(ArrayList<Model_Desc> list, SQLiteDatabase sqLiteDatabase, Activity activity, FavoriteFragment favoriteFragment) {
        this.list = list;
        this.activity = activity;
        this.context = activity;
        this.favoriteFragment = favoriteFragment;
        this.sqLiteDatabase = sqLiteDatabase;

        prefs = new Prefs(activity);
        // Any premium value other than 0 skips loading both ad types.
        if (prefs.getPremium() == 0) {
            loadAdmobInterstital();
            interstitialAd = new MaxInterstitialAd("YOUR_MAX_AD_UNIT_ID", activity);
            interstitialAd.loadAd();
            // Only onAdHidden does any work; load and display failures are ignored, and the delete
            // path reloads whenever this ad is not ready.
            interstitialAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {


                }

                @Override
                public void onAdDisplayed(MaxAd ad) {

                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    // A closed MAX ad is replaced by a fresh instance so the next delete can show
                    // one; the new instance gets no listener, so later closes do not reload from
                    // here.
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
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_show_desc, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Model_Desc model = list.get(position);
        holder.txtTitle.setText(model.getTitle());
        holder.txtDescription.setText(model.getBody());
        // A fav value of exactly "1" marks a favorite; any other string, such as "0", shows the
        // empty icon.
        if (model.getFav().equals("1")){
            holder.img_fav.setImageResource(R.drawable.favorite_fill);
        }else {
            holder.img_fav.setImageResource(R.drawable.favorite_empty);
        }

        String date_time = model.getDate();
        holder.date_time.setText(date_time );

        // These listeners capture this model and the bind-time position, and they keep them until
        // the row is bound again.
        holder.img_Delete.setOnClickListener(v -> delete_desc(model,position));

        holder.img_Edit.setOnClickListener(v -> show_dialog_update_desc(model,position));

        holder.img_Copy.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Description", model.getBody());
            clipboard.setPrimaryClip(clip);

            Toast.makeText(activity, "Description copied", Toast.LENGTH_SHORT).show();
        });

        // The icon flips at once and the opposite fav value is written for this ID. The model
        // itself is not changed, so getFav stays stale until the list is rebuilt. For example, fav
        // "1" on ID 7 shows the empty icon and runs UPDATE with fav "0" where ID is 7.
        holder.img_fav.setOnClickListener(v -> {
            int id = model.getId();
            if (model.getFav().equals("1")){
                holder.img_fav.setImageResource(R.drawable.favorite_empty);
                sqLiteDatabase.execSQL("UPDATE descr SET fav = ? WHERE ID = ?", new String[]{"0", String.valueOf(id)});
            }else {
                holder.img_fav.setImageResource(R.drawable.favorite_fill);
                sqLiteDatabase.execSQL("UPDATE descr SET fav = ? WHERE ID = ?", new String[]{"1", String.valueOf(id)});
            }

            favoriteFragment.refresh(position);
        });
        holder.img_share.setOnClickListener(view -> sharedesc(model));

        // A tap on the body opens ClickDescriptionActivity and passes the title and body as the
        // extras "title" and "des".
        holder.txtDescription.setOnClickListener(view -> {

            String des = model.getBody();
            String title = model.getTitle();

            Intent intent = new Intent(activity, ClickDescriptionActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("des", des);
            activity.startActivity(intent);
        });

    }




    /**
     * Looks up the row's views once per inflated row, so that binding only sets text, images and
     * listeners.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        TextView txtTitle, txtDescription,date_time;
        ImageView img_share, img_Edit, img_Copy,img_fav, img_Delete;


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

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Adopts the given list itself, with no copy, and redraws every row, because the sizes and
     * orders of the two lists may differ.
     */
    public void filterlist(ArrayList<Model_Desc> filterlist) {
        list =filterlist;
        notifyDataSetChanged();
    }

    /**
     * The edit dialog starts filled with the record's title and body. Because it is not
     * cancelable, back presses and outside taps do nothing; only the close icon, the cancel button
     * or a successful update dismisses it.
     */
    @SuppressLint("SetTextI18n")
    private void show_dialog_update_desc(Model_Desc model, int position) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_update_descri, null);

        final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setView(view);
        alertDialog.setCancelable(false);
        final TextView txt_date = view.findViewById(R.id.date);
        txt_date.setText(model.getDate());

        ImageView close = view.findViewById(R.id.close);
        close.setOnClickListener(v -> alertDialog.dismiss());

        Button btn_cancel = view.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(v -> alertDialog.dismiss());

        EditText txt_title = view.findViewById(R.id.title);
        txt_title.setText(model.getTitle());
        TextInputEditText txt_desc = view.findViewById(R.id.desc);
        txt_desc.setText(model.getBody());

        txt_title.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        txt_title.setImeOptions(EditorInfo.IME_ACTION_NEXT);

        txt_desc.setImeOptions(EditorInfo.IME_ACTION_DONE);


        Button btn_update = view.findViewById(R.id.btn_update);
        btn_update.setOnClickListener(v -> {
            Date date = new Date();

            // Each tap on Update sets the date label to the weekday name in the default locale, a
            // comma, then month name, day and year with a trailing space. The UPDATE below writes
            // only title and body, so the new date appears only in the dialog.
            CharSequence sdf = DateFormat.format("MMMM d, yyyy ", date.getTime());
            String dayOfTheWeek = Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());

            txt_date.setText(dayOfTheWeek +", "+ sdf);
            // The title is checked before the body, and only the first empty field gets an error.
            // isEmpty does not trim, so a value made only of spaces passes.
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

                // The DatabaseAccess open and close surround the write, but the UPDATE itself runs
                // on the sqLiteDatabase given to the constructor.
                DatabaseAccess databaseAccess = DatabaseAccess.getInstance(activity);
                databaseAccess.open();

                sqLiteDatabase.execSQL("UPDATE descr SET title = ?,  body = ?  WHERE ID = ?", new String[]{title, description, String.valueOf(model.getId())});


                databaseAccess.close();
                Toast.makeText(activity, "Description has been updated successfully", Toast.LENGTH_SHORT).show();
                // The dialog closes only on this path, so after a failed check it stays open for
                // another try.
                favoriteFragment.refresh(position);
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Builds one plain-text message with date, subject, body and a store line, then sends it
     * through a chooser so the user picks the target app.
     */
    private void sharedesc(Model_Desc model) {

        String head = model.getDate();
        String title = model.getTitle();
        String body = model.getBody();
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        String shareBodyText = "Date: " +head + "\n" + "Subject: " + title + "\n\n" + "My Description: " + body + "\n\n" + " I am using this description app: " + "\n" + "https://play.google.com/store/apps/details?id=com.ixvoZa.descriptioncopy";

        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share Description App");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBodyText);

        activity.startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    /**
     * Nothing is deleted until the user taps Yes. Yes removes the row by ID and then calls refresh
     * with position - 1, so deleting the row at position 0 passes -1.
     */
    private void delete_desc(Model_Desc model, int position) {

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
        builder.setTitle("Are you sure you want to delete ?");
        builder.setCancelable(true);
        // Set up the buttons
        builder.setPositiveButton("Yes", (dialog, which) -> {
            sqLiteDatabase.execSQL("DELETE FROM descr WHERE ID=?", new Integer[]{model.getId()});

            Toast.makeText(activity, "Description has been deleted successfully", Toast.LENGTH_LONG).show();
            favoriteFragment.refresh(position - 1);
            // Non-premium users see an interstitial ad after deleting
            if (prefs.getPremium() == 0) {
                if (mInterstitialAdmobe != null) {
                    mInterstitialAdmobe.show(activity);
                } else {
                    if (interstitialAd.isReady()) {
                        interstitialAd.showAd();
                    } else {
                        interstitialAd = new MaxInterstitialAd("YOUR_MAX_AD_UNIT_ID", activity);
                        interstitialAd.loadAd();
                    }
                    loadAdmobInterstital();
                }
            }

        });

        // Set up the buttons
        builder.setNegativeButton("No", (dialog, which) -> {
            dialog.dismiss();
        });

        android.app.AlertDialog dialog = builder.create();
        dialog.show();
        // The window is reached after show, and its background is set to plain white.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.white);
    }

    /**
     * Loading is asynchronous, so mInterstitialAdmobe stays null until onAdLoaded runs, and a
     * delete before then falls back to the MAX path.
     */
    private void loadAdmobInterstital() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(activity, context.getString(R.string.intertitial_AD_ID), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                Log.e("AdLog", "admobe_load");
                mInterstitialAdmobe = interstitialAd;
                mInterstitialAdmobe.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Loads the next Google ad once this one is closed, so a later delete can
                        // show a fresh one.
                        loadAdmobInterstital();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {

                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Cleared as soon as the ad shows, so the same object is not shown twice.
                        mInterstitialAdmobe = null;
                    }
                });

            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // A failed load leaves the field null, so the next delete uses the MAX ad and
                // retries this load.
                mInterstitialAdmobe = null;

            }
        });
    }

}
