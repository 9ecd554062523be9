/*
 * Implements the list-adapter view-holder pattern. A row layout is inflated once and the holder is
 * stored in the row's tag. Child views are then looked up by id once and served from a sparse
 * cache.
 */
package com.live.game.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ViewHolder {

	/**
	 * Child views keyed by resource id, filled lazily by getViews on first request.
	 */
	private SparseArray<View> list=new SparseArray<View>();
	private View convertView;
	
	private ViewHolder(int layout, LayoutInflater inflater, ViewGroup parent){
		this.convertView=inflater.inflate(layout, parent,false);
		// Tagging the row with its holder is what lets getViewHolder recover this same holder when
		// the adapter recycles the row.
		convertView.setTag(this);
	}
	    
	/**
	 * A recycled convertView must carry a ViewHolder tag, because any other tag type makes the
	 * cast throw.
	 */
	public static ViewHolder getViewHolder(View convertView,int layout, LayoutInflater inflater, ViewGroup parent){
		ViewHolder holder=null;
		if(convertView==null){
			return new ViewHolder(layout, inflater,parent);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		return holder;
	}
	
	public View getViews(int id){
		View view=null;
		view = list.get(id) ;

		if(view==null){
			view=convertView.findViewById(id);
			list.put(id, view);
		}

		return  view;
	}
	
	public void setTextViewText(int viewid,String text){
		View view= getViews(viewid);
		if(!(view instanceof  TextView)){
			throw  new ClassCastException("类型转换异常。。。");
		}
		
		TextView tv=(TextView) view;
		tv.setText(text);
	}
	
	public void setTextViewText(int viewid,CharSequence text){
		View view= getViews(viewid);
		if(!(view instanceof  TextView)){
			throw  new ClassCastException("类型转换异常。。。");
		}
		
		TextView tv=(TextView) view;
		tv.setText(text);
	}
	
	public View getConvertView(){
		return this.convertView;
	}
}
