/*
 * Lays out photo thumbnails as a list of titled blocks. Each block is a grid of rows that can be
 * reduced to its first row, or expanded to all rows with a toggle button when it has more than one
 * row. The caller sets the block count, columns, titles and content lists, then calls getResources
 * and notifyDataSetChanged. getResources gathers the visible items of every block, in block order,
 * into one flat list that it hands to the base thumbnail adapter, and notifyDataSetChanged maps
 * each list position to a title, thumbnail or button row. getView turns a position into a block
 * and a row within it, and fills a thumbnail row with the base adapter's views for the matching
 * flat-list indexes; a block's toggle button flips its state and reruns both steps.
 */
package com.talbeza.android.nflifeconnect.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talbeza.android.nflifeconnect.NflcContentInfo;
import com.talbeza.android.nflifeconnect.NflcInterface;
import com.talbeza.android.nflifeconnect.R;
import com.talbeza.android.nflifeconnect.util.LogOut;

import java.util.ArrayList;

/*
 * サムネイルをgrid表示し、表示数を拡張・縮小可能アダプター
 */
public class GridPhotoExpandThumbnailAdapter extends GridPhotoThumbnailAdapter implements View.OnClickListener {

	//リスト項目のタイプ
	private static final int LIST_ITME_TYPE_BLOCK_TITLE		= 0;
	private static final int LIST_ITME_TYPE_THUMBNAIL		= 1;
	private static final int LIST_ITME_TYPE_BUTTON			= 2;
	/**
	 * Count of item types, returned by getViewTypeCount so the list only recycles a convertView
	 * into a row of the same type.
	 */
	private static final int LIST_ITME_TYPE_MAX				= 3;

	private LayoutInflater	_layoutInflater;			//レイアウトInflater
	/**
	 * Flat list of the items visible in every block, in block order; a thumbnail's index here is
	 * also its view id and its click position.
	 */
	private ArrayList<NflcContentInfo>	_requestImgLoadList;//サーバー画像要求にわたすリスト
	private ArrayList<Block>			_blockList;			//ブロック
	/**
	 * One entry per list position, each a LIST_ITME_TYPE_ value; its size is the item count that
	 * getCount reports.
	 */
	private ArrayList<Integer>			_listItmeTypeList;	//リスト項目毎のタイプリスト
	/**
	 * List position of each block's title row, in block order, followed by a -1 sentinel that
	 * marks the last block.
	 */
	private ArrayList<Integer>			_blockStartPosList;	//ブロック毎の開始位置リスト

	private final int _layoutSeparator		= R.layout.listview_separator;
	private final int _layoutButton			= R.layout.expandthumbnail_row_btn;
	private final int _layoutRowThumbnail 	= R.layout.expandthumbnail_row_thumbnail;

	//コンテクスト追加
	private Context _context;

	private String _targetPhotoTitle = null;	//テンプレートFW用の対象写真タイトル
	/**
	 * -1 means no photo is targeted; it is set together with _targetPhotoTitle by the long-click
	 * handlers.
	 */
	private int _targetPhotoID = -1;

	/**
	 * Single shared instance, created by getInstance and set back to null by clearSelf or clear.
	 */
	public static GridPhotoExpandThumbnailAdapter _self = null;

	/**コンストラクタ
	 * @param Context
	 */
	private GridPhotoExpandThumbnailAdapter(Context context)
	{
		super(context);
		LogOut_D( "Constructor In" );
		_context = context;
		initialize();
	}

	//初期化処理
	private void initialize ()
	{
		_layoutInflater = (LayoutInflater)_context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		_requestImgLoadList = new ArrayList<NflcContentInfo>();
		_blockList = new ArrayList<Block>();
		_listItmeTypeList = new ArrayList<Integer>();
		_blockStartPosList = new ArrayList<Integer>();
	}

