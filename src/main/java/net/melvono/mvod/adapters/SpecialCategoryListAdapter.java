/*
 * Shows special-category items one per row in a paging list: a scaled poster, the name, an
 * optional translated name and an optional play time with its label. Child views are looked up
 * once per inflated row and cached in a holder tag. Optional fields collapse with GONE when empty,
 * so rows without them shrink instead of leaving gaps.
 */
package net.melvono.mvod.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.paging.listview.PagingBaseAdapter;
import com.squareup.picasso.Picasso;

import java.util.List;

import net.melvono.mvod.R;
import net.melvono.mvod.beans.SpecialCategoryDataBean;
import net.melvono.mvod.customviews.ImageAutoScale;
import net.melvono.mvod.utils.DataUtils;

public class SpecialCategoryListAdapter extends
		PagingBaseAdapter<SpecialCategoryDataBean> {

	private LayoutInflater inflater;
	public int statusId;
	public int type;

	public SpecialCategoryListAdapter(Context ctx, int textViewResourceId,
			List<SpecialCategoryDataBean> list) {
		// The paging base receives both the list and the context; getView reads them back through
		// the inherited items and context fields.
		super(list, ctx);
		inflater = LayoutInflater.from(ctx);

	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public SpecialCategoryDataBean getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		SpecialCategoryHolder holder;
		SpecialCategoryDataBean item = items.get(position);

		if (v == null) {
			v = inflater.inflate(R.layout.item_special_category_list, null);
			holder = new SpecialCategoryHolder();
			holder.image = (ImageAutoScale) v.findViewById(R.id.imgPoster);
			holder.name = (TextView) v.findViewById(R.id.txtName);
			holder.name_trans = (TextView) v.findViewById(R.id.txtNameTrans);
			holder.time_play = (TextView) v.findViewById(R.id.txtTimePlay);
			holder.time_play_label = (TextView) v
					.findViewById(R.id.txtTimePlayLabel);
			v.setTag(holder);
		} else {
			holder = (SpecialCategoryHolder) v.getTag();
		}

		// Picasso loads the thumbnail only when DataUtils.checkPathValid accepts the path.
		// Otherwise the portrait placeholder is set directly, which also clears a poster left over
		// in a recycled row.
		if (DataUtils.checkPathValid(item.getLogo_thumb().getIphone())) {
			Picasso.with(context).load(item.getLogo_thumb().getIphone()).placeholder(R.drawable.place_holder_potrait).fit()
					.into(holder.image);
		} else {
			holder.image.setImageResource(R.drawable.place_holder_potrait);
		}

		holder.name.setText(item.name);
		// Null and empty translations are treated alike. Visibility is set in both branches
		// because a recycled row may arrive with it hidden.
		if (item.name_trans != null && !item.name_trans.isEmpty()) {
			holder.name_trans.setVisibility(View.VISIBLE);
			holder.name_trans.setText(item.name_trans);
		} else {
			holder.name_trans.setVisibility(View.GONE);
		}

		// The play time and its label are shown or hidden together, so the label never appears
		// without a value; the raw time_play text is shown unformatted.
		if (item.time_play != null && !item.time_play.isEmpty()) {
			holder.time_play.setVisibility(View.VISIBLE);
			holder.time_play_label.setVisibility(View.VISIBLE);
			holder.time_play.setText(item.time_play);
		} else {
			holder.time_play.setVisibility(View.GONE);
			holder.time_play_label.setVisibility(View.GONE);
		}

		return v;

	}

	/**
	 * Holds the five child views of one row so a recycled row is rebound without lookups.
	 */
	static class SpecialCategoryHolder {
		public ImageAutoScale image;
		public TextView name;
		public TextView name_trans;
		public TextView time_play;
		public TextView time_play_label;
	}
}
