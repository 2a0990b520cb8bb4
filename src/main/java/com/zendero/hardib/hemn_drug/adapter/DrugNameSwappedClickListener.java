/*
 * On a click, passes the Drug captured at bind time to the callback stored in its
 * DrugNameSwappedViewHolder, with no filtering of any kind.
 */
package com.zendero.hardib.hemn_drug.adapter;

import android.view.View;

import com.zendero.hardib.hemn_drug.d.Drug;

final class DrugNameSwappedClickListener implements View.OnClickListener {
    final DrugNameSwappedAdapter.DrugNameSwappedViewHolder holder;
    final Drug drug;

    DrugNameSwappedClickListener(DrugNameSwappedAdapter.DrugNameSwappedViewHolder holder, Drug drug) {
        this.holder = holder;
        this.drug = drug;
    }

    @Override
    public final void onClick(View view) {
        holder.onItemClicked.invoke(drug);
    }
}
