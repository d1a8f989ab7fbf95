/*
 * Holds one section of a content list: a title row, its data rows, and a button row when the
 * entries exceed SMALLLIST_SIZE. Collapsed, the section shows SMALLLIST_SIZE data rows; extended,
 * it shows all of them. size() counts the rows from the list length and extended. type(pos)
 * classifies a row position using hasExtention and extended.
 */
package com.talbeza.android.nflifeconnect.widget;

import com.talbeza.android.nflifeconnect.NflcContentInfo;

import java.util.ArrayList;

public class DateSection {
	public static final int SMALLLIST_SIZE = 4;

	public static final int TYPE_NONE = 0xffff;	// Error
    public static final int TYPE_TITLE = 0;		// Section Title
    public static final int TYPE_DATA = 1;		// Data Row
    public static final int TYPE_BUTTON = 2;
    public static final int TYPE_MAX = 3;
	
    String SectionTitle;
    ArrayList<NflcContentInfo> Section_list;
    /**
     * hasExtention affects only type(), while size() decides on the button from the list length.
     * The two agree only when hasExtention equals list size > SMALLLIST_SIZE.
     */
    boolean hasExtention = false;
    boolean extended = false;

    /**
     * Index of the entry at index within group, counted over all sections in order, as select
     * mode counts them.
     */
    static int selectIndex(ArrayList<DateSection> sections, DateSection group, int index) {
    	// Example: with sections of 3 and 5 entries and group the second one, index 2 becomes 5.
    	// If group is not in the list, every section's size is added.
    	for (DateSection section : sections) {
    		if (section == group)
    			break;
    		index += section.Section_list.size();
    	}
    	return index;
    }

    public int size() {
    	int list_size = Section_list.size();
        // Example: 6 entries give 6 rows collapsed (title, 4, button) and 8 rows extended.
        if(list_size > SMALLLIST_SIZE) {
        	if (extended) {
        		return list_size + 2;	// title + list + button
        	} else {
        		return SMALLLIST_SIZE + 2;	// title + partial list + button
        	}
        } else {
        	return list_size + 1;		// title + list
        }
    }
    public int type(int pos) {
    	if(pos < 0) return TYPE_NONE; 
    	
    	int list_size = Section_list.size();
    	if(pos == 0) {
    		return TYPE_TITLE;
    	}
        else if(hasExtention & extended) {
    		if(pos <= list_size) {
    			return TYPE_DATA;
    		}
    		else if(pos == list_size + 1) {
    			return TYPE_BUTTON;
    		}
    	}
    	else if(hasExtention & !extended) {
    		if(pos <= SMALLLIST_SIZE) {
    			return TYPE_DATA;
    		}
    		else if(pos == SMALLLIST_SIZE + 1) {
    			return TYPE_BUTTON;
    		}
    	}
    	else{
   			if(pos <= list_size) {
    			return TYPE_DATA;
    		}
    	}
    	return TYPE_NONE;
    }
}
