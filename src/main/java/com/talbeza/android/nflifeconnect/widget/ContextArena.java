/*
 * Process-wide singleton that holds the ServerStateManager shared by the screens. The expected
 * order is getContextArena, then initializeNflcInterface, which starts the SDK and stores the
 * manager, then getInstance(Instance.I_ServerStateManager) for consumers. destroy tears down the
 * manager, finalizes the SDK if it was started, and drops the singleton, so the next
 * getContextArena builds a new one. The manager and the init flag are static fields, so they do
 * not depend on which ContextArena object is used.
 */
package com.talbeza.android.nflifeconnect.widget;

import android.content.pm.ApplicationInfo;

import com.talbeza.android.nflifeconnect.NflcInitializeException;
import com.talbeza.android.nflifeconnect.NflcInterface;
import com.talbeza.android.nflifeconnect.NflcRootEventListener;
import com.talbeza.android.nflifeconnect.util.LogOut;

/**
 機能間で共有するインスタンスを保持するシングルトン
 */
public class ContextArena {
    
    private static ContextArena _self = null;
    
    private static ServerStateManager _serverStateManager = null;
    
    /**
     * Set only after initializeNflc succeeds, so finalizeNflc runs only for an SDK that was
     * started, and runs only once per start.
     */
    private static boolean _isInitializeNflcInterface = false;
    
    protected void LogOut_D(String message){
        LogOut.D(this, message);
    }

    protected void LogOut_E(String message){
        LogOut.E(this, message);
    }
    
    private ContextArena() {
        LogOut_D("ContextArena()");
    }

    /**
     * The manager is destroyed before the SDK is finalized, and the singleton is cleared last.
     */
    public void destroy(){
        if(null!=_serverStateManager){
            _serverStateManager.destroy();
            setServerStateManager(null);
        }
        finalizeNflcInterface();
        setContextArena(null);
    }
    
    private static void setContextArena(ContextArena self){
        _self = self;
    }
    
    /**
    @return ContextArenaのインスタンス
    */
    public static synchronized ContextArena getContextArena(){
        // Created lazily; being synchronized, concurrent first calls share one instance.
        if(null == _self){
            _self = new ContextArena();
        }
        return _self;
    }

    /**
    @param targetID {@link Instance}で定義されたインスタンスID
    @return ContextArenaに保持されているインスタンス。該当しない場合はnull
    */
    public Object getInstance(int targetID){
        Object target = null;
        // An id with no matching case returns null.
        switch(targetID){
        case Instance.I_ServerStateManager:
            target = _serverStateManager;
            break;
        }
        return target;
    }
    
    /**
     NFLifeConnectSDKの初期化を行い、ServerStateManagerを保持する
     @param event_listener NflcRootEventListenerの実装
     @param nflc_application_info アプリケーション情報
     @return 初期化成功（true）：初期化失敗（false)
    */
    public synchronized boolean initializeNflcInterface(NflcRootEventListener event_listener, ApplicationInfo nflc_application_info){
        // If the SDK throws NflcInitializeException, false is returned and neither the manager nor
        // the flag changes.
        try {
            NflcInterface.initializeNflc(event_listener, nflc_application_info);
        } catch (NflcInitializeException e) {
            return false;
        }
        // The manager is fetched only after the SDK has initialized successfully.
        setServerStateManager(ServerStateManager.getInstance());
        
        isInitializeNflcInterface(true);
        
        return true;
    }
    
    private static void setServerStateManager(ServerStateManager ssm){
        _serverStateManager = ssm;
    }
    
    private static void isInitializeNflcInterface(boolean iIni){
        _isInitializeNflcInterface =iIni;
    }
    
    /**
     NFLifeConnectSDKのファイナライズを行う
    */
    private synchronized void finalizeNflcInterface(){
        if(true == _isInitializeNflcInterface){
            NflcInterface.finalizeNflc();
            isInitializeNflcInterface(false);
        }
    }
    
    /**
     ContextArenaが保持しているインスタンスIDの定義
    */
    public static final class Instance{

        /**
        ServerStateManagerのインスタンスID
        */
        public static final int I_ServerStateManager = 0x00000001;
    }
}
