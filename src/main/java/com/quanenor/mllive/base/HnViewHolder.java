/*
 * Caches one inflated item view and the child views looked up inside it, for list adapters that
 * reuse rows. getViewHolder inflates a new row when it gets no recycled view. Otherwise it returns
 * the holder stored in that view's tag, so a recycled view must come from this class.
 */
package com.quanenor.mllive.base;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class HnViewHolder {

	private SparseArray<View> list;

	private View convertView;

	private HnViewHolder(int id, LayoutInflater inflater, ViewGroup root) {
		list = new SparseArray<View>();
		convertView = inflater.inflate(id, root, false);
		// The holder is stored as the view's tag, which is how getViewHolder finds it again on
		// reuse.
		convertView.setTag(this);
	}

	public static HnViewHolder getViewHolder(View convertView, int id,
			LayoutInflater inflater, ViewGroup root) {
		if (convertView == null) {
			return new HnViewHolder(id, inflater, root);
		} else {
			return (HnViewHolder) convertView.getTag();
		}
	}

	/**
	 * Looks up each id only once. Later calls come from the SparseArray, and a missing id caches
	 * null and searches again on the next call.
	 */
	public View getViews(int id) {
		View view = list.get(id);
		if (view == null) {
			view = convertView.findViewById(id);
			list.put(id, view);
		}
		return view;
	}
	
	public void setTextViewText(int id,String text){
		View view=getViews(id);
		if(view instanceof TextView){
			TextView tv=(TextView) view;
			tv.setText(text);
		}else{
			// A non-TextView under this id is rejected with a ClassCastException rather than being
			// ignored.
			throw new ClassCastException("类型转换异常。。。");
		}
	}
	
	public void setTextViewText(int id,CharSequence text){
		View view=getViews(id);
		if(view instanceof TextView){
			TextView tv=(TextView) view;
			tv.setText(text);
		}else{
			throw new ClassCastException("类型转换异常。。。");
		}
	}

	public View getConvertView() {
		return this.convertView;
	}
}
