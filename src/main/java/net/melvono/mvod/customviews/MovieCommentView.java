/*
 * Shows a paged comment list for one item, with a text box and send button for posting.
 * getCommentData requests the current page for an id and type, and onRequestGetCommentResult
 * either replaces the list (page 1) or appends to it (later pages). onLoadMoreItems, called by the
 * paging list, advances the page and fetches again. A send click checks login, shows the loading
 * dialog and posts through sendComment; a successful post shows a message whose right button
 * reloads from page 1. setActivity should be called first, since the loading dialog and click
 * handling use it.
 */
package net.melvono.mvod.customviews;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.paging.listview.PagingListView;

import java.util.List;

import net.melvono.mvod.BaseActivity;
import net.melvono.mvod.BaseApplication;
import net.melvono.mvod.R;
import net.melvono.mvod.adapters.CommentListAdapter;
import net.melvono.mvod.apis.BaseRequest;
import net.melvono.mvod.apis.RequestGetComment;
import net.melvono.mvod.apis.RequestPostComment;
import net.melvono.mvod.beans.CommentBean;
import net.melvono.mvod.responses.GetCommentRespone;
import net.melvono.mvod.responses.PostCommentRespone;
import net.melvono.mvod.utils.DebugLog;
import net.melvono.mvod.utils.DialogUtils;
import net.melvono.mvod.utils.UIUtils;

