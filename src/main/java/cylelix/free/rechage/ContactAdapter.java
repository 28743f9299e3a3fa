/*
 * Fills contact_raw rows from two parallel lists, one row per name, with name and number text.
 * Recycled rows reuse a holder stored in the view's tag, so view lookups happen only when a row is
 * first inflated.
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

public class ContactAdapter extends BaseAdapter{

	Context con;

	MediaPlayer mp;
	Boolean	 playing=false;
	int itemnum;
	ArrayList<String> arr_Name,arr_Number;
	/**
	 * Static, so each new adapter replaces the inflater shared by every instance.
	 */
	private static LayoutInflater inflater=null;
	/**
	 * arr_Number must be at least as long as arr_Name, because the row count comes from names and
	 * getView indexes both lists.
	 */
	public ContactAdapter(Context con, ArrayList<String> arr_Name, ArrayList<String> arr_Number) {
		this.con = con;
		this.arr_Name=arr_Name;
		this.arr_Number=arr_Number;
	
		inflater = (LayoutInflater)con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return arr_Name.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every row, and getItemId returns 0, so callers must read the lists
		// directly.
		return null;
	} 

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
			final ViewHolder holder;

			View vi = convertview;

			// Inflates and tags a new row only when no recycled view exists; otherwise the stored
			// holder saves two findViewById calls.
			if(convertview==null)
			{
				holder = new ViewHolder();
				vi = inflater.inflate(R.layout.contact_raw, null);

				holder.tvName= (TextView) vi.findViewById(R.id.lblcontactName);
				holder.tvNumber= (TextView) vi.findViewById(R.id.lblcontactNumber);
				vi.setTag(holder);

			}
			else
			{
				holder = (ViewHolder) vi.getTag();
			}
			holder.tvName.setText(arr_Name.get(position));
			holder.tvNumber.setText(arr_Number.get(position));

				return vi;
	}
	
	static class ViewHolder  
	{   
		TextView tvNumber;
		TextView tvName;

	} 

}
