/*
 * Click handler for the first toggle of AddCategoryActivity; it selects the "false" state, which
 * turns showAds off.
 */
package com.zendero.hardib.hemn_drug.MyUse;

import android.view.View;
import android.widget.ToggleButton;

import com.zendero.hardib.hemn_drug.ResourceIds.Id;

final class FirstToggleListener implements View.OnClickListener {
   final AddCategoryActivity owner;

   FirstToggleListener(AddCategoryActivity owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      // A ToggleButton flips its checked state before its listener runs, so clicking the
      // already-selected button would uncheck it; re-checking it keeps one button selected.
      if ("false".equals(this.owner.toggleState)) {
         ToggleButton firstButton = (ToggleButton)this.owner.findCachedViewById(Id.firstBtnToggle);
         firstButton.setChecked(true);
      } else {
         // Switching from "true": uncheck the other button, store the new state, then let
         // refreshToggleButtons set both buttons and their colours.
         ToggleButton secondButton = (ToggleButton)this.owner.findCachedViewById(Id.secondBtnToggle);
         secondButton.setChecked(false);
         this.owner.setToggleState("false");
         this.owner.showAds = false;
         this.owner.refreshToggleButtons();
      }

   }
}
