/*
 * Fills the grid with one view per month of photos, loads their thumbnails in turn through the
 * base class chain, and overlays a year indicator while the grid scrolls. getResources builds the
 * month views and starts the first month that has photos. A tap opens that month's thumbnails
 * after suspending loading; getView resumes it. onScroll sets the indicator to the year of a month
 * near the top and posts a show; going idle posts a hide one second later. All window work runs
 * through _handler.
 */
package com.talbeza.android.nflifeconnect.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbeza.android.nflifeconnect.NflcContentInfo;
import com.talbeza.android.nflifeconnect.NflcDateInfo;
import com.talbeza.android.nflifeconnect.NflcInterface;
import com.talbeza.android.nflifeconnect.R;
import com.talbeza.android.nflifeconnect.activity.LocalImagePlay;
import com.talbeza.android.nflifeconnect.activity.ThumbnailExpandableViewActivity;

import java.util.ArrayList;

public class GridPhotoDateAdapter extends GridPhotoAdapter 
	implements AbsListView.OnScrollListener, AdapterView.OnItemLongClickListener{
	
	private String photoDateTitle = null;
	private ArrayList<NflcDateInfo> _dateList;
	/**
	 * Created on the constructing thread, so the show and hide Runnables run on that thread's
	 * looper.
	 */
	private Handler _handler = new Handler();
	/**
	 * Gates onScroll: true only between getResources and releaseResources.
	 */
	private boolean getDateList = false;

    public boolean isScrolling = false;

    private View.OnClickListener _clickListener = new ImageView.OnClickListener() {        
         public void onClick(View v) {
        	 
        	 //get date
             NflcDateInfo info = (NflcDateInfo)v.getTag();
             
             //get image list
			 ArrayList<NflcContentInfo> _contentsList
			 	= NflcInterface.dmcGetPhotoListByDate(info.getDate(), 1024, false);
			 
			 LocalImagePlay.setContentList(_contentsList);
			 Intent intent = new Intent(_context, LocalImagePlay.class);
			 intent.putExtra("PHOTOIDX", 0);
			 intent.putExtra("slideshow", true);
			 _context.startActivity(intent);
		 }
	 };    
	 
	//-- for indicator
	private WindowManager 	_windowManager;
	private TextView		_dialogText;
	private TextView		_dialogNextText;
	//--
	
	public GridPhotoDateAdapter (Context context) {
		super(context);
        isScrolling = false;
        
        _windowManager = (WindowManager)_context.getSystemService(Context.WINDOW_SERVICE);
    	// A single indicator view is inflated here and reused for every show.
    	_dialogNextText = (TextView) _layoutInflater.inflate(R.layout.date_indicator, null);
    	// _dialogText starts as null, so the first handleShow adds the window.
    	// _dialogNextText is never reassigned here.
    	_dialogText = null;
	}
	
	@Override
	public void startLocalPlay( int position ){
		gridPhotoLocalPlayDate(position);
	}
	
	private void gridPhotoLocalPlayDate( int position ){
		if (_dateList != null){
			//get date
	        NflcDateInfo info = (NflcDateInfo)_dateList.get( position );
            
            //get image list
			 ArrayList<NflcContentInfo> _contentsList
			 	= NflcInterface.dmcGetPhotoListByDate(info.getDate(), 1024, false);
			 
			 LocalImagePlay.setContentList(_contentsList);
			 Intent intent = new Intent(_context, LocalImagePlay.class);
			 intent.putExtra("PHOTOIDX", 0);
			 intent.putExtra("slideshow", true);
			 _context.startActivity(intent);
		}
	}
	
    public boolean GetIsScrolling() { return isScrolling; }

	/**
	 * Updates the indicator text whether or not the window is currently shown.
	 */
	public void setText(CharSequence s) {
		if (_dialogNextText != null)
			_dialogNextText.setText(s);
	}

	private synchronized void handleShow() {
		// Because _dialogNextText is never replaced, this is true only while _dialogText is null,
		// so repeated show posts during a scroll add the window only once.
		if (_dialogText != _dialogNextText){
			LogOut_D("handleShow");
			handleHide();
			_dialogText = _dialogNextText;
	        // Not touchable and not focusable, so the overlay never takes touches or focus from
	        // the grid beneath it.
	        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
	            WindowManager.LayoutParams.WRAP_CONTENT,
	            WindowManager.LayoutParams.WRAP_CONTENT,
	            WindowManager.LayoutParams.TYPE_APPLICATION,
	            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
	            PixelFormat.TRANSLUCENT
	        );
	        try {
	        	// Detaches the view if it is still attached before adding it again, so the same
	        	// view is not added twice.
	        	if (_dialogText.getParent() != null) {
		            _windowManager.removeView(_dialogText);
		        }
	            _windowManager.addView(_dialogText, lp);
	        } catch (IllegalStateException e) {
	        	LogOut_E("addView:IllegalStateException e");
	        }
		}
	}
	
	private final Runnable mShow = new Runnable() {
	    public void run() {
			handleShow();
	    } 
	};
	private final Runnable mHide = new Runnable() {
	    public void run() {
			handleHide();
	    } 
	};

	private synchronized void handleHide() {
		try{
    		if (_dialogText != null) {
    			LogOut_D("handleHide");
		        if (_dialogText.getParent() != null) {
		            _windowManager.removeView(_dialogText);
		        }
		        // Clearing this is what lets the next handleShow add the window again.
		        _dialogText = null; // <-これが必要。便宜上removeViewに加えてこれも入れるが。。。
    		}
    	} catch (IllegalArgumentException e) {
    		LogOut_E("removeView:IllegalArgumentException");
    	}
	}
	
	public void removeIndicatorWindow() {
		// Posted so the removal runs on the handler's thread like the show.
		_handler.post(mHide);
	}
	
	
	@Override
	public void getResources() {
		super.getResources();
		
		_dateList = NflcInterface.dmcGetPhotoMonthList(false);
		
		if (_dateList == null) 
			_dateList = new ArrayList<NflcDateInfo>();
		
		loading_index = 0;
		// Enables onScroll only once the month list and views exist.
		getDateList = true;
		
		isScrolling = false;

		for (NflcDateInfo info : _dateList) {
			//add a group view
			View viewBase 
				= _layoutInflater.inflate(R.layout.gridview_thumbnailbutton, null);
			ImageView imageButton = (ImageView)viewBase.findViewById(R.id.arrow_icon);
			imageButton.setOnClickListener(_clickListener);
			imageButton.setTag(info);
			//set group title
			TextView title = (TextView)viewBase.findViewById(R.id.tag);
			//name
			title.setText( getTitle(info) );		
			//set group number
			TextView numberString = (TextView) viewBase.findViewById(R.id.number);
			numberString.setText( getNumber(info) );

			group_view_list.add(viewBase);
		}
		
		// start loading the first month that has photos
		for ( NflcDateInfo info : _dateList ) {
			ArrayList<NflcContentInfo> contents_list = NflcInterface.dmcGetPhotoListByDate(info.getDate(), 4, false);
			if (contents_list.size() > 0) {
				NflcInterface.dmcLoadImages(contents_list, getThumnailSizePixel(), getThumnailSizePixel(), this);
				
				return;
			}
			else loading_index ++;
		}
	}
	
	public boolean IsIndicatorWindow() {
		return true;
	}
	
	@Override
	public boolean releaseResources() {
		if (_dateList != null) {
			_dateList.clear();
		}
		_dateList = null;
		
		// Hides directly rather than posting; a pending mHide may still run later and does nothing
		// because _dialogText is then null.
		_handler.removeCallbacks(mShow);	// drop a pending show of the indicator
		handleHide();						// remove the indicator window
		
		// Stops onScroll from reading the list, which is null from here on.
		getDateList = false;

		isScrolling = false;
		notifyDataSetInvalidated();
		
		return super.releaseResources();
	}
	
	// builds "<month name> <year>" from the date string
	private String createTitle( int index ) {
		String[] month_title = { 
				"Jan", "Feb", "Mar", "Apr", "May", "Jun",
				"July", "Aug", "Sep", "Oct", "Nov", "Dec" };
		int month = 1;
		String strDate = _dateList.get( index ).getDate();
		String strYear = strDate.substring( 0, 4 );
		String strMonth = strDate.substring( 5, 7 );
		if( strMonth != null ){
			month = Integer.parseInt( strDate.substring( 5, 7 ) );
		}
		return month_title[ month - 1 ] + " " + strYear;
	}
	    
    public Object getItem(int position) {
        return _dateList.get(position);
    }
	    
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// 次の画面に遷移する間はサムネイルの読み込みを止める
		_isSuspended = true;
		NflcInterface.dmcCancelLoadImages();
		
    	//次の画面に遷移。
		Intent intent = new Intent(_context, ThumbnailExpandableViewActivity.class);
		// The title is the formatted month and the tag the raw date string; category 2 and request
		// code 1 go to the next screen.
		intent.putExtra("title" , createTitle(position));
		intent.putExtra("tag" , _dateList.get( position ).getDate());
		intent.putExtra("category" , 2);
		
		intent.setAction(Intent.ACTION_VIEW);
		
		((Activity)_context).startActivityForResult(intent, 1);
		
	}
	
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Returning false leaves the long press unconsumed; getTitle returns null until one
		// happens.
		photoDateTitle = createTitle( position );
		return false;
	}
	    
    @Override
    public String getTitle(){
    	return photoDateTitle;
    }
    
    protected  ArrayList<NflcContentInfo> getContentsList(int index)
    {
    	// Null past the end tells startLoadingNextItem to stop.
    	if (_dateList == null) return null;
    	else if (_dateList.size() <= index) return null;
    	else {
            ArrayList<NflcContentInfo> contents_list 
            	= NflcInterface.dmcGetPhotoListByDate(_dateList.get(loading_index).getDate(), 4, false);
    		return contents_list;
    	}
    }
	    
    protected String getTitle(NflcDateInfo info) {	
    	return info.getDate();
    }
    
    protected String getNumber(NflcDateInfo info) {
		// Queried once per month while the views are built, so the shown count stays as it was
		// when the views were built.
		int number = NflcInterface.dmcGetNumOfPhotoListByDate(info.getDate(), false);
		String numberString = String.valueOf(number);
		return numberString;
    }
	

	//-- for indicator
	/* (非 Javadoc)
	 * @see android.widget.AbsListView.OnScrollListener#onScroll(android.widget.AbsListView, int, int, int)
	 */
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
		if(getDateList) {
			if(_dateList == null || _dateList.size() == 0) return;
		} else return;
		
		// Uses the item two places after the first visible one, clamped to the last month: with
		// first visible 5 and 6 months, 7 becomes 5.
		int idxIndicator = (firstVisibleItem + 2);
		if ( idxIndicator > (_dateList.size() - 1)) idxIndicator = (_dateList.size() - 1);
		String strYear;
		// Dates longer than four characters show only their first four, the year; shorter ones are
		// shown whole.
		if ( _dateList.get(idxIndicator).getDate().length() > 4 )
			strYear = _dateList.get(idxIndicator)
				.getDate().substring(0, 4);
		else strYear = _dateList.get( idxIndicator ).getDate();
		setText( strYear );
		
        // Calls that come while the grid is not scrolling only update the text.
        if( isScrolling )_handler.post(mShow);
		}
	/* (非 Javadoc)
	 * @see android.widget.AbsListView.OnScrollListener#onScrollStateChanged(android.widget.AbsListView, int)
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Any state other than idle, such as touch scroll or fling, counts as scrolling.
		this.isScrolling = (scrollState != SCROLL_STATE_IDLE);

		if (scrollState == SCROLL_STATE_IDLE) {
	        // hide the indicator a while after scrolling stops, replacing any pending hide
			_handler.removeCallbacks(mHide); 
			// Removing first keeps only the latest hide pending, so the indicator goes away one
			// second after the last stop.
			_handler.postDelayed(mHide, 1000);
		} else {
			_handler.post(mShow);			
		}		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    View view;
	    
		if (group_view_list == null) view = new ImageView(_context);
		else if (group_view_list.size() <= position) view = new ImageView(_context);
		else {
			// resume thumbnail loading stopped by onItemClick
			if (_isSuspended){
				_isSuspended = false;
				setNoimageThumbnail();
				startLoadingNextItem();
			}
		
			view = group_view_list.get(position);
		}
		
		return view;
	}
	
	@Override
	public String getContentString( int position ){
		// Returns the raw date string, not the formatted title from createTitle.
		return _dateList.get(position).getDate();
	}

}
