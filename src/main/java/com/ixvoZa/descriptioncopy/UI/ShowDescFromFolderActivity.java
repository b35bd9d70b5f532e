/*
 * Shows the descriptions stored in one folder, whose id arrives as the "id" intent extra, and lets
 * the user rename or delete that folder and add new descriptions to it. Each database step gets
 * the shared DatabaseAccess, opens it, runs one call and closes it again, and the list is rebuilt
 * from scratch after a change. For users whose Premium flag is not 1, adding a description and
 * pressing back are held behind an interstitial ad: the AdMob ad is tried first, then the MAX ad.
 * The pending action runs when the ad closes, and the clicked field tells those callbacks whether
 * a new description or a back press is waiting.
 */
package com.ixvoZa.descriptioncopy.UI;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.InputType;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.ixvoZa.descriptioncopy.Adapter.Adapter_Show_Desc_From_Folder;
import com.ixvoZa.descriptioncopy.DB.DatabaseAccess;
import com.ixvoZa.descriptioncopy.R;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Acts as the MAX banner listener so the fallback banner set up in onCreate reports here; of the
 * listener methods, only onAdLoaded does anything.
 */
public class ShowDescFromFolderActivity extends AppCompatActivity implements  MaxAdViewAdListener {


    private FloatingActionButton btn_add_desc;

    /**
     * Folder row id used by every query, the rename, the delete and the relaunch intent; it is 0
     * when the extra is missing.
     */
    private int folderId;
    private ImageView img_Edit, img_delete;

    private TextView txt_fold;

    /**
     * Read once from the header in onCreate, after getFolder_Name has filled it in, and used to
     * prefill the rename dialog.
     */
    private String fold_name = "";

    private RecyclerView recyclerView;

    AlertDialog alertDialog;
    /**
     * The description being added is kept in fields because the ad-close callbacks insert it after
     * the click handler has returned; fav holds "1" or "0" as set by the switch.
     */
    String dec_title, dec, fav,current_date;

    private Prefs prefs;


    //admob
    AdView mAdView;
    private InterstitialAd mInterstitialAdmobe;