	//リスト項目タイプ、ブロック毎開始位置リストの更新
	private void updateListItmeTypeList ()
	{
		Block bl;
		// Rebuilds both lists from scratch from the current block states, so it has to run after
		// any change to the block count, contents or expand state. Example with four columns: a
		// reduced block of 10 items has title, one thumbnail row and button, giving types [0,1,2]
		// at start 0. An expanded block of 6 after it adds [0,1,1,2] at start 3, and the start
		// list ends as [0,3,-1].
		_listItmeTypeList.clear();
		_blockStartPosList.clear();
		int bllst_size = _blockList.size();
		int tmb_rows;
		for( int i = 0 ; i < bllst_size ; i++ )
		{
			_blockStartPosList.add( _listItmeTypeList.size() );
			bl = _blockList.get( i );
			tmb_rows = bl.getCountThumbnailRows();
			_listItmeTypeList.add( LIST_ITME_TYPE_BLOCK_TITLE );
			for( int j = 0 ; j < tmb_rows ; j++ )
			{
				_listItmeTypeList.add( LIST_ITME_TYPE_THUMBNAIL );
			}
			if( bl.hasMultiThumbnailRow() )
			{
				_listItmeTypeList.add( LIST_ITME_TYPE_BUTTON );
			}
		}
		// Sentinel that lets getListPositionToBlock stop at the last block.
		_blockStartPosList.add( -1 );
	}
	/**
	 * ExpandThumnailAdapter取得
	 * @return ExpandThumnailAdpter
	 */
	public static GridPhotoExpandThumbnailAdapter getInstance( Context context ){
		// The context is used only when the instance is first made; later calls return the
		// existing adapter whatever context they pass.
		if( _self == null ){
			_self = new GridPhotoExpandThumbnailAdapter( context );
		}
		return _self;
	}

	/**
	 * 自分のクリア
	 */
	public static void clearSelf(){
		_self = null;
	}

	/**
	 * リソースのクリア
	 */
	public void clear(){
		super.releaseResources();
		_contentsList = null;
		if( _requestImgLoadList != null ) _requestImgLoadList.clear();
		if( _blockList != null ) _blockList.clear();
		if( _listItmeTypeList != null ) _listItmeTypeList.clear();
		if( _blockStartPosList != null ) _blockStartPosList.clear();
		// Dropping the shared instance makes the next getInstance build a new adapter with no
		// blocks.
		clearSelf();
	}

	/**ブロック数設定
	 * @param num ブロック数
	 */
	public void setNumBlocks ( int num )
	{
		LogOut_D( "setNumBlocks In" );
		// New blocks start reduced and with no contents; list positions are not rebuilt until
		// notifyDataSetChanged runs.
		_blockList.clear();
		for( int i = 0 ; i < num ; i++ )
		{
			_blockList.add( new Block( i , this ) );
		}
		if( num == 1 )	//ブロックが１つの場合は展開状態に
		{
			_blockList.get( 0 ).setStatus( GridPhotoExpandThumbnailAdapter.Block.ROWSTATE_EXPANSION );
		}
	}

	/**サムネイル１行の列数を設定する。全ブロック対象。
	 * @param num 列数
	 */
	public void setNumThumbnailCoulms ( int num )
	{
		LogOut_D( "setNumThumbnailCoulms In" );
		int size = _blockList.size();
		for( int i = 0 ; i < size ; i++ )
		{
			// Columns must be nonzero before any row count is taken, since Block divides by them.
			_blockList.get( i ).setNumThumbnailCoulms( num );
		}
	}

	/**サムネイル１行の列数を設定する。個別ブロック指定。
	 * @param num サムネイル１行の列数
	 * @param block_index 対象ブロック番号
	 */
	public void setNumThumbnailCoulms ( int num , int block_index )
	{
		_blockList.get( block_index ).setNumThumbnailCoulms( num );
	}

	/**サムネイルＤＭＣコンテンツ情報リストを設定する。個別ブロック指定。
	 * @param continfo コンテンツリスト
	 * @param block_index 対象ブロック番号
	 */
	public void setContentInfo ( ArrayList<NflcContentInfo> continfo , int block_index )
	{
		_blockList.get( block_index ).setContentInfo( continfo );
	}

