/*
 * Plain holder for a project card message: project and company IDs, name, logo, a message text and
 * a list of tags. Each field has a getter and a setter. Reading the tags before any setter returns
 * an empty list.
 */
package com.hyphenate.easeui.modules.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目卡片消息的内容
 */
public class ProjectInfoBean {

    private String projectID;
    private String companyId;
    private String projectName;
    private String projectLogo;
    private String msg;
    /**
     * setTagArray stores the given list itself, null included, in place of this default.
     */
    private List<String> tagArray = new ArrayList<>();

    public String getProjectID() {
        return projectID;
    }

    public void setProjectID(String projectID) {
        this.projectID = projectID;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectLogo() {
        return projectLogo;
    }

    public void setProjectLogo(String projectLogo) {
        this.projectLogo = projectLogo;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<String> getTagArray() {
        return tagArray;
    }

    public void setTagArray(List<String> tagArray) {
        this.tagArray = tagArray;
    }
}
