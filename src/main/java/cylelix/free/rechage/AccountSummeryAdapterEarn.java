/*
 * Feeds a list widget with earn-history rows: three parallel string lists are read by index, one
 * row per entry, showing offer name, amount and date. A row layout is inflated only when no
 * recycled view is passed in, its text views are cached in a ViewHolder stored as the view's tag,
 * and every call refills them.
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

public class AccountSummeryAdapterEarn extends BaseAdapter {
	Context con;
	/**
	 * Static, so every instance shares one inflater, and each new adapter replaces it with one
	 * from its own context.
	 */
	private static LayoutInflater inflater=null;

	ArrayList<String> arrOfferName;
	ArrayList<String> arrBalanceEarn;
	ArrayList<String> arrCreateDate;

	
	MediaPlayer mp;
    Boolean playing=false;
    
    int itemnum;
	public AccountSummeryAdapterEarn(Context con, ArrayList<String> arrOfferName,ArrayList<String> arrBalanceEarn,ArrayList<String> arrCreateDate){
		this.con=con;
		inflater = (LayoutInflater)con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.arrOfferName = arrOfferName;
		this.arrBalanceEarn=arrBalanceEarn;
		this.arrCreateDate=arrCreateDate;

	}
	
	@Override
	public int getCount() {

		// The row count comes from the balance list alone; getView indexes all three lists, so the
		// others must be at least as long or a row throws IndexOutOfBoundsException.
		return arrBalanceEarn.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	   static class ViewHolder
	    {
		   	TextView  lblOfferName,lblDate ,lblAmount;
			
	    }
	@Override
	public View getView(int position, View convertview, ViewGroup arg2) {
		View vi=convertview;
		   ViewHolder holder = null;
		    
			if(convertview==null)
			{
				holder=new ViewHolder();
				vi = inflater.inflate(R.layout.account_summery_earn_raw, null);
				
				holder.lblOfferName=(TextView)vi.findViewById(R.id.lblName);
				holder.lblAmount=(TextView)vi.findViewById(R.id.lblBalance);
				holder.lblDate=(TextView)vi.findViewById(R.id.lblDate);
				
				
				vi.setTag(holder);
			}
			else
			{
				// A recycled row was built by the branch above, so its tag is the cached
				// ViewHolder and no lookups repeat.
				holder=(ViewHolder)vi.getTag();
			 }
			
			holder.lblOfferName.setText(arrOfferName.get(position));
			holder.lblAmount.setText(arrBalanceEarn.get(position));
			holder.lblDate.setText(arrCreateDate.get(position));

			
			
			return vi;
	}

}
