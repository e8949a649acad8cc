/*
 * Groups objects by a key that the ValueConverter derives from each one. add looks up the key,
 * appends the object to that key's list in groups and records the key in items the first time it
 * appears. Because items fixes the order of groups, keyAt, getGroup, getItem and removeItem turn a
 * group position into a key and then into its list. sort reorders only the keys, and the lists
 * follow because they are looked up by key.
 */
package com.garbera.myinsurecrm.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class HashList implements Parcelable
{
    /**
     * The reader must restore items before groups, matching the order in writeToParcel.
     */
    public static final Parcelable.Creator CREATOR = new HashListCreator();	
	
    List items = new ArrayList();	
	
    HashMap groups = new HashMap();	
	
    private ValueConverter keyExtractor;
    
	public HashList(ValueConverter valueConverter)
	{
		super();
		this.keyExtractor = valueConverter;
	}
    
    public int groupCount()
    {
        return items.size();
    }
    
    public Object keyAt(int position)
    {
        return items.get(position);
    }
    
    public Object getItem(int groupIndex, int childIndex)
    {
        return getGroup(groupIndex).get(childIndex);
    }

    public Object keyOf(Object o)
    {
    	return keyExtractor.convert(o);
    }
    
    public void sort(Comparator comparator)
    {
    	Collections.sort(items, comparator);
    }
    
    public List getGroup(int groupIndex)
    {
        return (List)groups.get(keyAt(groupIndex));
    }
    
    public boolean removeItem(int groupIndex, int childIndex)
    {
    	((List)groups.get(keyAt(groupIndex))).remove(childIndex);
    	
    	// An emptied group is removed both from the map and from the key list, so group positions
    	// only ever count non-empty groups.
    	if (((List)groups.get(keyAt(groupIndex))).size() == 0)
    	{
    		// Must run before items.remove, or keyAt would return the next key.
    		groups.remove(keyAt(groupIndex));
    		items.remove(groupIndex);
    	}
    	return true;

    }

    public boolean add(Object o)
    {
        // Keys serve as HashMap keys, so equal keys must have equal hashCodes, or the same letter
        // would split into two groups.
        Object key = keyOf(o);
    	if (!groups.containsKey(key))
        {
            List group = new ArrayList();
            group.add(o);
            
            items.add(key);
            groups.put(key, group);
        }
        else
        {
            ((List)groups.get(key)).add(o);
        }
    	
    	// Returns false in both branches, whether the key was new or not.
    	return false;
    }
    
	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeList(items);
		dest.writeMap(groups);
	}
	
}