	/**サムネイルＤＭＣコンテンツ情報リストを設定する。全ブロック対象。
	 * @param cont_info_lists サムネイルコンテンツリストのリスト
	 */
	public void setContentInfo ( ArrayList<ArrayList<NflcContentInfo>> cont_info_lists )
	{
		int size = _blockList.size();
		for( int i = 0 ; i < size ; i++ )
		{
			// cont_info_lists needs at least one entry per block; entry i goes to block i, which
			// keeps the list itself rather than a copy.
			_blockList.get( i ).setContentInfo( cont_info_lists.get( i ) );
		}
	}

	/**ブロックタイトルを設定する。全ブロック対象。
	 * @param title_list タイトルリスト
	 */
	public void setBlockTitle ( ArrayList<String> title_list )
	{
		int size = _blockList.size();
		for( int i = 0 ; i < size ; i++ )
		{
			// title_list needs at least one entry per block, matched by index.
			_blockList.get( i ).setTitle( title_list.get( i ) );
		}
	}

	/**ブロックタイトルを設定する。個別ブロック指定。
	 * @param title ブロックタイトル
	 * @param block_index 設定対象ブロック(0から）
	 */
	public void setBlockTitle ( String title , int block_index )
	{
		_blockList.get( block_index ).setTitle( title );
	}

	/* (非 Javadoc)
	 * GridPhotoThumbnailAdapterの処理に補足
	 * パラメータの取得
	 */
	public void getResources ()
	{
		// Drops the base adapter's current resources before the flat list is rebuilt from scratch.
		super.releaseResources();
		Block bl;
		ArrayList<NflcContentInfo> ci_list;
		int request_cnt;

		_requestImgLoadList.clear();
		if( _contentsList != null )
		{
			// After an earlier run _contentsList refers to _requestImgLoadList, so this empties
			// that same list.
			_contentsList.clear();
			_contentsList = null;
		}
		int bl_size = _blockList.size();
		for( int i = 0 ; i < bl_size ; i++ )
		{
			bl = _blockList.get( i );
			// getCount is the visible count, so a reduced block contributes at most one row of
			// items.
			request_cnt = bl.getCount();
			ci_list = bl.getContentInfo();
			//エラーチェック
			if( request_cnt < 0 || ci_list == null )
			{
				// An error stops the whole rebuild, leaving _contentsList null and the base
				// adapter not reloaded.
				LogOut_E( "GridPhotoExpandThumbnailAdpMng Error!" );
				return;
			}
			int ci_list_size = ci_list.size();
			if( request_cnt == ci_list_size )
			{
				_requestImgLoadList.addAll( ci_list );
			}
			else
			{
				//格納対象数を決定
				if( ci_list_size >= request_cnt )
				{
					ci_list_size = request_cnt;
				}
				//リストにコンテンツ情報をコピー
				for( int j = 0 ; j < ci_list_size ; j++ )
				{
					_requestImgLoadList.add( ci_list.get( j ) );
				}
			}
		}
		// The base adapter then loads exactly these items, so flat index n matches the thumbnail
		// id n that Real_getView sets.
		_contentsList = _requestImgLoadList;
		super.getResources();
	}

	/*
	 * (非 Javadoc)
	 * @see com.talbeza.android.nflifeconnect.widget.GridPhotoThumbnailAdapter#releaseResources()
	 */
	public boolean releaseResources ()
	{
		// Empties every list and drops the shared instance before the base release.
		clear();
		return super.releaseResources();
	}

	/**
	 * Left empty; this adapter fills _contentsList in getResources instead.
	 */
	@Override
	protected void getResourcesEx () {
	}

	/**リスト位置をブロックインデックスとブロック内行番号に変換する。
	 * @param position リスト位置
	 * @param index ブロックインデックスと内行番号を格納する配列。配列０にブロックインデックス、配列１に内行番号を格納する。
	 */
	private void getListPositionToBlock ( int position , int[] index )
	{
		int pos;
		int next_pos;
		int i = 0;
		// Walks the start list until the position lies between a block's start and the next start,
		// or the next entry is the -1 sentinel, which takes the last block. index[1] is 0 for the
		// title row and counts thumbnail rows from 1. Example with starts [0,3,-1]: position 5
		// skips block 0 and gives block 1, row 2. At least one block is needed, since the sentinel
		// alone has no next entry.
		for(; ; )
		{
			pos = _blockStartPosList.get( i );
			next_pos = _blockStartPosList.get( i + 1 );
			if( next_pos == -1 ||
				(pos <= position && position < next_pos)	)
			{
				index[ 0 ] = i;
				index[ 1 ] = position - pos;
				return;
			}
			i++;
		}
	}

