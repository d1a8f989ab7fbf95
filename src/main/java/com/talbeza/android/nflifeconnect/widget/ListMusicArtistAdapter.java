/*
 * Builds the adapter for the artist list screen. getResources fetches the artists, sorts them by
 * name ignoring case, and inflates one row view per artist into _base, so _base has the same order
 * as _artistList. getView returns those prebuilt rows and shows an alphabet header only on the
 * first row of each section, using this class's SectionIndexer methods. The sections are the
 * characters of the artist_alphabet string. getPositionForSection binary-searches the sorted list
 * by first letter and caches its results in _AlphaMap, which getResources clears after a new list
 * is built. A click opens ListViewActivity for the artist, and a long press records the name that
 * getTitle returns.
 */
package com.talbeza.android.nflifeconnect.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.talbeza.android.nflifeconnect.NflcArtistInfo;
import com.talbeza.android.nflifeconnect.NflcContentInfo;
import com.talbeza.android.nflifeconnect.NflcInterface;
import com.talbeza.android.nflifeconnect.R;
import com.talbeza.android.nflifeconnect.activity.ListViewActivity;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 音楽コンテンツ画面のアーティスト一覧画面用AbsListViewAdapter<br/>
 * 
 * 音楽コンテンツのアーティスト一覧を表示するAbsListViewにおいて、各リスト項目要素を提供するための機能提供
 * 
 */
public class ListMusicArtistAdapter extends AbsGroupSelectAdapter implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, SectionIndexer {
	/* アーティスト一覧情報リスト */
	private ArrayList<NflcArtistInfo> _artistList = null;

	/* アイテムView部品配列 */
	private ArrayList<View> _base = null;

	/* アーティスト */
	private String musicArtistTitle = null;

	/*
	 * アルファベット情報 アーティスト一覧ではスクロールバーのインデックス表示をするため、アルファベット関連の情報を持つことにする。
	 */
	private CharSequence _Alphabet;
	/**
	 * Number of section letters; it equals the length of _Alphabet and of _AlphabetArray.
	 */
	private int _AlphabetLength;
	/**
	 * Holds one single-character string per alphabet character; getSections returns these as the
	 * index labels.
	 */
	private String[] _AlphabetArray;
	/**
	 * Caches the first row position found for each letter, keyed by the letter's char code. A
	 * non-negative entry is returned directly; a negative entry is read as an upper search bound.
	 */
	private SparseIntArray _AlphaMap;
	/**
	 * Compares a name's first character with a section letter. Primary strength ignores case and
	 * accent differences, so "a" and "A" fall in the same section.
	 */
	private Collator _Collator;

	/**
	 * コンストラクタ
	 * @param c コンテキスト
	 */
	public ListMusicArtistAdapter(Context c) {
		super(c);
		LogOut_D("ListMusicArtistAdapter()");
		
		/* アルファベット情報の設定 */
		_Alphabet = c.getString(R.string.artist_alphabet);
		_AlphabetLength = _Alphabet.length();
		_AlphabetArray = new String[_AlphabetLength];
		// Splits the alphabet string into single-character labels; for example, "ABC" gives {"A",
		// "B", "C"}.
		for (int i = 0; i < _AlphabetLength; i++) {
			_AlphabetArray[i] = Character.toString(_Alphabet.charAt(i));
		}
		// The argument is only a capacity; the map starts empty and is filled lazily by
		// getPositionForSection.
		_AlphaMap = new SparseIntArray(_AlphabetLength);
		_Collator = Collator.getInstance();
		_Collator.setStrength(Collator.PRIMARY);
	}

	/**
	 * セットされている音楽アーティスト情報のリストを解放
	 */
	@Override
	protected void destroyList() {
		super.destroyList();

		/*
		 * 音楽コンテンツのアーティスト一覧情報を解放
		 */
		if (_artistList != null) {
			// Nulling both lists makes getCount report zero until the next getResources call.
			_artistList.clear();
			_artistList = null;
		}
		/*
		 * リスト項目用の基準Viewを解放
		 */
		if (_base != null) {
			_base.clear();
			_base = null;
		}
	}

	/**
	 * 音楽アーティスト情報のリストを取得する。<br/>
	 * 戻り値がnullまたは空の場合は、リスト項目用のViewを作成しない。<br/>
	 * @see com.talbeza.android.nflifeconnect.widget.AbsListViewAdapter#getResources()
	 */
	@Override
	public void getResources() {
		/* 音楽アーティストリストを破棄 */
		destroyList();
		
		// The whole list is replaced. When the result is null or empty, no row views are built and
		// _base stays null from destroyList.
		_artistList = NflcInterface.dmcGetMusicArtistList(false);
		// Cached section positions belong to the previous ordering, so _AlphaMap is cleared once
		// the new list is sorted and its views are built.
		if (_artistList != null && _artistList.isEmpty() == false) {
			/*
			 * アーティスト名を大文字小文字を区別せず昇順ソートする。
			 */
			Collections.sort(_artistList, new Comparator<NflcArtistInfo>() {
				// Sorting must come before building the views, because _base is filled in list
				// order and getView indexes both lists with the same position.
				@Override
				public int compare(NflcArtistInfo object1, NflcArtistInfo object2) {
					return object1.getArtist().compareToIgnoreCase(
							object2.getArtist());
				}

			});

			/*
			 * リスト項目用ビューのベース作成
			 */
			_base = new ArrayList<View>(_artistList.size());
			for (NflcArtistInfo Artist : _artistList) {
				// Each row gets its own inflated view, which is kept for the life of the list;
				// getView never recycles convertView.
				View view = _layoutInflater.inflate(
						R.layout.listview_musicartist, null);

				/* アーティスト */
				TextView text = (TextView) view.findViewById(R.id.text);
				text.setText(Artist.getArtist());

				_base.add(view);
			}

			/*
			 * アルファベットの位置マップをクリア
			 */
			_AlphaMap.clear();
		}
	}

