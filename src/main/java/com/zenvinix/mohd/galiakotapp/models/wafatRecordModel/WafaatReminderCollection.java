/*
 * Wraps a map of WafaatReminderModel values keyed by string, whose getter never returns null.
 */
package com.zenvinix.mohd.galiakotapp.models.wafatRecordModel;

import java.util.HashMap;

public class WafaatReminderCollection {
    HashMap<String, WafaatReminderModel> wafaatReminderModelHashMap;

    public HashMap<String, WafaatReminderModel> getWafaatReminderModelHashMap() {
        // When unset, returns a new empty map without storing it, so entries added to that map are
        // not kept.
        if (wafaatReminderModelHashMap == null){
            return new HashMap<>();
        }
        return wafaatReminderModelHashMap;
    }

    public void setWafaatReminderModelHashMap(HashMap<String, WafaatReminderModel> wafaatReminderModelHashMap) {
        this.wafaatReminderModelHashMap = wafaatReminderModelHashMap;
    }
}
