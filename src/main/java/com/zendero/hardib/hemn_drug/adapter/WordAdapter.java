package com.zendero.hardib.hemn_drug.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import b.c.a.a_2;
import b.e_2;

import com.zendero.hardib.hemn_drug.R;
import com.zendero.hardib.hemn_drug.model.Word;

import java.util.List;

public final class WordAdapter extends RecyclerView.Adapter<WordAdapter.WordViewHolder> {

    private final List<Word> words;
    private final a_2<Word, e_2> onItemClicked;

    @Override
    public final int getItemCount() {
        return words.size();
    }

    public WordAdapter(List<Word> testers, final a_2<? super Word, e_2> itemClicked) {
        b.c.b.a_2.b(testers, "testers");
        b.c.b.a_2.b(itemClicked, "itemClicked");
        this.words = testers;
        onItemClicked = (a_2<Word, e_2>) itemClicked;
    }

    @Override
    public final WordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        b.c.b.a_2.b(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.taqiga_dict_cell_layout, parent, false);
        b.c.b.a_2.a((Object) view, "view");
        return new WordViewHolder(view, onItemClicked);
    }


    @Override
    public final void onBindViewHolder(WordViewHolder holder, int position) {
        b.c.b.a_2.b(holder, "holder");
        Word testers = words.get(position);
        b.c.b.a_2.b(testers, "testers");

        TextView enWord = holder.wordView;
        b.c.b.a_2.a((Object) enWord, "enWord");
        enWord.setText(testers.text);

        holder.itemView.setOnClickListener(new WordClickListener(holder, testers));
    }


    public final class WordViewHolder extends RecyclerView.ViewHolder {

        final a_2<Word, e_2> onItemClicked;
        final TextView wordView;

        public WordViewHolder(View itemView, a_2<? super Word, e_2> itemClicked) {
            super(itemView);
            b.c.b.a_2.b(itemView, "itemView");
            b.c.b.a_2.b(itemClicked, "itemClicked");
            onItemClicked = (a_2<Word, e_2>) itemClicked;
            wordView = (TextView) itemView.findViewById(R.id.taqigaEnglishTxt);
        }
    }
}
