/*
 * Keeps a per-row list of checked flags and the position of the last checked row, and uses them to
 * drive the row checkboxes, an optional execute button and the list of selected content ids.
 * createSelectMode(count) must run first, because setUpCheckbox, setCheckedAll, destroySelectMode
 * and getTargetIdList all read _checkedList. startSelectMode and endSelectMode only flip a flag
 * and redraw, and getView implementations react to that flag through setUpCheckbox. Checkbox
 * listeners write _checkedList and _lastCheckedPos, and getTargetIdList turns the checked rows
 * into ids through the subclass's getContentId.
 */
package com.talbeza.android.nflifeconnect.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.ArrayList;

/**
 単一選択アダプター親クラス
 */
public abstract class AbsSingleSelectAdapter extends NflcAdapter implements ISelectContent {
    protected Context _context = null;
    protected LayoutInflater _layoutInflater = null;
    /** アイテム選択状態のリスト */
    protected ArrayList<Boolean> _checkedList = null;
    /** 選択状態のアイテムのうち最も後ろの位置 */
    protected int _lastCheckedPos = -1;
    protected int _executeType;
    private boolean _isSelectMode = false;
    /**
     * Optional button; while it is null, every enable/disable step below is skipped.
     */
    private View _executeButton = null;

    public AbsSingleSelectAdapter(Context context){
        super(context);
        _context = context;
        _layoutInflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * @param pos    ： getViewで返ってきたポジション
     * @param checkbox : リスナーを設定するチェックボックス
     * @param need_notify : チェック変更時にnotifyDataSetChangedを呼ぶか
     * 
     * チェック状態の変化を選択状態リストに反映し、
     * 選択状態のアイテムのうち最も後ろの位置を更新する。
     * 
     * また、選択されているものが一つも無くなった場合、
     * Executeボタンを無効化する。
     */
    private void setCheckedChangeListener(final int pos, CheckBox checkbox, final boolean need_notify){
        // A checkbox holds only one such listener, so a recycled checkbox that is set up again for
        // another row now reports to its new pos; since the listener is attached before setChecked
        // in setUpCheckbox, restoring a row's state can run it with that row's own stored value.
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 選択したアイテムのrowの位置のフラグをisCheckedに設定
                _checkedList.set(pos, isChecked);

                // 未選択→選択した時に、最後に選択された場所より
                // この選択位置が後ろの場合は該当位置を更新
                // 既に選択された位置より前のポジションが選択された場合は、
                // lastCheckedPos は変更しない。
                if(isChecked){
                    // Example: rows 2 and 5 are checked, so the last is 5; checking row 3 leaves
                    // it at 5, while checking row 7 moves it to 7.
                    if(pos > _lastCheckedPos){
                        _lastCheckedPos = pos;
                    }
                // 選択→未選択の時、lastCheckedPos と比較して
                // 等しかった場合は lastCheckedPos を
                // pos より小さく、pos に一番近い値で、選択状態に
                // なっているものに置き換える。
                }else{
                    // 最後に選択された場所と選択を解除された場所が等しければ、
                    // 選択解除された場所よりも前の最も近い選択済みポジションを
                    // 最後に選択された場所として認識させる。
                    if(pos == _lastCheckedPos){
                        // Example: rows 1 and 3 are checked with last 3; unchecking 3 scans rows 2
                        // and then 1 and sets last to 1; if no earlier row is checked, the value
                        // stays -1.
                        if(pos > 0){
                            _lastCheckedPos = -1;
                            for(int i=pos-1; i>=0; i--){
                                if(_checkedList.get(i)){
                                    _lastCheckedPos = i;
                                    break;
                                }
                            }
                        }else{
                            // Row 0 has nothing before it, so no checked row remains at or before
                            // this position.
                            _lastCheckedPos = -1;
                        }
                    }
                }
                // _lastCheckedPos is -1 only when no row is checked, so the button is enabled
                // exactly while at least one selection remains.
                if (_executeButton != null) {
                    if (_lastCheckedPos > -1) {
                        _executeButton.setEnabled(true);
                    } else {
                        _executeButton.setEnabled(false);
                    }
                }
                if (need_notify) {
                    notifyDataSetChanged();
                }
            }

        });
    }
    
    /**
     現在の選択状態を元にチェックボックスを設定する
     詳細参照：{@link #setUpCheckbox(int, CheckBox)}
     @param position 設定したいチェックボックスのgetViewメソッドから返された部分を流す
     @param checkbox 設定するチェックボックスビュー
     @param need_notify チェック状態が変化した場合に、NotifyDataSetChangedを発火するか
    */
    protected void setUpCheckbox(int position, CheckBox checkbox, final boolean need_notify){
        // Same steps as the two-argument overload, except that need_notify decides whether a check
        // change redraws the list.
        if(isSelectMode()){
            setCheckedChangeListener(position, checkbox, need_notify);
            // _checkedList.get(position) needs createSelectMode to have sized the list to at least
            // position+1.
            checkbox.setChecked(_checkedList.get(position));
            checkbox.setVisibility(View.VISIBLE);
        }else{
            checkbox.setVisibility(View.GONE);
        }
    }
    
    /**
     現在の選択状態を元にチェックボックスを設定する<br>
     選択モードの場合はチェックボックスを可視化しリスナーを登録しチェック状態を設定、<br>
     選択モードでは無い場合は不可視化<br>
     このメソッドにより隠されるだけなので、
     チェックボックスの内部の状態は変更されない<br>
     チェック変更時にNotifyDataSetChangedは発行されない
     @param position 設定したいチェックボックスのgetViewメソッドから返された部分を流す
     @param checkbox 設定するチェックボックスビュー
    */
    protected void setUpCheckbox(int position, CheckBox checkbox){
        if(isSelectMode()){
            setCheckedChangeListener(position, checkbox, false);
            checkbox.setChecked(_checkedList.get(position));
            checkbox.setVisibility(View.VISIBLE);
        }else{
            checkbox.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void setCheckedAll(boolean is_checked) {
        LogOut_D("setCheckedAll() is_checked = " + is_checked);
        int size = _checkedList.size();
        for(int i=0; i<size; i++){
            _checkedList.set(i, is_checked);
        }
        // Example: 4 rows all checked gives 3; unchecking all gives -1; an empty list gives -1 in
        // both cases.
        _lastCheckedPos = is_checked ? size - 1 : -1;
        if(_executeButton != null){
            if(is_checked){
                _executeButton.setEnabled(true);
            }else{
                _executeButton.setEnabled(false);
            }
        }
        // Redraws so that every visible checkbox picks up the new flags through setUpCheckbox.
        notifyDataSetChanged();
    }
    
    /**
     * 選択モードを作成する
     * チェック状態保持用のフラグを全て初期化する
     */
    @Override
    public void createSelectMode(int count) {
        LogOut_D("createSelectMode count = " + count);

        // The old flags are emptied and a fresh list of count false entries takes their place;
        // _lastCheckedPos is not touched here.
        if (_checkedList != null) {
            _checkedList.clear();  // 管理用のフラグをすべて初期化
        }
        _checkedList = new ArrayList<Boolean>(count);  // 再生成
        for (int i = 0; i < count; i++) {
            _checkedList.add(false);
        }
    }

    /**
     選択モードを開始し、通知更新する
     この状態でgetViewメソッドが呼ばれたら、行位置に合わせたチェックボックスを表示する
     */
    @Override
    public void startSelectMode() {
        // getView implementations read this flag through isSelectMode in setUpCheckbox; the notify
        // call makes them run again so that the checkboxes appear.
        _isSelectMode = true;
        notifyDataSetChanged();
    }

    /**
     選択モードを終了し、通知更新する
     */
    @Override
    public void endSelectMode() {
        _isSelectMode = false;
        notifyDataSetChanged();
    }

    /**
     すべての選択状態を解除する。通知更新はしない
     */
    @Override
    public void destroySelectMode() {
        // Keeps the list size and the select-mode flag, and does not redraw; the caller must
        // notify if the views are to change.
        int size = _checkedList.size();
        for (int i = 0; i < size; i++) {
            _checkedList.set(i, false);
        }
        _lastCheckedPos = -1;
    }

    @Override
    public boolean isSelectMode() {
        return _isSelectMode;
    }

    @Override
    public void setExecuteButton(View view){
        _executeButton = view;
    }

    /**
     * Subclasses map a row position to the id of its content; getTargetIdList calls it only for
     * checked rows.
     */
    public abstract int getContentId(int position);
    
    @Override
    public ArrayList<Integer> getTargetIdList(){
        ArrayList<Integer> id_list = new ArrayList<Integer>(); 
        // Scanning stops at _lastCheckedPos because no row after it is checked; with -1 the loop
        // is skipped and an empty list is returned. The ids come out in ascending row order.
        for(int i=0; i<(_lastCheckedPos+1); i++){
            if(_checkedList.get(i) == true){
                int content_id = getContentId(i);
                id_list.add(content_id);
                LogOut_D("Checked Pos = " + i + " Content id = " + content_id);
            }
        }
        return id_list;
    }
}
