/*
 * Shows one MedicalDictItem, taken from the fragment arguments under "CATOGARY_DATA", as a bottom
 * sheet with its english and kurdish text. onCreate stores the item, onCreateView inflates the
 * layout, and onViewCreated looks up both TextViews through findCachedView and fills them. The
 * view cache lives from the first lookup until onDestroyView clears it, so a recreated view
 * hierarchy is searched afresh rather than served stale views.
 */
package com.zendero.hardib.hemn_drug;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.zendero.hardib.hemn_drug.e.MedicalDictItem;

import java.util.HashMap;

public final class CatogaryDetailFragment extends BottomSheetDialogFragment {
    public static final Companion Companion = new Companion();
    /**
     * Set only in onCreate; if the fragment has no arguments it stays null and onViewCreated
     * throws.
     */
    public MedicalDictItem medicalDictParcelable;
    private HashMap viewCache;

    // Looks up a view in the fragment's root view, caching the result by id.
    private View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        Object cached = this.viewCache.get(viewId);
        if (cached == null) {
            View view = this.getView();
            // Before the view exists or after it is destroyed there is no root, so nothing is
            // cached and the caller gets null.
            if (view == null) {
                return null;
            }

            View found = view.findViewById(viewId);
            this.viewCache.put(viewId, found);
            return found;
        }

        return ((View) cached);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        // The view is returned unattached; the fragment adds it to its container itself.
        return layoutInflater.inflate(R.layout.bottom_catogary_detail_layout, viewGroup, false);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            Parcelable parcelable = arguments.getParcelable("CATOGARY_DATA");
            // A missing key yields null here and this check throws instead of storing null.
            Intrinsics.checkExpressionValueIsNotNull(parcelable, "it.getParcelable(\"CATOGARY_DATA\")");
            this.medicalDictParcelable = ((MedicalDictItem) parcelable);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);
        TextView enWordView = (TextView) this.findCachedView(ResourceIds.Id.enWordTxt);
        Intrinsics.checkExpressionValueIsNotNull(enWordView, "enWordTxt");
        MedicalDictItem item = medicalDictParcelable;
        if(item==null){
            Intrinsics.throwUninitializedPropertyAccessException("medicalDictParcelable");
        }
        enWordView.setText(item.english);
        TextView kuWordView = (TextView) this.findCachedView(ResourceIds.Id.kuWordTxt);
        Intrinsics.checkExpressionValueIsNotNull(kuWordView, "kuWordTxt");
        kuWordView.setText(item.kurdish);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }

}
