/*
 * Base class for group-selection adapters: it keeps the given Context and takes a LayoutInflater
 * from that Context's system service so that subclasses can inflate row views.
 */
package com.talbeza.android.nflifeconnect.widget;

import android.content.Context;
import android.view.LayoutInflater;

/**
 グループ選択アクティビティ用アダプターの親クラス
 */
public abstract class AbsGroupSelectAdapter extends NflcAdapter {
    protected Context _context = null;
    protected LayoutInflater _layoutInflater = null;
    
    public AbsGroupSelectAdapter(Context context){
        super(context);
        _context = context;
        _layoutInflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
}
