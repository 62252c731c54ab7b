/*
 * Immutable holder of one heading string; the title is fixed at construction and may be null.
 */
package com.branenex.client.views.cydetor.preview.bean;

/**
 * 定制计划预览中课程列表的分组标题
 */
public class CydeTorPreviewCoursePlanTitleBean {
    private final String title;

    public CydeTorPreviewCoursePlanTitleBean(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