	/*Real getView
	 */
	private View Real_getView ( int position , View convertView , ViewGroup parent )
	{
		int type = _listItmeTypeList.get( position );
		LogOut_D( "Real_getView position = " + position + " type = " + type );
		View view = null;
		TextView text;
		ViewGroup base;
		int pos;
		int[] index = new int[2];
		getListPositionToBlock( position , index );
		Block block = _blockList.get( index[0] );

		//Viewの作成
		if( convertView == null )
		{
			switch( type )
			{
			case LIST_ITME_TYPE_BLOCK_TITLE:
				view = _layoutInflater.inflate( _layoutSeparator , null );
				break;

			case LIST_ITME_TYPE_THUMBNAIL:
				view = _layoutInflater.inflate( _layoutRowThumbnail , null );
				break;

			case LIST_ITME_TYPE_BUTTON:
				view = _layoutInflater.inflate( _layoutButton , null );
				break;

			default:
				view = _layoutInflater.inflate( _layoutSeparator , null );
				break;
			}
		}
		else
		{
			view = convertView;
		}

		//View内容の取得・設定
		switch( type )
		{
		case LIST_ITME_TYPE_BLOCK_TITLE:
			text = (TextView) view.findViewById( R.id.list_header_title );
			text.setText( block.getTitle() );
			break;

		case LIST_ITME_TYPE_THUMBNAIL:
			base = (ViewGroup) view.findViewById( R.id.layout_thumbnail_row );
			LogOut_D( "removeAll position = " + position );
			// A recycled row may still hold another row's thumbnails, so the base is emptied
			// before this row's children are added.
			base.removeAllViews();
			base.setOnLongClickListener( new View.OnLongClickListener(){
				@Override
				public boolean onLongClick( View v ) {
					return onLongClickThumbnailBase( v );
				}
			});

			int block_index = index[0];
			int rowcnt_by_block = index[1];
			View child;

			LogOut_D( "Block Index = " + block_index + "  Block Row Cnt = " + rowcnt_by_block );
			//ブロックＩＮＤＥＸ、ブロック内行数から画像配列インデックスを求める。
			pos = 0;
			// Skips the visible items of all earlier blocks, then the full rows before this one,
			// with row 1 as the first thumbnail row. In the four-column example, block 1 row 2
			// gives pos = 4 + 4 = 8, and that last row of 6 items holds 2, so ids 8 and 9 are
			// shown.
			for( int i = 0 ; i < block_index ; i++ )
			{
				pos += _blockList.get( i ).getCount();
			}
			for( int i = 1 ; i < rowcnt_by_block ; i++ )
			{
				pos += block.getCountRowThumbnails( i );
			}

			int size = block.getCountRowThumbnails( rowcnt_by_block );
			ViewParent view_parent;
			final int padding = 2;
			for( int i = 0 ; i < size ; i++ )
			{
				final int id = pos + i;
				// The base adapter builds the view for flat index id, which is item id of
				// _requestImgLoadList.
				child = super.getView( id , null , parent );
				if(  child != null )
				{
					view_parent = child.getParent();
					// A view already attached elsewhere is left where it is, since addView rejects
					// a child that has a parent.
					if( view_parent == null )
					{
						LogOut_D( "addView pos = " + id );
						child.setOnClickListener( this );
						// The id is the flat index, which onClick and onLongClickThumbnail read
						// back.
						child.setId( id );
						child.setOnLongClickListener( new View.OnLongClickListener(){
							@Override
							public boolean onLongClick( View v ) {
								return onLongClickThumbnail( v );
							}
						});
						child.setPadding( padding , padding , padding , padding );
						base.addView( child );
					}
					else
					{
						LogOut_D( "hasParent pos = " + id );
					}
				}
			}
			break;

		case LIST_ITME_TYPE_BUTTON:
			ImageButton expand_btn = (ImageButton) view.findViewById( R.id.button_expand );
			ImageButton reduce_btn = (ImageButton) view.findViewById( R.id.button_reduce );
			// Shows only the button that leads to the other state.
			if( block.getStatus() == Block.ROWSTATE_REDUCTION )
			{
				expand_btn.setVisibility( View.VISIBLE );
				reduce_btn.setVisibility( View.GONE );
			}
			else
			{
				expand_btn.setVisibility( View.GONE );
				reduce_btn.setVisibility( View.VISIBLE );
			}
			// The block keeps these views so its click handler can swap their visibility; a
			// recycled button row rebinds them to the block it now shows.
			block.setButtonView( expand_btn , reduce_btn );
			expand_btn.setOnClickListener( block );
			reduce_btn.setOnClickListener( block );
			break;

		default :
			break;
		}
		return view;
	}

