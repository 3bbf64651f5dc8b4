/*
 * Binds VolleyItem rows to one of three row layouts, chosen for every row by the global
 * Apps.volleyImgFlag: 1 uses never_order_list_item, 2 uses history_order_list_item with a phone
 * icon, and 3 uses money_detail_list_item for wallet entries. getView inflates a layout only for a
 * fresh view and caches its child views in a ViewHolder stored as the view's tag, then fills them
 * from the item at that position. An order status number indexes straight into the parallel
 * Apps.orderStatusString and Apps.orderStatusDraw arrays. New data arrives through
 * notifyDataSetChanged(List), and the mode 2 phone icon leads to CallDriver, which asks for
 * confirmation before dialling.
 */
package com.drarilin.driver.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.drarilin.driver.R;
import com.drarilin.driver.common.Apps;
import com.drarilin.driver.entity.VolleyItem;
import com.drarilin.driver.utils.BitmapCache;
import com.drarilin.driver.views.CircleImageView;

import java.util.List;

public class VolleyListAdapter extends BaseAdapter{
	private final String TAG = getClass().getSimpleName();

	private LayoutInflater mInflater;
	/**
	 * The adapter keeps the caller's list by reference, not a copy, so edits the caller makes to
	 * it show up after a notifyDataSetChanged call.
	 */
	private List<VolleyItem> items;
	private RequestQueue mQueue;
	private ImageLoader mImageLoader;
	
	
	/**
	 * The inflater's context is reused later for the AlertDialogs and startActivity, so it has to
	 * be one that can show dialogs, such as an Activity.
	 */
	public VolleyListAdapter(Context context, RequestQueue queue, List<VolleyItem> items) {
		Log.d(TAG, "new VolleyListAdapter");
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
		mQueue = queue;
		mImageLoader = new ImageLoader(mQueue, new BitmapCache());
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// The row id comes from the item's own id, not from its position, so ids stay attached to
		// items when the list is reordered.
		return items.get(position).getId();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The three branches are separate ifs on one global flag. A flag other than 1, 2 or 3
		// matches none of them, and convertView is returned exactly as passed in, which may be
		// null.
		if(Apps.volleyImgFlag == 1) {
			ViewHolder holder;
			// A recycled view carries its ViewHolder in the tag, so findViewById runs only when a
			// new row is inflated.
			if(convertView == null) 
			{
				// Inflating with a null parent means the root layout params from the XML are not
				// applied to the row.
				convertView = mInflater.inflate(R.layout.never_order_list_item,
						null);
				holder = new ViewHolder();
				holder.createTime = (TextView) convertView.findViewById(R.id.order_item_create_time);
				holder.startAddress = (TextView) convertView.findViewById(R.id.order_item_rl2_start_add);
				holder.endAddress = (TextView) convertView.findViewById(R.id.order_item_rl2_end_add);
				holder.statusOrder = (TextView) convertView.findViewById(R.id.order_item_txt_order_status);
				convertView.setTag(holder);
			} 
			else 
			{
				holder = (ViewHolder) convertView.getTag();
			}
			// A null field on the item, or a view id missing from the layout, ends in this catch.
			// The trace is printed and the row is left partly filled.
			try {
				final VolleyItem item = items.get(position);
				holder.createTime.setText(item.getCreateTime());
				holder.startAddress.setText(item.getStartAddress());
				holder.endAddress.setText(item.getEndAddress());
				// The status indexes both arrays directly, so a value outside 0 to 6 throws
				// ArrayIndexOutOfBoundsException, which this catch does not handle.
				holder.statusOrder.setText(Apps.orderStatusString[item.getOrderStatus()]);
				holder.statusOrder.setBackgroundResource(Apps.orderStatusDraw[item.getOrderStatus()]);
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
		if (Apps.volleyImgFlag == 2){
			ViewHolder holder;
			if(convertView == null) 
			{
				convertView = mInflater.inflate(R.layout.history_order_list_item,
						null);
				holder = new ViewHolder();
				holder.createTime = (TextView) convertView.findViewById(R.id.order_item_create_time);
				holder.startAddress = (TextView) convertView.findViewById(R.id.order_item_rl2_start_add);
				holder.endAddress = (TextView) convertView.findViewById(R.id.order_item_rl2_end_add);
				holder.statusOrder = (TextView) convertView.findViewById(R.id.order_item_txt_order_status);
				holder.imgPhone = (ImageView) convertView.findViewById(R.id.order_item_rl2_map);
				convertView.setTag(holder);
			} 
			else 
			{
				holder = (ViewHolder) convertView.getTag();
			}
			try {
				final VolleyItem item = items.get(position);
				holder.createTime.setText(item.getCreateTime());
				holder.startAddress.setText(item.getStartAddress());
				holder.endAddress.setText(item.getEndAddress());
				// Status 4 uses orderStatusString2 instead. A confirm-money value of "1" picks
				// index 1, and anything else, including null, picks index 0. Calling "1".equals
				// avoids dereferencing a null value.
				if (item.getOrderStatus() == 4) {
					if("1".equals(item.getOrderConfirmMoney())){
						holder.statusOrder.setText(Apps.orderStatusString2[1]);
					}else{
						holder.statusOrder.setText(Apps.orderStatusString2[0]);
					}
				}else {
					holder.statusOrder.setText(Apps.orderStatusString[item.getOrderStatus()]);
				}
				
				holder.statusOrder.setBackgroundResource(Apps.orderStatusDraw[item.getOrderStatus()]);
				holder.imgPhone.setBackgroundResource(R.drawable.phone);
				// Statuses 0, 5 and 6 hide the phone icon. INVISIBLE keeps the icon's space, so
				// the row does not shift. Both branches set visibility because a recycled view may
				// still be in the other state.
				if (item.getOrderStatus() == 0 || item.getOrderStatus() == 5 || item.getOrderStatus() == 6) {
					holder.imgPhone.setVisibility(View.INVISIBLE);
				}else {
					holder.imgPhone.setVisibility(View.VISIBLE);
				}
				
				// A new listener is attached on every bind, so the final item it captures is the
				// row's current item, not the one the recycled view first showed.
				holder.imgPhone.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String num = item.getDriverPhone();
						System.out.println("用户号码:" + num);
						// This runs on a later click, outside getView's try, so a malformed phone
						// string throws from the click handler rather than being caught.
						CallDriver(item.getDriverPhone());
					}
				});
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
		
		if(Apps.volleyImgFlag == 3){
			ViewHolder holder;
			if(convertView == null) 
			{
				convertView = mInflater.inflate(R.layout.money_detail_list_item,null);
				holder = new ViewHolder();
				holder.tv_wallet_time = (TextView) convertView.findViewById(R.id.money_item_order_time);
				holder.tv_wallet_type = (TextView) convertView.findViewById(R.id.money_item_order_name);
				holder.tv_wallet_money = (TextView) convertView.findViewById(R.id.money_item_order_money);
				holder.tv_wallet_status = (TextView) convertView.findViewById(R.id.money_item_order_status);
				holder.img_wallet_logo = (ImageView) convertView.findViewById(R.id.money_item_img);
				convertView.setTag(holder);
			} 
			else 
			{
				holder = (ViewHolder) convertView.getTag();
			}
			try {
				final VolleyItem item = items.get(position);
				holder.tv_wallet_time.setText(item.getWallet_time());
				// Integer.valueOf throws NumberFormatException on non-numeric text, and that
				// exception is not caught. Values outside 0 to 3 set no text, so a recycled row
				// keeps its previous status label.
				switch (Integer.valueOf(item.getWallet_status())) {
				case 0:
					holder.tv_wallet_status.setText("待审批");
					

					break;

				case 1:
					holder.tv_wallet_status.setText("审批通过");
					

					break;
				case 2:
					holder.tv_wallet_status.setText("审批不通过");
					break;
				case 3:
					holder.tv_wallet_status.setText("待上级审批");
					break;
				}
				
				// Type "2" is a withdrawal, shown with a minus sign and a visible approval status.
				// Any other type is income, shown with a plus sign and the status hidden. A null
				// type throws NullPointerException inside the try.
				if(item.getWallet_type().equals("2")){
					holder.img_wallet_logo.setBackgroundResource(R.drawable.ship_style);
					holder.tv_wallet_type.setText("提现申请");
					holder.tv_wallet_money.setText("-" + item.getWallet_money());
					holder.tv_wallet_status.setVisibility(View.VISIBLE);
				}else {
					holder.img_wallet_logo.setBackgroundResource(R.drawable.pig_style);
					holder.tv_wallet_type.setText("收入");
					holder.tv_wallet_money.setText("+" + item.getWallet_money());
					
					holder.tv_wallet_status.setVisibility(View.INVISIBLE);
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
		
		return convertView;
	}
	
	/**
	 * Swaps in the new list reference, then calls the inherited no-argument notifyDataSetChanged
	 * so the ListView re-requests every visible row.
	 */
	public void notifyDataSetChanged(List<VolleyItem> mItemList) {
		this.items = mItemList;
		notifyDataSetChanged();
	}

	
	/**
	 * One holder type serves all three layouts. Each branch fills only the fields its own layout
	 * has, and the remaining fields stay null.
	 */
	private static class ViewHolder {
		TextView num;
		TextView createTime;
		TextView startAddress;
		TextView endAddress;
		ImageView imgMap;
		TextView statusOrder;
		ImageView imgPhone;
		RatingBar raBar;
		TextView name;
		CircleImageView img;
		TextView carType;
		TextView tv_wallet_time;
		TextView tv_wallet_type;
		TextView tv_wallet_money;
		TextView tv_wallet_status;
		ImageView img_wallet_logo;
		
	}
	//--------------------拨打电话（号码中间四位隐藏）----------------
		public void CallDriver(String phone) {
			// Masks characters 3 through 6, so 12345678901 becomes 123****8901. A string shorter
			// than seven characters throws StringIndexOutOfBoundsException, and a null string
			// throws NullPointerException.
			final String phoneNumber = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
			android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(mInflater.getContext());
			dialog.setTitle("拨打司机电话：").setMessage("您确定要通过电话联系发货人吗？您即将拨打" +
					phoneNumber)
			.setPositiveButton(
					"拨打", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,
						int which) {
					
					// The dialog shows the masked number, but the call uses the unmasked phone.
					// ACTION_CALL places the call directly and requires the CALL_PHONE permission.
					Uri uri=Uri.parse("tel:"+phone);
					Intent intent=new Intent(Intent.ACTION_CALL,uri);
					mInflater.getContext().startActivity(intent);
				}
			})
			.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,
						int which) {
				}
			}).show();
		}
		//---------------------------打开路线地图------------------------
		public void openMap() {
			// Builds its confirmation dialog from the inflater's context, the same way CallDriver
			// does.
			android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(mInflater.getContext());
			dialog.setTitle("打开地图路线：").setMessage("您确定要打开地图路线吗？")
			.setPositiveButton(
					"打开", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,
						int which) {
				}
			})
			.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,
						int which) {
				}
			}).show();
		}
}