	/**
	 * セットされている音楽アーティスト情報のリストを解放<br/>
	 */
	@Override
	public boolean releaseResources() {
		/* 音楽アーティストリストを破棄 */
		destroyList();

		return super.releaseResources();
	}

	/**
	 * 音楽コンテンツのアーティスト情報のリストからポジションで指定された要素を返す<br/>
	 * @see android.widget.Adapter#getItem(int)
	 */
	public Object getItem(int position) {
		return _artistList.get(position);
    }

	/**
	 * リスト項目クリックリスナ<br/>
	 * ListView表示時のリスト項目がクリックされた時に呼び出される。<br/>
	 * アーティスト別音楽一覧表示用アクティビティを明示的に起動する。<br/>
	 * 
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView,
	 *      android.view.View, int, long)
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		/*
		*  画像の読み込みをキャンセルする。
		*/
		NflcInterface.dmcCancelLoadImages() ;

		/* アーティスト別音楽一覧表示用アクティビティ起動 */
		Intent i = new Intent(_context, ListViewActivity.class);

		/* タイトル項目設定 */
		i.putExtra( "title", _artistList.get(position).getArtist() );
		/* タグにアーティスト名を設定 */
		i.putExtra( "tag", _artistList.get(position).getArtist() );
		/* 音楽カテゴリ数値設定 */
		i.putExtra( "category", 5 );
		
		// The intent carries the artist name twice, as "title" and "tag", plus category 5. The
		// startActivityForResult call below requires _context to be an Activity.
		i.setAction(Intent.ACTION_VIEW);

