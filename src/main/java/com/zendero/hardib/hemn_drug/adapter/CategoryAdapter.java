package com.zendero.hardib.hemn_drug.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.zendero.hardib.hemn_drug.R;
import com.zendero.hardib.hemn_drug.d.Category;
import com.squareup.picasso.Picasso;

import java.util.List;

public final class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {


    private final List<Category> categories;
    private final Function1<Category, Unit> onItemClicked;

    @Override
    public final int getItemCount() {
        return categories.size();
    }

    public CategoryAdapter(List<Category> categaries, final Function1<? super Category, Unit> itemClicked) {
        Intrinsics.checkParameterIsNotNull(categaries, "categaries");
        Intrinsics.checkParameterIsNotNull(itemClicked, "itemClicked");
        this.categories = categaries;
        onItemClicked =(Function1<Category, Unit>) itemClicked;
    }

    @Override
    public final CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.categary_layout, parent, false);
        Intrinsics.checkExpressionValueIsNotNull((Object) view, "view");
        return new CategoryViewHolder(view, onItemClicked);
    }

    @Override
    public final void onBindViewHolder(CategoryViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Category categaries = categories.get(position);
        Intrinsics.checkParameterIsNotNull(categaries, "categaries");


        TextView categoryTitle = holder.titleView;
        Intrinsics.checkExpressionValueIsNotNull((Object) categoryTitle, "categoryTitle");
        categoryTitle.setText(categaries.categoryName);
        // An empty image URL marks a cell that shows an ad instead of a category.
        if(Intrinsics.areEqual((Object) categaries.imageUrl, (Object) "")){
            ImageView categaryImage = holder.imageView;
            Intrinsics.checkExpressionValueIsNotNull((Object) categaryImage, "categaryImage");
            categaryImage.setVisibility(View.GONE);
            TextView categoryTitle2 = holder.titleView;
            Intrinsics.checkExpressionValueIsNotNull((Object) categoryTitle2, "categoryTitle");
            categoryTitle2.setVisibility(View.GONE);
            AdView adView = holder.adView;
            Intrinsics.checkExpressionValueIsNotNull((Object) adView, "view");
            adView.setVisibility(View.VISIBLE);

            if(categaries.enabled){
                AdRequest adRequest = new AdRequest.Builder().build();
                holder.adView.loadAd(adRequest);
            }

        }else {
            ImageView categaryImage = holder.imageView;
            Intrinsics.checkExpressionValueIsNotNull((Object) categaryImage, "categaryImage");
            categaryImage.setVisibility(View.VISIBLE);
            TextView categoryTitle1 = holder.titleView;
            Intrinsics.checkExpressionValueIsNotNull((Object) categoryTitle1, "categoryTitle");
            categoryTitle1.setVisibility(View.VISIBLE);
            AdView adView1 = holder.adView;
            Intrinsics.checkExpressionValueIsNotNull((Object) adView1, "view");
            adView1.setVisibility(View.GONE);
            Picasso.get().load(categaries.imageUrl).into(holder.imageView);
        }

        holder.itemView.setOnClickListener(new CategoryClickListener(holder,categaries));
    }



    public final class CategoryViewHolder extends RecyclerView.ViewHolder {
        final AdView adView;
        final ImageView imageView;
        final TextView titleView;
        final Function1<Category, Unit> onItemClicked;

        public CategoryViewHolder(View itemView, Function1<? super Category, Unit> itemClicked) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
            Intrinsics.checkParameterIsNotNull(itemClicked, "itemClicked");
            onItemClicked =(Function1<Category, Unit>) itemClicked;
            titleView = (TextView) itemView.findViewById(R.id.categaryTitleTxt);
            imageView = (ImageView) itemView.findViewById(R.id.categaryImageUrl);
            adView = (AdView) itemView.findViewById(R.id.cellAdView);
        }
    }
}
