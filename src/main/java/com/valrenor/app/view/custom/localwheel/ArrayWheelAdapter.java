package com.valrenor.app.view.custom.localwheel;

import android.content.Context;

import com.valrenor.app.bean.user.CityData;
import com.valrenor.app.bean.user.DistrictData;
import com.valrenor.app.bean.user.LocalData;

/**
 * The simple Array wheel adapter
 *
 * @param <T> the element type
 *
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
	
    // items
    private T items[];
    
    /**
     * Constructor
     * @param context the current context
     * @param items the items
     */
    public ArrayWheelAdapter(Context context, T items[]) {
        super(context);
        
        //Finally assign data source items to items
        this.items = items;
    }

    /**
     * Returns null for an index outside the array. Otherwise CharSequence items are shown as they
     * are, the three location beans by getName(), and anything else by toString().
     */
    @Override
    public CharSequence getItemText(int index) {
        CharSequence caseObj = null;
        // Only the index is range-checked; items itself must be non-null, as getItemsCount also
        // assumes.
        if (index >= 0 && index < items.length) {
            T item = items[index];
            if (item instanceof CharSequence) {
            	 caseObj = (CharSequence) item;
            }else if(item instanceof LocalData){
            	caseObj = ((LocalData)item).getName();
            }else if(item instanceof CityData){
            	caseObj = ((CityData)item).getName();
            }else if(item instanceof DistrictData){
            	caseObj = ((DistrictData)item).getName();
            }else{
            	caseObj = item.toString();
            }
        }
        return caseObj;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }
}
