/*
 * Feeds a list of city names to a ListView, one name per row inflated from the select_city_raw
 * layout. A view holder stored in each row's tag keeps the TextView, so recycled rows skip
 * findViewById. The adapter keeps a reference to the caller's list rather than a copy.
 */
package cylelix.free.rechage;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class SelectCityAdapter extends BaseAdapter {
	Context con;
	ArrayList<String> arrCityName;
	
	/**
	 * Static and shared, so each new adapter replaces it with an inflater from its own context.
	 */
	private static LayoutInflater inflater = null;
	int itemnum;

	MediaPlayer mp;
	Boolean playing = false;

	public SelectCityAdapter(Context con, ArrayList<String> arrCityName) {
		this.con = con;
		inflater = (LayoutInflater) con
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.arrCityName = arrCityName;
	}

	@Override
	public int getCount() {
		return arrCityName.size();
	}

	@Override
	public Object getItem(int position) {
		return arrCityName.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row gets id 0, so callers identify a row by its position through getItem.
		return 0;
	}

	static class ViewHolder {
		TextView lblCityName;
	}

	@Override
	public View getView(final int position, View convertview, ViewGroup parent) {
		View vi = convertview;
		ViewHolder holder;
		// A null convertview means a new row must be inflated; otherwise the recycled row's holder
		// is reused and only its text is reset.
		if (convertview == null) {
			holder = new ViewHolder();
			vi = inflater.inflate(R.layout.select_city_raw, null);
			holder.lblCityName = (TextView) vi.findViewById(R.id.lblCity_name);
			vi.setTag(holder);
		} else {
			holder = (ViewHolder) vi.getTag();
		}

		holder.lblCityName.setText(arrCityName.get(position));
		return vi;
	}
}
