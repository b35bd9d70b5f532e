/*
 * Lists every saved description in a RecyclerView, lets the user add one through a dialog, and
 * filters the shown list by title. onViewCreated loads the rows, wires the add button and builds
 * the adapter. For a premium flag of 0, it also preloads an AdMob and an AppLovin interstitial.
 * The dialog's Add button validates the input and copies it into the fields current_date,
 * dec_title, dec and fav. It then either saves at once (premium 1) or shows an ad whose close
 * callback saves from those fields. Every save path ends with refresh(0) and dismisses the dialog.
 */
package com.ixvoZa.descriptioncopy.Fragment;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.InputType;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.ixvoZa.descriptioncopy.Adapter.Adapter_Show_Desc;
import com.ixvoZa.descriptioncopy.DB.DatabaseAccess;
import com.ixvoZa.descriptioncopy.Model.Model_Desc;
import com.ixvoZa.descriptioncopy.R;
import com.ixvoZa.descriptioncopy.UI.Prefs;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DescriptionFragment extends Fragment {
    /**
     * Favourite flag for the next insert, "1" or "0". Reset when the add dialog opens, then set by
     * its switch.
     */
    String fav="0";

    TextInputEditText txt_desc;
    EditText txt_title;
    TextView txt_date;
    AlertDialog alertDialog;
    private RecyclerView recyclerView;
    private FloatingActionButton btn_add_desc;
    ArrayList<Model_Desc> list;
    Adapter_Show_Desc adapter;
    /**
     * Input captured on Add and read again by the ad callbacks, which can run long after the click
     * handler has returned.
     */
    String dec, dec_title;
    String current_date;
    /**
     * Set in onViewCreated and returned by getInstance, so code without a reference can reach the
     * most recently created fragment. It is null until a view has been created.
     */
    public static DescriptionFragment instance;

    /**
     * AppLovin interstitial, created only when premium is 0 and recreated after each time it is
     * hidden.
     */
    MaxInterstitialAd interstitialAd;
    private Prefs prefs;
    /**
     * The AdMob interstitial ready to show, or null when none has loaded or the loaded one has
     * already been shown.
     */
    private InterstitialAd mInterstitialAdmobe;
    

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.description_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        instance = this;
        prefs = new Prefs(getContext());

        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getContext());
        databaseAccess.open();
        // Source list for filter(). refresh reloads it with the adapter it shows.
        list = databaseAccess.getDescrData();

        recyclerView = view.findViewById(R.id.recyclerview);
        btn_add_desc = view.findViewById(R.id.btn_add_desc);
        btn_add_desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty strings open the dialog with blank title and body fields.
                show_dialog_add_desc("", "");
            }
        });

        showList();

        // Ads are loaded only for a premium value of 0. The Add handler later uses both ad objects
        // on the non-premium path.
        if (prefs.getPremium()==0){

            loadAdmobInterstital();
            interstitialAd = new MaxInterstitialAd("YOUR_APPLOVIN_INTERSTITIAL_AD_UNIT_ID", getActivity());
            interstitialAd.loadAd();


        }

    }

    public static DescriptionFragment getInstance() {
        return instance;
    }

    /**
     * Builds and shows the add dialog, prefilled with title and desc. The date label is built once
     * when the dialog opens, and that exact text is saved as the row's date.
     */
    public void show_dialog_add_desc(final String title, String desc) {
        fav = "0";

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_add_descri, null);
        alertDialog = new AlertDialog.Builder(getContext()).create();
        alertDialog.setView(dialogView);
        alertDialog.setCancelable(true);

        // The date text is the long weekday name in the default locale, followed by the month
        // name, day and year. The pattern ends with a space, which stays in the stored date.
        CharSequence s = DateFormat.format("MMMM d, yyyy ", new Date().getTime());
        Calendar cal = Calendar.getInstance();
        String dayofweek = cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());

        txt_date = dialogView.findViewById(R.id.date);
        txt_date.setText(dayofweek + ", " + s);

        ImageView close = dialogView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        Button btn_cancel = dialogView.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        txt_title = dialogView.findViewById(R.id.title);
        txt_title.setText(title);
        txt_desc = dialogView.findViewById(R.id.desc);
        txt_desc.setText(desc);

        // The title is single-line text with sentence capitalisation. The keyboard action key
        // moves from the title to the body, and the body then offers Done.
        txt_title.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        txt_title.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        txt_desc.setImeOptions(EditorInfo.IME_ACTION_DONE);

        SwitchMaterial switchCompat = dialogView.findViewById(R.id.fav_switch);
        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    fav = "1";
                } else {
                    fav = "0";
                }
            }
        });


        Button bt = dialogView.findViewById(R.id.btn_add);
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The date is read back from the label rather than recomputed, so the stored value
                // matches what the user saw.
                current_date = txt_date.getText().toString();
                dec_title = txt_title.getText().toString();
                // isEmpty rejects only zero-length input, so a title made of spaces passes.
                // Returning here leaves the dialog open for correction.
                if (dec_title.isEmpty()) {
                    Toast.makeText(getContext(), "Please enter description title", Toast.LENGTH_SHORT).show();
                    txt_title.setError("Please enter description title");
                    txt_title.setFocusable(true);
                    return;
                }
                dec = txt_desc.getText().toString();
                // Same rule as the title: an empty body keeps the dialog open, while whitespace
                // passes.
                if (dec.isEmpty()) {
                    Toast.makeText(getContext(), "Please enter description or past", Toast.LENGTH_SHORT).show();
                    txt_desc.setError("Please enter description, or past");
                    txt_desc.setFocusable(true);
                    return;
                }


                // Premium users save immediately, with no ad.
                if (prefs.getPremium()==1){

                    DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getContext());
                    databaseAccess.open();
                    databaseAccess.insertdescription(current_date, dec_title, dec, fav);
                    databaseAccess.close();

                    Toast.makeText(getContext(), "Description has been added successfully", Toast.LENGTH_SHORT).show();
                    refresh(0);
                    alertDialog.dismiss();
                }else {

                    // the description is saved once the ad is dismissed
                    if (mInterstitialAdmobe != null) {
                        mInterstitialAdmobe.show(getActivity());
                    } else {

                        // No AdMob ad is ready, so one is requested for a later click. This click
                        // falls back to AppLovin, or saves directly.
                        loadAdmobInterstital();
                        if (interstitialAd.isReady()) {
                            interstitialAd.showAd();
                            // When AppLovin is ready, its listener does the saving. Only the
                            // hidden and display-failed callbacks act, and a display failure is
                            // routed to onAdHidden so the description is still stored.
                            interstitialAd.setListener(new MaxAdListener() {
                                @Override
                                public void onAdLoaded(MaxAd ad) {

                                }

                                @Override
                                public void onAdDisplayed(MaxAd ad) {

                                }

                                @Override
                                public void onAdHidden(MaxAd ad) {

                                    DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getContext());
                                    databaseAccess.open();
                                    databaseAccess.insertdescription(current_date, dec_title, dec, fav);
                                    databaseAccess.close();

                                    Toast.makeText(getContext(), "Description has been added successfully", Toast.LENGTH_SHORT).show();
                                    refresh(0);
                                    alertDialog.dismiss();

                                    // The shown ad is replaced with a fresh instance and
                                    // preloaded, so the next Add can use it.
                                    interstitialAd = new MaxInterstitialAd("YOUR_APPLOVIN_INTERSTITIAL_AD_UNIT_ID", getActivity());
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
                                    onAdHidden(ad);
                                }
                            });

                        } else {
                            // With no ad ready, the description is saved straight away, so a
                            // missing ad does not block the save.
                            DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getContext());
                            databaseAccess.open();
                            databaseAccess.insertdescription(current_date, dec_title, dec, fav);
                            databaseAccess.close();

                            Toast.makeText(getContext(), "Description has been added successfully", Toast.LENGTH_SHORT).show();
                            refresh(0);
                            alertDialog.dismiss();

                        }
                    }

                }

            }
        });

        alertDialog.show();

    }

    /**
     * Builds the adapter from a fresh read of descr and also hands it a raw handle on
     * description.db, the same file name the helper uses. The helper connection is closed once the
     * rows have been read.
     */
    private void showList() {
        DatabaseAccess db1 = DatabaseAccess.getInstance(getContext());
        db1.open();
        SQLiteDatabase sqLiteDatabase = getContext().openOrCreateDatabase("description.db", Context.MODE_PRIVATE, null);
        adapter = new Adapter_Show_Desc(db1.getDescrData(), sqLiteDatabase, getActivity(), this);
        db1.close();
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

    }


    /**
     * Reloads the rows into list, replaces the adapter, then scrolls to adapter position id. Rows
     * are ordered by ID descending, so refresh(0) shows the row with the largest ID at the top,
     * which is where a just-added description normally lands.
     */
    public void refresh(int id) {
        DatabaseAccess db1 = DatabaseAccess.getInstance(getContext());
        db1.open();
        SQLiteDatabase sqLiteDatabase = getContext().openOrCreateDatabase("description.db", Context.MODE_PRIVATE, null);
        list = db1.getDescrData();
        adapter = new Adapter_Show_Desc(list, sqLiteDatabase, getActivity(), this);
        db1.close();
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        recyclerView.scrollToPosition(id);

    }

    /**
     * Keeps the items whose title contains text, ignoring case; for example "shop" keeps the title
     * "My Shopping List". An empty text matches every item. list itself is not changed, so a
     * later, shorter query still searches every row.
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



    /**
     * Requests an AdMob interstitial using the ad unit from resources. When it loads, the ad is
     * stored and given callbacks. On dismissal, it saves the fields captured by the last Add
     * click, refreshes, closes the dialog and loads the next ad.
     */
    private void loadAdmobInterstital() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(getActivity(), getString(R.string.intertitial_AD_ID), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        Log.e("AdLog", "admobe_load");

                        mInterstitialAdmobe = interstitialAd;
                        mInterstitialAdmobe.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getContext());
                                databaseAccess.open();
                                databaseAccess.insertdescription(current_date, dec_title, dec, fav);
                                databaseAccess.close();

                                Toast.makeText(getContext(), "Description has been added successfully", Toast.LENGTH_SHORT).show();
                                refresh(0);
                                alertDialog.dismiss();

                                loadAdmobInterstital();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // A failed show is treated as a dismissal, so the description is
                                // still saved.
                                mInterstitialAdmobe = null;
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Cleared as soon as the ad shows so the same ad is not shown
                                // again; the dismissal callback loads a replacement.
                                mInterstitialAdmobe = null;
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // With no ad loaded, the Add handler falls through to AppLovin or to a
                        // direct save.
                        mInterstitialAdmobe = null;
                    }
                });
    }


}
