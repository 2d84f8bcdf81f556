package com.zenvinix.mohd.galiakotapp.models.sports;

/**
 * One bowling card row, stored in Firebase with the keys name and runs. Both values are text, as
 * typed by the scorer.
 */
public class BowlerScoreboardModel {
    String name;
    String runs;

    public BowlerScoreboardModel() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRuns() {
        return runs;
    }

    public void setRuns(String runs) {
        this.runs = runs;
    }
}