    //applovin
    MaxAdView adView;
    /**
     * Set to "new" when an interstitial is shown for a pending add and to "" for a back press; the
     * dismissal callbacks read it to choose between inserting the description and leaving the
     * screen.
     */
    String clicked = "";
    MaxInterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_desc_from_folder_activity);
        prefs=new Prefs(this);



        folderId = getIntent().getIntExtra("id", 0);

        txt_fold = findViewById(R.id.txt_fold);

        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(this);
        databaseAccess.open();
        // getFolder_Name writes the name straight into txt_fold, and that text is read back into
        // fold_name further down, so this call has to come first.
        databaseAccess.getFolder_Name(txt_fold, folderId);
        databaseAccess.close();





        // Banners and interstitials are loaded only when the Premium flag is 0.
        if(prefs.getPremium()==0) {
            mAdView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            // If the AdMob banner fails, it is hidden and the MAX banner is loaded in its place;
            // that banner becomes visible only in this class's onAdLoaded.
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                    mAdView.setVisibility(View.GONE);
                    adView = findViewById(R.id.bannerads);
                    adView.setListener(ShowDescFromFolderActivity.this);
                    adView.loadAd();
                }
            });

            // Both interstitials are preloaded so that one may already be ready when the user adds
            // a description or presses back.
            loadAdmobInterstital();


            interstitialAd=new MaxInterstitialAd("YOUR_MAX_AD_UNIT_ID",this);
            interstitialAd.loadAd();
        }
        fold_name = txt_fold.getText().toString();

        img_Edit = findViewById(R.id.img_Edit);
        img_delete = findViewById(R.id.img_delete);

        recyclerView = findViewById(R.id.recyclerview);
        btn_add_desc = findViewById(R.id.btn_add_desc);


        btn_add_desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                show_dialog_add_desc();


            }
        });


        img_Edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_update_fold_name();
            }
        });
        img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_delete_folder();
            }
        });


        // Fills the list once at start; later changes go through refresh.
        showList();

    }


    /**
     * Saves the new name through a separate SQLiteDatabase handle on description.db, then restarts
     * this screen so the header is read again from the table.
     */
    private void dialog_update_fold_name() {

        AlertDialog.Builder builder = new AlertDialog.Builder(ShowDescFromFolderActivity.this);
        builder.setTitle("Update Folder Name!");
        builder.setMessage("Please enter folder name.");

        final EditText edit_title = new EditText(ShowDescFromFolderActivity.this);


        builder.setView(edit_title);
        edit_title.setText(fold_name);


        builder.setCancelable(true);
        builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                String fname = edit_title.getText().toString();

                DatabaseAccess databaseAccess = DatabaseAccess.getInstance(ShowDescFromFolderActivity.this);
                databaseAccess.open();

                SQLiteDatabase sq = openOrCreateDatabase("description.db", MODE_PRIVATE, null);
                String sql = "UPDATE folder SET f_name = ? WHERE ID = ?";
                // The name and the id are passed as bound arguments, so quotes typed in the name
                // do not alter the statement.
                sq.execSQL(sql, new String[]{fname, String.valueOf(folderId)});
                sq.close();

                databaseAccess.close();

                // Opens this screen again with the same id so the header reads the renamed folder
                // from the database, in place of this one.
                Intent intent = new Intent(ShowDescFromFolderActivity.this, ShowDescFromFolderActivity.class);
                intent.putExtra("id", folderId);

                startActivity(intent);
                finish();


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
        // The dialog window exists only after show(), so its background is set after that call.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.white);

    }

    private void dialog_delete_folder() {

        AlertDialog.Builder builder = new AlertDialog.Builder(ShowDescFromFolderActivity.this);
        builder.setTitle("Delete This Folder!");
        builder.setMessage("Note: Folder and folder all data will be deleted.\nAre you sure want to delete this folder?");


        builder.setCancelable(true);
        builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DatabaseAccess databaseAccess = DatabaseAccess.getInstance(ShowDescFromFolderActivity.this);
                databaseAccess.open();
                // The delete itself is done by delete_folder_data for this folder id.
                databaseAccess.delete_folder_data(folderId);
                databaseAccess.close();

                Toast.makeText(ShowDescFromFolderActivity.this, "Folder Deleted Successfully", Toast.LENGTH_SHORT).show();
                // Returns to MainActivity with val set to 1 and finishes this screen, so back does
                // not lead to the folder that was just removed.
                Intent intent = new Intent(ShowDescFromFolderActivity.this, MainActivity.class);
                intent.putExtra("val", 1);
                startActivity(intent);
                finish();


            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.white);


    }

    private void show_dialog_add_desc() {
        // Resets fav each time the dialog opens so a value left by an earlier dialog is not
        // reused; only toggling the switch changes it.
        fav = "0";
        LayoutInflater inflate = (LayoutInflater) ShowDescFromFolderActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dv = inflate.inflate(R.layout.dialog_add_descri, null);
        alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setView(dv);

        alertDialog.setCancelable(false);
        final TextView txt_date = dv.findViewById(R.id.date);

        // The header text is the weekday name, a comma, then the month name, day and year; the
        // pattern leaves a trailing space.
        CharSequence sq = DateFormat.format("MMMM d, yyyy ", new Date().getTime());
        Calendar calendar = Calendar.getInstance();
        String dayName = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
        txt_date.setText(dayName + ", " + sq);

        ImageView close = dv.findViewById(R.id.close);
        Button btn_cancel = dv.findViewById(R.id.btn_cancel);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        EditText txt_title = dv.findViewById(R.id.title);

        TextInputEditText txt_desc = dv.findViewById(R.id.desc);

        txt_title.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        txt_title.setImeOptions(EditorInfo.IME_ACTION_NEXT);

        txt_desc.setImeOptions(EditorInfo.IME_ACTION_DONE);

        SwitchMaterial switchMaterial = dv.findViewById(R.id.fav_switch);

        switchMaterial.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {

                    fav = "1";
                } else {

                    fav = "0";
                }
            }
        });


        Button btn = dv.findViewById(R.id.btn_add);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The date is recomputed at the moment of saving, so a dialog left open past
                // midnight stores the day it was saved on rather than the day it was opened.
                CharSequence sq = DateFormat.format("MMMM d, yyyy ", new Date().getTime());
                Calendar calendar = Calendar.getInstance();
                String dayName = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
                txt_date.setText(dayName + ", " + sq);
                current_date=txt_date.getText().toString();


                dec_title = txt_title.getText().toString();

                // The title is checked first and then the description; either one being empty
                // shows a toast and an error and keeps the dialog open.
                if (dec_title.isEmpty()) {
                    Toast.makeText(ShowDescFromFolderActivity.this, "Please enter description title", Toast.LENGTH_SHORT).show();
                    txt_title.setError("Please enter description title");
                    txt_title.setFocusable(true);

                } else {
                    dec = txt_desc.getText().toString();

                    if (dec.isEmpty()) {
                        Toast.makeText(ShowDescFromFolderActivity.this, "Please enter description or past", Toast.LENGTH_SHORT).show();
                        txt_desc.setError("Please enter description, or past");
                        txt_desc.setFocusable(true);

                    } else {

                        // Premium users insert at once with no ad shown.
                        if(prefs.getPremium()==1){
                            DatabaseAccess databaseAccess = DatabaseAccess.getInstance(ShowDescFromFolderActivity.this);
                            databaseAccess.open();
                            databaseAccess.insertdescrp_inFolder(folderId, current_date, dec_title, dec, fav);
                            databaseAccess.close();

                            Toast.makeText(ShowDescFromFolderActivity.this, "Description has been added successfully", Toast.LENGTH_SHORT).show();
                            refresh(0);
                            alertDialog.dismiss();
                        }

                        else if (mInterstitialAdmobe != null) {
                            // The insert waits for the AdMob ad to close: with clicked set to
                            // "new", onAdDismissedFullScreenContent inserts the row, refreshes the
                            // list and closes the dialog.
                            clicked = "new";
                            mInterstitialAdmobe.show(ShowDescFromFolderActivity.this);

                        } else {
                            // Starts a fresh AdMob load for a later tap, then tries the MAX
                            // interstitial for this one.
                            loadAdmobInterstital();
                            if (interstitialAd.isReady()) {
                                clicked = "new";
                                interstitialAd.showAd();
                                // The listener attached here does the insert in onAdHidden when
                                // clicked is "new".
                                interstitialAd.setListener(new MaxAdListener() {
                                    @Override
                                    public void onAdLoaded(MaxAd ad) {

                                    }

                                    @Override
                                    public void onAdDisplayed(MaxAd ad) {

                                    }

                                    @Override
                                    public void onAdHidden(MaxAd ad) {
                                        if (clicked.equals("new")) {
                                            DatabaseAccess databaseAccess = DatabaseAccess.getInstance(ShowDescFromFolderActivity.this);
                                            databaseAccess.open();
                                            databaseAccess.insertdescrp_inFolder(folderId, current_date, dec_title, dec, fav);
                                            databaseAccess.close();

                                            Toast.makeText(ShowDescFromFolderActivity.this, "Description has been added successfully", Toast.LENGTH_SHORT).show();
                                            refresh(0);
                                            alertDialog.dismiss();
                                        } else {
                                            finish();
                                        }
                                    }

                                    @Override
                                    public void onAdClicked(MaxAd ad) {

                                    }

                                    @Override
                                    public void onAdLoadFailed(String adUnitId, MaxError error) {

                                    }

                                    @Override
                                    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                                        // A failed display is handled as if the ad had been
                                        // closed, so the description is still saved.
                                        onAdHidden(ad);
                                    }
                                });
                            } else {
                                // With no ad ready, the description is saved at once, and a new
                                // MAX interstitial is created and loaded for the next time.
                                DatabaseAccess databaseAccess = DatabaseAccess.getInstance(ShowDescFromFolderActivity.this);
                                databaseAccess.open();
                                databaseAccess.insertdescrp_inFolder(folderId, current_date, dec_title, dec, fav);
                                databaseAccess.close();
                                Toast.makeText(ShowDescFromFolderActivity.this, "Description has been added successfully", Toast.LENGTH_SHORT).show();
                                refresh(0);
                                alertDialog.dismiss();
                                interstitialAd = new MaxInterstitialAd("YOUR_MAX_AD_UNIT_ID", ShowDescFromFolderActivity.this);
                                interstitialAd.loadAd();
                            }
                        }
                    }
                }
            }
        });
        alertDialog.show();
    }

    /**
     * Builds a new adapter from the folder's rows and hands it a separate database handle and this
     * activity; it is a fixed-size vertical list.
     */
    private void showList() {
        DatabaseAccess databaseAccess;
        databaseAccess = DatabaseAccess.getInstance(this);
        databaseAccess.open();

        SQLiteDatabase sq = openOrCreateDatabase("description.db", MODE_PRIVATE, null);
        Adapter_Show_Desc_From_Folder adp = new Adapter_Show_Desc_From_Folder(databaseAccess.getDescrData_From_Folder(folderId), sq, this);
        databaseAccess.close();

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adp);
    }

    /**
     * Same rebuild as showList, followed by a scroll to pos; every call in this class passes 0,
     * the top of the list.
     */
    public void refresh(int pos) {
        DatabaseAccess databaseAccess;
        databaseAccess = DatabaseAccess.getInstance(this);
        databaseAccess.open();

        SQLiteDatabase sq = openOrCreateDatabase("description.db", MODE_PRIVATE, null);
        Adapter_Show_Desc_From_Folder adp = new Adapter_Show_Desc_From_Folder(databaseAccess.getDescrData_From_Folder(folderId), sq, this);
        databaseAccess.close();

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adp);
        recyclerView.scrollToPosition(pos);
    }


    @Override
    public void onBackPressed() {

        // Premium users leave at once; otherwise an interstitial is shown first if one is
        // available, with clicked set to "" so the close callback leaves the screen instead of
        // inserting.
        if(prefs.getPremium()==1){
            super.onBackPressed();
        }
        else if (mInterstitialAdmobe != null) {
            clicked = "";
            mInterstitialAdmobe.show(this);

        } else {
            if (interstitialAd.isReady()) {
                // Shows the ready ad, then replaces the field with a new MAX interstitial that
                // loads for the next press.
                interstitialAd.showAd();
                interstitialAd = new MaxInterstitialAd("YOUR_MAX_AD_UNIT_ID", this);
                interstitialAd.loadAd();
                interstitialAd.setListener(new MaxAdListener() {
                    @Override
                    public void onAdLoaded(MaxAd ad) {

                    }

                    @Override
                    public void onAdDisplayed(MaxAd ad) {

                    }

                    @Override
                    public void onAdHidden(MaxAd ad) {
                        // Calls the superclass directly because this class's onBackPressed would
                        // try to show an ad again.
                        ShowDescFromFolderActivity.super.onBackPressed();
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
            } else {

                // No ad is ready, so the screen is left at once.
                super.onBackPressed();


            }

        }
    }


    @Override
    public void onAdLoaded(MaxAd ad) {
        // adView is assigned only in the AdMob banner failure path, and that path is also the only
        // place this listener is registered, so adView is set whenever this runs.
        adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {

    }

    @Override
    public void onAdHidden(MaxAd ad) {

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

    @Override
    public void onAdExpanded(MaxAd ad) {

    }

    @Override
    public void onAdCollapsed(MaxAd ad) {

    }


    /**
     * Loads an AdMob interstitial into mInterstitialAdmobe on success; on failure the field stays
     * null, which sends later adds and back presses to the MAX path.
     */
    private void loadAdmobInterstital(){
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.intertitial_AD_ID), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAdmobe reference will be null until
                        // an ad is loaded.
                        Log.e("AdLog","admobe_load");
                        mInterstitialAdmobe = interstitialAd;
                        // These callbacks finish whichever action the ad was shown for, as chosen
                        // by clicked.
                        mInterstitialAdmobe.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                if (clicked.equals("new")) {
                                    DatabaseAccess databaseAccess = DatabaseAccess.getInstance(ShowDescFromFolderActivity.this);
                                    databaseAccess.open();
                                    databaseAccess.insertdescrp_inFolder(folderId, current_date, dec_title, dec, fav);
                                    databaseAccess.close();

                                    Toast.makeText(ShowDescFromFolderActivity.this, "Description has been added successfully", Toast.LENGTH_SHORT).show();
                                    refresh(0);
                                    alertDialog.dismiss();
                                   // After an add, a new ad is loaded so that one is ready for the
                                   // next tap; the back branch leaves the screen, so it loads
                                   // nothing.
                                   loadAdmobInterstital();
                                } else {
                                    // Bypasses this class's onBackPressed so the ad is not shown a
                                    // second time.
                                    ShowDescFromFolderActivity.super.onBackPressed();
                                }
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // The ad never showed: it is dropped, and the pending add or the
                                // back press completes as on dismissal.
                                mInterstitialAdmobe = null;
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAdmobe = null;
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

                        // A null field keeps the add and back paths on the MAX fallback until a
                        // later load succeeds.
                        mInterstitialAdmobe = null;
                    }
                });
    }

}
