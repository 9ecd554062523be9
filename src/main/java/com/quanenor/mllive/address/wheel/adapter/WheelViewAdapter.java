package com.quanenor.mllive.address.wheel.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel view adapter interface
 */
public interface WheelViewAdapter {
   /**
    * Register an observer that is called when changes happen to the data used.
    * @param observer the observer to register
    */
   void registerDataSetObserver(DataSetObserver observer);

   /**
    * Unregister an observer that is called when changes happen to the data used.
    * @param observer the observer to unregister
    */
   void unregisterDataSetObserver(DataSetObserver observer);

   /**
    * Get an view for the specified data item
    * @param index the item position
    * @param convertView reusable view
    * @param parent parent view
    * @return the view for the specified position
    */
   View getItem(int index, View convertView, ViewGroup parent);

   /**
    * Gets items count
    * @return the count of wheel items
    */
   int getItemsCount();

   /**
    * Get an empty item view
    * @param convertView reusable view
    * @param parent parent view
    * @return the empty item view
    */
   View getEmptyItem(View convertView, ViewGroup parent);
}