public class MovieCommentView extends LinearLayout implements
		RequestGetComment.RequestGetCommentOnResult, PagingListView.Pagingable,
		RequestPostComment.RequestPostCommentOnResult, View.OnClickListener
{
	private PagingListView					listComment;
	private CommentListAdapter				commentListAdapter;
	private List<CommentBean>				commentData;
	public EditText							editComment;
	public TextView							txtSend;
	/**
	 * One-based page counter; only reloadCommentData sets it back to 1, getCommentData just sends
	 * its current value.
	 */
	private int								page	= 1;
	private String							id;
	private int								type;
	private BaseActivity					activity;
	private BaseRequest.ShowErrorOnResult	showErrorOnResult;
	
	public MovieCommentView( Context context )
	{
		super( context );
		init();
	}
	
	public MovieCommentView( Context context, AttributeSet attrs )
	{
		super( context, attrs );
		init();
	}
	
	private void init()
	{
		this.inflate( getContext(),
						R.layout.layout_movie_detail_comment,
						this );
		listComment = (PagingListView) this.findViewById( R.id.listComment );
		txtSend = (TextView) this.findViewById( R.id.txtSend );
		editComment = (EditText) this.findViewById( R.id.editComment );
		txtSend.setOnClickListener( this );
	}
	
	public void getCommentData( boolean isInit, String id, int type )
	{
		// isInit only decides whether the loading dialog is shown; id and type are stored so
		// paging and reloads reuse them.
		if( isInit && activity != null )
		{
			activity.loadingDialogUtils.show();
		}
		this.id = id;
		this.type = type;
		RequestGetComment requestGetComment = new RequestGetComment( id,
																	page,
																	type );
		requestGetComment.setRequestGetCommentOnResult( this );
		requestGetComment.execute();
	}
	
	public void reloadCommentData()
	{
		if( activity != null )
		{
			activity.loadingDialogUtils.show();
			// Paging is switched off and the shown list emptied before the new page 1 arrives, so
			// no load-more fires during the reload and old rows don't linger.
			if( commentListAdapter != null )
			{
				listComment.setPagingableListener( null );
				listComment.setHasMoreItems( false );
				commentData.clear();
				commentListAdapter.notifyDataSetChanged();
			}
		}
		// Reset happens whether or not an activity is set.
		page = 1;
		RequestGetComment requestGetComment = new RequestGetComment( id,
																	page,
																	type );
		requestGetComment.setRequestGetCommentOnResult( this );
		requestGetComment.execute();
	}
	
	/**
	 * A null or empty list keeps the old adapter and the data it shows.
	 */
	public void updateData( List<CommentBean> comments )
	{
		if( comments != null && !comments.isEmpty() )
		{
			// The adapter is rebuilt for each non-empty page-1 result rather than refilled.
			this.commentData = comments;
			commentListAdapter = new CommentListAdapter( getContext(),
															commentData );
			listComment.setAdapter( commentListAdapter );
		}
	}
	
	public void sendComment( String itemId, int type )
	{
		if( BaseApplication.getInstance().getUserManager().isLogged() )
		{
			// Blank or whitespace-only text is rejected here without any request; the text sent is
			// trimmed.
			if( !editComment.getText().toString().trim().isEmpty() )
			{
				RequestPostComment requestPostComment = new RequestPostComment( itemId,
																				editComment
																						.getText()
																						.toString()
																						.trim(),
																				type );
				requestPostComment.setShowErrorOnResult( showErrorOnResult );
				requestPostComment.setRequestPostCommentOnResult( this );
				requestPostComment.execute();
			}
			else
			{
				// The error callback gets a fixed message with NO_ACTION_CODE.
				if( showErrorOnResult != null )
				{
					showErrorOnResult.onError( "Mời bạn nhập nội dung comment!",
												BaseRequest.NO_ACTION_CODE );
				}
			}
		}
		else
		{
			if( showErrorOnResult != null )
			{
				showErrorOnResult.onError( "Bạn phải đăng nhập để đăng comment!",
											BaseRequest.NO_ACTION_CODE );
			}
		}
	}
	
	public void setActivity( BaseActivity activity )
	{
		this.activity = activity;
	}
	
	public void setShowErrorOnResult(
			BaseRequest.ShowErrorOnResult showErrorOnResult )
	{
		this.showErrorOnResult = showErrorOnResult;
	}
	
	@Override
	public void onRequestGetCommentResult( boolean result,
											GetCommentRespone getCommentRespone )
	{
		if( activity != null )
		{
			// The loading dialog is hidden for every outcome, success or not.
			activity.loadingDialogUtils.hide();
		}
		if( result )
		{
			// Four cases: page 1 with rows replaces the list and turns paging on; a later page
			// with rows is appended; an empty page 1 keeps the current adapter and turns paging
			// off; an empty later page ends paging. For example, if page 3 comes back empty, page
			// stays 3 and no further loads run.
			if( getCommentRespone.data != null
				&& !getCommentRespone.data.isEmpty() )
			{
				if( page == 1 )
				{
					updateData( getCommentRespone.data );
					listComment.setPagingableListener( this );
					listComment.setHasMoreItems( true );
					DebugLog.i( "1" );
				}
				else
				{
					listComment.onFinishLoading( true,
													getCommentRespone.data );
					DebugLog.i( "2" );
				}
			}
			else
			{
				if( page == 1 )
				{
					updateData( getCommentRespone.data );
					listComment.setPagingableListener( null );
					listComment.setHasMoreItems( false );
					DebugLog.i( "3" );
				}
				else
				{
					listComment.onFinishLoading( false, null );
					DebugLog.i( "4" );
				}
				// Shown for every empty result, including an empty first page.
				UIUtils.showEndOfListMessage( activity );
			}
		}
		else
		{
			DebugLog.i( "5" );
			// onFinishLoading is only called once a first page has built an adapter.
			if( commentListAdapter != null )
			{
				listComment.onFinishLoading( false, null );
			}
			UIUtils.showEndOfListMessage( activity );
		}
	}
	
	@Override
	public void onLoadMoreItems()
	{
		// Incremented before the fetch, so after page 1 the first load-more asks for page 2.
		page++;
		getCommentData( false, id, type );
	}
	
	@Override
	public void onRequestPostCommentResult( boolean result,
											PostCommentRespone postCommentRespone )
	{
		if( activity != null )
		{
			activity.loadingDialogUtils.hide();
		}
		if( result )
		{
			// The response's error field is used as the message text; its right button dismisses
			// and reloads from page 1, and the left button does nothing.
			DialogUtils.showMessage( activity,
										postCommentRespone.error,
										new MVDialog.MVDialogOnClickListener()
									{
										
										@Override
										public void onRightBtnClicked( Dialog dialog )
										{
											dialog.dismiss();
											reloadCommentData();
										}
										
										@Override
										public void onLeftBtnClicked( Dialog dialog )
										{
										}
									} );
		}
	}
	
	@Override
	public void onClick( View v )
	{
		switch( v.getId() )
		{
			case R.id.txtSend:
				if( BaseApplication.getInstance().getUserManager()
						.isLogged() )
				{
					// The login check repeats the one in sendComment, so a signed-out user gets
					// the login dialog and no loading dialog.
					activity.loadingDialogUtils.show();
					sendComment( id, type );
				}
				else
				{
					// A signed-out user gets the login dialog instead of a post attempt.
					activity.showRequireLoginDialog();
				}
				break;
			
			default:
				break;
		}
		
	}
	
}
