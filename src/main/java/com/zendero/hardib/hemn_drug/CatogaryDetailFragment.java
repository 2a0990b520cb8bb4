package com.zendero.hardib.hemn_drug;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.b_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import b.c.b.a_2;

import com.zendero.hardib.hemn_drug.model.MedicalDictItem;

import java.util.HashMap;

public final class CatogaryDetailFragment extends b_2 {
    public static final Companion Companion = new Companion((byte) 0);
    public MedicalDictItem medicalDictParcelable;
    private HashMap viewCache;

    // Looks up a view in the fragment's root view, caching the result by id.
    private View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        Object cached = this.viewCache.get(viewId);
        if (cached == null) {
            View view = this.n();
            if (view == null) {
                return null;
            }

            View found = view.findViewById(viewId);
            this.viewCache.put(Integer.valueOf(viewId), found);
            return found;
        }

        return ((View) cached);
    }

    @Override
    public View a(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        a_2.b(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.bottom_catogary_detail_layout, viewGroup, false);
    }

    @Override
    public void a(Bundle bundle) {
        super.a(bundle);
        Bundle bundle2 = this.i();
        if (bundle2 != null) {
            Parcelable parcelable = bundle2.getParcelable("CATOGARY_DATA");
            a_2.a(parcelable, "it.getParcelable(\"CATOGARY_DATA\")");
            this.medicalDictParcelable = ((MedicalDictItem) parcelable);
        }
    }

    @Override
    public void a(View view, Bundle bundle) {
        a_2.b(view, "view");
        super.a(view, bundle);
        TextView enWordView = (TextView) this.findCachedView(ResourceIds.Id.enWordTxt);
        a_2.a(enWordView, "enWordTxt");
        MedicalDictItem item = medicalDictParcelable;
        if(item==null){
            a_2.a("medicalDictParcelable");
        }
        enWordView.setText(item.enWord);
        TextView kuWordView = (TextView) this.findCachedView(ResourceIds.Id.kuWordTxt);
        a_2.a(kuWordView, "kuWordTxt");
        MedicalDictItem item2 = medicalDictParcelable;
        if(item2==null){
            a_2.a("medicalDictParcelable");
        }
        kuWordView.setText(item2.kuWord);
    }

    @Override
    public void g() {
        super.g();
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    public static final class Companion {
        private Companion() {
            super();
        }

        public Companion(byte unused) {
            this();
        }
    }

}
