/*
 * Each time the row is clicked, sends the Word captured when the row was bound to the
 * WordViewHolder's callback.
 */
package com.zendero.hardib.hemn_drug.adapter;

import android.view.View;

import com.zendero.hardib.hemn_drug.d.Word;

final class WordClickListener implements View.OnClickListener {
    final WordAdapter.WordViewHolder holder;
    final Word word;

    WordClickListener(WordAdapter.WordViewHolder holder, Word word) {
        this.holder = holder;
        this.word = word;
    }

    @Override
    public final void onClick(View view) {
        holder.onItemClicked.invoke(word);
    }
}
