package com.zendero.hardib.hemn_drug.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import b.c.a.a_2;
import b.e_2;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.zendero.hardib.hemn_drug.R;
import com.zendero.hardib.hemn_drug.model.Category;
import com.squareup.picasso.Picasso;

import java.util.List;

public final class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {


    private final List<Category> categories;
    private final a_2<Category, e_2> onItemClicked;

    @Override
    public final int getItemCount() {
        return categories.size();
    }

    public CategoryAdapter(List<Category> categaries, final a_2<? super Category, e_2> itemClicked) {
        b.c.b.a_2.b(categaries, "categaries");
        b.c.b.a_2.b(itemClicked, "itemClicked");
        this.categories = categaries;
        onItemClicked =(a_2<Category, e_2>) itemClicked;
    }

    @Override
    public final CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        b.c.b.a_2.b(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.categary_layout, parent, false);
        b.c.b.a_2.a((Object) view, "view");
        return new CategoryViewHolder(view, onItemClicked);
    }

    @Override
    public final void onBindViewHolder(CategoryViewHolder holder, int position) {
        b.c.b.a_2.b(holder, "holder");
        Category categaries = categories.get(position);
        b.c.b.a_2.b(categaries, "categaries");


        TextView categoryTitle = holder.titleView;
        b.c.b.a_2.a((Object) categoryTitle, "categoryTitle");
        categoryTitle.setText(categaries.title);
        // An empty image URL marks a cell that shows an ad instead of a category.
        if(b.c.b.a_2.a((Object)categaries.imageUrl,(Object)"")){
            ImageView categaryImage = holder.imageView;
            b.c.b.a_2.a((Object) categaryImage, "categaryImage");
            categaryImage.setVisibility(View.GONE);
            TextView categoryTitle2 = holder.titleView;
            b.c.b.a_2.a((Object) categoryTitle2, "categoryTitle");
            categoryTitle2.setVisibility(View.GONE);
            AdView adView = holder.adView;
            b.c.b.a_2.a((Object) adView, "view");
            adView.setVisibility(View.VISIBLE);

            if(categaries.showAd){
                AdRequest adRequest = new AdRequest.Builder().build();
                holder.adView.loadAd(adRequest);
            }

        }else {
            ImageView categaryImage = holder.imageView;
            b.c.b.a_2.a((Object) categaryImage, "categaryImage");
            categaryImage.setVisibility(View.VISIBLE);
            TextView categoryTitle1 = holder.titleView;
            b.c.b.a_2.a((Object) categoryTitle1, "categoryTitle");
            categoryTitle1.setVisibility(View.VISIBLE);
            AdView adView1 = holder.adView;
            b.c.b.a_2.a((Object) adView1, "view");
            adView1.setVisibility(View.GONE);
            Picasso.get().load(categaries.imageUrl).into(holder.imageView);
        }

        holder.itemView.setOnClickListener(new CategoryClickListener(holder,categaries));
    }



    public final class CategoryViewHolder extends RecyclerView.ViewHolder {
        final AdView adView;
        final ImageView imageView;
        final TextView titleView;
        final a_2<Category, e_2> onItemClicked;

        public CategoryViewHolder(View itemView, a_2<? super Category, e_2> itemClicked) {
            super(itemView);
            b.c.b.a_2.b(itemView, "itemView");
            b.c.b.a_2.b(itemClicked, "itemClicked");
            onItemClicked =(a_2<Category, e_2>) itemClicked;
            titleView = (TextView) itemView.findViewById(R.id.categaryTitleTxt);
            imageView = (ImageView) itemView.findViewById(R.id.categaryImageUrl);
            adView = (AdView) itemView.findViewById(R.id.cellAdView);
        }
    }
}
