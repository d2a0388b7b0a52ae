package com.valrenor.app.bean.zikao;

/**
 * One course score (course number, name, exam time, score, type, all strings). A row with a
 * non-empty cycle is a section head; lastSection marks the last row of a section.
 */
public class PointZikaoDataDoc {
    private String cycle;
    private String cNum;
    private String cName;
    private String cTime;
    private String cScore;
    private String cType;
    private boolean lastSection;

    public String getCycle() {
        return cycle;
    }

    public void setCycle(String cycle) {
        this.cycle = cycle;
    }

    public String getcNum() {
        return cNum;
    }

    public void setcNum(String cNum) {
        this.cNum = cNum;
    }

    public String getcName() {
        return cName;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }

    public String getcTime() {
        return cTime;
    }

    public void setcTime(String cTime) {
        this.cTime = cTime;
    }

    public String getcScore() {
        return cScore;
    }

    public void setcScore(String cScore) {
        this.cScore = cScore;
    }

    public String getcType() {
        return cType;
    }

    public void setcType(String cType) {
        this.cType = cType;
    }

    public boolean isLastSection() {
        return lastSection;
    }

    public void setLastSection(boolean lastSection) {
        this.lastSection = lastSection;
    }
}
