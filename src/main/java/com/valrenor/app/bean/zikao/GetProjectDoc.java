/*
 * Holds one exam project as five strings, each null until set. Type and stage are raw text
 * compared by callers, and the period is one string that is not split into start and end.
 */
package com.valrenor.app.bean.zikao;

/**
 * One exam project (registration or course application) and its period.
 */
public class GetProjectDoc {
    /**
     * The code is kept apart from the name, so lookups can use the code while the name is shown.
     */
    private String projectCode;
    private String projectName;
    private String projectType;
    private String projectStage;
    private String projectTime;

    public String getProjectCode() {
        return projectCode;
    }

    public void setProjectCode(String projectCode) {
        this.projectCode = projectCode;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectType() {
        return projectType;
    }

    public void setProjectType(String projectType) {
        this.projectType = projectType;
    }

    public String getProjectStage() {
        return projectStage;
    }

    public void setProjectStage(String projectStage) {
        this.projectStage = projectStage;
    }

    public String getProjectTime() {
        return projectTime;
    }

    public void setProjectTime(String projectTime) {
        this.projectTime = projectTime;
    }
}
