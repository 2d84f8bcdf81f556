/*
 * Maps a Long key to a list of Long values. The map is null until setDayTimingList is called, and
 * the getter hands back that same map instance.
 */
package com.zenvinix.mohd.galiakotapp.models.namazTimingsModel;

import java.util.ArrayList;
import java.util.HashMap;

public class TimingCollection {
    HashMap<Long, ArrayList<Long>> dayTimingList;


    public HashMap<Long, ArrayList<Long>> getDayTimingList() {
        return dayTimingList;
    }

    public void setDayTimingList(HashMap<Long, ArrayList<Long>> dayTimingList) {
        this.dayTimingList = dayTimingList;
    }
}
