/*
 * Binds a paged list of CommentBean rows, showing the commenter name, a formatted creation time
 * and the comment text. Row views are recycled through a CommentHolder kept in the view tag, so
 * findViewById runs only when a new row is inflated.
 */
package net.melvono.mvod.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.makeramen.RoundedImageView;
import com.paging.listview.PagingBaseAdapter;

import java.util.List;

import net.melvono.mvod.R;
import net.melvono.mvod.beans.CommentBean;
import net.melvono.mvod.utils.DateTimeUtil;

public class CommentListAdapter extends PagingBaseAdapter<CommentBean> {

	LayoutInflater inflater;

	public CommentListAdapter(Context context, List<CommentBean> result) {
		super(result, context);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public CommentBean getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		final CommentBean item = items.get(position);
		CommentHolder holder;
		// A null convert view means no row is available to reuse, so a new one is inflated and its
		// holder is stored in its tag.
		if (v == null) {
			v = inflater.inflate(R.layout.item_comment_list, null);
			holder = new CommentHolder();
			holder.avatar = (RoundedImageView) v.findViewById(R.id.imgUserAvatar);
			holder.name = (TextView) v.findViewById(R.id.txtUserName);
			holder.time = (TextView) v.findViewById(R.id.txtTime);
			holder.comment = (TextView) v.findViewById(R.id.txtComment);
			v.setTag(holder);
		} else {
			holder = (CommentHolder) v.getTag();
		}
		
		// A recycled row keeps its old holder, so all three text fields are overwritten here to
		// replace the previous comment's values.
		holder.name.setText(item.name);
		// The shown time is whatever DateTimeUtil.formatCommentDate returns for the item's created
		// value.
		holder.time.setText(DateTimeUtil.formatCommentDate(item.created));
		holder.comment.setText(item.content);
		
		return v;
	}

	/**
	 * Caches the child views found when a row is inflated, so binding a recycled row skips the
	 * lookups.
	 */
	static class CommentHolder {
		public RoundedImageView avatar;
		public TextView name;
		public TextView time;
		public RatingBar rating;
		public TextView comment;
	}
}
