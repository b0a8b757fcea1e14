/*
 * Feeds coupon rows from a Volumediscounts list to a list view, reusing row views through a
 * ViewHolder stored as each row's tag. Each row takes one of three displays. An entry with one
 * fixed merchant name shows the milianjuan panel with fixed text. A non-normal entry shows the
 * mianfeijuan panel with a shortened name plus one suffix. Any other entry shows the same panel
 * with a different suffix, plus the coupon ID and address. setMerchantsList swaps the backing
 * list.
 */
package com.norvivex.cengme.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvivex.cengme.R;
import com.norvivex.cengme.entity.Volumediscounts;
import com.norvivex.cengme.utils.DateTime;

import java.util.List;

public class MyBabyAdaptor extends BaseAdapter {

	private LayoutInflater mInflater;

	/**
	 * Read by index in getView; a null list gives a count of zero.
	 */
	private List<Volumediscounts> merchantsList;
	
	@SuppressWarnings("unused")
	private DateTime time;
	
	public List<Volumediscounts> merchantsList() {
		return merchantsList;
	}

	public void setMerchantsList(List<Volumediscounts> merchantsList) {
		this.merchantsList= merchantsList;
	}

	public MyBabyAdaptor(Context ctx, List<Volumediscounts> merchantsList) {
		mInflater = LayoutInflater.from(ctx);
		this.merchantsList= merchantsList;
		time =new DateTime();
	}

	public int getCount() {
		return merchantsList != null ? merchantsList.size():0;
	}

	/**
	 * Returns the position itself as the item, the same value getItemId gives; the element is read
	 * from merchantsList by index.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}
	
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView==null){
			// A row is inflated only when no recycled view is passed in; its child views are
			// looked up once and kept in the holder, so reused rows skip findViewById.
			convertView = mInflater.inflate(R.layout.babylistviewitem, null);
			holder = new ViewHolder();
			holder.Businessname= (TextView) convertView.findViewById(R.id.Businessname);
		    holder.Freevolumecoding= (TextView) convertView.findViewById(R.id.Freevolumecoding);
			holder.mianfeijuan= (RelativeLayout) convertView.findViewById(R.id.mianfeijuan);
			holder.adress= (TextView) convertView.findViewById(R.id.adress);
			holder.Unitedsecuritieshoney= (TextView) convertView.findViewById(R.id.Unitedsecuritieshoney);
			holder.Unitedsecuritiescodehoney= (TextView) convertView.findViewById(R.id.Unitedsecuritiescodehoney);
			holder.milianjuan= (RelativeLayout) convertView.findViewById(R.id.milianjuan);
			convertView.setTag(holder);
		}else{
			holder =(ViewHolder) convertView.getTag();
		}
		// Every branch sets both panel visibilities, because a recycled row may still show the
		// panel from its previous entry.
		if (merchantsList.get(position).getName().equals("蜜联商家")) {
			holder.milianjuan.setVisibility(View.VISIBLE);
			holder.mianfeijuan.setVisibility(View.GONE);
			holder.Unitedsecuritieshoney.setText("蜜联券（1）张");
			holder.Unitedsecuritiescodehoney.setText("凡有蜜联标识商家均可使用！");
		}else if (!merchantsList.get(position).getIsNormal()) {
			holder.milianjuan.setVisibility(View.GONE);
			holder.mianfeijuan.setVisibility(View.VISIBLE);
			// The last character of the name is cut off before the suffix is added; for a
			// five-character name, the first four are kept.
			holder.Businessname.setText(merchantsList.get(position).getName().substring(0, merchantsList.get(position).getName().length()-1)+"优惠券（1）张");
		}else{
			holder.milianjuan.setVisibility(View.GONE);
			holder.mianfeijuan.setVisibility(View.VISIBLE);
		    holder.Businessname.setText(merchantsList.get(position).getName().substring(0, merchantsList.get(position).getName().length()-1)+"免费券（1）张");
		    holder.Freevolumecoding.setText(merchantsList.get(position).getVolumediscountsID());
		    holder.adress.setText(merchantsList.get(position).getBusinessaddress());
		}
		return convertView;
	}

	public final class ViewHolder{
		public TextView Businessname;
		public TextView Freevolumecoding;
		public RelativeLayout mianfeijuan;
		public TextView adress;
		public TextView Unitedsecuritieshoney;
		public TextView Unitedsecuritiescodehoney;
		public RelativeLayout milianjuan;
	}
}
