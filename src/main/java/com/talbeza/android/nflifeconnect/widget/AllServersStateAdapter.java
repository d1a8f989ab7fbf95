/*
 * Shows one row per server, with a status icon and a name. The constructor takes the
 * ServerStateManager from the ContextArena singleton and registers itself to be told of state
 * changes. getResources loads the server list, and notifyChangeServerState redraws the rows.
 * getView asks the manager for each server's browse status and sets either a static icon or an
 * animated background started through a posted AnimationStarter. Until getResources runs, the list
 * shows no rows.
 */
package com.talbeza.android.nflifeconnect.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbeza.android.nflifeconnect.NflcDeviceServer;
import com.talbeza.android.nflifeconnect.R;
import com.talbeza.android.nflifeconnect.util.LogOut;

import java.util.ArrayList;

/**
 すべてのサーバー状態アダプター
 */
public class AllServersStateAdapter extends BaseAdapter implements ServerStateManager.IServerStateManager {
    private Context _context = null;
    private LayoutInflater _layoutInflater = null;
    private ArrayList<NflcDeviceServer> _serverList = null;
    private ServerStateManager _serverStateManager;

    /**
     * Displayed instead of the server name for the server that DMSIsMyServer reports as running on
     * this device.
     */
    private static final String LOCAL_SERVER_NAME = "NF Life(Local Server)";

    /**
     リスト表示用ViewHolder
     */
    static class ViewHolder{
        ImageView _statusIcon;
        TextView _serverName;
        /**
         * Remembers the animation started for this row view, so that it can be stopped when the
         * view is reused for another position.
         */
        AnimationStarter _animationStarter;

        public ViewHolder() {
            _animationStarter = null;
        }
    }
    
    /**
     ContextArenaからServerStateManagerを取得し、状態変化の通知先として自身を登録する
     */
    public AllServersStateAdapter(Context context) {
        LogOut_D("AllServersStateAdapter()");
        _context = context;
        _layoutInflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // ContextArena.initializeNflcInterface must already have stored a manager; otherwise
        // getInstance returns null and the next line calls through null.
        _serverStateManager = (ServerStateManager)ContextArena.getContextArena().getInstance(ContextArena.Instance.I_ServerStateManager);
        _serverStateManager.pushServerStateManagerIf(this);
    }

    protected void LogOut_D(String message){
        LogOut.D(this, message);
    }

    protected void LogOut_E(String message){
        LogOut.E(this, message);
    }

    /**
     @param server_id サーバーID
     @return ステータス値
     */
    private int getBrowseStatus(String server_id){
        return _serverStateManager.getBrowseStatus(server_id);
    }
    
    /**
     サーバー1台分のリスト状態表示アイテムビューを提供する
    */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LogOut_D("getView position = " + position);
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated without a parent; the holder is attached as the view's tag so that recycled
            // views skip the findViewById lookups.
            convertView = _layoutInflater.inflate(R.layout.all_server_list_item, null);
            holder = new ViewHolder();
            holder._serverName = (TextView) convertView.findViewById(R.id.server_name);
            holder._statusIcon = (ImageView) convertView.findViewById(R.id.status_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ImageView iv = holder._statusIcon;
        // A recycled view may still be animating the status of its previous server, so that
        // animation is stopped before a new background is chosen.
        if(holder._animationStarter != null){
            LogOut_D("stop()");
            holder._animationStarter.stop();
            holder._animationStarter = null;
        }

        // Any status outside 1 to 4 falls to default, which leaves whatever background the
        // recycled view already had.
        int status = getBrowseStatus(_serverList.get(position).getId());
        // 1:未開始 2:進行中 3:完了 4:未完了
        switch(status){
        case 1:
            iv.setBackgroundResource(R.drawable.server_status_not_started_list);
            // The list drawables for statuses 1 and 2 are cast to AnimationDrawable; the start is
            // posted to the view instead of being made here.
            holder._animationStarter = new AnimationStarter((AnimationDrawable)iv.getBackground());
            iv.post(holder._animationStarter);
            break;
        case 2:
            iv.setBackgroundResource(R.drawable.server_status_progressing_list);
            holder._animationStarter = new AnimationStarter((AnimationDrawable)iv.getBackground());
            iv.post(holder._animationStarter);
            break;
        case 3:
            // Statuses 3 and 4 use static icons, so no starter is kept and the holder's starter
            // stays null.
            holder._statusIcon.setBackgroundResource(R.drawable.server_status_completed);
            break;
        case 4:
            holder._statusIcon.setBackgroundResource(R.drawable.server_status_incomplete);
            break;
        default:
            break;
        }
        
        NflcDeviceServer server = _serverList.get(position);
        if (_serverStateManager.DMSIsMyServer(server)) {
            // 自端末内で起動しているサーバーはLocalServerの文言を表示します。
            holder._serverName.setText(LOCAL_SERVER_NAME);
        } else {
            holder._serverName.setText(server.getName());
        }
        
        return convertView;
    }

    /**
     ServerStateManagerからサーバー状態の変化を通知される
    */
    @Override
    public void notifyChangeServerState(int status) {
        notifyDataSetChanged();
    }

    /**
     ServerStateManagerからサーバー一覧を取得し、表示を更新する
     */
    public void getResources() {
        // The previous list is emptied and dropped before the manager's current list replaces it.
        if (_serverList != null) {
            _serverList.clear();
            _serverList = null;
        }
        _serverList = _serverStateManager.getServerList();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Before getResources has run, the list is null and the adapter reports zero rows.
        return 
                (_serverList == null) 
                ? 0 
                : _serverList.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows carry no item object or stable id; getView reads _serverList directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    
    /**
     * 背景アニメーションをビューへのpostで遅延して開始する。
     * 
     * getViewの時点ではImageViewがまだ表示されていないため、その場ではアニメーションを開始できない。
     */
    static class AnimationStarter implements Runnable{
        /**
         * Kept so that stop() can halt the same drawable that run() started.
         */
        private AnimationDrawable _animation;
        public AnimationStarter(AnimationDrawable ad) {_animation = ad;}
        @Override
        public void run() {
            _animation.start();
        }
        public void stop(){_animation.stop();}
    }
}