		((Activity) _context).startActivityForResult(i, 1);
	}

	/**
	 * リスト項目ロングクリックリスナ
	 * 
	 * @see android.widget.AdapterView.OnItemLongClickListener#onItemLongClick(android.widget.AdapterView,
	 *      android.view.View, int, long)
	 */
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		
		// Remembers the pressed artist for getTitle. Returning false leaves the long press
		// unconsumed, so the list's own long-press handling, such as a context menu, still runs.
		musicArtistTitle = _artistList.get(position).getArtist();
		return false;
	}

	/**
	 * ロングクリックされたアーティスト名の取得処理
	 * 
	 * @see com.talbeza.android.nflifeconnect.widget.AbsListViewAdapter#getTitle()
	 */
	@Override
	public String getTitle() {
		return musicArtistTitle;
	}

	/**
	 * アーティスト情報のリストの要素数を返す<br/>
	 * @see android.widget.Adapter#getCount()
	 */
	public int getCount() {
		// Returns zero while no list is loaded, so the list shows no rows before getResources
		// runs.
		return _artistList == null ? 0 : _artistList.size();
	}

	/* *************************************************** インデックスビュー対応 */

	/**
	 * アーティスト名の先頭文字とアルファベット文字の比較
	 * @param title アーティスト
	 * @param letter アルファベット文字
	 * @return int 0:一致, 0以外:不一致
	 */
	protected int compare(String title, String letter) {
		// An empty name is compared as a single space, so it matches only a letter that the
		// collator treats as equal to a space.
		String str = title.length() == 0 ? " " : title.substring(0, 1);
		// Returns zero when the first character matches the letter at primary strength, and a
		// negative value when it sorts before the letter.
		return _Collator.compare(str, letter);
	}
	
	/**
	 * リスト項目用のViewを返す<br/>
	 * ViewHolderは利用せず、getResources()で作成済みのViewを返す。
	 * セクションの先頭項目ではヘッダーにアルファベットを表示する。
	 * 
	 * @param position リストの位置
	 * @param convertView 再利用されるView
	 * @param parent 親View
	 * @return View 該当のアーティスト名がセットされたリスト項目用のView
	 * @see android.widget.Adapter#getView(int, View, ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		/* サブヘッダーView */
		TextView seperator = (TextView) _base.get(position).findViewById(R.id.list_header_title);
		
		// The section of this row's first letter, or 0 when the letter matches no alphabet
		// character.
		int section = getSectionForPosition(position);
		
		// The header is shown only on the first row found for its section. For example, with rows
		// "Abba", "Adele", "Beck", the row "Adele" gets no header because its section starts at
		// "Abba".
		if(getPositionForSection(section) == position) {	//同じセクションIDのViewの先頭に配置する
			
			// The header text is the section label after trimming, so a label made only of
			// whitespace hides the header.
			String title = (String) getSections()[section].toString().trim();
			if(!TextUtils.isEmpty(title)) {
				seperator.setText( title );
				seperator.setVisibility(View.VISIBLE);
				
				// Registering a listener makes the header view clickable; the handler itself does
				// nothing.
				seperator.setOnClickListener(new View.OnClickListener() {
					
					public void onClick(View v) {
						
					}
				});
			}
			else {
				seperator.setVisibility(View.GONE);
			}
		} else {
			seperator.setVisibility(View.GONE);
		}
		// Returns the prebuilt row for this position and ignores convertView.
		return _base.get(position);
	}

	/**
	 * アルファベットのインデックスに対応する最初のView位置を返す
	 * @see android.widget.SectionIndexer#getPositionForSection(int)
	 */
	@Override
	public int getPositionForSection(int section) {
		SparseIntArray alphaMap = _AlphaMap;
		// Sections at or below 0 map to the first row, and sections past the end are clamped to
		// the last letter.
		if (_Alphabet == null) {
			return 0;
		}
		/* 範囲チェック */
		if (section <= 0) {
			return 0;
		}
		if (section >= _AlphabetLength) {
            section = _AlphabetLength - 1;
        }

		int count = _artistList.size();
		int start = 0;
		int end = count;
		char letter = _Alphabet.charAt(section);
		String targetLetter = Character.toString(letter);
		// The letter's char code is the cache key.
		int key = letter;
		/* 探すアルファベットの水準ポジションの取得 */
		int pos = alphaMap.get(key, Integer.MIN_VALUE);
		// A cached non-negative position is returned without searching. A negative cached value
		// only narrows the upper bound to its absolute value.
		if (Integer.MIN_VALUE != pos) {
			if (pos >= 0) {
				return pos;
			} else {
				end = -pos;
			}
		}
		
		if (section > 0) {
			int prevLetter = _Alphabet.charAt(section - 1);
			// When the previous letter's position is cached, the search starts there, because
			// names for this letter cannot come earlier in the sorted list.
			int prevLetterPos = alphaMap.get(prevLetter, Integer.MIN_VALUE);//section-1のポジションが取得できている場合True
			if (prevLetterPos != Integer.MIN_VALUE) {
				start = Math.abs((int) prevLetterPos);
			}
		}
		
		// Binary search for the first name whose first letter does not sort before the target,
		// which is the first match or the insertion point. Trace with rows "Abba", "Beck", "Cher"
		// and target "B": start 0 and end 3 give pos 1, which matches, so end becomes 1 and pos 0.
		// "Abba" sorts before "B", so start becomes 1, which equals end, and the result is 1.
		pos = (end + start) / 2;
		/* 二分法で探す */
		while (pos < end) {
			String curName = _artistList.get(pos).getArtist();

			/* 名前がnullの場合は一つ前の項目を調べる */
			if (curName == null) {
				if (pos == 0) {
					break;
				}
				pos--;
				continue;
			}

			int diff = compare(curName, targetLetter);
			if (diff != 0) {
				if (diff < 0) {
					start = pos + 1;
					// Every remaining name sorts before the target, so the result is count, one
					// past the last row.
					if (start >= count) {
						pos = count;
						break;
					}
				} else {
					end = pos;
				}
			} else {
				// 一致が見つかりました
				if (start == pos) {
					break;
				}
				end = pos;
			}
			// 中間を選択
			pos = (start + end) / 2;
			if (start == end) {
				pos = start;
				break;
			}
		}

		// Stores the result, including count when no name reaches the letter, so the next request
		// for this letter skips the search.
		alphaMap.put(key, pos);// 該当のアルファベットをキーにして、見つかったポジションの番号を保持
		return pos;
	}

	/**
	 * 今表示されている位置に対してのアルファベットを探す
	 * @see android.widget.SectionIndexer#getSectionForPosition(int)
	 */
	@Override
	public int getSectionForPosition(int position) {
		// Scans the alphabet in order; the first letter that compares equal wins, and 0 is the
		// fallback for names that match no letter.
		String curName = _artistList.get(position).getArtist();
		for (int i = 0; i < _AlphabetLength; i++) {
			char letter = _Alphabet.charAt(i);
			String targetLetter = Character.toString(letter);
			if (this.compare(curName, targetLetter) == 0) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * アルファベットのインデックスのString配列を返す
	 * @see android.widget.SectionIndexer#getSections()
	 */
	@Override
	public Object[] getSections() {
		// Returns the field array itself, so every caller shares the same label array.
		return _AlphabetArray;
	}
	

	/**
	 * 文字列取得
	 * @see com.talbeza.android.nflifeconnect.widget.AbsSelectAdapter#getContentString(int)
	 */
	@Override
	public String getContentString(int position) {
		return (_artistList.get(position)).getArtist();
	}

	/**
	 * Local playback and image-load callbacks have no effect in the artist list.
	 */
	@Override
	public void startLocalPlay(int position) {
	}

	@Override
	public void cbLoadImagesEvent(int inEvent, ArrayList<NflcContentInfo> outContentsList) {
	}

}
