package com.zendero.hardib.hemn_drug.MyUse;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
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
   private HashMap _$_findViewCache;

   String category = "";
   boolean showAds;
   String toggleState = "false";

   public final View _$_findCachedViewById(int viewId) {
      if (this._$_findViewCache == null) {
         this._$_findViewCache = new HashMap();
      }

      View cached = (View)this._$_findViewCache.get(viewId);
      View view = cached;
      if (cached == null) {
         view = this.findViewById(viewId);
         this._$_findViewCache.put(viewId, view);
      }

      return view;
   }

   public final void setToggleState(String state) {
      this.toggleState = state;
   }

   public final void refreshToggleButtons() {
      if ("false".equals(this.toggleState)) {
         ToggleButton firstButton = (ToggleButton)this._$_findCachedViewById(Id.firstBtnToggle);
         firstButton.setChecked(true);
         ToggleButton secondButton = (ToggleButton)this._$_findCachedViewById(Id.secondBtnToggle);
         secondButton.setChecked(false);
         ((ToggleButton)this._$_findCachedViewById(Id.firstBtnToggle)).setTextColor(-16777216);
         ((ToggleButton)this._$_findCachedViewById(Id.secondBtnToggle)).setTextColor(-1);
      } else {
         ToggleButton firstButton = (ToggleButton)this._$_findCachedViewById(Id.firstBtnToggle);
         firstButton.setChecked(false);
         ToggleButton secondButton = (ToggleButton)this._$_findCachedViewById(Id.secondBtnToggle);
         secondButton.setChecked(true);
         ((ToggleButton)this._$_findCachedViewById(Id.firstBtnToggle)).setTextColor(-1);
         ((ToggleButton)this._$_findCachedViewById(Id.secondBtnToggle)).setTextColor(-16777216);
      }

   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_add_category);
      ToggleButton firstButton = (ToggleButton)this._$_findCachedViewById(Id.firstBtnToggle);
      firstButton.setTextOff("false");
      firstButton = (ToggleButton)this._$_findCachedViewById(Id.firstBtnToggle);
      firstButton.setTextOn("false");
      ToggleButton secondButton = (ToggleButton)this._$_findCachedViewById(Id.secondBtnToggle);
      secondButton.setTextOn("true");
      secondButton = (ToggleButton)this._$_findCachedViewById(Id.secondBtnToggle);
      secondButton.setTextOff("true");
      ((ToggleButton)this._$_findCachedViewById(Id.firstBtnToggle)).setOnClickListener(new FirstToggleListener(this));
      ((ToggleButton)this._$_findCachedViewById(Id.secondBtnToggle)).setOnClickListener(new SecondToggleListener(this));
      String drugRef = this.getIntent().getStringExtra("darman_hemn.json");
      this.category = drugRef;
      TextView categoryText = (TextView)this._$_findCachedViewById(Id.catogaryTxt);
      categoryText.setText(this.category);
      ((Button)this._$_findCachedViewById(Id.drugButnCliked)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View clicked) {
            ProgressBar progressBar = (ProgressBar)AddCategoryActivity.this._$_findCachedViewById(Id.progressBar);
            progressBar.setVisibility(View.VISIBLE);
            HashMap data = new HashMap();
            EditText titleText = (EditText)AddCategoryActivity.this._$_findCachedViewById(Id.titleDrugTxt);
            data.put("title", titleText.getText().toString());
            data.put("category", AddCategoryActivity.this.category);
            EditText imageUrlText = (EditText)AddCategoryActivity.this._$_findCachedViewById(Id.imageUrlTxt);
            data.put("imageUrl", imageUrlText.getText().toString());
            EditText captionText = (EditText)AddCategoryActivity.this._$_findCachedViewById(Id.captionDrugTxt);
            data.put("captionTxt", captionText.getText().toString());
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
                  ProgressBar progressBar = (ProgressBar)AddCategoryActivity.this._$_findCachedViewById(Id.progressBar);
                  progressBar.setVisibility(4);
                  AddCategoryActivity.this.finish();
               }
            }).addOnFailureListener(new OnFailureListener() {
               @Override
               public final void onFailure(Exception exception) {
                  ProgressBar progressBar = (ProgressBar)AddCategoryActivity.this._$_findCachedViewById(Id.progressBar);
                  progressBar.setVisibility(4);
                  StringBuilder message = new StringBuilder("Could not save data: ");
                  message.append(exception.getLocalizedMessage());
                  Toast.makeText(AddCategoryActivity.this, message, Toast.LENGTH_SHORT).show();
               }
            });
         }
      });
   }
}
