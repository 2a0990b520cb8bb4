/*
 * Shows Drug items as two-line rows, with the brand name in the title view and the drug name in
 * the subtitle view, and reports taps through a callback. onCreateViewHolder gives each holder the
 * callback. onBindViewHolder fills both texts for a position and attaches a DrugNameClickListener
 * that holds the holder and that Drug and calls the callback on click.
 */
package com.zendero.hardib.hemn_drug.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import com.zendero.hardib.hemn_drug.R;
import com.zendero.hardib.hemn_drug.d.Drug;

import java.util.List;

public final class DrugNameAdapter extends RecyclerView.Adapter<DrugNameAdapter.DrugNameViewHolder> {

    /**
     * Stored as given, not copied. Its size drives getItemCount, and each bind reads one entry by
     * position.
     */
    private final List<Drug> drugs;
    private final Function1<Drug, Unit> onItemClicked;

    @Override
    public final int getItemCount() {
        return drugs.size();
    }

    public DrugNameAdapter(List<Drug> drugs, final Function1<? super Drug, Unit> itemClicked) {
        Intrinsics.checkParameterIsNotNull(drugs, "drugs");
        Intrinsics.checkParameterIsNotNull(itemClicked, "itemClicked");
        this.drugs = drugs;
        // Narrowing the wildcard holds because a function that takes any supertype of Drug also
        // accepts a Drug.
        onItemClicked = (Function1<Drug, Unit>) itemClicked;
    }

    @Override
    public final DrugNameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // DrugNameSwappedAdapter uses this row layout too. attachToRoot is false, so the
        // RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.drug_name_nbusn_cell_layout, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        return new DrugNameViewHolder(view, onItemClicked);
    }

    @Override
    public final void onBindViewHolder(DrugNameViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Drug drug = drugs.get(position);
        // Throws if the list holds null at this position.
        Intrinsics.checkParameterIsNotNull(drug, "drug");


        TextView nameTxt = holder.titleView;
        Intrinsics.checkExpressionValueIsNotNull(nameTxt, "titleTxt");
        nameTxt.setText(drug.brandName);

        TextView nameSubTitleTxt = holder.subtitleView;
        Intrinsics.checkExpressionValueIsNotNull(nameSubTitleTxt, "subTitleTxt");
        nameSubTitleTxt.setText(drug.drugName);

        // Rebinding replaces the listener, so a recycled row reports the Drug it now shows.
        holder.itemView.setOnClickListener(new DrugNameClickListener(holder, drug));
    }


    public final class DrugNameViewHolder extends RecyclerView.ViewHolder {
        final Function1<Drug, Unit> onItemClicked;
        final TextView subtitleView;
        final TextView titleView;

        public DrugNameViewHolder(View itemView, Function1<? super Drug, Unit> itemClicked) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
            Intrinsics.checkParameterIsNotNull(itemClicked, "itemClicked");
            onItemClicked = (Function1<Drug, Unit>) itemClicked;
            titleView = itemView.findViewById(R.id.nameTitleTextId);
            subtitleView = itemView.findViewById(R.id.nameSubTitleTextId);
        }
    }
}
