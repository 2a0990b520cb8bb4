/*
 * Forwards a click on one drug row to the holder's callback, passing the Drug that was bound when
 * this listener was created.
 */
package com.zendero.hardib.hemn_drug.adapter;

import android.view.View;

import com.zendero.hardib.hemn_drug.d.Drug;

final class DrugNameClickListener implements View.OnClickListener {
    final DrugNameAdapter.DrugNameViewHolder holder;
    final Drug drug;

    DrugNameClickListener(DrugNameAdapter.DrugNameViewHolder holder, Drug drug) {
        this.holder = holder;
        this.drug = drug;
    }

    @Override
    public final void onClick(View view) {
        holder.onItemClicked.invoke(drug);
    }
}
