package com.zenvinix.mohd.galiakotapp.models.sports;

/**
 * One batting card row, stored in Firebase with the keys name, status and runs. All values are
 * text, as typed by the scorer.
 */
public class BatsmenScoreboardModel {
    String name;
    String status;
    String runs;

    public BatsmenScoreboardModel() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRuns() {
        return runs;
    }

    public void setRuns(String runs) {
        this.runs = runs;
    }
}
