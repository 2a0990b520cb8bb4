/*
 * Lets the user add one drug entry to the Firestore collection "hemnDrug" under a category passed
 * in the launching intent. onCreate labels two toggle buttons and hands them to
 * FirstToggleListener and SecondToggleListener, which move toggleState between "false" and "true"
 * and set showAds to match. The submit click gathers three text fields, the category, showAds,
 * zeroed counters and a server timestamp into a map and writes it as a new document. On success
 * the progress bar is hidden and the screen closes; on failure the bar is hidden and a toast shows
 * the error.
 */
package com.zendero.hardib.hemn_drug.MyUse;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FieldValue;
import com.zendero.hardib.hemn_drug.R;
import com.zendero.hardib.hemn_drug.ResourceIds.Id;

import java.util.HashMap;

public final class AddCategoryActivity extends AppCompatActivity {
   /**
    * Maps a view id, boxed to Integer, to its View; created on the first findCachedViewById call.
    */
   private HashMap viewCache;

   /**
    * Filled from the intent in onCreate and copied into every document this screen writes.
    */
   String category = "";
   /**
    * Starts false to match toggleState "false"; the two listeners always change it together with
    * toggleState, and it is written as isShowAds.
    */
   boolean showAds;
   /**
    * Holds the text "false" or "true"; refreshToggleButtons treats any value other than "false" as
    * the second button being selected.
    */
   String toggleState = "false";

   /**
    * The first call for an id runs findViewById and stores the result; later calls return the
    * stored view. A null result is stored too, but get then returns null again, so that id is
    * looked up afresh on the next call.
    */
   public final View findCachedViewById(int viewId) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View cached = (View)this.viewCache.get(viewId);
      View view = cached;
      if (cached == null) {
         view = this.findViewById(viewId);
         this.viewCache.put(viewId, view);
      }

      return view;
   }

   public final void setToggleState(String state) {
      this.toggleState = state;
   }

   /**
    * Checks exactly one button and colours it black while the other turns white: "false" selects
    * the first button, any other value the second.
    */
   public final void refreshToggleButtons() {
      if ("false".equals(this.toggleState)) {
         ToggleButton firstButton = (ToggleButton)this.findCachedViewById(Id.firstBtnToggle);
         firstButton.setChecked(true);
         ToggleButton secondButton = (ToggleButton)this.findCachedViewById(Id.secondBtnToggle);
         secondButton.setChecked(false);
         firstButton.setTextColor(Color.BLACK);
         secondButton.setTextColor(Color.WHITE);
      } else {
         ToggleButton firstButton = (ToggleButton)this.findCachedViewById(Id.firstBtnToggle);
         firstButton.setChecked(false);
         ToggleButton secondButton = (ToggleButton)this.findCachedViewById(Id.secondBtnToggle);
         secondButton.setChecked(true);
         firstButton.setTextColor(Color.WHITE);
         secondButton.setTextColor(Color.BLACK);
      }

   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Must come before any lookup, because findViewById searches the layout set here.
      this.setContentView(R.layout.activity_add_category);
      ToggleButton firstButton = (ToggleButton)this.findCachedViewById(Id.firstBtnToggle);
      // Giving both on and off the same text keeps each button's label fixed whatever its checked
      // state.
      firstButton.setTextOff("false");
      firstButton.setTextOn("false");
      ToggleButton secondButton = (ToggleButton)this.findCachedViewById(Id.secondBtnToggle);
      secondButton.setTextOn("true");
      secondButton.setTextOff("true");
      // Each listener holds this activity so it can read and change toggleState and showAds.
      firstButton.setOnClickListener(new FirstToggleListener(this));
      secondButton.setOnClickListener(new SecondToggleListener(this));
      // getStringExtra returns null when the extra is absent, in which case category becomes null.
      this.category = this.getIntent().getStringExtra("darman_hemn.json");
      TextView categoryText = (TextView)this.findCachedViewById(Id.catogaryTxt);
      categoryText.setText(this.category);
      this.findCachedViewById(Id.drugButnCliked).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View clicked) {
            // Shown before the write starts and hidden again in both the success and the failure
            // callback.
            ProgressBar progressBar = (ProgressBar)AddCategoryActivity.this.findCachedViewById(Id.progressBar);
            progressBar.setVisibility(View.VISIBLE);
            HashMap data = new HashMap();
            EditText titleText = (EditText)AddCategoryActivity.this.findCachedViewById(Id.titleDrugTxt);
            data.put("title", titleText.getText().toString());
            data.put("category", AddCategoryActivity.this.category);
            EditText imageUrlText = (EditText)AddCategoryActivity.this.findCachedViewById(Id.imageUrlTxt);
            data.put("imageUrl", imageUrlText.getText().toString());
            EditText captionText = (EditText)AddCategoryActivity.this.findCachedViewById(Id.captionDrugTxt);
            data.put("captionTxt", captionText.getText().toString());
            // The placeholder is replaced with the server's time when the write is applied.
            data.put("timestamp", FieldValue.serverTimestamp());
            data.put("numOpen", 0);
            data.put("numComment", 0);
            data.put("numLike", 0);
            data.put("isShowAds", AddCategoryActivity.this.showAds);

            // Creates a new document reference in the collection and writes the data to it
            CollectionReference collection = FirebaseFirestore.getInstance().collection("hemnDrug");
            collection.document().set(data)
                  .addOnSuccessListener(new OnSuccessListener() {
               @Override
               public final void onSuccess(Object result) {
                  ProgressBar progressBar = (ProgressBar)AddCategoryActivity.this.findCachedViewById(Id.progressBar);
                  progressBar.setVisibility(View.INVISIBLE);
                  // Closes the screen only after the write is confirmed.
                  AddCategoryActivity.this.finish();
               }
            }).addOnFailureListener(new OnFailureListener() {
               @Override
               public final void onFailure(Exception exception) {
                  ProgressBar progressBar = (ProgressBar)AddCategoryActivity.this.findCachedViewById(Id.progressBar);
                  progressBar.setVisibility(View.INVISIBLE);
                  // The screen stays open with its inputs filled in, so the user can tap submit
                  // again.
                  Toast.makeText(AddCategoryActivity.this, "Could not save data: " + exception.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
               }
            });
         }
      });
   }
}
