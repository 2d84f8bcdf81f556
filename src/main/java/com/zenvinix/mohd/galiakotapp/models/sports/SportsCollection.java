/*
 * Holds two parallel groups of lists, suffixed 1 and 2, each made of bowler scoreboard rows,
 * batsmen scoreboard rows and Playing11Model entries. Every getter and setter stores or returns
 * the list reference it is given, with no copying or checks.
 */
package com.zenvinix.mohd.galiakotapp.models.sports;

import java.util.List;

public class SportsCollection {

    /**
     * First group: bowler, batsmen and Playing11 lists ending in 1; each stays null until its
     * setter runs.
     */
    private List<BowlerScoreboardModel> bowlerScoreboardModelList1;
    private List<BatsmenScoreboardModel> batsmenScoreboardModelList1;
    private List<Playing11Model> playing11ModelList1;
    /**
     * Second group, with the same three list types as the first and suffixed 2.
     */
    private List<BowlerScoreboardModel> bowlerScoreboardModelList2;
    private List<BatsmenScoreboardModel> batsmenScoreboardModelList2;
    private List<Playing11Model> playing11ModelList2;

    /**
     * Returns null when the list was never set, so callers must check before iterating; the same
     * holds for every getter below.
     */
    public List<BowlerScoreboardModel> getBowlerScoreboardModelList1() {
        return bowlerScoreboardModelList1;
    }

    public void setBowlerScoreboardModelList1(List<BowlerScoreboardModel> bowlerScoreboardModelList1) {
        this.bowlerScoreboardModelList1 = bowlerScoreboardModelList1;
    }

    public List<BatsmenScoreboardModel> getBatsmenScoreboardModelList1() {
        return batsmenScoreboardModelList1;
    }

    public void setBatsmenScoreboardModelList1(List<BatsmenScoreboardModel> batsmenScoreboardModelList1) {
        this.batsmenScoreboardModelList1 = batsmenScoreboardModelList1;
    }

    public List<Playing11Model> getPlaying11ModelList1() {
        return playing11ModelList1;
    }

    public void setPlaying11ModelList1(List<Playing11Model> playing11ModelList1) {
        this.playing11ModelList1 = playing11ModelList1;
    }

    public List<BowlerScoreboardModel> getBowlerScoreboardModelList2() {
        return bowlerScoreboardModelList2;
    }

    public void setBowlerScoreboardModelList2(List<BowlerScoreboardModel> bowlerScoreboardModelList2) {
        this.bowlerScoreboardModelList2 = bowlerScoreboardModelList2;
    }

    public List<BatsmenScoreboardModel> getBatsmenScoreboardModelList2() {
        return batsmenScoreboardModelList2;
    }

    public void setBatsmenScoreboardModelList2(List<BatsmenScoreboardModel> batsmenScoreboardModelList2) {
        this.batsmenScoreboardModelList2 = batsmenScoreboardModelList2;
    }

    public List<Playing11Model> getPlaying11ModelList2() {
        return playing11ModelList2;
    }

    public void setPlaying11ModelList2(List<Playing11Model> playing11ModelList2) {
        this.playing11ModelList2 = playing11ModelList2;
    }
}