	/*リスト項目のタイプ取得
	 * (非 Javadoc)
	 * @see android.widget.Adapter#getItemViewType(int)
	 */
	public int getItemViewType( int pos )
	{
		return _listItmeTypeList.get( pos );
	}

	/*リスト項目のタイプ数取得
	 * (非 Javadoc)
	 * @see android.widget.Adapter#getViewTypeCount()
	 */
	public int getViewTypeCount()
	{
		return LIST_ITME_TYPE_MAX;
	}

	/*
	 * getView
	 */
	public View getView (int position, View convertView, ViewGroup parent)
	{
		View view = null;
		view = Real_getView( position , convertView , parent );

		return view;
	}

	/*リスト要素数を返却
	 * (非 Javadoc)
	 * @see com.talbeza.android.nflifeconnect.widget.GridPhotoThumbnailAdapter#getCount()
	 */
	public int getCount ()
	{
		// A single block starts expanded, and its button row, the last item, is left out of the
		// count so it never gets a view.
		if( _blockList.size() == 1 && _blockList.get( 0 ).hasMultiThumbnailRow() )
		{
			return _listItmeTypeList.size() - 1;
		}
		return _listItmeTypeList.size();
	}

	/* (非 Javadoc)
	 * @see android.widget.BaseAdapter#notifyDataSetChanged()
	 */
	public void notifyDataSetChanged ()
	{
		// Rebuilds the lists that getCount, getItemViewType and getView read, before the observers
		// read the new count.
		updateListItmeTypeList();
		super.notifyDataSetChanged();
	}

	/*
	 * Thumbnailクリック時処理
	 * (非 Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public void onClick ( View v )
	{
		int id = v.getId();
		LogOut_D( "onClick id = " + id );
		// The view id is the flat index and is passed on as the position of the base item click.
		super.onItemClick( null , v , id , 0 );
	}

	/**サムネイルベースのロングクリックイベント処理
	 * @param View v サムネイルベース
	 * @return true:イベント消費
	 */
	public boolean onLongClickThumbnailBase ( View v )
	{
		// A long press on the row outside any thumbnail clears the target and consumes the event.
		_targetPhotoTitle = null;
		_targetPhotoID = -1;
		LogOut_D( "onLongClickThumbnailBase" );
		return true;
	}

	/**サムネイルロングプレス時処理
	 * @param View サムネイルView
	 * @return true:イベント消費
	 */
	protected boolean onLongClickThumbnail ( View v )
	{
		int id = v.getId();
		boolean ret = true;

		_targetPhotoID = -1;
		// With items loaded, records the pressed thumbnail's flat index and title and returns
		// false so the press is not consumed; with none, the target stays cleared and the press is
		// consumed.
		if( _requestImgLoadList != null && !_requestImgLoadList.isEmpty() )
		{
			_targetPhotoTitle = _requestImgLoadList.get( id ).getTitle();
			_targetPhotoID = id;
			ret = false;
			LogOut_D( "onLongClickThumbnail id = " + id + " title = " + _targetPhotoTitle );
		}
		return ret;
	}

