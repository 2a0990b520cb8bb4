/*
 * Click handler for the second toggle of AddCategoryActivity; it selects the "true" state, which
 * turns showAds on.
 */
package com.zendero.hardib.hemn_drug.MyUse;

import android.view.View;
import android.widget.ToggleButton;

import com.zendero.hardib.hemn_drug.ResourceIds.Id;

final class SecondToggleListener implements View.OnClickListener {
   final AddCategoryActivity owner;

   SecondToggleListener(AddCategoryActivity owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      // The click has already flipped this button off when it was selected, so it is checked again
      // to keep one button selected.
      if ("true".equals(this.owner.toggleState)) {
         ToggleButton secondButton = (ToggleButton)this.owner.findCachedViewById(Id.secondBtnToggle);
         secondButton.setChecked(true);
      } else {
         // Switching from "false": uncheck the first button, store "true" and showAds, then
         // refresh both buttons' checked states and colours.
         ToggleButton firstButton = (ToggleButton)this.owner.findCachedViewById(Id.firstBtnToggle);
         firstButton.setChecked(false);
         this.owner.setToggleState("true");
         this.owner.showAds = true;
         this.owner.refreshToggleButtons();
      }

   }
}
