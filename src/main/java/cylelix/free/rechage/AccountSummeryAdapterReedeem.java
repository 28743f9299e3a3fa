/*
 * Feeds a list widget with redemption-history rows: five parallel string lists supply, by index,
 * the mobile number, amount, date, service provider and status of each row. Like the earn adapter,
 * it inflates a row layout only when no recycled view is given, caches the five text views in a
 * ViewHolder set as the view's tag, and refills them on every call.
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

public class AccountSummeryAdapterReedeem extends BaseAdapter {
    Context con;
    /**
     * Shared across all instances and overwritten by each constructor call with an inflater from
     * that call's context.
     */
    private static LayoutInflater inflater = null;

    ArrayList<String> arrAmountRedeem;
    ArrayList<String> arrDate;
    ArrayList<String> arrMobileNo;
    ArrayList<String> arrServiceProvider;
    ArrayList<String> arrStatus;

    MediaPlayer mp;

    Boolean playing = false;

    int itemnum;

    public AccountSummeryAdapterReedeem(Context con,
            ArrayList<String> arrAmountRedeem, ArrayList<String> arrDate,
            ArrayList<String> arrMobileNo,
            ArrayList<String> arrServiceProvider, ArrayList<String> arrStatus) {
        this.con = con;
        inflater = (LayoutInflater) con
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.arrAmountRedeem = arrAmountRedeem;
        this.arrDate = arrDate;
        this.arrMobileNo = arrMobileNo;
        this.arrServiceProvider = arrServiceProvider;
        this.arrStatus = arrStatus;

    }

    @Override
    public int getCount() {

        // The mobile-number list alone sets the count, so with 4 numbers positions 0 to 3 are
        // requested and each of the other four lists needs at least 4 entries.
        return arrMobileNo.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    static class ViewHolder {
        TextView lblAmount, lblDate, lblMobileNo, lblServiceProvider,
                lblStatus;

    }

    @Override
    public View getView(int position, View convertview, ViewGroup arg2) {
        View vi = convertview;
        ViewHolder holder = null;

        if (convertview == null) {
            holder = new ViewHolder();
            vi = inflater.inflate(R.layout.account_summery_reedeem_raw, null);

            holder.lblMobileNo = (TextView) vi.findViewById(R.id.lblMobileNo);
            holder.lblAmount = (TextView) vi.findViewById(R.id.lblAmount);
            holder.lblDate = (TextView) vi.findViewById(R.id.lblDate);
            holder.lblServiceProvider = (TextView) vi
                    .findViewById(R.id.lblServiceProvider);
            holder.lblStatus = (TextView) vi.findViewById(R.id.lblStatus);

            vi.setTag(holder);
        } else {
            // Reused rows come only from this adapter's own inflation above, so the tag holds a
            // ViewHolder and the five findViewById lookups are skipped.
            holder = (ViewHolder) vi.getTag();
        }

        holder.lblMobileNo.setText(arrMobileNo.get(position));
        holder.lblAmount.setText(arrAmountRedeem.get(position));
        holder.lblDate.setText(arrDate.get(position));
        holder.lblServiceProvider.setText(arrServiceProvider.get(position));
        holder.lblStatus.setText(arrStatus.get(position));

        return vi;
    }

}
