/*
 * Lists Word entries as single-line rows that show each entry's enWord text, and passes the tapped
 * Word to a callback. onCreateViewHolder inflates a row and gives its WordViewHolder the callback.
 * onBindViewHolder sets the text and attaches a WordClickListener that carries the holder and the
 * Word and invokes the callback.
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
import com.zendero.hardib.hemn_drug.d.Word;

import java.util.List;

public final class WordAdapter extends RecyclerView.Adapter<WordAdapter.WordViewHolder> {

    /**
     * Kept by reference, so getItemCount and binding see the caller's current list.
     */
    private final List<Word> words;
    private final Function1<Word, Unit> onItemClicked;

    @Override
    public final int getItemCount() {
        return words.size();
    }

    public WordAdapter(List<Word> words, final Function1<? super Word, Unit> itemClicked) {
        Intrinsics.checkParameterIsNotNull(words, "words");
        Intrinsics.checkParameterIsNotNull(itemClicked, "itemClicked");
        this.words = words;
        // The wildcard cast holds because a function over any supertype of Word accepts a Word.
        onItemClicked = (Function1<Word, Unit>) itemClicked;
    }

    @Override
    public final WordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // With attachToRoot false, the RecyclerView attaches the row and the parent only supplies
        // layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.taqiga_dict_cell_layout, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        return new WordViewHolder(view, onItemClicked);
    }


    @Override
    public final void onBindViewHolder(WordViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Word word = words.get(position);
        // Throws if the list has null at this index.
        Intrinsics.checkParameterIsNotNull(word, "word");

        TextView enWord = holder.wordView;
        Intrinsics.checkExpressionValueIsNotNull(enWord, "enWord");
        enWord.setText(word.enWord);

        // Replaced on every bind, so recycled rows report the Word they now show.
        holder.itemView.setOnClickListener(new WordClickListener(holder, word));
    }


    /**
     * Keeps the one text view found once per row, plus the callback that WordClickListener reads.
     */
    public final class WordViewHolder extends RecyclerView.ViewHolder {

        final Function1<Word, Unit> onItemClicked;
        final TextView wordView;

        public WordViewHolder(View itemView, Function1<? super Word, Unit> itemClicked) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
            Intrinsics.checkParameterIsNotNull(itemClicked, "itemClicked");
            onItemClicked = (Function1<Word, Unit>) itemClicked;
            wordView = itemView.findViewById(R.id.taqigaEnglishTxt);
        }
    }
}