	/**
	 * テンプレートFW用の対象写真タイトル取得
	 * @return テンプレートFW用の対象写真タイトル
	 */
	public String getTargetPhotoTitle(){
		return _targetPhotoTitle;
	}

	/**
	 * テンプレートFW用の対象写真ID取得
	 * @return テンプレートFW用の対象写真ID
	 */
	public int getTargetPhotoID(){
		return _targetPhotoID;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Any scroll state change cancels pending image loads. Back at idle, getView runs again
		// for the shown rows, which asks for every thumbnail still missing.
		NflcInterface.dmcCancelLoadImages();
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			notifyDataSetChanged();
		}
	}

	/*
	 * ExpandThumbnailブロッククラス
	 */
	private class Block implements View.OnClickListener {

		/**
		 * A reduced block shows only its first row of thumbnails; an expanded one shows them all.
		 */
		public final static int ROWSTATE_REDUCTION = 0;
		public final static int ROWSTATE_EXPANSION = 1;

		private ArrayList<NflcContentInfo>	_contentInfoList = null;//コンテンツ情報リスト
		private int		_numThumbnailCoulms;					//サムネイル１行の列数
		private int		_index;									//ブロックのインデックス
		private int		_status;								//状態　ROWSTATE_XXX
		private String	_title;									//ブロックタイトル
		View _expandBtn;										//ブロック拡張ボタン
		View _reduceBtn;										//ブロック縮小ボタン

		/**
		 * Owning adapter, whose resources and rows onClick rebuilds after a state change.
		 */
		GridPhotoExpandThumbnailAdapter	_adapter;

		/**コンストラクタ
		 * @param index このブロックのインデックス
		 * @param adapter 親アダプター
		 */
		public Block( int index , GridPhotoExpandThumbnailAdapter adapter )
		{
			_index = index;
			_status = ROWSTATE_REDUCTION;
			_adapter = adapter;
		}

		/**logCat出力アラート
		 * @param String msg メッセージ
		 */
		private void LogOut_D( String msg )
		{
			LogOut.D( this , msg );
		}

		/**ブロック拡張ボタンViewとブロック縮小ボタンViewを設定する。
		 * ボタン状態の更新で使用
		 * @param expand ブロック拡張ボタン
		 * @param reduce ブロック縮小ボタン
		 */
		public void setButtonView( View expand , View reduce )
		{
			_expandBtn = expand;
			_reduceBtn = reduce;
		}

		/**ブロックのインデックス取得
		 * @return ブロックのインデックス(０～）
		 */
		public int getIndex()
		{
			return _index;
		}

		/**コンテンツ情報リストを設定する。
		 * @param continfo コンテンツ情報のリスト
		 */
		public void setContentInfo ( ArrayList<NflcContentInfo> continfo )
		{
			_contentInfoList = continfo;
		}

		/**サムネイル１行の列数を設定する。
		 * @param num ブロック内のサムネイル１行の列数
		 */
		public void setNumThumbnailCoulms( int num )
		{
			_numThumbnailCoulms = num;
		}

		/**このブロックのコンテンツ情報リスト取得
		 * @return コンテンツ情報リスト
		 */
		public ArrayList<NflcContentInfo> getContentInfo ()
		{
			return _contentInfoList;
		}

		/**このブロックのサムネイル総数取得
		 * @return サムネイル個数
		 */
		public int getCount()
		{
			// Visible item count: 10 items in four columns give 4 when reduced and 10 when
			// expanded, and no list gives 0.
			int cnt = 0;
			if( _contentInfoList == null )
			{
				cnt = 0;
			}
			else
			{
				cnt = _contentInfoList.size();
				if( _status == ROWSTATE_REDUCTION &&		//縮小状態
					cnt > _numThumbnailCoulms )				//行数の多いブロックが対象
				{
					cnt = _numThumbnailCoulms;
				}
			}
			return cnt;
		}

		/**タイトル設定
		 * @param title ブロックのタイトル
		 */
		public void setTitle ( String title )
		{
			_title = title;
		}

		/**タイトル取得
		 * @return ブロックのタイトル
		 */
		public String getTitle ()
		{
			return _title;
		}

		/**サムネイル１行の列数返却
		 * @return サムネイル１行の列数
		 */
		public int getNumThumbnailCoulms ()
		{
			return _numThumbnailCoulms;
		}

		/**このブロックのサムネイル行数取得
		 * @return サムネイル行数
		 */
		public int getCountThumbnailRows ()
		{
			int cnt = getCount();
			// Rounds up, so 10 visible items in four columns give 2 + 1 = 3 rows; the column count
			// must be nonzero.
			return (cnt / _numThumbnailCoulms ) + ((cnt % _numThumbnailCoulms) != 0 ? 1 : 0);
		}

		/**このブロックの行数取得
		 * @return このブロックの行数
		 */
		public int getCountBlockRows ()
		{
			// Counts the same rows that updateListItmeTypeList lays out for the block.
			int num = 1;//タイトル
			//サムネイル
			num += getCountThumbnailRows();
			//ボタン
			if( hasMultiThumbnailRow() )
			{
				num++;
			}
			return num;
		}

		/**このブロック（行）のステータス取得
		 * @return ブロック（行）のステータス
		 */
		public int getStatus ()
		{
			return _status;
		}

		/**このブロック（行）のステータス設定
		 * @param status ブロック（行）のステータス
		 */
		public void setStatus ( int status )
		{
			_status = status;
		}

		/**このブロックのサムネイルが１行の列数よりも多いかを返却
		 * @return true:複数行表示
		 */
		public boolean hasMultiThumbnailRow()
		{
			// Compares the full list rather than the visible count, so a multi-row block keeps its
			// button row while reduced; the content list must be set.
			return _contentInfoList.size() > _numThumbnailCoulms;
		}

		/**このブロックの行‘block_row'のサムネイル数返却。
		 * @param block_row このブロック内の行位置（０～・・）
		 * @return　引数行のサムネイル数
		 */
		public int getCountRowThumbnails ( int block_row )
		{
			int cnt;
			// Row numbers follow getListPositionToBlock, where 0 is the title row, so row 0 has no
			// thumbnails.
			if( block_row == 0 )
			{
				LogOut.E( this , "getCountRowThumbnails INVAL Error!" );
				return 0;
			}
			int cnt_tmb_rows = getCountThumbnailRows();

			//テンプレート設定で一行あたりの表示数
			if( block_row < cnt_tmb_rows )
			{
				// Every row before the last is full.
				return _numThumbnailCoulms;
			}
			// The last row holds the remainder, or a full row when the count divides evenly: 10
			// items in four columns give 2 on row 3, 8 give 4 on row 2, and a count within one row
			// gives the count itself.
			cnt = getCount();
			return ( cnt <= _numThumbnailCoulms ? cnt :
				( ( cnt % _numThumbnailCoulms ) == 0 ? _numThumbnailCoulms :
				( cnt % _numThumbnailCoulms ) ) );
		}

		/*ブロック拡張・縮小ボタンクリック時処理
		 * (非 Javadoc)
		 * @see android.view.View.OnClickListener#onClick(android.view.View)
		 */
		@Override
		public void onClick( View v ) {
			// Only the expand button has this id; any other view, here the reduce button, reduces
			// the block.
			if( v.getId() == R.id.button_expand )
			{
				_status = ROWSTATE_EXPANSION;
				_reduceBtn.setVisibility( View.VISIBLE );
				_expandBtn.setVisibility( View.GONE );
			}
			else
			{
				_status = ROWSTATE_REDUCTION;
				_reduceBtn.setVisibility( View.GONE );
				_expandBtn.setVisibility( View.VISIBLE );
			}
			// getResources runs first so the flat image list matches the new visible counts before
			// notifyDataSetChanged rebuilds the rows and the list redraws.
			_adapter.getResources();
			_adapter.notifyDataSetChanged();

			LogOut_D( "onClick Block Index = " + _index );
		}
	}
}
