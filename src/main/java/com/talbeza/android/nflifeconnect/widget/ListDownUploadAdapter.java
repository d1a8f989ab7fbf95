/*
 * Adapts a DataTransferManager's transfer list to rows built from listview_downupload. Each row
 * shows a count and total-size line, plus a percentage line for running transfers and for finished
 * downloads. A finished row shows the ok button and an unfinished one shows the cancel button.
 * Both buttons cancel the row's position through the manager and refresh the list. When the list
 * becomes empty, the registered DownUpListener is told.
 */
package com.talbeza.android.nflifeconnect.widget;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talbeza.android.nflifeconnect.R;

public class ListDownUploadAdapter extends BaseAdapter
{
	protected Context _context;

	private DataTransferManager _downupload;

	private DownUpListener _DownUpListener;
	
	
	/**
	 * コンストラクタ
	 */
	public ListDownUploadAdapter(final Context context)
	{
		// インスタンス保持
		_context = context;
		
	}
	
	@Override
	public int getCount()
	{
		// A null manager is treated as an empty list.
		return (_downupload == null) ? 0 : _downupload.size();
		
	}

	@Override
	public Object getItem(final int position)
	{
		// Rows are read by position straight from the manager, so no item object or stable id is
		// exposed.
		return null;
	}

	@Override
	public long getItemId(final int position)
	{
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent)
	{

		// 表示領域は再利用する
		String Message = _context.getString(R.string.download_topmessage);
		View view = convertView;
		// A recycled row already has its views, so only a new one is inflated. The texts,
		// visibility and listeners are set again below on every bind.
		if (convertView == null)
		{
			LayoutInflater inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.listview_downupload, null);
		}

		final TextView toptext = (TextView)view.findViewById(R.id.toptext);
		final TextView downtext = (TextView)view.findViewById(R.id.bottomtext);
		ImageButton canccel = (ImageButton)view.findViewById(R.id.cancel);
		ImageButton ok = (ImageButton)view.findViewById(R.id.ok);

		// Completed rows swap the cancel button for ok, but both use the same cancel listener.
		if(_downupload.getItemCompleted(position) == true)
		{
			canccel.setVisibility(View.GONE);
			ok.setVisibility(View.VISIBLE);
			ok.setOnClickListener(new cancelClickListener(position));
			if(_downupload.getItemisDownload(position) == false )
			{
				// Every branch fills the top text from the same format string, using the item
				// count and a human-readable total size.
				toptext.setText(String.format(Message , _downupload.getItemCount(position),
                        Formatter.formatFileSize(_context, _downupload.getTotalsize(position))));
			}else
			{
				String loaded = (_context.getString(R.string.download_bottomessage));
				toptext.setText(String.format(Message , _downupload.getItemCount(position),
                        Formatter.formatFileSize(_context, _downupload.getTotalsize(position))));
				downtext.setText(String.format(loaded,_downupload.getPercentage(position)));
			}
		}else
		{
			ok.setVisibility(View.GONE);
			canccel.setVisibility(View.VISIBLE);
			canccel.setOnClickListener(new cancelClickListener(position));

			// Running downloads and running uploads differ only in which format string is used for
			// the percentage line.
			if(_downupload.getItemisDownload(position) )
			{
				String loaded = (_context.getString(R.string.download_bottomessage));
				toptext.setText(String.format(Message , _downupload.getItemCount(position),
			                                     Formatter.formatFileSize(_context, _downupload.getTotalsize(position))));
				downtext.setText(String.format(loaded,_downupload.getPercentage(position)));
			}else
			{
				String loaded = (_context.getString(R.string.upload_bottomessage));
				toptext.setText(String.format(Message , _downupload.getItemCount(position),
                        Formatter.formatFileSize(_context, _downupload.getTotalsize(position))));
				downtext.setText(String.format(loaded,_downupload.getPercentage(position)));
			}
		}


		return view;
	}
	public void setDownUpListener(final DownUpListener listener)
    {
        _DownUpListener = listener;
    }

    /**
     * アイテムが無くなったことを通知するリスナ
     */
	public interface DownUpListener
    {
        public void noitem();
    }
	/**
	 * Holds the position that was current when the row was bound. Because notifyDataSetChanged
	 * rebinds the rows, each row gets a fresh position after a removal.
	 */
	class cancelClickListener implements android.view.View.OnClickListener
    {

        int mPosition;

        cancelClickListener(final int position)
        {
            mPosition = position;
        }

        @Override
        public void onClick(final View v)
        {
            // Cancels through the manager, then redraws the list. When the manager's size reaches
            // 0, the listener is notified so its owner can react to the empty list.
            _downupload.cancel(mPosition);
            notifyDataSetChanged();
            if(0 == _downupload.size())
            {
            	_DownUpListener.noitem();
            }
        }

    }

}
