package com.zendero.hardib.hemn_drug.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import b.c.a.a_2;
import b.e_2;

import com.zendero.hardib.hemn_drug.R;
import com.zendero.hardib.hemn_drug.model.Drug;

import java.util.List;

public final class DrugNameAdapter extends RecyclerView.Adapter<DrugNameAdapter.DrugNameViewHolder> {

    private final List<Drug> drugs;
    private final a_2<Drug, e_2> onItemClicked;

    @Override
    public final int getItemCount() {
        return drugs.size();
    }

    public DrugNameAdapter(List<Drug> drugs, final a_2<? super Drug, e_2> itemClicked) {
        b.c.b.a_2.b(drugs, "drugs");
        b.c.b.a_2.b(itemClicked, "itemClicked");
        this.drugs = drugs;
        onItemClicked = (a_2<Drug, e_2>) itemClicked;
    }

    @Override
    public final DrugNameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        b.c.b.a_2.b(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.drug_name_nbusn_cell_layout, parent, false);
        b.c.b.a_2.a((Object) view, "view");
        return new DrugNameViewHolder(view, onItemClicked);
    }

    @Override
    public final void onBindViewHolder(DrugNameViewHolder holder, int position) {
        b.c.b.a_2.b(holder, "holder");
        Drug drug = drugs.get(position);
        b.c.b.a_2.b(drug, "drugs");


        TextView nameTxt = holder.titleView;
        b.c.b.a_2.a((Object) nameTxt, "titleTxt");
        nameTxt.setText(drug.title);

        TextView nameSubTitleTxt = holder.subtitleView;
        b.c.b.a_2.a((Object) nameSubTitleTxt, "subTitleTxt");
        nameSubTitleTxt.setText(drug.subtitle);

        holder.itemView.setOnClickListener(new DrugNameClickListener(holder, drug));
    }


    public final class DrugNameViewHolder extends RecyclerView.ViewHolder {
        final a_2<Drug, e_2> onItemClicked;
        final TextView subtitleView;
        final TextView titleView;

        public DrugNameViewHolder(View itemView, a_2<? super Drug, e_2> itemClicked) {
            super(itemView);
            b.c.b.a_2.b(itemView, "itemView");
            b.c.b.a_2.b(itemClicked, "itemClicked");
            onItemClicked = (a_2<Drug, e_2>) itemClicked;
            titleView = (TextView) itemView.findViewById(R.id.nameTitleTextId);
            subtitleView = (TextView) itemView.findViewById(R.id.nameSubTitleTextId);
        }
    }
}
