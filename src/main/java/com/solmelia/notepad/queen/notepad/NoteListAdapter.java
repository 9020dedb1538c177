/*
 * Turns two parallel string lists, note titles and stored timestamps, into list rows that show a
 * title and a formatted date. The lists belong to the caller and are read on every getView call,
 * so they must stay the same length.
 */
package com.solmelia.notepad.queen.notepad;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solmelia.notepad.queen.R;

import java.util.List;

public class NoteListAdapter extends BaseAdapter{

	private List<String> titles, times;
	private LayoutInflater inflater;
	
	public NoteListAdapter(Context context, List<String> titles, List<String> times){
		this.titles = titles;
		this.times = times;		
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		return titles.size();
	}

	@Override
	public Object getItem(int position) {
		return titles.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, not the note's database id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null){
        	// A recycled row is reused as it is; a new one is inflated only when convertView is
        	// null.
        	convertView = inflater.inflate(R.layout.notepad_list_item, null);
        }
        
        TextView title = (TextView) convertView.findViewById(R.id.listItem);
        title.setText(titles.get(position));
        TextView time = (TextView) convertView.findViewById(R.id.listItemTime);
        // times holds epoch milliseconds as text; a non-numeric entry makes Long.parseLong throw
        // here.
        time.setText(DateFormat.format("yyyy-MM-dd kk:mm:ss", Long.parseLong(times.get(position))).toString());
        
        return convertView;
	}

}
