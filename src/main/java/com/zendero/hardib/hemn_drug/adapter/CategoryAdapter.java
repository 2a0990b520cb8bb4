/*
 * Binds a list of Category items to RecyclerView rows, where each row either shows the category
 * title and an image loaded by Picasso, or hides both and shows a banner AdView.
 * onCreateViewHolder inflates one row layout and gives each CategoryViewHolder the shared click
 * callback. onBindViewHolder fills a holder for one position and attaches a fresh
 * CategoryClickListener that carries the holder and that Category. A click travels from the
 * listener to the callback stored in the holder, not through the adapter.
 */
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


    /**
     * The caller's list is stored, not copied, so later changes to it reach getItemCount and
     * binding.
     */
    private final List<Category> categories;
    /**
     * This callback is handed to every holder, and CategoryClickListener invokes it with the
     * clicked Category.
     */
    private final Function1<Category, Unit> onItemClicked;

    @Override
    public final int getItemCount() {
        // The row count equals the list size, so an empty list shows no rows.
        return categories.size();
    }

    public CategoryAdapter(List<Category> categories, final Function1<? super Category, Unit> itemClicked) {
        Intrinsics.checkParameterIsNotNull(categories, "categories");
        Intrinsics.checkParameterIsNotNull(itemClicked, "itemClicked");
        this.categories = categories;
        // The cast only drops the wildcard: a function that accepts any supertype of Category also
        // accepts a Category.
        onItemClicked =(Function1<Category, Unit>) itemClicked;
    }

    @Override
    public final CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // attachToRoot is false, so the RecyclerView adds the row itself while the inflater still
        // uses the parent's layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.categary_layout, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        return new CategoryViewHolder(view, onItemClicked);
    }

    @Override
    public final void onBindViewHolder(CategoryViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        // RecyclerView passes positions in 0..getItemCount()-1. The null check that follows throws
        // if the list holds a null entry here.
        Category category = categories.get(position);
        Intrinsics.checkParameterIsNotNull(category, "category");


        TextView categoryTitle = holder.titleView;
        Intrinsics.checkExpressionValueIsNotNull(categoryTitle, "categoryTitle");
        // The title is set before the branch, so ad cells get it too and then hide it.
        categoryTitle.setText(category.categoryName);
        // An empty image URL marks a cell that shows an ad instead of a category.
        if(Intrinsics.areEqual(category.imageUrl, "")){
            ImageView categaryImage = holder.imageView;
            Intrinsics.checkExpressionValueIsNotNull(categaryImage, "categaryImage");
            // Holders are recycled between ad and category positions, so each branch sets every
            // view's visibility explicitly. GONE also frees the space so the ad fills the cell.
            categaryImage.setVisibility(View.GONE);
            categoryTitle.setVisibility(View.GONE);
            AdView adView = holder.adView;
            Intrinsics.checkExpressionValueIsNotNull(adView, "view");
            adView.setVisibility(View.VISIBLE);

            // Only enabled ad cells request an ad. A disabled one still shows the AdView, but this
            // bind loads nothing into it.
            if(category.enabled){
                // A new request is built on every bind, so an enabled ad cell that scrolls back
                // into view loads again.
                AdRequest adRequest = new AdRequest.Builder().build();
                holder.adView.loadAd(adRequest);
            }

        }else {
            ImageView categaryImage = holder.imageView;
            Intrinsics.checkExpressionValueIsNotNull(categaryImage, "categaryImage");
            categaryImage.setVisibility(View.VISIBLE);
            categoryTitle.setVisibility(View.VISIBLE);
            AdView adView = holder.adView;
            Intrinsics.checkExpressionValueIsNotNull(adView, "view");
            adView.setVisibility(View.GONE);
            // Picasso loads the image asynchronously. A later into() on the same ImageView
            // replaces the earlier request, so a recycled row does not show a stale image.
            Picasso.get().load(category.imageUrl).into(holder.imageView);
        }

        // Each bind replaces the listener, so a recycled row always reports the Category now bound
        // to it.
        holder.itemView.setOnClickListener(new CategoryClickListener(holder,category));
    }



    /**
     * Looks up the three child views once per inflated row and keeps the click callback that
     * CategoryClickListener reads.
     */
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
            titleView = itemView.findViewById(R.id.categaryTitleTxt);
            imageView = itemView.findViewById(R.id.categaryImageUrl);
            adView = itemView.findViewById(R.id.cellAdView);
        }
    }
}
