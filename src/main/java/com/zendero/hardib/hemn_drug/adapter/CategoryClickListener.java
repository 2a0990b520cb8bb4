/*
 * Handles a click on one category row by passing the Category captured at bind time to the
 * callback held by that row's CategoryViewHolder.
 */
package com.zendero.hardib.hemn_drug.adapter;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.zendero.hardib.hemn_drug.d.Category;

final class CategoryClickListener implements View.OnClickListener {
    final CategoryAdapter.CategoryViewHolder holder;
    final Category category;

    CategoryClickListener(CategoryAdapter.CategoryViewHolder holder, Category category) {
        this.holder = holder;
        this.category = category;
    }

    @Override
    public final void onClick(View view) {
        // Ad cells (empty image URL) do not react to clicks.
        if (!Intrinsics.areEqual(category.imageUrl, "")) {
            // The callback is read through the holder, which holds the same function object the
            // adapter passed in.
            holder.onItemClicked.invoke(category);
        }
    }
}
