/*
 * Turns drawer titles and a TypedArray of drawable references into drawer_row rows, one per title,
 * matched by the same index. Recycled rows reuse a tag-stored holder, so each row looks up its
 * views only when first inflated.
 */
package cylelix.free.rechage;

import android.content.Context;
import android.content.res.TypedArray;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class DrawerAdapter extends BaseAdapter{

	Context con;

	MediaPlayer mp;
	Boolean	 playing=false;
	int itemnum;
	String[] menuTitles;
	TypedArray images_array;
	/**
	 * Static, so each new adapter replaces the inflater shared by every instance.
	 */
	private static LayoutInflater inflater=null;
	/**
	 * images_array must have at least as many entries as menuTitles.
	 */
	public DrawerAdapter(Context con, String[] menuTitles, TypedArray images_array) {
		this.con = con;
		this.menuTitles=menuTitles;
		this.images_array=images_array;
	
		inflater = (LayoutInflater)con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		// The count comes from the titles alone; images_array is read at the same positions.
		return menuTitles.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every row, and getItemId returns 0, so clicks are handled by position
		// only.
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

			// A row is inflated and tagged only when no recycled view is supplied; otherwise the
			// stored holder is reused.
			if(convertview==null)
			{
				holder = new ViewHolder();
				vi = inflater.inflate(R.layout.drawer_row, null);

				holder.tvTitle= (TextView) vi.findViewById(R.id.tvTitle1);
				holder.imgviewTitle= (ImageView) vi.findViewById(R.id.imgViewTitle);

				vi.setTag(holder);

			}
			else
			{
				holder = (ViewHolder) vi.getTag();
			}
			holder.tvTitle.setText(menuTitles[position]);
			// getResourceId returns the default -1 when the entry at position is not a resource
			// reference.
			holder.imgviewTitle.setImageResource(images_array.getResourceId(position, -1));

				return vi;
	}
	
	
	static class ViewHolder  
	{   
		TextView tvTitle;
		ImageView imgviewTitle;

	} 

}
